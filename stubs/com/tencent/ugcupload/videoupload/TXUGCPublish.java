package com.tencent.ugcupload.videoupload;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the cloud video-upload SDK's publisher. No cloud storage service is reachable here,
 * so a publish with a readable video file cannot start: publishVideo answers
 * {@link #ERR_UPLOAD_UNAVAILABLE} (or {@link #ERR_FILE_NOT_FOUND} for a missing file) and the
 * listener is never called.
 */
public class TXUGCPublish {

    public static final int ERR_FILE_NOT_FOUND = 1002;
    public static final int ERR_UPLOAD_UNAVAILABLE = 1003;

    private final Context context;
    private final String customKey;
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;

    public TXUGCPublish(Context context, String customKey) {
        this.context = context;
        this.customKey = customKey;
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        if (param == null || param.videoPath == null || !new File(param.videoPath).isFile()) {
            return ERR_FILE_NOT_FOUND;
        }
        return ERR_UPLOAD_UNAVAILABLE;
    }
}
