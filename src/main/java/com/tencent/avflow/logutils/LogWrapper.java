package com.tencent.avflow.logutils;

import android.util.Log;

/**
 * Static facade that forwards every call to one process-wide ILog. Each method returns -1 when
 * logging is disabled and -2 when no logger is set. Otherwise it returns the logger's result.
 */
public class LogWrapper {

	/**
	 * Logging is enabled by default, but nothing is logged until enableLog supplies a logger.
	 */
	private static boolean enableLog = true;
	private static ILog mLogger;

	
	/**
	 * Replaces both settings together. Passing a null logger makes every call return -2, even when
	 * enable is true. This always returns true.
	 */
	public static boolean enableLog(boolean enable, ILog logger){
		enableLog = enable;
		mLogger = logger;

		return true;
	}

	/**
	 * @return 0 if logging is possible, -1 if disabled, -2 if no logger is set.
	 */
	private static int checkstatus(){
		// The disabled check comes first, so a disabled wrapper returns -1 whether or not a logger
		// is set.
		int stat = -2;

		if(!enableLog){
			return -1;
		}

		if(mLogger != null){
            return 0;
        }

        return stat;
	}
	
	public static boolean isLoggable(String tag, int level) {
		if(checkstatus() != 0){
			return false;
		}
		return mLogger.isLoggable(tag, level);
	}

	/**
	 * Send a DEBUG log message.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message.
	 * @param msg
	 *            The message you would like logged.
	 * 
	 * @return The logger's result, or a negative status if logging is not possible.
	 */
	public static int d(String tag, String msg) {
		// Every method below uses this guard, so the logger is called only when checkstatus
		// returns 0.
		int stat = checkstatus();
		if(stat != 0){
			return stat;
		}
		return mLogger.d(tag, msg);
	}

	/**
	 * Send a ERROR log message.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message.
	 * @param msg
	 *            The message you would like logged.
	 * 
	 * @return The logger's result, or a negative status if logging is not possible.
	 */
	public static int e(String tag, String msg) {
		int stat = checkstatus();
		if(stat != 0){
			return stat;
		}

		return mLogger.e(tag, msg);
	}

	/**
	 * Send a INFO log message.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message.
	 * @param msg
	 *            The message you would like logged.
	 * 
	 * @return The logger's result, or a negative status if logging is not possible.
	 */
	public static int i(String tag, String msg) {

		int stat = checkstatus();
		if(stat != 0){
			return stat;
		}

		return mLogger.i(tag, msg);
	}

	/**
	 * Send a VERBOSE log message.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message.
	 * @param msg
	 *            The message you would like logged.
	 * 
	 * @return The logger's result, or a negative status if logging is not possible.
	 */
	public static int v(String tag, String msg) {
		int stat = checkstatus();
		if(stat != 0){
			return stat;
		}
		return mLogger.v(tag, msg);

	}
	
	/**
	 * Send a WARN log message.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message.
	 * @param msg
	 *            The message you would like logged.
	 * 
	 * @return The logger's result, or a negative status if logging is not possible.
	 */
	public static int w(String tag, String msg) {
		int stat = checkstatus();
		if(stat != 0){
			return stat;
		}
		return mLogger.w(tag, msg);

	}

	/**
	 * Send a DEBUG log message.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message.
	 * @param objects
	 *            Objects's string to log
	 * 
	 * @return The logger's result, or a negative status if logging is not possible.
	 */
	public static int d(String tag, Object... objects) {
		// Java tries overloads without varargs first. So d(tag, "text") goes to d(String, String)
		// and d(tag, "text", tr) goes to d(String, String, Throwable). This varargs form receives
		// only the other argument shapes.
		int stat = checkstatus();
		if(stat != 0){
			return stat;
		}
		return mLogger.d(tag, objects);
	}

	/**
	 * Send a ERROR log message.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message.
	 * @param objects
	 *            Objects's string to log
	 * 
	 * @return The logger's result, or a negative status if logging is not possible.
	 */
	public static int e(String tag, Object... objects) {
		int stat = checkstatus();
		if(stat != 0){
			return stat;
		}
		return mLogger.e(tag, objects);
	}
	
	/**
	 * Send a INFO log message.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message.
	 * @param objects
	 *            Objects's string to log
	 * 
	 * @return The logger's result, or a negative status if logging is not possible.
	 */
	public static int i(String tag, Object... objects) {
		int stat = checkstatus();
		if(stat != 0){
			return stat;
		}
		return mLogger.i(tag, objects);
	}

	/**
	 * Send a VERBOSE log message.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message.
	 * @param objects
	 *            Objects's string to log
	 * 
	 * @return The logger's result, or a negative status if logging is not possible.
	 */
	public static int v(String tag, Object... objects) {
		int stat = checkstatus();
		if(stat != 0){
			return stat;
		}
		return mLogger.v(tag, objects);

	}


	/**
	 * Send a WARN log message.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message.
	 * @param objects
	 *            Objects's string to log
	 * 
	 * @return The logger's result, or a negative status if logging is not possible.
	 */
	public static int w(String tag, Object... objects) {
		int stat = checkstatus();
		if(stat != 0){
			return stat;
		}
		return mLogger.w(tag, objects);

	}
	/**
	 * Send a DEBUG log message and log the exception.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message.
	 * @param msg
	 *            The message you would like logged.
	 * 
	 * @param tr
	 *            An exception to log
	 * 
	 * @return The logger's result, or a negative status if logging is not possible.
	 */
	public static int d(String tag, String msg, Throwable tr) {
		int stat = checkstatus();
		if(stat != 0){
			return stat;
		}
		return mLogger.d(tag, msg, tr);
	}

	/**
	 * Send a ERROR log message and log the exception.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message.
	 * @param msg
	 *            The message you would like logged.
	 * 
	 * @param tr
	 *            An exception to log
	 * 
	 * @return The logger's result, or a negative status if logging is not possible.
	 */
	public static int e(String tag, String msg, Throwable tr) {

		int stat = checkstatus();
		if(stat != 0){
			return stat;
		}

		return mLogger.e(tag, msg, tr);

	}
	
	/**
	 * Send a INFO log message and log the exception.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message.
	 * @param msg
	 *            The message you would like logged.
	 * 
	 * @param tr
	 *            An exception to log
	 * 
	 * @return The logger's result, or a negative status if logging is not possible.
	 */
	public static int i(String tag, String msg, Throwable tr) {

		int stat = checkstatus();
		if(stat != 0){
			return stat;
		}

		return mLogger.i(tag, msg, tr);

	}

	/**
	 * Send a VERBOSE log message and log the exception.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message.
	 * @param msg
	 *            The message you would like logged.
	 * 
	 * @param tr
	 *            An exception to log
	 * 
	 * @return The logger's result, or a negative status if logging is not possible.
	 */
	public static int v(String tag, String msg, Throwable tr) {
		int stat = checkstatus();
		if(stat != 0){
			return stat;
		}
		return mLogger.v(tag, msg, tr);
	}
	

	/**
	 * Send a WARN log message and log the exception.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message.
	 * @param msg
	 *            The message you would like logged.
	 * 
	 * @param tr
	 *            An exception to log
	 * 
	 * @return The logger's result, or a negative status if logging is not possible.
	 */
	public static int w(String tag, String msg, Throwable tr) {
		int stat = checkstatus();
		if(stat != 0){
			return stat;
		}
		return mLogger.w(tag, tr, msg);
	}


	/**
	 * Send a DEBUG log message and log the exception.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message.
	 * @param tr
	 *            An exception to log
	 * @param msgs
	 *            Objects's string to log
	 * 
	 * @return The logger's result, or a negative status if logging is not possible.
	 */
	public static int d(String tag, Throwable tr, Object... msgs) {
		// Here the Throwable comes before the messages, so a call with a Throwable followed by
		// objects lands here, not in d(String, Object...).
		int stat = checkstatus();
		if(stat != 0){
			return stat;
		}
		return mLogger.d(tag, tr, msgs);
	}

	/**
	 * Send a ERROR log message and log the exception.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message.
	 * @param tr
	 *            An exception to log
	 * @param msgs
	 *            Objects's string to log
	 * 
	 * @return The logger's result, or a negative status if logging is not possible.
	 */
	public static int e(String tag, Throwable tr, Object... msgs) {
		int stat = checkstatus();
		if(stat != 0){
			return stat;
		}
		return mLogger.e(tag, tr, msgs);
	}
	/**
	 * Send a INFO log message and log the exception.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message.
	 * @param tr
	 *            An exception to log
	 * @param msgs
	 *            Objects's string to log
	 * 
	 * @return The logger's result, or a negative status if logging is not possible.
	 */
	public static int i(String tag, Throwable tr, Object... msgs) {
		int stat = checkstatus();
		if(stat != 0){
			return stat;
		}
		return mLogger.i(tag, tr, msgs);
	}

	/**
	 * Send a VERBOSE log message and log the exception.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message.
	 * @param tr
	 *            An exception to log
	 * @param msgs
	 *            Objects's string to log
	 * 
	 * @return The logger's result, or a negative status if logging is not possible.
	 */
	public static int v(String tag, Throwable tr, Object... msgs) {
		int stat = checkstatus();
		if(stat != 0){
			return stat;
		}
		return mLogger.v(tag, tr, msgs);

	}
	
	/**
	 * Send a WARN log message and log the exception.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message.
	 * @param tr
	 *            An exception to log
	 * @param msgs
	 *            Objects's string to log
	 * 
	 * @return The logger's result, or a negative status if logging is not possible.
	 */
	public static int w(String tag, Throwable tr, Object... msgs) {
		
		int stat = checkstatus();
		if(stat != 0){
			return stat;
		}
		return mLogger.w(tag, tr, msgs);

	}

	
	/**
	 * Log the stack trace of a Throwable as an ERROR message.
	 * 
	 * @param tr
	 *            An exception to log
	 */
	public static int e(String tag, Throwable tr) {
		// A call e(tag, tr) resolves here rather than to e(String, Object...), because the
		// non-varargs overload wins.
		int stat = checkstatus();
		if(stat != 0){
			return stat;
		}
		// The Throwable is turned into text with Log.getStackTraceString and sent through the
		// String form. A null tr becomes an empty string.
		return mLogger.e(tag, Log.getStackTraceString(tr));
	}

	/**
	 * Log a Throwable as a WARN message.
	 * 
	 * @param tr
	 *            An exception to log
	 */
	public static int w(String tag, Throwable tr) {
		int stat = checkstatus();
		if(stat != 0){
			return stat;
		}
		// Unlike e(String, Throwable), this passes the Throwable itself, so formatting is left to
		// the logger.
		return mLogger.w(tag, tr);
	}

}
