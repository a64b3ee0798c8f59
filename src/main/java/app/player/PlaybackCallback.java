package app.player;

/**
 * What the novel reader's menu (NovelReadMenu) asks of the reader: chapter steps, progress, share,
 * detail and comment pages, page mode and style, brightness, font size and auto-buy.
 * getLastClickTime is the only method that returns a value.
 */
public interface PlaybackCallback {
    void onNextChapter();
    
    void onProgressJump(int chapterIndex);
    void onPrevChapter();
    void showShareView();
    
    void onNovelDetailClick();
    void showChapterProgress(int progress);
    void onPageModeChanged(int mode);
    
    void onCommentClick();
    void setBrightness(int brightness);
    void onPageStyleChanged(int styleType);
    void onFontSizeChanged(int fontSize);
    
    long getLastClickTime();
    void onFavoriteToggle(boolean autoBuy);
}
