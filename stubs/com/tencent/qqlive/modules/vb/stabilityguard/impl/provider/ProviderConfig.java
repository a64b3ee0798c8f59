package com.tencent.qqlive.modules.vb.stabilityguard.impl.provider;

/**
 * Stand-in for the stability guard's content-provider setting (part of the SDK kept in the tree):
 * whether providers run in unstable mode. Nothing in the app turns it on, so it stays off.
 */
public class ProviderConfig {
    private static boolean unstable;

    public static boolean isUnstable() {
        return unstable;
    }
}
