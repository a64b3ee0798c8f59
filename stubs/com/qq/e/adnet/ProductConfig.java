package com.qq.e.adnet;

/**
 * Stand-in for the ad SDK's product switches (outside SDK, not served; no ad network runs here):
 * the test-server flags the app copies in before the SDK starts.
 */
public final class ProductConfig {
    public static volatile boolean testAdCgiOn;
    public static volatile boolean testControlServerOn;

    private ProductConfig() {
    }
}
