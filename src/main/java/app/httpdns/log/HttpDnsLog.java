/*
 * Filters log calls by a minimum priority and formats them with String.format in Locale.US. Each
 * message then goes to every node in LogNodes under the tag "HTTPDNS".
 */
package app.httpdns.log;

import android.util.Log;

import com.tencent.msdk.dns.base.log.ILogNode;

import java.util.Locale;

public final class HttpDnsLog {
	
	// Nothing is logged unless the "HTTPDNS" tag is loggable at some level
	public static int level = Log.ASSERT;
	
	static {
		// Walks down from ERROR toward VERBOSE and stops at the first priority that is not
		// loggable. For example, if ERROR, WARN and INFO are loggable but DEBUG is not, level
		// becomes INFO.
		for (int i = Log.ERROR; Log.VERBOSE <= i; --i) {
			if (Log.isLoggable("HTTPDNS", i)) {
				level = i;
			} else {
				break;
			}
		}
	}
	
	public static void debug(String format, Object... args) {
		log(Log.DEBUG, null, format, args);
	}
	
	public static void debug(Throwable t, String format, Object... args) {
		log(Log.DEBUG, t, format, args);
	}
	
	public static void verbose(String format, Object... args) {
		log(Log.VERBOSE, null, format, args);
	}
	
	public static void warn(String format, Object... args) {
		log(Log.WARN, null, format, args);
	}
	
	public static void error(String format, Object... args) {
		log(Log.ERROR, null, format, args);
	}
	
	public static void log(int priority, Throwable t, String format, Object... args) {
		// Exceptions from formatting or from a node are caught and printed, so they never reach
		// the caller.
		try {
			if (priority >= level) {
				String message = String.format(Locale.US, format, args);
				for (ILogNode node : LogNodes.nodes) {
					node.println(priority, "HTTPDNS", message, t);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The parameter shadows the field, which is why the field is named as HttpDnsLog.level.
	 */
	public static boolean isLoggable(int level) {
		return level >= HttpDnsLog.level;
	}
}
