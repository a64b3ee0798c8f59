/*
 * Delivers a successful result on the main thread: GetRequest and PostRequest post an instance,
 * and run passes the data to onSuccess, then calls onComplete.
 */
package app.net3;

public final class SuccessNotifier implements Runnable {

    public final ResponseCallback callback;
    public final Object data;

    public SuccessNotifier(final ResponseCallback callback, final Object data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final void run() {
        callback.onSuccess(data);
        callback.onComplete();
    }
}
