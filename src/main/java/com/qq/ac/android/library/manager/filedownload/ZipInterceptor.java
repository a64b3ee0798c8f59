/*
 * Download interceptor that extracts the downloaded archive into targetDir, which must be set
 * before use. On success it writes the archive's md5 to md5.txt in targetDir's parent, deletes the
 * folder that held the archive, and returns the result with its path set to targetDir and its md5
 * recomputed; on failure it returns null. Extraction runs on a one-off worker thread while the
 * caller blocks on its Future.
 */
package com.qq.ac.android.library.manager.filedownload;

import com.qq.ac.android.utils.FileUtil;
import com.qq.ac.android.utils.Md5Utils;
import com.qq.ac.android.utils.Zip4jUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import k.y.f_2;
import kotlin.jvm.internal.Intrinsics;

public final class ZipInterceptor implements FileDownLoad.Interceptor {
    public String targetDir;

    @Override
    public FileDownLoadResult intercept(FileDownLoadResult fileDownLoadResult) {
        try {
            if (fileDownLoadResult == null) {
                return null;
            }
            String path = fileDownLoadResult.getPath();
            String str = this.targetDir;
            String md5 = fileDownLoadResult.getMd5();
            // A missing md5 throws here rather than being treated as a failed extraction.
            Intrinsics.checkNotNull(md5);
            if (unzipAndVerify(path, str, md5)) {
                fileDownLoadResult.setPath(this.targetDir);
                // The new md5 comes from Md5Utils over the target directory's absolute path, not
                // from the archive md5 that md5.txt holds.
                fileDownLoadResult.setMd5(Md5Utils.getFileMd5(new File(this.targetDir).getAbsolutePath()));
                return fileDownLoadResult;
            }
            return null;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final void writeMd5File(File file, String md5) {
        f_2.f(file, md5, null, 2, null);
    }

    /**
     * Accessor the anonymous Callable uses to reach writeMd5File.
     */
    public static final void writeMd5Static(ZipInterceptor zipInterceptor, File file, String md5) {
        zipInterceptor.writeMd5File(file, md5);
    }

    // Unzips on a worker thread, writes md5.txt and removes the archive's folder on success.
    public final boolean unzipAndVerify(String zipPath, String destDir, String md5) throws InterruptedException, ExecutionException {
        // A new executor is created on each call; get() below blocks until the task finishes, and
        // any exception inside the task, including a null targetDir failing in new File, reaches
        // the caller wrapped in ExecutionException.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future submit = executor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() throws IOException {
                Boolean result = Boolean.FALSE;
                File dir = new File(destDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // If the directory still cannot be created, destDir is deleted and false is
                // returned.
                if (dir.exists()) {
                    // A failed unzip returns false and leaves the archive in place.
                    if (Zip4jUtil.unzip(zipPath, destDir, null)) {
                        File md5File = new File(dir.getParent(), "md5.txt");
                        if (!md5File.exists()) {
                            // If md5.txt cannot be created, false is returned before any deletion,
                            // so both the archive and the extracted files remain.
                            if (!md5File.createNewFile()) {
                                return result;
                            }
                            ZipInterceptor.writeMd5Static(ZipInterceptor.this, md5File, md5);
                            // Deletes the whole parent directory of the archive, not just the
                            // archive file.
                            FileUtil.deleteFile(new File(zipPath).getParent());
                        } else {
                            ZipInterceptor.writeMd5Static(ZipInterceptor.this, md5File, md5);
                            FileUtil.deleteFile(new File(zipPath).getParent());
                        }
                        result = Boolean.TRUE;
                    }
                    return result;
                }
                FileUtil.deleteFile(destDir);
                return result;
            }
        });
        // The submitted task still runs; the worker thread ends once it is done.
        executor.shutdown();
        Intrinsics.checkNotNullExpressionValue(submit, "excutor.submit(object : …\n            }\n        })");
        Object obj = submit.get();
        Intrinsics.checkNotNullExpressionValue(obj, "future.get()");
        return ((Boolean) obj).booleanValue();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
