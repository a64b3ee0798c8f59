/*
 * Asks for the speed-test IP list for one operator code with the "wns.gettestip" command. The body
 * holds only that operator byte, and buildExtraData adds a speedtest_ignore value of 1 to the
 * extra attributes. On success only the test_ip_info part of the decoded response reaches the
 * callback; failures are logged and forwarded to it.
 */
package com.tencent.wns.data.protocol;

import com.qq.jce.wup.UniAttribute;
import com.tencent.wns.config.Operator;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdGetTestSpeedIpListReq;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdGetTestSpeedIpListRsp;
import com.tencent.wns.util.WupTool;

public class GetTestSpeedIpListRequest extends Request {
    private static final String TAG = "GetTestSpeedIpListRequest";
    public byte mOperator;

    public boolean requestSessionIdSupported() {
        // Fixed at false for this request type.
        return false;
    }

    public GetTestSpeedIpListRequest(long j, byte b) {
        super(j);
        this.mOperator = Operator.Unknown.operatorCode();
        // The caller's operator code replaces the Unknown default set just above.
        this.mOperator = b;
        setCommand("wns.gettestip");
    }

    @Override
    public void buildExtraData(UniAttribute uniAttribute) {
        uniAttribute.f("speedtest_ignore", 1);
    }

    @Override
    public byte[] getBusiData() {
        return WupTool.encodeWup(new WnsCmdGetTestSpeedIpListReq(this.mOperator));
    }

    @Override
    public void requestFailed(int i, String str) {
        WnsLog.e(TAG, String.format("[Session No:%d] ", new Object[]{Integer.valueOf(this.mSessionNO)}) + String.format("[S:%d] ", new Object[]{Integer.valueOf(getSeqNo())}) + ("GetTestSpeedIpListRequest Failed errCode= " + i));
        if (this.mCallback != null) {
            this.mCallback.onDataSendFailed(getResponseUin(), i, str, null);
        }
    }

    @Override
    public void requestSuccess(QmfDownstream qmfDownstream) {
        if (qmfDownstream != null) {
            byte[] bArr = qmfDownstream.BusiBuff;
            if (bArr != null && bArr.length > 0) {
                WnsCmdGetTestSpeedIpListRsp wnsCmdGetTestSpeedIpListRsp = WupTool.decodeWup(WnsCmdGetTestSpeedIpListRsp.class, bArr);
                // A response that fails to decode is only logged; the callback hears nothing, as
                // with a null downstream or an empty body.
                if (wnsCmdGetTestSpeedIpListRsp == null) {
                    WnsLog.e(TAG, String.format("[Session No:%d] ", new Object[]{Integer.valueOf(this.mSessionNO)}) + String.format("[S:%d] ", new Object[]{Integer.valueOf(getSeqNo())}) + "WnsCmdGetTestSpeedIpListRsp is null");
                } else if (this.mCallback != null) {
                    // Only the IP info is passed, not the whole response, and the TLV flag is
                    // fixed at false.
                    this.mCallback.onDataSendSuccess(getResponseUin(), 0, wnsCmdGetTestSpeedIpListRsp.getTest_ip_info(), false, null);
                }
            }
        }
    }
}
