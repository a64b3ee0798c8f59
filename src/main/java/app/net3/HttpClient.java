/*
 * Opens and completes HttpURLConnections for GetRequest and PostRequest. openConnection builds a
 * connection with fixed settings; the caller then adds headers or a body and connects;
 * fetchResponse reads the status, redirect target and text before disconnecting. fetchResponse
 * reports every outcome as an HttpResult, IOExceptions included, and never throws.
 */
package app.net3;

import com.tencent.qmethod.pandoraex.monitor.NetHttpMonitor;
import com.ixlefen.knobs.StringArmor;

import app.common.DebugLog;
import app.common.KnobsHolder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public final class HttpClient {

    public final static String TAG = StringArmor.decrypt("%g2[78R7D;KCsTRK$GRLjr7HE8z2lIY.G]AZ,tDC");
    /**
     * Shared by every request and set just before connecting; fetchResponse resolves relative
     * redirects against the connection's own URL instead.
     */
    public static String currentUrl;

    public static HttpURLConnection openConnection(final String url, final String method) throws IOException {
        HttpURLConnection connection;
        URL urlConnect = new URL(url);
        // A runtime flag from KnobsHolder decides whether the connection goes through
        // NetHttpMonitor or is opened directly with no proxy.
        if (KnobsHolder.getConfig().isNetworkEnabled()) {
            connection = (HttpURLConnection) NetHttpMonitor.openConnection(urlConnect);
        } else {
            connection = (HttpURLConnection) urlConnect.openConnection(Proxy.NO_PROXY);
        }
        connection.setRequestMethod(method);
        connection.setUseCaches(false);
        // Allows up to 30 seconds to connect and up to 30 seconds for each blocking read.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        if (method.equals(StringArmor.decrypt("73E;X/.zynwXWeA`usf7\"j2]lHL}S0=PQr_$9*3F"))) {
            connection.setDoOutput(true);
        }
        return connection;
    }

    public static HttpResult fetchResponse(final HttpURLConnection connection) {
        HttpResult parsedResult = new HttpResult();
        try {
            parsedResult.code = connection.getResponseCode();

            if (HttpUtils.isRedirect(parsedResult.code)) {
                parsedResult.location = HttpUtils.resolveLocation(connection, connection.getURL().toString());
            }

            connection.getContentLength();

            // Codes below 400, redirects included, fill body. Codes of 400 and above fill
            // errorMessage from the error stream, so a 404 leaves body null and dispatchResult
            // reports the server's error text.
            if (parsedResult.code < 400) {
                parsedResult.body = HttpUtils.readStream(connection.getInputStream());
            } else {
                parsedResult.errorMessage = HttpUtils.readStream(connection.getErrorStream());

            }
        } catch (IOException e) {
            // The partly filled result is discarded, so a failure after the status was read, such
            // as a malformed redirect base, still reports code 0.
            parsedResult = new HttpResult();
            parsedResult.exception = e;
            parsedResult.errorMessage = e.getMessage();
            DebugLog.logChunked(TAG, parsedResult.toString());
            return parsedResult;
        } finally {
            connection.disconnect();
        }
        DebugLog.logChunked(TAG, parsedResult.toString());
        return parsedResult;
    }

}
