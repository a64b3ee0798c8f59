/*
 * Holds the record of one HTTP exchange: address parts, method, byte counts, encoding flags,
 * content info, error and status codes, network type and a map of per-phase timings. It is a plain
 * mutable holder with no synchronization. HttpDataReport reads most of these fields through the
 * getters and copies them into a SocketInfo. It derives durations from the httpTime map.
 */
package com.tencent.qapmsdk.socket.okhttp;

import com.tencent.qapmsdk.common.network.NetworkWatcher;
import com.tencent.qapmsdk.socket.util.NetworkUtils;

import h.y.c.s;

import java.util.Map;

public final class HttpDataModel {

    /**
     * String fields start as the empty string rather than null, so a value that is never set is
     * reported as an empty string.
     */
    private String url = "";

    private String protocol = "";

    private String host = "";

    private String ip = "";

    private int port;

    private String method = "";

    private String path = "";

    private long sendBytes;

    private long receivedBytes;

    private boolean gzip;

    private boolean chunked;

    private String contentType = "";

    private long contentLength;

    private int errorCode;

    private boolean ssl;

    private int statusCode;

    /**
     * Evaluated once, when the model is constructed. It reflects the network at creation time, not
     * at report time, unless setNetworkType overwrites it.
     */
    private String networkType = NetworkUtils.getNetworkType();

    /**
     * Captured at construction as the numeric value of the current APN from NetworkWatcher. Later
     * network changes are not seen unless setApnType is called.
     */
    private int apnType = NetworkWatcher.INSTANCE.getApn().getValue();

    /**
     * Null until setHttpTime is called. Each entry holds the start and end stamps of one HttpEvent
     * phase. HttpDataReport treats a null map, or a missing key, as a zero timing.
     */
    private Map<HttpEvent, HttpEventData> httpTime;

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        s.g(url, "<set-?>");
        this.url = url;
    }

    public final String getProtocol() {
        return protocol;
    }

    public final void setProtocol(String protocol) {
        s.g(protocol, "<set-?>");
        this.protocol = protocol;
    }

    public final String getHost() {
        return host;
    }

    public final void setHost(String host) {
        s.g(host, "<set-?>");
        this.host = host;
    }

    public final String getIp() {
        return ip;
    }

    public final void setIp(String ip) {
        s.g(ip, "<set-?>");
        this.ip = ip;
    }

    public final int getPort() {
        return port;
    }

    public final void setPort(int port) {
        this.port = port;
    }

    public final String getMethod() {
        return method;
    }

    public final void setMethod(String method) {
        s.g(method, "<set-?>");
        this.method = method;
    }

    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        s.g(path, "<set-?>");
        this.path = path;
    }

    public final long getSendBytes() {
        return sendBytes;
    }

    public final void setSendBytes(long sendBytes) {
        this.sendBytes = sendBytes;
    }

    public final long getReceivedBytes() {
        return receivedBytes;
    }

    public final void setReceivedBytes(long receivedBytes) {
        this.receivedBytes = receivedBytes;
    }

    public final boolean getGzip() {
        return gzip;
    }

    public final void setGzip(boolean gzip) {
        this.gzip = gzip;
    }

    public final boolean getChunked() {
        return chunked;
    }

    public final void setChunked(boolean chunked) {
        this.chunked = chunked;
    }

    public final String getContentType() {
        return contentType;
    }

    public final void setContentType(String contentType) {
        s.g(contentType, "<set-?>");
        this.contentType = contentType;
    }

    public final long getContentLength() {
        return contentLength;
    }

    public final void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final boolean getSsl() {
        return ssl;
    }

    public final void setSsl(boolean ssl) {
        this.ssl = ssl;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public final String getNetworkType() {
        return networkType;
    }

    public final void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public final int getApnType() {
        return apnType;
    }

    public final void setApnType(int apnType) {
        this.apnType = apnType;
    }

    /**
     * Returns the stored map reference itself, so changes made through it are visible to the
     * report.
     */
    public final Map<HttpEvent, HttpEventData> getHttpTime() {
        return httpTime;
    }

    public final void setHttpTime(Map<HttpEvent, HttpEventData> httpTime) {
        this.httpTime = httpTime;
    }
}
