/*
 * Declares the objects a comic reader host hands out: a DanmuManager, a DanmuView.Host, a
 * NativeUnifiedADLoader, a ComicReaderVideoHelper, a ChapterTopicPreloader, the ComicReaderToolBar
 * and a ChapterTopicRequestManager.
 */
package com.qq.ac.android.reader.comic.util;

import com.qq.ac.android.reader.comic.ui.delegate.NativeUnifiedADLoader;
import com.qq.ac.android.reader.comic.ui.view.ComicReaderToolBar;
import com.qq.ac.android.reader.comic.videoplayer.ComicReaderVideoHelper;
import com.qq.ac.android.view.ChapterTopicPreloader;
import com.qq.ac.android.view.danmu.DanmuView;

import app.danmu.DanmuManager;

import org.jetbrains.annotations.NotNull;

public interface ComicReaderHost {

    @NotNull
    public DanmuManager getEventDelegate();

    @NotNull
    public DanmuView.Host getDanmuView();

    @NotNull
    public NativeUnifiedADLoader getReaderDelegate();

    @NotNull
    public ComicReaderVideoHelper getVideoHelper();

    @NotNull
    public ChapterTopicPreloader getViewHost();

    @NotNull
    public ComicReaderToolBar getToolBar();

    @NotNull
    public ChapterTopicRequestManager getChapterTopicRequestManager();
}
