/*
 * Stores reports and sends them compressed through HttpRequest. enqueue either sends one report at
 * once or saves it to the cache; flush takes up to 100 waiting entries from memory, or from the
 * database when memory is empty, marks them state 1, joins them with newlines and sends them.
 * UploadCallback then deletes the batch and flushes again, or resets it to state 0. context and
 * cache must be set before enqueue or flush run.
 */
package report;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.common.DebugLog;
import app.common.KnobsHolder;
import app.net3.HttpRequest;
import app.net4.NumberedThreadFactory;

import com.tencent.qmethod.pandoraex.monitor.PMGZIPOutputStream;
import com.ixlefen.knobs.StringArmor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import storage.EntryColumns;
import storage.EntryDatabase;
import storage.ReportCache;
import storage.ReportEntry;
import storage.TableNames;

import org.json.JSONObject;

public final class ReportManager2 {

    /**
     * A single worker runs the callbacks' follow-up tasks, so cache changes after uploads happen
     * one at a time in submit order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new NumberedThreadFactory(StringArmor.decrypt("ky*u|Dr;bmFc!ob0~+{+SKuv;~yqvyk4wAJcXEZy4h1m6WWD$QP})$1IT+x")));

    public Context context;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object.
     */
    public static volatile ReportManager2 instance = null;

    public Timer flushTimer;

    public ReportCache cache;

    public boolean autoFlush;

    public static ReportManager2 getInstance() {
        if (instance == null) {
            synchronized (ReportManager2.class) {
                if (instance == null) {
                    instance = new ReportManager2();
                }
            }
        }
        return instance;
    }

    public static void enqueue(ReportManager2 mgr, JSONObject report, boolean immediate) {
        ReportEntry entry = new ReportEntry(report);
        // Immediate reports bypass the cache; when compression fails the entry is neither sent nor
        // saved.
        if (immediate) {
            byte[] zipData = gzip(entry.content.getBytes(StandardCharsets.UTF_8));
            if (zipData != null) {
                String url = buildUploadUrl();
                EntryUploadCallback callback = new EntryUploadCallback(mgr, entry);
                new HttpRequest(url, zipData, callback);
            }
        } else {
            mgr.cache.save(entry);

            ReportCache cache = mgr.cache;
            long count;
            synchronized (cache) {
                // The total spans both stores and is read under the cache lock that flush also
                // takes.
                count = cache.database.count + cache.memoryEntries.size();
            }
            // Example: with 100 entries stored, saving the 101st gives 101 > 100 and starts a
            // flush with a budget of 100.
            if (count > 100L && mgr.autoFlush) {
                mgr.flush(100);
            }
        }
    }

    public static byte[] gzip(byte[] data) {
        PMGZIPOutputStream gzip = null;
        byte[] zipData = null;
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream(data.length);
            gzip = new PMGZIPOutputStream(byteOut);
            gzip.write(data);
            // Closing before toByteArray writes the gzip trailer into byteOut; the close in
            // finally covers a path where an exception skipped this one.
            gzip.close();
            zipData = byteOut.toByteArray();
            byteOut.close();
        }
        catch (IOException e) {
            DebugLog.logException(e);
        } finally {
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (IOException e) {
                    DebugLog.logException(e);
                }
            }
        }
        return zipData;
    }

    public static String buildUploadUrl() {
        // When both config values are non-empty one of them is used whole as the URL: the app key
        // when enabled, else the app version; otherwise isEnabled picks one of two decrypted
        // bases, which is formatted into a decrypted template.
        if (!TextUtils.isEmpty(KnobsHolder.getConfig().getAppKey()) && !TextUtils.isEmpty(KnobsHolder.getConfig().getAppVersion())) {
            return KnobsHolder.getConfig().isEnabled() ? KnobsHolder.getConfig().getAppKey() : KnobsHolder.getConfig().getAppVersion();
        }
        String url;
        if (KnobsHolder.getConfig().isEnabled()) {
            url = StringArmor.decrypt("8s[r6N0!7Yr)PeAe3$]Z(HYL&%:0vYLpRm9E8Q_yk^0Vy`Hg/ltu)*h[tTAB");
        } else {
            url = StringArmor.decrypt("_C`/VoLwBw[&pvFg<?nd*&H/1)qEs}3Fu;[wCl$2QN]_>T?<YwLd4bC3<JBB");
        }
        return String.format(StringArmor.decrypt("7ULE{t.E:y1@c3,n]vi4~_W3OGqb4U(V%?OrP]S>>)83Vf`Y46lO]1V%n&Oak,to#=sT&h[R~baO3]e"), url);
    }

    public final void flush(int retryCount) {
        // A budget of zero or less ends a chain: each successful batch calls flush with one less,
        // so flush(100) can send at most 100 batches in a row.
        if (retryCount <= 0) {
            return;
        }
        ReportCache cache = this.cache;
        ArrayList<ReportEntry> rawEntries = null;
        synchronized (cache) {
            if (!cache.memoryEntries.isEmpty()) {
                // Start at the first entry that is not already being uploaded
                int start = 0;
                while (true) {
                    if (start >= cache.memoryEntries.size()) {
                        // -1 means every memory entry is in flight, leaving rawEntries null so
                        // nothing is sent.
                        start = -1;
                        break;
                    }
                    if (((ReportEntry) cache.memoryEntries.get(start)).state != 1) {
                        break;
                    }
                    start++;
                }
                if (start != -1) {
                    // The window holds at most 100 entries from start: with 250 entries and start
                    // 30, 250 - 30 = 220 > 100 so end is 130; with 80 entries and start 5, 75 <=
                    // 100 so end is 80.
                    int end = cache.memoryEntries.size() - start <= 100 ? cache.memoryEntries.size() : start + 100;
                    rawEntries = new ArrayList<>();
                    for (int i = start; i < end; i++) {
                        ReportEntry entry = (ReportEntry) cache.memoryEntries.get(i);
                        // Entries in flight inside the window are skipped, so a batch can hold
                        // fewer than 100.
                        if (entry.state != 1) {
                            rawEntries.add(entry);
                        }
                    }
                }
            } else {
                EntryDatabase database = cache.database;
                long limit = 100;
                rawEntries = new ArrayList<>();
                // The database is read only when its row count is non-zero and isAvailable reports
                // true.
                if (database.count != 0L && limit != 0L && database.isAvailable()) {
                    String sql = String.format(StringArmor.decrypt("e[8D~r&U_b}JB7,Mffk(=\"`JX5ryONI|2D::%9@[!ucZTU?ol{FD9_MrN48U0Z~8_[[C{w0VfzC}Cd[XQGw}=s]%zdDHUdp[5mB"),
                            EntryColumns.COLUMN_ID, EntryColumns.COLUMN_CONTENT, TableNames.REPORT_TABLE, EntryColumns.COLUMN_STATE, EntryColumns.COLUMN_ID);
                    // Rows without content are collected and deleted afterwards
                    ArrayList emptyIds = new ArrayList<>();
                    Cursor cursor = null;
                    try {
                        cursor = database.db.rawQuery(sql, new String[]{String.valueOf(0), String.valueOf(limit)});
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(cursor.getColumnIndexOrThrow(EntryColumns.COLUMN_ID));
                            String content = cursor.getString(cursor.getColumnIndexOrThrow(EntryColumns.COLUMN_CONTENT));
                            if (TextUtils.isEmpty(content)) {
                                emptyIds.add(String.valueOf(id));
                                continue;
                            }
                            rawEntries.add(new ReportEntry(String.valueOf(id), content));
                        }
                    } catch (Exception e) {
                        DebugLog.logException(e);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // This runs after the cursor is closed and while the cache lock is still held.
                    database.deleteByIds(emptyIds);
                }
            }
        }
        if (rawEntries == null || rawEntries.size() == 0) {
            return;
        }

        ArrayList entryIds = new ArrayList();
        StringBuilder sb = new StringBuilder();
        for (ReportEntry e : rawEntries) {
            entryIds.add(e.id);
            sb.append(e.content).append("\n");
        }
        // State 1 is set before the upload so later flushes skip these ids until a callback
        // deletes them or resets them to 0.
        this.cache.updateState(entryIds, 1);

        byte[] zipData = gzip(sb.toString().getBytes(StandardCharsets.UTF_8));
        if (zipData == null) {
            return;
        }

        String url = buildUploadUrl();
        // The callback keeps the ids and this budget for the delete and the next flush.
        UploadCallback callback = new UploadCallback(this, entryIds, retryCount);
        new HttpRequest(url, zipData, callback);
    }
}
