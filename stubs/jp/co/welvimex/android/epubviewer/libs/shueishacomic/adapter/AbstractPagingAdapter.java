package jp.co.welvimex.android.epubviewer.libs.shueishacomic.adapter;

import jp.co.welvimex.android.epubviewer.libs.viewpager.ViewPagerAdapter;

/**
 * Stand-in for the EPUB viewer library's paging adapter base (the library is not served by any
 * registry): the comic paging adapters extend it, and the pagers take them as ViewPagerAdapter.
 */
public abstract class AbstractPagingAdapter implements ViewPagerAdapter {
}
