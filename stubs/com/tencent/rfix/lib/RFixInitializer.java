// Stand-in for the hot-fix library's starter (outside code kept in part in the tree, not served):
// it creates the one RFix instance for the application and its parameters.
package com.tencent.rfix.lib;

import com.tencent.rfix.entry.RFixApplicationLike;

public class RFixInitializer {
    public static RFix initialize(RFixApplicationLike applicationLike, RFixParams params) {
        RFix rfix = new RFix(applicationLike, params);
        RFix.setInstance(rfix);
        return rfix;
    }
}
