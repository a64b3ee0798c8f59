/*
 * Launches the pay SDK's checkout for two flows: a VIP subscription (getVipDialog, getVip) and a
 * balance top-up (getChargeDialog, getCharge). Each entry point initializes the SDK with the
 * activity, picks the release environment with logging off, and fills a request with the logged-in
 * account's uid and skey plus fixed session and service fields. launchPay then reports the outcome
 * through the caller's callback. Each method first writes extendInfo, 4 for a subscription and 0
 * for a top-up, so it holds the kind of the payment launched most recently.
 */
package com.qq.ac.android.library.util;

import android.app.Activity;

import com.qq.ac.android.R;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.LoginManager;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.midas.api.request.APMidasSubscribeRequest;

public class TencentPayUtils {

    /**
     * Starts at -1 and keeps that value until a payment is first launched.
     */
    public static int extendInfo = -1;

    /**
     * Builds a subscription request with a null product id and with automatic payment turned off.
     */
    public static void getVipDialog(Activity activity, IAPMidasPayCallBack callBack, String remark, String serviceName, String month) {

        //调用APMidasPayAPI.init接口初始化SDK
        extendInfo = 4;
        APMidasPayAPI.init(activity);

        //设置支付环境
        APMidasPayAPI.setEnv("release");
        APMidasPayAPI.setLogEnable(false);

        APMidasSubscribeRequest rquest = new APMidasSubscribeRequest();
        rquest.setProductId(null);
        rquest.setOfferId("YOUR_MIDAS_OFFER_ID");
        // The numeric uid becomes a string through concatenation with an empty string, and skey is
        // passed as the open key.
        rquest.setOpenId(LoginManager.getInstance().getAccount().uid + "");
        rquest.setOpenKey(LoginManager.getInstance().getAccount().skey);
        rquest.setSessionId("uin");
        rquest.setSessionType("skey");
        rquest.setPf(DeviceManager.getInstance().getPfOfVip());
        rquest.setPfKey("pfKey");
        rquest.setServiceCode("MHVIP");
        rquest.setServiceName(serviceName);
        rquest.setRemark(remark);
        rquest.setAutoPay(false);
        rquest.setResId(R.drawable.vip_weiman_coin);
        APMidasPayAPI.launchPay(activity, rquest, callBack);

    }

    /**
     * Same request as getVipDialog, except that the caller supplies the product id and the
     * automatic-payment flag.
     */
    public static void getVip(Activity activity, IAPMidasPayCallBack callBack, String remark, String serviceName, String productId, boolean isAutomatic) {
        //调用APMidasPayAPI.init接口初始化SDK
        extendInfo = 4;
        APMidasPayAPI.init(activity);

        //设置支付环境
        APMidasPayAPI.setEnv("release");
        APMidasPayAPI.setLogEnable(false);

        APMidasSubscribeRequest rquest = new APMidasSubscribeRequest();
        rquest.setProductId(productId);
        rquest.setOfferId("YOUR_MIDAS_OFFER_ID");
        rquest.setOpenId(LoginManager.getInstance().getAccount().uid + "");
        rquest.setOpenKey(LoginManager.getInstance().getAccount().skey);
        rquest.setSessionId("uin");
        rquest.setSessionType("skey");
        rquest.setPf(DeviceManager.getInstance().getPfOfVip());
        rquest.setPfKey("pfKey");
        rquest.setServiceCode("MHVIP");
        rquest.setServiceName(serviceName);
        rquest.setRemark(remark);
        rquest.setAutoPay(isAutomatic);
        rquest.setResId(R.drawable.vip_weiman_coin);
        APMidasPayAPI.launchPay(activity, rquest, callBack);

    }


    /**
     * Overload that takes serviceName first and forwards with month set to null.
     */
    public static void getVipDialog(String serviceName, Activity activity, IAPMidasPayCallBack callBack, String remark) {
        getVipDialog(activity, callBack, remark, serviceName, null);
    }

    /**
     * Top-up request in zone "1" with account type "common". No save value is set here, unlike
     * getCharge.
     */
    public static void getChargeDialog(Activity activity, IAPMidasPayCallBack callBack) {
        extendInfo = 0;
        //调用APMidasPayAPI.init接口初始化SDK
        APMidasPayAPI.init(activity);

        //设置支付环境
        APMidasPayAPI.setEnv("release");
        APMidasPayAPI.setLogEnable(false);

        APMidasGameRequest rquest = new APMidasGameRequest();
        rquest.setOfferId("YOUR_MIDAS_OFFER_ID");

        rquest.setOpenId(LoginManager.getInstance().getAccount().uid + "");
        rquest.setOpenKey(LoginManager.getInstance().getAccount().skey);
        rquest.setSessionId("uin");
        rquest.setSessionType("skey");
        rquest.setZoneId("1");
        rquest.setPf(DeviceManager.getInstance().getPfOfVip());
        rquest.setPfKey("pfKey");
        rquest.setAcctType("common");
        rquest.setResId(R.drawable.voucher_weiman);
        APMidasPayAPI.launchPay(activity, rquest, callBack);
    }


    public static void getCharge(Activity activity, IAPMidasPayCallBack callBack, String dq, String canChange, String pf) {
        extendInfo = 0;
        //调用APMidasPayAPI.init接口初始化SDK
        APMidasPayAPI.init(activity);

        //设置支付环境
        APMidasPayAPI.setEnv("release");
        APMidasPayAPI.setLogEnable(false);

        APMidasGameRequest rquest = new APMidasGameRequest();
        rquest.setOfferId("YOUR_MIDAS_OFFER_ID");

        rquest.setOpenId(LoginManager.getInstance().getAccount().uid + "");
        rquest.setOpenKey(LoginManager.getInstance().getAccount().skey);
        rquest.setSessionId("uin");
        rquest.setSessionType("skey");
        rquest.setZoneId("1");
        // Only the exact string "false" locks the amount; any other value, "False" included, lets
        // it change. A null canChange throws NullPointerException here.
        if (canChange.equals("false")) {
            rquest.setIsCanChange(false); // 是否可以改变交易金额
        } else {
            rquest.setIsCanChange(true); // 是否可以改变交易金额
        }
        // dq is passed to the SDK unchanged as the amount to save.
        rquest.setSaveValue(dq);
        // A null or empty pf keeps the VIP platform value; any other value goes through
        // getPfOfH5ForPay.
        if (pf == null || pf.equals("")) {
            rquest.setPf(DeviceManager.getInstance().getPfOfVip());
        } else {
            rquest.setPf(DeviceManager.getInstance().getPfOfH5ForPay(pf));
        }
        rquest.setPfKey("pfKey");
        rquest.setAcctType("common");
        rquest.setResId(R.drawable.voucher_weiman);
        APMidasPayAPI.launchPay(activity, rquest, callBack);
    }
}
