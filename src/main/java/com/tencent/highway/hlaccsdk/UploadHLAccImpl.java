/*
 * Exposes the SDK's public API as one eagerly created instance that forwards each call to static
 * helpers: routing questions go to AccessIPMgr, network state to ApnInfo, settings to
 * SettingQuerier, reporting to UserActionWrapper and schedule fetching to PlatformMgr. init must
 * succeed before the other methods are used, because it stores the config that SDKBaseInfo reads
 * for the app context and app id and starts the worker thread that later network updates run on.
 */
package com.tencent.highway.hlaccsdk;

import android.content.Context;

import com.tencent.highway.hlaccsdk.common.SDKBaseInfo;
import com.tencent.highway.hlaccsdk.common.base.AccessIPMgr;
import com.tencent.highway.hlaccsdk.common.base.ApnInfo;
import com.tencent.highway.hlaccsdk.common.base.SettingQuerier;
import com.tencent.highway.hlaccsdk.common.event.UserActionWrapper;
import com.tencent.highway.hlaccsdk.common.platform.PlatformMgr;
import com.tencent.highway.hlaccsdk.common.utils.HLAccLog;
import com.tencent.highway.hlaccsdk.model.HLProxyRoute;

import java.util.List;
import java.util.Map;

public class UploadHLAccImpl implements IUploadHLAcc {

    private final static String TAG = "UploadHLAccImpl";

    private static UploadHLAccImpl sInstance = new UploadHLAccImpl();

    private UploadHLAccImpl() {
    }

    public static UploadHLAccImpl getInstance() {
        return sInstance;
    }

    @Override
    public boolean canUseHLAcc(final String domain) {
        // This can block the caller: when the domain is not yet in the schedule map, the lookup
        // triggers the platform and waits up to the configured timeout, 500 ms by default.
        return AccessIPMgr.getInstance().judgeBusiHostInSche(domain);
    }

    @Override
    public String getAPPLabel() {
        // Stays empty until the worker task posted by initSDKBaseInfo has loaded the label from
        // the package manager, so an early call right after init can still return "".
        return SDKBaseInfo.appLabelName;
    }

    @Override
    public String getApnName() {
        String apnName = ApnInfo.getDbApnName();
        HLAccLog.d(TAG, "-->getApnName:" + apnName);
        return apnName;
    }

    @Override
    public int getNetworkType() {
        return ApnInfo.getNetType();
    }

    @Override
    public boolean init(final Context context, final IHLAccConfig hlAccConfig, final IHLAccLog hlAccLog) {
        // The context argument is only checked for null; the SDK later takes its context from
        // hlAccConfig.getContext(), not from this parameter.
        if (hlAccConfig == null || context == null) {
            return false;
        }
        // The logger is installed first, then the config and worker handler are stored in
        // SDKBaseInfo before platform setup runs.
        HLAccLog.setIHLAccLog(hlAccLog);
        SDKBaseInfo.initSDKBaseInfo(hlAccConfig);
        PlatformMgr.getInstance().init();
        return true;
    }

    @Override
    public boolean isNetworkOK() {
        return ApnInfo.isNetworkOk();
    }

    @Override
    public List<HLProxyRoute> obtainProxyIPRoutes(final String domain) {
        return AccessIPMgr.getInstance().obtainProxyIPsFromSche(domain);
    }

    @Override
    public boolean onUserAction(final String busiType, final boolean success, final Map<String, String> extras,
                                final boolean activeFail) {
        return UserActionWrapper.onUserAction(busiType, success, extras, activeFail, true);
    }

    @Override
    public int queryInt(final String key, final int min, final int max, final int defVal) {
        // Gets the range rules of SettingQuerier.queryInt: an out-of-range setting falls back to
        // defVal when defVal is in range, otherwise it is clamped.
        return SettingQuerier.queryInt(key, min, max, defVal);
    }

    @Override
    public boolean registerIApnChanged(final String name, final IApnChangedListener apnChanged) {
        HLAccLog.d(TAG, "registerIApnChanged:" + name);
        // The wrapper adapts the public listener to ApnInfo's internal interface; listeners are
        // keyed by name, so registering again under the same name replaces the earlier one, and
        // the result is always true.
        ApnInfo.setApnNetworkSwitchListener(name, new ApnNetworkSwitchListener(apnChanged));
        return true;
    }

    @Override
    public void triggerPlatform() {
        PlatformMgr.getInstance().triggerPlatform();
    }

    @Override
    public void updateApn() {
        HLAccLog.d(TAG, "-->updateApn");
        ApnInfo.updateApn();
    }
}
