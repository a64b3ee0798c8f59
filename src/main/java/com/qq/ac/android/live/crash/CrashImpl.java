package com.qq.ac.android.live.crash;

import android.content.Context;

import com.tencent.falco.base.libapi.crash.CrashInterface;

/**
 * Crash-reporting service in which the constructor and every override have empty bodies, so init,
 * setUid, start and the lifecycle calls have no effect.
 */
public final class CrashImpl implements CrashInterface {
    public CrashImpl() {
    }

    @Override
    public void init(CrashInterface.CrashAdapter crashAdapter) {
    }

    @Override
    public void setUid(long uid) {
    }

    @Override
    public void start() {
    }

    @Override
    public void clearEventOutput() {
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
    }
}
