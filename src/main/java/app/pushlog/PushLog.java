/*
 * Static logging facade that forwards enable and disable calls and tagged info, warn, error and
 * debug messages to the object returned by g_2.b(). Each method is a single call, so any logging
 * state lives in that object.
 */
package app.pushlog;

import android.content.Context;

import com.meizu.cloud.pushsdk.b.g_2;

public class PushLog {
    public static void disableLog() {    g_2.b().a(false); }


    public static void enableLog(Context context) {   g_2.b().a(context); }


    public static void info(String tag, String message) {  g_2.b().b(tag, message); }

    public static void error(String tag, String message, Throwable throwable) {   g_2.b().a(tag, message, throwable); }

    public static void warn(String tag, String message) {   g_2.b().a(tag, message); }

    public static void debug(String tag, String message) {  g_2.b().d(tag, message); }


}
