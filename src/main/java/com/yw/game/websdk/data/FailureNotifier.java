/*
 * Captures a callback with an error code and message and calls onError with them when run, on
 * whichever thread executes it.
 */
package com.yw.game.websdk.data;

/**
 * 用来通知错误码和错误信息。
 *
 */
public class FailureNotifier implements Runnable {

    public final DataCallback callback;
    public final int code;
    public final String message;

    public FailureNotifier(DataCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // With no callback, nothing is reported.
        if (callback != null) {
            callback.onError(code, message);
        }
    }

}
