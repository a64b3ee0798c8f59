package com.qq.ac.android.thirdlibs.tinker;

import com.qq.ac.android.FrameworkApplication;
import com.tencent.rfix.entry.RFixApplicationLike;
import com.tencent.rfix.loader.entity.RFixLoadResult;

/**
 * The hot-fix patch this process runs with. The tree's patch loader is the one FrameworkApplication
 * holds (the same load result AppEnvironmentImpl.getPatchInfo reports).
 */
public final class TinkerUtils {
    private TinkerUtils() {
    }

    /**
     * The loaded patch's version, or null when no patch is loaded.
     */
    public static String getLocalVersion() {
        RFixApplicationLike like = FrameworkApplication.getApplicationLike();
        RFixLoadResult result = like == null ? null : like.getLoadResult();
        return result == null || result.patchInfo == null ? null : result.patchInfo.version;
    }
}
