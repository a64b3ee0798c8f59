/*
 * Declares the collaborators a comic reader screen exposes to helper code: toolbar, chapter-topic
 * requests, video helpers, danmu handling, ad loader, preloader and image loading. Every getter is
 * @NotNull, so callers use the result without a null check. Some getter names differ from their
 * return types (getLoadingView returns a ChapterTopicPreloader, getCommentDelegate a
 * DanmuManager), so pick a getter by its type.
 */
package com.qq.ac.android.reader.comic.util;

import com.qq.ac.android.reader.comic.ui.delegate.ComicGdtAdLoader;
import com.qq.ac.android.reader.comic.ui.view.ComicReaderToolBar;
import com.qq.ac.android.reader.comic.videoplayer.ComicReaderOperationVideoHelper;
import com.qq.ac.android.reader.comic.videoplayer.ComicReaderVideoHelper;
import com.qq.ac.android.view.ChapterTopicPreloader;
import com.qq.ac.android.view.danmu.DanmuView;

import app.danmu.DanmuManager;

import org.jetbrains.annotations.NotNull;

public interface ComicReaderComponents {
    @NotNull
    ComicReaderToolBar getToolBar2();

    @NotNull
    ChapterTopicRequestManager getChapterTopicRequestManager();

    @NotNull
    ComicReaderOperationVideoHelper getVideoPlayer();

    @NotNull
    ComicReaderVideoHelper getVideoHelper();

    @NotNull
    DanmuManager getCommentDelegate();

    @NotNull
    DanmuView.DanmuClickListener getDanmuListener();

    @NotNull
    ComicGdtAdLoader getBottomBarDelegate();

    @NotNull
    ChapterTopicPreloader getLoadingView();

    @NotNull
    ReaderImageLoadManager getImageLoadManager();
}
