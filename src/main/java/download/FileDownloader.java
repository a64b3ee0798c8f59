/*
 * Downloads a URL into a local file with OkHttp, either from scratch or by appending after a given
 * byte offset, and separately fetches an image and saves it to the gallery. Both public file
 * methods funnel into downloadFile. It streams the body in chunks, reports the running byte count
 * to an optional listener, and checks the total against the declared content length. Failures are
 * logged and sent to the crash reporter, and the caller sees a false return rather than an
 * exception.
 */
package download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.crash.CrashReportManager;
import app.log.LogsManager;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.retrofit.RetrofitManager;
import com.qq.ac.android.utils.FileUtils;
import com.qq.ac.android.utils.MediaUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class FileDownloader {

    private static String TAG = "DownloadFile";

    /**
     * Receives the cumulative byte count of the file after each chunk is written, starting from
     * any begin offset.
     */
    public interface ProgressListener {
        void onProgress(long curr);
    }

    /**
     * Uses offset zero and no listener, so an existing file at filePath is replaced.
     */
    public static boolean download(@NonNull String url, @NonNull String filePath) {
        return downloadFile(url, filePath, 0, null);
    }

    public static boolean downloadWithProgress(@NonNull String url, @NonNull String filePath, long beginOffset, @Nullable ProgressListener listener) {
        return downloadFile(url, filePath, beginOffset, listener);
    }

    /**
     * Builds its own new OkHttpClient instead of using the shared Retrofit call factory. Returns
     * true only when the response succeeds with a body and saving the decoded bitmap yields a
     * non-null Uri.
     */
    public static boolean downloadImage(Context context, String url, String filePath) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Response response = null;
        try {
            response = mOkHttpClient.newCall(request).execute();
            if (response.isSuccessful() && response.body() != null) {
                Bitmap bmp = BitmapFactory.decodeStream(response.body().byteStream());
                return saveBitmap(context, bmp, filePath) != null;
            }
        } catch (IOException e) {
            return false;
        } finally {
            FileUtils.closeQuietly(response);
        }
        return false;
    }

    private static void notifyProgress(long current, @Nullable ProgressListener listener) {
        if (listener != null) {
            listener.onProgress(current);
        }
    }

    private static boolean downloadFile(String url, String filePath, long beginOffset, @Nullable ProgressListener listener) {
        Response response = null;
        BufferedSink bufferedSink = null;
        try {
            LogsManager.debug(TAG, "onDownLoadFile begin url:" + url + " filePath:" + filePath + " rangeSize:" + beginOffset);
            long contentLength = 0;
            long fileLength = beginOffset;
            Request request = new Request.Builder().url(url).build();
            okhttp3.Call.Factory client = RetrofitManager.getInstance().getRetrofit().callFactory();
            response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                LogsManager.debug(TAG, "onDownLoadFile error url:" + url + " code:" + response.code());
                return false;
            }
            File file = new File(filePath);
            // With no offset, an existing file is deleted and recreated so the write begins on an
            // empty file.
            if (beginOffset <= 0 && file.exists()) {
                file.delete();
                file.createNewFile();
            }

            if (beginOffset > 0) {
                bufferedSink = Okio.buffer(Okio.appendingSink(file));
            } else {
                bufferedSink = Okio.buffer(Okio.sink(file));
            }

            Buffer buff = bufferedSink.buffer();
            BufferedSource source = response.body().source();
            // The request sends no range header, so the first beginOffset bytes of the body are
            // skipped to match what the file already holds. For example, offset 1000 discards
            // bytes 0 to 999 and appends from byte 1000 onward.
            if (beginOffset > 0) {
                source.skip(beginOffset);
            }
            long readLen;
            //every time read 200k
            long eachReadKLen = 200;
            // Each read moves up to 200 x 1024 = 204800 bytes into the sink's own buffer. Emit
            // then pushes them to the file before the listener hears the new total.
            while ((readLen = source.read(buff, eachReadKLen * 1024)) != -1) {
                fileLength += readLen;
                bufferedSink.emit();
                notifyProgress(fileLength, listener);
            }
            bufferedSink.flush();
            //close stream
            source.close();
            bufferedSink.close();
            response.close();

            contentLength = response.body().contentLength();
            // An unknown length of -1 skips the check; otherwise the totals must match. Because
            // fileLength starts at beginOffset, a 5000-byte body resumed at 1000 gives 1000 + 4000
            // = 5000 and passes.
            if (contentLength > 0 && contentLength != fileLength) {
                CrashReportManager.INSTANCE.reportCaughtException(new Exception("FileDownload err"), "url=" + url + "\n downLen=" + fileLength + "\n FullLen=" + contentLength + "\n" + "netWork=" + NetworkStateManager.getInstance().getNetTypeName());
                LogsManager.debug(TAG, "onDownLoadFile error url:" + url + " filePath:" + filePath + " rangeSize:" + beginOffset + " contentLength:" + contentLength + " fileLength" + fileLength);
                return false;
            }
            LogsManager.debug(TAG, "onDownLoadFile success url:" + url + " filePath:" + filePath + " rangeSize:" + beginOffset);
            return true;
        } catch (Exception e) {
            CrashReportManager.INSTANCE.reportCaughtException(new Exception("FileDownload err"), "url=" + url + "e=" + e.getMessage() + "\n" + "netWork=" + NetworkStateManager.getInstance().getNetTypeName());
            e.printStackTrace();
            LogsManager.debug(TAG, "onDownLoadFile crash " + e.getMessage());
        } finally {
            FileUtils.closeQuietly(bufferedSink);
            FileUtils.closeQuietly(response);
        }
        return false;
    }

    private static Uri saveBitmap(Context context, Bitmap bitmap, String filePath) {
        return MediaUtils.saveBitmapToGallery(context, bitmap, filePath);
    }
}
