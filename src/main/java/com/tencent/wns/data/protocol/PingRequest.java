/*
 * Sends a ping whose packet is a fixed 32-byte array built locally in executeRequest, while
 * getBusiData returns null. A successful response needs no handling. Failures are logged and
 * passed to the callback with the response uin.
 */
package com.tencent.wns.data.protocol;

import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;

public class PingRequest extends Request {

	public PingRequest(long uin) {
		super(uin);
		this.setCommand("wns.ping");
	}

	@Override
	public byte[] getBusiData() {
		return null;
	}

	@Override
	public void requestFailed(int errorCode, String errorMsg) {
		// The log line appends the text from Error.getErrorMessage directly after the numeric
		// code.
		WnsLog.e(TAG, String.format("[S:%d] ", new Object[] { Integer.valueOf(this.getSeqNo()) }) + String.format("[C:%s] ", new Object[] { this.getCommand() }) + "requestFailed errCode = " + errorCode + com.tencent.wns.data.Error.getErrorMessage(errorCode));
		if(this.mCallback != null){
			this.mCallback.onDataSendFailed(getResponseUin(),errorCode, errorMsg,null);
		}
	}

	@Override
	public void requestSuccess(QmfDownstream downstream) {

	}

	/**
	 * Both arguments are ignored, and each call returns a new array holding the same bytes.
	 */
	public byte[] executeRequest(long sourceUno, boolean autoShiftRequest){
		// fixed 32-byte ping packet
     	int [] buf = new int[32];
        buf[0] = 'w';
        buf[1] = 'n';
        buf[2] = 's';
        buf[3] = 0;
        buf[4] = 0;
        buf[5] = 0;
        buf[6] = 0;
        buf[7] = 32;
        buf[8] = 2;
        buf[9] = 0;
        buf[10] = 0;
        buf[11] = 0;
        buf[12] = 1;
        buf[13] = 0;
        buf[14] = 0;
        buf[15] = 1;
        buf[16] = 0;
        buf[17] = 2;
        buf[18] = 0;
        buf[19] = 0;
        buf[20] = 0;
        buf[21] = 0;
        buf[22] = 0;
        buf[23] = 0;
        buf[24] = 0;
        buf[25] = 0;
        buf[26] = 0;
        buf[27] = 0;
        buf[28] = 0;
        buf[29] = 0;
        buf[30] = 0;
        buf[31] = 0;

        // Every value in buf lies between 0 and 127, so the narrowing cast to byte keeps it
        // unchanged.
        byte[] pingPkt = new byte[buf.length];
        for(int i =0;i< buf.length;i++)
        {
           pingPkt[i] = (byte) buf[i];
        }

        return pingPkt;
	}

	private static final String TAG = "PingRequest";

}
