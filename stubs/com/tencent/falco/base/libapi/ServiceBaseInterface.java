package com.tencent.falco.base.libapi;

import android.content.Context;

/**
 * Stand-in for the live SDK's service base type (outside SDK, not served): every live service is
 * created with a context, asked to drop its event listeners when it is let go, and destroyed
 * with its room.
 */
public interface ServiceBaseInterface {
    void onCreate(Context context);

    void clearEventOutput();

    void onDestroy();
}
