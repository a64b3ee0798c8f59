package com.qq.ac.android.reader.comic.ui.view;

import com.qq.ac.android.bean.Bookmark;
import com.qq.ac.android.reader.comic.data.bean.PicDetail;

import app.view.presenter.ComicViewListener;

import org.jetbrains.annotations.Nullable;

/**
 * Gives every ComicViewListener callback declared here an empty body, so a subclass, often
 * anonymous since this class is abstract, overrides only the events it cares about. Calls to the
 * rest do nothing and return at once, and their arguments are ignored.
 */
public abstract class EmptyComicViewListener implements ComicViewListener {
    @Override
    public void onPageReset() {

    }

    @Override
    public void onPageStart() {

    }

    @Override
    public void onPageEnd() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }


    @Override
    public void onScrollStop() {

    }

    /**
     * Event name, model, position and value are all discarded unless a subclass overrides this.
     */
    @Override
    public void onPicEvent(@Nullable String eventName, int model, int position, @Nullable String value) {

    }

    @Override
    public void onBookmarkChanged(@Nullable Bookmark bookmark) {

    }

    @Override
    public void onStickerShown(@Nullable PicDetail.Sticker sticker) {
    }

    @Override
    public void onBookmarkMenuHidden() {
    }

    @Override
    public void onBookmarkSelected(@Nullable Bookmark bookmark) {
    }

    @Override
    public void onAddBookmark() {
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

    @Override
    public void onStickerClick(@Nullable PicDetail.Sticker sticker) {
    }

    /**
     * Without an override, the content, style and role arguments are dropped and nothing is sent.
     */
    @Override
    public void onSendDanmu(@Nullable String content, int style, int roleType, @Nullable String roleId) {
    }

}
