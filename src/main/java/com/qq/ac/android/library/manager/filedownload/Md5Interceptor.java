/*
 * Download interceptor that writes the result's md5 as UTF-8 text to md5.txt beside the downloaded
 * file and returns the same result object. Null results and results without an md5 pass through
 * untouched.
 */
package com.qq.ac.android.library.manager.filedownload;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;

public final class Md5Interceptor implements FileDownLoad.Interceptor {
    @Override
    public FileDownLoadResult intercept(FileDownLoadResult fileDownLoadResult) {
        try {
            if (! (fileDownLoadResult == null || fileDownLoadResult.getMd5() == null)) {
                String path = fileDownLoadResult.getPath();
                String md5 = fileDownLoadResult.getMd5();
                Intrinsics.checkNotNull(md5);
                File file = new File(path);
                // The md5 is stored in md5.txt next to the downloaded file.
                File md5File = new File(file.getParent(), "md5.txt");
                // An existing md5.txt is overwritten; a new one is written only if createNewFile
                // succeeds, so if the file appears in between, the md5 is not written.
                if (!md5File.exists()) {
                    if (md5File.createNewFile()) {
                        writeMd5File(md5File, md5);
                    }
                } else {
                    writeMd5File(md5File, md5);
                }
            }
            return fileDownLoadResult;
        } catch (Throwable th) {
            // IO failures leave as unchecked throws, so callers see the original exception type.
            throw sneakyThrow(th);
        }
    }

    public final void writeMd5File(File file, String md5) {
        FilesKt.writeText(file, md5, Charsets.UTF_8);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
