/*
 * Saves reading preferences (orientation and the last vertical reading mode) to shared preferences
 * and launches the comic reader screens. setReadState handles a mode change. The horizontal roll
 * mode saves a horizontal orientation, and any other mode saves a vertical orientation and is
 * remembered as the last vertical mode. startReaderCheckingDownload may show a mobile-data prompt
 * before calling startComicReader, which forwards to startComicReaderWithParams; that method
 * starts the reader's view model loading before the activity launches. collectComic adds a comic
 * to the bookshelf only for a logged-in user.
 */
package com.qq.ac.android.utils;

import android.app.Activity;
import android.content.Intent;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.DownloadChapter;
import app.dialog2.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.facade.DownloadFacade;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.model.BookshelfModel;
import com.qq.ac.android.presenter.ComicDetailPresenter;
import com.qq.ac.android.reader.comic.ComicReaderActivity;
import com.qq.ac.android.reader.comic.ComicReaderTeenActivity;
import com.qq.ac.android.reader.comic.data.ComicIdentity;
import com.qq.ac.android.reader.comic.data.ComicInitParams;
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel;
import com.qq.ac.android.view.interfacev.IComicDetail;

import java.io.File;
import java.util.UUID;

public class ComicBookUtil {

    /**
     * 是否是竖屏
     * @return
     */
    public static boolean isVerticalOrientation() {
        String orientation = SharedPreferencesUtil.getOrientation("ORIENTATION_VERTICAL");
        // Any stored value other than ORIENTATION_VERTICAL, such as ORIENTATION_HORIZONTAL, counts
        // as horizontal.
        if (orientation.equals("ORIENTATION_VERTICAL")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 读取上次竖屏阅读的模式
     *
     * @return 竖屏阅读的模式（卷成模式还是分册模式）
     */
    public static String getReadStateRoll() {
        return SharedPreferencesUtil.getLastVerticalReadingState("READ_STATE_ROLL");
    }

    /**
     * 保存竖屏阅读模式，横屏模式不保存
     */
    public static void saveReadState(String readState) {
        // Skipping the horizontal mode keeps the previously saved vertical mode, which
        // getReadStateRoll returns after the user switches back.
        if (!readState.equals("READ_STATE_ROLL_HORIZONTAL")) {
            SharedPreferencesUtil.setLastVerticalReadingState(readState);
        }
    }

    /**
     * 保存阅读格式，横屏还是竖屏阅读
     */
    public static void saveOrientation(boolean isVertical) {
        SharedPreferencesUtil.setOrientation(isVertical ? "ORIENTATION_VERTICAL" : "ORIENTATION_HORIZONTAL");
    }

    /**
     * 设置用户点击阅读横竖屏和方向的切换
     */
    public static void setReadState(String readState) {
        if (readState.equals("READ_STATE_ROLL_HORIZONTAL")) {
            saveOrientation(false);
        } else {
            saveOrientation(true);
            saveReadState(readState);
        }
        // The current mode is saved in every case, separately from the last vertical mode. After
        // READ_STATE_ROLL_HORIZONTAL, for example, the reading state changes while the vertical
        // state keeps its earlier value.
        SharedPreferencesUtil.setReadingState(readState);
    }

    public static void collectComic(final Comic comic, final BookshelfModel.CollectionListener collectionListener) {
        // When the user is logged out or comic is null, nothing happens and neither listener
        // callback fires.
        if (LoginManager.INSTANCE.isLogin() && comic != null) {
            // The presenter reports through these callbacks. Only the add results reach
            // collectionListener, and the delete callbacks do nothing.
            new ComicDetailPresenter(new IComicDetail() {
                @Override
                public void onAddCollectionSuccess() {
                    collectionListener.onSuccess();
                }

                @Override
                public void onAddCollectionFailed(int ret) {
                    collectionListener.onFailed();
                }

                @Override
                public void onDeleteCollectionFailed(int ret) {
                }

                @Override
                public void onDeleteCollectionSuccess() {
                }
            }).addCollection(comic.comicId);
        }
    }

    /**
     * 启动阅读器。
     */
    public static void startComicReader(Activity activity, final String comicId, final String chapterId, String chapterSeqNo, final String traceId, final String fromId) {
        // Both refer and expReport are passed as empty strings. An empty refer is then left out of
        // the intent, but an empty expReport is still added.
        startComicReaderWithParams(activity, comicId, chapterId, chapterSeqNo, traceId, fromId, "", "");

    }

    /**
     * 启动阅读器
     */
    public static void startComicReaderWithParams(Activity activity, final String comicId, final String chapterId, String chapterSeqNo, final String traceId, final String fromId, final String refer, final String expReport) {
        Intent intent = new Intent();
        intent.setClass(activity, ComicReaderActivity.class);
        if (comicId != null) {
            ComicInitParams initParams = new ComicInitParams(comicId, chapterId, chapterSeqNo, traceId, fromId, refer, expReport);
            // A random UUID gives each launch its own identity. The view model obtained for that
            // identity starts loading now, and the same identity goes to the activity as an extra.
            UUID uuid = UUID.randomUUID();
            ComicIdentity comicIdentity = new ComicIdentity(comicId, uuid);
            intent.putExtra("STR_MSG_COMIC_IDENTITY", comicIdentity);
            ComicReaderViewModel model = ComicReaderViewModel.Companion.obtain(comicIdentity, null);
            model.setInitParams(initParams);
            model.startLoad();
        }
        // These extras are set even when comicId is null, in which case no identity extra is added
        // and no preload happens.
        intent.putExtra("STR_MSG_COMIC_ID", comicId);
        intent.putExtra("STR_MSG_CHAPTER_ID", chapterId);
        intent.putExtra("STR_MSG_CHAPTER_SEQ_NO", chapterSeqNo);
        // refer is added only when it is non-empty, while traceId, fromId and expReport are added
        // whenever they are non-null.
        if (refer != null && !refer.equals("")) {
            intent.putExtra("refer", refer);
        }
        if (traceId != null) {
            intent.putExtra("STR_MSG_TRACE_ID", traceId);
        }
        if (fromId != null) {
            intent.putExtra("STR_MSG_FROM_ID", fromId);
        }
        if (expReport != null) {
            intent.putExtra("STR_MSG_EXP_REPORT", expReport);
        }
        UIHelper.startActivity(activity, intent);
        // The slide transition is applied right after the start request, so it animates this
        // launch.
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    public static void startReaderCheckingDownload(final Activity activity, String comicId, String chapterId, String chapterSeqNo,
                                                   boolean needCheck, final String traceId, final String fromId) {
        // With needCheck false the reader starts at once, without a prompt.
        boolean needMobileDownload = false;
        if (needCheck) {
            String chapterPicPath = "";
            DownloadChapter downloadChapter = null;
            // A chapter id takes priority; without one, the downloaded chapter is looked up by
            // comic id and sequence number.
            if (chapterId != null && !chapterId.equals(""))
            {
                DataTypeCastUtil.Companion companion = DataTypeCastUtil.Companion;
                downloadChapter = DownloadFacade.getDownloadChapter(companion.toInt(comicId),
                        companion.toInt(chapterId));
            } else {
                DataTypeCastUtil.Companion companion = DataTypeCastUtil.Companion;
                downloadChapter = DownloadFacade.getDownloadChapterBySeqNo(companion.toLong(comicId),
                        companion.toInt(chapterSeqNo));
            }
            if (downloadChapter != null) {
                chapterPicPath = ComicDownloadUtil.getChapterPath(downloadChapter.getId());
            }
            // When no downloaded chapter is found the path stays empty, File("") does not exist,
            // and the decision falls to the network check.
            File file = new File(chapterPicPath);
            if (file.exists()) {
                needMobileDownload = false;
            } else {
                // A prompt is needed only when the chapter is not on disk and the device is not on
                // Wi-Fi.
                if (NetWorkManager.getInstance().isWifi()) {
                    needMobileDownload = false;
                } else {
                    needMobileDownload = true;
                }
            }
        }

        if (needMobileDownload) {
            // The reader launch is passed to the dialog as its callback instead of running now.
            DialogHelper.showMobileDataTipDialog(activity,
                    () -> startComicReader(activity, comicId, chapterId, chapterSeqNo, traceId, fromId));
        } else {
            startComicReader(activity, comicId, chapterId, chapterSeqNo, traceId, fromId);
        }
    }

    /**
     * 启动青少年模式阅读器
     */
    public static void startTeenReader(Activity activity, String comicId, String chapterId, String chapterSeqNo, String traceId, String fromId, String refer) {

        // Unlike startComicReaderWithParams, no view model is preloaded and no expReport extra is
        // set. The identity extra is always added, even for a null comicId.
        Intent intent = new Intent();
        intent.setClass(activity, ComicReaderTeenActivity.class);
        intent.putExtra("STR_MSG_COMIC_ID", comicId);
        intent.putExtra("STR_MSG_CHAPTER_ID", chapterId);
        intent.putExtra("STR_MSG_CHAPTER_SEQ_NO", chapterSeqNo);
        if (refer != null && !refer.equals("")) {
            intent.putExtra("refer", refer);
        }
        if (traceId != null) {
            intent.putExtra("STR_MSG_TRACE_ID", traceId);
        }
        if (fromId != null) {
            intent.putExtra("STR_MSG_FROM_ID", fromId);
        }
        UUID uuid = UUID.randomUUID();
        ComicIdentity comicIdentity = new ComicIdentity(comicId, uuid);
        intent.putExtra("STR_MSG_COMIC_IDENTITY", comicIdentity);
        UIHelper.startActivity(activity, intent);
        activity.overridePendingTransition(
                R.anim.slide_right_in,
                R.anim.slide_left_out
        );

    }
}
