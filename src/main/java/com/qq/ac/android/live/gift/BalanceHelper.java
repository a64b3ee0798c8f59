package com.qq.ac.android.live.gift;

import com.qq.ac.android.live.balance.bean.QueryBalanceInfo;
import com.tencent.ilivesdk.balanceservice_interface.BalanceServiceInterface;
import com.tencent.ilivesdk.balanceservice_interface.QueryTBalanceReq;
import com.tencent.ilivesdk.balanceservice_interface.QueryTBalanceRsp;
import com.tencent.livesdk.servicefactory.ServiceAccessor;

/**
 * The viewer's last known coin and stone balances, shared by the gift panel and the reward dialog.
 * requestBalance asks the room's balance service and keeps its answer (the balance and the extra
 * balance, which is the stone balance).
 */
public final class BalanceHelper {
    public static final BalanceHelper instance = new BalanceHelper();

    private static long balance;
    private static long stoneBalance;

    private BalanceHelper() {
    }

    public static long getBalance() {
        return balance;
    }

    public static long getStoneBalance() {
        return stoneBalance;
    }

    public static void setBalance(long balance, long stoneBalance) {
        BalanceHelper.balance = balance;
        BalanceHelper.stoneBalance = stoneBalance;
    }

    public void requestBalance(ServiceAccessor accessor) {
        BalanceServiceInterface service = accessor.getService(BalanceServiceInterface.class);
        if (service == null) {
            return;
        }
        service.queryTBalance(new QueryTBalanceReq(), new BalanceServiceInterface.QueryTBalanceCallback() {
            @Override
            public void onFail(int code, String msg) {
            }

            @Override
            public void onGetBalance(QueryTBalanceRsp rsp) {
                if (rsp instanceof QueryBalanceInfo) {
                    QueryBalanceInfo info = (QueryBalanceInfo) rsp;
                    setBalance(info.balance, info.extraBalance);
                }
            }
        });
    }
}
