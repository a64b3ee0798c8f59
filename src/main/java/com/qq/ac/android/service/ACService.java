/*
 * Runs the app's periodic reporting from a JobService. onCreate loads the "xg_service_v3"
 * preferences, schedules a persisted periodic job and starts one background loop. While the app's
 * PublicUtil flags allow it, the loop wakes every service_thread_time milliseconds. When
 * service_update_time has passed since LAST_UPDATA_MSG_TIME, it posts a message whose handler runs
 * the report and records the new time. The static runningThreadId is shared state that keeps a
 * single loop owner.
 */
package com.qq.ac.android.service;

import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.qq.ac.android.library.manager.ThreadManager;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.library.util.PublicUtil;
import com.qq.ac.android.utils.SharedPreferencesByName;
import com.qq.ac.android.utils.report.PublicReportUtil;

public class ACService extends JobService {
    /**
     * Static, so it is shared by every instance. It holds the id of the pool thread that owns the
     * loop, and null means no loop is running.
     */
    public static String runningThreadId = null;

    public SharedPreferencesByName prefs;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the service, so the
     * report runs there rather than on the worker thread.
     */
    public Handler updateHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PublicReportUtil.periodicReport();
            prefs.putLong("LAST_UPDATA_MSG_TIME", System.currentTimeMillis());
        }
    };

    public void scheduleJob(){
        try {
            Log.d("startGetCloseAG", "startJobSheduler ACService");
            if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP)
            {
                // Job id 1 is fixed, so each call replaces the previous job with that id instead
                // of adding another.
                JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(getPackageName(), ACService.class.getName()));
                // The period defaults to 60000 ms (one minute) when the preference is unset.
                builder.setPeriodic(prefs.getLong("service_thread_time", 60000L));
                builder.setPersisted(true);
                ((JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE)).schedule(builder.build());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Called outside the try, so the loop starts even if scheduling throws or the SDK is below
        // Lollipop.
        startWorkerThread();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // Returning false tells the scheduler no work continues for this job; the actual work is
        // the loop started from onCreate.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Below API 18 the service is made foreground with an empty Notification, and onDestroy
        // undoes it under the same check.
        if(Build.VERSION.SDK_INT  < Build.VERSION_CODES.JELLY_BEAN_MR2)
            startForeground(1, new Notification());
        prefs = new SharedPreferencesByName("xg_service_v3");
        scheduleJob();

        LogUtil.log("ACService", "onCreate() ");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(Build.VERSION.SDK_INT  < Build.VERSION_CODES.JELLY_BEAN_MR2)
            stopForeground(true);
     }

     public final void startWorkerThread(){
        // Checked again inside the task because two calls can both pass this outer check before
        // either task runs.
        if (runningThreadId == null) {
            ThreadManager.getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (runningThreadId == null) {
                            runningThreadId = "" + Thread.currentThread().getId();
                            while (PublicUtil.keepServiceRunning()) {
                                if (PublicUtil.checkCanRunService()) {
                                    // 只允许最新启动的线程继续循环
                                    if(runningThreadId != null && !runningThreadId.equals("" + Thread.currentThread().getId()))
                                        return;
                                    // The default interval is 3 × 3600 × 1000 = 10,800,000 ms
                                    // (three hours). An unset last time of 0 makes the first pass
                                    // send at once.
                                    if (System.currentTimeMillis() - prefs.getLong("LAST_UPDATA_MSG_TIME", 0l) >= prefs.getLong("service_update_time", 3600l * 3 * 1000l))
                                        updateHandler.sendEmptyMessage(0);
                                    Thread.sleep(prefs.getLong("service_thread_time", 60 * 1000l));
                                } else {
                                    // Clearing ownership lets a later startWorkerThread submit a
                                    // new loop.
                                    runningThreadId = null;
                                    return;
                                }
                            }
                            // Reached only when keepServiceRunning turns false; the
                            // checkCanRunService exit above returns without this call.
                            PublicUtil.onServiceFinished();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Ownership is cleared only if this thread still holds it, so a failing
                        // stale loop cannot release a newer loop's claim.
                        if (("" + Thread.currentThread().getId()).equals(runningThreadId))
                            runningThreadId = null;
                    }
                }
            });
        }
    }
}
