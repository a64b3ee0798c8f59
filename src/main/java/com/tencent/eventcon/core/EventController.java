/*
 * Finds hourly .log event files and hands them to the reporter, and writes single events to those
 * files. Both report methods check the network rule and pick files in the event directory by the
 * hour that EncryptedFileRecorder.getFileTime reads from each name. They pass the files' absolute
 * paths to EventReporter.reportFile and delete every listed path when the callback reports
 * success. On failure the files stay for a later pass. designatedReport can also upload a copy of
 * the current hour's file, while periodicReport takes only older hours and also requires the
 * sampling check; recordEvent appends an event's JSON text through the recorder.
 */
package com.tencent.eventcon.core;

import com.tencent.eventcon.events.EventBase;
import com.tencent.eventcon.record.EncryptedFileRecorder;
import com.tencent.eventcon.report.EventReporter;
import com.tencent.eventcon.report.IReporter;
import com.tencent.eventcon.util.FileUtil;
import com.tencent.eventcon.util.LogUtil;
import com.tencent.eventcon.util.NetworkUtil;
import com.tencent.eventcon.util.TimeUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 事件转发控制类。<br>
 * 用于事件的存取、上报等。 <br>
 * 该类实现(record、report)加密存取与定时上报，以及(report)指定某个时间点上报，
 */
public class EventController {

    public static final String TAG = "EventController";

    /**
     * 指定上报最近多少天事件数据。<br>
     * 如果传入的参数不合法或者大于库里面设置的超时时间，上报的数据由库里面日志保存的时间控制。
     *
     * @param forward : 前多少天的有效数据 重点参数
     * @param ignoreNetwork : 是否无视网络类型开关
     */
    public static boolean designatedReport(int forward, boolean ignoreNetwork) {
        // The window is clamped to EventConReportConfig.getLogExpired(): with an expiry of 7, a
        // forward of 0, -1 or 30 becomes 7, while 3 stays 3.
        if (forward <= 0 || forward > EventConReportConfig.getLogExpired()) {
            forward = EventConReportConfig.getLogExpired();
        }
        // Wi-Fi state is read even when ignoreNetwork is set; the upload goes ahead if the caller
        // ignores the network, Wi-Fi is connected, or the config does not limit uploads to Wi-Fi.
        boolean wifiConnected = NetworkUtil.isWifiConnected(EventConConfig.getContext());
        if (ignoreNetwork || wifiConnected || !EventConReportConfig.isReportOnlyWifi()) {
            LogUtil.d(TAG, "指定上报");
            File dir = new File(EventConConfig.getEventDir());
            if (dir.exists() && dir.isDirectory()) {
                final int finalForward = forward;
                // A file qualifies only if it ends in .log, is non-empty and has a positive parsed
                // time lying from getForwardHour(-24 * forward) inclusive up to getForwardHour(0)
                // exclusive, so forward 3 gives a lower bound of getForwardHour(-72).
                File[] files = dir.listFiles(new FileFilter() {// 获取文件名，时间在这个范围内
                    @Override
                    public boolean accept(File pathname) {
                        String fileName = pathname.getName();
                        int time = EncryptedFileRecorder.getInstance().getFileTime(fileName);
                        return fileName.endsWith(".log") && 0 < pathname.length() && 0 < time
                                && time < TimeUtil.getForwardHour(0)
                                && time >= TimeUtil.getForwardHour(-24 * finalForward);
                    }
                });

                // Files stamped with exactly the current hour are matched separately; the original
                // is only copied here, never listed for upload or deletion.
                File[] todaySuppliyFiles = dir.listFiles(new FileFilter() {// 获取当前小时且需要复制的文件名
                    @Override
                    public boolean accept(File pathname) {
                        String fileName = pathname.getName();
                        int time = EncryptedFileRecorder.getInstance().getFileTime(fileName);
                        return fileName.endsWith(".log") && 0 < pathname.length()
                                && time == TimeUtil.getForwardHour(0);
                    }
                });
                File todaySuppliyfile = null;
                // Only the first match is copied, as the name up to its first dot plus -apart.log
                // in the same directory, so abc.log becomes abc-apart.log; the copy is what gets
                // uploaded and later deleted.
                if (todaySuppliyFiles != null && todaySuppliyFiles.length > 0) {// 复制当前小时的文件
                    File sourceFile = todaySuppliyFiles[0];
                    todaySuppliyfile = FileUtil.copyFile(sourceFile, sourceFile.getParent(),
                            sourceFile.getName().split("\\.")[0] + "-apart.log");// 复制到同目录下，并重新命名
                }

                // The copy goes first, then the past-hour files; if neither exists nothing is
                // reported and the method returns false.
                List<File> list = new ArrayList<File>();
                if (todaySuppliyfile != null) {
                    LogUtil.d("__testlog__", "now:" + todaySuppliyfile.getName());
                    list.add(todaySuppliyfile);
                }

                if (files != null && files.length > 0) {
                    list.addAll(Arrays.asList(files));
                }

                if (list.size() > 0) {
                    final String[] paths = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        paths[i] = list.get(i).getAbsolutePath();
                        LogUtil.d("__testlog__", paths[i]);
                    }
                    // On success every listed path is deleted, the copy included; on failure
                    // nothing is deleted, so the same files qualify again on a later call while
                    // still inside the window.
                    EventReporter.getInstance().reportFile(paths, new IReporter.ReportResultCallback() {
                        @Override
                        public void onSuccess() {
                            for (int i = 0; i < paths.length; i++) {
                                File file = new File(paths[i]);
                                file.delete();
                            }
                        }

                        @Override
                        public void onFailure(long uploadtime, int error_code, String error_msg,
                                String server_result) {
                            LogUtil.e(TAG, "upload fail: uploadtime：" + uploadtime
                                    + "，error_code：" + error_code + "，error_msg：" + error_msg);
                            LogUtil.e("__testlog__", "upload fail: uploadtime：" + uploadtime
                                    + "，error_code：" + error_code + "，error_msg：" + error_msg);
                        }
                    });
                    // True means reportFile was called with at least one file, not that the upload
                    // succeeded; false covers a blocked network, a missing directory or no
                    // qualifying file.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 定时上报
     */
    public static boolean periodicReport(String filePath) {
        // There is no override flag here: the sampling check must hit and the Wi-Fi rule must
        // allow the upload.
        boolean wifiConnected = NetworkUtil.isWifiConnected(EventConConfig.getContext());
        if (EventConReportConfig.isHitSampling()
                && (wifiConnected || !EventConReportConfig.isReportOnlyWifi())) {
            File dir = new File(filePath);
            if (dir.exists() && dir.isDirectory()) {
                // The current hour is excluded and no copy of it is made, so a file becomes
                // reportable only once it is old enough for the frequency check below.
                File[] files = dir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        String fileName = pathname.getName();
                        int time = EncryptedFileRecorder.getInstance().getFileTime(fileName);
                        // Only past hours at least reportFrequency hours old qualify. With a
                        // frequency of 2, time must be at or before getForwardHour(-2).
                        return fileName.endsWith(".log") && 0 < pathname.length() && 0 < time
                                && time < TimeUtil.getForwardHour(0)
                                && time <= TimeUtil
                                .getForwardHour(-EventConReportConfig.getReportFrequency());
                    }
                });
                if (files != null && files.length > 0) {
                    final String[] paths = new String[files.length];
                    for (int i = 0; i < files.length; i++) {
                        paths[i] = files[i].getAbsolutePath();
                    }
                    // Outcome handling matches designatedReport: delete all listed paths on
                    // success, keep them and log the error on failure.
                    EventReporter.getInstance().reportFile(paths, new IReporter.ReportResultCallback() {
                        @Override
                        public void onSuccess() {
                            for (int i = 0; i < paths.length; i++) {
                                File file = new File(paths[i]);
                                file.delete();
                            }
                        }

                        @Override
                        public void onFailure(long uploadtime, int error_code, String error_msg,
                                String server_result) {
                            LogUtil.e(TAG, "upload fail: uploadtime：" + uploadtime
                                    + "，error_code：" + error_code + "，error_msg：" + error_msg);
                        }
                    });
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * 存结构化事件
     */
    public static boolean recordEvent(EventBase event) {
        // A null event, or one whose getEventJson returns null, is rejected with false before
        // anything is written.
        if (event != null && null != event.getEventJson()) {
            LogUtil.d(TAG, "to log file:" + event.getEventJson().toString());
        } else {
            LogUtil.d(TAG, "event is empty");
            return false;
        }
        // The result is whatever EncryptedFileRecorder returns for appending the JSON string.
        boolean b = event != null
                && EncryptedFileRecorder.getInstance().recordEvent(event.getEventJson().toString());
        return b;
    }

    /**
     * 实时上报接口
     */
    public static boolean immediatelyReport(EventBase event) {
        return true;
    }
}
