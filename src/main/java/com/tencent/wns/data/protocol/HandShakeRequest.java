/*
 * Sends the "wns.handshake" request, which tells the server the connection's IP preference,
 * operator code and background state and asks whether to redirect. No encryption is applied. The
 * callback hears of success as soon as a reply arrives, before its body is inspected. The body is
 * decoded only to record, under "wns.internal.handshake", the first redirect address or "no need
 * redirect". Failures go to the callback and are counted under the same name.
 */
package com.tencent.wns.data.protocol;

import com.qq.jce.wup.UniAttribute;
import com.tencent.base.data.Convert;
import com.tencent.wns.access.AccessCollector;
import com.tencent.wns.config.Operator;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_SERVICE.SdkConnMgrInfo;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdHandShakeReq;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdHandShakeRsp;
import com.tencent.wns.jce.QMF_SERVICE.WnsIpInfo;
import com.tencent.wns.util.WupTool;
import com.tencent.wns.util.crypt.Cryptor;
import com.tencent.wns.util.crypt.EmptyCryptor;

public class HandShakeRequest extends Request {
	private static final String TAG = "HandShakeRequest";

	/**
	 * Encoded as 1 or 0 in the request; public, so callers can read it after construction.
	 */
	public boolean needRedirect = false;
	private byte ipPrinciple = 4;
	private byte apnType = Operator.Unknown.operatorCode();
	private byte isBackground = 0;

	public HandShakeRequest(long gid, boolean needRedirect, OnDataSendListener callback, byte ipPrinciple, byte apnType, byte isBackground) {
		super(gid);
		setCommand("wns.handshake");
		this.setCallback(callback);
		this.needRedirect = needRedirect;
		this.ipPrinciple = ipPrinciple;
		this.apnType = apnType;
		this.isBackground = isBackground;
	}

	@Override
	public void buildExtraData(UniAttribute attribute) {
		// Added to the extra attributes of every handshake with value 0.
		attribute.f("redirect_ignore", 0);
	}

	@Override
	public byte[] getBusiData() {
		WnsLog.i(TAG, String.format("[Session No:%d] ", mSessionNO) + String.format("[S:%d] ", getSeqNo()) + "getBusiData needRedirect = " + needRedirect + ",ipPrinciple = " + ipPrinciple + ",apnType =" + apnType + ",isBackground = " + isBackground);
		return WupTool.encodeWup(new WnsCmdHandShakeReq(needRedirect ? 1 : 0, new SdkConnMgrInfo(ipPrinciple, apnType, isBackground)));
	}

	@Override
	public Cryptor getCryptor() {
		// Handshakes go out with EmptyCryptor whatever the login state.
		return new EmptyCryptor();
	}

	@Override
	public void requestFailed(int errCode, String errMsg) {
		WnsLog.e(TAG, String.format("[Session No:%d] ", mSessionNO) + String.format("[S:%d] ", getSeqNo()) + "HandShakeRequest Failed errCode = " + errCode);
		if (mCallback != null) {
			mCallback.onDataSendFailed(getResponseUin(), errCode, errMsg, null);
		}
		// For error 526, the recorded message also carries WupTool's last error, and the collector
		// is made to deliver and flush at once.
		if (errCode == 526) {
			statistic("wns.internal.handshake", errCode, "no need redirect current errMessage = " + WupTool.getLastError());
			AccessCollector.getInstance().forceDeliver();
			AccessCollector.getInstance().flush();
		} else {
			statistic("wns.internal.handshake", errCode, "no need redirect");
		}
	}

	@Override
	public void requestSuccess(QmfDownstream rsp) {
		byte[] buff;
		if (rsp == null) {
			return;
		}

		if (mCallback != null) {
			// Passes the raw QmfDownstream unchanged. Because this fires before the body is
			// checked, a reply with an undecodable body still counts as success.
			mCallback.onDataSendSuccess(getResponseUin(), 0, rsp, false, null);
		}

		buff = rsp.BusiBuff;
		if (buff != null && buff.length > 0) {
			WnsCmdHandShakeRsp wnsCmdHandShakeRsp = WupTool.decodeWup(WnsCmdHandShakeRsp.class, buff);
			if (wnsCmdHandShakeRsp != null) {
				// Only the first redirect entry is logged; info.ip is an int turned into bytes and
				// then into dotted IPv4 text.
				if (wnsCmdHandShakeRsp.redirect != null && wnsCmdHandShakeRsp.redirect.size() > 0) {
					WnsIpInfo info = wnsCmdHandShakeRsp.redirect.get(0);
					statistic("wns.internal.handshake", rsp, "need redirect ip = " + Convert.IPv4ToStr(Convert.intToBytes(info.ip)) + ",port = " + info.port);
				} else {
					statistic("wns.internal.handshake", rsp, "no need redirect");
				}
			} else {
				statistic("wns.internal.handshake", rsp, "no need redirect");
			}
		} else {
			statistic("wns.internal.handshake", rsp, "no need redirect");
		}
	}
}
