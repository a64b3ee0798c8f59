/*
 * Answers a received push with a PushRsp carrying the device UID, the push time and mark from
 * PushRspData, and a power-saving flag. The request expects no response, so success and failure
 * are only logged.
 */
package com.tencent.wns.data.protocol;

import com.tencent.base.data.Convert;
import com.tencent.wns.account.TicketDB;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.jce.PUSHAPI.PushRsp;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.util.WupTool;

public class PushResponseAck extends Request {

	/**
	 * Holds the push time and mark that are echoed back to the server; the constructor always
	 * overwrites the defaults of 0 and the empty string.
	 */
	public static class PushRspData {
		private long pushTime = 0L;
		private String Mark = "";

		public PushRspData(long pushTime, String Mark) {
			this.setPushTime(pushTime);
			this.setMark(Mark);
		}

		public String getMark() {
			return Mark;
		}

		public long getPushTime() {
			return pushTime;
		}

		public void setMark(String Mark) {
			this.Mark = Mark;
		}

		public void setPushTime(long pushTime) {
			this.pushTime = pushTime;
		}
	}

	public byte[] UID = null;
	public boolean isInPowerSavingMode = false;
	public PushRspData pushRspData = null;

	@Override
	public byte[] getBusiData() {

		// pushRspData must be set before this runs, because it is dereferenced without a null
		// check. The flag is sent as byte 1 or 0, and the UID is sent both raw and as ASCII text.
		PushRsp pushRspNative = new PushRsp(UID, pushRspData.getPushTime(),
				pushRspData.getMark(), isInPowerSavingMode ? (byte) 1
						: (byte) 0, Convert.bytesToASCIIString(UID));

		byte[] data = WupTool.encodeWup(pushRspNative);
		return data;
	}

	@Override
	public void requestFailed(int errorCode, String errorMsg) {
		WnsLog.e(TAG,
				String.format("[Session No:%d] ",
						new Object[] { mSessionNO })
						+ String.format("[S:%d] ",
								new Object[] { Integer.valueOf(this
										.getSeqNo()) })
						+ "requestFailed errCode = " + errorCode);
	}

	@Override
	public void requestSuccess(QmfDownstream downstream) {
		WnsLog.i(TAG,
				String.format("[Session No:%d] ",
						new Object[] { mSessionNO })
						+ String.format("[S:%d] ",
								new Object[] { Integer.valueOf(this
										.getSeqNo()) })
						+ "requestSuccess");
	}

	public PushResponseAck(long uin, PushRspData pushRspData,
			byte[] pushDetails, boolean isInPowerSavingMode) {
		super(uin);
		this.setNeedResponse(false);
		this.setCommand("wns.pushrsp");
		// The device UID is read once, at construction.
		this.UID = TicketDB.getDeviceUID(uin);

		this.pushRspData = pushRspData;
		this.isInPowerSavingMode = isInPowerSavingMode;
	}

	private static final String TAG = "PushResponseAck";

}
