/*
 * Uploads animation video drafts one after another and publishes each as a UGC video. startUpload
 * hands a draft id to the shared executor, where uploadVideo either reuses a stored server video
 * id or uploads the file through QCloudUploadManager. On success a Handler message fires 1000 ms
 * later, and addVideoTopic sends the Animation/addUGCVideo request on the executor again. Draft
 * state lives in DraftFacade2, keyed by the draft id, and each stage posts a ChapterViewState on
 * EventBus. After each add attempt, scheduleNextUpload starts the next draft id 3000 ms later.
 */
package com.qq.ac.android.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.bean.GCVideoPublishResponse;
import com.qq.ac.android.library.db.facade.DraftFacade2;
import com.qq.ac.android.library.manager.ThreadPoolManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.utils.MediaUtils;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.videoupload.QCloudUploadManager;

import app.event3.ChapterViewState;
import app.log.LogsManager;
import app.dialog2.ApiClient;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class AnimationVideoUploadManager {
    private static AnimationVideoUploadManager instance;
    /**
     * Set true when startUpload accepts an id, and set false by the notify methods and by
     * add-topic responses; it is volatile because executor and handler threads write it and
     * isUploading reads it.
     */
    private volatile boolean uploading = false;

    private AnimationVideoUploadManager(){}

    /**
     * Looks up the next draft id and, if one exists, starts it after 3000 ms; the task cancels its
     * own Timer, so the timer thread ends after this single run.
     */
    private void scheduleNextUpload() {
        final String nextId = DraftFacade2.getUploadingVideoId();
        if (!StringFormatUtils.isEmptyOrNull(nextId)) { //检查下一个序号的视频
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    startUpload(nextId, null, null);
                    LogsManager.debug(TAG, "start next nextId = " + nextId);
                }
            };
            timer.schedule(task, 3000/*3秒后再检测*/);
        }
    }

    /**
     * Lazily creates the single instance, synchronized so that concurrent first calls share one
     * object. The Handler field is built with the instance, so it binds to the looper of the
     * thread that makes the first call.
     */
    public static synchronized AnimationVideoUploadManager getInstance() {
        if (instance == null) {
            instance = new AnimationVideoUploadManager();
        }
        return instance;
    }

    private static final String TAG = "AnimationVideoUploadManager";
    private static final int MESSAGE_ADD_TOPIC = 1000;
    private static final int MESSAGE_START_UPLOAD_VIDEO = 2000;

    private static final String MSG_TOPIC_ID_KEY = "MSG_TOPIC_ID_KEY";

    private static final String MSG_LAST_PAGE_REFER = "MSG_LAST_PAGE_REFER";
    private static final String MSG_LAST_PAGE_MOD = "MSG_LAST_PAGE_MOD";

    /**
     * Reads the topic id and both page fields from the bundle, leaving all three null if the
     * bundle is absent, then sends ADD_TOPIC to addVideoTopic and START_UPLOAD_VIDEO to a new
     * executor upload.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Bundle bundle = msg.getData();
            String topicId = null;
            String lastPageRefer = null;
            String lastPageMod = null;
            if (bundle != null) {
                topicId = bundle.getString(MSG_TOPIC_ID_KEY);
                lastPageRefer = bundle.getString(MSG_LAST_PAGE_REFER);
                lastPageMod = bundle.getString(MSG_LAST_PAGE_MOD);
            }
            switch (msg.what) {
                case MESSAGE_ADD_TOPIC:
                    addVideoTopic(topicId, lastPageRefer, lastPageMod);
                    break;
                case MESSAGE_START_UPLOAD_VIDEO:
                    submitUploadAsync(topicId, lastPageRefer, lastPageMod);
                    break;
            }
        }
    };

    /**
     * Ignores an empty or null id; otherwise it marks the manager as uploading and moves all file
     * and network work onto the executor.
     */
    public void startUpload(String topicId , String lastPageRefer, String lastPageMod) {
        if (!StringFormatUtils.isEmptyOrNull(topicId)) {
            uploading = true;
            submitUploadAsync(topicId, lastPageRefer, lastPageMod);
        }
    }

    /**
     * Runs on the executor. A draft that already has a server video id skips the file upload and
     * goes straight to the add step; status 2 is written first because addVideoTopic rejects any
     * other status.
     */
    private void uploadVideo(String topicId ,String lastPageRefer, String lastPageMod) {
        try {
            String serverId = DraftFacade2.getVideoId(topicId);
            if (!StringFormatUtils.isEmptyOrNull(serverId)) {
                DraftFacade2.updateStatus(topicId,2);
                scheduleAddTopic(topicId, lastPageRefer, lastPageMod);
            } else {
                String coverPath = DraftFacade2.getCoverPath(topicId);
                // When MediaUtils.isFeatureDisabled() is true, the video is copied from its Uri
                // into a file; otherwise the stored local path is used.
                String videoPath = MediaUtils.isFeatureDisabled() ? DraftFacade2.copyVideoFromUri(topicId) : DraftFacade2.getVideoPath(topicId);
                final QCloudUploadManager.Builder builder = QCloudUploadManager.ManagerCompanion.newBuilder();
                builder.setVideoPath(videoPath)
                        .setIgnoredInt(0)
                        .setCoverPath(coverPath)
                        .setIgnoredLong(StringFormatUtils.parseLong(LoginManager.INSTANCE.getOpenKey()))
                        .setListener(new QCloudUploadManager.UploadListener2() {

                            @Override
                            public void onUploadProgress(String filePath,float progress) {
                                // Progress is a fraction that is scaled and truncated, so 0.457
                                // becomes 45. Only callbacks for the video path are posted, so
                                // progress reported for any other file path does not move the bar.
                                int currProgress = (int) (progress * 100);
                                LogsManager.debug(TAG, "filePath = " + filePath + ", progress = " + currProgress);
                                if (videoPath.equals(filePath)) {
                                    postProgress(topicId, 1, currProgress, true);
                                }
                            }

                            @Override
                            public void onUploadSuccess(String filePath, String videoId) {
                                LogsManager.debug(TAG, "filePath = " + filePath + ",upload video UPLOADING_SUCCESS");
                                // Status 2 and the returned video id are stored before scheduling,
                                // because addVideoTopic reads both again from DraftFacade2 and
                                // cancels if either is missing.
                                DraftFacade2.updateStatus(topicId, 2);
                                DraftFacade2.setCoverUrl(topicId, builder.getCoverPath());
                                DraftFacade2.updateVideoId(topicId, videoId);
                                scheduleAddTopic(topicId, lastPageRefer, lastPageMod);
                                postProgress(topicId, 2, 100, true);
                            }

                            @Override
                            public void onUploadError(String filePath, int code) {
                                LogsManager.debug(TAG, "filePath = " + filePath + ",upload video file code = " + code);
                                // A file failure posts -101 and removes the draft record; this
                                // path schedules no next draft.
                                notifyFileUploadError(topicId);
                                DraftFacade2.removeTopicRecord(topicId);
                            }
                        })
                        .setResumeEnabled(true)
                        .setContext(FrameworkApplication.getInstance())
                        .build()
                        .upload();
            }
        } catch (Exception e) {
            // Exceptions from the lookup, the copy or the builder post -102 and end this draft's
            // attempt.
            e.printStackTrace();
            notifyUploadError(topicId);
            LogsManager.debug(TAG, "upload video task failure");
        }
    }

    /**
     * The three notify methods share one shape: clear the task state, drop the uploading flag, and
     * post a stage code with 0 progress (-100 here, -101 for file errors, -102 for other errors),
     * titled with the draft id.
     */
    private void notifyCancelled(String topicId) {
        clearTaskState(topicId);
        uploading = false;
        postProgress(topicId, -100, 0, true);
    }

    private void notifyUploadError(String topicId) {
        clearTaskState(topicId);
        uploading = false;
        postProgress(topicId, -102, 0, true);
    }

    /**
     * upload video file error
     */
    private void notifyFileUploadError(String topicId) {
        clearTaskState(topicId);
        uploading = false;
        postProgress(topicId, -101, 0, true);
    }

    private void clearTaskState(String topicId) {
    }

    /**
     * In the shared event, startPosition carries the stage code, endPosition the percent and title
     * the id.
     */
    private void postProgress(String title, int startPosition, int endPosition, boolean visibility) {
        postEvent(title, null, startPosition, endPosition, visibility);
    }

    /**
     * Uses ChapterViewState only as a carrier for upload state, always enabled, and posts it on
     * the default EventBus.
     */
    private void postEvent(String title, String tag, int startPosition, int endPosition, boolean visibility) {
        ChapterViewState event = new ChapterViewState();
        event.setEndPosition(endPosition);
        event.setTitle(title);
        event.setStartPosition(startPosition);
        event.setTag(tag);
        event.setVisible(visibility);
        event.setEnabled(true);
        EventBus.getDefault().post(event);
    }

    /**
     * A logged-out user cannot publish, so the record is removed and -101 is posted. Otherwise any
     * pending add message is dropped, even one for another draft, and a new one is sent to the
     * handler 1000 ms later, so only the newest request survives.
     */
    private void scheduleAddTopic(String topicId, String lastPageRefer, String lastPageMod) {
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            DraftFacade2.removeTopicRecord(topicId);
            notifyFileUploadError(topicId);
            return;
        }
        handler.removeMessages(MESSAGE_ADD_TOPIC);

        Message msg = new Message();
        msg.what = MESSAGE_ADD_TOPIC;
        Bundle bundle = new Bundle();
        bundle.putString(MSG_TOPIC_ID_KEY, topicId);
        bundle.putString(MSG_LAST_PAGE_REFER, lastPageRefer);
        bundle.putString(MSG_LAST_PAGE_MOD, lastPageMod);
        msg.setData(bundle);

        handler.sendMessageDelayed(msg, 1000);
    }

    /**
     * Runs on the handler thread and is synchronized. It goes ahead only when the id is non-empty,
     * a server video id is stored and the status is 2; otherwise it posts -100. Status 5 is
     * written before the request is handed to the executor.
     */
    private synchronized void addVideoTopic(final String topicId, final String lastPageRefer, final String lastPageMod) {
        String serverId = DraftFacade2.getVideoId(topicId);
        int taskState = DraftFacade2.getVideoStatus(topicId);
        LogsManager.debug(TAG, "startAddVideoTopic " + " topicId = " + topicId + " serverId = " + serverId + " taskState = " + taskState);
        if (StringFormatUtils.isEmptyOrNull(topicId) || StringFormatUtils.isEmptyOrNull(serverId) || taskState != 2) {
            notifyCancelled(topicId);
            LogsManager.debug(TAG, "startAddVideoTopic fail topicId = " + topicId + " serverId = " + serverId + " taskState = " + taskState);
            return;
        }

        DraftFacade2.updateStatus(topicId, 5);
        ThreadPoolManager.getComicExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LogsManager.debug(TAG, "start add topic request");
                    HashMap<String, String> params = new HashMap<String, String>();
                    DraftFacade2.fillAddVideoParams(topicId, params);

                    LogsManager.debug(TAG, "params: " + params);
                    String url = ApiClient.buildUrl("Animation/addUGCVideo");
                    // Blocking request on the executor; a null result is handled like a rejection,
                    // posting -102 and removing the record.
                    GCVideoPublishResponse response = ApiClient.request(url, params, GCVideoPublishResponse.class);
                    if (response != null) {
                        if (response.isSuccess()) {
                            uploading = false;
                            LogsManager.debug(TAG, "oldId:" + topicId + " newId:" + response.getVid());
                            // On success, status 6 and the server vid are stored, and stage 3 is
                            // posted titled with that vid instead of the draft id.
                            DraftFacade2.updateStatus(topicId, 6);
                            DraftFacade2.setPublishedVideoId(topicId, response.getData().getVid());
                            postProgress(response.getData().getVid(), 3, 100, true);
                            LogsManager.debug(TAG, "completed,topicId:" + response.getVid());
                        } else {
                            uploading = false;
                            notifyUploadError(topicId);
                            DraftFacade2.removeTopicRecord(topicId);
                            LogsManager.debug(TAG, "submit topic error");
                        }
                    } else {
                        notifyUploadError(topicId);
                        DraftFacade2.removeTopicRecord(topicId);
                        LogsManager.debug(TAG, "submit topic error");
                    }
                    // Reached after both success and rejection. An exception takes the catch
                    // below, which also continues the chain of queued uploads.
                    scheduleNextUpload();
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyUploadError(topicId);
                    // Unlike a rejection, an exception keeps the record and sets its status from 5
                    // back to 2, the value addVideoTopic requires.
                    DraftFacade2.updateStatus(topicId, 2);
                    scheduleNextUpload();
                }
            }
        });
    }

    /**
     * uploadVideo is called only from here, so it always runs on the comic executor and never on
     * the caller's or the handler's thread.
     */
    private void submitUploadAsync(String topicId, String lastPageRefer, String lastPageMod) {
        ThreadPoolManager.getComicExecutor().execute(()->uploadVideo(topicId, lastPageRefer, lastPageMod));
    }

    public boolean isUploading() {
        return uploading;
    }
}
