/*
 * Builds a balance service whose queryTBalance always fails with -1 and "no live server" in this
 * stub; init and lifecycle calls do nothing.
 */
package com.tencent.ilive.minisdk.builder.balance;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.balanceservice_interface.BalanceServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Stand-in for the live SDK's default maker of its balance service (outside SDK, not served): a
 * plain service with no live server behind it.
 */
public class BalanceServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements BalanceServiceInterface {
        @Override
        public void onCreate(Context context) {
        }

        @Override
        public void clearEventOutput() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void init(com.tencent.ilivesdk.balanceservice_interface.BalanceServiceAdapter adapter) {
        }

        @Override
        public void queryTBalance(com.tencent.ilivesdk.balanceservice_interface.QueryTBalanceReq req, QueryTBalanceCallback callback) {
            if (callback != null) {
                callback.onFail(-1, "no live server");
            }
        }
    }
}
