/*
 * Downloads one chapter image from a URL into the chapter's download folder and reports the
 * outcome to its DownloadTask. run waits briefly, then startDownload queues an asynchronous OkHttp
 * call. The response callback writes the URL and then the body into a file named from the URL,
 * checks the byte count, and calls onSuccess or handleFailure. handleFailure removes the partial
 * file and retries, so one instance may send up to three requests before the task learns of a
 * failure.
 */
package com.qq.ac.android.service.download;

import com.network.DiskBasedCache;
import com.network.RequestClientManager;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.utils.ComicDownloadUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadThread implements Runnable {

    public String url;
    public String saveDir;
    public DownloadTask task;
    /**
     * Counts retries already made; it is never reset, so the limit covers the whole life of the
     * object.
     */
    public int retryCount = 0;


    public DownloadThread(DownloadTask task, DetailId detailId, String url) {
        this.task = task;
        this.url = url;

        this.saveDir = ComicDownloadUtil.getChapterDownloadDir(detailId);
    }


    // 删除不完整的文件，最多重试2次
    public final void handleFailure() {
        // Same name that onResponse writes to, so the file deleted here is the one left by the
        // failed attempt.
        String pathName = DiskBasedCache.getFilenameForKey(url);
        File file = new File(saveDir, pathName);
        if (file.exists()) {
            file.delete();
        }

        // Worked count: failures seen with retryCount 0 and 1 each restart the download, and the
        // failure seen with retryCount 2 goes to onImageFailed, giving three attempts in all.
        // Retries skip the cancel check made in run.
        if(retryCount < 2) {
            retryCount++;

            startDownload();
        } else {
            task.onImageFailed(url);
        }
    }


    public final void onSuccess() {
        task.onImageDownloaded(url);
    }

    public final void startDownload() {
        try {
            Request request = new Request.Builder().url(url).build();
            Call call = RequestClientManager.Companion.getInstance().getOkHttpClient().newCall(request);

            // enqueue returns at once; both callbacks run later on OkHttp's worker threads, not on
            // the caller's thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    handleFailure();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    InputStream is = null;
                    byte[] buf = new byte[4096];
                    int len = 0;
                    BufferedOutputStream bos = null;
                    try {
                        if (!response.isSuccessful()) {
                            handleFailure();
                            return;
                        }
                        is = response.body().byteStream();
                        long total = 0;

                        String pathName = DiskBasedCache.getFilenameForKey(url);
                        File file = new File(saveDir, pathName);
                        bos = new BufferedOutputStream(new FileOutputStream(file));
                        // The URL is written ahead of the image bytes, so the file holds more than
                        // the body; total below counts body bytes only.
                        DiskBasedCache.writeString(bos, url);

                        while((len = is.read(buf)) != -1) {
                            total += len;
                            bos.write(buf, 0, len);

                        }
                        bos.flush();

                        // A content length of -1 means the server sent none, so any byte count is
                        // accepted; otherwise a mismatch such as 9000 bytes read against 10000
                        // expected counts as a failure.
                        if(response.body().contentLength() != -1 && total != response.body().contentLength()) {
                            handleFailure();
                        } else {
                            onSuccess();
                        }
                    } catch (Exception e) {
                        handleFailure();
                    } finally {
                        // Runs on every path, including the early return for an unsuccessful
                        // status, so the response is always closed.
                        response.close();
                        if (bos != null) {
                            try {
                                bos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

        } catch (Exception e) {
            // Catches errors thrown while building or queueing the request, such as a malformed
            // URL, and treats them like a network failure.
            handleFailure();
        }
    }


    @Override
    public void run() {
        try {
            if (!task.isCancelled()) {
                // The pause happens on the executing thread before the request is queued; an
                // interrupt during it is printed and the download is not started.
                Thread.sleep(200);

                startDownload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
