/*
 * A debug screen that controls log recording and sends collected logs. Clicks on four
 * DebugItemView rows route through onClick. One row toggles LogUtil recording, and one starts a
 * logcat dump that a delayed message stops five minutes later. One opens a dialog to send zipped
 * logs to WeChat or QQ, and the hidden mock row only shows a toast. Zipping runs on the comic
 * executor, background work reports back through handler on the main looper, and both share paths
 * write to the static compressedLogPath that initLogPath fills during onCreate.
 */
package com.qq.ac.android.view.activity.debug;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.library.manager.ThreadPoolManager;
import com.qq.ac.android.utils.FileUtils;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ShareUtil;
import com.qq.ac.android.view.fragment.dialog.TopicManageDialog;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import app.dialog2.DialogHelper;
import toast.ToastHelper;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SurpriseDebugActivity extends Activity implements View.OnClickListener {

    LinearLayout backButton;
    private DebugItemView logRecordItem;
    private DebugItemView localLogItem;
    private DebugItemView sendLogItem;
    private DebugItemView localMockItem;

    /**
     * Static, so it is shared across instances. If the log directory is empty it keeps its
     * previous value, which is null before any set.
     */
    public static String compressedLogPath;

    /**
     * Message codes for handler; the values only need to be distinct.
     */
    private static final int SHARE_LOG_FILE = 2000;
    private static final int LOG_FILE_COMPRESS_ERROR = 1000;
    private static final int NO_LOG_FILE_TO_SHARE = 3000;
    private static final int CLEAN_LOG = 4000;
    /**
     * Bound to the main looper, so the share call, the toasts and stopLogcatDump run on the UI
     * thread even when posted from executor tasks.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHARE_LOG_FILE:
                    ShareUtil.shareLogFileToWx(SurpriseDebugActivity.this, compressedLogPath);
                    break;
                case LOG_FILE_COMPRESS_ERROR:
                    ToastHelper.showErrorToast("log文件压缩失败");
                    break;
                case NO_LOG_FILE_TO_SHARE:
                    ToastHelper.showErrorToast("无日志可共享");
                    break;
                case CLEAN_LOG:
                    LogUtil.stopLogcatDump();
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_surprise_debug);
        initViews();
    }

    private void initViews(){
        backButton = findViewById(ViewIds.btn_actionbar_back);
        backButton.setOnClickListener(this);
        logRecordItem = findViewById(ViewIds.log_record);
        localLogItem = findViewById(ViewIds.local_log);
        sendLogItem = findViewById(ViewIds.send_log);

        // The send row is forced visible and the mock row hidden, whatever the layout says.
        sendLogItem.setVisibility(View.VISIBLE);
        localMockItem = findViewById(ViewIds.local_mock);
        localMockItem.setVisibility(View.GONE);
        initLogPath();
        logRecordItem.setOnClickListener(this);
        localLogItem.setOnClickListener(this);
        sendLogItem.setOnClickListener(this);
        localMockItem.setOnClickListener(this);
        // In debug builds the record checkbox starts ticked. Only the icon changes here, since
        // LogUtil.setEnabled is called only from onClick.
        if(FrameworkApplication.isDebug){
            logRecordItem.toggleCheckBox();
        }
    }

    private void cleanLocalLog(){
        scheduleLogCleanup();
    }
    private void showShareDialog() {
        List<String> list = new ArrayList<>();
        list.add("发送日志:");
        list.add("发送日志到微信");
        list.add("发送日志到QQ");
        // Entry 0 is a heading and is ignored; 1 sends to WeChat and 2 to QQ.
        DialogHelper.showWatermarkListDialog(this, list, new TopicManageDialog.OnTopicClickListener() {
            @Override
            public void onTopicSelected(int position) {
                switch (position) {
                    case 1:
                        shareLogToWeChat();
                        break;
                    case 2:
                        shareLogToQq();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Zips and sends on the executor without going through handler. No logs means a silent return,
     * and a failure is only printed. The intent targets QQ's JumpActivity directly with a
     * FileProvider URI under the com.qq.ac.android.fileprovider authority, and the logcat dump is
     * stopped after the activity starts.
     */
    private void shareLogToQq() {
        ToastHelper.showErrorToast("正在上传日志，请稍候...");
        ThreadPoolManager.getComicExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> paths = LogUtil.getExistingLogPaths();
                    if (paths.size() <= 0) {
                        return;
                    }

                    String outpath = FileUtils.zipFiles(paths, compressedLogPath);
                    File compressedLog = new File(outpath);
                    Intent intent;
                    intent = new Intent(Intent.ACTION_SEND);
                    ComponentName comp = new ComponentName("com.tencent.mobileqq",
                            "com.tencent.mobileqq.activity.JumpActivity");
                    intent.setComponent(comp);

                    intent.putExtra(Intent.EXTRA_STREAM,
                            FileProvider.getUriForFile(SurpriseDebugActivity.this, "com.qq.ac.android.fileprovider", compressedLog));
                    intent.setType("*/*");
                    startActivity(intent);
                    LogUtil.stopLogcatDump();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void shareLogToWeChat() {
        compressLogAsync();
    }

    /**
     * Builds the zip path beside the log directory. For a log dir /x/app/log, the parent /x/app
     * gets a logzip folder and the path becomes /x/app/logzip/compressLog.zip.
     */
    private void initLogPath() {
        String logPath = PathManager.getLogDir();
        if (TextUtils.isEmpty(logPath)) {
            return;
        }

        File logFile = new File(logPath);
        String sourceFilePath = logFile.getParent();
        String compressedDirPath = sourceFilePath + File.separator + "logzip";
        FileUtils.createDirectory(compressedDirPath);
        compressedLogPath = compressedDirPath + File.separator + "compressLog.zip";
    }


    /**
     * Outcomes reach the UI as messages: SHARE_LOG_FILE after a successful zip,
     * NO_LOG_FILE_TO_SHARE for an empty list, and LOG_FILE_COMPRESS_ERROR on any exception. A zip
     * above 10 * 1024 * 1024 = 10,485,760 bytes only adds a warning toast; sharing still goes
     * ahead.
     */
    private void compressLogAsync() {
        ThreadPoolManager.getComicExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> paths = LogUtil.getExistingLogPaths();
                    if (paths.size() > 0) {
                        String out = FileUtils.zipFiles(paths, compressedLogPath);
                        File compressedLog = new File(out);
                        if (compressedLog.length() > 10 * 1024 * 1024 ) {
                            ToastHelper.showErrorToast("日志大小：" + formatMegabytes(compressedLog.length(), 0)
                                    + ", 日志大小超过10M");
                        }

                        handler.sendEmptyMessage(SHARE_LOG_FILE);
                    } else {
                        handler.sendEmptyMessage(NO_LOG_FILE_TO_SHARE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(LOG_FILE_COMPRESS_ERROR);
                }
            }
        });
    }

    /**
     * Starts an unbounded logcat dump on the executor, then posts CLEAN_LOG to stop it after 1 * 5
     * * 60 * 1000 = 300,000 ms, five minutes. Each call adds another task and another delayed
     * stop.
     */
    private void scheduleLogCleanup() {
        ThreadPoolManager.getComicExecutor().execute(new ClearLogTask());
        handler.sendEmptyMessageDelayed(CLEAN_LOG, 1 * 5 * 60 * 1000);
    }

    /**
     * Static nested, so the task holds no reference to the activity.
     */
    static class ClearLogTask implements Runnable {
        ClearLogTask() {
        }

        @Override
        public void run() {
            LogUtil.dumpLogcat(Integer.MAX_VALUE, null);
        }
    }

    @Override
    public void onClick(View v) {
        // Rows are matched by view id. The record row passes its new checkbox state to
        // LogUtil.setEnabled.
        if(v.getId() == ViewIds.log_record){
            logRecordItem.toggleCheckBox();
            LogUtil.setEnabled(logRecordItem.getCheckBoxSelect());
        } else if(v.getId() == ViewIds.local_log) {
            localLogItem.toggleCheckBox();
            cleanLocalLog();
        } else if(v.getId() == ViewIds.send_log) {
            showShareDialog();
        } else if(v.getId() == ViewIds.btn_actionbar_back) {
            finish();
        } else if(v.getId() == ViewIds.local_mock) {
            ToastHelper.showErrorToast("release 版本不开放");
        }
    }

    /**
     * Converts bytes to whole megabytes. 11,010,048 bytes is 10.5 MB, which HALF_UP at scale 0
     * rounds to 11, giving 11MB. intValue drops any fraction, so at scale 1 the same 10.5 gives
     * 10MB. Any exception yields 0MB.
     */
    public static String formatMegabytes(long size, int newScale) {
        float megabytes = size / 1048576F;
        String text;
        try {
            BigDecimal bd = new BigDecimal(megabytes);
            bd = bd.setScale(newScale, BigDecimal.ROUND_HALF_UP);
            text = bd.intValue() + "MB";
        } catch (Exception e) {
            e.printStackTrace();
            text = 0 + "MB";
        }
        return text;
    }

    @Override
    public void onUserInteraction() {
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }
}
