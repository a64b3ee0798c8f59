/*
 * Runs one POST on a pool thread. The byte body is written to a connection from HttpClient, and a
 * 200 or 204 body is handed to the RawCallback as an unparsed String. Other outcomes follow the
 * same path as GetRequest: the first redirect in a chain is re-posted to the resolved location
 * with the same body, and anything else goes to dispatchResult. Failures, including an error while
 * writing, come back as a code 0 result.
 */
package app.net3;

import com.ixlefen.knobs.StringArmor;

import app.common.DebugLog;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public final class PostRequest implements Runnable {

    public final String url;
    public final byte[] body;
    public final RawCallback callback;
    public final HttpRequest owner; // redirect bool
    public final int redirectsLeft;
    public final int retriesLeft;

    public PostRequest(final HttpRequest owner, final String url, final byte[] body, final RawCallback callback, final int redirectsLeft, final int retriesLeft) {
        this.owner = owner;
        this.url = url;
        this.body = body;
        this.callback = callback;
        this.redirectsLeft = redirectsLeft;
        this.retriesLeft = retriesLeft;
    }

    @Override
    public final void run() {
        String url = HttpClient.currentUrl;
        HttpResult result = post(this.url, this.body);
        switch(result.code){
            case 200:
            case 204:
                RawCallback callback = this.callback;
                String data = result.body;
                ResponseCallback.mainHandler.post(new SuccessNotifier(callback, data));
                break;
            default:
                // The redirect sends the original body again as a POST, whatever the redirect
                // code; the owner flag stops a second redirect.
                if (!this.owner.redirected && HttpUtils.isRedirect(result.code)) {
                    this.owner.redirected = true;
                    RequestExecutor.execute(new PostRequest(this.owner, result.location, this.body, this.callback, this.redirectsLeft, this.redirectsLeft - 1));
                    break;
                }
                // Starting from HttpRequest's counts (1, 0), retriesLeft is 0 on both the first
                // task and the redirect copy, so failures are reported without another attempt.
                if (this.retriesLeft != 0) {
                    RequestExecutor.execute(new PostRequest(this.owner, this.url, this.body, this.callback, this.retriesLeft, this.retriesLeft - 1));
                } else {
                    this.callback.dispatchResult(result);
                }
                break;
        }
    }

    private HttpResult post(final String url, final byte[] body) {
        HttpResult result;
        OutputStream dataOutputStream = null;
        try {
            HttpClient.currentUrl = url;
            DebugLog.logChunked(HttpClient.TAG, "upload url:" + url + "\nmethod:POST");
            HttpURLConnection connection = HttpClient.openConnection(url, StringArmor.decrypt("hXnJq,RuFdM,BB&K0mZ:TISctt)lzV6KTUh6[6IB"));
            // HttpURLConnection refuses getOutputStream unless output is enabled.
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty(StringArmor.decrypt("Q$5I.^wk,=/&DSJnQD|uIjO!;RX6Gq/?XQ5f~:9C"), StringArmor.decrypt(",6dj#qU.T3TWy%8ok2x)kA0]DgW*>TQ#cf#XGizh!!lVlq~D*63r\"8D1cd0"));
            // The body is written before connect(); getOutputStream already opens the connection,
            // so the later connect() has nothing left to do.
            dataOutputStream = new DataOutputStream(connection.getOutputStream());
            dataOutputStream.write(body);
            connection.connect();
            result = HttpClient.fetchResponse(connection);
        } catch (Exception e) {
            result = new HttpResult();
            result.exception = e;
            result.errorMessage = e.getMessage();
            DebugLog.logChunked(HttpClient.TAG, result.toString());
        } finally {
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (IOException e) {
                    DebugLog.logException(e);
                }
            }
        }
        return result;
    }

}
