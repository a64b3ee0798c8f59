package com.tencent.qcloud.tuicore.interfaces;

import android.content.Context;

/**
 * Stand-in for the chat UI kit core's initializer (outside code, not served): a part of the kit
 * that sets itself up when the kit starts with the app.
 */
public interface TUIInitializer {
    void init(Context context);
}
