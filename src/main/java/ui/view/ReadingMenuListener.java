package ui.view;

import com.qq.ac.android.bean.Bookmark;
import com.qq.ac.android.reader.comic.data.bean.PicDetail;

/**
 * What the reader's menu panels (bookmark, share, sticker and danmu views) report to their host.
 */
public interface ReadingMenuListener {
    void onBookmarkMenuHidden();

    void onBookmarkSelected(Bookmark bookmark);

    void onAddBookmark();

    void onShareMenuHidden();

    void onFavoriteClick();

    void onDownloadClick();

    void onBookmarkClick();

    void onStickerHide();

    void onStickerClick(PicDetail.Sticker sticker);

    /**
     * style is the picked colour's index, roleType 2 for an author danmu and 1 otherwise, roleId
     * empty when no role is picked.
     */
    void onSendDanmu(String content, int style, int roleType, String roleId);
}
