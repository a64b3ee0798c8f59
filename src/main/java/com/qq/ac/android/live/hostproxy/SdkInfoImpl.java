/*
 * Answers the live SDK's feature and environment queries for the host. Most answers are constants,
 * while the test-environment flag and both float-window-show flags come from LiveManager. The
 * background-play and stop-playing answers also check float-window permission through the live
 * engine's FloatWindowPermissionInterface, treating a missing service as no permission.
 */
package com.qq.ac.android.live.hostproxy;

import com.qq.ac.android.live.LiveManager;
import com.tencent.falco.base.libapi.floatwindow.FloatWindowPermissionInterface;
import com.tencent.falco.base.libapi.hostproxy.SdkInfoInterface;
import com.tencent.ilive.enginemanager.BizEngineMgr;

public final class SdkInfoImpl implements SdkInfoInterface {

    public SdkInfoImpl() {
        super();
    }

    @Override
    public boolean aekitResAsyncLoad() {
        return true;
    }

    @Override
    public boolean disableExternalMiniCard() {
        return true;
    }

    @Override
    public boolean isFloatWindowEnabled() {
        return true;
    }

    @Override
    public boolean isTestEnv() {
        return LiveManager.instance.isTestEnv();
    }

    @Override
    public boolean isWebActivityShowFloatWindow() {
        return false;
    }

    @Override
    public boolean supportAccompanyWatch() {
        return false;
    }

    @Override
    public boolean useLivePredict() {
        return false;
    }

    @Override
    public int giftSortingMethod() {
        return 0;
    }

    @Override
    public boolean isBackgroundPlay() {
        final FloatWindowPermissionInterface permissionInterface = BizEngineMgr.getInstance().getLiveEngine().getService(FloatWindowPermissionInterface.class);
        final boolean hasPermission = permissionInterface != null ? permissionInterface.hasFWPermission() : false;
        // Example: live enabled, permission granted and switch enabled make floatInBackground
        // true, so background play is false; without the permission service, hasPermission is
        // false and the result equals isLiveEnabled.
        final boolean floatInBackground = hasPermission && LiveManager.instance.isSwitchEnabled();

        return LiveManager.instance.isLiveEnabled() && floatInBackground == false;
    }

    @Override
    public boolean hideAllDataInFinishPage() {
        return true;
    }

    @Override
    public void floatWindowPermissionRequestResult(boolean granted) {
    }

    @Override
    public boolean isFloatWindowShowWhenAppInBackground() {
        return LiveManager.instance.isSwitchEnabled();
    }

    @Override
    public boolean isFloatWindowShowWhenRoomFinish() {
        return LiveManager.instance.isLoginEnabled();
    }

    @Override
    public boolean stopPlayingWhenRoomActivityStop() {
        final FloatWindowPermissionInterface permissionInterface = BizEngineMgr.getInstance().getLiveEngine().getService(FloatWindowPermissionInterface.class);
        final boolean hasPermission = permissionInterface != null ? permissionInterface.hasFWPermission() : false;
        // Live disabled returns true regardless of permission; otherwise the result is true only
        // when permission and login are both enabled, so permission without login returns false.
        if (LiveManager.instance.isLiveEnabled() == false) {
            return true;
        }
        return hasPermission && LiveManager.instance.isLoginEnabled();
    }

    @Override
    public boolean showDataArea() {
        return false;
    }
}
