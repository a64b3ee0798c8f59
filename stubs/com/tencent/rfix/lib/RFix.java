// Stand-in for the hot-fix library's running instance (outside code kept in part in the tree, not
// served): it keeps the parameters it was started with and the loader's result; no patch is
// fetched or applied here.
package com.tencent.rfix.lib;

import com.tencent.rfix.entry.RFixApplicationLike;
import com.tencent.rfix.loader.entity.RFixLoadResult;

public class RFix {
    private static volatile RFix instance;

    private final RFixApplicationLike applicationLike;
    private final RFixParams params;

    RFix(RFixApplicationLike applicationLike, RFixParams params) {
        this.applicationLike = applicationLike;
        this.params = params;
    }

    static void setInstance(RFix rfix) {
        instance = rfix;
    }

    public static RFix getInstance() {
        return instance;
    }

    public RFixParams getParams() {
        return params;
    }

    public RFixLoadResult getLoadResult() {
        return applicationLike != null ? applicationLike.getLoadResult() : null;
    }
}
