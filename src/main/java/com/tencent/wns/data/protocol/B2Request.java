/*
 * Sends the "wns.login" command to exchange a UID for a B2 ticket. getBusiData encodes a
 * WnsCmdLoginReq from the UID. requestSuccess decodes a WnsCmdLoginRsp and gives the callback a
 * B2Ticket built from the downstream Uin and the response's B2, GTKEY_B2 and UID. Empty or
 * undecodable bodies go through requestFailed, which notifies the callback and records a
 * "wns.internal.login.b2" statistic.
 */
package com.tencent.wns.data.protocol;

import com.tencent.base.data.Convert;
import com.tencent.wns.access.AccessCollector;
import com.tencent.wns.account.TicketDB;
import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdLoginReq;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdLoginRsp;
import com.tencent.wns.util.WupTool;
import com.tencent.wns.util.crypt.Cryptor;
import com.tencent.wns.util.crypt.EmptyCryptor;
import com.tencent.wns.util.crypt.WNSCryptor;

public class B2Request extends Request {
    private static final String TAG = "B2Request";
    /**
     * The constructor leaves this null and getBusiData reads it when the body is built, so set it
     * first through setUID or the field.
     */
    public byte[] UID;

    public B2Request(long j) {
        super(j);
        this.UID = null;
        setCommand("wns.login");
        WnsLog.i(TAG, "B2Request init");
    }

    @Override
    public byte[] getBusiData() {
        WnsLog.i(TAG, "B2Request getBusiData");
        // The UID is sent twice, as raw bytes and as an ASCII string from Convert; the other two
        // fields are fixed at null and 0.
        return WupTool.encodeWup(new WnsCmdLoginReq(this.UID, null, 0, Convert.bytesToASCIIString(this.UID)));
    }

    @Override
    public void requestFailed(int i, String str) {
        WnsLog.e(TAG, String.format("[Session No:%d] ", new Object[]{Integer.valueOf(this.mSessionNO)}) + String.format("[S:%d] ", new Object[]{Integer.valueOf(getSeqNo())}) + ("B2Request failed errCode = " + i));
        if (this.mCallback != null) {
            this.mCallback.onDataSendFailed(getResponseUin(), i, str, null);
        }
        statistic("wns.internal.login.b2", i, "protocol = " + getProtocol());
    }

    @Override
    public void requestSuccess(QmfDownstream qmfDownstream) {
        // A null downstream does nothing at all: no callback and no statistic.
        if (qmfDownstream != null) {
            byte[] bArr = qmfDownstream.BusiBuff;
            if (bArr != null && bArr.length > 0) {
                WnsCmdLoginRsp wnsCmdLoginRsp = WupTool.decodeWup(WnsCmdLoginRsp.class, bArr);
                // A body that fails to decode is reported as failure 539, the same as an empty body.
                if (wnsCmdLoginRsp == null) {
                    WnsLog.e(TAG, "WnsCmdLoginRsp null");
                    requestFailed(539, com.tencent.wns.data.Error.getErrorMessage(539));
                    return;
                }
                if (this.mCallback != null) {
                    this.mCallback.onDataSendSuccess(getResponseUin(), 0, new B2Ticket(qmfDownstream.Uin, wnsCmdLoginRsp.B2, wnsCmdLoginRsp.GTKEY_B2, wnsCmdLoginRsp.UID), mHasTlv, null);
                }
                statistic("wns.internal.login.b2", qmfDownstream, "protocol = " + getProtocol());
                // Only the success path forces the access collector to deliver and flush;
                // requestFailed does not.
                AccessCollector.getInstance().forceDeliver();
                AccessCollector.getInstance().flush();
            } else {
                requestFailed(539, com.tencent.wns.data.Error.getErrorMessage(539));
            }
        }
    }

    public void setUID(byte[] bArr) {
        this.UID = bArr;
    }

    public byte[] getUID() {
        return this.UID;
    }

    @Override
    public Cryptor getCryptor() {
        A2Ticket localA2Ticket = TicketDB.getLocalA2Ticket(getUIN());
        // The looked-up ticket is also stored in a2ticket, so each call refreshes that field.
        this.a2ticket = localA2Ticket;
        if (localA2Ticket != null) {
            byte[] stKey = this.a2ticket.getStKey();
            if (stKey != null) {
                // A WNSCryptor with mode 3 is used only when an A2 ticket with a non-null stKey
                // exists; a missing ticket and a missing key both fall back to EmptyCryptor.
                return new WNSCryptor((byte) 3, stKey);
            }
            return new EmptyCryptor();
        }
        return new EmptyCryptor();
    }
}
