/*
 * Launches the comic reader screens and keeps the reader's orientation and reading-mode
 * preferences. The preference helpers read and write PrefUtil values, where the horizontal roll
 * mode is tied to horizontal orientation and is never stored as the last vertical mode. The launch
 * methods form a chain: the basic and refer variants fill in defaults and pass everything to the
 * full variant. The full variant preloads a view model keyed by a fresh identity before it builds
 * the intent. The download-aware variant first checks for a local copy of the chapter or a network
 * connection, and the teen reader is launched separately, without preloading.
 */
package com.qq.ac.android.utils;

import android.app.Activity;
import android.content.Intent;

import com.qq.ac.android.AnimRes;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.library.db.facade.ChapterDbFacade;
import com.qq.ac.android.library.manager.NetworkManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.model.ComicDataModel;
import com.qq.ac.android.presenter.ComicFavoritePresenter;
import com.qq.ac.android.reader.comic.ComicReaderActivity;
import com.qq.ac.android.reader.comic.ComicReaderTeenActivity;
import com.qq.ac.android.reader.comic.data.ComicIdentity;
import com.qq.ac.android.reader.comic.data.ComicInitParams;
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel;

import app.view.presenter.PageControlView;
import app.dynamicview.action.ExposureReporter;
import logging.Logger;
import albedor.PageManager;
import app.dialog2.DialogHelper;
import app.dialog2.JumpHelper;

import java.io.File;
import java.util.UUID;

public class ComicReaderLauncher {

    /**
     * 是否默认为竖屏阅读模式
     *
     * @return true默认为竖屏模式 false默认为横屏模式
     */
    public static boolean isVerticalOrientation() {
        // The stored orientation is compared with the vertical constant, and vertical is also the
        // default, so a missing preference counts as vertical.
        if (PrefUtil.getOrientation("ORIENTATION_VERTICAL")
                .equals("ORIENTATION_VERTICAL")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取默认阅读方式
     */
    public static String getReadState() {
        // Falls back to the roll mode when nothing has been saved; the value is the last
        // non-horizontal mode remembered by saveReadState.
        return PrefUtil.getLastVerticalReadingState("READ_STATE_ROLL");
    }

    /**
     * Launches with an empty fromID; used as the action of the missing-download dialog.
     */
    private static void startReaderSimple(Activity activity, String comicId, String chapterId, String chapterSeqNO, String readTraceId) {
        startComicReaderBasic(activity, comicId, chapterId, chapterSeqNO, readTraceId, "");
    }

    public static void saveReadState(String readState) {
        // Horizontal roll is skipped, so the remembered vertical mode survives a switch to
        // horizontal and can be restored later.
        if (!readState.equals("READ_STATE_ROLL_HORIZONTAL")) {
            PrefUtil.setLastVerticalReadingState(readState);
        }
    }

    /**
     * 设置默认为竖屏模式或横屏模式
     */
    public static void setVerticalOrientation(boolean isPaging) {
        PrefUtil.setOrientation(isPaging ? "ORIENTATION_VERTICAL" : "ORIENTATION_HORIZONTAL");
    }

    public static void switchReadState(String readState) {
        // Horizontal roll forces horizontal orientation; every other mode forces vertical and is
        // remembered as the last vertical mode. The current reading state is written in both
        // cases.
        if (readState.equals("READ_STATE_ROLL_HORIZONTAL")) {
            setVerticalOrientation(false);
        } else {
            setVerticalOrientation(true);
            saveReadState(readState);
        }
        PrefUtil.setReadingState(readState);
    }

    public static void loadComicWithCallback(Comic comic, final ComicDataModel.Callback callback) {
        // When the user is logged out or the comic is null, nothing happens and the callback is
        // never called. Otherwise a page reset from the favorite presenter maps to success and a
        // retry with an error code maps to failure; the selection and finish events are ignored.
        if (LoginManager.INSTANCE.isLogin() && comic != null) {
            new ComicFavoritePresenter(new PageControlView() {
                @Override
                public void onPageReset() {
                    callback.onSuccess();
                }

                @Override
                public void onPageRetry(int errCode) {
                    callback.onFailed();
                }

                @Override
                public void onPageSelected(int currIndex) {

                }

                @Override
                public void onPageFinished() {

                }
            }).loadComicWithHistory(comic.comicId);
        }
    }

    /**
     * 漫画统一阅读入口，<b>该方法不支持粉条刷新</b>
     *
     * @param activity       activity
     * @param comicId        漫画Id
     * @param chapterId      章节Id
     * @param chapterSeqNo   章节序号
     * @param eventTraceID   eventTraceID
     * @param fromID         fromID
     */
    public static void startComicReaderBasic(Activity activity, String comicId, String chapterId, String
            chapterSeqNo, String eventTraceID, String fromID) {
        // Passes an empty refer and empty page properties, so no refer extra is added.
        startComicReaderWithRefer(activity, comicId, chapterId, chapterSeqNo, eventTraceID, fromID, "", "");
    }

    /**
     * 漫画统一阅读入口，<b>该方法不支持粉条刷新</b>
     *
     * @param activity       activity
     * @param comicId        漫画Id
     * @param chapterId      章节Id
     * @param chapterSeqNo   章节序号
     * @param eventTraceID   eventTraceID
     * @param fromID         fromID
     * @param refer          refer
     * @param pageProperties pageProperties
     */
    public static void startComicReaderWithRefer(Activity activity, String comicId, String chapterId, String
            chapterSeqNo, String eventTraceID, String fromID, String refer, Object pageProperties) {
        // No tips are passed, so the tips extras are left out of the intent.
        startComicReaderFull(activity, comicId, chapterId, chapterSeqNo, eventTraceID, fromID, refer, pageProperties, null, Boolean.FALSE);
    }

    /**
     * 漫画统一阅读入口，<b>该方法(可能)支持粉条刷新</b>
     *
     * @param activity       activity
     * @param comicId        漫画Id
     * @param chapterId      章节Id
     * @param chapterSeqNo   章节序号
     * @param eventTraceID   eventTraceID
     * @param fromID         fromID
     * @param refer          refer
     * @param pageProperties pageProperties
     * @param tips           粉条数据(或指向粉条)
     * @param isWarningTips  是否为警告粉条
     */
    public static void startComicReaderFull(Activity activity, String comicId, String chapterId, String chapterSeqNo, String
            eventTraceID, String fromID, String refer, Object pageProperties, String tips, Boolean isWarningTips) {
        Intent intent = new Intent();
        intent.setClass(activity, ComicReaderActivity.class);
        // With a comic id, a view model keyed by a new random identity is created and starts
        // loading before the activity launches. The identity goes into the intent so the reader
        // can find that same view model. Without an id, no identity extra is added.
        if (comicId != null) {
            ComicInitParams params = new ComicInitParams(comicId, chapterId, chapterSeqNo, eventTraceID, fromID, refer);
            ComicIdentity identity = new ComicIdentity(comicId, UUID.randomUUID());
            intent.putExtra("STR_MSG_COMIC_IDENTITY", identity);
            ComicReaderViewModel viewModel = ComicReaderViewModel.Companion.getOrCreate(identity, null);
            viewModel.initComicParams(params);
            viewModel.startLoad();
        }
        intent.putExtra("STR_MSG_COMIC_ID", comicId);
        intent.putExtra("STR_MSG_CHAPTER_ID", chapterId);
        intent.putExtra("STR_MSG_CHAPTER_SEQ_NO", chapterSeqNo);
        // Refer is added only when it is non-empty, while the trace and from ids are added
        // whenever they are non-null, even if empty.
        if (refer != null && !refer.equals("")) {
            intent.putExtra("refer", refer);
        }
        if (eventTraceID != null) {
            intent.putExtra("STR_MSG_TRACE_ID", eventTraceID);
        }
        if (fromID != null) {
            intent.putExtra("STR_MSG_FROM_ID", fromID);
        }
        // The warning flag is only sent together with tips.
        if (tips != null) {
            intent.putExtra("tips", tips);
            intent.putExtra("is_warning_tips", isWarningTips);
        }
        Logger.log("ComicBookUtil", "tips=" + tips);

        // Exposure is reported against the current page before the jump, and then the reader
        // slides in from the right.
        ExposureReporter.INSTANCE.report(PageManager.getCurrentPage(), pageProperties, eventTraceID);
        JumpHelper.startActivitySafely(activity, intent);
        activity.overridePendingTransition(AnimRes.slide_right_in, AnimRes.slide_left_out);
    }

    public static void startComicReaderOrDownload(Activity activity, String comicId, String chapterId, String
            chapterSeqNO, boolean isNeedCheck, String eventTraceID, String fromID) {
        // Without the check, the reader opens directly.
        if (isNeedCheck) {
            boolean isDownload = false;
            DownloadChapter downloadChapter = null;
            // A non-empty chapter id looks up the downloaded chapter by id; otherwise the lookup
            // uses the chapter sequence number.
            if (chapterId != null && !chapterId.equals("")) {
                downloadChapter = ChapterDbFacade.getDownloadChapter(NumberParser.Companion.parseInt(comicId), NumberParser.Companion.parseInt(chapterId));
            } else {
                downloadChapter = ChapterDbFacade.getDownloadChapterBySeq(NumberParser.Companion.parseLong(comicId), NumberParser.Companion.parseInt(chapterSeqNO));
            }
            // The empty default path makes the exists check fail when no downloaded chapter was
            // found.
            String path = "";
            if (downloadChapter != null) {
                path = DownloadCacheUtils.getChapterDir(downloadChapter.getId());
            }
            File file = new File(path);
            if (file.exists()) {
                isDownload = true;
            }
            // Opens the reader when the chapter folder is present or the network is up. Otherwise
            // a lost-download dialog offers to open the reader anyway.
            if (isDownload || NetworkManager.getInstance().isNetworkAvailable()) {
                startComicReaderBasic(activity, comicId, chapterId, chapterSeqNO, eventTraceID, "");
            } else {
                DialogHelper.showDownloadFileLostDialog(activity, () -> startReaderSimple(activity, comicId, chapterId, chapterSeqNO, eventTraceID));
            }
        } else {
            startComicReaderBasic(activity, comicId, chapterId, chapterSeqNO, eventTraceID, "");
        }
    }

    /**
     * Builds the teen reader intent with the same id, refer, trace and from extras as the full
     * launcher, but creates no view model and adds no tips. The identity is always added, even for
     * a null comic id.
     */
    public static void startTeenComicReader(Activity activity, String comicId, String chapterId, String chapterSeqNo, String
            eventTraceID, String fromID, String refer) {
        Intent intent = new Intent();
        intent.setClass(activity, ComicReaderTeenActivity.class);
        intent.putExtra("STR_MSG_COMIC_ID", comicId);
        intent.putExtra("STR_MSG_CHAPTER_ID", chapterId);
        intent.putExtra("STR_MSG_CHAPTER_SEQ_NO", chapterSeqNo);
        if (refer != null && !refer.equals("")) {
            intent.putExtra("refer", refer);
        }
        if (eventTraceID != null) {
            intent.putExtra("STR_MSG_TRACE_ID", eventTraceID);
        }
        if (fromID != null) {
            intent.putExtra("STR_MSG_FROM_ID", fromID);
        }
        ComicIdentity identity = new ComicIdentity(comicId, UUID.randomUUID());
        intent.putExtra("STR_MSG_COMIC_IDENTITY", identity);
        JumpHelper.startActivitySafely(activity, intent);
        activity.overridePendingTransition(AnimRes.slide_right_in, AnimRes.slide_left_out);
    }
}
