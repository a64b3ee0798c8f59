/*
 * Opens the app's ObjectBox store and keeps it in a static field that the facades read through
 * getBoxStore. init builds the store; if opening fails with a DbException, it logs the error,
 * tries to gzip and report the damaged data file, deletes all database files and builds a fresh,
 * empty store. Reporting runs only when a monitor switch is on, and the compressed copy is removed
 * after it is sent. Until init has finished, getBoxStore returns null.
 */
package com.qq.ac.android.library.db.objectbox;

import android.content.Context;
import android.util.Log;

import com.qq.ac.android.crashreport.CrashReportUtils;
import com.qq.ac.android.library.db.objectbox.entity.MyObjectBox;
import com.qq.ac.android.library.monitor.wuji.conf.MonitorConf;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.Md5Utils;

import io.objectbox.BoxStore;
import io.objectbox.exception.DbException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;

public final class ObjectBox {
    /**
     * Null until init assigns it.
     */
    public static BoxStore boxStore;
    /**
     * Wall-clock milliseconds that init took, including any recovery.
     */
    public static long initDuration;
    public static final ObjectBox INSTANCE;

    public final BoxStore getBoxStore() {
        return boxStore;
    }

    public final void init(Context context) {
        long startTime = System.currentTimeMillis();

        BoxStore localBoxStore;
        try {
            localBoxStore = MyObjectBox.builder().androidContext(context.getApplicationContext()).build();
        } catch (DbException ex) {
            LogUtil.logException("ObjectBox", ex);
            // This must run before deleteAllFiles because it reads data.mdb. Anything it throws
            // is logged and init goes on to delete the files.
            try {
                this.uploadBrokenDb(context, ex);
            } catch (Throwable uploadEx) {
                Log.e("ObjectBox", "uploadBrokenDb failed", uploadEx);
            }
            // the database cannot be opened: drop its files and start over
            BoxStore.deleteAllFiles(context.getApplicationContext(), null);
            // A second failure here is not caught and propagates out of init, after the old files
            // have already been deleted.
            localBoxStore = MyObjectBox.builder().androidContext(context.getApplicationContext()).build();
        }

        boxStore = localBoxStore;

        initDuration = System.currentTimeMillis() - startTime;
        String logTag = "ObjectBox";
        Log.d(logTag, "init duration " + initDuration);
    }

    /**
     * Compresses the broken database file and reports it together with the exception.
     */
    public final void uploadBrokenDb(Context context, DbException objectBoxException) {
        try {
            // When the switch is off, returns without reading or writing any file.
            if (!MonitorConf.instance.isEvent40005On()) {
                return;
            }

            // The compressed copy is written under the app's files directory and removed again
            // after a successful report.
            File targetFile = new File(context.getFilesDir(), "broken-db/data.mdb.gz");
            File sourceFile = new File(context.getFilesDir(), "objectbox/objectbox/data.mdb");
            String logTag = "ObjectBox";
            if (!sourceFile.exists()) {
                String errorMsg = "uploadBrokenDb failed: sourceFile not exist";
                CrashReportUtils.reportCatchException(objectBoxException, errorMsg);
                Log.e(logTag, errorMsg);
            } else if (targetFile.exists() && !targetFile.delete()) {
                String errorMsg = "uploadBrokenDb failed: targetFile exist";
                CrashReportUtils.reportCatchException(objectBoxException, errorMsg);
                Log.e(logTag, errorMsg);
            } else {
                FileInputStream inputStream = new FileInputStream(sourceFile);
                Throwable inputError = null;
                try {
                    File targetFileFolder = targetFile.getParentFile();
                    if (targetFileFolder != null) {
                        targetFileFolder.mkdirs();
                    }

                    // Kotlin's closeFinally closes each stream. When a copy failure is already
                    // recorded, a close failure is added to it as suppressed instead of replacing
                    // it. The output stream is closed before the input stream.
                    GZIPOutputStream outputStream = new GZIPOutputStream(new FileOutputStream(targetFile));
                    Throwable outputError = null;
                    try {
                        // Streams the whole file through the gzip stream in 8192-byte chunks.
                        ByteStreamsKt.copyTo(inputStream, outputStream, 8192);
                    } catch (Throwable copyEx) {
                        outputError = copyEx;
                        throw copyEx;
                    } finally {
                        CloseableKt.closeFinally(outputStream, outputError);
                    }
                } catch (Throwable ex) {
                    inputError = ex;
                    throw ex;
                } finally {
                    CloseableKt.closeFinally(inputStream, inputError);
                }

                // A zero-length result means the copy produced nothing, so a failed copy is
                // reported instead of sending an empty payload.
                if (targetFile.length() <= 0L) {
                    String errorMsg = "uploadBrokenDb failed: targetFile copy failed";
                    CrashReportUtils.reportCatchException(objectBoxException, errorMsg);
                    Log.e(logTag, errorMsg);
                } else {
                    // The description has the form SOURCEMD5-TARGETMD5, which ties the report to
                    // both the original file and the attached compressed bytes.
                    String md5 = Md5Utils.getFileMd5Uppercase(sourceFile.getAbsolutePath())
                            + '-'
                            + Md5Utils.getFileMd5Uppercase(targetFile.getAbsolutePath());
                    CrashReportUtils.reportCatchExceptionWithBytes(objectBoxException, "uploadBrokenDb " + md5,
                            FilesKt.readBytes(targetFile));
                    targetFile.delete();
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions from the file streams, such as IOException, leave here unchecked;
            // init catches them.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The declared RuntimeException return type lets callers write throw sneakyThrow(t), so
        // the compiler sees that the path ends.
        throw (T) thrown;
    }

    private ObjectBox() {
    }

    static {
        INSTANCE = new ObjectBox();
    }
}
