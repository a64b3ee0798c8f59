package com.tencent.rfix.lib;

import com.tencent.rfix.entry.RFixApplicationLike;

/**
 * Stand-in for the hot-fix SDK's starter (the SDK is not served by any registry): it makes the
 * one {@link RFix} instance from the application-like delegate and the parameters; no patch
 * service is contacted.
 */
public final class RFixInitializer {

    private RFixInitializer() {
    }

    public static RFix initialize(RFixApplicationLike applicationLike, RFixParams params) {
        return RFix.init(applicationLike, params);
    }
}
