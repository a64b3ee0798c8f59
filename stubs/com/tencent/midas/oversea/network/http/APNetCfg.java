package com.tencent.midas.oversea.network.http;

/**
 * Stand-in for the overseas payment SDK's network settings (outside SDK, not served): the name of
 * the data centre that APMidasPayAPI.setReleaseIDC is given.
 */
public final class APNetCfg {
    public static final String IDC_HK_NEW = "hk_new";

    private APNetCfg() {
    }
}
