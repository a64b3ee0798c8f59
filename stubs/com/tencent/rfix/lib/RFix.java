package com.tencent.rfix.lib;

import com.tencent.rfix.entry.RFixApplicationLike;
import com.tencent.rfix.loader.entity.RFixLoadResult;

/**
 * Stand-in for the hot-fix SDK's running instance (the SDK is not served by any registry): made
 * once by {@link RFixInitializer}, it keeps the parameters and the application-like delegate's
 * patch load result (null: the stand-in loader loads no patch). It fetches and installs no patch.
 */
public class RFix {

    private static volatile RFix instance;

    private final RFixApplicationLike applicationLike;
    private final RFixParams params;

    RFix(RFixApplicationLike applicationLike, RFixParams params) {
        this.applicationLike = applicationLike;
        this.params = params;
    }

    static synchronized RFix init(RFixApplicationLike applicationLike, RFixParams params) {
        if (instance == null) {
            instance = new RFix(applicationLike, params);
        }
        return instance;
    }

    /** The instance made by {@link RFixInitializer#initialize}, or null before it. */
    public static RFix getInstance() {
        return instance;
    }

    public RFixParams getParams() {
        return params;
    }

    public RFixLoadResult getLoadResult() {
        return applicationLike.getLoadResult();
    }
}
