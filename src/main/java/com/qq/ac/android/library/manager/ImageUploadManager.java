/*
 * Uploads one picture to the community upload endpoint on a background pool and reports every
 * stage through a single ImageUploadEvent posted on the EventBus. upload runs on the comic
 * executor: a GIF is size-checked and sent as it is, while other images may be watermarked and
 * rotated, go through VideoHelper's compression, and may end up in a temporary file deleted
 * afterwards. performUploadRequest then builds a multipart request from the content URI or from a
 * file, runs it synchronously on the shared OkHttp client and copies the server's answer into the
 * event. The same event object is changed and reposted for progress, failure and the final result.
 */
package com.qq.ac.android.library.manager;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import app.dialog2.ApiClient;
import app.log.LogsManager;
import com.qq.ac.android.thirdlibs.okhttp.ProgressRequestBody;
import app.user.UserPrefs;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.album.upload.event.ImageUploadEvent;
import com.qq.ac.android.bean.ImageMediaEntity;
import com.qq.ac.android.bean.httpresponse.TopicUploadPicResponse;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.network.NetworkManager;
import com.qq.ac.android.utils.BitmapUtils;
import com.qq.ac.android.utils.FileUtils;
import com.qq.ac.android.utils.JsonUtils;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.MediaUtils;
import com.qq.ac.android.utils.VideoHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageUploadManager {
    private static ImageUploadManager instance;

    private ImageUploadManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ImageUploadManager getInstance() {
        if (instance == null) {
            instance = new ImageUploadManager();
        }
        return instance;
    }

    public void upload(final ImageMediaEntity entity, String imgTag) {
        // This one event follows the image from start to end and carries the caller's tag and the
        // entity id on every post.
        final ImageUploadEvent uploadEvent = new ImageUploadEvent(imgTag);
        uploadEvent.setUploadingState();
        uploadEvent.setImageId(entity.getId());
        ThreadPoolManager.getComicExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String path = entity.getPath();
                try {
                    // 如果超过大小上限就显示文件大小超过
                    if (entity.isGif()) {
                        File file = new File(path);
                        try {
                            long length = FileUtils.getFileSize(file);
                            if (length > PublishPermissionManager.INSTANCE.getMaxImageBytes()) {
                                uploadEvent.setUploadOversizeFailedState();
                                EventBus.getDefault().post(uploadEvent);
                                return;
                            }
                        } catch (Exception e) {
                            // A failure while measuring the size is only printed, and the GIF is
                            // still uploaded.
                            e.printStackTrace();
                        }
                        // GIFs use upload type 2 and skip watermarking, rotation and compression,
                        // so the original file is sent.
                        String url = getUploadUrl(2);
                        performUploadRequest(path, url, entity, uploadEvent);
                        return;
                    }
                    // Becomes true only when a watermark or rotation produced a new bitmap, and is
                    // handed to VideoHelper's compression as its flag; bitmap stays null when
                    // neither edit applies.
                    boolean performCompress = false;
                    String url = getUploadUrl(1);
                    Bitmap bitmap = null;

                    // The watermark is added only when logged in and the first-run flag
                    // is set.
                    if (LoginManager.INSTANCE.isLoggedIn() && UserPrefs.isAppFirstRun()) {
                        Bitmap waterBitmap = null;
                        LogUtil.info("UploadManager", "run: add water mark");
                        performCompress = true;
                        Bitmap sourceBitmap = getBitmap(path, null);
                        int width = sourceBitmap.getWidth();
                        int level = UserPrefs.getUserLevel();
                        // The watermark follows the source width: above 960 px the large one,
                        // above 480 px the middle one, otherwise the small one, so a 720 px wide
                        // image gets the middle mark.
                        if (width > 960) {
                            waterBitmap = BitmapUtils.overlayBitmap(FrameworkApplication.getInstance(), sourceBitmap, BitmapUtils.decodeResource(FrameworkApplication.getInstance(), com.qq.ac.android.DrawableRes2.water_large), level);
                        } else if (width > 480) {
                            waterBitmap = BitmapUtils.overlayBitmap(FrameworkApplication.getInstance(), sourceBitmap, BitmapUtils.decodeResource(FrameworkApplication.getInstance(), com.qq.ac.android.DrawableRes2.water_mid), level);
                        } else {
                            waterBitmap = BitmapUtils.overlayBitmap(FrameworkApplication.getInstance(), sourceBitmap, BitmapUtils.decodeResource(FrameworkApplication.getInstance(), com.qq.ac.android.DrawableRes2.water_small), level);
                        }

                        bitmap = waterBitmap;
                    }
                    int rotation = MediaUtils.getExifRotation(FrameworkApplication.getInstance(), path, entity.getUri(), entity.supportScopeStorage());
                    if (rotation > 0) {
                        LogUtil.info("UploadManager", "run: rotate=" + rotation);
                        performCompress = true;
                        Bitmap rotateBitmap = null;
                        // Starts from the watermarked bitmap when there is one, so both edits land
                        // in the same image; otherwise the source is decoded first.
                        rotateBitmap = getBitmap(path, bitmap);
                        bitmap = BitmapUtils.rotateBitmap(rotateBitmap, rotation);
                    }
                    // The URI branch serves scoped-storage entities that carry a URI; the returned
                    // path replaces the original one and is what gets uploaded.
                    if (entity.supportScopeStorage() && entity.getUri() != null) {
                        path = VideoHelper.compressImageFromUri(bitmap, path, entity.getUri(), performCompress);
                    } else {
                        path = VideoHelper.compressImage(bitmap, path, performCompress);
                    }
                    performUploadRequest(path, url, entity, uploadEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                    uploadEvent.setUploadFailedState();
                    uploadEvent.setException(e.getMessage());
                    EventBus.getDefault().post(uploadEvent);
                } finally {
                    // A path other than the entity's own is a file written by compression, so it
                    // is deleted whether the upload succeeded or failed; the entity's original
                    // path is left alone.
                    if (!TextUtils.equals(path, entity.getPath())) {
                        FileUtils.deleteFile(path);
                    }
                }
            }

            private Bitmap getBitmap(String path, Bitmap bitmap) throws FileNotFoundException {
                Bitmap result;
                // Reuses a bitmap made by an earlier step; otherwise decodes from the content URI
                // for scoped-storage entities or from the file path.
                if (bitmap == null) {
                    if(entity.supportScopeStorage()) {
                        result = BitmapUtils.decodeStreamToBitmap(VideoHelper.openUriStream(entity.getUri()));
                    }else{
                        result = BitmapUtils.decodeFileToBitmap(path);
                    }
                } else {
                    result = bitmap;
                }

                return result;
            }
        });
    }

    private static Request buildUploadRequestFromUri(String url, String fileName, Uri uri, ImageUploadEvent uploadEvent, MediaType mediaType) throws IOException {
        InputStream inputStream = VideoHelper.openUriStream(uri);
        // A URI that cannot be opened yields no request, and the caller posts a failure for it.
        if(inputStream == null){
            return null;
        }
        InputStream inputStream2 = inputStream;
        // Counting reads the first stream to its end, so a second stream is opened for the body to
        // send from the start.
        long length = VideoHelper.countStreamBytes(inputStream2);
        InputStream inputStream3 = VideoHelper.openUriStream(uri);
        return buildUploadRequest(url,  fileName,  mediaType,  inputStream3,  length,  uploadEvent);
    }

    private static Request buildUploadRequestFromFile(String url, String fileName, ImageUploadEvent uploadEvent, MediaType mediaType) throws FileNotFoundException {
        InputStream inputStream = new FileInputStream(new File(fileName));
        // The file length becomes the body's content length, which the progress percentage divides
        // by.
        long length = new File(fileName).length();
        return buildUploadRequest(url, fileName, mediaType, inputStream, length, uploadEvent);
    }

    private static Request buildUploadRequest(String url, String fileName, MediaType fileType, InputStream inputStream, long contentLength, ImageUploadEvent uploadEvent) {
        // Each progress report from the body updates and reposts the same event.
        ProgressRequestBody fileBody = new ProgressRequestBody(fileType, inputStream, contentLength, (bytesWritten, totalSize, done) -> updateUploadProgress(uploadEvent, bytesWritten, totalSize, done));
        // The server receives the image as the single form field "attach", named with the given
        // file path.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("attach", fileName, fileBody)
                .build();
        return new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
    }

    public static String getUploadUrl(int type) {
        HashMap<String, String> params = new HashMap<>();
        // upload passes 1 for still images and 2 for GIFs; the returned string is used directly as
        // the request URL.
        params.put("type", type + "");
        return ApiClient.post("Community/uploadPic", params);
    }

    private static void updateUploadProgress(ImageUploadEvent uploadEvent, long bytesWritten, long totalSize, boolean done) {
        if (totalSize > 0) {
            // Multiplying as long before dividing keeps precision and avoids int overflow on large
            // files: 3000 of 12000 bytes gives 300000 / 12000 = 25. A total of zero or less would
            // divide by zero, so that case only logs.
            int progress = (int) ((bytesWritten * 100L) / totalSize);
            uploadEvent.setProgress(progress);
            EventBus.getDefault().post(uploadEvent);
        } else {
            LogUtil.warn("UploadManager", "startUploadFormRequest: contentLength smaller than 0=" + totalSize);
        }
    }

    public void performUploadRequest(String fileName, String url, ImageMediaEntity entity, ImageUploadEvent uploadEvent) {
        Response response = null;
        try {
            MediaType imageType = null;

            String extension = VideoHelper.getFileExtension(fileName);
            // Any extension other than gif, png, jpeg or jpg leaves imageType null.
            if ("gif".equals(extension)) {
                imageType = MediaType.parse("image/gif");
            } else if ("png".equals(extension)) {
                imageType = MediaType.parse("image/png");
            } else if ("jpeg".equals(extension) || "jpg".equals(extension)) {
                imageType = MediaType.parse("image/jpeg");
            }

            OkHttpClient okHttpClient = NetworkManager.Companion.getInstance().getOkHttpClient();

            Request request;
            // A name still equal to the entity's path means no compressed copy was written, and a
            // scoped-storage entity is then read through its URI instead of as a file.
            if (entity.supportScopeStorage() && TextUtils.equals(fileName, entity.getPath())) {
                request = buildUploadRequestFromUri(url, fileName, entity.getUri(), uploadEvent, imageType);
            } else {
                request = buildUploadRequestFromFile(url, fileName, uploadEvent, imageType);
            }
            // Only the URI builder returns null, when its URI cannot be opened.
            if(request == null){
                uploadEvent.setRetMsg("网络异常，请稍后重试");
                uploadEvent.setUploadFailedState();
                EventBus.getDefault().post(uploadEvent);
                return;
            }

            // execute blocks until the response arrives; upload calls this on a pool thread.
            response = okHttpClient.newCall(request).execute();

            String result = response.body().string();
            LogUtil.info("UploadManager", "startUploadFormRequest: result=" + result);
            TopicUploadPicResponse res = JsonUtils.fromJson(result, TopicUploadPicResponse.class);
            // Only a successful answer supplies a picture URL, while result code and message are
            // copied in either case; a body that does not parse sets the failed state instead.
            if (res != null) {
                if (res.isSuccess()) {
                    entity.setPicUrl(res.getPicUrl());
                    uploadEvent.setPicUrl(res.getPicUrl());
                }
                uploadEvent.setResultCode(res.getErrorCode());
                uploadEvent.setRetMsg(res.msg);
            } else {
                uploadEvent.setUploadFailedState();
            }
            EventBus.getDefault().post(uploadEvent);
        } catch (Exception e) {
            LogsManager.instance.reportException("UploadManager", e, null);
            uploadEvent.setRetMsg("网络异常，请稍后重试");
            uploadEvent.setUploadFailedState();
            EventBus.getDefault().post(uploadEvent);
        } finally {
            // Closing the response releases the connection whether the call succeeded or threw
            // while reading.
            if (response != null) {
                try {
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogsManager.debug("UploadManager", "startUploadFormRequest: upload finish:" + uploadEvent);
        }
    }
}
