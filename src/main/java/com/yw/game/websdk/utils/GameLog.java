/*
 * Logs under the YW_GAME_SDK tag and, for errors, also appends the text to a log file whose folder
 * depends on the Android version and storage permission. File writes are queued on a shared pool
 * so callers never wait on disk.
 */
package com.yw.game.websdk.utils;

import android.Manifest;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.yw.game.websdk.GameSdkHelper;
import com.yw.game.websdk.excutor.ThreadPoolManager;

import java.io.File;
import java.util.concurrent.ExecutorService;

public class GameLog {

    /**
     * Needs GameSdkHelper.appContext set. Before API 23 with mounted storage, external storage is used
     * directly; otherwise the app files folder is used when write permission is denied.
     */
    public static String getLogDirectory() {
        String logDir;
        if (Build.VERSION.SDK_INT < 23 && Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {//Android6.0之前
            logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "WebGameSdk" + File.separator + "log";
        } else if (ContextCompat.checkSelfPermission(GameSdkHelper.appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1) {//Android6.0以上判断有没有存储权限
            android.util.Log.w("YW_GAME_SDK", "YW_GAME_SDK" + " -- " + "存储写入权限被拒,无法写入到SD卡，将存入APP沙盒：");
            logDir = GameSdkHelper.appContext.getFilesDir().getAbsolutePath();
        } else {
            logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "WebGameSdk" + File.separator + "log";
        }
        return logDir;
    }

    public static void writeToFile(String log) {
        try {
            String directory = getLogDirectory();
            // Type 2 falls through to the single-thread pool, so lines are appended one at a time
            // in the order logged.
            ExecutorService logPool = ThreadPoolManager.getPool(2);
            logPool.execute(new LogFileWriter(directory, log));
        } catch (Exception ex) {
            android.util.Log.w("YW_GAME_SDK", ex);
        }
    }

    public static void logDebug(String logStr) {
        android.util.Log.d("YW_GAME_SDK", " -- " + logStr);
    }

    public static void logError(String logStr, Exception ex) {
        android.util.Log.e("YW_GAME_SDK", logStr + " -- ", ex);
        // A null exception message is written as the text 'null'.
        writeToFile(logStr + " -- " + ex.getMessage());
    }

    public static void logErrorMessage(String logStr) {
        android.util.Log.e("YW_GAME_SDK", " -- " + logStr);
        // Unlike logError, the file line here carries the tag as a prefix.
        writeToFile("YW_GAME_SDK -- " + logStr);
    }

}
