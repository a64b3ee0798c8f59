package com.tencent.paysdk.network;

/**
 * Stand-in for the video payment SDK's request sender. The payment authorisation server is not
 * reached here: every request fails, so no video is ever authorised as paid.
 */
public final class VipAuthRequestUtil {
    public static final String VIDEO_AUTH_URL = "";
    public static final String DEFINITION_AUTH_URL = "";

    public static final Companion Companion = new Companion();

    private VipAuthRequestUtil() {
    }

    public static final class Companion {
        private int nextRequestId = 0;

        private Companion() {
        }

        public int request(RequestWrapper request, IResponseCallback callback) {
            int requestId = ++nextRequestId;
            if (callback != null) {
                callback.onFailed(requestId);
            }
            return requestId;
        }
    }
}
