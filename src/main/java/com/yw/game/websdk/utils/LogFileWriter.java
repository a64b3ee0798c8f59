/*
 * Appends one timestamped line to WebGameSdk.log inside a given folder, creating the folder and
 * file when needed. It is a Runnable, so the disk work runs on whatever executor it is handed to.
 */
package com.yw.game.websdk.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class LogFileWriter implements Runnable {

    public final String directory;
    public final String content;

    public LogFileWriter(String directory, String content) {

        this.directory = directory;
        this.content = content;

    }

    @Override
    public void run() {
        String sdState = Environment.getExternalStorageState();

        // Nothing is written unless external storage is mounted, even when the folder is the app's
        // own files directory.
        if (sdState.equals(Environment.MEDIA_MOUNTED) && Environment.getExternalStorageDirectory() != null) {
            File directoryFile = new File(directory);
            if (!directoryFile.exists()) {
                // If the folder or the file cannot be created, the line is dropped silently.
                if (!directoryFile.mkdirs()) {
                    return;
                }
            }

            try {

                FileWriter fw;

                File fileNew = new File(directory, "WebGameSdk.log");
                if (!fileNew.exists()) {
                    GameLog.logDebug("创建日志文件" + fileNew.getAbsolutePath());
                    if (!fileNew.createNewFile()) {
                        return;
                    }
                }

                // Passing true opens the file in append mode; the finally block closes the writer
                // even if a write throws.
                fw = new FileWriter(directory + File.separator + "WebGameSdk.log", true);
                try {
                    fw.write(new Date() + " ");
                    fw.write(content + "\n");
                } finally {
                    fw.close();
                }
            } catch (IOException e) {
                Log.e("crash handler", "load file failed...", e);
            }
        }
    }

}
