/*
 * Requests an anonymous UID with the "wns.getanonymousuid" command and decrypts the reply with a
 * key agreed via ECDH. getBusiData creates an OpenSSLNative tied to the UIN and sends its public
 * key with the caller's extra bytes. requestSuccess reads the server's public key from the
 * downstream Extra attributes, derives a shared key with that same object, then decrypts and
 * decodes BusiBuff. The callback gets an array of the response extra, the anonymous ID and a
 * B2Ticket. getBusiData must run before requestSuccess.
 */
package com.tencent.wns.data.protocol;

import QMF_SERVICE.WnsCmdGetAnonyUidExtraRsp;

import com.qq.jce.wup.UniAttribute;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdGetAnonymousUidBusiReq;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdGetAnonymousUidBusiRsp;
import com.tencent.wns.openssl.OpenSSLNative;
import com.tencent.wns.util.WupTool;

import oicq.wlogin_sdk.tools.cryptor;

public class GetUidAnonyRequest extends Request {
    private byte[] extra;
    private boolean ecdhFail;
    /**
     * Created in getBusiData and reused in requestSuccess, so the same instance must live from
     * sending until the reply arrives.
     */
    private OpenSSLNative ecdh;

    public GetUidAnonyRequest(long uin, byte[] bArr) {
        super(uin);
        extra = bArr;
        setCommand("wns.getanonymousuid");
    }

    @Override
    public byte[] getBusiData() {
        byte[] keyData;
        byte ecdhFailFlag;

        ecdh = new OpenSSLNative();
        keyData = ecdh.generatePubKeyPro(String.valueOf(getUIN()));
        // 1 tells the server that no public key could be generated
        ecdhFailFlag = (byte) ((keyData == null || keyData.length <= 0) ? 1 : 0);

        // Remembered so requestSuccess decodes BusiBuff without decrypting when no key was sent.
        ecdhFail = ecdhFailFlag != 0;
        return WupTool.encodeWup(new WnsCmdGetAnonymousUidBusiReq(keyData, extra, ecdhFailFlag));
    }

    @Override
    public void requestSuccess(QmfDownstream qmfDownstream) {
        byte[] sharedKey;
        WnsCmdGetAnonymousUidBusiRsp busiRsp;
        UniAttribute uniAttribute;
        byte[] clear;

        if (qmfDownstream == null) {
            return;
        }
        clear = qmfDownstream.BusiBuff;
        if (clear != null && clear.length > 0) {
            uniAttribute = new UniAttribute();
            uniAttribute.h("utf-8");
            uniAttribute.b(qmfDownstream.Extra);
            byte[] serverPubKey = null;
            // The server's public key travels in the Extra attributes under the service command
            // name, not in BusiBuff.
            WnsCmdGetAnonyUidExtraRsp extraRsp = (WnsCmdGetAnonyUidExtraRsp) uniAttribute.j(qmfDownstream.ServiceCmd);
            if (extraRsp != null) {
                serverPubKey = extraRsp.public_serverkey;
            }

            sharedKey = null;
            if (serverPubKey != null) {
                sharedKey = this.ecdh.generatePriKeyPro(serverPubKey, String.valueOf(getUIN()));
            }

            // Decoding goes ahead either when no key was sent, leaving the body plain, or when a
            // shared key was derived; otherwise the request fails with 601.
            if (ecdhFail || sharedKey != null) {
                clear = qmfDownstream.BusiBuff;
                if (!ecdhFail) {
                    clear = cryptor.decrypt(clear, 0, clear.length, sharedKey);
                }
                if (clear == null) {
                    requestFailed(601, "ecdh decrypt failed");
                } else {
                    busiRsp = WupTool.decodeWup(WnsCmdGetAnonymousUidBusiRsp.class, clear);
                    if (busiRsp == null) {
                        requestFailed(601, "decode rsp is null");
                    } else if (busiRsp.secret_key == null) {
                        // Without secret_key no B2Ticket can be built, so the reply fails with
                        // 526.
                        requestFailed(526, "服务器回应错误");
                    } else {
                        if (mCallback != null) {
                            mCallback.onDataSendSuccess(
                                    this.getResponseUin(), 0,
                                    new Object[]{
                                            busiRsp.extra,
                                            busiRsp.anonymousId,
                                            new B2Ticket(qmfDownstream.Uin, busiRsp.secret_key.B2, busiRsp.secret_key.GTKEY_B2, busiRsp.secret_key.UID),
                                    },
                                    mHasTlv, null);
                        }
                    }
                }
            } else {
                requestFailed(601, "no pub key return from svr  or ecdh failed");
            }

        }
        // Recorded for every non-null downstream, even on paths above that have already called
        // requestFailed.
        statistic(getCommand(), qmfDownstream, "protocol = " + getProtocol());

    }

}
