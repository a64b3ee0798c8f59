/*
 * Forwards the upload library's log calls to LogUtils at the same level under one fixed tag, with
 * the library's tag folded into the message as tag:msg; every method returns 0.
 */
package com.qq.ac.lib.player.controller.manager;

import com.qq.ac.lib.player.controller.util.LogUtils;
import com.tencent.highway.api.IUploadLog;

public class PlayerManagerUploadLogListener implements IUploadLog {
    @Override
    public int d(String tag, String msg) {
        LogUtils.d("PlayerManagerConfig-UPLOAD", tag + ":" + msg);
        return 0;
    }

    @Override
    public int e(String tag, String msg) {
        LogUtils.e("PlayerManagerConfig-UPLOAD", tag + ":" + msg);
        return 0;
    }

    @Override
    public int i(String tag, String msg) {
        LogUtils.i("PlayerManagerConfig-UPLOAD", tag + ":" + msg);
        return 0;
    }

    @Override
    public int v(String tag, String msg) {
        LogUtils.v("PlayerManagerConfig-UPLOAD", tag + ":" + msg);
        return 0;
    }

    @Override
    public int w(String tag, String msg) {
        LogUtils.w("PlayerManagerConfig-UPLOAD", tag + ":" + msg);
        return 0;
    }

    @Override
    public int d(String tag, String msg, Throwable tr) {
        LogUtils.d("PlayerManagerConfig-UPLOAD", tag + ":" + msg);
        return 0;
    }

    @Override
    public int e(String tag, String msg, Throwable tr) {
        LogUtils.e("PlayerManagerConfig-UPLOAD", tag + ":" + msg);
        return 0;
    }

    @Override
    public int i(String tag, String msg, Throwable tr) {
        LogUtils.i("PlayerManagerConfig-UPLOAD", tag + ":" + msg);
        return 0;
    }

    @Override
    public int v(String tag, String msg, Throwable tr) {
        LogUtils.v("PlayerManagerConfig-UPLOAD", tag + ":" + msg);
        return 0;
    }

    @Override
    public int w(String tag, Throwable tr) {
        // With no message given, only the tag is logged.
        LogUtils.w("PlayerManagerConfig-UPLOAD", tag);
        return 0;
    }

    @Override
    public int w(String tag, String msg, Throwable tr) {
        LogUtils.w("PlayerManagerConfig-UPLOAD", tag + ":" + msg);
        return 0;
    }
}
