/*
 * Uploads one local image to the community picture endpoint and reports progress and outcome
 * through EventBus. uploadImage queues the work on ThreadManager's comic executor. A still image
 * has its bounds read, may be watermarked and rotated into a processed copy, and is then sent; a
 * GIF is only checked against the allowed size and sent as is. startUploadFormRequest posts the
 * file as a multipart form, blocking the calling thread, and fills the same ImageUploadEvent with
 * progress, URL and result code. Code 3 marks a local or network failure, code 5 an oversize GIF;
 * otherwise the server's error code is passed through.
 */
package com.qq.ac.android.library.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.qq.ac.android.network.NetworkManager;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.ImageMediaEntity;
import com.qq.ac.android.bean.httpresponse.TopicUploadPicResponse;
import com.qq.ac.android.core.appconfig.AppConfig;
import com.qq.ac.android.eventbus.event.ImageUploadEvent;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.thirdlibs.okhttp.ProgressRequestBody;
import com.qq.ac.android.utils.BitmapUtil;
import com.qq.ac.android.utils.FileUtil;
import com.qq.ac.android.utils.GsonUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.MediaUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class UploadManager {
    /**
     * Created on the first call to the synchronized getInstance and never reset; the public field
     * is null before that call.
     */
    public static UploadManager instance;
    private UploadManager() {
    }
    public static synchronized UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    /**
     * The from value becomes the type query parameter; uploadImage passes 1 for still images and 2
     * for GIFs.
     */
    public static String getUploadUrl(int from) {
        Map<String, String> urlParam = new HashMap<String, String>();
        urlParam.put("type", from + "");
        return RequestHelper.getRequestUrl("Community/uploadPic", urlParam);
    }

    public void uploadImage(final ImageMediaEntity entity, String uploadId) {
        // One event object is reused for every post of this upload. Subscribers therefore receive
        // the same instance, with its code, progress and URL overwritten over time.
        final ImageUploadEvent event = new ImageUploadEvent(uploadId);
        event.setCode(1);
        event.setImageId(entity.getId());
        ThreadManager.getComicExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // May be replaced by the path of a processed copy. The finally block compares it
                // with the entity's path so that only that copy is deleted.
                String path = entity.getPath();
                try {
                    //GIf图片直接读入
                    if (!entity.isGif()) {
                        String uploadUrl = getUploadUrl(1);
                        boolean isWaterMark = false;
                        long start = System.currentTimeMillis();
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // With inJustDecodeBounds the decode only fills outWidth and outHeight and
                        // returns null. finalBitmap therefore stays null unless a later step
                        // decodes the full image.
                        opts.inJustDecodeBounds = true;
                        Bitmap finalBitmap = BitmapFactory.decodeFile(path, opts);
                        LogUtil.logDebug("UploadManager", "run: time=" + (System.currentTimeMillis() - start));
                        // The recorded size is that of the file as stored, before any rotation
                        // below.
                        entity.setWidth(opts.outWidth);
                        entity.setHeight(opts.outHeight);
                        // A watermark is added only for a logged-in user when AppConfig enables
                        // it.
                        if (LoginManager.INSTANCE.isLogin() && AppConfig.isWaterMarkEnabled()) {
                            isWaterMark = true;
                            LogUtil.logDebug("UploadManager", "run: add water mark");
                            if (finalBitmap == null) {
                                finalBitmap = BitmapUtil.decodeBitmapFile(path);
                            }
                            // Thrown to reach the IOException handler, which posts code 3 with
                            // this message.
                            if (finalBitmap == null) {
                                throw new IOException("decode bitmap failed");
                            }
                            int bitmapWidth = finalBitmap.getWidth();
                            int alpha = AppConfig.getWaterMarkAlpha();
                            // The mark size follows the pixel width: 1080 gets the large mark, 720
                            // the mid one, and 480 or less the small one.
                            if (bitmapWidth > 960) {
                                finalBitmap = BitmapUtil.overlayBitmap(finalBitmap,
                                BitmapUtil.decodeRawResource(FrameworkApplication.getInstance(), R.drawable.water_large), alpha);
                            } else if (bitmapWidth > 480) {
                                finalBitmap = BitmapUtil.overlayBitmap(finalBitmap,
                                BitmapUtil.decodeRawResource(FrameworkApplication.getInstance(), R.drawable.water_mid), alpha);
                            } else {
                                finalBitmap = BitmapUtil.overlayBitmap(finalBitmap, BitmapUtil.decodeRawResource(FrameworkApplication.getInstance(), R.drawable.water_small), alpha);
                            }
                        }
                        // Rotation runs after watermarking, so the mark turns together with the
                        // image. Rotating needs a decoded bitmap, hence the second lazy decode
                        // when no watermark was drawn.
                        int rotate = MediaUtil.getRotateDegree(path);
                        if (rotate > 0) {
                            LogUtil.logDebug("UploadManager", "run: rotate");
                            if (finalBitmap == null) {
                                finalBitmap = BitmapUtil.decodeBitmapFile(path);
                            }
                            finalBitmap = BitmapUtil.rotateBitmap(finalBitmap, rotate);
                        }
                        // The third argument is true only when a watermark or rotation changed the
                        // bitmap.
                        path = MediaUtil.saveBitmap(finalBitmap, path, isWaterMark || rotate > 0);
                        startUploadFormRequest(path, uploadUrl, entity, event);
                    } else {
                        File file = new File(path);
                        try {
                            long byteLength = FileUtil.getFileSize(file);
                            // An oversize GIF ends the task with code 5 and no request. If the
                            // size cannot be read, the exception is printed and the upload still
                            // goes ahead.
                            if (byteLength > PublishPermissionManager.INSTANCE.getMaxGifSize()) {
                                event.setCode(5);
                                EventBus.getDefault().post(event);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String uploadUrl = getUploadUrl(2);
                        startUploadFormRequest(path, uploadUrl, entity, event);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    event.setCode(3);
                    event.setLocalPath(e.getMessage());
                    EventBus.getDefault().post(event);
                } finally {
                    // Runs on every exit, including the early GIF return, but deletes only when
                    // path no longer points at the entity's original file.
                    if (!TextUtils.equals(path, entity.getPath())) {
                        FileUtil.deleteFile(path);
                    }
                }
            }
        });
    }

    /**
     * Sends the file synchronously with OkHttp's execute, so it blocks the calling thread. It ends
     * by posting the event with a final code on both the normal and the exception path.
     */
    public void startUploadFormRequest(String filePath, String url, final ImageMediaEntity entity, final ImageUploadEvent event) {
        Response response = null;
        try {
            // Only gif, png, jpeg and jpg map to a media type; any other extension leaves it null.
            MediaType mediaType = null;
            String ext = MediaUtil.getFileExtension(filePath);
            if ("gif".equals(ext)) {
                mediaType = MediaType.parse("image/gif");
            } else if ("png".equals(ext)) {
                mediaType = MediaType.parse("image/png");
            } else if ("jpeg".equals(ext) || "jpg".equals(ext)) {
                mediaType = MediaType.parse("image/jpeg");
            }
            OkHttpClient okHttpClient = NetworkManager.Companion.getInstance().getOkHttpClient();
            ProgressRequestBody body = new ProgressRequestBody(mediaType, new File(filePath), (byteWrite, contentLength, isDone) -> {
                if (contentLength > 0) {
                    // The percentage is computed in long arithmetic before the int cast, so 512 of
                    // 2048 bytes gives 25. Each callback posts the event again.
                    event.setProgress((int) (byteWrite * 100 / contentLength));
                    EventBus.getDefault().post(event);
                } else {
                    LogUtil.logWarn("UploadManager", "startUploadFormRequest: contentLength smaller than 0=" + contentLength);
                }
            });
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("attach", filePath, body)
                    .build();
            final Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
            Call call = okHttpClient.newCall(request);
            response = call.execute();
            String result = response.body().string();
            LogUtil.logDebug("UploadManager", "startUploadFormRequest: result=" + result);
            TopicUploadPicResponse uploadPicResponse = GsonUtil.fromJson(result, TopicUploadPicResponse.class);
            if (uploadPicResponse != null) {
                if (uploadPicResponse.isSuccess()) {
                    entity.setPicUrl(uploadPicResponse.getPicUrl());
                    event.setUrl(uploadPicResponse.getPicUrl());
                }
                // The server's error code is copied whether or not the upload succeeded. The URL
                // is set only on success, and data.msg, when present, goes into the local path
                // field.
                event.setCode(uploadPicResponse.getErrorCode());
                if (uploadPicResponse.data != null) {
                    event.setLocalPath(uploadPicResponse.data.msg);
                }
            } else {
                // A body that Gson could not turn into a response object is treated as failure
                // code 3.
                event.setCode(3);
            }
            EventBus.getDefault().post(event);
        } catch (Exception e) {
            e.printStackTrace();
            event.setCode(3);
            EventBus.getDefault().post(event);
        } finally {
            // Once a response exists it is closed on every path, releasing the connection; a
            // failure while closing is only printed.
            try {
                if (response != null) {
                    response.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
