/*
 * Requests configuration with the "wns.getconfig" command, sending the app ID and the config
 * cookies held by ConfigManager, and passes the decoded mobile_get_config_rsp whole to the
 * callback. Failures are logged and forwarded to the callback; no statistic is recorded for either
 * outcome.
 */
package com.tencent.wns.data.protocol;

import QMF_PROTOCAL.mobile_get_config_req;
import QMF_PROTOCAL.mobile_get_config_rsp;

import com.tencent.wns.config.ConfigManager;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.util.WupTool;

public class GetConfigRequest extends Request {
    private static final String TAG = "GetConfigRequest";

    public GetConfigRequest(long j) {
        super(j);
        setCommand("wns.getconfig");
    }

    @Override
    public byte[] getBusiData() {
        // Cookies are read from ConfigManager when the body is built, not when the request is
        // created, so the cookies current at send time go out; the second field is fixed at 0.
        return WupTool.encodeWup(new mobile_get_config_req(Request.getAppID(), 0, ConfigManager.getInstance().getConfigCookies()));
    }

    @Override
    public void requestFailed(int i, String str) {
        WnsLog.e(TAG, String.format("[Session No:%d] ", new Object[]{Integer.valueOf(this.mSessionNO)}) + String.format("[S:%d] ", new Object[]{Integer.valueOf(getSeqNo())}) + ("GetConfigRequest Failed errCode = " + i));
        if (this.mCallback != null) {
            this.mCallback.onDataSendFailed(getResponseUin(), i, str, null);
        }
    }

    @Override
    public void requestSuccess(QmfDownstream qmfDownstream) {
        if (qmfDownstream != null) {
            byte[] bArr = qmfDownstream.BusiBuff;
            // A null downstream, or a missing or empty BusiBuff, ends the method without a
            // callback.
            if (bArr != null && bArr.length > 0) {
                mobile_get_config_rsp configRsp = WupTool.decodeWup(mobile_get_config_rsp.class, bArr);
                if (configRsp == null) {
                    WnsLog.e(TAG, "mobile_get_config_rsp null");
                    return;
                } else if (this.mCallback != null) {
                    this.mCallback.onDataSendSuccess(getResponseUin(), 0, configRsp, false, null);
                }
            }
        }
    }
}
