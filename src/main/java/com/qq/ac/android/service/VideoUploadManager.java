/*
 * Publishes a video topic in up to three steps and then moves to the next pending topic.
 * startUpload either first uploads a video frame as a cover through a multipart OkHttp request, or
 * goes straight to uploading the video file through QCloudUploadManager on the comic executor.
 * Once the file is stored, a Handler message fires 1000 ms later and addTopic sends
 * Community/addTopic on the executor. Topic data is read and written through TopicBoxFacade keyed
 * by topic id, each stage posts a ChapterViewState on EventBus, and failures copy the topic into
 * the publish editor's drafts. After each add attempt, the next pending topic starts 3000 ms later
 * through the Handler.
 */
package com.qq.ac.android.service;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.bean.httpresponse.TopicAddResponse;
import com.qq.ac.android.bean.httpresponse.TopicUploadPicResponse;
import com.qq.ac.android.community.publish.data.PostTagDraft;
import com.qq.ac.android.community.publish.data.PublishEditDraft;
import com.qq.ac.android.community.publish.edit.viewmodel.PublishEditViewModel;
import com.qq.ac.android.community.publish.tag.viewmodel.PostTagSelectModel;
import com.qq.ac.android.community.publish.tag.viewmodel.bean.TagDetail;
import com.qq.ac.android.library.db.facade.TopicBoxFacade;
import com.qq.ac.android.library.manager.ImageUploadManager;
import com.qq.ac.android.library.manager.ThreadPoolManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.network.NetworkManager;
import com.qq.ac.android.utils.JsonUtils;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.MediaUtils;
import com.qq.ac.android.utils.VideoHelper;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.videoupload.QCloudUploadManager;

import app.event3.ChapterViewState;
import app.publish.TopicBeaconReporter;
import app.dialog2.ApiClient;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class VideoUploadManager {
    private static VideoUploadManager instance;
    /**
     * Set by startUpload and cleared by the notify methods and by add-topic responses; executor
     * and handler threads write it, and isUploading reads it.
     */
    private boolean uploading = false;

    private VideoUploadManager() {
    }

    /**
     * Lazily creates the single instance; the Handler field is built with it, so it binds to the
     * looper of the thread that makes the first call.
     */
    public static synchronized VideoUploadManager getInstance() {
        if (instance == null) {
            instance = new VideoUploadManager();
        }
        return instance;
    }

    /**
     * Bundle key for the topic id; requestTopicUpload writes the same text as a literal, so the
     * two must stay equal.
     */
    private static final String MSG_TOPIC_ID_KEY = "MSG_TOPIC_ID_KEY";
    /**
     * Sends ADD_TOPIC to addTopic and START_UPLOAD_VIDEO to runTopicUploadAsync. The page refer
     * and mod fields ride in every bundle so that addTopic can pass them to TopicBeaconReporter
     * after a successful post.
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
                    addTopic(topicId, lastPageRefer, lastPageMod);
                    break;
                case MESSAGE_START_UPLOAD_VIDEO:
                    runTopicUploadAsync(topicId, lastPageRefer, lastPageMod);
                    break;
            }
        }
    };

    private static final String MSG_LAST_PAGE_REFER = "MSG_LAST_PAGE_REFER";
    private static final String MSG_LAST_PAGE_MOD = "MSG_LAST_PAGE_MOD";

    /**
     * An empty id is ignored. When the topic's stored attach is null or empty, a cover is uploaded
     * first, which then leads to the video step; any other value goes straight to the video step
     * on the executor.
     */
    public void startUpload(String topicId, String lastPageRefer, String lastPageMod) {
        if (StringFormatUtils.isEmptyOrNull(topicId)) {
            return;
        }
        uploading = true;

        String topCover = TopicBoxFacade.getTopicAttach(topicId);
        if (StringFormatUtils.isEmptyOrNull(topCover) && !"[]".equals(topCover)) {
            uploadCover(topicId, lastPageRefer, lastPageMod);
        } else {
            runTopicUploadAsync(topicId, lastPageRefer, lastPageMod);
        }
    }

    /**
     * upload topic cover
     */
    private void uploadCover(final String topicId, final String lastPageRefer, final String lastPageMod) {
        // All cover work, including the blocking OkHttp call, runs on the comic executor.
        ThreadPoolManager.getComicExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.debug(TAG, "uploadCover topicId = " + topicId);
                    String localVideoPath = TopicBoxFacade.getTopicLocalVideoPath(topicId);
                    Uri mVideoUri = TopicBoxFacade.getTopicVideoUri(topicId);
                    // A frame is taken from the local path or the Uri. Stage 1 at 0 percent is
                    // posted before the frame is checked, and a null frame then posts -100 and
                    // stops.
                    Bitmap bitmap  = VideoHelper.getVideoFrame(FrameworkApplication.getInstance(), localVideoPath, mVideoUri);
                    postProgress(null, 1, 0, TopicBoxFacade.isTopicSuccessful(topicId));
                    if (bitmap == null) {
                        notifyCancelled(topicId);
                        return;
                    }
                    String newImg = VideoHelper.saveBitmapToFile(bitmap, VideoHelper.coverTempFileName);
                    // The same saved JPEG is sent twice in one form, once as an explicit attach
                    // part and once as a file part, both named by the temp file path.
                    MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");
                    String url = ImageUploadManager.getUploadUrl(1);
                    OkHttpClient client = NetworkManager.Companion.getInstance().getOkHttpClient();
                    File image = new File(newImg);
                    RequestBody imageBody = RequestBody.create(MEDIA_TYPE_JPEG,image);
                    //设置Field属性
                    MultipartBody postBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addPart(Headers.of("Content-Disposition", "form-data; name=\"attach\"; filename=\"" + newImg + "\""),
                                    RequestBody.create(MEDIA_TYPE_JPEG, image))
                            .addFormDataPart("file", newImg, imageBody)
                            .build();
                    //设置完整的请求体
                    Request.Builder requestBuilder = new Request.Builder()
                            .url(url)
                            .post(postBody);
                    Request request = requestBuilder.build();
                    // execute() blocks. The whole body is read into a string before the response
                    // is closed, and an I/O failure falls into the catch, which posts -100.
                    Response response = client.newCall(request).execute();
                    String result = response.body().string();
                    response.close();
                    LogUtil.info(TAG,"run: "+result);
                    TopicUploadPicResponse resp = JsonUtils.fromJson(result, TopicUploadPicResponse.class);
                    // A null or unsuccessful parse result cancels with -100; only success moves
                    // on.
                    if (resp == null) {
                        notifyCancelled(topicId);
                    } else if (resp.isSuccess()) {
                        LogUtil.debug(TAG, "uploadCover SUCCESS path = " + newImg);
                        // The cover's URL becomes the box's attach (read back by startUpload) and
                        // the local cover file is kept with it; then the video file upload starts.
                        TopicBoxFacade.setTopicExtraInfo(topicId, resp.getPicUrl());
                        TopicBoxFacade.setTopicServerVideoId(topicId, newImg);
                        // Goes through the handler instead of calling uploadVideoFile directly;
                        // the handler then hands the work back to the executor.
                        requestTopicUpload(topicId, lastPageRefer, lastPageMod);
                    } else {
                        LogUtil.debug(TAG, "uploadCover error");
                        notifyCancelled(topicId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyCancelled(topicId);
                }
            }
        });
    }

    /**
     * Drops any pending start message so at most one is queued, then posts without delay.
     */
    private void requestTopicUpload(String topicId, String lastPageRefer, String lastPageMod) {
        handler.removeMessages(MESSAGE_START_UPLOAD_VIDEO);

        Message msg = new Message();
        msg.what = MESSAGE_START_UPLOAD_VIDEO;
        Bundle bundle = new Bundle();
        bundle.putString("MSG_TOPIC_ID_KEY", topicId);
        bundle.putString(MSG_LAST_PAGE_REFER, lastPageRefer);
        bundle.putString(MSG_LAST_PAGE_MOD, lastPageMod);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    private void runTopicUploadAsync(String topicId, String lastPageRefer, String lastPageMod) {
        ThreadPoolManager.getComicExecutor().execute(()->uploadVideoFile(topicId, lastPageRefer, lastPageMod));
    }

    /**
     * Runs on the executor. If the topic's extra info is already set, the file upload is skipped:
     * status 2 is written and the add step scheduled. Otherwise the video is uploaded and the
     * listener drives the next steps.
     */
    private void uploadVideoFile(String topicId, String lastPageRefer, String lastPageMod) {
        try {
            String serverId = TopicBoxFacade.getTopicExtraInfo(topicId);
            if (!StringFormatUtils.isEmptyOrNull(serverId)) {
                TopicBoxFacade.setTopicStatue(topicId,2);
                scheduleAddTopic(topicId, lastPageRefer, lastPageMod);
            } else {
                // When MediaUtils.isFeatureDisabled() is true, the video is first downloaded
                // through TopicBoxFacade; otherwise the stored local path is used.
                String videoPath = MediaUtils.isFeatureDisabled() ? TopicBoxFacade.downloadTopicVideo(topicId) : TopicBoxFacade.getTopicLocalVideoPath(topicId);
                final QCloudUploadManager.Builder builder = QCloudUploadManager.ManagerCompanion.newBuilder();
                builder.setVideoPath(videoPath)
                        .setIgnoredInt(0)
                        .setIgnoredLong(StringFormatUtils.parseLong(LoginManager.INSTANCE.getOpenKey()))
                        .setListener(new QCloudUploadManager.UploadListener2() {

                            @Override
                            public void onUploadProgress(String result, float progress) {
                                // Converts the fraction to a whole percent by truncation, so 0.999
                                // gives 99. Every callback is posted, whatever its path, with a
                                // null title.
                                int currProgress = (int) (progress * 100);
                                postProgress(null, 1, currProgress, true);
                            }

                            @Override
                            public void onUploadSuccess(String videoId, String cosUrl) {
                                LogUtil.debug(TAG, "upload video UPLOADING_SUCCESS");
                                // Status 2 and the returned signature value are stored before
                                // scheduling; addTopic runs 1000 ms later and reads the extra info
                                // and source type again from TopicBoxFacade.
                                TopicBoxFacade.setTopicStatue(topicId, 2);
                                TopicBoxFacade.setTopicCover(topicId, builder.getCoverPath());
                                TopicBoxFacade.setTopicSignatureField(topicId, cosUrl);
                                scheduleAddTopic(topicId, lastPageRefer, lastPageMod);
                                // Stage 2 at 100 percent, titled with the local topic id.
                                // isTopicSuccessful fills the visibility slot and
                                // hasTopicExtraType fills the isGame slot of postEvent.
                                postUploadEvent(topicId, 2, 100, TopicBoxFacade.isTopicSuccessful(topicId), TopicBoxFacade.hasTopicExtraType(topicId), TopicBoxFacade.getTopicTagNames(topicId));
                            }

                            @Override
                            public void onUploadError(String filePath, int code) {
                                // Notify runs before deleteTopicBox, so saveDraft reads the
                                // topic's fields first.
                                notifyFileUploadError(topicId);
                                TopicBoxFacade.deleteTopicBox(topicId);
                            }
                        })
                        .setResumeEnabled(true)
                        .setContext(FrameworkApplication.getInstance())
                        .build()
                        .upload();
            }
        } catch (Exception e) {
            // An exception posts -102 after saving the draft; the box is kept, and this path
            // schedules no next topic.
            e.printStackTrace();
            notifyUploadError(topicId);
            LogUtil.debug(TAG, "upload video task failure");
        }
    }

    /**
     * The three notify methods save an editor draft, clear the uploading flag and post a stage
     * code at 0 percent with a null title (-100 here, -101 for file errors, -102 for other
     * errors); visibility comes from isTopicSuccessful.
     */
    private void notifyCancelled(String topicId) {
        saveDraft(topicId);
        uploading = false;
        postProgress(null, -100, 0, TopicBoxFacade.isTopicSuccessful(topicId));
    }

    private void notifyUploadError(String topicId) {
        saveDraft(topicId);
        uploading = false;
        postProgress(null, -102, 0, TopicBoxFacade.isTopicSuccessful(topicId));
    }

    /**
     * upload video file error
     */
    private void notifyFileUploadError(String topicId) {
        saveDraft(topicId);
        uploading = false;
        postProgress(null, -101, 0, TopicBoxFacade.isTopicSuccessful(topicId));
    }

    /**
     * Plain progress events carry no tag names, and isGame is false.
     */
    private void postProgress(String title, int startPosition, int endPosition, boolean visibility) {
        postEvent(title, null, startPosition, endPosition, visibility, false, null);
    }

    private void postUploadEvent(String title, int startPosition, int endPosition, boolean visibility, boolean isGame, String tagNames) {
        postEvent(title, null, startPosition, endPosition, visibility, isGame, tagNames);
    }

    /**
     * startPosition carries the stage code and endPosition the percent; isGame is stored through
     * setLoading and the tag names through setSubtitle.
     */
    private void postEvent(String title, String tag, int startPosition, int endPosition, boolean visibility, boolean isGame, String tagNames) {
        ChapterViewState event = new ChapterViewState();
        event.setEndPosition(endPosition);
        event.setTitle(title);
        event.setStartPosition(startPosition);
        event.setTag(tag);
        event.setVisible(visibility);
        event.setLoading(isGame);
        event.setSubtitle(tagNames);
        EventBus.getDefault().post(event);
    }

    /**
     * Copies a failed topic into the publish editor's drafts: content, video url and local path
     * under the normal_topic key, and tags under topic_image_text_video. Topics of content type 1
     * are skipped entirely.
     */
    private void saveDraft(String topicId) {
        int contentType = TopicBoxFacade.getTopicContentType(topicId);
        if (contentType == 1) {
            return;
        }
        String content = TopicBoxFacade.getTopicContent(topicId);
        String videoId = TopicBoxFacade.getTopicVideoUrl(topicId);
        String videoPath = TopicBoxFacade.getTopicLocalVideoPath(topicId);
        PublishEditDraft editDraft = new PublishEditDraft();
        editDraft.setContent(content);
        editDraft.setVideoId(videoId);
        editDraft.setVideoPath(videoPath);
        PublishEditViewModel.Companion.saveDraftByKey("normal_topic", editDraft);

        Type collectionType = new TypeToken<ArrayList<TagDetail>>() {
        }.getType();
        String tagid = TopicBoxFacade.getTopicTagIds(topicId);
        PostTagDraft tagDraft = new PostTagDraft();
        // The stored tag ids are parsed as a JSON list of TagDetail; a null result leaves the
        // draft's tag list empty, but the tag draft is still saved.
        ArrayList<TagDetail> tags = (ArrayList<TagDetail>) JsonUtils.fromJsonWithType(tagid, collectionType);
        if(tags != null) {
          tagDraft.getSelectTagList().addAll(tags);
        }

        PostTagSelectModel.PostTagDraftHelper.saveDraftFor(tagDraft, "topic_image_text_video");
    }

    /**
     * A logged-out user gets -101 (the draft is saved first) and the box deleted. Otherwise only
     * the newest add request is kept: a pending ADD_TOPIC message, even one for another topic, is
     * removed before a new one is sent 1000 ms later.
     */
    private void scheduleAddTopic(String topicId, String lastPageRefer, String lastPageMod) {
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            notifyFileUploadError(topicId);
            TopicBoxFacade.deleteTopicBox(topicId);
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
     * Runs on the handler thread and is synchronized. It needs a non-empty id, non-empty extra
     * info and source type 2, or it posts -100. Status 5 is stored, then the post request runs on
     * the executor.
     */
    private synchronized void addTopic(final String topicId, final String lastPageRefer, final String lastPageMod) {
        String serverId = TopicBoxFacade.getTopicExtraInfo(topicId);
        int taskState = TopicBoxFacade.getTopicSourceType(topicId);
        LogUtil.debug(TAG, "startAddVideoTopic " + " topicId = " + topicId + " serverId = " + serverId + " taskState = " + taskState);
        if (StringFormatUtils.isEmptyOrNull(topicId) || StringFormatUtils.isEmptyOrNull(serverId) || taskState != 2) {
            notifyCancelled(topicId);
            LogUtil.debug(TAG, "startAddVideoTopic fail topicId = " + topicId + " serverId = " + serverId + " taskState = " + taskState);
            return;
        }

        TopicBoxFacade.setTopicStatue(topicId, 5);
        ThreadPoolManager.getComicExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.debug(TAG, "start add topic request");
                    HashMap<String, String> params = new HashMap<>();
                    TopicBoxFacade.fillTopicPostParams(topicId, params);

                    String url = ApiClient.buildUrl("Community/addTopic");
                    // Blocking request on the executor, with parameters filled entirely from the
                    // stored box by fillTopicPostParams.
                    TopicAddResponse response = ApiClient.request(url, params, TopicAddResponse.class);
                    if (response != null) {
                        if (response.isSuccess()) {
                            uploading = false;
                            LogUtil.debug(TAG, "oldId:" + topicId + " newId:" + response.data.topicId);
                            // These values are read before the status becomes 6 and the video is
                            // renamed to the server topic id, so the event reflects the record as
                            // it stood before those writes.
                            boolean isGame = TopicBoxFacade.isTopicSuccessful(topicId);
                            boolean hasExtraType = TopicBoxFacade.hasTopicExtraType(topicId);
                            String tagNames = TopicBoxFacade.getTopicTagNames(topicId);
                            TopicBoxFacade.setTopicStatue(topicId, 6);
                            TopicBoxFacade.renameTopicVideo(topicId, response.data.topicId);
                            // Stage 3 is titled with the server topic id, not the local one. The
                            // page refer and mod carried through the messages are then reported
                            // with that id.
                            postUploadEvent(response.data.topicId, 3, 100, isGame, hasExtraType, tagNames);
                            LogUtil.debug(TAG, "completed,topicId:" + response.data.topicId);
                            TopicBeaconReporter.TopicParams topicParams = new TopicBeaconReporter.TopicParams(response.getTopicId(), "video", lastPageRefer, lastPageMod);
                            TopicBeaconReporter.reportTopic(topicParams);
                        } else {
                            uploading = false;
                            notifyUploadError(topicId);
                            TopicBoxFacade.deleteTopicBox(topicId);
                            LogUtil.debug(TAG, "submit topic error");
                        }
                    } else {
                        // A null response is treated like a rejection.
                        notifyUploadError(topicId);
                        TopicBoxFacade.deleteTopicBox(topicId);
                        LogUtil.debug(TAG, "submit topic error");
                    }
                    // Reached after both success and rejection. An exception takes the catch
                    // below, which also continues the queue.
                    scheduleNextVideoUpload();
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyUploadError(topicId);
                    // An exception also deletes the box after the draft is saved, and the queue
                    // still moves on.
                    TopicBoxFacade.deleteTopicBox(topicId);
                    scheduleNextVideoUpload();
                }
            }
        });
    }

    private static final String TAG = "VideoUploadManager";
    private static final int MESSAGE_ADD_TOPIC = 1000;
    private static final int MESSAGE_START_UPLOAD_VIDEO = 2000;

    /**
     * Starts the next pending topic 3 s later through the handler. If there is no next id, the
     * chain ends.
     */
    private void scheduleNextVideoUpload() {
        final String nextId = TopicBoxFacade.getRewardTopicInfo();
        if (!StringFormatUtils.isEmptyOrNull(nextId)) { //检查下一个序号的视频
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // Runs on the handler thread; startUpload moves the cover or video work back
                    // onto the executor.
                    startUpload(nextId, null, null);
                    LogUtil.debug(TAG, "start next nextId = " + nextId);
                }
            };
            handler.postDelayed(task, 3000/*3秒后再检测*/);
        }
    }

    public boolean isUploading() {
        return uploading;
    }
}
