/*
 * Loads the native httpdns library at class initialization; loadStatus is 0 on success, or -1
 * after any Throwable, which is logged.
 */
package app.dns;

import app.httpdns.log.HttpDnsLog;

public final class HttpDnsLoader {
    public final static int loadStatus;

    static {
        int status = 0;
        try {
            System.loadLibrary("httpdns");
            status = 0;
        } catch (Throwable th) {
            status = -1;
            HttpDnsLog.error("Load dns so failed");
        }
        loadStatus = status;
    }
}
