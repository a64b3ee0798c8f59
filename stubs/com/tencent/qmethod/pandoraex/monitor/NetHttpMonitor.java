/*
 * Stand-in for the privacy-monitor SDK's NetHttpMonitor (not served by any registry): the app opens
 * URL connections through it, and it opens them with the URL itself.
 */
package com.tencent.qmethod.pandoraex.monitor;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class NetHttpMonitor {

    public static URLConnection openConnection(URL url) throws IOException {
        return url.openConnection();
    }
}
