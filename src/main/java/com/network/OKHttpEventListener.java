/*
 * Logs each stage of an OkHttp call under a numeric id: call start, end and failure, DNS, connect,
 * and connection acquire and release. It also passes connect start and end to ConnectionRecord, so
 * each call's connect time can be read later. The shared factory creates one listener per call and
 * numbers them 1, 2, 3 and so on. A failed connect is recorded the same way as a finished one, so
 * its duration is kept too.
 */
package com.network;

import com.qq.ac.android.aclog.ACLogs;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Protocol;

public final class OKHttpEventListener extends EventListener {
    public static final Companion companion = new Companion();
    public static final EventListener.Factory factory = new EventListener.Factory() {
        // One counter is shared by every call this factory serves, and getAndIncrement hands each
        // listener a distinct id even when calls are created on several threads at once.
        public final AtomicLong nextId = new AtomicLong(1);

        @Override // okhttp3.EventListener.Factory
        public EventListener create(Call call) {
            long andIncrement = nextId.getAndIncrement();
            ACLogs.INSTANCE.debug("OKHttpEventListener", "createEventListener " + andIncrement + " = " + call.request().url());
            OKHttpEventListener.Companion companion2 = OKHttpEventListener.companion;
            HttpUrl url = call.request().url();
            long nanoTime = System.nanoTime();
            OKHttpEventListener oKHttpEventListener = new OKHttpEventListener(andIncrement, url, nanoTime);
            return oKHttpEventListener;
        }
    };
    /**
     * Id assigned by the factory; it prefixes every log line so lines from calls running at the
     * same time can be told apart.
     */
    public final long callId;

    public static final EventListener.Factory getFactory() {
        return factory;
    }

    public OKHttpEventListener(long id, HttpUrl url, long startNanos) {
        this.callId = id;
    }

    @Override // okhttp3.EventListener
    public void callEnd(Call call) {
        super.callEnd(call);
        ACLogs.INSTANCE.debug("OKHttpEventListener", " " + this.callId + " callEnd");
    }

    @Override // okhttp3.EventListener
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        ACLogs.INSTANCE.debug("OKHttpEventListener", " " + this.callId + " callFailed " + ioe.getMessage());
    }

    @Override // okhttp3.EventListener
    public void callStart(Call call) {
        super.callStart(call);
        ACLogs.INSTANCE.debug("OKHttpEventListener", "" + this.callId + " callStart");
    }

    @Override // okhttp3.EventListener
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        // Turns the start time stored by connectStart into a duration for this call. If no start
        // was stored, nothing is recorded.
        ConnectionRecord.instance.recordConnectEnd(call);
        ACLogs.INSTANCE.debug("OKHttpEventListener", "" + this.callId + " connectEnd " + inetSocketAddress.getAddress());
    }

    @Override // okhttp3.EventListener
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        // Timing is closed on failure as well, so the stored start is removed and the time spent
        // on the failed attempt can still be read.
        ConnectionRecord.instance.recordConnectEnd(call);
        ACLogs.INSTANCE.debug("OKHttpEventListener", " " + this.callId + " connectFailed " + inetSocketAddress.getAddress() + " " + ioe.getMessage());
    }

    @Override // okhttp3.EventListener
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        // Stored under the call's hash code. If connectStart runs again for the same call, for
        // example when another route is tried, the later time overwrites the earlier one.
        ConnectionRecord.instance.recordConnectStart(call);
        ACLogs.INSTANCE.debug("OKHttpEventListener", " " + this.callId + " connectStart");
    }

    @Override // okhttp3.EventListener
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        // The connection's hash code is logged so the acquire and release lines for the same
        // connection can be matched up.
        ACLogs.INSTANCE.debug("OKHttpEventListener", " " + this.callId + " connectionAcquired " + connection.route().address() + " " + connection.hashCode());
    }

    @Override // okhttp3.EventListener
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        ACLogs.INSTANCE.debug("OKHttpEventListener", " " + this.callId + " connectionReleased " + connection.route().address() + " " + connection.hashCode());
    }

    @Override // okhttp3.EventListener
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        ACLogs.INSTANCE.debug("OKHttpEventListener", " " + this.callId + " dnsEnd");
    }

    @Override // okhttp3.EventListener
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        ACLogs.INSTANCE.debug("OKHttpEventListener", "" + this.callId + " dnsStart");
    }

    /**
     * Gives a second way to reach the same shared factory instance; it holds no state of its own.
     */
    public static final class Companion {
        private Companion() {
        }

        public final EventListener.Factory getFactory() {
            return OKHttpEventListener.getFactory();
        }
    }
}
