package com.tencent.upgrade.bean;

/**
 * Stand-in for the upgrade SDK's strategy: how to remind (2 red dot only, 3 red dot and dialog),
 * how often and how far apart the dialog may pop (popTimes, popInterval in ms), the gray type
 * (2 forces the update), its texts and the package.
 */
public class UpgradeStrategy {
    private int remindType;
    private int popTimes;
    private long popInterval;
    private int grayType;
    private ClientInfo clientInfo;
    private ApkBasicInfo apkBasicInfo;

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public int getPopTimes() {
        return popTimes;
    }

    public void setPopTimes(int popTimes) {
        this.popTimes = popTimes;
    }

    public long getPopInterval() {
        return popInterval;
    }

    public void setPopInterval(long popInterval) {
        this.popInterval = popInterval;
    }

    public int getGrayType() {
        return grayType;
    }

    public void setGrayType(int grayType) {
        this.grayType = grayType;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public ApkBasicInfo getApkBasicInfo() {
        return apkBasicInfo;
    }

    public void setApkBasicInfo(ApkBasicInfo apkBasicInfo) {
        this.apkBasicInfo = apkBasicInfo;
    }

    @Override
    public String toString() {
        return "UpgradeStrategy{remindType=" + remindType + ", popTimes=" + popTimes
                + ", popInterval=" + popInterval + ", grayType=" + grayType + "}";
    }
}
