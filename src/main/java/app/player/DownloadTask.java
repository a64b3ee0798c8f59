package app.player;

import app.dalmeria.NovelLocator;

/**
 * What the novel reader's page view (PageView) asks of the reader while it is touched: whether a
 * touch is taken, page turns and whether pages lie before or after, taps on the centre and on a
 * page's buy areas, and the chapter place of the page shown.
 */
public interface DownloadTask {
    boolean isTouchEnabled();
    void onPageTouchUp(boolean didScroll);
    boolean shouldInterceptTouch();
    void onTouchCancel();
    void onCenterTap();
    void onRecommendClick();
    void onPayOptionSelected(String chapterId, int action, String actionTitle);
    boolean hasNextPage();
    void onPageDataChanged(NovelLocator locator);
    void onBuyChapter(String chapterId);
    boolean isPaging();
    boolean isPageLocked();
}
