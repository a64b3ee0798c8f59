/*
 * Writes one log message to Android logcat and drops priorities outside VERBOSE through ERROR. It
 * appends any throwable's stack trace and splits long text so that each Log.println call gets at
 * most 4000 characters.
 */
package app.httpdns.log;

import android.os.Build;
import android.util.Log;

import com.tencent.msdk.dns.base.log.ILogNode;

public final class LogcatNode implements ILogNode {
	
	@Override
	public void println(final int priority, String tag, String message, final Throwable t) {
		switch (priority) {
			case Log.VERBOSE:
			case Log.DEBUG:
			case Log.INFO:
			case Log.WARN:
			case Log.ERROR:
				// This is OK.
				break;
			
			default:
				return;
		}
		
		if (tag == null) {
			tag = "";
		}
		// Tags longer than 23 characters are cut before API 24.
		if (23 < tag.length() && Build.VERSION_CODES.N > Build.VERSION.SDK_INT) {
			tag = tag.substring(0, 23);
		}
		
		if (null == message) {
			message = "";
		}
		if (null != t) {
			message = message + "\n" + Log.getStackTraceString(t);
		}
		
		final int callStackLevel = priority;
		final String callStackTag = tag;
		final String callStackMsg = message;
		int messageLength, start = 0;
		// A message of up to 4000 characters goes out in one call with its newlines intact.
		if ((messageLength = message.length()) <= 4000) {
			Log.println(callStackLevel, callStackTag, callStackMsg);
		} else {
			// Long messages are split at line breaks and into chunks of at most 4000 characters.
			while (start < messageLength) {
				// Each line is printed separately, and a line longer than 4000 characters is
				// printed in 4000-character pieces. For 9000 characters with no newline, the
				// pieces are 0 to 4000, 4000 to 8000 and 8000 to 9000.
				int newline = callStackMsg.indexOf('\n', start);
				if (-1 == newline) {
					newline = messageLength;
				}
				do {
					int end = Math.min(newline, start + 4000);
					final String logChar = callStackMsg.substring(start, end);
					Log.println(callStackLevel, callStackTag, logChar);
					
					if (end >= newline) {
						// Skips the newline itself, so consecutive breaks each produce an empty
						// println.
						start = end + 1;
						break;
					}
					start = end;
				} while (true);
			}
		}
	}
	
}
