package com.tencent.eventcon.core;

/**
 * Part of the event-collection SDK kept in part in the tree (outside code, not served): the app's
 * report settings (days logs are kept, Wi-Fi only, encryption and its public key, sampling).
 */
public interface IEventConReportConfig {
    int getLogExpired();

    boolean reportOnlyWifi();

    boolean isEncrypt();

    String getEncryptPublicKey();

    boolean hitSampling();
}
