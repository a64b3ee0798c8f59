/*
 * Runs one GET on a pool thread and routes the outcome. The connection is set up through
 * HttpClient, a 200 or 204 body is parsed by the JsonCallback and posted as a SuccessNotifier, and
 * any other outcome either queues a follow-up GetRequest or goes to dispatchResult. Every task in
 * one chain shares the owner HttpRequest's redirected flag, so only the first redirect is
 * followed. Transport failures arrive as a result with code 0 and take the failure path.
 */
package app.net3;

import com.ixlefen.knobs.StringArmor;

import app.common.DebugLog;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Set;

public final class GetRequest implements Runnable {

    public final String url;
    public final HashMap headers;
    public final JsonCallback callback;
    public final HttpRequest owner; // redirect bool
    public final int redirectsLeft;
    public final int retriesLeft;

    public GetRequest(final HttpRequest owner, final String url, final HashMap headers, final JsonCallback callback, final int redirectsLeft, final int retriesLeft) {
        this.owner = owner;
        this.url = url;
        this.headers = headers;
        this.callback = callback;
        this.redirectsLeft = redirectsLeft;
        this.retriesLeft = retriesLeft;
    }

    @Override
    public final void run() {
        String url = HttpClient.currentUrl;
        HttpResult result = get(this.url, this.headers);
        switch(result.code) {
            case 200:
            case 204:
                JsonCallback callback = this.callback;
                Object data = callback.parseJson(result.body);
                ResponseCallback.mainHandler.post(new SuccessNotifier(callback, data));
                break;
            default:
                // If no usable redirect header was found, location is null, so the next task's URL
                // parsing throws and get turns that into a code 0 result.
                if (!this.owner.redirected && HttpUtils.isRedirect(result.code)) {
                    this.owner.redirected = true;
                    RequestExecutor.execute(new GetRequest(this.owner, result.location, this.headers, this.callback, this.redirectsLeft, this.redirectsLeft - 1));
                    break;
                }
                // With the counts HttpRequest passes (1, 0), and a redirect copy taking
                // retriesLeft = redirectsLeft - 1 = 0, this branch is not taken and the failure is
                // reported at once.
                if (this.retriesLeft != 0) {
                    RequestExecutor.execute(new GetRequest(this.owner, this.url, this.headers, this.callback, this.retriesLeft, this.retriesLeft - 1));
                } else {
                    this.callback.dispatchResult(result);
                }
                break;
        }
    }

    private HttpResult get(final String url, final HashMap headers) {
        HttpResult result;
        try {
            DebugLog.logChunked(HttpClient.TAG, "url:" + url + ",\nmethod:GET");
            HttpClient.currentUrl = url;
            HttpURLConnection connection = HttpClient.openConnection(url, StringArmor.decrypt("X.:}O#lCtFqOQdi[1P#^cv8|DjNZIsUI$p:!6#hB"));
            if (headers != null) {
                for (String key : (Set<String>) headers.keySet()) {
                    connection.setRequestProperty(key, (String) headers.get(key));
                }
            }
            connection.connect();
            result = HttpClient.fetchResponse(connection);
        } catch (Exception e) {
            result = new HttpResult();
            result.exception = e;
            result.errorMessage = e.getMessage();
            DebugLog.logChunked(HttpClient.TAG, result.toString());
        }
        return result;
    }

}
