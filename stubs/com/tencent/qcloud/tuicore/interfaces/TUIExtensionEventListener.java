package com.tencent.qcloud.tuicore.interfaces;

import java.util.Map;

/**
 * Stand-in for the chat UI kit core's extension click listener (outside code, not served).
 */
public abstract class TUIExtensionEventListener {
    public void onClicked(Map<String, Object> param) {
    }
}
