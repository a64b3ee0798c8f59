/*
 * Events from the reading menu: its showing and hiding, taps on its buttons, and a text selection
 * with where it was made.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.Bookmark;
import com.qq.ac.android.bean.Gachapon;
import com.qq.ac.android.reader.comic.data.bean.PicDetail;

public interface IReadingMenuListener {
    void onMenuShow();
    void onMenuHide();
    void onSettingClick();
    void onCatalogClick();
    void onBookmarkClick(Bookmark cartoonBookmark);
    void onCommentClick();
    /**
     * Besides the selected text, passes the page position, the cursor position and the previous
     * text.
     */
    void onTextSelected(String str, int pagePosition, int cursorPosition, String previousTxt);
    void onStickerClick(PicDetail.Sticker sticker);
    void onDownloadClick();
    void onGachaponClick(Gachapon gachapon);
    void onFeedbackClick();
    void onNightModeClick();
}
