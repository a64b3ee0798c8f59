/*
 * Keeps one shared DownloadManager for the app and a started, unbound Android service that resumes
 * comic downloads when the network changes. getDownloadManager creates the manager lazily and
 * starts the service at the same moment. Once created, the service registers itself with
 * NetWorkManager and unregisters when destroyed, so netWorkChange only runs while the service is
 * alive.
 */
package com.qq.ac.android.service.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.facade.DownloadFacade;
import com.qq.ac.android.library.manager.NetWorkManager;
import app.service2.ServiceUtil;

public class DownloadService extends Service implements NetWorkManager.OnNetWorkChangeListener {

    /**
     * Static and shared by every caller; null until the first getDownloadManager call fills it.
     */
    public static DownloadManager downloadManager;

    public static DownloadManager getDownloadManager(Context context) {
        // The service is started only by the call that first fills the field; later calls just
        // return the cached manager.
        if(downloadManager == null) {
            downloadManager = DownloadManager.getInstance();

            ServiceUtil.startDownloadService(context);
        }

        return downloadManager;
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind; the service only runs by being started.
        return null;
    }

    @Override
    public void netWorkChange(int newNetType) {
        // Only network type 5 triggers a resume; every other value is ignored.
        if(newNetType == 5) {
            String comicId = DownloadFacade.getNextDownloadComicId();
            // A null id means nothing is queued, so no manager is created and nothing is started.
            if(comicId != null) {
                if(downloadManager == null) {
                    downloadManager = DownloadService.getDownloadManager(FrameworkApplication.getInstance());
                }
                downloadManager.startComic(comicId);
            }
        }
    }


    @Override
    public void onCreate() {
        NetWorkManager.getInstance().addOnNetWorkChangeListener(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        NetWorkManager.getInstance().removeOnNetWorkChangeListener(this);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
