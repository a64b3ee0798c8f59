/*
 * Fetches a token with the "wns.gettoken" command using a one-byte body, decodes a
 * WnsCmdGetTokenRsp and passes it whole to the callback. Both outcomes record a statistic keyed by
 * the command name, with the protocol as detail.
 */
package com.tencent.wns.data.protocol;

import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdGetTokenRsp;
import com.tencent.wns.util.WupTool;

public class GetTokenRequest extends Request {
    private static final String TAG = "GetToken";

    @Override
    public byte[] getBusiData() {
        // A new single zero byte on each call; the request carries no parameters.
        return new byte[]{0};
    }

    public GetTokenRequest(long j) {
        super(j);
        setCommand("wns.gettoken");
    }

    @Override
    public void requestFailed(int i, String str) {
        WnsLog.e(TAG, String.format("[Session No:%d] ", new Object[]{Integer.valueOf(this.mSessionNO)}) + String.format("[S:%d] ", new Object[]{Integer.valueOf(getSeqNo())}) + ("GetConfigRequest Failed errCode = " + i));
        if (this.mCallback != null) {
            this.mCallback.onDataSendFailed(getResponseUin(), i, str, null);
        }
        statistic(getCommand(), i, "protocol = " + getProtocol());
    }

    @Override
    public void requestSuccess(QmfDownstream qmfDownstream) {
        if (qmfDownstream != null) {
            byte[] bArr = qmfDownstream.BusiBuff;
            if (bArr != null && bArr.length > 0) {
                WnsLog.i(TAG, String.format("[Session No:%d] ", new Object[]{Integer.valueOf(this.mSessionNO)}) + String.format("[S:%d] ", new Object[]{Integer.valueOf(getSeqNo())}) + "GetTokenRequest success");
                WnsCmdGetTokenRsp wnsCmdGetTokenRsp = WupTool.decodeWup(WnsCmdGetTokenRsp.class, qmfDownstream.BusiBuff);
                if (wnsCmdGetTokenRsp == null) {
                    WnsLog.e(TAG, "WnsCmdGetTokenRsp null");
                    // This early return skips the statistic below, so an undecodable body leaves
                    // no success or failure record.
                    return;
                } else if (this.mCallback != null) {
                    this.mCallback.onDataSendSuccess(getResponseUin(), 0, wnsCmdGetTokenRsp, false, null);
                }
            }
        }
        // Also reached for a null downstream and for an empty body, so those cases are recorded as
        // results too, with qmfDownstream possibly null.
        statistic(getCommand(), qmfDownstream, "protocol = " + getProtocol());
    }
}
