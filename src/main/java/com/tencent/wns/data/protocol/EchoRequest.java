/*
 * Sends a "wns.echo" request whose body is an empty byte array of the size given to the
 * constructor, and only logs the outcome; neither success nor failure calls a callback or records
 * a statistic.
 */
package com.tencent.wns.data.protocol;

import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;

public class EchoRequest extends Request {
    private static final String TAG = "EchoRequest";
    private int mBufSize;

    public EchoRequest(long j, int i) {
        super(j);
        this.mBufSize = 128;
        setCommand("wns.echo");
        // The caller's size replaces the 128 set just above.
        this.mBufSize = i;
    }

    @Override
    public byte[] getBusiData() {
        WnsLog.i(TAG, String.format("[Session No:%d] ", new Object[]{Integer.valueOf(this.mSessionNO)}) + String.format("[S:%d] ", new Object[]{Integer.valueOf(getSeqNo())}) + ("EchoRequest buildBusiData mBufSize = " + this.mBufSize));
        // Java zero-fills new arrays, so the body is mBufSize zero bytes; a negative size throws
        // NegativeArraySizeException here.
        return new byte[this.mBufSize];
    }

    @Override
    public void requestFailed(int i, String str) {
        WnsLog.e(TAG, String.format("[Session No:%d] ", new Object[]{Integer.valueOf(this.mSessionNO)}) + String.format("[S:%d] ", new Object[]{Integer.valueOf(getSeqNo())}) + ("EchoRequest Failed errCode = " + i));
    }

    @Override
    public void requestSuccess(QmfDownstream qmfDownstream) {
        WnsLog.i(TAG, String.format("[Session No:%d] ", new Object[]{Integer.valueOf(this.mSessionNO)}) + String.format("[S:%d] ", new Object[]{Integer.valueOf(getSeqNo())}) + "EchoRequest success");
    }
}
