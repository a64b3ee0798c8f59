/*
 * Builds and submits one video-file upload to the HwEngineProxy upload engine and passes its
 * outcome to a listener. A Builder collects the context, user id, debug flag, priority, file path,
 * cover URL and listener. build() hands the Builder to the private constructor, which sets up the
 * engine once per process through the static initialized flag and then keeps the Builder.
 * startUpload() checks the file, assembles an UploadFile around a callback from createCallback(),
 * and submits it. Failures from the submit step, and failure, progress and success from the engine
 * callback, all go through the notify methods, which do nothing when no listener is set.
 */
package com.qq.ac.android.service;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.qq.ac.lib.player.controller.util.LogUtils;
import com.tencent.highway.HwEngineProxy;
import com.tencent.highway.api.ApplyVidInfo;
import com.tencent.highway.api.IUploadCallBack;
import com.tencent.highway.api.IUploadLog;
import com.tencent.highway.transaction.ApplyResult;
import com.tencent.highway.transaction.FailResult;
import com.tencent.highway.transaction.ProgressResult;
import com.tencent.highway.transaction.UploadFile;
import com.tencent.highway.transaction.UploadResult;
import com.tencent.highway.transaction.VideoUploadInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class UploadManager {

    /**
     * Process-wide guard set at the end of initEngine, so later UploadManager instances skip
     * engine setup and their own debug flag is ignored.
     */
    public static boolean initialized;
    /**
     * Holds every per-upload setting; startUpload, the callback and the notify methods all read
     * from it.
     */
    public Builder builder;

    /**
     * 新建Builder来构造UploadManager
     */
    public static Builder newBuilder() {
        return new Builder();
    }


    public static class Builder {

        public Context context;
        public Long uin;
        public boolean debug;
        public int priority;
        public String filePath;
        public String coverUrl;
        public IUpload listener;

        public final Context getContext() {
            return context;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public final Long getUin() {
            return uin;
        }

        public Builder setUin(Long uin) {
            this.uin = uin;
            return this;
        }

        public final boolean isDebug() {
            return debug;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Maps the int to an engine priority: 0 is high, 1 is medium, and any other value,
         * negatives included, is low. For example, setPriority(5) gives PRIORITY_LOW, and the
         * unset default of 0 gives PRIORITY_HIGH.
         */
        public final UploadFile.UploadPriority getPriority() {
            switch (priority) {
                case 0:
                    return UploadFile.UploadPriority.PRIORITY_HIGH;
                case 1:
                    return UploadFile.UploadPriority.PRIORITY_MEDIUM;
                default:
                    return UploadFile.UploadPriority.PRIORITY_LOW;
            }
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public final String getFilePath() {
            return filePath;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public Builder setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
            return this;
        }

        public Builder setListener(IUpload listener) {
            this.listener = listener;
            return this;
        }

        public UploadManager build() {
            return new UploadManager(this);
        }
    }

    private UploadManager(Builder builder) {
        initEngine(builder.getContext(), builder.isDebug());
        this.builder = builder;
    }

    /**
     * Only the first call in a process has any effect, and its debug flag alone decides whether
     * engine debug logging is on and whether the log bridge below is registered.
     */
    public final void initEngine(Context context, boolean debug) {
        if (initialized) return;

        HwEngineProxy.init(context);
        HwEngineProxy.setTestMode(false);
        HwEngineProxy.setDebugLog(debug);

        if (debug) {
            // Routes engine log calls into LogUtils under the tag UPLOAD, joining the two strings
            // as "s:s1", and every method returns 0. Only the error overload that takes a
            // throwable appends the stack trace.
            HwEngineProxy.registerIUploadLog(new IUploadLog() {
                @Override
                public int d(String s, String s1, Throwable throwable) {
                    LogUtils.debug("UPLOAD", s + ":" + s1);
                    return 0;
                }

                @Override
                public int d(String s, String s1) {
                    LogUtils.debug("UPLOAD", s + ":" + s1);
                    return 0;
                }

                @Override
                public int e(String s, String s1, Throwable throwable) {
                    LogUtils.error("UPLOAD", s + ":" + s1 + "\n" + Log.getStackTraceString(throwable));
                    return 0;
                }

                @Override
                public int e(String s, String s1) {
                    LogUtils.error("UPLOAD", s + ":" + s1);
                    return 0;
                }

                @Override
                public int i(String s, String s1, Throwable throwable) {
                    LogUtils.info("UPLOAD", s + ":" + s1);
                    return 0;
                }

                @Override
                public int i(String s, String s1) {
                    LogUtils.info("UPLOAD", s + ":" + s1);
                    return 0;
                }

                @Override
                public int v(String s, String s1, Throwable throwable) {
                    LogUtils.verbose("UPLOAD", s + ":" + s1);
                    return 0;
                }

                @Override
                public int v(String s, String s1) {
                    LogUtils.verbose("UPLOAD", s + ":" + s1);
                    return 0;
                }

                @Override
                public int w(String s, String s1, Throwable throwable) {
                    LogUtils.info("UPLOAD", s + ":" + s1);
                    return 0;
                }

                @Override
                public int w(String s, String s1) {
                    LogUtils.warn("UPLOAD", s + ":" + s1);
                    return 0;
                }

                @Override
                public int w(String s, Throwable throwable) {
                    LogUtils.warn("UPLOAD", s);
                    return 0;
                }

            });
        }

        // Set last, so the flag turns true only once init and log registration have both run.
        initialized = true;
    }

    public void startUpload() {
        // A null path or a missing file skips submission entirely and reports errorCode -1 for
        // that path.
        if (builder.getFilePath() != null && new File(builder.getFilePath()).exists()) {

            VideoUploadInfo uploadinfo = new VideoUploadInfo(0,
                    "YOUR_APP_KEY",
                    "random2".getBytes(StandardCharsets.UTF_8),
                    UUID.randomUUID().toString(), "YOUR_SECRET_KEY".getBytes(), 0);
            // The callback reports against the builder's file path, not against the UploadFile the
            // engine passes back.
            UploadFile hcUploadFile = new UploadFile(builder.getFilePath(), uploadinfo, createCallback());
            hcUploadFile.setSupportSHA1(true);
            hcUploadFile.setSupportFileName(true);

            ApplyVidInfo applyVidInfo = new ApplyVidInfo();
            applyVidInfo.setUin(builder.getUin());
            // 未登录时使用默认vuid
            if (builder.getUin() == 0) {
                applyVidInfo.setVuid(3396298673L);
            }
            applyVidInfo.setTitle("动漫社区".getBytes());

            hcUploadFile.setApplyVidInfo(applyVidInfo);

            JsonObject jsonObject = new JsonObject();
            jsonObject.k("cover", builder.getCoverUrl());
            jsonObject.j("uin", builder.getUin());

            // The extend info is the JSON text encoded with the platform default charset.
            hcUploadFile.setExtendInfo(jsonObject.toString().getBytes());
            hcUploadFile.setCosPara("{\"skipAudit\":1}");

            hcUploadFile.setPriority(builder.getPriority());
            // The uin is passed as its decimal string, so 12345L becomes "12345".
            hcUploadFile.setUin(builder.getUin() + "");
            // 20 * 60 * 1000 evaluates to 1,200,000.
            hcUploadFile.setTimeOut(20 * 60 * 1000);

            // A non-zero return code is forwarded to the listener as the failure errorCode. With
            // zero, results come later through the callback.
            int retCode = HwEngineProxy.submitTransaction(hcUploadFile);
            if (retCode != 0) {
                notifyFailure(builder.getFilePath(),retCode);
            }
        } else {
            notifyFailure(builder.getFilePath(),-1);
        }
    }


    public final IUploadCallBack createCallback() {
        return new IUploadCallBack() {
            @Override
            public void onFailed(FailResult failResult, UploadFile uploadFile) {
                notifyFailure(builder.getFilePath(),failResult.getErrorCode());
            }

            @Override
            public void onSuccess(UploadResult result, UploadFile uploadFile) {
                // The vid bytes are decoded with the platform default charset.
                notifySuccess(builder.getFilePath(),new String(result.getVid()));
            }

            @Override
            public void onUpdateProgress(ProgressResult progressResult, UploadFile uploadFile) {
                // Progress is the fraction getProgress / getTotalLen, so 512 of 2048 gives 0.25.
                // The cast already forces float division, which leaves the 1.0f factor with no
                // effect. A zero total gives NaN or Infinity.
                notifyProgress(builder.getFilePath(),((float)progressResult.getProgress())*1.0f/progressResult.getTotalLen());
            }

            // Apply results are dropped, so the listener only ever sees failure, progress and
            // success.
            @Override
            public void onApply(ApplyResult applyResult, UploadFile uploadFile) {
            }
        };
    }


    /**
     * Each notify method returns quietly when no listener was set, so an upload without a listener
     * still runs to completion.
     */
    public final void notifyFailure(String filePath, int errorCode) {
        if(builder.listener == null){
            return;
        }
        builder.listener.onFailure(filePath, errorCode);
    }

    public final void notifyProgress(String filePath, float progress) {
        if(builder.listener == null){
            return;
        }
        builder.listener.onProgress(filePath, progress);
    }

    public final void notifySuccess(String filePath, String vid) {
        if(builder.listener == null){
            return;
        }
        builder.listener.onSuccess(filePath, vid);
    }

    /**
     * Every call receives the builder's file path, which can be null in the -1 failure case.
     * Progress is a fraction rather than a percentage.
     */
    public interface IUpload {

        void onFailure(String filePath, int errorCode);

        void onProgress(String filePath, float progress);

        void onSuccess(String filePath, String vid);
    }

}
