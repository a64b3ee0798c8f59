/*
 * Sends a ready-made log buffer as the "wns.reportlog" command, optionally compressed, and only
 * writes the outcome to the log.
 */
package com.tencent.wns.data.protocol;

import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;

public class LogReportRequest extends Request {
	public static final String TAG = "LogReportRequest";

	public byte[] data = null;

	public LogReportRequest(long uin, byte[] buffer, boolean needCompress, boolean flag) {
		super(uin);
		setNeedCompress(needCompress);
		setCommand("wns.reportlog");
		// The buffer is kept by reference and returned as the body without any encoding.
		data = buffer;
	}

	@Override
	public byte[] getBusiData() {
		return data;
	}

	@Override
	public void requestFailed(int errCode, String errMsg) {
		// Neither outcome reaches a callback or a statistic; failures are only logged.
		WnsLog.e(TAG, String.format("[Session No:%d] ", mSessionNO) + String.format("[S:%d] ", getSeqNo()) + "LogReportRequest Failed errCode = " + errCode);
	}

	@Override
	public void requestSuccess(QmfDownstream response) {
		WnsLog.i(TAG, String.format("[Session No:%d] ", mSessionNO) + String.format("[S:%d] ", getSeqNo()) + "LogReportRequest success");
	}
}
