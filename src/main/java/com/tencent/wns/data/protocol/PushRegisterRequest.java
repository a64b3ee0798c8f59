/*
 * Registers the device for push delivery, using the anonymous command when the uin is 0x3E7. The
 * constructor gathers the device UID and the vendor push ids, and getBusiData packs them into a
 * WnsCmdPushRegisterReq. requestSuccess passes the UID from the decoded response to the callback.
 * Oppo and vivo ids fall back to tokens stored by PushManager when none are given, while xiaomi
 * and huawei ids are sent exactly as passed.
 */
package com.tencent.wns.data.protocol;

import android.text.TextUtils;

import com.tencent.base.data.Convert;
import com.tencent.wns.account.TicketDB;
import com.tencent.wns.data.push.PushManager;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdPushRegisterReq;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdPushRegisterRsp;
import com.tencent.wns.util.WupTool;

public class PushRegisterRequest extends Request {
	public boolean onoff = true;
	public int pushFlag = 1;
	public byte[] UID = null;
	private short scene = 0;

	public String xiaomiId;
	public String huaweiId;
	public String oppoId;
	public String vivoId;

	public short getScene() {
		return scene;
	}

	public void setScene(short scene) {
		this.scene = scene;
	}

	@Override
	public byte[] getBusiData() {
		WnsLog.i(TAG,
				String.format("[Session No:%d] ", new Object[] { mSessionNO })
						+ String.format("[S:%d] ",
								new Object[] { Integer.valueOf(this
										.getSeqNo()) })
						+ "PUSH-REGISTER buildBusiData,anonyId="
						+ this.anonymousId + ",xiaomiId=" + this.xiaomiId
						+ ",huaweiId=" + this.huaweiId);

		// The device UID is sent twice, as raw bytes and as an ASCII string from Convert; the
		// remaining fixed fields go out as false, zeros and empty strings.
		WnsCmdPushRegisterReq req = new WnsCmdPushRegisterReq(UID, null,
				onoff, false, (short) 0, (short) 0,
				Convert.bytesToASCIIString(this.UID), pushFlag, "", scene, "",
				xiaomiId, huaweiId, oppoId, vivoId);
		byte[] data = WupTool.encodeWup(req);

		// an empty encoding is replaced by a single space byte
		if (data.length == 0) {
			data = new byte[1];
			data[0] = (byte) ' ';
		}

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
						+ "PUSH-REGISTER Request Failed errCode = "
						+ errorCode);
		if (mCallback != null) {
			mCallback.onDataSendFailed(getResponseUin(), errorCode, errorMsg,
					null);
		}
	}

	@Override
	public void requestSuccess(QmfDownstream downstream) {

		// A null downstream, an empty BusiBuff or an undecodable response each return without
		// calling the callback.
		if (downstream == null)
			return;
		byte[] busiBuff = downstream.BusiBuff;

		if (busiBuff == null || busiBuff.length <= 0) {
			return;
		}

		WnsCmdPushRegisterRsp rsp = WupTool.decodeWup(
				WnsCmdPushRegisterRsp.class, busiBuff);
		if (rsp == null) {
			WnsLog.e(TAG, "WnsCmdPushRegisterRsp null");
			return;
		}
        
		if (mCallback != null) {
			// The response UID is passed on, and the has-TLV flag is always false for this
			// request.
			mCallback.onDataSendSuccess(getResponseUin(), 0, rsp.UID, false,
					null);
		}
	}

	public PushRegisterRequest(long uin, boolean onoff, int pushFlag,
			byte[] wxFlag, short scene, String xiaomiId, String huaweiId,
			String oppoId, String vivoId) {
		super(uin);

		this.setCommand(uin == 0x3E7 ? "wns.anony.register" : "wns.push.register");

		// The UID is looked up once, at construction, for the given uin.
		this.UID = TicketDB.getDeviceUID(uin);
		this.onoff = onoff;
		this.pushFlag = pushFlag;
		this.scene = scene;
		this.xiaomiId = xiaomiId;
		this.huaweiId = huaweiId;
		this.oppoId = oppoId;
		this.vivoId = vivoId;

		// TextUtils.isEmpty treats both null and the empty string as missing, so either one
		// triggers the stored-token lookup.
		if(TextUtils.isEmpty(this.oppoId)){
			this.oppoId = PushManager.getPushToken(uin, PushManager.OPPO_PUSH_TOKEN);
		}
		if(TextUtils.isEmpty(this.vivoId)){
			this.vivoId = PushManager.getPushToken(uin, PushManager.VIVO_PUSH_TOKEN);
		}
	}

	private static final String TAG = "PushRegisterRequest";
}
