package com.qq.ac.android.reader.comic.ui.view;

import com.qq.ac.android.bean.Bookmark;
import com.qq.ac.android.reader.comic.data.bean.PicDetail;

import org.jetbrains.annotations.Nullable;

import ui.view.ReadingMenuListener;

/**
 * Empty implementation of {@link ReadingMenuListener}; subclasses override only what they need.
 */
public abstract class ComicViewAdapter implements ReadingMenuListener {

    /**
     * Every callback is empty, so a subclass that overrides nothing ignores all reader events.
     */
    @Override
    public void onReadFinish() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onPageStart() {

    }

    /**
     * cid and article may be null, so overrides must handle null for both.
     */
    @Override
    public void onPicChanged(@Nullable String cid, int before, int total, @Nullable String article) {

    }

    @Override
    public void onStickerClick(@Nullable PicDetail.Sticker sticker) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onScrollEnd() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * A null bookmark is accepted.
     */
    @Override
    public void onBookmarkChanged(@Nullable Bookmark bookmark) {

    }

}
