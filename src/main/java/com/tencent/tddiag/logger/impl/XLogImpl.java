/*
 * Sends log records to the Mars Xlog native appender and finds the hourly log files it writes.
 * `initialize` stores the config and opens the default appender, which every other method then
 * relies on, so it has to be called first. `getSubInstance` creates one extra native instance per
 * category, keeps it in `instanceMap`, and returns it as an inner `SubLogInstanceImpl`. The inner
 * instances share `curLogLevel`, `xlog` and the map with this object. Each log path drops records
 * below `curLogLevel`, cuts the message, adds the throwable text and writes the record.
 * `getLogFiles` scans the log directory and one level of category subdirectories, keeping files
 * whose name-encoded hour overlaps the requested range.
 */
package com.tencent.tddiag.logger.impl;

import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.tencent.mars.xlog.Xlog;
import com.tencent.tddiag.logger.ITDLog;
import com.tencent.tddiag.logger.TDLog;
import com.tencent.tddiag.logger.TDLogConfig;
import com.tencent.tddiag.logger.TDLogInfo;
import com.tencent.tddiag.logger.utils.TDLogUtils;
import com.tencent.tddiag.protocol.LogLevel;
import com.tencent.tddiag.util.AlgorithmUtil;
import com.tencent.tddiag.util.RequestUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class XLogImpl implements ITDLog {

    private static final String TAG = "TDLog.XLogImpl";

    /**
     * Turns day counts from the config into the seconds the appender expects; for example 7 days
     * becomes 604800.
     */
    private static final long SECONDS_IN_ONE_DAY = 24 * 60 * 60L;
    /**
     * Maximum number of characters kept from a log message
     */
    private static final int MESSAGE_MAX_LENGTH = 15 * 1024;
    /**
     * The pattern to check the category
     */
    private static final Pattern CATEGORY_PATTERN = Pattern.compile("^[A-Za-z_]\\w*$");
    /**
     * The process id and main-thread id are read once when the class loads and are copied into
     * every record.
     */
    private static final int PID = android.os.Process.myPid();
    private static final long MAIN_TID = Looper.getMainLooper().getThread().getId();

    /**
     * The TDLogConfig object
     */
    private TDLogConfig logConfig;

    /**
     * The instance map
     */
    private final Map<String, ILogInstance> instanceMap = new ArrayMap<>();

    /**
     * The XLog object
     */
    private Xlog xlog;

    /**
     * The level threshold: records with a level below it are dropped. It is volatile because
     * `setColorLevel` may change it on one thread while log calls on other threads, including
     * sub-instances, read it.
     */
    private volatile int curLogLevel;

    @Override
    public void initialize(TDLogConfig logConfig) {

        // Store the log configuration object
        this.logConfig = logConfig;
        curLogLevel = logConfig.getLogLevel();

        xlog = new Xlog();
        // The leading 0 argument, here and in the setters below, addresses the default instance;
        // sub-instances pass their own native pointer in that position instead.
        xlog.appenderOpen(0,
                0,
                logConfig.getCachePath(),
                logConfig.getLogPath(),
                logConfig.getNamePrefix(),
                0,
                logConfig.getPubKey());
        xlog.setConsoleLogOpen(0, logConfig.isConsoleLog());
        xlog.setMaxFileSize(0, logConfig.getMaxFileSize());
        // The product is a long, so the day count is widened before multiplying; 3 days gives
        // 259200 seconds.
        xlog.setMaxAliveTime(0, logConfig.getMaxAliveDay() * SECONDS_IN_ONE_DAY);
        xlog.setMaxAliveFileSize(0, logConfig.getMaxAliveFileSize());
    }

    /**
     * The cache is checked before the category is validated, so a repeated call returns the stored
     * instance and ignores its new `isConsole` and size arguments. A null result, from an illegal
     * category or a failed native creation, is not cached, so a later call tries again.
     */
    @Nullable
    @Override
    public ILogInstance getSubInstance(
            String category,
            boolean isConsole,
            int maxAliveDay,
            long maxAliveFileSize) {

        synchronized (instanceMap) {
            ILogInstance existing = instanceMap.get(category);
            if (existing != null) {
                return existing;
            }

            // The category must start with a letter or underscore, followed by word characters:
            // "net_log" passes, while "1net" and "a-b" are rejected.
            if (category == null || !CATEGORY_PATTERN.matcher(category).matches()) {
                log(TAG, 5, "illegal category: " + category, null);
                return null;
            }
            Xlog.XLogConfig subConfig = toXLogConfig(category, logConfig);
            long ptr = xlog.newXlogInstance(subConfig);
            // A zero pointer is how the native call reports that it could not create the instance.
            if (ptr == 0) {
                log(TAG, 5, "newXlogInstance failed", null);
                return null;
            }

            // Config the sub-instance
            xlog.setConsoleLogOpen(ptr, isConsole);
            // Unlike the retention settings below, the maximum file size is always taken from the
            // parent config.
            xlog.setMaxFileSize(ptr, logConfig.getMaxFileSize());

            // If the number of days set for sub-instance is not positive,
            // then the value of the parent instance is used directly.
            // Otherwise, use the set value.
            int finalMaxAliveDay = maxAliveDay <= 0 ? logConfig.getMaxAliveDay() : maxAliveDay;
            // For example, `maxAliveDay` 0 with a parent value of 7 gives 7 × 86400 = 604800
            // seconds.
            xlog.setMaxAliveTime(ptr, finalMaxAliveDay * SECONDS_IN_ONE_DAY);

            // If the file size set for sub-instance is not positive, then the value of the parent instance
            // is used directly. Otherwise, use the set value.
            long finalMaxAliveFileSize = maxAliveFileSize <= 0 ? logConfig.getMaxAliveFileSize() : maxAliveFileSize;
            xlog.setMaxAliveFileSize(ptr, finalMaxAliveFileSize);

            // The name prefix is kept because `closeLog` releases the native instance by prefix,
            // not by pointer.
            ILogInstance subInstance = new SubLogInstanceImpl(ptr, category, subConfig.nameprefix);

            // The instance is stored under the same lock as the lookup, so two threads asking for
            // one category cannot both create a native instance.
            instanceMap.put(category, subInstance);
            return subInstance;
        }
    }

    /**
     * The message is cut to `MESSAGE_MAX_LENGTH` before the throwable text is added, so stack
     * traces are never truncated. A null message with a throwable gives just the stack text, with
     * no leading newline.
     */
    @Override
    public void log(String tag, @LogLevel int level, String msg, @Nullable Throwable tr) {
        if (level < curLogLevel) {
            return;
        }
        int xLoggerLevel = logLevel2XLogLevel(level);
        long tid = Thread.currentThread().getId();
        String tName = Thread.currentThread().getName();
        msg = msg == null ? "" : RequestUtil.cutTo(msg, MESSAGE_MAX_LENGTH);
        if (tr != null) {
            String tStr = TDLogUtils.throwableToString(tr);
            msg = msg + (msg.isEmpty() ? "" : "\n") + tStr;
        }
        Xlog.XLoggerInfo loggerInfo = new Xlog.XLoggerInfo();
        loggerInfo.level = xLoggerLevel;
        loggerInfo.tag = tag;
        loggerInfo.pid = PID;
        loggerInfo.tid = tid;
        loggerInfo.maintid = MAIN_TID;
        loggerInfo.t_name = tName;
        Xlog.logWrite(loggerInfo, msg);
    }

    /**
     * Unlike the string variant, the thread id and name come from `logInfo`, so a record built on
     * one thread keeps that thread's identity. The sub tags are also passed on.
     */
    @Override
    public void log(TDLogInfo logInfo) {
        if (logInfo.level < curLogLevel) {
            return;
        }
        int xLoggerLevel = logLevel2XLogLevel(logInfo.level);
        String msg = logInfo.message == null ? "" : RequestUtil.cutTo(logInfo.message, MESSAGE_MAX_LENGTH);
        if (logInfo.throwable != null) {
            String tStr = TDLogUtils.throwableToString(logInfo.throwable);
            msg = msg + (msg.isEmpty() ? "" : "\n") + tStr;
        }
        Xlog.XLoggerInfo loggerInfo = new Xlog.XLoggerInfo();
        loggerInfo.level = xLoggerLevel;
        loggerInfo.tag = logInfo.tag;
        // 日志分级
        loggerInfo.s_tag = logInfo.subTag;
        loggerInfo.t_tag = logInfo.thirdTag;
        loggerInfo.pid = PID;
        loggerInfo.tid = logInfo.tid;
        loggerInfo.maintid = MAIN_TID;
        loggerInfo.t_name = logInfo.tName;

        Xlog.logWrite(loggerInfo, msg);
    }

    /**
     * A plain message is written at level 3 and one with a throwable at level 5; both still pass
     * through the `curLogLevel` filter.
     */
    @Override
    public void printDiagnoseLog(@NotNull String tag, @NotNull String message, @Nullable Throwable t) {
        if (t == null) {
            log(tag, 3, message, null);
        } else {
            log(tag, 5, message, t);
        }
    }

    /**
     * Because the result is the smaller value, the threshold can only be lowered, which lets more
     * records through. With a configured level of 4, a request for 2 gives 2, while a request for
     * 6 gives 4.
     */
    @Override
    public void setColorLevel(int level) {
        // 不能高于开发者所配置的等级
        curLogLevel = Math.min(logConfig.getLogLevel(), level);
        TDLog.i(TAG, String.format("setColorLevel level=%s curLogLevel=%s", level, curLogLevel));
    }

    @Nullable
    @Override
    public List<File> getLogFiles(long beginTimeInSecond, long endTimeInSecond) {
        return getLogFiles(beginTimeInSecond, endTimeInSecond, null);
    }

    /**
     * Returns null only when the log directory is missing; otherwise the list may be empty. When
     * files are found and a public key is configured, a file holding the key's hash is added.
     */
    @Nullable
    public List<File> getLogFiles(final long beginTimeInSecond, final long endTimeInSecond, @Nullable final String subPrefix) {
        File dirFile = new File(logConfig.getLogPath());
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return null;
        }

        // These formatted strings only feed the diagnostic message below.
        final String startStr = formatSecond(beginTimeInSecond);
        final String endStr = formatSecond(endTimeInSecond);
        TDLog.i(TAG, String.format("getLogFiles time: [%s - %s] process: [%s]",
                startStr, endStr, subPrefix));
        String prefix = TDLogUtils.encodeProcessName(subPrefix);
        // Passing true lets the scan descend into the category subdirectories created by
        // `getSubInstance`.
        List<File> result = getLogFilesInternal(dirFile, beginTimeInSecond, endTimeInSecond, prefix, true);
        if (!result.isEmpty() && !TextUtils.isEmpty(logConfig.getPubKey())) {
            addPubKeyFile(result);
        }
        return result;
    }

    @Override
    public void flushLog() {
        // The default appender is flushed first, then each sub-instance under the map lock.
        xlog.appenderFlush(0, true);
        synchronized (instanceMap) {
            for (ILogInstance subInstance : instanceMap.values()) {
                subInstance.flushLog();
            }
        }
    }

    @Override
    public void closeLog() {
        xlog.appenderClose();
        synchronized (instanceMap) {
            // The values are copied first because each sub-instance's `closeLog` removes itself
            // from the map; the nested lock it takes is the same monitor, which Java lets the same
            // thread re-enter.
            for (ILogInstance subInstance : new ArrayList<>(instanceMap.values())) {
                subInstance.closeLog();
            }
        }
    }

    @Nullable
    @Override
    public String getPubKey() {
        return logConfig.getPubKey();
    }

    /**
     * Shifts levels 2 to 7 down by one (for example, 4 becomes 3); any other value maps to 0.
     */
    private static int logLevel2XLogLevel(@LogLevel int level) {
        switch (level) {
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            default:
                return 0;
        }
    }

    /**
     * "/logs/" and "/logs" with category "net" both become "/logs/net".
     */
    private static String toSubLogPath(String category, String path) {
        if (path.endsWith("/")) {
            return path + category;
        }
        return path + "/" + category;
    }

    /**
     * "net" with prefix "app" gives "net@app"; a null prefix stays null, which turns off prefix
     * filtering when the file scan uses it.
     */
    @Nullable
    private static String toSubNamePrefix(String category, @Nullable String prefix) {
        if (prefix == null) {
            return null;
        }
        return category + "@" + prefix;
    }

    private static Xlog.XLogConfig toXLogConfig(String category, TDLogConfig config) {
        Xlog.XLogConfig subConfig = new Xlog.XLogConfig();
        subConfig.level = 0;
        subConfig.mode = 0;
        subConfig.logdir = toSubLogPath(category, config.getLogPath());
        subConfig.nameprefix = toSubNamePrefix(category, config.getNamePrefix());
        subConfig.compressmode = 0;
        // A null public key becomes an empty string for the native config.
        subConfig.pubkey = Objects.toString(config.getPubKey(), "");
        subConfig.cachedir = config.getCachePath();
        subConfig.cachedays = 0;
        return subConfig;
    }

    /**
     * The recursive call passes false, so only one level of subdirectories is searched. Files
     * there are matched against "dirName@prefix", or against no prefix when `prefix` is null.
     */
    private List<File> getLogFilesInternal(File dirFile, long beginTimeInSecond, long endTimeInSecond, String prefix, boolean checkHour) {
        List<File> list = new ArrayList<>();
        File[] files = dirFile.listFiles();
        // `listFiles` returns null if the directory cannot be read; that case and an empty
        // directory both give an empty list.
        if (files == null || files.length == 0) {
            return list;
        }

        for (File file : files) {
            if (file.isDirectory()) {
                if (checkHour) {
                    String subPrefix = toSubNamePrefix(file.getName(), prefix);
                    List<File> innerList = getLogFilesInternal(file, beginTimeInSecond, endTimeInSecond, subPrefix, false);
                    list.addAll(innerList);
                }
            } else if (file.isFile()) {
                boolean isMatch = isFileNameMatch(file.getName(), beginTimeInSecond, endTimeInSecond, prefix);
                TDLog.i(TAG, String.format("isFileNameMatch fileName=%s match=%s", file.getName(), isMatch));
                if (isMatch) {
                    list.add(file);
                }
            }
        }
        return list;
    }

    private static boolean isFileNameMatch(String fileName, long beginTimeInSecond, long endTimeInSecond, @Nullable String prefix) {
        int index = fileName.lastIndexOf(".xlog");
        if (index <= 0) {
            return false;
        }
        String tmp = fileName.substring(0, index);
        // The name without ".xlog" must split on "_" into at least a prefix and a yyyyMMddHH hour.
        // Names with fewer parts are skipped. Splitting starts after the first "@", because a
        // category before it may itself contain "_".
        int atIndex = tmp.indexOf('@');
        String[] result = tmp.substring(atIndex + 1).split("_");
        if (result.length < 2) {
            return false;
        }
        if (!TextUtils.isEmpty(prefix) && !TextUtils.equals(tmp.substring(0, atIndex + 1) + result[0], prefix)) {
            return false;
        }
        Date date = string2Date(result[1]);
        if (date == null) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The file covers one hour starting at its encoded hour; the calendar adds that hour in
        // the local time zone.
        calendar.add(Calendar.HOUR, 1);
        Date nextHourTime = calendar.getTime();
        long startTimeInSecond = date.getTime() / 1000;
        long endTimeInSecond2 = nextHourTime.getTime() / 1000;
        // This is a half-open overlap test: a query that ends exactly at the file's starting
        // second does not match.
        return beginTimeInSecond < endTimeInSecond2 && endTimeInSecond > startTimeInSecond;
    }

    private static Date string2Date(String str) {
        try {
            // A new formatter is made on each call because `SimpleDateFormat` is not thread-safe;
            // any parse failure returns null, and the file is skipped.
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHH");
            return dateFormat.parse(str);
        } catch (Exception e) {
            TDLog.e(TAG, "string2Date fail.", e);
        }
        return null;
    }

    private static String formatSecond(long secondTime) {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        // Seconds are turned into milliseconds and shown in the device's default time zone.
        calendar.setTimeInMillis(secondTime * 1000);
        return dateFormat.format(calendar.getTime());
    }

    private void addPubKeyFile(List<File> result) {
        // The hash file sits in the cache directory and is rewritten on each call. It is added to
        // the result only if the write succeeds.
        File file = new File(logConfig.getCachePath(), "tdoslog_pubkey_hash.txt");
        try (FileWriter writer = new FileWriter(file)) {
            String keyHash = AlgorithmUtil.toHexString(AlgorithmUtil.getMd5(logConfig.getPubKey()));
            writer.write(keyHash);
            result.add(file);
        } catch (IOException e) {
            TDLog.i(TAG, "add pub key fail", e);
        }
    }

    /**
     * A non-static inner class, so it reads the outer `curLogLevel`, `xlog` and `instanceMap`
     * directly. It writes records through its own native pointer with `logWrite3`.
     */
    private class SubLogInstanceImpl implements ILogInstance {
        private final long logInstancePtr;
        private final String category;
        private final String namePrefix;

        private SubLogInstanceImpl(long logInstancePtr, String category, String namePrefix) {
            this.logInstancePtr = logInstancePtr;
            this.category = category;
            this.namePrefix = namePrefix;
        }

        @Override
        public void log(TDLogInfo logInfo) {
            if (logInfo.level < curLogLevel) {
                return;
            }
            int xLoggerLevel = logLevel2XLogLevel(logInfo.level);
            String msg = logInfo.message == null ? "" : RequestUtil.cutTo(logInfo.message, MESSAGE_MAX_LENGTH);
            if (logInfo.throwable != null) {
                String tStr = TDLogUtils.throwableToString(logInfo.throwable);
                msg = msg + (msg.isEmpty() ? "" : "\n") + tStr;
            }
            Xlog.logWrite3(
                    logInstancePtr,
                    xLoggerLevel,
                    logInfo.tag,
                    logInfo.subTag,
                    logInfo.thirdTag,
                    logInfo.tName,
                    PID,
                    logInfo.tid,
                    MAIN_TID,
                    0,
                    msg);
        }

        @Override
        public void log(String tag, @LogLevel int level, String msg, @Nullable Throwable tr) {
            if (level < curLogLevel) {
                return;
            }
            int xLoggerLevel = logLevel2XLogLevel(level);
            long tid = Thread.currentThread().getId();
            String tName = Thread.currentThread().getName();
            msg = msg == null ? "" : RequestUtil.cutTo(msg, MESSAGE_MAX_LENGTH);
            if (tr != null) {
                String tStr = TDLogUtils.throwableToString(tr);
                msg = msg + (msg.isEmpty() ? "" : "\n") + tStr;
            }
            // This variant has no sub tags, so both are passed as null.
            Xlog.logWrite3(
                    logInstancePtr,
                    xLoggerLevel,
                    tag,
                    null,
                    null,
                    tName,
                    PID,
                    tid,
                    MAIN_TID,
                    0,
                    msg);
        }

        @Override
        public void flushLog() {
            xlog.appenderFlush(logInstancePtr, true);
        }

        @Override
        public void closeLog() {
            // The map entry is removed only if it still points to this object, so a newer instance
            // stored under the same category is left alone. After this, `getSubInstance` creates a
            // fresh instance for the category.
            xlog.releaseXlogInstance(namePrefix);
            synchronized (instanceMap) {
                ILogInstance instance = instanceMap.get(category);
                if (instance == this) {
                    instanceMap.remove(category);
                }
            }
        }
    }
}
