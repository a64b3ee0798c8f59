package com.tencent.livetobsdk.module.apprecommend.network;

/**
 * Stand-in for the app-store download SDK's report result (no registry serves the SDK): whether the
 * report reached its server.
 */
public class BaseResult {
    public final boolean success;

    public BaseResult(boolean success) {
        this.success = success;
    }
}
