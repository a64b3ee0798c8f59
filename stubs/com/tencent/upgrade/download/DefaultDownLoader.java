package com.tencent.upgrade.download;

import com.tencent.upgrade.callback.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the upgrade SDK's downloader: fetches the url over HTTP on a worker thread into
 * savePath, reporting progress against the expected size (or the server's length).
 */
public class DefaultDownLoader implements IDownloader {
    @Override
    public void download(final String url, final long size, final String savePath, String md5,
                         final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url, size, savePath, listener);
                    listener.onDownloadFinish(savePath);
                } catch (IOException | RuntimeException e) {
                    listener.onFail(e);
                }
            }
        }, "upgrade-download").start();
    }

    private static void fetch(String url, long size, String savePath, DownloadListener listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            long total = size > 0 ? size : connection.getContentLengthLong();
            File target = new File(savePath);
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        listener.onProcessUpdate(Math.min(1f, done / (float) total));
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
