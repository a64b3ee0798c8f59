/*
 * Static logging facade in which only logInfo forwards to the logger; the verbose, warning and
 * error methods have empty bodies and drop their messages.
 */
package app.share;

import logging.Logger;

public class AppLogger {
    public static void logVerbose(String msg, String tag) {
    }


    public static void logInfo(String msg, String tag) {
        Logger.info(msg, tag);
    }

    public static void logWarning(String msg, String tag) {
    }

    public static void logError(String msg, String tag) {
    }

}
