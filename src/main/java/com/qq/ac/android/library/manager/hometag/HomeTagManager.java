/*
 * Singleton entry point that picks the tab strategy on every call and forwards tag loading and
 * sorting to it. The teen strategy is used when teen mode is on, and the normal one otherwise. No
 * strategy is cached, so a change of teen mode takes effect on the next call.
 */
package com.qq.ac.android.library.manager.hometag;

import com.qq.ac.android.bean.HomeTagBean;
import com.qq.ac.android.teen.manager.TeenManager;
import com.qq.ac.android.utils.SharedPreferencesUtil;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class HomeTagManager {
    public static final HomeTagManager INSTANCE = new HomeTagManager();

    private HomeTagManager() {

    }

    public final BaseHomeTag getHomeTagStrategy() {
        return TeenManager.INSTANCE.isTeenMode() ? TeenHomeTag.INSTANCE : NormalHomeTag.INSTANCE;
    }

    public final ArrayList<HomeTagBean> getHomeTags() {
        return getHomeTagStrategy().getHomeTags();
    }

    public final boolean isUnrestrictedMode() {
        return SharedPreferencesUtil.isInterfaceOrderAuto();
    }

    public final ArrayList<HomeTagBean> sortHomeTags(ArrayList<HomeTagBean> src) {
        Intrinsics.checkNotNullParameter(src, "src");
        return getHomeTagStrategy().sortHomeTags(src);
    }
}
