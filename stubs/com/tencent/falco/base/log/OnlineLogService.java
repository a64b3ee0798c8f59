package com.tencent.falco.base.log;

import android.content.Context;

import com.tencent.falco.base.libapi.log.OnlineLogInterface;

/** Stand-in for the live SDK's online log service (outside SDK, not served): no log server is here, so it sends nothing. */
public class OnlineLogService implements OnlineLogInterface {
    public void init(String config) {
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void clearEventOutput() {
    }

    @Override
    public void onDestroy() {
    }
}
