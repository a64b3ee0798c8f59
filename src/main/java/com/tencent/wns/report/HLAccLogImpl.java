/*
 * Routes each of the reporting SDK's log calls to the WnsLogUtils method of the same level, with
 * the same tag, message and throwable, so SDK output lands in the WNS log. Every method returns 0
 * whatever happens in WnsLogUtils.
 */
package com.tencent.wns.report;

import com.tencent.highway.hlaccsdk.IHLAccLog;
import com.tencent.wns.log.WnsLogUtils;

public class HLAccLogImpl implements IHLAccLog {
    @Override
    public int d(String tag, String msg) {
        WnsLogUtils.d(tag,msg);
        // The return value is fixed and does not show whether anything was written.
        return 0;
    }

    @Override
    public int e(String tag, String msg) {
        WnsLogUtils.e(tag,msg);
        return 0;
    }

    @Override
    public int i(String tag, String msg) {
        WnsLogUtils.i(tag,msg);
        return 0;
    }

    @Override
    public int v(String tag, String msg) {
        WnsLogUtils.v(tag,msg);
        return 0;
    }

    @Override
    public int w(String tag, String msg) {
        WnsLogUtils.w(tag,msg);
        return 0;
    }

    @Override
    public int d(String tag, String msg, Throwable tr) {
        WnsLogUtils.d(tag,msg,tr);
        return 0;
    }

    @Override
    public int e(String tag, String msg, Throwable tr) {
        WnsLogUtils.e(tag,msg,tr);
        return 0;
    }

    @Override
    public int i(String tag, String msg, Throwable tr) {
        WnsLogUtils.i(tag,msg,tr);
        return 0;
    }

    @Override
    public int v(String tag, String msg, Throwable tr) {
        WnsLogUtils.v(tag,msg,tr);
        return 0;
    }

    @Override
    public int w(String tag, Throwable tr) {
        // The throwable-only overload passes an empty message, because WnsLogUtils.w is called
        // here with tag, message and throwable.
        WnsLogUtils.w(tag,"",tr);
        return 0;
    }

    @Override
    public int w(String tag, String msg, Throwable tr) {
        WnsLogUtils.w(tag,msg,tr);
        return 0;
    }
}
