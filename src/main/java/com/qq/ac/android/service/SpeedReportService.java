/*
 * Runs a background loop for as long as the service is started. Every minute the loop checks
 * whether a task of this app still exists and reads the custom stat property "speed_capture_flag".
 * It stops the service when the task is gone or the property is "1", which is also its default
 * when unset. Otherwise, when the app's task is in front and a random draw hits,
 * reportSpeedCapture asks the monitor endpoint whether the server captured traffic and forwards
 * the outcome through reportSpeed, both on the shared ThreadManager executor. The static running
 * flag is the only state shared between the main thread, which sets and clears it, and the loop
 * thread.
 */
package com.qq.ac.android.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import app.dialog2.ApiClient;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.library.manager.NetworkManager;
import com.qq.ac.android.library.manager.ThreadManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.AppPrefs;
import com.tencent.stat.StatConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class SpeedReportService extends Service {

    /**
     * Written on the main thread and read by the capture thread on each pass; volatile so the
     * value cleared in onDestroy is seen without other synchronization.
     */
    private static volatile boolean running = false;
    private CaptureLoop captureLoop;
    /**
     * Created at most once per service instance; the null check in onStart keeps repeated start
     * commands from starting a second loop.
     */
    private Thread captureThread;
    /**
     * 60 × 1000 = 60000 ms, the sleep before each check.
     */
    private final long interval = 60 * 1000;


    public SpeedReportService() {
    }

    /**
     * 判断app的进程是否在后台被杀死
     */
    public boolean isAppRunning() {
        // Scans up to 100 running tasks and returns true as soon as one has both its top and its
        // base activity in this package; a missing ActivityManager or a null list counts as not
        // running.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<RunningTaskInfo> list = am.getRunningTasks(100);
        if (list == null) {
            return false;
        }
        boolean isAppRunning = false;
        for (RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(getPackageName()) && info.baseActivity.getPackageName().equals(getPackageName())) {
                isAppRunning = true;
                break;
            }
        }
        return isAppRunning;
    }

    public boolean isAppOnTop() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Only the frontmost task is requested, so the result is true just when that task's top
        // activity belongs to this package.
        List<RunningTaskInfo> list = am.getRunningTasks(1);
        if (list == null) {
            return false;
        }
        RunningTaskInfo homeInfo = list.get(0);
        if (homeInfo == null) {
            return false;
        }
        String realTopPkgName = homeInfo.topActivity.getPackageName();
        return !TextUtils.isEmpty(realTopPkgName) && realTopPkgName.equals(getPackageName());
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared before the interrupt: the interrupt ends the sleep with an InterruptedException,
        // the loop's catch swallows it, and the while condition then reads false so the thread
        // exits.
        running = false;
        if(captureThread != null) {
            captureThread.interrupt();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // onStart runs for every start command, but the fields keep their objects, so later
        // commands reuse the loop already running.
        if(captureLoop == null) {
            captureLoop = new CaptureLoop();
        }

        if(captureThread == null) {
            captureThread = new Thread(captureLoop);
            running = true;
            captureThread.start();
        }
        super.onStart(intent, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private class CaptureLoop implements Runnable {

        @Override
        public void run() {
            while (running) {
                try {
                    // Sleeping comes first, so the first check happens one interval after the
                    // service starts.
                    Thread.sleep(interval);
                    // With the default "1" the service stops at its first check unless the
                    // property holds another value; break leaves the loop at once instead of
                    // waiting for onDestroy to clear the flag.
                    if (!isAppRunning() || StatConfig.getCustomProperty("speed_capture_flag", "1").equals("1")) {
                        SpeedReportService.this.stopSelf();
                        break;
                    }
                    // report on roughly one in eleven checks while the app is in front
                    Random random = new Random();
                    int i = random.nextInt(11);
                    // isAppOnTop is evaluated on every pass, and the draw only matters when it
                    // holds; a draw of 1 among 0..10 triggers the report.
                    if(isAppOnTop() && i == 1) {
                        reportSpeedCapture();
                    }
                } catch (Exception e) {
                    // Also catches the InterruptedException raised when onDestroy interrupts the
                    // sleep; the loop then re-checks running.
                    e.printStackTrace();
                }
            }
        }
    }

    public void reportSpeedCapture() {
        // The version name is sent as the version parameter of every report, so nothing is
        // requested without it.
        if(DeviceManager.getInstance().getVersionName() == null) {
            return;
        }
        // The HTTP call blocks, so it runs on the shared executor rather than on the capture
        // loop's thread.
        ThreadManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Response response =null;
                try {
                    Request request = new Request.Builder().url("https://android.ac.qq.com/Monitor/speedCapture").build();
                    response = ApiClient.getClient().newCall(request).execute();
                    if (response.code() == 200) {
                        // 服务端进行了抓包
                        String jsonStr = response.body().string();
                        // 如果本地也有抓包信息再上传，有可能本地没有抓包
                        if (AppPrefs.getLong("SPEED_CAPTURE", 0L) != 0) {
                            try {
                                // getString throws when appIp or serverIp is missing, which skips
                                // the report but still reaches the reset below.
                                JSONObject data = new JSONObject(jsonStr);
                                String appIp = data.getString("appIp");
                                String serverIp = data.getString("serverIp");
                                reportSpeed(2, AppPrefs.getLong("SPEED_CAPTURE", 0L), appIp, serverIp);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Reset whether or not the report was sent, so a stored value feeds at
                        // most one report.
                        AppPrefs.putLong("SPEED_CAPTURE", 0L);
                    } else {
                        //服务端没有抓包
                        reportSpeed(1, AppPrefs.getLong("speedCapture",0L), "", "");
                        AppPrefs.putLong("speedCapture", 0L);
                    }
                } catch (Exception e) {

                } finally {
                    try {
                        // response is still null when building or executing the call threw; the
                        // exception that close then raises is caught here.
                        response.close();
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    public void reportSpeed(final int captureFlag, final long delay, final String localIp, final String remoteIp) {
        ThreadManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String ticket = DeviceManager.getInstance().getVersionName();
                    // Users who are not logged in are reported under the fixed id "10000".
                    String id = LoginManager.INSTANCE.isLogin() ? LoginManager.INSTANCE.getUin() : "10000";
                    int networkType = NetworkManager.getInstance().getNetworkType();
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("captureFlag", captureFlag + "");
                    params.put("localIp", localIp);
                    params.put("remoteIp", remoteIp);
                    params.put("delay", delay + "");
                    params.put("version", ticket);
                    params.put("uin", id);
                    params.put("netType", networkType + "");
                    // The parsed BaseResponse is discarded and any failure is swallowed, so
                    // reporting never affects the caller.
                    ApiClient.executeRequest("https://android.ac.qq.com/Monitor/speedReport", params, BaseResponse.class);
                } catch (Exception e) {

                }
            }
        });
    }
}
