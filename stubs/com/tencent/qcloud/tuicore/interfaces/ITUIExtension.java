package com.tencent.qcloud.tuicore.interfaces;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the chat UI kit core's extension provider (outside code, not served): the items it
 * offers for an extension point.
 */
public interface ITUIExtension {
    List<TUIExtensionInfo> onGetExtension(String extensionID, Map<String, Object> param);
}
