/*
 * Recyclable string holder passed as IParams; setMsg sets the text, toString returns it, and
 * onReset clears it to an empty string before reuse.
 */
package com.tencent.avflow.core.handler;

import com.tencent.avflow.data.IRecycle;

public class StringParams implements IParams, IRecycle {
    private String mMsg = "";

    public StringParams() {

    }

    public StringParams(String aMsg) {
        mMsg = aMsg;
    }

    @Override
    public void onReset() {
        mMsg = "";
    }

    public StringParams setMsg(String aMsg) {
        mMsg = aMsg;
        return this;
    }

    @Override
    public String toString() {
        return mMsg;
    }
}
