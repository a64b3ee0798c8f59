package app.view.presenter;

import com.qq.ac.android.bean.Bookmark;
import com.qq.ac.android.reader.comic.data.bean.PicDetail;

import ui.view.ReadingMenuListener;

/**
 * The comic reader's view events, together with the menu panels' events (the danmu send view takes
 * it as its ReadingMenuListener).
 */
public interface ComicViewListener extends ReadingMenuListener {
    void onPageReset();

    void onPageStart();

    void onPageEnd();

    void onRetry();

    void onLoadStart();

    void onLoadEnd();

    void onScrollStop();

    void onPicEvent(String eventName, int model, int position, String value);

    void onBookmarkChanged(Bookmark bookmark);

    void onStickerShown(PicDetail.Sticker sticker);
}
