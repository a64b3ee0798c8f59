/*
 * Carries the outcome of loading a comic: the comic, its chapter wrappers, the current chapter, a
 * history value, extra chapter data and an error code, filled in through setters. Each instance
 * also creates three timing events named s2, s3 and s4 once, at construction, and hands out the
 * same objects through getters. Whatever timing a caller records on them therefore stays attached
 * to this result. The chapter list, chapter and error code have setters here but no getters and
 * are read only by toString.
 */
package com.qq.ac.android.reader.comic.repository;

import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.reader.comic.cms.timemonitor.TimeEvent;
import com.qq.ac.android.reader.comic.data.ComicChapterData;
import com.qq.ac.android.reader.comic.data.ComicChapterWrapper;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ComicLoadResult {
    @Nullable
    private Comic comic;
    @Nullable
    private List<ComicChapterWrapper> chapterWrapperList;
    @Nullable
    private ComicChapterWrapper chapter;
    /**
     * Starts at 0 but stays nullable, so a setHistory(null) call replaces the default and toString
     * then prints "history=null".
     */
    @Nullable
    private Integer history = 0;
    @Nullable
    private ComicChapterData extraData;

    /**
     * Final, so each result keeps one s2 event for its whole life and getTimeS2 always returns
     * that same instance.
     */
    @NotNull
    private final TimeEvent timeS2 = new TimeEvent("s2");

    /**
     * Stays -1 until setErrorCode is called, so a printed -1 means no code was set.
     */
    private int errorCode = -1;

    @NotNull
    private final TimeEvent timeS3 = new TimeEvent("s3");

    @NotNull
    public final TimeEvent getTimeS3() {
        return timeS3;
    }

    @Nullable
    public final Comic getComic() {
        return comic;
    }

    @Nullable
    public final ComicChapterData getExtraData() {
        return extraData;
    }

    @NotNull
    public final TimeEvent getTimeS2() {
        return timeS2;
    }

    @Nullable
    public final Integer getHistory() {
        return history;
    }

    @NotNull
    public final TimeEvent getTimeS4() {
        return timeS4;
    }

    /**
     * Although declared below its getter, this initializer still runs during construction, so
     * getTimeS4 never returns null.
     */
    @NotNull
    private final TimeEvent timeS4 = new TimeEvent("s4");

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final void setChapterWrapperList(@Nullable List<ComicChapterWrapper> chapterWrapperList) {
        this.chapterWrapperList = chapterWrapperList;
    }

    public final void setComic(@Nullable Comic comic) {
        this.comic = comic;
    }

    public final void setExtraData(@Nullable ComicChapterData extraData) {
        this.extraData = extraData;
    }

    public final void setChapter(@Nullable ComicChapterWrapper chapter) {
        this.chapter = chapter;
    }

    public final void setHistory(@Nullable Integer history) {
        this.history = history;
    }


    @NotNull
    @Override
    public String toString() {
        // Prints ids and a list size instead of whole objects, and a missing value prints "null",
        // e.g. with no chapter list it shows "chapterWrapperList=null".
        return "ComicLoadResult:" +
                "comicId=" + (comic != null ? comic.comicId : null) +
                " chapterWrapperList=" + (chapterWrapperList != null ? chapterWrapperList.size() : null) +
                " chapter=" + (chapter != null ? chapter.getChapterId() : null) +
                " history=" + history +
                " errorCode=" + errorCode;
    }
}
