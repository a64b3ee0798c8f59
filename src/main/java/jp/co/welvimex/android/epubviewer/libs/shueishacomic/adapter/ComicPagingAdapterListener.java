/*
 * Callbacks through which the paging adapters ask the host screen to change pages, show its menu,
 * react to double taps and track how many pages are still loading.
 */
package jp.co.welvimex.android.epubviewer.libs.shueishacomic.adapter;

import jp.co.welvimex.android.epubviewer.libs.viewpager.AbsViewPager;

public interface ComicPagingAdapterListener {

    /**
     * Which half of a spread was double-tapped; the single-page adapter sends NONE.
     */
    enum  PagePosition{
        LEFT,RIGHT, NONE
    }

    void showOptionMenu();

    void comicPagingViewNeedsMoveToNext();

    void comicPagingViewNeedsMoveToPrevious();

    void comicPagingViewDidDoubleTapped(float x, float y, PagePosition spreadPagePosition);

    /**
     * size is the number of positions still decoding, so 0 means every requested page has
     * finished.
     */
    void onPageLoadingStateChanged(int size);

    void onMovePageEvent(int distance);

    void onSnapPageEvent(AbsViewPager.SnapPosition snapPosition);

    void onMovePageOrSnapToNextEvent();

    void onMovePageOrSnapToPrevEvent();
}
