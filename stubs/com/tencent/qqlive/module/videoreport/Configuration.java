package com.tencent.qqlive.module.videoreport;

/**
 * Stand-in for the data-tracking report SDK's configuration (outside SDK, not served): the app
 * only takes the default one.
 */
public final class Configuration {
    private static final Configuration DEFAULT = new Configuration();

    private Configuration() {
    }

    public static Configuration getDefault() {
        return DEFAULT;
    }
}
