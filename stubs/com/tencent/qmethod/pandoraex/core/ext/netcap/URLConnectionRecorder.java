/*
 * Stand-in for the privacy-monitor SDK's HttpURLConnection recorder (not served by any registry):
 * it keeps the URL and the furthest step the connection reached, and reports nothing, as no
 * capture rule is configured here; the streams are the connection's own.
 */
package com.tencent.qmethod.pandoraex.core.ext.netcap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class URLConnectionRecorder {
    private final String url;
    private int step = 0;

    public URLConnectionRecorder(String url) {
        this.url = url;
    }

    public void moveToLogStep(int newStep, HttpURLConnection connection) {
        if (newStep > step) {
            step = newStep;
        }
    }

    public InputStream getErrorStream(HttpURLConnection connection) {
        return connection.getErrorStream();
    }

    public OutputStream getOutputStream(HttpURLConnection connection) throws IOException {
        return connection.getOutputStream();
    }
}
