/*
 * Implements DownLoaderInterface on a downloader library. Each start downloads into a ".tmp" file
 * under the root directory's "tmp/" folder, and on completion moves that file to the requested
 * path. start rejects empty arguments, stops early when the target already exists, and replaces
 * any task for the same URL. It records each task's temp and target paths in mTaskPaths. The
 * internal task listener turns task events into integer state codes for the single mListener, set
 * through addListener. cancel, pause, resume and removeDownLoadTask act on mCurrentDownLoadTask,
 * the latest started task, whatever URL they are given.
 */
package com.tencent.falco.base.downloader.core;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.falco.base.downloader.utils.DownloadThreadCenter;
import com.tencent.falco.base.downloader.utils.LogUtil;
import com.tencent.falco.base.downloader.utils.Utils;
import com.tencent.falco.base.libapi.downloader.DownLoaderInterface;
import com.tencent.falco.base.libapi.downloader.IDownLoaderListener;
import com.tencent.halley.HalleyAgent;
import com.tencent.halley.common.HalleyException;
import com.tencent.halley.downloader.Downloader;
import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.halley.downloader.DownloaderTaskListener;
import com.tencent.halley.downloader.DownloaderTaskPriority;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载组件具体实现
 */
public class DownLoaderImp implements DownLoaderInterface {

    private static final String TAG = "txDownLoader";

    private static final String TEMP_SUFFIX = ".tmp";

    /**
     * The most recently created task; later calls to start overwrite it, while older tasks keep
     * running in the downloader.
     */
    private DownloaderTask mCurrentDownLoadTask;

    /**
     * Downloader obtained with HalleyHelper's parameters when the object is constructed.
     */
    private Downloader mDownloader = HalleyAgent.getDownloader(HalleyHelper.getParam());

    private IDownLoaderListener mListener;

    /**
     * Target path of the latest start; completion falls back to it when a task has no mTaskPaths
     * entry.
     */
    private String mSaveFilePath;

    private Context mContext;

    /**
     * Temp path of the latest start; the same fallback applies.
     */
    private String mTempSaveFilePath;

    /**
     * Temp path and target path of each started task, read when that task completes.
     */
    private Map<DownloaderTask, String[]> mTaskPaths = new ConcurrentHashMap<>();

    @Override
    public void init(DownLoaderComponentAdapter adapter) {

    }

    @Override
    public void onCreate(Context context) {
        mContext = context;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void clearEventOutput() {

    }

    /**
     * Returns the root directory plus "tmp/", creating it if absent, or null if the root is empty
     * or mkdirs fails. The two are joined with no separator, so "tmp/" ends up inside the root
     * only if the root ends with one.
     */
    private String getTempSaveDir(){
        String rootPath = Utils.getRootDir(mContext);
        if (TextUtils.isEmpty(rootPath)){
            LogUtil.e(TAG, "root download file not exist");
            return null;
        }else {
            String tmpPath = rootPath + "tmp/";
            File file = new File((tmpPath));
            if (!file.exists()){
                boolean mkRet = file.mkdirs();
                if (!mkRet) {
                    LogUtil.e(TAG, " tmp dir mk failed");
                    return null;
                }
            }
            return tmpPath;
        }
    }

    /**
     * Maps 1 to 4 onto LOW, NORMAL, HIGH and URGENT; any other value, such as 0 or 7, stays
     * NORMAL.
     */
    private DownloaderTaskPriority priorityTransfer(int priority){
        DownloaderTaskPriority targetPri = DownloaderTaskPriority.NORMAL;
        switch (priority){
            case 1:
                targetPri = DownloaderTaskPriority.LOW;
                break;
            case 2:
                targetPri = DownloaderTaskPriority.NORMAL;
                break;
            case 3:
                targetPri = DownloaderTaskPriority.HIGH;
                break;
            case 4:
                targetPri = DownloaderTaskPriority.URGENT;
                break;
        }
        return targetPri;
    }

    @Override
    public void start(String downLoadUrl, String saveFilePath, int priority, int speedLimitKb, final IDownLoaderListener listener) {

        if (!TextUtils.isEmpty(downLoadUrl)
                && !TextUtils.isEmpty(saveFilePath)){

            final File targetFile = new File(saveFilePath);
            mSaveFilePath = targetFile.getAbsolutePath();

            // An existing regular file counts as done: state 0 with code 0 and no download. A
            // directory at that path does not match.
            if (targetFile.exists() && targetFile.isFile()){
                if (mListener != null){
                    mListener.onDownloadStateChanged(0, downLoadUrl, saveFilePath, 0);
                }
                LogUtil.e(TAG, "DownLoaderImp file is exist!");
                return;
            }

            String tmpSaveDir = getTempSaveDir();
            if (TextUtils.isEmpty(tmpSaveDir)){
                if (mListener != null){
                    mListener.onDownloadStateChanged(1, downLoadUrl, saveFilePath, -5008);
                }
                LogUtil.e(TAG, "DownLoaderImp temp dir can not create ");
                return;
            }

            // With root "/data/dl/" and saveFilePath "/sdcard/a/b.zip" this gives
            // "/data/dl/tmp/b.zip.tmp". Two targets with the same file name share one temp path.
            mTempSaveFilePath = tmpSaveDir + targetFile.getName() + TEMP_SUFFIX;
            File tmpFile = new File(mTempSaveFilePath);
            // A leftover temp file is deleted before the new task starts, and the result of delete
            // is ignored.
            if (tmpFile.exists() && tmpFile.isFile()){
                tmpFile.delete();
            }

            try {

                mDownloader.setProgressInterval(1000);

                // Only the first task whose URL matches, ignoring case, is deleted together with
                // its path record, so starting a URL again replaces its task instead of adding a
                // second one.
                List<DownloaderTask> allTasks = mDownloader.getAllTasks();
                DownloaderTask oneTask = null;
                for (DownloaderTask one:allTasks){
                    if (one != null && downLoadUrl.equalsIgnoreCase(one.getUrl())){
                        oneTask = one;
                        break;
                    }
                }

                if (oneTask != null){
                    mDownloader.deleteTask(oneTask, false);
                    mTaskPaths.remove(oneTask);
                }

                // The task writes to the temp file's directory and name; one listener object
                // serves every task.
                mCurrentDownLoadTask = mDownloader.createNewTask(downLoadUrl,
                        tmpFile.getParent(), tmpFile.getName(), mInternalDownLoaderTaskListener);
                mCurrentDownLoadTask.setPriority(priorityTransfer(priority));
                // Paths are stored per task so that an older task's completion still moves its own
                // file after a later start overwrites the fields.
                mTaskPaths.put(mCurrentDownLoadTask, new String[]{mTempSaveFilePath, mSaveFilePath});

                mCurrentDownLoadTask.setPauseTaskOnMobile(false);

                // A limit of zero or less leaves the task unlimited.
                if (speedLimitKb > 0){
                    mCurrentDownLoadTask.setTaskSpeedLimit(speedLimitKb);
                    LogUtil.i(TAG, "DownLoaderImp download url:"+downLoadUrl+" max speed limit(kb/s):"+speedLimitKb);
                }
                mDownloader.addNewTask(mCurrentDownLoadTask);

                LogUtil.i(TAG, "DownLoaderImp start download url:"+downLoadUrl + " save path:"+saveFilePath);

            } catch (Exception e){
                LogUtil.printStackTrace(e);
                if (mListener != null){
                    mListener.onDownloadStateChanged(1, downLoadUrl, saveFilePath, -5001);
                }
            }


        }else {
            // An empty URL or save path reports state 1 with code -5000.
            if (mListener != null){
                mListener.onDownloadStateChanged(1, downLoadUrl, saveFilePath, -5000);
            }
            LogUtil.e(TAG, "DownLoaderImp param is null");
        }

    }

    /**
     * Deletes the latest task whatever the URL, then reports state 5 with code -5009 and that
     * task's save path.
     */
    @Override
    public void cancel(String downloadUrl) {
        if (mCurrentDownLoadTask != null) {
            mDownloader.deleteTask(mCurrentDownLoadTask, false);
            if (mListener != null){
                mListener.onDownloadStateChanged(5, downloadUrl, mCurrentDownLoadTask.getSavePath(), -5009);
            }
            LogUtil.i(TAG, "DownLoaderImp cancel url:"+downloadUrl);
        }else {
            LogUtil.e(TAG, "DownLoaderImp task is null cancel url:"+downloadUrl);
        }
    }

    @Override
    public void pause(String downloadUrl) {
        if (mCurrentDownLoadTask != null){
            mCurrentDownLoadTask.pause();
            LogUtil.i(TAG, "DownLoaderImp pause url:"+downloadUrl);
        } else {
            LogUtil.e(TAG, "DownLoaderImp pause is null cancel url:"+downloadUrl);
        }
    }

    /**
     * A HalleyException from resume reports state 1 with code -5002.
     */
    @Override
    public void resume(String downloadUrl) {
        if (mCurrentDownLoadTask != null){
            try {
                mCurrentDownLoadTask.resume();
                LogUtil.i(TAG, "DownLoaderImp start resume url:"+downloadUrl);
            } catch (HalleyException e){
                LogUtil.printStackTrace(e);
                if (mListener != null){
                    mListener.onDownloadStateChanged(1, downloadUrl, mCurrentDownLoadTask.getSavePath(), -5002);
                }
            }
        } else {
            LogUtil.e(TAG, "DownLoaderImp resume is null cancel url:"+downloadUrl);
        }
    }

    @Override
    public int getDownloaderState(String downloadUrl) {
        // No per-URL state is kept, so the answer is always -1.
        return -1;
    }

    /**
     * Replaces the one listener; null throws. removeListener clears it whatever the argument.
     */
    public void addListener(IDownLoaderListener listener){
        if (listener != null){
            mListener = listener;
        }else {
            throw new IllegalArgumentException("IDownLoaderListener listener is null");
        }
    }

    public void removeListener(IDownLoaderListener listener){
        mListener = null;
    }

    /**
     * Like cancel, but without telling the listener.
     */
    public void removeDownLoadTask(String downloadUrl){
        if (mCurrentDownLoadTask != null){
            mDownloader.deleteTask(mCurrentDownLoadTask, false);
            LogUtil.i(TAG, "DownLoaderImp remove download task url:"+downloadUrl);
        }else {
            LogUtil.e(TAG, "DownLoaderImp remove download task, task is null  url:"+downloadUrl);
        }
    }

    /**
     * Main-loop callbacks go to mListener; sub-loop callbacks only log.
     */
    private DownloaderTaskListener mInternalDownLoaderTaskListener = new DownloaderTaskListener() {
        @Override
        public void onTaskCompletedMainloop(final DownloaderTask downloaderTask) {

            // The file checks and the move run as a logic task, and the result is posted back to
            // the UI thread.
            DownloadThreadCenter.postLogicTask(new Runnable() {
                @Override
                public void run() {
                    int er = 0;

                    // Taking the entry out keeps the map from growing; tasks without an entry use
                    // the latest start's paths.
                    String[] paths = mTaskPaths.remove(downloaderTask);
                    final String tempPath = paths != null ? paths[0] : mTempSaveFilePath;
                    final String savePath = paths != null ? paths[1] : mSaveFilePath;

                    // A missing temp file, an empty parent of the target, or a failed mkdirs each
                    // set -5006 and skip the move.
                    File targetFile = new File(tempPath);
                    if (!targetFile.exists()){
                        er = -5006;
                    }else {
                        String path = new File(savePath).getParent();

                        if (TextUtils.isEmpty(path)){
                            er = -5006;
                        } else {
                            File file = new File(path);
                            if (!file.exists()){
                                boolean mkRet = file.mkdirs();
                                if (!mkRet) {
                                    er = -5006;
                                }
                            }
                        }
                    }

                    if (er == 0){
                        boolean result = Utils.moveFile(tempPath, savePath);
                        if (!result){
                            er = -5006;
                        }
                    }

                    final int retCode = er;

                    DownloadThreadCenter.postDefaultUITask(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null){
                                // Success reports state 0 with the task's fail code, and any error
                                // reports state 1 with -5006. For example, a failed move gives (1,
                                // url, savePath, -5006).
                                mListener.onDownloadStateChanged(retCode==0?0:1, downloaderTask.getUrl(), savePath,  retCode==0?downloaderTask.getFailCode():retCode);
                            }
                        }
                    });

                }
            });
        }

        @Override
        public void onTaskCompletedSubloop(DownloaderTask task) {
            LogUtil.i(TAG, "DownLoaderImp onTaskCompletedSubloop url:"+task.getUrl());
        }

        @Override
        public void onTaskDetectedMainloop(DownloaderTask task) {
            if (mListener != null){
                // Detection reports the total length with percentage and speed both 0.
                mListener.onProgress(task.getUrl(), task.getTotalLength(), 0, 0);
            }
        }

        @Override
        public void onTaskDetectedSubloop(DownloaderTask task) {
            LogUtil.i(TAG, "DownLoaderImp onTaskDetectedSubloop url:"+task.getUrl());
        }

        @Override
        public void onTaskFailedMainloop(DownloaderTask task) {
            if (mListener != null){
                // Failure reports state 1 with the downloader's fail code; pause does the same
                // with state 4.
                mListener.onDownloadStateChanged(1, task.getUrl(), task.getSavePath(), task.getFailCode());
            }
        }

        @Override
        public void onTaskFailedSubloop(DownloaderTask task) {
            LogUtil.i(TAG, "DownLoaderImp onTaskFailedSubloop url:"+task.getUrl());
        }

        @Override
        public void onTaskPausedMainloop(DownloaderTask task) {
            if (mListener != null){
                mListener.onDownloadStateChanged(4, task.getUrl(), task.getSavePath(), task.getFailCode());
            }
        }

        @Override
        public void onTaskPausedSubloop(DownloaderTask task) {
            LogUtil.i(TAG, "DownLoaderImp onTaskPausedSubloop url:"+task.getUrl());
        }

        @Override
        public void onTaskPendingMainloop(DownloaderTask task) {
            if (mListener != null){
                // The pending (3) and started (6) reports take the save path from
                // mCurrentDownLoadTask, not from the callback's task.
                mListener.onDownloadStateChanged(3,
                        task.getUrl(), mCurrentDownLoadTask.getSavePath(), task.getFailCode());
            }
        }

        @Override
        public void onTaskReceivedMainloop(DownloaderTask task) {
            if (mListener != null){
                // Progress passes the downloader's total length, percentage and real-time speed
                // straight through.
                mListener.onProgress(task.getUrl(), task.getTotalLength(), task.getPercentage(), task.getRealTimeSpeed());
            }
        }

        @Override
        public void onTaskReceivedSubloop(DownloaderTask task) {
            LogUtil.i(TAG, "DownLoaderImp onTaskReceivedSubloop url:"+task.getUrl() + " length:"+task.getTotalLength()+" percent:"+task.getPercentage()+ " speed:"+task.getRealTimeSpeed());
        }

        @Override
        public void onTaskStartedMainloop(DownloaderTask task) {
            if (mListener != null){
                mListener.onDownloadStateChanged(6, task.getUrl(),
                        mCurrentDownLoadTask.getSavePath(), task.getFailCode());
            }
        }

        @Override
        public void onTaskStartedSubloop(DownloaderTask task) {
            LogUtil.i(TAG, "DownLoaderImp onTaskStartedSubloop url:"+task.getUrl());
        }
    };
}
