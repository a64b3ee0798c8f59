package com.tencent.qcloud.tuicore.interfaces;

import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the chat UI kit core's extension provider (outside code, not served): the items it
 * offers for an extension point; by default it gives no extension information and raises no
 * extension view.
 */
public interface ITUIExtension {
    List<TUIExtensionInfo> onGetExtension(String extensionID, Map<String, Object> param);

    default Map<String, Object> onGetExtensionInfo(String key, Map<String, Object> param) {
        return null;
    }

    default boolean onRaiseExtension(String extensionID, View parentView, Map<String, Object> param) {
        return false;
    }
}
