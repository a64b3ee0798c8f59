package com.tencent.eventcon.report;

import android.os.Handler;

import com.tencent.eventcon.core.EventConMeta;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the event-collection SDK's reporter (outside SDK, not served): the report server's
 * address that the app sets and the TLS host check compares against, and the upload of recorded
 * event files: on the reporter thread, the files' lines (one event's JSON each) go with the
 * event meta data as one JSON body ({"meta": ..., "events": [...]}) to that address through
 * JsonUploadRunnable, which tells the callback the outcome. No report server is reached here
 * unless the app sets one; without an address, or when a file can't be read, the callback is told
 * of the failure (code -1) and the files stay.
 */
public final class EventReporter {
    public static volatile String host;

    private static final EventReporter INSTANCE = new EventReporter();

    private EventReporter() {
    }

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public static void setHost(String newHost) {
        host = newHost;
    }

    public void reportFile(final String[] paths, final IReporter.ReportResultCallback callback) {
        final Handler handler = new Handler(ThreadManager.getReporterThreadLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                try {
                    JSONArray events = new JSONArray();
                    for (String path : paths) {
                        try (BufferedReader reader = new BufferedReader(
                                new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
                            String line;
                            while ((line = reader.readLine()) != null) {
                                if (!line.isEmpty()) {
                                    events.put(new JSONObject(line));
                                }
                            }
                        }
                    }
                    JSONObject body = new JSONObject();
                    body.put("meta", EventConMeta.getInstance().getMetaJson());
                    body.put("events", events);
                    handler.post(new JsonUploadRunnable(new URL(host), body, callback, handler));
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure(startTime, -1, String.valueOf(e.getMessage()), "");
                    }
                }
            }
        });
    }
}
