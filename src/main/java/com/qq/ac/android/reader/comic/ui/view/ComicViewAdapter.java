/*
 * Gives every reader and reading-menu callback an empty body, so a subclass overrides only the
 * events it handles and the rest do nothing.
 */
package com.qq.ac.android.reader.comic.ui.view;

import com.qq.ac.android.bean.Bookmark;
import com.qq.ac.android.reader.comic.data.bean.PicDetail;

import org.jetbrains.annotations.Nullable;

import ui.view.ReadingMenuListener;

/**
 * Empty implementation of {@link ReadingMenuListener}; subclasses override only what they need.
 */
public abstract class ComicViewAdapter implements ReadingMenuListener {

    public void onReadFinish() {

    }

    @Override
    public void onAddBookmark() {

    }

    public void onPageStart() {

    }

    /**
     * Default ignores the page change; none of the four arguments are used.
     */
    public void onPicChanged(@Nullable String cid, int before, int total, @Nullable String article) {

    }

    @Override
    public void onStickerClick(@Nullable PicDetail.Sticker sticker) {

    }

    @Override
    public void onBookmarkMenuHidden() {

    }

    public void onScrollEnd() {

    }

    public void onRetry() {

    }

    public void onRefresh() {

    }

    @Override
    public void onBookmarkSelected(@Nullable Bookmark bookmark) {

    }

    @Override
    public void onShareMenuHidden() {

    }

    @Override
    public void onFavoriteClick() {

    }

    @Override
    public void onDownloadClick() {

    }

    @Override
    public void onBookmarkClick() {

    }

    @Override
    public void onStickerHide() {

    }

    /**
     * Ignores the content and its style, role type and role id; a subclass must override this for
     * any message to be sent.
     */
    @Override
    public void onSendDanmu(@Nullable String content, int style, int roleType, @Nullable String roleId) {

    }

}
