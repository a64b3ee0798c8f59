/*
 * Registers itself with TUICore at init as the handler for two chat navigation extension IDs. When
 * asked for either ID with a String ChatUserID in the params, it returns one title bar menu entry
 * whose click broadcasts a restart or close event under the message event key. Any other request
 * yields null. The remaining two ITUIExtension callbacks are passed to LogUtils helpers, and
 * AutoService lists the class as a TUIInitializer service.
 */
package com.tencent.qcloud.tuikit.timcommon;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.auto.service.AutoService;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuicore.annotations.TUIInitializerID;
import com.tencent.qcloud.tuicore.init.TUICoreInitializer;
import com.tencent.qcloud.tuicore.interfaces.ITUIExtension;
import com.tencent.qcloud.tuicore.interfaces.TUIExtensionEventListener;
import com.tencent.qcloud.tuicore.interfaces.TUIExtensionInfo;
import com.tencent.qcloud.tuicore.interfaces.TUIInitializer;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import wl.LogUtils;

@TUIInitializerID("TIMCommonClassicUIExtensionService")
@AutoService(TUIInitializer.class)
public class TIMCommonClassicUIExtensionService implements TUIInitializer, ITUIExtension {

    @Override
    public void init(Context context) {
        // These ID strings must match the ones tested in onGetExtension, or registered requests
        // fall through to null.
        TUICore.registerExtension("ChatNavigationRestartItemExtensionClassicID", this);
        TUICore.registerExtension("ChatNavigationCloseItemExtensionClassicID", this);
    }

    /**
     * Used below to resolve theme attributes into icon resources.
     */
    public static Context getAppContext() {
        return TUICoreInitializer.getAppContext();
    }

    @Override
    public List<TUIExtensionInfo> onGetExtension(String extensionID, Map<String, Object> param) {
        // The instanceof test fails for a missing, null or non-String ChatUserID, so no entry is
        // built. A null param map would throw here.
        if (TextUtils.equals(extensionID, "ChatNavigationRestartItemExtensionClassicID") && param.get("ChatUserID") instanceof String) {
            TUIExtensionInfo info = new TUIExtensionInfo();
            // Looks up the drawable that the current theme assigns to this attribute.
            int iconResId = TUIThemeManager.getAttrResId(getAppContext(), R.attr.contact_chat_extension_title_bar_restart_menu);
            info.setIcon(iconResId);
            info.setWeight(100);
            info.setExtensionListener(new TUIExtensionEventListener() {
                @Override
                public void onClicked(Map<String, Object> param) {
                    // No data is sent with the event, so listeners can tell restart from close
                    // only by the sub key.
                    TUICore.notifyEvent("eventKeyMessageEvent", "eventSubKeyMessageBarRestart", null);
                }
            });
            return Collections.singletonList(info);
        } else if (TextUtils.equals(extensionID, "ChatNavigationCloseItemExtensionClassicID") && param.get("ChatUserID") instanceof String) {
            TUIExtensionInfo info = new TUIExtensionInfo();
            int iconResId = TUIThemeManager.getAttrResId(getAppContext(), R.attr.contact_chat_extension_title_bar_close_menu);
            info.setIcon(iconResId);
            info.setWeight(100);
            info.setExtensionListener(new TUIExtensionEventListener() {
                @Override
                public void onClicked(Map<String, Object> param) {
                    TUICore.notifyEvent("eventKeyMessageEvent", "eventSubKeyMessageBarClose", null);
                }
            });
            return Collections.singletonList(info);
        }
        // Unmatched IDs get null rather than an empty list, so callers must check for null.
        return null;
    }

    @Override
    public Map onGetExtensionInfo(String s, Map map) {
        // Handling of the string-keyed callbacks is handed to LogUtils with this instance.
        return LogUtils.defaultGetExtensionInfo(this, s, map);
    }

    @Override
    public boolean onRaiseExtension(String s, View view, Map map) {
        return LogUtils.defaultRaiseExtension(this, s, view, map);
    }
}
