/*
 * Answers balance queries over the SDK channel: queryTBalance sends an empty GetBalanceReq as a CS
 * task and handleBalanceResponse decodes the reply. init must supply the adapter first, since both
 * the channel and the logger come from it.
 */
package com.qq.ac.android.live.balance;

import android.content.Context;

import com.google.protobuf.nano.MessageNano;
import com.qq.ac.android.live.balance.bean.QueryBalanceInfo;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.CsTask;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.balanceservice_interface.BalanceServiceAdapter;
import com.tencent.ilivesdk.balanceservice_interface.BalanceServiceInterface;
import com.tencent.ilivesdk.balanceservice_interface.QueryTBalanceReq;
import com.tencent.protobuf.getBalanceSvr.nano.GetBalanceReq;
import com.tencent.protobuf.getBalanceSvr.nano.GetBalanceRsp;

import java.io.IOException;

public final class BalanceService implements BalanceServiceInterface {
    /**
     * Null until init; while null, queryTBalance does nothing and decode errors go unlogged.
     */
    public BalanceServiceAdapter adapter;

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void init(BalanceServiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void clearEventOutput() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void queryTBalance(QueryTBalanceReq queryTBalanceReq, QueryTBalanceCallback queryTBalanceCallback) {
        final GetBalanceReq req = new GetBalanceReq();
        BalanceServiceAdapter adapter = this.adapter;
        ChannelInterface channel = adapter == null ? null : adapter.getChannel();
        if (channel == null) {
            return;
        } else {
            ChannelInterface ch = channel;
            CsTask csTask = ch.createCsTask();
            if (csTask == null) {
                return;
            } else {
                // The task uses command 1537 with sub-command 1; the reply arrives in onRecv
                // below.
                CsTask task = csTask.cmd(1537, 1);
                if (task == null) {
                    return;
                } else {
                    CsTask csTask2 = task.callback(new ChannelCallback() {
                        @Override
                        public void onError(boolean isTimeout, int errorCode, String msg) {
                            if (queryTBalanceCallback != null) {
                                queryTBalanceCallback.onFail(errorCode, msg);
                            }
                        }

                        @Override
                        public void onRecv(byte[] msg) {
                            handleBalanceResponse(msg, queryTBalanceCallback);
                        }
                    });
                    if (csTask2 == null) {
                        return;
                    } else {
                        csTask2.send(MessageNano.toByteArray(req));
                    }
                }
            }
        }
    }

    /**
     * A nonzero result is reported through onFail with the server's message, while zero is
     * converted to QueryBalanceInfo. A body that fails to parse is only logged, so in that case
     * the callback gets no answer.
     */
    public final void handleBalanceResponse(byte[] data, QueryTBalanceCallback callback) {
        try {
            final GetBalanceRsp rsp = GetBalanceRsp.parseFrom(data);
            if (rsp.result != 0) {
                if (callback != null) {
                    callback.onFail(rsp.result, rsp.errMsg);
                }
                return;
            }
            final QueryBalanceInfo info = QueryBalanceInfo.companion.fromRsp(rsp);
            if (callback != null) {
                callback.onGetBalance(info);
            }
        } catch (IOException e) {
            BalanceServiceAdapter adapter = this.adapter;
            if (adapter != null) {
                LogInterface logger = adapter.getLogger();
                if (logger != null) {
                    logger.printStackTrace(e);
                }
            }
        }
    }
}
