/*
 * Runs purchases through the overseas Midas SDK object, which the constructor configures with the
 * APNetCfg.IDC_HK_NEW data centre, the release environment and logging on before init. Coin
 * top-ups go straight to api.pay. Read bag and month ticket purchases first send a Volley request
 * to User/getReadBagMsg, and only build and launch the goods request inside that response
 * listener. Both paths take identity from LoginManager: QQ uin and skey, or WeChat open id and
 * access token. They stop quietly when neither login is active. VIP calls only show a toast, and
 * SDK results are wrapped in MidasPayResponse and forwarded to the caller's IPayCallback when one
 * is given.
 */
package com.qq.ac.android.model.midas;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.MidasPayResponse;
import com.qq.ac.android.bean.ReadBagInfo;
import com.qq.ac.android.bean.httpresponse.EmptyErrorResponse;
import com.qq.ac.android.bean.httpresponse.GetReadBagMsgResponse;
import com.qq.ac.android.callback.IPayCallback;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.ToastUtil;
import com.tencent.midas.oversea.api.APMidasPayAPI;
import com.tencent.midas.oversea.api.APMidasResponse;
import com.tencent.midas.oversea.api.IAPMidasPayCallBack;
import com.tencent.midas.oversea.api.request.APMidasGameRequest;
import com.tencent.midas.oversea.api.request.APMidasGoodsRequest;
import com.tencent.midas.oversea.network.http.APNetCfg;

import java.util.HashMap;
import java.util.List;

public class MidasOverSeaData implements IMidasPay {
    /**
     * Obtained from APMidasPayAPI.singleton() and set up in the constructor; every pay call in
     * this class goes through it.
     */
    APMidasPayAPI api;
    private static final String COIN_OFFER_ID = "YOUR_OVERSEA_COIN_OFFER_ID";
    private static final String VIP_OFFER_ID = "YOUR_OVERSEA_VIP_OFFER_ID";
    private static final String READBAG_OFFER_ID = "YOUR_OVERSEA_READBAG_OFFER_ID";
    /**
     * Platform string set as pf on every overseas request built here.
     */
    private static final String PF = "wechat_abroad_wx -2001-android-2011";

    /**
     * Static accessor for the same coin offer id that getCharge puts on its requests.
     */
    public static String getCoinOfferId()
    {
        return COIN_OFFER_ID;
    }

    /**
     * The IDC, environment and logging are set before init(activity), and the pay methods below
     * rely on this setup having been done.
     */
    public MidasOverSeaData(Activity activity) {
        api = APMidasPayAPI.singleton();
        api.setReleaseIDC(APNetCfg.IDC_HK_NEW);
        api.setEnv("release");
        api.setLogEnable(true);
        api.init(activity);
    }


    /**
     * VIP purchase is not offered here. The toast says VIP top-up is not open in the overseas
     * version and points the user to the mainland version. The callback is never invoked, so
     * callers get no result at all.
     */
    public void getVipDialog(Activity activity,IPayCallback callback, String remark, String serviceName) {
        ToastUtil.showToast("海外版暂未开通VIP充值功能，请前往国内版进行开通");
    }

    /**
     * Shows the same toast as getVipDialog and returns without reaching the callback.
     */
    public void getVip(Activity activity,IPayCallback callback, String remark, String serviceName,String productId, boolean auto) {
        ToastUtil.showToast("海外版暂未开通VIP充值功能，请前往国内版进行开通");
    }

    /**
     * Starts a coin top-up for face value dq. The value becomes the product id with a "d" prefix,
     * so a dq of "60" is sent as "d60".
     */
    public void getCharge(Activity activity,IPayCallback callback, String dq, String canChange, String pf) {
        APMidasGameRequest request = new APMidasGameRequest();

        request.setOfferId(COIN_OFFER_ID);

        // Identity comes from whichever login is active, with QQ checked first. With no login the
        // method returns before pay, and the callback hears nothing, not even MidasPayNeedLogin.
        if (LoginManager.getInstance().isQQLogin()) {
            request.setOpenId(String.valueOf(LoginManager.getInstance().getUin()));
            request.setOpenKey(LoginManager.getInstance().getSkey());
            request.setSessionId("uin");
            request.setSessionType("skey");
        } else if (LoginManager.getInstance().isWXLogin()) {
            request.setOpenId(LoginManager.getInstance().getOpenId());
            request.setOpenKey(LoginManager.getInstance().getAccessToken());
            request.setSessionId("hy_gameid");
            request.setSessionType("wc_actoken");
        }else {
            return;
        }
        request.setSessionId("uin");
        request.setSessionType("skey");
        // Zone, pf, pfkey and the icon resource are the same fixed values on every top-up.
        request.setZoneId("1");
        request.setPf(PF);
        request.setPfKey("pfkey");
        request.setResId(R.drawable.voucher_weiman);

        // The price is always quoted in USD for country US, whatever the user's region.
        request.currency_type = "USD";
        request.country = "US";

        request.mpInfo.payChannel = "gwallet";
        request.mpInfo.productid = "d" + dq;

        // Both SDK callbacks are relayed, and each checks callback for null first, so a null
        // callback still runs the payment but reports nothing. Result code and message are copied
        // into a new MidasPayResponse.
        api.pay(activity, request, new IAPMidasPayCallBack() {
            @Override
            public void MidasPayNeedLogin() {
                if (callback != null)
                    callback.MidasPayNeedLogin();
            }

            @Override
            public void MidasPayCallBack(APMidasResponse apMidasResponse) {
                if (callback != null)
                    callback.MidasPayCallBack(new MidasPayResponse().build(apMidasResponse.resultCode,apMidasResponse.resultMsg));
            }
        });

    }

    /**
     * Buys a read bag in two stages: a request to User/getReadBagMsg with an empty parameter map,
     * then a goods purchase for goodsId inside the response listener. The method itself returns
     * before any payment happens. If the fetch fails, the error goes to EmptyErrorResponse and
     * this code never calls callback.
     */
    public void getReadBag(final Activity activity,final String goodsId, final String url_params, final IPayCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        String url = RequestHelper.getRequestUrl(
                "User/getReadBagMsg", params);
        GsonRequest<GetReadBagMsgResponse> httpReq = new GsonRequest<GetReadBagMsgResponse>(
                url, GetReadBagMsgResponse.class,
                new Response.Listener<GetReadBagMsgResponse>() {

                    @Override
                    public void onResponse(final GetReadBagMsgResponse response) {
                        // A null response, or one without data, ends the flow with no payment and
                        // no callback.
                        if (response != null && response.getData() != null) {
                            // The loop below uses this list directly, so getBagList must not
                            // return null here or the listener throws.
                            List<ReadBagInfo> inputBagList = response.getData().getBagList();
                            // no payment when the list holds this very id with a purchase right other than 2
                            for (ReadBagInfo bag : inputBagList) {
                                if (bag.read_bag_id == goodsId && bag.read_bag_purchase_right != 2) {
                                    return;
                                }
                            }
                            // Reached only when the loop did not return. The goods request uses
                            // the read bag offer and the same login rules as getCharge.
                            APMidasGoodsRequest request = new APMidasGoodsRequest();
                            request.setOfferId(READBAG_OFFER_ID);

                            if (LoginManager.getInstance().isQQLogin()) {
                                request.setOpenId(String.valueOf(LoginManager.getInstance().getUin()));
                                request.setOpenKey(LoginManager.getInstance().getSkey());
                                request.setSessionId("uin");
                                request.setSessionType("skey");
                            } else if (LoginManager.getInstance().isWXLogin()) {
                                request.setOpenId(LoginManager.getInstance().getOpenId());
                                request.setOpenKey(LoginManager.getInstance().getAccessToken());
                                request.setSessionId("hy_gameid");
                                request.setSessionType("wc_actoken");
                            }else {
                                // Login is checked only now, after the network round trip, so a
                                // logout during the fetch cancels the purchase without any
                                // callback.
                                return;
                            }

                            request.setSessionId("uin");
                            request.setSessionType("skey");
                            request.setZoneId("1");
                            request.setPf(PF);
                            request.setPfKey("pfkey");
                            request.setResId(R.drawable.ic_launcher);

                            request.currency_type = "USD";
                            request.country = "US";

                            request.mpInfo.payChannel = "gwallet";
                            // Unlike getCharge, goodsId is passed as the product id unchanged,
                            // with no prefix.
                            request.mpInfo.productid = goodsId;

                            // The result relay works as in getCharge: null callbacks are skipped
                            // and SDK results become MidasPayResponse objects.
                            api.pay(activity, request, new IAPMidasPayCallBack() {
                                @Override
                                public void MidasPayNeedLogin() {
                                    if (callback != null)
                                        callback.MidasPayNeedLogin();
                                }

                                @Override
                                public void MidasPayCallBack(APMidasResponse apMidasResponse) {
                                    if (callback != null)
                                        callback.MidasPayCallBack(new MidasPayResponse().build(apMidasResponse.resultCode,apMidasResponse.resultMsg));
                                }
                            });
                        }
                    }
                }, new EmptyErrorResponse());

        // Caching is off, so each purchase checks the current bag list and not a response Volley
        // kept from an earlier call.
        httpReq.setShouldCache(false);
        // Queued on the application's shared request queue. The method returns at once, and any
        // payment starts later from onResponse.
        ComicApplication.getRequestQueue().add(httpReq);
    }


    /**
     * Repeats getReadBag step for step: the same endpoint, the same bag check, and a goods request
     * built with READBAG_OFFER_ID and goodsId as the product id.
     */
    public void getMonthTicket(final Activity activity, final String goodsId, final String url_params, final IPayCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        String url = RequestHelper.getRequestUrl("User/getReadBagMsg", params);
        GsonRequest<GetReadBagMsgResponse> httpReq = new GsonRequest<GetReadBagMsgResponse>(
                url, GetReadBagMsgResponse.class,
                new Response.Listener<GetReadBagMsgResponse>() {

                    @Override
                    public void onResponse(final GetReadBagMsgResponse response) {
                        if (response != null && response.getData() != null) {
                            List<ReadBagInfo> inputBagList = response.getData().getBagList();
                            // no payment when the list holds this very id with a purchase right other than 2
                            for (ReadBagInfo bag : inputBagList) {
                                if (bag.read_bag_id == goodsId && bag.read_bag_purchase_right != 2) {
                                    return;
                                }
                            }
                            APMidasGoodsRequest request = new APMidasGoodsRequest();
                            request.setOfferId(READBAG_OFFER_ID);

                            if (LoginManager.getInstance().isQQLogin()) {
                                request.setOpenId(String.valueOf(LoginManager.getInstance().getUin()));
                                request.setOpenKey(LoginManager.getInstance().getSkey());
                                request.setSessionId("uin");
                                request.setSessionType("skey");
                            } else if (LoginManager.getInstance().isWXLogin()) {
                                request.setOpenId(LoginManager.getInstance().getOpenId());
                                request.setOpenKey(LoginManager.getInstance().getAccessToken());
                                request.setSessionId("hy_gameid");
                                request.setSessionType("wc_actoken");
                            }else {
                                // As in getReadBag, login is checked only after the response
                                // arrives, and no login ends the flow without a callback.
                                return;
                            }

                            request.setSessionId("uin");
                            request.setSessionType("skey");
                            request.setZoneId("1");
                            request.setPf(PF);
                            request.setPfKey("pfkey");
                            request.setResId(R.drawable.ic_launcher);

                            request.currency_type = "USD";
                            request.country = "US";

                            request.mpInfo.payChannel = "gwallet";
                            request.mpInfo.productid = goodsId;

                            api.pay(activity, request, new IAPMidasPayCallBack() {
                                @Override
                                public void MidasPayNeedLogin() {
                                    if (callback != null)
                                        callback.MidasPayNeedLogin();
                                }

                                @Override
                                public void MidasPayCallBack(APMidasResponse apMidasResponse) {
                                    if (callback != null)
                                        callback.MidasPayCallBack(new MidasPayResponse().build(apMidasResponse.resultCode,apMidasResponse.resultMsg));
                                }
                            });
                        }
                    }
                }, new EmptyErrorResponse());

        // Uncached and asynchronous, the same as getReadBag.
        httpReq.setShouldCache(false);
        ComicApplication.getRequestQueue().add(httpReq);
    }



}
