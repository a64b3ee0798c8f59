/*
 * Service that keeps both upload managers going across network changes. While it exists, it
 * listens to NetworkStateManager and, on state 5, restarts the pending topic upload and the
 * pending animation draft upload. The static getters hand out the manager singletons and start the
 * service the first time each one is requested. It is only started, never bound, since onBind
 * returns null.
 */
package com.qq.ac.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.library.db.facade.DraftFacade2;
import com.qq.ac.android.library.db.facade.TopicBoxFacade;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.utils.StringFormatUtils;
import com.tencent.qmethod.pandoraex.monitor.AutoStartMonitor;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import app.service2.ServiceUtil;

public class VideoUploadService extends Service implements NetworkStateManager.NetworkChangeListener {
    /**
     * Cached singletons that stay null until a getter or a network change fills them.
     */
    public static VideoUploadManager videoUploadManager;
    public static AnimationVideoUploadManager animationUploadManager;

    public static AnimationVideoUploadManager getAnimationUploadManager(Context context) {
        if (animationUploadManager == null) {
            animationUploadManager = AnimationVideoUploadManager.getInstance();
            ServiceUtil.startVideoUploadService(context);
        }
        return animationUploadManager;
    }

    /**
     * Only the first call, made while the field is null, starts the service; later calls just
     * return the cached manager.
     */
    public static VideoUploadManager getVideoUploadManager(Context context) {
        if (videoUploadManager == null) {
            videoUploadManager = VideoUploadManager.getInstance();
            ServiceUtil.startVideoUploadService(context);
        }

        return videoUploadManager;
    }

    @Override
    public void onCreate() {
        // Registered here and removed in onDestroy, so network callbacks arrive only while the
        // service exists.
        NetworkStateManager.getInstance().addListener(this);
        super.onCreate();
    }

    @Override
    public void netWorkChange(int netState) {
        // resume pending uploads when the network state becomes 5
        if (netState == 5) {
            String topicId = TopicBoxFacade.getRewardTopicInfo();
            // The topic id only has to be non-null here, while the animation id must be non-empty;
            // each manager's startUpload also ignores empty ids.
            if (topicId != null) {
                if (videoUploadManager == null) {
                    videoUploadManager = VideoUploadService.getVideoUploadManager(FrameworkApplication.getInstance());
                }
                videoUploadManager.startUpload(topicId, null, null);
            }

            String animationId = DraftFacade2.getUploadingVideoId();
            if(!StringFormatUtils.isEmptyOrNull(animationId)) {
                if(animationUploadManager == null) {
                    animationUploadManager = VideoUploadService.getAnimationUploadManager(FrameworkApplication.getInstance());
                }
                animationUploadManager.startUpload(animationId, null, null);
            }

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        NetworkStateManager.getInstance().removeListener(this);
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default result from super passes through MethodMonitor, and its return value is what
        // the system receives.
        AutoStartMonitor.serviceOnStartCommand(this, intent, flags, startId);
        return MethodMonitor.afterServiceOnStartCommand(super.onStartCommand(intent, flags, startId), this, intent, flags, startId);
    }
}
