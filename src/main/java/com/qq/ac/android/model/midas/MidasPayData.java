/*
 * Runs mainland purchases through the static APMidasPayAPI. Each purchase method builds one
 * request and fills identity from the active QQ or WeChat login. It picks the offer id for that
 * login type, then calls init with the activity and request, sets the environment, turns logging
 * off and launches the payment. With no login, a method returns before touching the SDK and the
 * callback is never called. Before that login check, each purchase method writes the public static
 * extendInfo, so the value always reflects the most recent call. SDK results are wrapped in
 * MidasPayResponse and passed to the IPayCallback, which is called without a null check, so
 * callers must not pass null.
 */
package com.qq.ac.android.model.midas;

import android.app.Activity;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.MidasPayResponse;
import com.qq.ac.android.callback.IPayCallback;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.midas.api.request.APMidasSubscribeRequest;

public class MidasPayData implements IMidasPay{
    /**
     * Passed to setEnv on every call after init, since the constructor does no SDK setup.
     */
    private static String ENV = "release";
    /**
     * Stays -1 until the first purchase call. After that, the VIP methods set it to 4 and the
     * other purchases set it to 0, even when the call then returns for lack of login.
     */
    public static int extendInfo = -1;
    /**
     * Built once at class load from the device channel; for example, channel "abc" gives
     * "huyu_m-abc-android-weiman-mhvip". It is used as pf everywhere except when getCharge
     * receives its own pf.
     */
    private final static String PF = "huyu_m-" + DeviceManager.getInstance().getChannel() + "-android-weiman"+"-mhvip";

    /**
     * Offer ids come in QQ and WeChat pairs, and each method picks the one matching the active
     * login.
     */
    private final static String COIN_OFFER_ID_FOR_QQ = "YOUR_QQ_COIN_OFFER_ID";
    private static final String COIN_OFFER_ID_FOR_WX = "YOUR_WX_COIN_OFFER_ID";
    private static final String MONTHTICKET_OFFER_ID_FOR_QQ = "YOUR_QQ_MONTHTICKET_OFFER_ID";
    private static final String MONTHTICKET_OFFER_ID_FOR_WX = "YOUR_WX_MONTHTICKET_OFFER_ID";
    private static final String VIP_OFFER_ID_FOR_QQ = "YOUR_QQ_VIP_OFFER_ID";
    private final static String VIP_OFFER_ID_FOR_WX = "YOUR_WX_COIN_OFFER_ID";
    private final static String READBAG_OFFER_ID_FOR_QQ = "YOUR_QQ_READBAG_OFFER_ID";
    private static final String READBAG_OFFER_ID_FOR_WX = "YOUR_WX_READBAG_OFFER_ID";


    /**
     * Does no setup; the SDK is initialised on every purchase call instead.
     */
    public MidasPayData(Activity activity){
    }

    /**
     * Opens the subscription dialog with no product preset (productId null) and auto-pay off. The
     * interface names the last two parameters serviceCode and offerId, but here the third argument
     * goes to setRemark and the fourth to setServiceName.
     */
    public void getVipDialog(Activity activity,final IPayCallback callback, String remark, String serviceName) {
        extendInfo = 4;
        APMidasSubscribeRequest request = new APMidasSubscribeRequest();
        request.setProductId(null);

        // QQ login takes priority. QQ users get service code MHVIP and WeChat users get DMVIPWX,
        // each with its own VIP offer constant.
        if (LoginManager.getInstance().isQQLogin()){
            request.setOpenId(String.valueOf(LoginManager.getInstance().getUin()));
            request.setOpenKey(LoginManager.getInstance().getSkey());
            request.setSessionId("uin");
            request.setSessionType("skey");
            request.setServiceCode("MHVIP");
            request.setOfferId(VIP_OFFER_ID_FOR_QQ);
        }else if (LoginManager.getInstance().isWXLogin()){
            request.setOpenId(LoginManager.getInstance().getOpenId());
            request.setOpenKey(LoginManager.getInstance().getAccessToken());
            request.setSessionId("hy_gameid");
            request.setSessionType("wc_actoken");
            request.setServiceCode("DMVIPWX");
            request.setOfferId(VIP_OFFER_ID_FOR_WX);
        }else{
            return;
        }

        request.setPf(PF);
        request.setPfKey("pfKey");
        request.setServiceName(serviceName);
        request.setRemark(remark);
        request.setAutoPay(false);
        request.setResId(R.drawable.vip_weiman_coin);

        // Init receives the same request that is then launched, so every call re-initialises the
        // SDK with that call's request.
        APMidasPayAPI.init(activity,request);
        APMidasPayAPI.setEnv(ENV);

        APMidasPayAPI.setLogEnable(false);

        APMidasPayAPI.launchPay(activity,request, new IAPMidasPayCallBack() {
            @Override
            public void MidasPayNeedLogin() {
                callback.MidasPayNeedLogin();
            }

            @Override
            public void MidasPayCallBack(APMidasResponse resp) {
                callback.MidasPayCallBack(new MidasPayResponse().build(resp.resultCode,resp.resultMsg));
            }
        });
    }

    /**
     * Builds the pf used when getCharge is given one; for "123" it returns
     * "huyu_m-123-android-weiman", the PF pattern without the "-mhvip" suffix.
     */
    public String getPfOfH5ForPay(String qq){
        return "huyu_m-" + qq + "-android-weiman";
    }

    /**
     * Buys a specific VIP product. productId and the auto flag go to the request as given, the
     * save value is fixed at "1", and isCanChange is false.
     */
    public void getVip(Activity activity,final IPayCallback callback, String remark, String serviceName,String productId, boolean auto) {
        extendInfo = 4;
        APMidasSubscribeRequest request = new APMidasSubscribeRequest();
        request.setProductId(productId);

        if (LoginManager.getInstance().isQQLogin()){
            request.setOpenId(String.valueOf(LoginManager.getInstance().getUin()));
            request.setOpenKey(LoginManager.getInstance().getSkey());
            request.setSessionId("uin");
            request.setSessionType("skey");
            request.setServiceCode("MHVIP");
            request.setOfferId(VIP_OFFER_ID_FOR_QQ);
        }else if (LoginManager.getInstance().isWXLogin()){
            request.setOpenId(LoginManager.getInstance().getOpenId());
            request.setOpenKey(LoginManager.getInstance().getAccessToken());
            request.setSessionId("hy_gameid");
            request.setSessionType("wc_actoken");
            request.setServiceCode("DMVIPWX");
            request.setOfferId(VIP_OFFER_ID_FOR_WX);
        }else{
            return;
        }

        request.setPf(PF);
        request.setPfKey("pfKey");
        request.setServiceName(serviceName);
        request.setRemark(remark);
        request.setIsCanChange(false);
        request.setAutoPay(auto);
        request.setSaveValue("1");
        request.setResId(R.drawable.vip_weiman_coin);

        APMidasPayAPI.init(activity,request);
        APMidasPayAPI.setEnv(ENV);

        APMidasPayAPI.setLogEnable(false);

        APMidasPayAPI.launchPay(activity,request, new IAPMidasPayCallBack() {
            @Override
            public void MidasPayNeedLogin() {
                callback.MidasPayNeedLogin();
            }

            @Override
            public void MidasPayCallBack(APMidasResponse resp) {
                callback.MidasPayCallBack(new MidasPayResponse().build(resp.resultCode,resp.resultMsg));
            }
        });
    }

    /**
     * Tops up coins. dq is passed through as the save value, and the offer is chosen by login
     * type.
     */
    public void getCharge(Activity activity,final IPayCallback callback, String dq, String canChange, String pf) {
        extendInfo = 0;
        APMidasGameRequest request = new APMidasGameRequest();

        if (LoginManager.getInstance().isQQLogin()){
            request.setOpenId(String.valueOf(LoginManager.getInstance().getUin()));
            request.setOpenKey(LoginManager.getInstance().getSkey());
            request.setSessionId("uin");
            request.setSessionType("skey");
            request.setOfferId(COIN_OFFER_ID_FOR_QQ);
        }else if (LoginManager.getInstance().isWXLogin()){
            request.setOpenId(LoginManager.getInstance().getOpenId());
            request.setOpenKey(LoginManager.getInstance().getAccessToken());
            request.setSessionId("hy_gameid");
            request.setSessionType("wc_actoken");
            request.setOfferId(COIN_OFFER_ID_FOR_WX);
        }else{
            return;
        }
        request.setZoneId("1");
        // Only the exact string "false" turns isCanChange off; "False", "0" or any other text
        // turns it on. A null canChange throws here, after the login branch but before the SDK is
        // touched.
        if(canChange.equals("false")) {
            request.setIsCanChange(false);
        }else {
            request.setIsCanChange(true);
        }
        request.setSaveValue(dq);  //充值面值
        // A non-empty pf switches to getPfOfH5ForPay, so "abc" gives "huyu_m-abc-android-weiman".
        // A null or "" pf keeps the channel-based PF.
        if (pf != null && !pf.equals("")) {
            request.setPf(getPfOfH5ForPay(pf));
        }
        else {
            request.setPf(PF);
        }
        request.setPfKey("pfKey");
        request.setAcctType("common");
        request.setResId(R.drawable.voucher_weiman);

        APMidasPayAPI.init(activity,request);
        APMidasPayAPI.setEnv(ENV);

        APMidasPayAPI.setLogEnable(false);

        APMidasPayAPI.launchPay(activity,request, new IAPMidasPayCallBack() {
            @Override
            public void MidasPayNeedLogin() {
                callback.MidasPayNeedLogin();
            }

            @Override
            public void MidasPayCallBack(APMidasResponse resp) {
                callback.MidasPayCallBack(new MidasPayResponse().build(resp.resultCode,resp.resultMsg));
            }
        });
    }

    /**
     * Buys a read bag with no prior lookup. goodsId becomes the product id and url_params the
     * goods token URL. Mall type is 0, token type is 1, the save value is fixed at "1", and
     * isCanChange is false.
     */
    public void getReadBag(Activity activity,String goodsId, String url_params,final IPayCallback callback) {
        extendInfo = 0;
        APMidasGoodsRequest request = new APMidasGoodsRequest();
        if (LoginManager.getInstance().isQQLogin()){
            request.setOpenId(String.valueOf(LoginManager.getInstance().getUin()));
            request.setOpenKey(LoginManager.getInstance().getSkey());
            request.setSessionId("uin");
            request.setSessionType("skey");
            request.setOfferId(READBAG_OFFER_ID_FOR_QQ);
        }else if (LoginManager.getInstance().isWXLogin()){
            request.setOpenId(LoginManager.getInstance().getOpenId());
            request.setOpenKey(LoginManager.getInstance().getAccessToken());
            request.setSessionId("hy_gameid");
            request.setSessionType("wc_actoken");
            request.setOfferId(READBAG_OFFER_ID_FOR_WX);
        }else{
            return;
        }
        request.setZoneId("1");
        request.setPf(PF);
        request.setPfKey("pfKey");
        request.setMallType(0);
        request.setTokenType(1);
        request.setProdcutId(goodsId);
        request.setSaveValue("1");
        request.setGoodsTokenUrl(url_params);
        request.setIsCanChange(false);
        request.setResId(R.drawable.ic_launcher);

        APMidasPayAPI.init(activity,request);
        APMidasPayAPI.setEnv(ENV);

        APMidasPayAPI.setLogEnable(false);

        APMidasPayAPI.launchPay(activity,request, new IAPMidasPayCallBack() {
            @Override
            public void MidasPayNeedLogin() {
                callback.MidasPayNeedLogin();
            }

            @Override
            public void MidasPayCallBack(APMidasResponse resp) {
                callback.MidasPayCallBack(new MidasPayResponse().build(resp.resultCode,resp.resultMsg));
            }
        });
    }

    /**
     * Builds the same goods request as getReadBag; only the offer ids differ, using the month
     * ticket pair.
     */
    @Override
    public void getMonthTicket(Activity activity, String goodsId, String url_params, IPayCallback callback) {
        extendInfo = 0;
        APMidasGoodsRequest request = new APMidasGoodsRequest();
        if (LoginManager.getInstance().isQQLogin()){
            request.setOpenId(String.valueOf(LoginManager.getInstance().getUin()));
            request.setOpenKey(LoginManager.getInstance().getSkey());
            request.setSessionId("uin");
            request.setSessionType("skey");
            request.setOfferId(MONTHTICKET_OFFER_ID_FOR_QQ);
        }else if (LoginManager.getInstance().isWXLogin()){
            request.setOpenId(LoginManager.getInstance().getOpenId());
            request.setOpenKey(LoginManager.getInstance().getAccessToken());
            request.setSessionId("hy_gameid");
            request.setSessionType("wc_actoken");
            request.setOfferId(MONTHTICKET_OFFER_ID_FOR_WX);
        }else{
            return;
        }
        request.setZoneId("1");
        request.setPf(PF);
        request.setPfKey("pfKey");
        request.setMallType(0);
        request.setTokenType(1);
        request.setProdcutId(goodsId);
        request.setSaveValue("1");
        request.setGoodsTokenUrl(url_params);
        request.setIsCanChange(false);
        request.setResId(R.drawable.ic_launcher);

        APMidasPayAPI.init(activity,request);
        APMidasPayAPI.setEnv(ENV);

        APMidasPayAPI.setLogEnable(false);

        APMidasPayAPI.launchPay(activity,request, new IAPMidasPayCallBack() {
            @Override
            public void MidasPayNeedLogin() {
                callback.MidasPayNeedLogin();
            }

            @Override
            public void MidasPayCallBack(APMidasResponse resp) {
                callback.MidasPayCallBack(new MidasPayResponse().build(resp.resultCode,resp.resultMsg));
            }
        });

    }
}
