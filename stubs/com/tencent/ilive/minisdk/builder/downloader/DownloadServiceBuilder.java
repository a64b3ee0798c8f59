/*
 * Builds a downloader that copies the address to filePath on a new thread, giving percent progress
 * after each read (0 when the length is unknown), then success, or -1 on IOException; priority and
 * maxSpeedLimit are ignored in this stub.
 */
package com.tencent.ilive.minisdk.builder.downloader;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.downloader.DownLoaderInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Stand-in for the live SDK's default maker of its down loader service (outside SDK, not served): a
 * plain service that downloads an address to a file on a thread of its own, telling the listener
 * its progress and its end.
 */
public class DownloadServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements DownLoaderInterface {
        @Override
        public void onCreate(Context context) {
        }

        @Override
        public void clearEventOutput() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void start(final String url, final String filePath, int priority, int maxSpeedLimit,
                final com.tencent.falco.base.libapi.downloader.IDownLoaderListener listener) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        java.net.URLConnection connection = new java.net.URL(url).openConnection();
                        long total = connection.getContentLengthLong();
                        long done = 0;
                        try (java.io.InputStream in = connection.getInputStream();
                             java.io.OutputStream out = new java.io.FileOutputStream(filePath)) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                                done += n;
                                listener.onProgress(url, total, total > 0 ? (int) (done * 100 / total) : 0, 0);
                            }
                        }
                        listener.onSuccess(url, filePath);
                    } catch (java.io.IOException e) {
                        listener.onFail(-1, url, filePath);
                    }
                }
            }).start();
        }
    }
}
