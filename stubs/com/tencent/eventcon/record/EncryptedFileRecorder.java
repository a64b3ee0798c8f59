package com.tencent.eventcon.record;

import com.tencent.eventcon.core.EventConConfig;
import com.tencent.eventcon.util.LogUtil;
import com.tencent.eventcon.util.TimeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the event-collection SDK's event file recorder (outside SDK, not served). Each
 * event's JSON is one line of the current hour's file, "yyyyMMddHH.log" in EventConConfig's event
 * folder, which EventController reads back by the hour in its name (a copy of the hour's file is
 * "yyyyMMddHH-apart.log"). The SDK's cryptor is not here (util.TccCryptor holds nothing), so the
 * lines are written plain even when encryption is asked for.
 */
public class EncryptedFileRecorder {
    private static final String TAG = "EncryptedFileRecorder";
    private static final EncryptedFileRecorder INSTANCE = new EncryptedFileRecorder();

    private EncryptedFileRecorder() {
    }

    public static EncryptedFileRecorder getInstance() {
        return INSTANCE;
    }

    public void init(boolean encrypt) {
        File dir = new File(EventConConfig.getEventDir());
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.e(TAG, "can not make the event folder " + dir.getAbsolutePath());
        }
        if (encrypt) {
            LogUtil.w(TAG, "no cryptor here: events are recorded plain");
        }
    }

    /** The hour a file holds (yyyyMMddHH, read from the start of its name), or 0 for another file. */
    public int getFileTime(String fileName) {
        if (fileName == null) {
            return 0;
        }
        int end = 0;
        while (end < fileName.length() && Character.isDigit(fileName.charAt(end))) {
            end++;
        }
        if (end != 10) {
            return 0;
        }
        return Integer.parseInt(fileName.substring(0, end));
    }

    /** Adds the event's JSON as a line of the current hour's file; false when it can't be written. */
    public synchronized boolean recordEvent(String eventJson) {
        if (eventJson == null || eventJson.isEmpty()) {
            return false;
        }
        File dir = new File(EventConConfig.getEventDir());
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, TimeUtil.getForwardHour(0) + ".log");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            writer.write(eventJson.replace('\n', ' '));
            writer.write('\n');
            return true;
        } catch (IOException e) {
            LogUtil.e(TAG, "record event fail: " + e.getMessage());
            return false;
        }
    }
}
