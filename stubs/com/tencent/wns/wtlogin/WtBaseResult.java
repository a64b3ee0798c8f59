// Stand-in for the sign-in SDK's base step result (a sign-in service; not served, not rebuilt): the
// step's error code, 0 when nothing failed.
package com.tencent.wns.wtlogin;

public class WtBaseResult {
    protected int errCode;

    public int getErrCode() {
        return errCode;
    }
}
