/*
 * Receives a MidasPayResponse after payment, or a call when login is needed.
 */
package com.qq.ac.android.callback;

import com.qq.ac.android.bean.MidasPayResponse;

/**
 * 应用内支付回调方法
 */
public interface IPayCallback {

	void MidasPayCallBack(MidasPayResponse payResponse);

	void MidasPayNeedLogin();
}
