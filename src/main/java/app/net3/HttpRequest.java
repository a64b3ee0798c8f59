/*
 * Each constructor queues a GetRequest or PostRequest at once. redirected is shared by that task
 * and its follow-ups, which limits each request to one redirect.
 */
package app.net3;

import java.util.HashMap;

public final class HttpRequest {

    public boolean redirected;

    public HttpRequest(final String url, final HashMap headers, final JsonCallback callback) {
        redirected = false;
        RequestExecutor.execute(new GetRequest(this, url, headers, callback, 1, 0));
    }

    public HttpRequest(final String url, final byte[] body, RawCallback callback) {
        redirected = false;
        RequestExecutor.execute(new PostRequest(this, url, body, callback, 1, 0));
    }
}
