/*
 * Builds a balance query result from a GetBalanceRsp protobuf reply. The main balance is copied
 * straight across, and the extra balance is read from whichever trans message has type 1005. The
 * static companion is created once in the static block and holds the factory method and the
 * message type.
 */
package com.qq.ac.android.live.balance.bean;

import com.tencent.ilivesdk.balanceservice_interface.QueryTBalanceRsp;
import com.tencent.protobuf.getBalanceSvr.nano.GetBalanceRsp;
import com.tencent.protobuf.getBalanceSvr.nano.TransMsg;

import kotlin.text.Charsets;

public final class QueryBalanceInfo extends QueryTBalanceRsp {

    public static final Companion companion;

    /**
     * Marks the trans message that holds the extra balance; fromRsp compares each entry's msgType
     * against this value.
     */
    public static final int balanceMsgType = 1005;

    public long balance;

    public long extraBalance;

    public static final int getBalanceMsgType() {
        return balanceMsgType;
    }

    public final long getBalance() {
        return this.balance;
    }

    public final long getExtraBalance() {
        return this.extraBalance;
    }

    public final void setBalance(long balance) {
        this.balance = balance;
    }

    public final void setExtraBalance(long extraBalance) {
        this.extraBalance = extraBalance;
    }

    public static final class Companion {

        private Companion() {
        }

        public final int getMsgType() {
            return QueryBalanceInfo.getBalanceMsgType();
        }

        public final QueryBalanceInfo fromRsp(GetBalanceRsp getBalanceRsp) {
            QueryBalanceInfo queryBalanceInfo = new QueryBalanceInfo();
            queryBalanceInfo.setBalance(getBalanceRsp.balance);
            // Every entry is scanned. If several have type 1005, the last one that parses wins. If
            // none matches, the extra balance stays 0.
            for (TransMsg transMsg : getBalanceRsp.multiTransMsg) {
                try {
                    // The extra balance arrives as a decimal string in the matching trans message
                    if (transMsg.msgType == QueryBalanceInfo.companion.getMsgType()) {
                        byte[] bytes = transMsg.msgData;
                        queryBalanceInfo.setExtraBalance(Long.parseLong(new String(bytes, Charsets.UTF_8)));
                    }
                } catch (Exception e) {
                    // A malformed payload only prints a stack trace and leaves extraBalance at its
                    // previous value, so one bad entry does not stop the scan.
                    e.printStackTrace();
                }
            }
            return queryBalanceInfo;
        }
    }

    static {
        Companion companionInstance = new Companion();
        companion = companionInstance;
    }
}
