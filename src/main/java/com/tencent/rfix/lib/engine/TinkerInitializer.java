/*
 * Builds and installs the Tinker engine from an ApplicationLike and an optional result service
 * class held in static fields. Both setters must run before initialize(), which reads the
 * ApplicationLike straight away. initialize() registers the built instance with Tinker.create
 * before installing it, using the plain or the extended upgrade patch depending on ExtendTinker.
 */
package com.tencent.rfix.lib.engine;

import android.app.Application;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.patch.ExtendUpgradePatch;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.tinker.ExtendTinker;
import com.tencent.tinker.lib.tinker.Tinker;

/**
 * Tinker初始化入口
 */
public class TinkerInitializer {

    private static ApplicationLike applicationLike;

    private static Class<? extends TinkerResultService> tinkerResultService;

    public static void setRFixApplicationLike(final ApplicationLike applicationLike) {
        TinkerInitializer.applicationLike = applicationLike;
    }

    public static void setTinkerResultService(Class<? extends TinkerResultService> tinkerResultService) {
        TinkerInitializer.tinkerResultService = tinkerResultService;
    }

    /**
     * Tinker引擎初始化
     */
    public static Tinker initialize() {
        // Throws NullPointerException if setRFixApplicationLike was never called.
        Application application = applicationLike.getApplication();
        Tinker tinker = new Tinker.Builder(application)
                .tinkerFlags(applicationLike.getTinkerFlags())
                .tinkerLoadVerifyFlag(applicationLike.getTinkerLoadVerifyFlag())
                .patchReporter(new TinkerPatchReporter(application))
                .listener(new TinkerPatchListener(application))
                .build();
        Tinker.create(tinker);
        // Falls back to the base TinkerResultService when no subclass was set.
        Class<? extends TinkerResultService> tinkerResultServiceClass = (tinkerResultService != null) ? tinkerResultService : TinkerResultService.class;
        // The extended upgrade patch is used only when ExtendTinker reports extend mode as
        // enabled.
        UpgradePatch upgradePatch = ExtendTinker.isExtendEnable() ? new ExtendUpgradePatch() : new UpgradePatch();
        tinker.install(applicationLike.getTinkerResultIntent(), tinkerResultServiceClass, upgradePatch);
        return tinker;
    }

}
