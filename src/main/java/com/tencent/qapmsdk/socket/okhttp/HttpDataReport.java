/*
 * Turns an HttpDataModel into a SocketInfo and hands it to the shared TrafficMonitorReport. Plain
 * fields are copied across, while timing fields are derived from the model's httpTime map. Each
 * private helper looks up one HttpEvent and returns its start stamp, its end stamp, or end minus
 * start. A null map or a missing event yields 0, so partial records still produce a report.
 * doReport is the only public entry point, and the class keeps no state between calls.
 */
package com.tencent.qapmsdk.socket.okhttp;

import com.tencent.qapmsdk.impl.report.TrafficMonitorReport;
import com.tencent.qapmsdk.socket.model.SocketInfo;

import java.util.Map;

public final class HttpDataReport {

    /**
     * Start stamp of the whole call, used as the record's start time. It is 0 when no HTTP_CALL
     * entry exists.
     */
    private final long getCallStartTime(HttpDataModel httpData) {
        HttpEventData data = null;
        Map<HttpEvent, HttpEventData> map = httpData.getHttpTime();
        if (map != null) {
            data = map.get(HttpEvent.HTTP_CALL);
        }
        return data != null ? data.getStartTime() : 0L;
    }

    /**
     * DNS duration as end minus start: a start of 1000 and an end of 1035 give 35. When the map or
     * the HTTP_DNS entry is absent, both operands are 0 and the result is 0.
     */
    private final long getDNSTime(HttpDataModel httpData) {
        HttpEventData data = null;
        Map<HttpEvent, HttpEventData> map = httpData.getHttpTime();
        if (map != null) {
            data = map.get(HttpEvent.HTTP_DNS);
        }
        return (data != null ? data.getEndTime() : 0L) -
                (data != null ? data.getStartTime() : 0L);
    }

    /**
     * Same end-minus-start rule for HTTP_CONNECT. When no connect entry was recorded, the result
     * is 0.
     */
    private final long getTCPTime(HttpDataModel httpData) {
        HttpEventData data = null;
        Map<HttpEvent, HttpEventData> map = httpData.getHttpTime();
        if (map != null) {
            data = map.get(HttpEvent.HTTP_CONNECT);
        }
        return (data != null ? data.getEndTime() : 0L) -
                (data != null ? data.getStartTime() : 0L);
    }

    /**
     * Same rule for HTTP_SSL_CONNECT. A call with no recorded TLS handshake reports 0.
     */
    private final long getSSLTime(HttpDataModel httpData) {
        HttpEventData data = null;
        Map<HttpEvent, HttpEventData> map = httpData.getHttpTime();
        if (map != null) {
            data = map.get(HttpEvent.HTTP_SSL_CONNECT);
        }
        return (data != null ? data.getEndTime() : 0L) -
                (data != null ? data.getStartTime() : 0L);
    }

    /**
     * Whole-call duration from the HTTP_CALL entry. It reads the same entry as getCallStartTime,
     * so start plus this value equals the call's end stamp.
     */
    private final long getDuringTime(HttpDataModel httpData) {
        HttpEventData data = null;
        Map<HttpEvent, HttpEventData> map = httpData.getHttpTime();
        if (map != null) {
            data = map.get(HttpEvent.HTTP_CALL);
        }
        return (data != null ? data.getEndTime() : 0L) -
                (data != null ? data.getStartTime() : 0L);
    }

    /**
     * Time spent on response headers (HTTP_RESPONSE_HEAD end minus start), stored as the
     * first-packet period.
     */
    private final long getFirstPacketPeriod(HttpDataModel httpData) {
        HttpEventData data = null;
        Map<HttpEvent, HttpEventData> map = httpData.getHttpTime();
        if (map != null) {
            data = map.get(HttpEvent.HTTP_RESPONSE_HEAD);
        }
        return (data != null ? data.getEndTime() : 0L) -
                (data != null ? data.getStartTime() : 0L);
    }

    /**
     * Derived from HTTP_RESPONSE_BODY rather than from any connect event, so this value measures
     * how long the body took to read.
     */
    private final long getTotalConnectPeriod(HttpDataModel httpData) {
        HttpEventData data = null;
        Map<HttpEvent, HttpEventData> map = httpData.getHttpTime();
        if (map != null) {
            data = map.get(HttpEvent.HTTP_RESPONSE_BODY);
        }
        return (data != null ? data.getEndTime() : 0L) -
                (data != null ? data.getStartTime() : 0L);
    }

    /**
     * End stamp of HTTP_RESPONSE_BODY, stored as the last write stamp. It shares its entry with
     * getTotalConnectPeriod.
     */
    private final long getLastWriteStamp(HttpDataModel httpData) {
        HttpEventData data = null;
        Map<HttpEvent, HttpEventData> map = httpData.getHttpTime();
        if (map != null) {
            data = map.get(HttpEvent.HTTP_RESPONSE_BODY);
        }
        return data != null ? data.getEndTime() : 0L;
    }

    /**
     * Builds a fresh SocketInfo for each report. The eight timing fields come from the helpers
     * above, and every other assigned field is copied directly from a getter.
     */
    private final SocketInfo httpDataToSocketInfo(HttpDataModel httpData) {
        SocketInfo socketInfo = new SocketInfo();
        socketInfo.url = httpData.getUrl();
        socketInfo.protocol = httpData.getProtocol();
        socketInfo.host = httpData.getHost();
        socketInfo.ip = httpData.getIp();
        socketInfo.port = httpData.getPort();
        socketInfo.method = httpData.getMethod();
        socketInfo.startTimeStamp = getCallStartTime(httpData);
        socketInfo.sslTime = getSSLTime(httpData);
        socketInfo.dnsTime = getDNSTime(httpData);
        socketInfo.tcpTime = getTCPTime(httpData);
        socketInfo.duringTime = getDuringTime(httpData);
        socketInfo.firstPacketPeriod = getFirstPacketPeriod(httpData);
        socketInfo.totalConnectPeriod = getTotalConnectPeriod(httpData);
        socketInfo.lastWriteStamp = getLastWriteStamp(httpData);
        socketInfo.sendBytes = httpData.getSendBytes();
        socketInfo.receivedBytes = httpData.getReceivedBytes();
        socketInfo.gzip = httpData.getGzip();
        socketInfo.chunked = httpData.getChunked();
        socketInfo.contentType = httpData.getContentType();
        socketInfo.contentLength = httpData.getContentLength();
        socketInfo.errorCode = httpData.getErrorCode();
        socketInfo.statusCode = httpData.getStatusCode();
        socketInfo.networkType = httpData.getNetworkType();
        socketInfo.apnType = httpData.getApnType();
        return socketInfo;
    }

    /**
     * Null input is ignored. The same SocketInfo object is added to both the HTTP queue and the
     * socket queue, and only after both enqueues is doReport invoked on the shared instance.
     */
    public final void doReport(HttpDataModel httpData) {
        if (httpData == null) {
            return;
        }
        SocketInfo socketInfo = httpDataToSocketInfo(httpData);
        TrafficMonitorReport.getInstance().addHttpToQueue(socketInfo);
        TrafficMonitorReport.getInstance().addSocketToQueue(socketInfo);
        TrafficMonitorReport.getInstance().doReport();
    }
}
