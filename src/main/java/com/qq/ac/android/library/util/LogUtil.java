/*
 * Central static logger: the public log methods, most of which return at once unless debugEnabled
 * is set, stamp each message with the thread name, tag, calling file, method and line. Each
 * stamped message then goes both to a dated text file and to logcat. File output runs on the log
 * executor under the pendingLogs lock, with one file per log name per day, and creating a new
 * day's file prunes older matching files beyond six on the general executor. Other helpers copy
 * logcat output to a file, write a crash trace and list the log directory.
 */
package com.qq.ac.android.library.util;

import android.text.TextUtils;
import android.util.Log;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.bean.ExceptionLog;
import com.qq.ac.android.library.manager.ThreadManager;
import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.utils.FileUtils;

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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class LogUtil{

	/* 日志相关全部通过该类操作即可
	 */

	private static final String mProjectTag = "comic";//工程名
	/**
	 * Taken once from FrameworkApplication.isDebug when the class loads. After that it changes only
	 * through setDebugEnabled.
	 */
	public static boolean debugEnabled = FrameworkApplication.isDebug;
	/**
	 * Serves both as the one-at-a-time guard of captureLogcat and as the stop signal read by its
	 * loop; it is volatile so that a stopLogcatCapture call from another thread is seen by the
	 * capturing thread.
	 */
	private static volatile boolean logcatRunning;

	/**
	 * Fixed name of the crash file; writeCrashLog opens it through PrintStream, which truncates,
	 * so each crash replaces the previous trace.
	 */
	public static String crashLogFileName = "ac.qq.com.android.crash.log";

	private static String javaSuffix = ".java";
    /**
     * Reassigned for every entry in writeLogFile and closed in its finally block, so no file stays
     * open between writes.
     */
    private static FileWriter fileWriter = null;

	/**
	 * Keyed by log name, which for most calls is comic, so a second entry for the same name
	 * replaces one that has not been written yet.
	 */
	private static final Map<String, LogItem> pendingLogs = new ConcurrentHashMap<>();
	private static ThreadLocal<SimpleDateFormat> timeFormatHolder = new ThreadLocal<SimpleDateFormat>() {
		@Override
		public SimpleDateFormat initialValue() {
			return createFormat();
		}

		public SimpleDateFormat createFormat() {
			return createTimeFormat();
		}
	};
	private static ThreadLocal<SimpleDateFormat> dateFormatHolder = new ThreadLocal<SimpleDateFormat>() {
		@Override
		public SimpleDateFormat initialValue() {
			return createFormat();
		}

		public SimpleDateFormat createFormat() {
			return createDateFormat();
		}
	};

	/**
	 * Takes effect on the next call of every gated method; errorWithCategory ignores the flag and
	 * logs either way.
	 */
	public static void setDebugEnabled(boolean debug) {
		LogUtil.debugEnabled = debug;
	}

	//输出debug信息
	public static void debug(String message){
		if(debugEnabled) {
			logInternal(mProjectTag, LogLevel.DEBUG, message, 2, true, null);
		}
	}

    //根据指定条件输出debug信息
    public static void debugWithTag(String TAG, String message){
        if(debugEnabled) {
            logInternal(TAG, LogLevel.DEBUG, message, 2, true, null);
        }
    }

	//输出严重错误信息
	public static void error(String message) {
		if(debugEnabled) {
			logInternal(mProjectTag, LogLevel.ERROR, message, 2, true, null);
		}
	}

	public static void errorWithCause(String message, Throwable throwable) {
		if(debugEnabled) {
			logInternal(mProjectTag, LogLevel.ERROR, message, 2, true, throwable);
		}
	}

    //根据指定条件输出错误信息
    public	static	void	errorWithTag(String TAG, String message) {
		if(debugEnabled) {
			logInternal(TAG, LogLevel.ERROR, message, 2, true, null);
		}
	}

	/**
	 * Not gated by debugEnabled. The category becomes the file name prefix, so category pay is
	 * written to pay_yyyy.MM.dd.txt. Stack index 2 goes straight to writeLog because no
	 * logInternal frame sits between them.
	 */
	public  static  void errorWithCategory(String TAG, String message, String category) {
		writeLog(TAG, LogLevel.ERROR, message, 2, true, null, category);
	}

    //根据指定条件输出错误信息(带错误原因)
    public static void errorWithTagAndCause(String TAG, String message, Throwable throwable) {
		if(debugEnabled) {
			logInternal(TAG, LogLevel.ERROR, message, 2, true, throwable);
		}
    }

	//输出信息
	public	static	void	info(String message) {
		if(debugEnabled) {
			logInternal(mProjectTag, LogLevel.INFO, message, 2, true, null);
		}
	}

    //根据指定条件输出信息信息
    public	static void infoWithTag(String TAG, String message){
		if(debugEnabled) {
			logInternal(TAG, LogLevel.INFO, message, 2, true, null);
		}
	}

	//根据指定条件输出信息（verbosee级别）
	public	static void	verboseWithTag(String TAG, String message) {
		if(debugEnabled) {
			logInternal(TAG, LogLevel.VERBOSE, message, 2, true, null);
		}
	}

	//根据指定条件输出警告信息
	public	static void warnWithTag(String TAG, String message) {
		if(debugEnabled) {
			logInternal(TAG, LogLevel.WARN, message, 2, true, null);
		}
	}

	//根据指定条件输出警告信息（带警告错误原因）
	public	static void warnWithTagAndCause(String TAG, String message, Throwable throwable) {
		if(debugEnabled) {
			logInternal(TAG, LogLevel.WARN, message, 2, true, throwable);
		}
	}

    //根据指定的条件使用指定的日志
    public	static void infoWithTagAlias(String TAG, String message) {
		if(debugEnabled) {
			logInternal(TAG, LogLevel.INFO, message, 2, true, null);
		}
    }

	/**
	 * TAG is not read: VERBOSE always reports false and every other level follows debugEnabled.
	 */
	public static boolean isLoggable(String TAG, int level) {
		if(level == Log.VERBOSE){
			return false;
		}
		return debugEnabled;
	}

	private static void logInternal(String TAG, LogLevel level, String message,
                                    int stackIndex, boolean hasMethod, Throwable throwable) {
		// Adds one frame for itself: in writeLog's trace index 0 is writeLog, 1 is logInternal, 2
		// is the public method such as debug, and 3 is that method's caller, which is the location
		// recorded.
		writeLog(TAG, level, message, stackIndex + 1, hasMethod, throwable, LogUtil.mProjectTag);
	}

    /**
     * 记录日志
     * @param TAG 日志tag
     * @param level 日志级别
     * @param message 日志详情
     * @param stackIndex 日志调用的的堆栈索引，用来记录日志来自哪个java文件哪一行代码
     * @param hasMethod 是否加上调用的方法名
     * @param throwable 异常类
     * @param category 日志分支
     */
    private static void writeLog(String TAG, LogLevel level, String message,
	    int stackIndex, boolean hasMethod, Throwable throwable, String category) {
		try {
		    // Element 0 of a fresh trace is writeLog itself; an index past the end throws, and the
		    // outer catch then drops the whole entry, file and logcat alike.
		    StackTraceElement[] stackTrace = new Throwable().getStackTrace();
		    Integer methodLineNum = 0;
		    StackTraceElement caller = stackTrace[stackIndex];
		    String methodName = "null";
		    String fileName = "null";
		    if (caller != null) {
			fileName = caller.getFileName();
			methodName = caller.getMethodName();
			methodLineNum = caller.getLineNumber();
			if (fileName != null && fileName.contains(javaSuffix)) {
			    fileName = fileName.replace(javaSuffix, "");
			}
		    }

		    String debugStr = getThreadTag() + TAG;
		    if (hasMethod) {
			String buff = String.format("[%s: %s: %d]%s",
				fileName, methodName, methodLineNum, message);
			debugStr += buff;
		    } else {
			String buff = String.format("[%s: %d]%s",
				fileName, methodLineNum, message);
			debugStr += buff;
		    }
            // The file entry is queued before the logcat call. Its level column is the level's
            // first letter and its process id 0. The category argument only chooses the file name.
            enqueueLog(LogItem.create(
                            "comic",
                            debugStr,
                            level.name().substring(0, 1),
                            System.currentTimeMillis(),
                            throwable,
                            Thread.currentThread().getId(),
                            0,
                            category),
                    false);
			switch (level) {
				case INFO:
					if (throwable == null) {
						Log.i(mProjectTag, debugStr);
					} else {
						Log.i(mProjectTag, debugStr, throwable);
					}
					break;
				// DEBUG entries go to logcat at info priority through Log.i, not Log.d; the file
				// still records D.
				case DEBUG:
					if (throwable == null) {
						Log.i(mProjectTag, debugStr);
					} else {
						Log.i(mProjectTag, debugStr, throwable);
					}
					break;
				case ERROR:
					if (throwable == null) {
						Log.e(mProjectTag, debugStr);
					} else {
						Log.e(mProjectTag, debugStr, throwable);
					}
					break;
				case WARN:
					if (throwable == null) {
						Log.w(mProjectTag, debugStr);
					} else {
						Log.w(mProjectTag, debugStr, throwable);
					}
					break;
				case VERBOSE:
					if (throwable == null) {
						Log.v(mProjectTag, debugStr);
					} else {
						Log.v(mProjectTag, debugStr, throwable);
					}
					break;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

    /**
     * 日志处理，在后台线程写入日志文件
     * @param logItem 日志内容和日志名称
     * @param flushAll 未使用
     */
    private static void enqueueLog(final LogItem logItem, boolean flushAll) {
		// File work runs on the log executor, so the caller's thread does no disk IO. The entry is
		// stored and flushed within one lock, so another flush cannot run in between.
		ThreadManager.getLogExecutor().execute(new Runnable() {
			@Override
			public void run() {
				synchronized (pendingLogs) {
					pendingLogs.put(logItem.logName, logItem);
					if (pendingLogs.size() > 0) {
						flushPendingLogs();
					}
				}
			}
		});
    }

	/**
	 * 日志内容更新到日志文件
	 */
	public static void flushPendingLogs() {
        // Public entry that writes whatever is pending; it takes the same lock as enqueueLog,
        // returns at once on an empty map and swallows any error.
        try {
			synchronized (pendingLogs) {
				int size = pendingLogs.size();
				if (size == 0) {
					return;
				}
				writeAllPending();
			}
        } catch (Throwable e) {
            e.printStackTrace();
        }
	}

	private static void writeAllPending() {

		// ConcurrentHashMap iterators are weakly consistent, so the clear inside writeLogFile does
		// not throw ConcurrentModificationException during this loop.
		Iterator<Map.Entry<String, LogItem>> iterator = pendingLogs.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry<String, LogItem> next = iterator.next();
			writeLogFile(next.getKey(), next.getValue());
		}
	}

	/**
	 * The target is the log directory, a separator, logName, an underscore, the yyyy.MM.dd date
	 * and .txt, so the file rolls over once per day per name. The time column uses the moment of
	 * writing, not logItem.timestamp.
	 */
	public static void writeLogFile(final String logName, final LogItem logItem) {
		StringBuilder sb = new StringBuilder(4096);

		try {
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat format = getDateFormat();
			String dateString = format.format(date);
			String destPath = getLogDirectory() + File.separator + logName + "_" + dateString + ".txt";
			if (!TextUtils.isEmpty(getLogDirectory())) {
                FileUtils.createDirectory(getLogDirectory());
			}
			File dest = new File(destPath);
			// A new file is opened fresh and triggers pruning, so trimming happens at most once
			// per name per day; an existing file is opened in append mode.
			if (!dest.exists()) {
                LogUtil.fileWriter = null;
				dest.createNewFile();

                LogUtil.fileWriter = new FileWriter(dest);

				trimOldLogs(6, getLogDirectory());
			} else {
                LogUtil.fileWriter = new FileWriter(dest, true);
			}

			// Layout example: 10:15:02:123 [P]-[0-2]-[u1]-[D]-[comic]{main}comic[Foo: onCreate:
			// 42]hi, giving time, process and thread ids, user id, level letter and category, then
			// the message and CRLF.
			sb.append(getTimeFormat().format(date)).append(" [").append("P").append("]-[").append(logItem.processId)
					.append("-").append(logItem.threadId);
			sb.append("]-[").append(LoginManager.INSTANCE.getUserId()).append("]-[")
					.append(logItem.level).append("]-[")
					.append(logItem.category).append("]").append(logItem.message).append("\r\n");
			if (logItem.throwable != null) {
				sb.append(stackTraceToString(logItem.throwable)).append("\r\n");
			}

			sb.append("\r\n");
            LogUtil.fileWriter.write(sb.toString());
            LogUtil.fileWriter.flush();

			// Runs only after a successful write and empties the whole map, not just this entry;
			// if writing threw, the entries stay queued for the next flush.
			if (pendingLogs != null) {
				pendingLogs.clear();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
            try {
                if (LogUtil.fileWriter != null) {
                    LogUtil.fileWriter.flush();
                }
            } catch (Exception e){
                e.printStackTrace();
            }

            try {
                if (LogUtil.fileWriter != null) {
                    LogUtil.fileWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
		}

	}

	/** 将异常信息转换为字符串
	 */
	public static String stackTraceToString(Throwable t) {
		if (t == null) {
			return "";
		}
		StringWriter stringWriter = new StringWriter();
		PrintWriter pw = new PrintWriter(stringWriter);
		t.printStackTrace(pw);
		return stringWriter.toString();
	}

	private static SimpleDateFormat createTimeFormat() {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss:SSS", Locale.US);
		return format;
	}

	public static SimpleDateFormat getTimeFormat() {
		SimpleDateFormat format = timeFormatHolder.get();
		if (format == null) {
			format = createTimeFormat();
		}
		return format;
	}

	/**
	 * Runs on the general executor. Files are sorted oldest first by lastModified and the first
	 * length minus numToKeep are deleted: with nine matching files and numToKeep 6, the three
	 * oldest go.
	 */
	public static void trimOldLogs(final int numToKeep, final String path) {
		ThreadManager.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				try {
					File logsDir = new File(path);
					if (logsDir.exists() && !logsDir.isFile()) {
						File[] files = logsDir.listFiles(new ComicLogFileFilter());
						if (files != null && files.length > numToKeep) {
							Arrays.sort(files, new Comparator<File>() {
								@Override
								public int compare(File lhs, File rhs) {
									// Compares by sign instead of casting the long difference to
									// int, which could overflow and flip the order.
									long delta = lhs.lastModified() - rhs.lastModified();
									if (delta > 0) {
										return 1;
									} else if (delta == 0) {
										return 0;
									} else {
										return -1;
									}
								}
								@Override
								public boolean equals(Object object) {
									return true;
								}
							});
							int toDelete = files.length - numToKeep;
							for (File e : files) {
								if (toDelete <= 0) {
									return;
								}
								toDelete = toDelete - 1;
								try {
									// The result of delete is not checked; each attempt counts
									// toward toDelete whether or not the file was removed.
									e.delete();
								} catch (Exception ex) {
								}
							}
						}
					}
				} catch (Exception e) {
				}
			}
		});
	}

	public static class ComicLogFileFilter implements FileFilter {
		@Override
		public boolean accept(File pathname) {
			String name = pathname.getName();
			// Pattern.matches must match the whole name, so this accepts any name containing
			// comic; logcat_ files and the crash log do not match and are never pruned.
			return Pattern.matches(".*comic.*", name);
		}
	}

	/**
	 * Blocks the calling thread until maxLines lines are copied, the stream ends or the flag is
	 * cleared; a second call while one is running returns at once.
	 */
	public static void captureLogcat(int maxLines) {
		if (logcatRunning)
			return;

			logcatRunning = true;
		BufferedReader reader = null;
	  	FileOutputStream writer = null;
		Process process = null;
		try {
			List<String> commands = new ArrayList<String>();
			commands.add("logcat");
			commands.add("-v");
			commands.add("time");
			String[] cmds = commands.toArray(new String[commands.size()]);
			process = Runtime.getRuntime().exec(cmds);
			reader = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat format = getDateFormat();
			String dateString = format.format(date);
			String destPath = getLogDirectory() + File.separator + "logcat" + "_" + dateString + ".txt";
			FileUtils.createDirectory(getLogDirectory());
			File dest = new File(destPath);
			if (!dest.exists()) {
				dest.createNewFile();
			}
			// Opened without append, so a second capture on the same day overwrites the first.
			writer = new FileOutputStream(dest, false);
			int count = 0, numToRead = maxLines;
			String lineSeparator = System.getProperty("line.separator");
			String line = "";
			System.out.println("**********************************logcat begin***********************************");
			// The flag is checked only before each read, so a stop takes effect after the next
			// line arrives. With maxLines 0, one line is read and discarded and nothing is
			// written.
			while (logcatRunning) {
				line = reader.readLine();
				if (line == null || count >= numToRead)
					break;
				// logcat -v time lines begin with month and day but no year, so the year of the
				// capture start is prefixed to each line.
				line = (new SimpleDateFormat("yyyy-")).format(date) + line;
				writer.write(line.getBytes());
				writer.write(lineSeparator.getBytes());
				count += 1;
            }
			System.out.println("**********************************logcat end***********************************");
			reader.close();
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Clearing the flag here lets a later call start even after a failure; closing the
			// already-closed streams again is harmless.
			logcatRunning = false;
			try{
				if(reader != null){
					reader.close();
				}
				if(writer != null){
					writer.close();
				}
				if(process != null){
					FileUtils.closeQuietly(process.getInputStream());
					FileUtils.closeQuietly(process.getOutputStream());
					FileUtils.closeQuietly(process.getErrorStream());
					process.destroy();
				}
			}catch(IOException ioe){
			}
		}
	}

	public static void stopLogcatCapture() {
		logcatRunning = false;
	}

	public static String getLogDirectory() {
		return PathManager.getLogDir();
	}

	/**
	 * Returns directory paths, not files: only PathManager.getLogDir, and only if it exists, so
	 * the list has zero or one element.
	 */
	public static List<String> getExistingLogFiles() {
		String[] possibleLogDirectories = new String[] { PathManager.getLogDir() };
		List<String> existingList = new ArrayList<String>();
		for (String dir : possibleLogDirectories) {
			File file = new File(dir);
			if (file.exists()) {
				existingList.add(dir);
			}
		}
		return existingList;
	}

	private static SimpleDateFormat createDateFormat() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
		return format;
	}

	public static SimpleDateFormat getDateFormat() {
		SimpleDateFormat format = dateFormatHolder.get();
		if (format == null) {
			format = createDateFormat();
		}
		return format;
	}

	private static String getThreadTag() {
		StringBuffer sb = new StringBuffer();
		sb.append("{").append(Thread.currentThread().getName()).append("}");
		return sb.toString();
	}

	// 写入崩溃日志
	public static void writeCrashLog(final Throwable ex) {
		PrintStream e = null;
		try {
			String path = getLogDirectory();
			SimpleDateFormat format = new SimpleDateFormat(
					"yy_MM_dd HH:mm:ss");
			Date currDate = new Date();
			String time = format.format(currDate);
			File file = new File(path + File.separator + crashLogFileName);
			e = new PrintStream(file);
			ex.printStackTrace(e);
			e.append("error catch at :" + time);
			e.close();
		}catch (Exception | NoSuchMethodError ex1) {
		}
	}

	/**
	 * Goes through debug, so nothing is logged unless debugEnabled; the recorded location is this
	 * method inside LogUtil, since debug's caller frame is reportException.
	 */
	public static void reportException(Throwable tr) {
		if(tr == null){
			return;
		}
		debug(new ExceptionLog(tr).toString());
	}

    /**
     * category, message and level become empty strings when null. logName is kept as given, and a
     * null one would make the ConcurrentHashMap put in enqueueLog throw inside the log task.
     */
    private static class LogItem {
        public String category;
        public String message;
        public String level;
        public long timestamp;
        public Throwable throwable;
        public long threadId;
        public int processId;
        public String logName;

        public static LogItem create(String category, String message, String level,
                                     long timestamp, Throwable throwable, long threadId, int processId,
                                     String logName) {
            LogItem logItem = new LogItem();
            logItem.category = category == null ? "" : category;
            logItem.message = message == null ? "" : message;
            logItem.level = level == null ? "" : level;
            logItem.timestamp = timestamp;
            logItem.throwable = throwable;
            logItem.processId = processId;
            logItem.threadId = threadId;
            logItem.logName = logName;
            return logItem;
        }
    }


	/**
	 * Only the first letter of each name reaches the file (D, E, I, V or W), and all five letters
	 * differ.
	 */
	private enum LogLevel {
		DEBUG,
		ERROR,
		INFO,
		VERBOSE,
		WARN
	}
}
