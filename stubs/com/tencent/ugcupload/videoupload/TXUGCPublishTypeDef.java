package com.tencent.ugcupload.videoupload;

import com.tencent.ugcupload.videoupload.impl.UploadResumeDefaultController;

/**
 * Stand-in for the cloud video-upload SDK's request, result and listener types.
 */
public final class TXUGCPublishTypeDef {

    private TXUGCPublishTypeDef() {
    }

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }

    public static final class TXPublishParam {
        public String signature;
        public String videoPath;
        public String coverPath;
        public UploadResumeDefaultController uploadResumeController;
    }

    public static final class TXPublishResult {
        public int retCode;
        public String videoId;
    }
}
