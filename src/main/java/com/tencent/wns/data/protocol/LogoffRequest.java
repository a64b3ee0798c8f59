/*
 * Sends a logoff ("wns.logoff", or "wns.anony.logoff" for UIN 999) that carries the device UID
 * both as bytes and as ASCII text, and reports the outcome to the callback and to statistic.
 */
package com.tencent.wns.data.protocol;

import com.tencent.base.data.Convert;
import com.tencent.wns.account.TicketDB;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdLoginOff;
import com.tencent.wns.util.WupTool;

public class LogoffRequest extends Request {
	private static final String TAG = "LogoffRequest";
	public byte[] logoffUid = null;

	public LogoffRequest(long uin) {
		super(uin);
		// Looked up once here; setLogoffUid can replace it before getBusiData encodes it.
		logoffUid = TicketDB.getDeviceUID(uin);
		setCommand(uin == 999L ? "wns.anony.logoff" : "wns.logoff");
	}

	@Override
	public byte[] getBusiData() {
		return WupTool.encodeWup(new WnsCmdLoginOff(logoffUid, Convert.bytesToASCIIString(logoffUid)));
	}

	public byte[] getLogoffUid() {
		return logoffUid;
	}

	@Override
	public void requestFailed(int errCode, String errMsg) {
		WnsLog.e(TAG, String.format("[Session No:%d] ", mSessionNO) + String.format("[S:%d] ", getSeqNo()) + "LogoffRequest Failed errCode = " + errCode);
		if (mCallback != null) {
			mCallback.onDataSendFailed(getResponseUin(), errCode, errMsg, null);
		}
		statistic(getCommand(), stream, "");
	}

	@Override
	public void requestSuccess(QmfDownstream response) {
		if (mCallback != null) {
			// Success carries no payload; only code 0 reaches the callback.
			mCallback.onDataSendSuccess(getResponseUin(), 0, null, false, null);
		}
		statistic(getCommand(), response, "");
	}

	public void setLogoffUid(byte[] logoffUid) {
		this.logoffUid = logoffUid;
	}
}
