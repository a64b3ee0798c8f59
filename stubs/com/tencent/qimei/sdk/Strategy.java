/*
 * Holds the collection switches, all on by default except audit, and the device values the app
 * hands in; each setter returns this same Strategy so calls chain, and no getter reads the values
 * back.
 */
package com.tencent.qimei.sdk;

/**
 * Stand-in for the Qimei device-id SDK's collection strategy (outside SDK, no registry serves it):
 * it keeps which device fields the SDK may collect itself and the values the app hands in.
 */
public final class Strategy {
    private boolean audit;
    private boolean oaid = true;
    private boolean imei = true;
    private boolean imsi = true;
    private boolean androidId = true;
    private boolean mac = true;
    private boolean cid = true;
    private boolean processInfo = true;
    private boolean buildModel = true;
    private String oaidValue;
    private String androidIdValue;
    private String imeiValue;
    private String imsiValue;
    private String macValue;
    private String buildModelValue;

    public Strategy enableAudit(boolean enable) { audit = enable; return this; }

    public Strategy enableOAID(boolean enable) { oaid = enable; return this; }

    public Strategy enableIMEI(boolean enable) { imei = enable; return this; }

    public Strategy enableIMSI(boolean enable) { imsi = enable; return this; }

    public Strategy enableAndroidId(boolean enable) { androidId = enable; return this; }

    public Strategy enableMAC(boolean enable) { mac = enable; return this; }

    public Strategy enableCid(boolean enable) { cid = enable; return this; }

    public Strategy enableProcessInfo(boolean enable) { processInfo = enable; return this; }

    public Strategy enableBuildModel(boolean enable) { buildModel = enable; return this; }

    public Strategy setOAID(String value) { oaidValue = value; return this; }

    public Strategy setAndroidId(String value) { androidIdValue = value; return this; }

    public Strategy setIMEI(String value) { imeiValue = value; return this; }

    public Strategy setIMSI(String value) { imsiValue = value; return this; }

    public Strategy setMAC(String value) { macValue = value; return this; }

    public Strategy setBuildModel(String value) { buildModelValue = value; return this; }
}
