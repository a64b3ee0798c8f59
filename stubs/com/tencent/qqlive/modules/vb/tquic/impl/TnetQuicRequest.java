// Stand-in for the QUIC transport SDK's request (the SDK is a native QUIC engine that is not
// served). No QUIC engine is at hand: connect reports a failed connection through the callback and
// closes, so callers take their non-QUIC path.
package com.tencent.qqlive.modules.vb.tquic.impl;

public class TnetQuicRequest {
    public abstract static class Callback {
        public abstract void onConnect(int ret);

        public abstract void onNetworkLinked();

        public abstract void onHeaderRecv(String headers);

        public abstract void onDataRecv(byte[] data);

        public abstract void onComplete(int ret);

        public abstract void onClose(int ret, String reason);
    }

    public static final int ERROR_NO_ENGINE = -1;

    private final Callback callback;
    private final TnetConfig config;
    private final int mode;
    private boolean connectCompleted;
    private boolean requestFinished;

    public TnetQuicRequest(Callback callback, TnetConfig config, int mode) {
        this.callback = callback;
        this.config = config;
        this.mode = mode;
    }

    public void connect(String url, String ip) {
        connectCompleted = true;
        requestFinished = true;
        callback.onConnect(ERROR_NO_ENGINE);
        callback.onClose(ERROR_NO_ENGINE, "no QUIC engine");
    }

    public void sendRequest(byte[] body, int length, boolean finish) {
    }

    public void CancelRequest() {
        requestFinished = true;
    }

    public void Destroy() {
        requestFinished = true;
    }

    public void GetTnetStates(TnetStats stats) {
    }

    public boolean isConnectCompleted() {
        return connectCompleted;
    }

    public boolean isRequestFinished() {
        return requestFinished;
    }
}
