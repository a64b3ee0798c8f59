/*
 * Helpers used by HttpClient: reading a response stream as UTF-8 text, building an absolute
 * redirect target from response headers, and classifying status codes as redirects.
 */
package app.net3;

import android.text.TextUtils;

import app.common.DebugLog;

import com.ixlefen.knobs.StringArmor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public abstract class HttpUtils {

    /**
     * Reads line by line and appends a newline after each line, so a two-line body "a", "b" comes
     * back as a, newline, b, newline. Any error, including a null stream, is logged and yields the
     * empty string.
     */
    public static String readStream(final InputStream raw) {
        String result = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(raw, StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            raw.close();
            result = sb.toString();
        } catch (Exception e) {
            DebugLog.logException(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    DebugLog.logException(e);
                }
            }
            if (raw != null) {
                try {
                    raw.close();
                } catch (IOException e) {
                    DebugLog.logException(e);
                }
            }
        }
        return result;
    }

    public static String resolveLocation(final HttpURLConnection connection, final String url) throws MalformedURLException {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Tries two header names in turn. If neither has a value it returns null, which leaves the
        // redirect location null.
        String location = connection.getHeaderField(StringArmor.decrypt("AYU:.^MQg4~6aUyzy8nmi=a>xX.fvv8V8H>SHo3A"));
        if (TextUtils.isEmpty(location)) {
            location = connection.getHeaderField(StringArmor.decrypt("yPeL;1POg_lH%***ij^<k=@g14DM=H84v^B+_b%E"));
        }
        if (TextUtils.isEmpty(location)) {
            return null;
        }
        // A value with neither accepted prefix is treated as a host-relative path and joined to
        // the protocol and host of url, so any port or path in url is dropped.
        if (!location.startsWith(StringArmor.decrypt("OF+owE3ZWgoo:WLV1D1hDJd6.E#{WJ{sk%&]@ueC"))
                && !location.startsWith(StringArmor.decrypt("0[0dRw|iV{hcjgy6P<08rSX<9cp8YTT8L8#!z~kD"))) {
            URL urlC = new URL(url);
            location = urlC.getProtocol()
                    + StringArmor.decrypt("4Y^aY8^VhXDvDJHLCt8JUAU|mVS`ocbS^8\"!/WeC")
                    + urlC.getHost()
                    + location;
        }
        return location;
    }

    /**
     * Only 301, 302 and 307 count as redirects; 303 and 308 take the failure path.
     */
    public static boolean isRedirect(final int code) {
        return code == 301
                || code == 302
                || code == 307;
    }

}
