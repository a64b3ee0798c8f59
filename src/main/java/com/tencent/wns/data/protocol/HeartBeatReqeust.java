/*
 * Builds the periodic heartbeat request, which also fetches configuration and can bring back
 * pushes and a reconnect order. The constructor picks the anonymous or normal command by UIN and
 * reads the device UID once. buildExtraData attaches a config request whose cookies depend on the
 * scene, and getBusiData encodes the UID, last push time and connection info. requestSuccess hands
 * any business body to BusinessPush, decodes the config reply from the Extra attributes, reports
 * it with code 548 and may ask SessionManager to reconnect. It then reports plain success with
 * code 0, so one reply can trigger two callbacks.
 */
package com.tencent.wns.data.protocol;

import QMF_PROTOCAL.mobile_get_config_req;
import QMF_PROTOCAL.mobile_get_config_rsp;

import com.qq.jce.wup.UniAttribute;
import com.tencent.base.data.Convert;
import com.tencent.base.util.Utils;
import com.tencent.wns.access.AccessCollector;
import com.tencent.wns.account.TicketDB;
import com.tencent.wns.config.ConfigManager;
import com.tencent.wns.config.Operator;
import com.tencent.wns.data.push.BusinessPush;
import com.tencent.wns.data.push.PushFilter;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_SERVICE.SdkConnMgrInfo;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdHeartBeat;
import com.tencent.wns.session.SessionManager;
import com.tencent.wns.util.WupTool;
import com.tencent.wns.util.compress.CompressionFactory;
import com.tencent.wns.util.compress.ICompression;

public class HeartBeatReqeust extends Request {
	private static final String TAG = "HeartBeatReqeust";
	/**
	 * Device UID read at construction; public, so it can be replaced before encoding.
	 */
	public byte[] UID = null;
	private byte ipPrinciple = 4;
	private byte apnType = Operator.Unknown.operatorCode();
	private byte isBackground = 0;
	private boolean isShamHeartBeat = false;
	private byte mScene;

	private static final int NEEDRECONNECT = 1;

	public HeartBeatReqeust(long uin, byte ipPrinciple, byte apnType, byte isBackground, boolean isShamHeartBeat, byte scene) {
		super(uin);
		// UIN 999 selects the "wns.anony.heartbeat" command and every other UIN "wns.heartbeat".
		setCommand(uin == 999L ? "wns.anony.heartbeat" : "wns.heartbeat");
		UID = TicketDB.getDeviceUID(uin);
		this.ipPrinciple = ipPrinciple;
		this.apnType = apnType;
		this.isBackground = isBackground;
		this.isShamHeartBeat = isShamHeartBeat;
		this.mScene = scene;
	}

	@Override
	public void buildExtraData(UniAttribute attribute) {
		int cookiesSceneFlag = ConfigManager.getInstance().getConfigCookiesSceneFlag();
		String configCookies = null;
		// Scenes 1 to 5 check masks 1, 2, 4, 8 and 16 of the cookies scene flag, and cookies are
		// sent only when that mask is absent; other scenes always send them. For example, with
		// flag 6, scene 2 sends none while scene 1 sends the cookies.
		switch (mScene) {
			default:
				configCookies = ConfigManager.getInstance().getConfigCookies();
				break;
			case 1:
				if (!Utils.Bit.has(cookiesSceneFlag, 1)) {
					configCookies = ConfigManager.getInstance().getConfigCookies();
				}
				break;
			case 2:
				if (!Utils.Bit.has(cookiesSceneFlag, 2)) {
					configCookies = ConfigManager.getInstance().getConfigCookies();
				}
				break;
			case 3:
				if (!Utils.Bit.has(cookiesSceneFlag, 4)) {
					configCookies = ConfigManager.getInstance().getConfigCookies();
				}
				break;
			case 4:
				if (!Utils.Bit.has(cookiesSceneFlag, 8)) {
					configCookies = ConfigManager.getInstance().getConfigCookies();
				}
				break;
			case 5:
				if (!Utils.Bit.has(cookiesSceneFlag, 16)) {
					configCookies = ConfigManager.getInstance().getConfigCookies();
				}
				break;
		}
		// configCookies may still be null here, and the config request then goes out without
		// cookies.
		attribute.f("conf_info_req", new mobile_get_config_req(Request.getAppID(), mScene, configCookies));
	}

	@Override
	public byte[] getBusiData() {
		WnsLog.i(TAG, String.format("[Session No:%d] ", mSessionNO) + String.format("[S:%d] ", getSeqNo()) + "getBusiData UID = " + Convert.bytesToASCIIString(UID) + ",anonyId=" + anonymousId);
		// The push time is looked up by the UIN concatenated with BusinessPush.WNS_SHARE, then
		// cast to int for the message.
		long filePushTime = PushFilter.getInstance().getPushTime(getUIN() + BusinessPush.WNS_SHARE);
		return WupTool.encodeWup(new WnsCmdHeartBeat(UID, (int) filePushTime, new SdkConnMgrInfo(ipPrinciple, apnType, isBackground), Convert.bytesToASCIIString(UID), (byte) (isShamHeartBeat ? 1 : 0), mScene));
	}

	@Override
	public void requestFailed(int errCode, String errMsg) {
		WnsLog.e(TAG, String.format("[Session No:%d] ", mSessionNO) + String.format("[S:%d] ", getSeqNo()) + "HeartBeatReqeust Failed errCode = " + errCode);
		// Error 526 records WupTool's last error and makes the collector deliver and flush at
		// once; other codes record only the protocol.
		if (errCode == 526) {
			statistic("wns.internal.heartbeat", errCode, WupTool.getLastError());
			AccessCollector.getInstance().forceDeliver();
			AccessCollector.getInstance().flush();
		} else {
			statistic("wns.internal.heartbeat", errCode, "protocol = " + getProtocol());
		}
		if (mCallback != null) {
			mCallback.onDataSendFailed(getResponseUin(), errCode, errMsg, null);
		}
	}

	@Override
	public void requestSuccess(QmfDownstream rsp) {
		UniAttribute attribute;
		int mScene;
		byte[] buff;
		if (rsp == null) {
			return;
		}

		buff = rsp.BusiBuff;
		if (buff != null && buff.length > 0) {
			// A business body is treated as a push, but only while a callback is set.
			if (mCallback != null) {
				WnsLog.i(TAG, "heartbeat rsp has push");
				BusinessPush.Instance().handlePush(rsp);
			}
		}

		buff = rsp.Extra;
		if (buff != null && buff.length > 0) {
			attribute = new UniAttribute();
			attribute.b(rsp.Extra);
			boolean boolConfRspLen = attribute.i("conf_info_rsp_len");
			mobile_get_config_rsp config_rsp = null;
			// When conf_info_rsp_len is present, a non-zero value means conf_info_rsp holds zip
			// data to decompress before decoding, and zero means it is decoded as is. Without that
			// key, conf_info_rsp is read as an already built object.
			if (boolConfRspLen) {
				int confRspLen = ((Integer) attribute.j("conf_info_rsp_len")).intValue();
				byte[] confRspBuf = (byte[]) attribute.j("conf_info_rsp");
				if (confRspLen != 0) {
					ICompression mCompression = CompressionFactory.createCompression(CompressionFactory.METHOD.ZIP);
					if (mCompression != null) {
						config_rsp = WupTool.decodeWup(mobile_get_config_rsp.class, mCompression.decompress(confRspBuf));
					}
				} else {
					config_rsp = WupTool.decodeWup(mobile_get_config_rsp.class, confRspBuf);
				}
			} else {
				config_rsp = (mobile_get_config_rsp) attribute.j("conf_info_rsp");
			}
			if (config_rsp != null && mCallback != null) {
				mCallback.onDataSendSuccess(getResponseUin(), 548, config_rsp, false, null);
			}
			if (attribute.i("reconnect")) {
				// This local mScene holds the reconnect flag from the reply, not the scene field,
				// and is 0 when the flag is missing.
				mScene = ((Integer) attribute.j("reconnect")).intValue();
			} else {
				mScene = 0;
			}
			WnsLog.w(TAG, "get extra reconnect_flag = " + mScene);
			// Only flag value 1 triggers a reconnect for this UIN.
			if (NEEDRECONNECT == mScene) {
				SessionManager.Instance().heartbeatReconnect(getUIN());
			}
		}
		statistic("wns.internal.heartbeat", rsp, "protocol = " + getProtocol());
		if (mCallback != null) {
			// Sent for every non-null reply, after any config callback above.
			mCallback.onDataSendSuccess(getResponseUin(), 0, null, false, null);
		}
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(" seqNO = ").append(getSeqNo());
		buffer.append(" command = ").append(getCommand());
		buffer.append(" isShamHeartBeat = ").append(isShamHeartBeat);
		buffer.append(" anonyId=").append(anonymousId);
		return buffer.toString();
	}
}
