/*
 * Sends an empty WnsCmdRegisterGidReq and passes the gid from the response to the callback. The
 * key that encrypts the request depends on the login type. getCryptor looks up the locally stored
 * B2 or A2 ticket for the uin and records it in the inherited ticket field. It falls back to an
 * EmptyCryptor when the type is not listed, no ticket is stored, or the ticket's key is null.
 */
package com.tencent.wns.data.protocol;

import QMF_SERVICE.WnsCmdRegisterGidReq;
import QMF_SERVICE.WnsCmdRegisterGidRsp;

import com.tencent.wns.access.AccessCollector;
import com.tencent.wns.account.TicketDB;
import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.util.WupTool;
import com.tencent.wns.util.crypt.Cryptor;
import com.tencent.wns.util.crypt.EmptyCryptor;
import com.tencent.wns.util.crypt.WNSCryptor;

public class RegisterGidRequest extends Request {
	/**
	 * Only the four-argument constructor sets this field; the two-argument form also leaves the
	 * open id unset.
	 */
	private String code;

	public RegisterGidRequest(String code, long uin, int loginType, String openId) {
		super(uin);
		this.code = code;
		this.setOpenId(openId);
		this.setLoginType(loginType);
	}

	public RegisterGidRequest(long uin, int loginType) {
		super(uin);
		this.setLoginType(loginType);
	}
	
	@Override
	public byte[] getBusiData() {
		return WupTool.encodeWup(new WnsCmdRegisterGidReq());
	}
	
	@Override
	public Cryptor getCryptor() {
		// login types 1-3 use the B2 key, 0 and 4 the A2 session key
		switch (this.getLoginType()) {
			default:
				return new EmptyCryptor();
			
			case 1:
			case 2:
			case 3: {
				B2Ticket b2Ticket = TicketDB.getLocalB2Ticket(getUIN());
				// The lookup result is recorded even when it is null, so the field always reflects
				// the latest lookup.
				b2ticket = b2Ticket;
				if (b2Ticket != null) {
					return b2Ticket.getB2Gt() != null ? new WNSCryptor((byte) 1, b2Ticket.getB2Gt()) : new EmptyCryptor();
				}
				// A missing ticket breaks out of the switch to the EmptyCryptor at the end.
				break;
			}

			case 0:
			case 4: {
				A2Ticket a2Ticket = TicketDB.getLocalA2Ticket(getUIN());
				a2ticket = a2Ticket;
				if (a2Ticket != null) {
					return a2Ticket.getStKey() != null ? new WNSCryptor((byte) 3, a2Ticket.getStKey()) : new EmptyCryptor();
				}
				break;
			}
		}
		return new EmptyCryptor();
	}

	@Override
	public void requestFailed(int errorCode, String errorMsg) {
		WnsLog.e(TAG, String.format("[S:%d] ", new Object[] { Integer.valueOf(this.getSeqNo()) }) + "RegisterGidRequest failed errCode = " + errorCode);
		
		if(this.mCallback != null){
			this.mCallback.onDataSendFailed(getResponseUin(), errorCode, errorMsg, null);
		}
		// The statistics key is the command name, whereas NoUinRequest uses a fixed key.
		statistic(this.getCommand(), errorCode, "protocol = " + this.getProtocol());
	}

	@Override
	public void requestSuccess(QmfDownstream downstream) {

		if (downstream == null) {
			return;
		}
		
		byte[] busiBuff = downstream.BusiBuff;
		
		// An empty BusiBuff skips the callback but still records statistics and flushes the
		// collector below.
		if (busiBuff != null && busiBuff.length > 0 ) {
			WnsLog.i(TAG,String.format("[S:%d] ", new Object[] { Integer.valueOf(this.getSeqNo()) }) + "RegisterGidRequest success");

			WnsCmdRegisterGidRsp rsp  = (WnsCmdRegisterGidRsp) WupTool.decodeWup(WnsCmdRegisterGidRsp.class, downstream.BusiBuff);
			if(rsp == null) {
				WnsLog.e(TAG, "WnsCmdGetGidByBusiIdRsp null");
				// An undecodable response returns early, before statistics are recorded.
				return;
			}
			
			if(this.mCallback != null){
				this.mCallback.onDataSendSuccess(getResponseUin(), 0, rsp.gid, mHasTlv,null);
			}
		}
		
		this.statistic(this.getCommand(), downstream, "protocol = " + this.getProtocol());
		AccessCollector.getInstance().forceDeliver();
		AccessCollector.getInstance().flush();
	}

	private static final String TAG = "RegisterGidRequest";
}
