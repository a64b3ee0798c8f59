package com.tencent.ilivesdk.balanceservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's balance service type (outside SDK, not served): set up with its host
 * adapter, it asks for the viewer's balance and answers the callback.
 */
public interface BalanceServiceInterface extends ServiceBaseInterface {
    void init(BalanceServiceAdapter adapter);

    void queryTBalance(QueryTBalanceReq req, QueryTBalanceCallback callback);

    interface QueryTBalanceCallback {
        void onFail(int code, String msg);

        void onGetBalance(QueryTBalanceRsp rsp);
    }
}
