/*
 * Acknowledges a push. The constructor WUP-encodes the service command, network type, push time,
 * mark and cache flag once into busiData, and getBusiData returns that array unchanged. The
 * request is sent uncompressed and expects no response, so success and failure are only logged.
 */
package com.tencent.wns.data.protocol;

import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.jce.PUSHAPI.PushAckReq;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.util.WupTool;

public class PushAck extends Request {

	public byte[] busiData;

	@Override
	public byte[] getBusiData() {
		return busiData;
	}

	@Override
	public void requestFailed(int errorCode, String errorMsg) {
		WnsLog.e(TAG, String.format("[S:%d] ", new Object[] { Integer.valueOf(this.getSeqNo()) }) + "requestFailed errCode = " + errorCode);
	}

	@Override
	public void requestSuccess(QmfDownstream downstream) {
		WnsLog.i(TAG, String.format("[S:%d] ", new Object[] { Integer.valueOf(this.getSeqNo()) }) + "requestSuccess");
	}

	public PushAck(long uin, String serviceCmd, int netType,
			long pushTime, String Mark, byte data_cache) {
		super(uin);
		this.setNeedResponse(false);
		this.setNeedCompress(false);
		this.setCommand("GroupService.PushAck");

		busiData = WupTool.encodeWup(new PushAckReq(serviceCmd, netType,
				pushTime, Mark, data_cache));
	}

	private static final String TAG = "PushAck";

}
