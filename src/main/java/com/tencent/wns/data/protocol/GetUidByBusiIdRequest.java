/*
 * Builds the "wns.getuid" request that exchanges a login code for a user identity, and turns the
 * reply into a ConcreteOAuthClient for the send callback. The constructor fixes the type, code and
 * extra bytes that getBusiData encodes with WupTool. getCryptor picks the key from the login type,
 * using locally stored A2 or B2 records. requestSuccess decodes the reply, packs identity, tokens,
 * optional B2 keys and user info, and reports them, while requestFailed reports errors. Both
 * outcomes feed statistic.
 */
package com.tencent.wns.data.protocol;

import android.text.TextUtils;

import com.tencent.wns.access.AccessCollector;
import com.tencent.wns.account.TicketDB;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.data.UserId;
import com.tencent.wns.data.UserInfoObj;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_SERVICE.UserInfo;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdGetUidByBusiIdReq;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdGetUidByBusiIdRsp;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdLoginRsp;
import com.tencent.wns.oauth.ConcreteOAuthClient;
import com.tencent.wns.oauth.OAuthToken;
import com.tencent.wns.util.WupTool;
import com.tencent.wns.util.crypt.Cryptor;
import com.tencent.wns.util.crypt.EmptyCryptor;
import com.tencent.wns.util.crypt.WNSCryptor;

public class GetUidByBusiIdRequest extends Request {
	private static final String TAG = "GetUidByBusiIdRequest";

	public static final int TYPE_OAUTH_WECHAT = 0;
	public static final int TYPE_OAUTH_QQ = 1;
	public static final int TYPE_OAUTH_BUSI = 5;

	private int type;
	private String code;
	private byte[] extra;

	public GetUidByBusiIdRequest(int type, long uin, int loginType) {
		// Convenience form with no code and no extra bytes, so the encoded request carries only
		// the type; the uin goes in as the gid.
		this(type, null, uin, loginType, null);
	}

	public GetUidByBusiIdRequest(int type, String code, long gid, int loginType, byte[] extra) {
		super(gid);
		setCommand("wns.getuid");
		this.type = type;
		this.code = code;
		setLoginType(loginType);
		this.extra = extra;
	}

	@Override
	public byte[] getBusiData() {
		WnsLog.i(TAG, "GetUidByBusiIdRequest getBusiData,  code=" + code + ", type=" + type);
		return WupTool.encodeWup(new WnsCmdGetUidByBusiIdReq(type, code, extra));
	}

	@Override
	public Cryptor getCryptor() {
		// Login types 0 and 4 use the stored A2 stKey with WNSCryptor mode 3, and types 1 and 3
		// use the stored B2 GtKey with mode 1. A missing record, a missing key or any other type
		// falls back to EmptyCryptor. For example, type 3 with no B2 record for this UIN gives
		// EmptyCryptor.
		Cryptor cryptor = null;
		switch (getLoginType()) {
			case 0:
			case 4:
				// Assigns the a2ticket field, which is not declared in this class, as a side
				// effect, so it holds the result of this lookup.
				a2ticket = TicketDB.getLocalA2Ticket(getUIN());
				if (a2ticket != null) {
					if (a2ticket.getStKey() != null) {
						cryptor = new WNSCryptor((byte) 3, a2ticket.getStKey());
					} else {
						cryptor = new EmptyCryptor();
					}
				} else {
					cryptor = new EmptyCryptor();
				}
				break;
			case 1:
			case 3:
				// Likewise stores the looked-up B2 record in the b2ticket field, which is not
				// declared in this class.
				b2ticket = TicketDB.getLocalB2Ticket(getUIN());
				if (b2ticket != null) {
					if (b2ticket.getB2Gt() != null) {
						cryptor = new WNSCryptor((byte) 1, b2ticket.getB2Gt());
					} else {
						cryptor = new EmptyCryptor();
					}
				} else {
					cryptor = new EmptyCryptor();
				}
				break;
			default:
				cryptor = new EmptyCryptor();
				break;
		}
		return cryptor;
	}

	@Override
	public void requestFailed(int errCode, String errMsg) {
		WnsLog.e(TAG, String.format("[S:%d] ", getSeqNo()) + "GetUidByBusiIdRequest failed errCode = " + errCode + ", errMsg=" + errMsg);
		if (mCallback != null) {
			mCallback.onDataSendFailed(getResponseUin(), errCode, errMsg, null);
		}
		statistic(getCommand(), errCode, "protocol = " + getProtocol());
	}

	@Override
	public void requestSuccess(QmfDownstream rsp) {
		byte[] buff;
		if (rsp == null) {
			// A null reply produces neither a callback nor a statistic.
			return;
		}
		buff = rsp.BusiBuff;
		if (buff != null && buff.length > 0) {
			WnsCmdGetUidByBusiIdRsp wnsCmdGetGidByBusiIdRsp = WupTool.decodeWup(WnsCmdGetUidByBusiIdRsp.class, buff);
			if (wnsCmdGetGidByBusiIdRsp == null) {
				WnsLog.e(TAG, "WnsCmdGetGidByBusiIdRsp null");
				// An undecodable body is reported through requestFailed, and the return skips the
				// success statistic and flush below.
				requestFailed(585, com.tencent.wns.data.Error.getErrorMessage(585));
				return;
			}
			if (mCallback != null) {
				WnsLog.i(TAG, "code=" + code + ",rsp.gid=" + wnsCmdGetGidByBusiIdRsp.uid + ", rsp.openid=" + wnsCmdGetGidByBusiIdRsp.openid + ", rsp.expire_time=" + wnsCmdGetGidByBusiIdRsp.expire_time + ", rsp.isRegister=" + wnsCmdGetGidByBusiIdRsp.isRegister);
				// An empty uid becomes numeric 0. Both token lifetimes are multiplied by 1000 as
				// long, so 7200 becomes 7200000. isRegister counts as registered only when it
				// equals 1.
				ConcreteOAuthClient out = new ConcreteOAuthClient(wnsCmdGetGidByBusiIdRsp.openid, new UserId(wnsCmdGetGidByBusiIdRsp.uid, !TextUtils.isEmpty(wnsCmdGetGidByBusiIdRsp.uid) ? Long.valueOf(wnsCmdGetGidByBusiIdRsp.uid) : 0),
						new OAuthToken(wnsCmdGetGidByBusiIdRsp.accesstoken, wnsCmdGetGidByBusiIdRsp.accesstoken_expire * 1000L), new OAuthToken(wnsCmdGetGidByBusiIdRsp.refreshtoken, wnsCmdGetGidByBusiIdRsp.expire_time * 1000L), wnsCmdGetGidByBusiIdRsp.isRegister == 1);
				WnsCmdLoginRsp wnsCmdLoginRsp = wnsCmdGetGidByBusiIdRsp.secret_key;
				if (wnsCmdLoginRsp != null) {
					B2Ticket b2Ticket = new B2Ticket();
					b2Ticket.setB2(wnsCmdLoginRsp.getB2());
					b2Ticket.setB2Gt(wnsCmdLoginRsp.getGTKEY_B2());
					b2Ticket.setUid(wnsCmdLoginRsp.getUID());
					b2Ticket.setUin(getResponseUin());
					// A secret_key without both B2 and its GtKey is treated as failure rather than
					// passing on a partial record. Without any secret_key, no "b2ticket" extra is
					// added.
					if (b2Ticket.getB2() != null && b2Ticket.getB2Gt() != null) {
						out.addExtra("b2ticket", b2Ticket);
					} else {
						requestFailed(585, com.tencent.wns.data.Error.getErrorMessage(585));
						return;
					}
				}
				UserInfo userInfo = wnsCmdGetGidByBusiIdRsp.stUserInfo;
				if (userInfo != null) {
					UserInfoObj userInfoObj = new UserInfoObj();
					userInfoObj.setCity(userInfo.city);
					userInfoObj.setClosed(userInfo.isClosed == 1);
					userInfoObj.setCountry(userInfo.country);
					userInfoObj.setGender(userInfo.sex);
					userInfoObj.setLogo(userInfo.logo);
					userInfoObj.setNickName(userInfo.nickname);
					userInfoObj.setProvince(userInfo.province);
					out.userInfo = userInfoObj;
				}
				if (wnsCmdGetGidByBusiIdRsp.extra != null) {
					out.addExtra("extraBusiBuff", wnsCmdGetGidByBusiIdRsp.extra);
				}
				// BizCode is always attached, even when no extra buffer came back.
				out.addExtra("extraBusiCode", rsp.BizCode);
				mCallback.onDataSendSuccess(getResponseUin(), 0, out, mHasTlv, null);
			}
		}
		// Also reached when BusiBuff is empty or no callback is set, so those replies are still
		// counted and the collector is still delivered and flushed.
		statistic(getCommand(), rsp, "protocol = " + getProtocol());
		AccessCollector.getInstance().forceDeliver();
		AccessCollector.getInstance().flush();
	}
}
