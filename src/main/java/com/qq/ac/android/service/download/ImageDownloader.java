/*
 * Downloads one image of a chapter with OkHttp and writes it into the chapter directory under its
 * BinaryCodec.splitHash name, with a BinaryCodec header before the body. The result goes back to
 * the owning DownloadTask through onImageDownloaded or onImageFailed. run checks for cancellation,
 * waits 200 ms, then enqueues the request, and the callbacks run on OkHttp's threads. A failed
 * attempt deletes its file and tries again until it gives up.
 */
package com.qq.ac.android.service.download;

import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.network.NetworkManager;
import com.qq.ac.android.utils.PictureCacheUtils;

import com.network.BinaryCodec;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class ImageDownloader implements Runnable {
    private DownloadTask task;
    private String imageUrl;
    private String saveDir;
    /**
     * With a limit of 2, an image gets at most three attempts.
     */
    private int retryCount = 0;

    public ImageDownloader(DownloadTask task, DetailId detailId, String imageUrl) {
        this.task = task;
        this.imageUrl = imageUrl;
        saveDir = PictureCacheUtils.getChapterDir(detailId);
    }

    @Override
    public void run() {
        try {
            // Cancellation is checked only here; retries and callbacks after a cancel still report
            // to the task.
            if (task.isCancelled()) {
                return;
            }
            Thread.sleep(200);
            download();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The file is deleted first so that a partial file is never counted as downloaded by
     * DownloadTask.isDownloaded.
     */
    private void retryOrFail() {
        String fileName = BinaryCodec.splitHash(this.imageUrl);
        File file = new File(this.saveDir, fileName);
        if (file.exists()) {
            file.delete();
        }
        if (this.retryCount < 2) {
            this.retryCount++;
            download();
        } else {
            this.task.onImageFailed(this.imageUrl);
        }
    }

    private void reportSuccess() {
        this.task.onImageDownloaded(this.imageUrl);
    }

    private void download() {
        try {
            Request request = new Request.Builder().url(this.imageUrl).build();
            Call call = NetworkManager.Companion.getInstance().getOkHttpClient().newCall(request);

            call.enqueue(new Callback() {
                // Runs on an OkHttp thread, so any retry also starts from there.
                @Override
                public void onFailure(Call callFail, IOException e1) {
                    retryOrFail();
                }

                @Override
                public void onResponse(Call callResponse, Response response) {
                    BufferedOutputStream output = null;
                    try {
                        if (!response.isSuccessful()) {
                            retryOrFail();
                            return;
                        }
                        InputStream is = response.body().byteStream();
                        byte[] buffer = new byte[4096];
                        long total = 0;
                        String fileName = BinaryCodec.splitHash(ImageDownloader.this.imageUrl);
                        File file = new File(ImageDownloader.this.saveDir, fileName);
                        output = new BufferedOutputStream(new FileOutputStream(file));
                        // The header is written through output, but total counts only body bytes,
                        // so the comparison with Content-Length leaves out the header.
                        BinaryCodec.writeHeader(output, ImageDownloader.this.imageUrl);

                        while (true) {
                            int read = is.read(buffer);
                            if (read == -1) {
                                output.flush();
                                // Success requires bytes read to equal Content-Length, unless the
                                // length is unknown (okhttp reports -1).
                                if (response.body().contentLength() == -1 || total == response.body().contentLength()) {
                                    reportSuccess();
                                } else {
                                    // Worked case: Content-Length is 50000 but the stream ends
                                    // after 48000 bytes, so the attempt is treated as failed.
                                    retryOrFail();
                                }
                                return;
                            }
                            total += (long) read;
                            output.write(buffer, 0, read);
                        }
                    } catch (Exception e) {
                        // Covers failures to open or write the file as well as read errors.
                        retryOrFail();
                    } finally {
                        response.close();
                        if (output != null) {
                            try {
                                output.close();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Also covers a URL that Request.Builder rejects, which throws before anything is
            // enqueued.
            retryOrFail();
        }
    }
}
