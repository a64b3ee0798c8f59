package jp.co.welvimex.android.epubviewer.libs.shueishacomic.paging;

/**
 * Stand-in for the EPUB viewer library's place of a page view in the pager (the library is not
 * served by any registry).
 */
public enum ViewPosition {
    CENTER
}
