/*
 * Runs a two-stage publish pipeline for queued animation drafts. startUpload sets the busy flag
 * and runs doUpload on the comic executor, which uploads the video file and cover unless the draft
 * already has a server id. sendAddTopicMessage then posts a delayed message to the manager's
 * Handler, whose startAddVideoTopic sends the addUGCVideo request on the executor again. Progress
 * and outcome reach listeners as VideoUploadProgressEvent posts on the default EventBus. The
 * per-draft task state held through AnimationVideoBoxFacade gates each step, and after each
 * publish attempt the next queued draft starts three seconds later.
 */
package com.qq.ac.android.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.bean.GCVideoPublishResponse;
import com.qq.ac.android.library.db.facade.AnimationVideoBoxFacade;
import com.qq.ac.android.library.manager.ThreadPoolManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.utils.MediaUtils;
import com.qq.ac.android.utils.StringUtils2;
import com.qq.ac.android.videoupload.QCloudUploadManager;

import event.VideoUploadProgressEvent;

import app.dialog2.ApiClient;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import logging.Logger;

public class AnimationUploadManager {

    /**
     * Bundle keys that carry the topic id and the two page values from sendAddTopicMessage to
     * handleMessage.
     */
    private static final String MSG_TOPIC_ID_KEY = "MSG_TOPIC_ID_KEY";

    private static final String MSG_LAST_PAGE_REFER = "MSG_LAST_PAGE_REFER";

    private static final String MSG_LAST_PAGE_MOD = "MSG_LAST_PAGE_MOD";

    /**
     * Message codes switched on in handleMessage.
     */
    private static final int MSG_ADD_VIDEO_TOPIC = 1000;

    private static final int MSG_UPLOAD_TOPIC_BEAN = 2000;

    private static final String TAG = "AnimationVideoUploadManager";

    private static AnimationUploadManager instance;

    /**
     * Busy flag read by isUploading; set in startUpload and cleared by the notify methods and by a
     * successful or rejected publish.
     */
    private boolean uploading = false;

    /**
     * Built during construction, so the Handler binds to the Looper of the thread that first calls
     * getInstance, and that thread must have a Looper.
     */
    private final Handler messageHandler = getHandler();

    private AnimationUploadManager() {

    }

    // Starts the next pending task after a short delay.
    private void scheduleNextUpload() {
        // An empty id from the draft store ends the chain, so nothing is scheduled.
        final String nextId = AnimationVideoBoxFacade.getNextUploadTopicId();
        if (!StringUtils2.isEmpty(nextId)) {
            // A fresh one-shot Timer per hop; run() cancels it so the timer thread ends after the
            // single task. The next draft starts with null page values, so the first draft's
            // referrer and module are not carried forward.
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    startUpload(nextId, null, null);
                    Logger.info(TAG, "start next nextId = " + nextId);
                }
            };
            // 3000 ms pass between the end of one draft's publish step and the start of the next
            // draft.
            timer.schedule(task, 3000);
        }
    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls cannot build two
     * managers with two Handlers.
     */
    public static synchronized AnimationUploadManager getInstance() {
        if (instance == null) {
            instance = new AnimationUploadManager();
        }
        return instance;
    }

    /**
     * Runs on the comic executor. A draft that already has a server id skips the file upload and
     * goes straight to publishing with state 2, the only state startAddVideoTopic accepts.
     */
    private void doUpload(final String topicId, String lastPageRefer, String lastPageMod) {
        try {
            String serverId = AnimationVideoBoxFacade.getServerId(topicId);
            if (!StringUtils2.isEmpty(serverId)) {
                AnimationVideoBoxFacade.updateTaskState(topicId, 2);
                sendAddTopicMessage(topicId, lastPageRefer, lastPageMod);
            } else {
                String coverPath = AnimationVideoBoxFacade.getCoverPath(topicId);
                final String filePath;
                // MediaUtils decides whether the dedicated upload copy or the original video path
                // is sent.
                if (MediaUtils.useVideoUploadPath()) {
                    filePath = AnimationVideoBoxFacade.getVideoUploadPath(topicId);
                } else {
                    filePath = AnimationVideoBoxFacade.getVideoPath(topicId);
                }
                // Kept final so onSuccess can read getUploadKey from this same builder.
                final QCloudUploadManager.UploadRequestBuilder builder = QCloudUploadManager.Companion.newBuilder();
                builder.setFilePath(filePath)
                        .setUploadType(0)
                        .setCoverPath(coverPath)
                        .setUserId(StringUtils2.toSafeString(LoginManager.INSTANCE.getUin()))
                        .setListener(new QCloudUploadManager.UploadListener2() {
                            // The state, upload key and returned vid are stored before the publish
                            // message is queued, so the publish step reads a complete record;
                            // progress type 2 at 100 follows.
                            @Override
                            public void onSuccess(String filePath, String vid) {
                                Logger.info(TAG, "filePath = " + filePath + ",upload video UPLOADING_SUCCESS");
                                AnimationVideoBoxFacade.updateTaskState(topicId, 2);
                                AnimationVideoBoxFacade.setUploadKey(topicId, builder.getUploadKey());
                                AnimationVideoBoxFacade.setVideoId(topicId, vid);
                                sendAddTopicMessage(topicId, lastPageRefer, lastPageMod);
                                postProgress(topicId, 2, 100, true);
                            }

                            @Override
                            public void onFailure(String filePath, int retryCode) {
                                Logger.info(TAG, "filePath = " + filePath + ",upload video file code = " + retryCode);
                                notifyUploadFailed(topicId);
                                AnimationVideoBoxFacade.markFailed(topicId);
                            }

                            @Override
                            public void onProgress(String path, float progress) {
                                // Scales the 0..1 fraction to a whole percent by truncation, e.g.
                                // 0.456 becomes 45.
                                int videoProgress = (int) (progress * 100);
                                Logger.info(TAG, "filePath = " + path + ", progress = " + videoProgress);
                                // Only progress for this draft's file is forwarded, as type 1.
                                if (filePath.equals(path)) {
                                    postProgress(topicId, 1, videoProgress, true);
                                }
                            }
                        })
                        .setResumable(true)
                        .setContext(FrameworkApplication.getInstance())
                        .build()
                        .start();
            }
        } catch (Exception e) {
            // Covers exceptions thrown while reading the store or building and starting the
            // upload, reported as type -102.
            e.printStackTrace();
            notifyFailed(topicId);
            Logger.info(TAG, "upload video task failure");
        }
    }


    /**
     * The three notify methods differ only in the progress type they post: -100 when publish
     * preconditions fail, -101 after an upload or login failure, -102 after a publish failure or
     * exception. Each clears the busy flag and posts progress 0 with isFinish true.
     */
    private void notifyCancelled(String topicId) {
        onTaskCleared(topicId);
        uploading = false;
        postProgress(topicId, -100, 0, true);
    }

    private void notifyFailed(String topicId) {
        onTaskCleared(topicId);
        uploading = false;
        postProgress(topicId, -102, 0, true);
    }

    private void notifyUploadFailed(String topicId) {
        onTaskCleared(topicId);
        uploading = false;
        postProgress(topicId, -101, 0, true);
    }

    private void onTaskCleared(String topicId) {

    }

    /**
     * Progress events carry no server id.
     */
    private void postProgress(String topicId, int progressType, int progress, boolean isFinish) {
        postEvent(topicId, null, progressType, progress, isFinish);
    }

    /**
     * Builds a new event per call and posts it on the default EventBus, flagged as an animation
     * event.
     */
    private void postEvent(String topicId, String serverId, int progressType, int progress, boolean isFinish) {
        VideoUploadProgressEvent event = new VideoUploadProgressEvent();
        event.setProgress(progress);
        event.setTopicId(topicId);
        event.setProgressType(progressType);
        event.setServerId(serverId);
        event.setFinish(isFinish);
        event.setAnimation(true);
        EventBus.getDefault().post(event);
    }


    private void sendAddTopicMessage(String topicId, String lastPageRefer, String lastPageMod) {
        // Publishing needs a logged-in user; without one the draft is marked failed and reported
        // as type -101.
        if (!LoginManager.INSTANCE.isLogin()) {
            AnimationVideoBoxFacade.markFailed(topicId);
            notifyUploadFailed(topicId);
            return;
        }
        // Dropping any pending add-topic message makes calls within the 1000 ms delay collapse to
        // the latest topic only.
        messageHandler.removeMessages(MSG_ADD_VIDEO_TOPIC);
        Message msg = new Message();
        msg.what = MSG_ADD_VIDEO_TOPIC;
        Bundle bundle = new Bundle();
        bundle.putString(MSG_TOPIC_ID_KEY, topicId);
        bundle.putString(MSG_LAST_PAGE_REFER, lastPageRefer);
        bundle.putString(MSG_LAST_PAGE_MOD, lastPageMod);
        msg.setData(bundle);
        messageHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * Runs on the Handler thread and locks the singleton. An empty topic id, a missing server id
     * or any state other than 2 cancels with type -100.
     */
    private synchronized void startAddVideoTopic(final String topicId, final String lastPageRefer, final String lastPageMod) {
        String serverId = AnimationVideoBoxFacade.getServerId(topicId);
        int state = AnimationVideoBoxFacade.getTaskState(topicId);
        Logger.info(TAG, "startAddVideoTopic  topicId = " + topicId + " serverId = " + serverId + " taskState = " + state);
        if (StringUtils2.isEmpty(topicId) || StringUtils2.isEmpty(serverId) || state != 2) {
            notifyCancelled(topicId);
            Logger.info(TAG, "startAddVideoTopic fail topicId = " + topicId + " serverId = " + serverId + " taskState = " + state);
            return;
        }
        // Moving to state 5 before dispatch means a repeat message for this topic fails the state
        // check above while the state reads 5.
        AnimationVideoBoxFacade.updateTaskState(topicId, 5);
        ThreadPoolManager.getComicExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.info(TAG, "start add topic request");
                    HashMap<String, String> params = new HashMap<>();
                    // The facade fills the request parameters from the stored draft record.
                    AnimationVideoBoxFacade.fillPublishParams(topicId, params);
                    Logger.info(TAG, "params: " + params);
                    GCVideoPublishResponse response = ApiClient.request(ApiClient.buildUrl("Animation/addUGCVideo"),
                            params, GCVideoPublishResponse.class);
                    if (response != null) {
                        // On success the state becomes 6, the published vid is stored, and the
                        // completion event (type 3, 100) is keyed by the server's vid rather than
                        // the local topic id.
                        if (response.isSuccess()) {
                            uploading = false;
                            Logger.info(TAG, "oldId:" + topicId + " newId:" + response.getVid());
                            AnimationVideoBoxFacade.updateTaskState(topicId, 6);
                            AnimationVideoBoxFacade.setPublishedVid(topicId, response.getData().getVid());
                            postProgress(response.getData().getVid(), 3, 100, true);
                            Logger.info(TAG, "completed,topicId:" + response.getVid());
                        } else {
                            uploading = false;
                            notifyFailed(topicId);
                            AnimationVideoBoxFacade.markFailed(topicId);
                            Logger.info(TAG, "submit topic error");
                        }
                    } else {
                        // A null response is reported as type -102 through notifyFailed, which
                        // also clears the busy flag.
                        notifyFailed(topicId);
                        AnimationVideoBoxFacade.markFailed(topicId);
                        Logger.info(TAG, "submit topic error");
                    }
                    // The next queued draft is scheduled after success, failure and an exception.
                    scheduleNextUpload();
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyFailed(topicId);
                    AnimationVideoBoxFacade.markFailed(topicId);
                    scheduleNextUpload();
                }
            }
        });
    }

    private void startUploadInBackground(final String topicId, final String lastPageRefer, final String lastPageMod) {
        // Moves doUpload off the calling thread; startUpload and the upload message branch both go
        // through here.
        ThreadPoolManager.getComicExecutor().execute(() -> doUpload(topicId, lastPageRefer, lastPageMod));
    }

    private Handler getHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // These stay null when the message carries no data bundle.
                String topicId = null;
                String lastPageRefer = null;
                String lastPageMod = null;
                Bundle extra = msg.getData();
                if (extra != null) {
                    topicId = extra.getString(MSG_TOPIC_ID_KEY);
                    lastPageRefer = extra.getString(MSG_LAST_PAGE_REFER);
                    lastPageMod = extra.getString(MSG_LAST_PAGE_MOD);
                }
                switch (msg.what) {
                    case MSG_ADD_VIDEO_TOPIC:
                        startAddVideoTopic(topicId, lastPageRefer, lastPageMod);
                        break;
                    case MSG_UPLOAD_TOPIC_BEAN:
                        startUploadInBackground(topicId, lastPageRefer, lastPageMod);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Reflects only the busy flag and does not query the draft store.
     */
    public boolean isUploading() {
        return uploading;
    }

    /**
     * An empty topic id is ignored and leaves the busy flag unchanged.
     */
    public void startUpload(String topicId, String lastPageRefer, String lastPageMod) {
        if (!StringUtils2.isEmpty(topicId)) {
            uploading = true;
            startUploadInBackground(topicId, lastPageRefer, lastPageMod);
        }
    }

}
