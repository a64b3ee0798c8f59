// Stand-in for the privacy monitor SDK's helpers (outside code, not served). No host stack-info
// provider is registered here, so there is no extra stack text.
package com.tencent.qmethod.pandoraex.core;

import com.tencent.qmethod.pandoraex.core.data.ReportItem;

public final class Utils {
    private Utils() {
    }

    public static String getStackInfoFromProvider(ReportItem reportItem) {
        return "";
    }
}
