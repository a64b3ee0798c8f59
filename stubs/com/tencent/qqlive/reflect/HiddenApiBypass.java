package com.tencent.qqlive.reflect;

/**
 * Stand-in for the hidden-API exemption helper the stability guard calls (an outside library, not
 * served under this package). It changes no runtime policy: nothing is exempted, and it says so.
 */
public final class HiddenApiBypass {
    private HiddenApiBypass() {
    }

    public static boolean addHiddenApiExemptions(String... signaturePrefixes) {
        return false;
    }
}
