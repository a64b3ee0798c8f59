/*
 * Debug screen with toggle rows for in-memory logging and timed local file logging, plus a way to
 * zip the collected log files and hand them to another app. Toggle state lives in static fields,
 * so initViews redraws each checkbox from the values left by an earlier instance in the same
 * process. Zipping runs on ThreadManager's executor, and its outcome comes back to the main thread
 * as a numbered message to handler, which shows a toast, starts the share, or stops local logging.
 * prepareLogFile must run before any zip task, since it sets the static logZipPath that those
 * tasks write to.
 */
package com.qq.ac.android.view.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.core.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import toast.ToastHelper;
import com.qq.ac.android.library.dialog.DialogUtils;
import com.qq.ac.android.library.manager.LogFileManager;
import com.qq.ac.android.library.manager.ThreadManager;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.library.util.PathUtil;
import com.qq.ac.android.library.util.ShareUtils;
import com.qq.ac.android.view.fragment.dialog.ShareDialog;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SurpriseDebugActivity extends Activity implements View.OnClickListener {
    /**
     * Starts out matching the application's debug flag; being static, the choice outlives this
     * activity.
     */
    private static boolean logRecordEnabled = ComicApplication.isDebug;
    private static boolean localLogEnabled = false;
    /**
     * Public and static so it can be read outside this activity; this screen never changes it,
     * since a click on its row only shows a toast.
     */
    public static boolean localMockEnabled = false;
    /**
     * Target of every zip made here and the file that message 2000 shares; prepareLogFile sets it.
     */
    public static String logZipPath;
    LinearLayout backButton;

    private ImageView logRecordBox;
    private ImageView localLogBox;
    private ImageView sendLogBox;
    private ImageView localMockBox;

    /**
     * Bound to the main looper so executor tasks can reach the UI: 1000 reports a zip failure,
     * 2000 shares the zip at logZipPath, 3000 reports that there are no log files, and 4000 ends
     * local logging after the delay set in clearLogDelayed.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1000:
                    ToastHelper.showToast(SurpriseDebugActivity.this, "log文件压缩失败");
                    break;

                case 2000:
                    ShareUtils.shareFile(SurpriseDebugActivity.this, logZipPath);
                    break;

                case 3000:
                    ToastHelper.showToast(SurpriseDebugActivity.this, "无日志可共享");
                    break;

                case 4000:
                    LogUtil.stopLocalLog();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_surprise_debug);
        initViews();
    }

    private void initViews() {
        backButton = ((LinearLayout) findViewById(R.id.btn_actionbar_back));
        backButton.setOnClickListener(this);
        logRecordBox = findCheckBox(R.id.log_record);
        // Each checkbox image mirrors its static flag, so reopening the screen shows the last
        // chosen state.
        logRecordBox.setImageResource(!logRecordEnabled ? R.drawable.global_btn_single_box : R.drawable.global_btn_single_box_selected);
        localLogBox = findCheckBox(R.id.local_log);
        localLogBox.setImageResource(!localLogEnabled ? R.drawable.global_btn_single_box : R.drawable.global_btn_single_box_selected);
        sendLogBox = findCheckBox(R.id.send_log);
        // Only the checkbox image of the send-log row is hidden; the row itself stays clickable
        // and opens the share dialog.
        sendLogBox.setVisibility(View.GONE);
        localMockBox = findCheckBox(R.id.local_mock);
        localMockBox.setImageResource(!localMockEnabled ? R.drawable.global_btn_single_box : R.drawable.global_btn_single_box_selected);
        setRowText(R.id.log_record, "记录log");
        setRowText(R.id.local_log, "记录本地log");
        setRowText(R.id.send_log, "发送日志");
        setRowText(R.id.local_mock, "数据随机null测试");
        ((View) localMockBox).setVisibility(View.GONE);
        prepareLogFile();
    }

    private void prepareLogFile() {
        String logPath = LogFileManager.getLogPath();
        // The zip folder sits beside the last element of the log path, e.g. a log path /x/logs
        // gives /x/logzip/compressLog.zip.
        String zipDir = (new File(logPath)).getParent() + File.separator + "logzip";
        PathUtil.mkdirs(zipDir);
        logZipPath = zipDir + File.separator + "compressLog.zip";
    }

    /**
     * Puts this activity's listener on the whole row, so onClick sees the row's id, and returns
     * the ImageView with id checkbox inside that row.
     */
    private ImageView findCheckBox(int id) {
        View view = findViewById(id);
        view.setOnClickListener(this);
        return (ImageView) view.findViewById(R.id.checkbox);
    }

    /**
     * Sets the row's left_desc label; the listener it adds is the same one findCheckBox already
     * set on that row.
     */
    private void setRowText(int id, String text) {
        View view = findViewById(id);
        view.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.left_desc)).setText(text);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked row's id; the checkbox images change only inside the toggle
        // methods.
        if (view.getId() == R.id.log_record) {
            toggleLogRecord(logRecordBox);
        } else if (view.getId() == R.id.local_log) {
            // toggleLocalLog flips localLogEnabled first, so the check below sees the new value.
            toggleLocalLog(localLogBox);
            // Starts local logging when the toggle has just turned on, and stops it when turned off.
            if (localLogEnabled) {
                saveLocalLog();
            } else {
                LogUtil.stopLocalLog();
            }
        } else if (view.getId() == R.id.send_log) {
            showShareDialog();
        } else if (view.getId() == R.id.btn_actionbar_back) {
            finish();
        } else if (view.getId() == R.id.local_mock) {
            // Clicking the mock row only shows this toast; localMockEnabled is left unchanged.
            ToastHelper.showToast(this, "release 版本不开放");
        }
    }

    private void saveLocalLog() {
        // Starting local logging goes through clearLogDelayed, which also schedules its stop.
        clearLogDelayed();
    }

    private void toggleLogRecord(ImageView imageView) {
        // Keeps the checkbox image, the static flag and LogUtil in step; each click flips all
        // three together.
        if (logRecordEnabled) {
            imageView.setImageResource(R.drawable.global_btn_single_box);
            logRecordEnabled = false;
            LogUtil.setLogEnabled(false);
        } else {
            imageView.setImageResource(R.drawable.global_btn_single_box_selected);
            logRecordEnabled = true;
            LogUtil.setLogEnabled(true);
        }
    }

    private void toggleLocalLog(ImageView imageView) {
        if (localLogEnabled) {
            imageView.setImageResource(R.drawable.global_btn_single_box);
            localLogEnabled = false;
        } else {
            imageView.setImageResource(R.drawable.global_btn_single_box_selected);
            localLogEnabled = true;
        }
    }

    private void clearLogDelayed() {
        // LogClearTask starts local logging on the executor, while message 4000 is queued to stop
        // it 300000 ms (five minutes) later on the main thread; switching the toggle off earlier
        // stops logging at once through onClick.
        ThreadManager.getExecutor().execute(new LogClearTask());
            handler.sendEmptyMessageDelayed(4000, 300000L);
    }

    private void showShareDialog() {
        // Index 0 is a heading line; onItemClick maps positions 1 and 2 to the two share routes
        // and ignores every other position.
        List<String> list = new ArrayList<String>();
        list.add("发送日志:");
        list.add("发送日志到微信");
        list.add("发送日志到QQ");
        LogUtil.flush();
        DialogUtils.showListDialog(this, list, new ShareDialog.ShareItemListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 1:
                        shareLogByWeChat();
                        break;
                    case 2:
                        shareLogByQQ();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Delegates entirely to compressLogForShare; which app receives the file is left to
     * ShareUtils.shareFile.
     */
    private void shareLogByWeChat() {
        compressLogForShare();
    }

    private void shareLogByQQ() {
        // The toast is shown before the background work starts, so it appears even when zipping
        // later fails.
        ToastHelper.showToast(this, "正在上传日志，请稍候...");
        ThreadManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> list = LogUtil.getLogFiles();
                    // With no log files this shows the 3000 toast and returns.
                    if (list.size() <= 0) {
                        handler.sendEmptyMessage(3000);
                        return;
                    }
                    // Zips every file that getLogFiles returned into logZipPath; the returned path
                    // is the one attached to the intent.
                    String zipPath = PathUtil.zipFiles(list, logZipPath);
                    File file = new File(zipPath);
                    final Intent intent = new Intent(Intent.ACTION_SEND);
                    // An explicit component sends the intent straight to one app's activity
                    // instead of a chooser; if that app is absent, startActivity throws and the
                    // inner catch shows the send-failed toast.
                    ComponentName componentName = new ComponentName("com.tencent.mobileqq",
                            "com.tencent.mobileqq.activity.JumpActivity");
                    intent.setComponent(componentName);
                    // The authority must match a declared FileProvider, otherwise getUriForFile
                    // throws and the catch below shows the 1000 toast.
                    intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(SurpriseDebugActivity.this,
                            "com.qq.ac.android.takephoto.fileprovider", file));
                    intent.setType("*/*");
                    // startActivity must run on the UI thread; local logging is stopped only after
                    // the intent started without an exception.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                startActivity(intent);
                                LogUtil.stopLocalLog();
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastHelper.showToast(SurpriseDebugActivity.this, "发送日志失败");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1000);
                }
            }
        });
    }

    private void compressLogForShare() {
        ThreadManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> list = LogUtil.getLogFiles();
                    if(list.size()>0){
                        String zipPath = PathUtil.zipFiles(list, logZipPath);
                        File file = new File(zipPath);
                        // 10485760 bytes is 10 × 1024 × 1024, the 10M in the toast; an oversize
                        // zip only adds a warning and is still shared through message 2000.
                        if (file.length() > 10485760) {
                            String size = formatSizeMb(file.length(), 0);
                            ToastHelper.showToast(SurpriseDebugActivity.this, "日志大小：" + size + ", 日志大小超过10M");
                        }
                        handler.sendEmptyMessage(2000);
                    }else{
                        handler.sendEmptyMessage(3000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1000);
                }
            }
        });
    }

    /**
     * Divides bytes by 1024 twice, rounds at the given scale with BigDecimal rounding mode 4
     * (HALF_UP), then intValue drops any fraction, so the text is a whole number. Example:
     * 11010048 bytes is 10.5 MB, giving "11MB" at scale 0 but "10MB" at scale 1.
     */
    public static String formatSizeMb(long size, int scale) {
        float target = size / 1024.0F / 1024.0F;
        // Fallback text returned if the BigDecimal conversion throws.
        String result = "0MB";
        try {
            result = new BigDecimal(target).setScale(scale, 4).intValue() + "MB";
            return result;
        } catch (Exception e) {
            return result;
        }
    }

    /**
     * A static nested class, so the task holds no reference to the activity.
     */
    static class LogClearTask implements Runnable {
        @Override
        public void run() {
            // Passes Integer.MAX_VALUE, the largest int; the timed stop is scheduled separately in
            // clearLogDelayed.
            LogUtil.startLocalLog(2147483647);
        }
    }
}
