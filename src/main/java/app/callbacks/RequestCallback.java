/*
 * Completion callback with success and nullable-message failure, plus a static helper that calls
 * onFail with a mask-selected default message.
 */
package app.callbacks;

import org.jetbrains.annotations.Nullable;

public interface RequestCallback {
    void onSuccess();

    void onFail(@Nullable String message);

    final class RequestCallbackDefaults {
        public static void invokeOnFailDefault(RequestCallback listener, String message, int mask, Object marker) {
            // A non-null marker is rejected before the listener is touched.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onFail");
            }
            // Example: mask 1 sends onFail(null) whatever message was given; mask 0 passes the
            // message through.
            if ((mask & 0x01) != 0) {
                message = null;
            }
            listener.onFail(message);
        }
    }
}
