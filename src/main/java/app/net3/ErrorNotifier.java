/*
 * Delivers a failed request to its callback on the main thread: ResponseCallback.dispatchResult
 * posts an instance, and run reports the status code and message, then completion.
 */
package app.net3;

public final class ErrorNotifier implements Runnable {

    public final ResponseCallback callback;
    public final HttpResult result;
    public final String message;

    public ErrorNotifier(final ResponseCallback callback, final HttpResult result, final String message) {
        this.callback = callback;
        this.result = result;
        this.message = message;
    }

    @Override
    public final void run() {
        callback.onFailure(result.code, message);
        callback.onComplete();
    }
}
