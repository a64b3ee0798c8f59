/*
 * Stores the reader's orientation and reading-mode preferences and launches the comic reader
 * screens. Reading modes go through AppPreferences: switching to the horizontal roll mode only
 * flips orientation, while any other mode also becomes the remembered vertical mode. The
 * startComicReader overloads all reach the ten-argument version. That version builds the intent
 * and, when a comic id is given, creates and preloads the reader's view model under a fresh
 * ComicIdentity before the activity starts, passing the same identity in the extras.
 * startComicReaderOrDownload can put a lost-download dialog in front of the launch, and
 * checkLoginAndLoad reports a comic-detail load through a callback.
 */
package com.qq.ac.android.utils;

import android.app.Activity;
import android.content.Intent;

import com.qq.ac.android.AnimResources;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.library.db.facade.DownloadDbFacade;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.model.BookshelfCollectModel;
import com.qq.ac.android.presenter.ComicDetailPresenter;
import com.qq.ac.android.reader.comic.ComicReaderActivity;
import com.qq.ac.android.reader.comic.ComicReaderTeenActivity;
import com.qq.ac.android.reader.comic.data.ComicIdentity;
import com.qq.ac.android.reader.comic.data.ComicInitParams;
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel;

import app.dialog2.DialogHelper;
import app.dialog2.JumpHelper;
import app.log.LogsManager;
import app.report.page.PageReporter;
import page.PageTracker;
import ui.view.PanelView;

import java.io.File;
import java.util.UUID;

public class ComicReaderHelper {
    /**
     * Compares the stored orientation with ORIENTATION_VERTICAL, the same string handed to
     * getOrientation, so any other stored value counts as horizontal.
     */
    public static boolean isOrientationVertical() {
        String orientation = AppPreferences.getOrientation("ORIENTATION_VERTICAL");
        return (orientation.equals("ORIENTATION_VERTICAL"));
    }

    /**
     * Passes an empty from value on to the six-argument overload, which adds empty refer and
     * pageFrom, and then null tips and a false warning flag.
     */
    private static void openComicReaderWithDefaults(Activity context, String comicId, String chapterId, String chapterSeqNo, String traceId) {
        startComicReader(context, comicId, chapterId, chapterSeqNo, traceId, "");
    }


    /**
     * targetState must be non-null. Horizontal roll turns orientation horizontal and leaves the
     * last vertical state untouched. Any other state turns orientation vertical and is saved as
     * the last vertical state. Either way the target becomes the current reading state. For
     * example, READ_STATE_ROLL stores vertical orientation and is recorded both as the last
     * vertical state and as the reading state.
     */
    public static void switchReadState(String targetState) {
        if(targetState.equals("READ_STATE_ROLL_HORIZONTAL")) {
            setOrientationVertical(false);
        } else {
            setOrientationVertical(true);
            applyReadState(targetState);
        }

        AppPreferences.setReadingState(targetState);
    }

    /**
     * Returns the remembered vertical reading state, passing READ_STATE_ROLL to the getter.
     */
    public static String getRollReadState() {
        return AppPreferences.getLastVerticalReadingState("READ_STATE_ROLL");
    }
    /**
     * Keeps the horizontal roll mode out of the remembered vertical state. switchReadState only
     * calls this for other states, but public callers may pass any state.
     */
    public static void applyReadState(String targetState) {
        if(!targetState.equals("READ_STATE_ROLL_HORIZONTAL")) {
            AppPreferences.setLastVerticalReadingState(targetState);
        }
    }

    public static void setOrientationVertical(boolean isVertical) {
        AppPreferences.setOrientation(isVertical ? "ORIENTATION_VERTICAL" : "ORIENTATION_HORIZONTAL");
    }

    /**
     * 新建漫画阅读器，自定义加入书籍从哪部分过来。
     */
    public static void startComicReader(Activity context, String comicId, String chapterId, String chapterSeqNo, String traceId, String from, String refer, Object pageFrom, String tips, Boolean isWarningTips) {
        // The other overloads all reach this launch path. Extras for refer, trace id, from and
        // tips are left out when their values are null. Comic id, chapter id and sequence number
        // are always put, even when null.
        Intent intent = new Intent();
        intent.setClass(context, ComicReaderActivity.class);

        // The view model is created and preloaded before startActivity, keyed by a ComicIdentity
        // with a new random UUID, so this launch's identity differs from earlier launches of the
        // same comic. Without a comic id, no identity extra is added and nothing is preloaded.
        if(comicId != null) {
            ComicInitParams params = new ComicInitParams(comicId, chapterId, chapterSeqNo, traceId, from, refer);
            // 提前创建阅读器的 ViewModel 并开始预加载
            ComicIdentity comicIdentity = new ComicIdentity(comicId, UUID.randomUUID());
            intent.putExtra("STR_MSG_COMIC_IDENTITY", comicIdentity);
            ComicReaderViewModel vm = ComicReaderViewModel.Companion.getInstance(comicIdentity, null);
            vm.initialize(params);
            vm.preload();
        }
        intent.putExtra("STR_MSG_COMIC_ID", comicId);
        intent.putExtra("STR_MSG_CHAPTER_ID", chapterId);
        intent.putExtra("STR_MSG_CHAPTER_SEQ_NO", chapterSeqNo);
        // An empty refer, which the shorter overloads pass, is treated like null, and no refer
        // extra is written.
        if (refer != null && !refer.equals("")) {
            intent.putExtra("refer", refer);
        }
        if (traceId != null) {
            intent.putExtra("STR_MSG_TRACE_ID", traceId);
        }
        if (from != null) {
            intent.putExtra("STR_MSG_FROM_ID", from);
        }
        // The warning flag is only sent together with tips; when tips is null the flag is dropped,
        // whatever its value.
        if (tips != null) {
            intent.putExtra("tips", tips);
            intent.putExtra("is_warning_tips", isWarningTips);
        }
        LogsManager.debug("ComicBookUtil", "tips=" + tips);
        // Records the current tracked page object, pageFrom and the trace id as the last report
        // before the jump.
        PageReporter.Companion.setLastReport(PageTracker.getPageObject(), pageFrom, traceId);
        JumpHelper.startActivitySafely(context, intent);
        // The slide transition is applied to the activity start just made, so it must come
        // straight after that call.
        context.overridePendingTransition(AnimResources.slide_right_in, AnimResources.slide_left_out);
    }
    public static void startComicReader(Activity context, String comicId, String chapterId, String chapterSeqNo, String traceId, String from) {
        startComicReader(context, comicId, chapterId, chapterSeqNo, traceId, from, "", "");
    }

    public static void startComicReader(Activity context, String comicId, String chapterId, String chapterSeqNo, String traceId, String from, String refer, Object pageFrom) {
        startComicReader(context, comicId, chapterId, chapterSeqNo, traceId, from, refer, pageFrom, null, false);
    }

    /**
     * With the dialog enabled, looks up a finished download by chapter id, or by sequence number
     * when the chapter id is null or empty. Non-numeric ids parse to zero. If the chapter
     * directory is missing and the device is not on Wi-Fi, a lost-download dialog is shown and the
     * reader opens only from its callback. Otherwise the reader opens at once.
     */
    public static void startComicReaderOrDownload(Activity context, String comicId, String chapterId, String chapterSeqNo, boolean isDownloadDialogEnable, String traceId, String from) {
        if(isDownloadDialogEnable) {
            String chapterDir = "";
            DownloadChapter chapter = null;

            if (chapterId != null && !chapterId.equals("")) {
                chapter = DownloadDbFacade.getFinishedChapter(ParseHelper.Companion.parseIntOrZero(comicId), ParseHelper.Companion.parseIntOrZero(chapterId));
            } else {
                chapter = DownloadDbFacade.getFinishedChapterBySeqNo(ParseHelper.Companion.parseLongOrZero(comicId), ParseHelper.Companion.parseIntOrZero(chapterSeqNo));
            }

            if (chapter != null) {
                chapterDir = PictureCacheUtils.getChapterDir(chapter.getId());
            }

            // When no finished chapter is found, chapterDir stays empty, and a File with an empty
            // path does not exist, so a missing record is handled the same as a missing directory.
            File downloadFile = new File(chapterDir);
            boolean exists = downloadFile.exists();
            if (!exists && !NetworkStateManager.getInstance().isWifi()) {
                DialogHelper.showDownloadFileLostDialog(context, () -> {
                    openComicReaderWithDefaults(context, comicId, chapterId, chapterSeqNo, traceId);
                });
                return;
            }
        }

        openComicReaderWithDefaults(context, comicId, chapterId, chapterSeqNo, traceId);
    }

    /**
     * Launches the teen reader with the same core extras and a fresh ComicIdentity. Unlike
     * startComicReader, it does not create or preload a view model and sets no report state. It
     * adds the identity even when comicId is null.
     */
    public static void startTeenComicReader(Activity context, String comicId, String chapterId, String chapterSeqNo, String traceId, String from, String refer) {
        Intent intent = new Intent();
        intent.setClass(context, ComicReaderTeenActivity.class);
        intent.putExtra("STR_MSG_COMIC_ID", comicId);
        intent.putExtra("STR_MSG_CHAPTER_ID", chapterId);
        intent.putExtra("STR_MSG_CHAPTER_SEQ_NO", chapterSeqNo);
        if (refer != null && !refer.equals("")) {
            intent.putExtra("refer", refer);
        }
        if (traceId != null) {
            intent.putExtra("STR_MSG_TRACE_ID", traceId);
        }
        if (from != null) {
            intent.putExtra("STR_MSG_FROM_ID", from);
        }
        ComicIdentity comicIdentity = new ComicIdentity(comicId, UUID.randomUUID());
        intent.putExtra("STR_MSG_COMIC_IDENTITY", comicIdentity);
        JumpHelper.startActivitySafely(context, intent);
        context.overridePendingTransition(AnimResources.slide_right_in, AnimResources.slide_left_out);
    }

    /**
     * Does nothing unless the user is logged in and comic is non-null. It loads the comic detail
     * through a presenter whose panel view maps panel shown to onSuccess and panel select to
     * onFailed. Tab and hidden events are ignored, so the callback fires only when the presenter
     * raises one of those two.
     */
    public static void checkLoginAndLoad(Comic comic, BookshelfCollectModel.OperationCallback callback) {
        if (LoginManager.instance.isLoggedIn()) {
            if (comic != null) {
                PanelView panelView = new PanelView() {

                    @Override
                    public void onPanelTab(int position) {

                    }

                    @Override
                    public void onPanelShown() {
                        callback.onSuccess();
                    }

                    @Override
                    public void onPanelHidden() {

                    }

                    @Override
                    public void onPanelSelect(int value) {
                        callback.onFailed();
                    }
                };
                ComicDetailPresenter comicDetailPresenter = new ComicDetailPresenter(panelView);

                comicDetailPresenter.loadComicDetail(comic.comicId);
            }
        }

    }
}
