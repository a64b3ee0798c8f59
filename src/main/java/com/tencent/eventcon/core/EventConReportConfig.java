/*
 * Static report settings: a fixed 30 heartbeat value for the timer, log expiry, a Wi-Fi-only
 * switch, a sampling switch and an encryption public key. init copies them from the caller's
 * config, and the Wi-Fi and sampling switches can also be changed later through synchronized
 * setters.
 */
package com.tencent.eventcon.core;

public class EventConReportConfig {
    private static final int checkFrequency = 30;     // 心跳

    /**
     * Default 3, replaced only by a positive value from init.
     */
    private static int logExpired = 3;
    /**
     * Nothing here changes it, so it stays 0.
     */
    private static int reportFrequency = 0;
    private static boolean reportOnlyWifi = true;
    private static boolean hitSampling = true;

    private static String encryptPublicKey = null;

    public static int getCheckFrequency() {
        return checkFrequency;
    }

    public static int getLogExpired() {
        return logExpired;
    }

    public static synchronized boolean isHitSampling() {
        return hitSampling;
    }

    public static synchronized boolean isReportOnlyWifi() {
        return reportOnlyWifi;
    }

    public static void init(IEventConReportConfig reportConfig) {
        // A null config leaves every default in place; unlike logExpired, the remaining values are
        // copied even when false or null.
        if(reportConfig != null) {
            logExpired = reportConfig.getLogExpired() > 0 ? reportConfig.getLogExpired() : logExpired;
            reportOnlyWifi = reportConfig.reportOnlyWifi();
            hitSampling = reportConfig.hitSampling();
            encryptPublicKey = reportConfig.getEncryptPublicKey();
        }
    }

    /**
     * 是否命中采样的标记，默认为true 不做采样
     * @param hitSampling
     */
    public static synchronized void setHitSampling(boolean hitSampling) {
        EventConReportConfig.hitSampling = hitSampling;
    }

    /**
     * 设置是否只有Wifi上才上报的标记, 默认为true
     * @param reportOnlyWifi
     */
    public static synchronized void setReportOnlyWifi(boolean reportOnlyWifi) {
        EventConReportConfig.reportOnlyWifi = reportOnlyWifi;
    }

    public static String getEncryptPublicKey() {
        return encryptPublicKey;
    }

    public static int getReportFrequency() {
        return reportFrequency;
    }
}
