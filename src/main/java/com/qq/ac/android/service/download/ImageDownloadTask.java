/*
 * Downloads one chapter image into a per-chapter cache directory and reports the outcome to its
 * owning DownloadTask. run checks for cancellation, waits 200 ms and starts the request. The
 * callback writes a BinaryCodec header followed by the streamed bytes to a file named by the URL's
 * split hash. Any failed attempt deletes that file and retries, and once the retries run out the
 * owning task is told the image failed.
 */
package com.qq.ac.android.service.download;

import com.network.BinaryCodec;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.network.HttpManager;
import com.qq.ac.android.utils.DownloadCacheUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class ImageDownloadTask implements Runnable {
    /**
     * Owning task, consulted for cancellation and notified of the final result for this image.
     */
    private DownloadTask task;
    private String imageUrl;
    private String localDir;
    /**
     * Retries already made; it persists across attempts because each retry reuses this same
     * instance.
     */
    private int retryCount = 0;

    public ImageDownloadTask(DownloadTask task, DetailId detailId, String imageUrl) {
        this.task = task;
        this.imageUrl = imageUrl;
        this.localDir = DownloadCacheUtils.getChapterDir(detailId);
    }

    /**
     * Deletes the file first so a failed attempt does not leave a partial image behind. Retries
     * while retryCount is below 2: failures at counts 0 and 1 retry, and the third failure (count
     * 2) calls onImageFailed, so there are at most three attempts. Retries call startDownload
     * directly, skipping run's cancellation check and delay.
     */
    private void onDownloadFailed() {
        String hash = BinaryCodec.splitHash(imageUrl);
        File file = new File(localDir, hash);
        if (file.exists()) {
            file.delete();
        }
        if (this.retryCount < 2) {
            this.retryCount++;
            startDownload();
        } else {
            task.onImageFailed(imageUrl);
        }
    }

    private void onDownloadSucceeded() {
        task.onImageDownloaded(imageUrl);
    }

    private void startDownload() {
        try {
            Request request = new Request.Builder().v(imageUrl).b();
            // Errors thrown while building or sending the request reach the outer catch and count
            // as a failed attempt, just like a network failure.
            HttpManager.Companion.getInstance().getHttpClient().a(request).L(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    onDownloadFailed();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    InputStream inputStream = null;
                    BufferedOutputStream bufferedOutputStream = null;
                    try {
                        inputStream = response.c().c();
                        byte[] buffer = new byte[1024 * 4];
                        // count tallies only the streamed bytes, not the header from writeHeader,
                        // so it is comparable with the value from k().
                        long count = 0;
                        int len = 0;
                        // 输出的文件流
                        String hash = BinaryCodec.splitHash(imageUrl);
                        File localFile = new File(localDir, hash);
                        bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(localFile));
                        // The header is written before any image bytes.
                        BinaryCodec.writeHeader(bufferedOutputStream, imageUrl);

                        while ((len = inputStream.read(buffer)) != -1) {
                            count += len;
                            bufferedOutputStream.write(buffer, 0, len);
                        }
                        bufferedOutputStream.flush();
                        // 实际读取的长度与响应声明的长度一致才算成功
                        if (response.c().k() == -1 || count == response.c().k()) {
                            onDownloadSucceeded();
                        } else {
                            onDownloadFailed();
                        }
                    } catch (Exception e) {
                        onDownloadFailed();
                    } finally {
                        // Cleanup runs after every outcome. A close error is only printed and does
                        // not change the result already reported.
                        try {
                            if (bufferedOutputStream != null) {
                                bufferedOutputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        response.close();
                    }
                }
            });
        } catch (Exception e) {
            onDownloadFailed();
        }
    }

    @Override
    public void run() {
        try {
            // Cancelled tasks skip the download entirely. Any exception here, including an
            // interrupted sleep, is only printed.
            if (!task.isCancelled()) {
                Thread.sleep(200);
                startDownload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
