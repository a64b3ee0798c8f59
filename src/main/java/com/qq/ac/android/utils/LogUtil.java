/*
 * Central logger: every level method returns at once unless enabled is set, and otherwise goes
 * through log and logInternal. Those read the caller's file, method and line from the stack, build
 * a line tagged with the thread name and module, write it to Android Log under the tag "comic" and
 * queue a LogRecord. Queuing runs on the comic executor, puts the record in pendingLogs and at
 * once appends it to a per-day file under the directory from LogEnvironment; creating a new day's
 * file starts trimLogFiles on the log executor. Until setLogEnvironment is called, file output is
 * skipped and the directory resolves to "". writeCrashLog and dumpLogcat write their own files and
 * ignore enabled.
 */
package com.qq.ac.android.utils;

import android.text.TextUtils;
import android.util.Log;

import com.qq.ac.android.library.manager.ThreadPoolManager;
import com.tencent.qmethod.pandoraex.monitor.RuntimeMonitor;

import java.util.concurrent.ConcurrentHashMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class LogUtil {

    /**
     * Keyed by LogRecord.key, which log always sets to "comic", so the map holds at most one
     * record and a newer put replaces one not yet written. enqueueLog and flushPending lock on the
     * map itself.
     */
    private static final Map<String, LogRecord> pendingLogs = new ConcurrentHashMap();
    /**
     * Supplies the log directory and version name; while null, writeLogFile returns early and
     * getLogDir gives "".
     */
    private static LogEnvironment logEnvironment;
    /**
     * Rewritten, not appended, by writeCrashLog; the name lacks "comic", so trimLogFiles never
     * counts or deletes it.
     */
    public static String crashLogFileName = "app.example.android.crash.log";
    /**
     * Off by default: no level method writes anything until setEnabled(true) or a direct
     * assignment.
     */
    public static boolean enabled = false;
    /**
     * Only writeCrashLog uses this, building a new SimpleDateFormat on each call.
     */
    private static String dateFormatPattern = "yy_MM_dd HH:mm:ss";
    /**
     * Stripped from stack-frame file names, so "Foo.java" is shown as "Foo".
     */
    private static String javaSuffix = ".java";
    /**
     * Volatile so that stopLogcatDump on another thread is seen by dumpLogcat's read loop; it also
     * makes a second dump return null while one runs.
     */
    private static volatile boolean isLogcatRunning;
    /**
     * Shared by every writeLogFile call; it is reopened for each record and closed in that
     * method's finally block.
     */
    private static FileWriter logWriter = null;

    /**
     * One SimpleDateFormat per thread, because that class keeps mutable parse state and must not
     * be shared; gives the HH:mm:ss:SSS stamp at the start of each file line.
     */
    private static ThreadLocal<SimpleDateFormat> timeFormatHolder = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return LogUtil.newTimeFormat();
        }
    };
    /**
     * Per-thread yyyy.MM.dd formatter used in the day-based file names.
     */
    private static ThreadLocal<SimpleDateFormat> dayFormatHolder = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return LogUtil.newDayFormat();
        }
    };

    /**
     * Must be called before logs can reach disk; getLogDir is read from it on every write.
     */
    public static void setLogEnvironment(LogEnvironment logEnvironm) {
        logEnvironment = logEnvironm;
    }

    public static void verbose(String module, String message) {
        if(enabled) {
            // Depth 2 counts this wrapper; log adds one more so logInternal lands on this method's
            // caller. Each public wrapper passes 2 and calls log directly, so a new wrapper must
            // do the same or the reported file and line shift by a frame.
            log(module, LogUtil.LogLevel.VERBOSE, message, 2, true, (Throwable)null);
        }

    }

    public static void debug(String message) {
        if(enabled) {
            // One-argument forms put "comic" where the module name goes in the line text.
            log("comic", LogUtil.LogLevel.DEBUG, message, 2, true, (Throwable)null);
        }

    }

    public static void debug(String module, String message) {
        if(enabled) {
            log(module, LogUtil.LogLevel.DEBUG, message, 2, true, (Throwable)null);
        }

    }

    public static void debug(String module, String message, Throwable t) {
        if(enabled) {
            log(module, LogUtil.LogLevel.DEBUG, message, 2, true, t);
        }

    }

    public static void info(String message) {
        if(enabled) {
            log("comic", LogUtil.LogLevel.INFO, message, 2, true, (Throwable)null);
        }

    }

    public static void info(String module, String message) {
        if(enabled) {
            log(module, LogUtil.LogLevel.INFO, message, 2, true, (Throwable)null);
        }

    }

    public static void info(String module, String message, Throwable t) {
        if(enabled) {
            log(module, LogUtil.LogLevel.INFO, message, 2, true, t);
        }

    }

    public static void warn(String message) {
        if(enabled) {
            log("comic", LogUtil.LogLevel.WARN, message, 2, true, (Throwable)null);
        }

    }

    public static void warn(String module, String message) {
        if(enabled) {
            log(module, LogUtil.LogLevel.WARN, message, 2, true, (Throwable)null);
        }

    }

    public static void warn(String module, String message, Throwable t) {
        if(enabled) {
            log(module, LogUtil.LogLevel.WARN, message, 2, true, t);
        }

    }

    public static void error(String message) {
        if(enabled) {
            log("comic", LogUtil.LogLevel.ERROR, message, 2, true, (Throwable)null);
        }

    }

    public static void error(String module, String message) {
        if(enabled) {
            log(module, LogUtil.LogLevel.ERROR, message, 2, true, (Throwable)null);
        }

    }

    public static void error(String module, String message, Throwable t) {
        if(enabled) {
            log(module, LogUtil.LogLevel.ERROR, message, 2, true, t);
        }

    }

    public static void error(String message, Throwable t) {
        if(enabled) {
            log("comic", LogUtil.LogLevel.ERROR, message, 2, true, t);
        }

    }

    // The short and older call forms that callers across the tree use, each on one of the levels above.
    public static void d(String module, String message) { if(enabled) log(module, LogLevel.DEBUG, message, 2, true, null); }
    public static void f(String module, String message) { if(enabled) log(module, LogLevel.DEBUG, message, 2, true, null); }
    public static void g(String module, String message, Throwable t) { if(enabled) log(module, LogLevel.DEBUG, message, 2, true, t); }
    public static void logDebug(String module, String message) { if(enabled) log(module, LogLevel.DEBUG, message, 2, true, null); }
    public static void trace(String module, String message) { if(enabled) log(module, LogLevel.DEBUG, message, 2, true, null); }
    public static void v(String module, String message) { if(enabled) log(module, LogLevel.VERBOSE, message, 2, true, null); }
    public static void i(String message) { if(enabled) log("comic", LogLevel.INFO, message, 2, true, null); }
    public static void i(String module, String message) { if(enabled) log(module, LogLevel.INFO, message, 2, true, null); }
    public static void y(String module, String message) { if(enabled) log(module, LogLevel.INFO, message, 2, true, null); }
    public static void z(String module, String message, Throwable t) { if(enabled) log(module, LogLevel.INFO, message, 2, true, t); }
    public static void I(String module, String message) { if(enabled) log(module, LogLevel.INFO, message, 2, true, null); }
    public static void log(String message) { if(enabled) log("comic", LogLevel.INFO, message, 2, true, null); }
    public static void log(String module, String message) { if(enabled) log(module, LogLevel.INFO, message, 2, true, null); }
    public static void logWithTag(String module, String message) { if(enabled) log(module, LogLevel.INFO, message, 2, true, null); }
    public static void logInfo(String module, String message) { if(enabled) log(module, LogLevel.INFO, message, 2, true, null); }
    public static void logMessage(String message) { if(enabled) log("comic", LogLevel.INFO, message, 2, true, null); }
    public static void print(String message) { if(enabled) log("comic", LogLevel.INFO, message, 2, true, null); }
    public static void print(String module, String message) { if(enabled) log(module, LogLevel.INFO, message, 2, true, null); }
    public static void w(String module, String message) { if(enabled) log(module, LogLevel.WARN, message, 2, true, null); }
    public static void w(String module, String message, Throwable t) { if(enabled) log(module, LogLevel.WARN, message, 2, true, t); }
    public static void logWarn(String module, String message) { if(enabled) log(module, LogLevel.WARN, message, 2, true, null); }
    public static void e(String message) { if(enabled) log("comic", LogLevel.ERROR, message, 2, true, null); }
    public static void e(String module, String message) { if(enabled) log(module, LogLevel.ERROR, message, 2, true, null); }
    public static void e(String module, String message, Throwable t) { if(enabled) log(module, LogLevel.ERROR, message, 2, true, t); }
    /**
     * Uses the throwable's toString as the message and also attaches the throwable, so its stack
     * is printed too.
     */
    public static void e(String module, Throwable t) { if(enabled) log(module, LogLevel.ERROR, String.valueOf(t), 2, true, t); }
    public static void l(String module, String message) { if(enabled) log(module, LogLevel.ERROR, message, 2, true, null); }
    public static void m(String module, String message, Throwable t) { if(enabled) log(module, LogLevel.ERROR, message, 2, true, t); }
    public static void logError(String message) { if(enabled) log("comic", LogLevel.ERROR, message, 2, true, null); }
    public static void logError(String message, Throwable t) { if(enabled) log("comic", LogLevel.ERROR, message, 2, true, t); }
    public static void logError(String module, String message, Throwable t) { if(enabled) log(module, LogLevel.ERROR, message, 2, true, t); }
    public static void logException(Throwable t) { if(enabled) log("comic", LogLevel.ERROR, String.valueOf(t), 2, true, t); }
    public static void logException(String module, Throwable t) { if(enabled) log(module, LogLevel.ERROR, String.valueOf(t), 2, true, t); }
    public static void logThrowable(String module, Throwable t) { if(enabled) log(module, LogLevel.ERROR, String.valueOf(t), 2, true, t); }
    public static void exception(String module, Throwable t) { if(enabled) log(module, LogLevel.ERROR, String.valueOf(t), 2, true, t); }
    public static void printException(Throwable t) { if(enabled) log("comic", LogLevel.ERROR, String.valueOf(t), 2, true, t); }

    /**
     * Ignores enabled, and PrintStream truncates the file, so only the latest crash is kept: the
     * stack trace followed by "error catch at :" and a yy_MM_dd HH:mm:ss time. Exceptions and
     * NoSuchMethodError are printed, never thrown.
     */
    public static void writeCrashLog(Throwable throwable) {
        try {
            String e = getLogDir();
            SimpleDateFormat format = new SimpleDateFormat(dateFormatPattern);
            String time = format.format(new Date());
            PrintStream ps = new PrintStream(new File(e + File.separator + crashLogFileName));
            throwable.printStackTrace(ps);
            ps.append("error catch at :" + time);
            ps.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        } catch (NoSuchMethodError error) {
            error.printStackTrace();
        }

    }

    /**
     * 只保留目录下最新的 maxLogs 个日志文件
     */
    public static void trimLogFiles(final int maxLogs, final String logPath) {
        // Runs on the log executor, so this call returns before any file is removed.
        ThreadPoolManager.getLogExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String e = logPath;
                    File logDir = new File(e);
                    if(logDir.exists() && !logDir.isFile()) {
                        // Only names containing "comic" count; logcat dumps and the crash log are
                        // never listed here.
                        File[] logs = logDir.listFiles(new LogFileFilter());
                        if(logs != null && logs.length > maxLogs) {
                            // Oldest first by lastModified, so deleting from the front keeps the
                            // newest maxLogs files.
                            Arrays.sort(logs, new Comparator<File>() {
                                @Override
                                public int compare(File lhs, File rhs) {
                                    long diff = lhs.lastModified() - rhs.lastModified();
                                    return diff > 0L?1:(diff == 0L?0:-1);
                                }

                                @Override
                                public boolean equals(Object object) {
                                    return true;
                                }
                            });
                            // E.g. 9 matching files with maxLogs 6 deletes the 3 oldest; at or
                            // under the limit the block above is skipped and nothing is sorted.
                            int countToDelete = logs.length - maxLogs;

                            for(File logFile : logs) {
                                if(countToDelete <= 0) {
                                    break;
                                }

                                --countToDelete;

                                try {
                                    // The boolean result of delete is ignored; the counter has
                                    // already dropped either way.
                                    logFile.delete();
                                } catch (Exception ignored) {
                                    ;
                                }

                            }
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }
        });
    }

    /**
     * Per-thread instance; the null branch would hand back a fresh, unshared formatter.
     */
    public static SimpleDateFormat getTimeFormat() {
        SimpleDateFormat instance = timeFormatHolder.get();
        return instance == null?newTimeFormat():instance;
    }

    private static SimpleDateFormat newTimeFormat() {
        return new SimpleDateFormat("HH:mm:ss:SSS", Locale.US);
    }

    public static SimpleDateFormat getDayFormat() {
        SimpleDateFormat instance = dayFormatHolder.get();
        return instance == null?newDayFormat():instance;
    }

    private static SimpleDateFormat newDayFormat() {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.US);
    }

    /**
     * Blocks the calling thread: runs "logcat -v time" and copies at most count lines into a file
     * in the log directory, returning its path, or null if a dump is already running or any step
     * throws.
     */
    public static String dumpLogcat(int count, String fileName) {
        if(isLogcatRunning) {
            return null;
        } else {
            isLogcatRunning = true;
            Process process = null;
            BufferedReader bufferedReader = null;
            FileOutputStream fileOutputStream = null;

            try {
                ArrayList commands = new ArrayList();
                commands.add("logcat");
                commands.add("-v");
                commands.add("time");
                String[] shellCmd = (String[])commands.toArray(new String[commands.size()]);
                process = RuntimeMonitor.exec(Runtime.getRuntime(), shellCmd);
                bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                Date date = new Date(System.currentTimeMillis());
                String dateFormat = "";
                String path;
                // Default name is logcat_<yyyy.MM.dd>.txt; a given fileName is used as is inside
                // the log directory.
                if(TextUtils.isEmpty(fileName)) {
                    dateFormat = getDayFormat().format(date);
                    path = getLogDir() + File.separator + "logcat_" + dateFormat + ".txt";
                } else {
                    path = getLogDir() + File.separator + fileName;
                }

                FileUtils.createDirectory(getLogDir());
                File file = new File(path);
                if(!file.exists()) {
                    file.createNewFile();
                }

                // Append is false, so an existing file with the same name is overwritten.
                fileOutputStream = new FileOutputStream(file, false);
                String line = null;
                String lineSeparator = System.getProperty("line.separator");
                System.out.println("**********************************logcat begin***********************************");

                // Stops at end of stream, after count lines, or once stopLogcatDump clears the
                // flag; a count of 0 or less writes nothing, though one line is still read.
                for(int readCount = 0; isLogcatRunning; ++readCount) {
                    line = bufferedReader.readLine();
                    if(line == null || readCount >= count) {
                        break;
                    }

                    // Prefixes the current year, since -v time stamps carry month and day but no
                    // year; a new SimpleDateFormat is built for every line.
                    fileOutputStream.write((new SimpleDateFormat("yyyy-").format(date) + line).getBytes());
                    fileOutputStream.write(lineSeparator.getBytes());
                }

                System.out.println("**********************************logcat end***********************************");
                return path;
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                // Closes the reader, the file, the process's three streams and kills logcat, then
                // clears the flag; the IOException branch clears it too, so a failed close does
                // not block later dumps.
                try {
                    if(bufferedReader != null) {
                        bufferedReader.close();
                    }

                    if(fileOutputStream != null) {
                        fileOutputStream.close();
                    }

                    if(process != null) {
                        FileUtils.closeQuietly(process.getInputStream());
                        FileUtils.closeQuietly(process.getOutputStream());
                        FileUtils.closeQuietly(process.getErrorStream());
                        process.destroy();
                    }

                    isLogcatRunning = false;
                } catch (IOException ioException) {
                    isLogcatRunning = false;
                }

            }

            return null;
        }
    }

    /**
     * Empty string when no environment is set.
     */
    private static String getLogDir() {
        return logEnvironment != null?logEnvironment.getLogDir():"";
    }

    public static String stackTraceToString(Throwable e) {
        if(e == null) {
            return "";
        } else {
            StringWriter writer = new StringWriter();
            PrintWriter print = new PrintWriter(writer);
            e.printStackTrace(print);
            String errorMsg = writer.toString();
            return errorMsg;
        }
    }

    /**
     * Order matters: logInternal switches on ordinal, so DEBUG=0, ERROR=1, INFO=2, VERBOSE=3,
     * WARN=4; reordering the constants changes which Log method each level uses.
     */
    static enum LogLevel {
        DEBUG,
        ERROR,
        INFO,
        VERBOSE,
        WARN;

        private LogLevel() {
        }
    }

    private static void log(String module, LogUtil.LogLevel level, String message, int stackTraceDepth, boolean showMethodInfo, Throwable throwable) {
        // Adds one frame for itself and fixes the record key to "comic".
        logInternal(module, level, message, stackTraceDepth + 1, showMethodInfo, throwable, "comic");
    }

    private static void logInternal(String module, LogUtil.LogLevel level, String message, int stackTraceDepth, boolean showMethodInfo, Throwable throwable, String fullModule) {
        try {
            // Frames: [0] logInternal, [1] log, [2] the public wrapper, [3] its caller; wrappers
            // pass 2 and log adds 1, so depth 3 names the caller. A stack too short throws, is
            // caught below, and the message then reaches neither Logcat nor the file.
            StackTraceElement e = (new Throwable()).getStackTrace()[stackTraceDepth];
            String fileName = "null";
            String methodName = "null";
            int lineNumber = 0;
            if(e != null) {
                fileName = e.getFileName();
                methodName = e.getMethodName();
                lineNumber = e.getLineNumber();
                if(fileName != null && fileName.contains(javaSuffix)) {
                    fileName = fileName.replace(javaSuffix, "");
                }
            }

            // E.g. thread main, module Reader, frame Foo.java, bar, 42 and message hi give
            // "{main}Reader[Foo: bar: 42]hi".
            String logText = threadTag() + module;
            if(showMethodInfo) {
                logText = logText + String.format("[%s: %s: %d]%s", new Object[]{fileName, methodName, Integer.valueOf(lineNumber), message});
            } else {
                logText = logText + String.format("[%s: %d]%s", new Object[]{fileName, Integer.valueOf(lineNumber), message});
            }

            // The record's module is always "comic", while the caller's module lives only inside
            // logText. The level is its first letter (DEBUG gives D), priority is 0, and the
            // thread id is that of the logging thread, not of the executor that later writes it.
            LogUtil.LogRecord lr = LogRecord.create("comic", logText, level.name().substring(0, 1), System.currentTimeMillis(), throwable, Thread.currentThread().getId(), 0, fullModule);

            // File writing happens later on the comic executor, while the Logcat call below runs
            // at once on this thread.
            enqueueLog(lr, false);
            switch(level.ordinal()) {
            case 0:
                if(throwable == null) {
                    Log.d("comic", logText);
                } else {
                    Log.d("comic", logText, throwable);
                }
                break;
            case 1:
                if(throwable == null) {
                    Log.e("comic", logText);
                } else {
                    Log.e("comic", logText, throwable);
                }
                break;
            case 2:
                if(throwable == null) {
                    Log.i("comic", logText);
                } else {
                    Log.i("comic", logText, throwable);
                }
                break;
            case 3:
                if(throwable == null) {
                    Log.v("comic", logText);
                } else {
                    Log.v("comic", logText, throwable);
                }
                break;
            case 4:
                if(throwable == null) {
                    Log.w("comic", logText);
                } else {
                    Log.w("comic", logText, throwable);
                }
                break;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Each record is put and written right away on the comic executor; the size check after a put
     * always passes, so every record triggers flushPending.
     */
    private static void enqueueLog(final LogUtil.LogRecord msg, final boolean enforceWrite) {
        ThreadPoolManager.getComicExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Locking on the map ties this put to flushPending, which re-enters the same
                // monitor on the same thread.
                synchronized (pendingLogs) {
                    pendingLogs.put(msg.key, msg);

                    if(pendingLogs.size() > 0) {
                        flushPending();
                    }
                }
            }

        });
    }

    public static void flushPendingLogs() {
        // Takes no lock itself; flushPending calls it under the map's monitor. writeLogFile clears
        // the map mid-loop, which ConcurrentHashMap's weakly consistent iterator tolerates without
        // ConcurrentModificationException.
        for (Map.Entry<String, LogRecord> item : pendingLogs.entrySet()) {
            writeLogFile(item.getKey(), item.getValue());
        }

    }

    public static void setEnabled(boolean enabled_) {
        enabled = enabled_;
    }

    /**
     * Returns early on an empty map; any Throwable from writing is printed, never rethrown.
     */
    public static void flushPending() {
        try {
            synchronized(pendingLogs) {
                if(pendingLogs.size() == 0) {
                    return;
                }

                flushPendingLogs();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }


    /**
     * Contains the log directory only if it exists on disk, otherwise the list is empty.
     */
    public static List<String> getExistingLogPaths() {
        String[] paths = new String[]{getLogDir()};
        List<String> existingPaths = new ArrayList<>();
        for(String path : paths) {
            File file = new File(path);

            if(file.exists()) {
                existingPaths.add(path);
            }
        }

        return existingPaths;
    }

    /**
     * Only signals; a running dump notices at its next loop check, after the current readLine
     * returns.
     */
    public static void stopLogcatDump() {
        isLogcatRunning = false;
    }

    /**
     * E.g. "{main}" for the main thread.
     */
    private static String threadTag() {
        StringBuffer threadName = new StringBuffer();
        threadName.append("{").append(Thread.currentThread().getName()).append("}");
        return threadName.toString();
    }

    /**
     * Appends one record to <dir>/<key>_<yyyy.MM.dd>.txt. A file not yet present is created, which
     * marks a new day and starts trimming to 6 files; an existing one is opened for append.
     */
    public static void writeLogFile(String key, LogUtil.LogRecord logItem) {
        if(logEnvironment == null) {
            return;
        }

        StringBuilder buf = new StringBuilder(4096);

        try {
            Date e = new Date(System.currentTimeMillis());
            String dateFormat = getDayFormat().format(e);
            String path = getLogDir() + File.separator + key + "_" + dateFormat + ".txt";
            // Directory creation is skipped when the environment returns an empty directory.
            if(!TextUtils.isEmpty(getLogDir())) {
                FileUtils.createDirectory(getLogDir());
            }

            File file1 = new File(path);
            if(!file1.exists()) {
                logWriter = null;
                file1.createNewFile();
                logWriter = new FileWriter(file1);
                byte maxLogFiles = 6;
                trimLogFiles(maxLogFiles, getLogDir());
            } else {
                logWriter = new FileWriter(file1, true);
            }

            // Line layout: HH:mm:ss:SSS [P]-[priority-threadId]-[version]-[level]-[module]
            // followed by the message, e.g. "[P]-[0-1]-[<version>]-[D]-[comic]{main}..."; CRLF
            // ends the message and any stack trace, and a blank line separates records.
            buf.append(getTimeFormat().format(e))
                    .append(" [")
                    .append("P")
                    .append("]-[")
                    .append(logItem.priority)
                    .append("-")
                    .append(logItem.threadId)
                    .append("]-[")
                    .append(logEnvironment.getVersionName())
                    .append("]-[")
                    .append(logItem.level)
                    .append("]-[")
                    .append(logItem.module)
                    .append("]");
            buf.append(logItem.message).append("\r\n");
            if(logItem.throwable != null) {
                buf.append(stackTraceToString(logItem.throwable)).append("\r\n");
            }

            buf.append("\r\n");
            logWriter.write(buf.toString());
            logWriter.flush();
            // Clearing happens only after a successful write; on failure the record stays in the
            // map until the next put replaces it.
            if(pendingLogs != null) {
                pendingLogs.clear();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // Flush and close run on every path, so no file handle stays open between records.
            try {
                if(logWriter != null) {
                    logWriter.flush();
                }
            } catch (Exception flushException) {
                flushException.printStackTrace();
            }

            try {
                if(logWriter != null) {
                    logWriter.close();
                }
            } catch (IOException closeException) {
                closeException.printStackTrace();
            }

        }

    }

    /**
     * Snapshot of one log call; create replaces a null module, message or level with "" but keeps
     * a null throwable or key.
     */
    private static class LogRecord {
        public String module;
        public String message;
        public String level;
        public Throwable throwable;
        public int priority;
        public long threadId;
        public String key;

        private LogRecord() {
        }

        public static LogUtil.LogRecord create(String module, String message, String level, long timeInMillis, Throwable throwable, long threadId, int priority, String key) {
            LogUtil.LogRecord logRecord = new LogUtil.LogRecord();
            logRecord.module = module == null?"":module;
            logRecord.message = message == null?"":message;
            logRecord.level = level == null?"":level;
            logRecord.throwable = throwable;
            logRecord.priority = priority;
            logRecord.threadId = threadId;
            logRecord.key = key;
            return logRecord;
        }
    }

    /**
     * Supplied by the host app: getLogDir is read on every write, and getVersionName goes into
     * each file line.
     */
    public interface LogEnvironment {
        String getVersionName();

        String getLogDir();
    }

    public static class LogFileFilter implements FileFilter {
        public LogFileFilter() {
        }

        @Override
        public boolean accept(File pathname) {
            // Pattern.matches needs a full match, hence .* on both sides: any name containing
            // "comic" is accepted.
            return Pattern.matches(".*comic.*", pathname.getName());
        }
    }

    /**
     * Another DEBUG alias, passing the same depth of 2 as the other wrappers.
     */
    public static void a(String module, String message) { if(enabled) log(module, LogLevel.DEBUG, message, 2, true, null); }
}
