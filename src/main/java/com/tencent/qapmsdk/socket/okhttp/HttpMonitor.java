/*
 * Listens to OkHttp's EventListener callbacks and forwards each one to HttpDataCollect.INSTANCE,
 * tagged with this listener's call id. The shared FACTORY creates a new HttpMonitor for every Call
 * it is given, so the id is the key that links all of that call's events. Start callbacks mark a
 * phase START, end callbacks mark it END, and failure callbacks mark it FAILED and also send an
 * error code. Some callbacks additionally forward the remote address, protocol, byte counts,
 * response or status code.
 */
package com.tencent.qapmsdk.socket.okhttp;

import h.y.c.o_2;
import h.y.c.s;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpMonitor extends EventListener {

    public static final Companion Companion = new Companion(null);

    /**
     * One factory is shared by every client that installs it. The AtomicLong keeps ids distinct
     * even when calls are created on several threads.
     */
    private static final Factory FACTORY = new Factory() {

        private final AtomicLong nextCallId = new AtomicLong(1);

        public EventListener create(Call call) {
            s.g(call, "call");
            // getAndIncrement returns the old value, so the first listener gets id 1 and the next
            // gets 2.
            long callId = nextCallId.getAndIncrement();
            // The request URL and a System.nanoTime stamp are taken when the listener is created
            // and stored on the instance.
            HttpUrl url = call.request().url();
            s.c(url, "call.request().url()");
            long startNanos = System.nanoTime();
            return new HttpMonitor(callId, url, startNanos);
        }

        public final AtomicLong getNextCallId$qapmsdk_release() {
            return nextCallId;
        }
    };

    private final long callId;

    private final HttpUrl url;

    private final long callStartNanos;

    /**
     * Every collector call passes callId as its key, so two listeners built with the same id would
     * report under the same key.
     */
    public HttpMonitor(long callId, HttpUrl url, long callStartNanos) {
        s.g(url, "url");
        this.callId = callId;
        this.url = url;
        this.callStartNanos = callStartNanos;
    }

    public void callStart(Call call) {
        super.callStart(call);
        // Opens the HTTP_CALL phase; callEnd or callFailed later closes it.
        HttpDataCollect.INSTANCE.setHttpEvent(callId, HttpEvent.HTTP_CALL, HttpEventStatus.START);
    }

    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        HttpDataCollect.INSTANCE.setHttpEvent(callId, HttpEvent.HTTP_DNS, HttpEventStatus.START);
    }

    public void dnsEnd(Call call, String domainName, List<? extends InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        HttpDataCollect.INSTANCE.setHttpEvent(callId, HttpEvent.HTTP_DNS, HttpEventStatus.END);
    }

    /**
     * Besides the START mark, this forwards the Call and target socket address. OkHttp invokes it
     * once per connection attempt, so retries send it again.
     */
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        HttpDataCollect.INSTANCE.setHttpEvent(callId, HttpEvent.HTTP_CONNECT, HttpEventStatus.START);
        HttpDataCollect.INSTANCE.setHttpConnectInfo(callId, call, inetSocketAddress);
    }

    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        HttpDataCollect.INSTANCE.setHttpEvent(callId, HttpEvent.HTTP_CONNECT, HttpEventStatus.END);
        // String.valueOf turns a null protocol into the text "null" instead of throwing.
        HttpDataCollect.INSTANCE.setHttpProtocol(callId, String.valueOf(protocol));
    }

    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException failure) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, failure);
        HttpDataCollect.INSTANCE.setHttpEvent(callId, HttpEvent.HTTP_CONNECT, HttpEventStatus.FAILED);
        // CONNECTION_FAILED.ordinal() is 0, so reordering HttpEventErrorStatus would change the
        // code sent here.
        HttpDataCollect.INSTANCE.setHttpFailedCode(callId, HttpEventErrorStatus.CONNECTION_FAILED.ordinal());
    }

    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        HttpDataCollect.INSTANCE.setHttpEvent(callId, HttpEvent.HTTP_SSL_CONNECT, HttpEventStatus.START);
    }

    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        HttpDataCollect.INSTANCE.setHttpEvent(callId, HttpEvent.HTTP_SSL_CONNECT, HttpEventStatus.END);
    }

    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        // Acquire and release share HTTP_CONNECTION_ACQUIRED as START and END, so that phase spans
        // the time the call holds a connection.
        HttpDataCollect.INSTANCE.setHttpEvent(callId, HttpEvent.HTTP_CONNECTION_ACQUIRED, HttpEventStatus.START);
    }

    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        HttpDataCollect.INSTANCE.setHttpEvent(callId, HttpEvent.HTTP_CONNECTION_ACQUIRED, HttpEventStatus.END);
    }

    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        HttpDataCollect.INSTANCE.setHttpEvent(callId, HttpEvent.HTTP_REQUEST_HEAD, HttpEventStatus.START);
    }

    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        HttpDataCollect.INSTANCE.setHttpEvent(callId, HttpEvent.HTTP_REQUEST_HEAD, HttpEventStatus.END);
    }

    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        HttpDataCollect.INSTANCE.setHttpEvent(callId, HttpEvent.HTTP_REQUEST_BODY, HttpEventStatus.START);
    }

    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        HttpDataCollect.INSTANCE.setHttpEvent(callId, HttpEvent.HTTP_REQUEST_BODY, HttpEventStatus.END);
        // byteCount is the number of request body bytes OkHttp wrote, forwarded as the send count.
        HttpDataCollect.INSTANCE.setHttpSendBytes(callId, byteCount);
    }

    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        HttpDataCollect.INSTANCE.setHttpEvent(callId, HttpEvent.HTTP_RESPONSE_HEAD, HttpEventStatus.START);
    }

    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        HttpDataCollect.INSTANCE.setHttpEvent(callId, HttpEvent.HTTP_RESPONSE_HEAD, HttpEventStatus.END);
        HttpDataCollect.INSTANCE.setHttpResponseInfo(callId, response);
        // The response object is forwarded whole, then its code is boxed. When response is null, a
        // null status is passed rather than 0.
        HttpDataCollect.INSTANCE.setHttpStatusCode(callId, response != null ? Integer.valueOf(response.code()) : null);
    }

    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        HttpDataCollect.INSTANCE.setHttpEvent(callId, HttpEvent.HTTP_RESPONSE_BODY, HttpEventStatus.START);
    }

    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        HttpDataCollect.INSTANCE.setHttpEvent(callId, HttpEvent.HTTP_RESPONSE_BODY, HttpEventStatus.END);
        // byteCount, the number of response body bytes read, is forwarded as the received count.
        HttpDataCollect.INSTANCE.setHttpReceivedBytes(callId, byteCount);
    }

    public void callEnd(Call call) {
        super.callEnd(call);
        HttpDataCollect.INSTANCE.setHttpEvent(callId, HttpEvent.HTTP_CALL, HttpEventStatus.END);
    }

    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        HttpDataCollect.INSTANCE.setHttpEvent(callId, HttpEvent.HTTP_CALL, HttpEventStatus.FAILED);
        // CALL_FAILED.ordinal() is 1, which tells this failure apart from a connect failure (0).
        HttpDataCollect.INSTANCE.setHttpFailedCode(callId, HttpEventErrorStatus.CALL_FAILED.ordinal());
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns the single shared factory, which can be passed to OkHttp's eventListenerFactory
         * so that every call gets its own HttpMonitor.
         */
        public final Factory getFACTORY() {
            return FACTORY;
        }

        public Companion(o_2 marker) {
            this();
        }
    }
}
