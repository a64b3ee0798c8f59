/*
 * Forwards a payment result code to a callback, using 2 when no response arrives. A need-login
 * signal opens the login screen over the current activity and leaves the callback uncalled.
 */
package com.qq.ac.android.app;

import com.qq.ac.android.bean.MidasPayResponse;
import com.qq.ac.android.core.callback.IPayCallback;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.manager.ActivitiesManager;

import kotlin.jvm.functions.Function1;

public final class LiveDependenceImpl$recharge$1 implements IPayCallback {
    @Override
    public void MidasPayNeedLogin() {
        UIHelper.startLoginActivity(ActivitiesManager.getCurrentActivity());
    }

    @Override
    public void onPayResult(MidasPayResponse response) {
        // A null response is reported as code 2.
        this.rechargeCallback.invoke((response != null) ? response.resultCode : 2);
    }

    public final Function1 rechargeCallback;

    public LiveDependenceImpl$recharge$1(final Function1 rechargeCallback) {
        this.rechargeCallback = rechargeCallback;
    }
}
