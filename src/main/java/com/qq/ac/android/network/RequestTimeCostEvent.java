/*
 * Collects timing, size and error details of one network or image request and sends them as a
 * single analytics event. Callers fill the public fields directly or through the setters, then
 * call report. report turns every field into a string in a map, logs the map at debug level and
 * passes it to the beacon reporter. Fields left unset go out as their defaults: empty strings,
 * zero, or OKHTTP for the request type.
 */
package com.qq.ac.android.network;

import com.bumptech.glide.GlideRequestType;
import com.qq.ac.android.aclog.ACLogs;
import com.qq.ac.android.report.beacon.ComicBeaconConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Protocol;

public final class RequestTimeCostEvent {

    /**
     * report reads name() from this field, so it must not be null when report runs.
     */
    public GlideRequestType requestType = GlideRequestType.OKHTTP;

    public String requestVersion = "";

    /**
     * Stays null unless set; report then sends an empty string for it.
     */
    public Protocol protocol;

    public String ipType = "";

    public String network = "";
    public long connectTime;
    public long downloadTime;
    public long networkTime;
    public long totalTime;
    public long picSize;

    public String picHash = "";
    public int errorCode;

    static {
        new Companion();
    }

    public static final class Companion {
        private Companion() {
        }

    }

    public final void setRequestType(GlideRequestType requestType) {
        this.requestType = requestType;
    }

    public final void setRequestVersion(String requestVersion) {
        this.requestVersion = requestVersion;
    }

    public final void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    public final void setIpType(String ipType) {
        this.ipType = ipType;
    }

    public final void setNetwork(String network) {
        this.network = network;
    }

    public final void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public final void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public final void setNetworkTime(long networkTime) {
        this.networkTime = networkTime;
    }

    public final void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public final void setPicSize(long picSize) {
        this.picSize = picSize;
    }

    public final void setPicHash(String picHash) {
        this.picHash = picHash;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * LinkedHashMap keeps insertion order, so the logged map lists the keys in the order they are
     * put here.
     */
    public final void report() {
        Map params = new LinkedHashMap();
        params.put("request_type", this.requestType.name());
        params.put("request_version", this.requestVersion);
        String str = "protocol";
        Protocol protocol = this.protocol;
        String protocolName;
        // Unknown protocol is reported as an empty string
        if (protocol == null || (protocolName = protocol.toString()) == null) {
            protocolName = "";
        }
        params.put(str, protocolName);
        params.put("ip_type", this.ipType);
        params.put("network", this.network);
        // Numbers are sent as decimal strings, so a connectTime of 120 becomes "120".
        params.put("connect_time", String.valueOf(this.connectTime));
        params.put("download_time", String.valueOf(this.downloadTime));
        params.put("network_time", String.valueOf(this.networkTime));
        params.put("total_time", String.valueOf(this.totalTime));
        params.put("pic_size", String.valueOf(this.picSize));
        params.put("pic_hash", this.picHash);
        params.put("error_code", String.valueOf(this.errorCode));
        ACLogs.INSTANCE.debug("RequestTimeCostEvent", "report: " + params);

        // The map goes out under the event name "DevRequestTimeCost".
        ComicBeaconConfig.reportEvent("DevRequestTimeCost", params);
    }
}
