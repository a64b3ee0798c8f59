/*
 * Starts Midas SDK payments for the user signed in through QQ or WeChat, and reports failures to
 * the pay monitor. Each pay method fills a request with session fields chosen by login type and
 * returns silently if neither login is active. It then pushes the shared static env and logEnable
 * into the SDK and calls init and launchPay with an anonymous callback. Those callbacks tell the
 * caller first and then call reportPay with one of the error-type prefixes below. Only the two
 * game-currency methods also report a success event. openSubscribePage instead builds an H5
 * payment URL and opens it in an activity.
 */
package com.qq.ac.android.model;

import android.app.Activity;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.MidasPayResponse;
import com.qq.ac.android.core.appconfig.CheckUserStatus;
import com.qq.ac.android.core.callback.IPayCallback;
import com.qq.ac.android.view.activity.H5PaySampleActivity;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.monitor.cms.PayMonitor;
import com.qq.ac.android.library.monitor.cms.GarleVex;
import com.qq.ac.android.library.monitor.lifecycle.MidasLifecycle;
import app.report2.ReportFacade;
import com.qq.ac.android.library.util.StringUtil;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.midas.api.request.APMidasSubscribeRequest;

import java.net.URLEncoder;

public class MidasModel {

    /**
     * Static and shared by every instance. Each pay method passes it to APMidasPayAPI.setEnv just
     * before launching, so a change takes effect on the next payment. openSubscribePage adds its
     * sandbox flag only when this equals "test".
     */
    public static String env = "release";
    /**
     * Also static, and handed to APMidasPayAPI.setLogEnable on every launch.
     */
    public static boolean logEnable = false;
    public static String getEnv() {
        return env;
    }
    /**
     * 用户异常
     */
    public static final String ERROR_TYPE_NOT_LOGIN = "charge not login"; //没有登录

    /**
     * Prefixes ending in a colon have the SDK's resultMsg appended, so a failure with message
     * "timeout" is reported with error type "charge fail:timeout".
     */
    public static final String ERROR_TYPE_CHARGE_FAIL = "charge fail:"; //充值失败

    public static final String ERROR_TYPE_NIUBI_FAIL = "niubi fail:"; //牛币充值失败

    public static final String ERROR_TYPE_NIUBI_NOT_LOGIN = "niubi not login"; //牛币充值时，没有登录

    public static final String ERROR_TYPE_SUBSCRIBE_FAIL = "v_club fail:"; //充值失败

    /**
     * This prefix has no trailing colon, so paySubscribeAuto joins the message directly: "timeout"
     * becomes "v_pay_autotimeout".
     */
    public static final String ERROR_TYPE_SUBSCRIBE_AUTO_FAIL = "v_pay_auto"; //充值失败

    public static final String ERROR_TYPE_SUBSCRIBE_AUTO_NOT_LOGIN = "v_pay_auto not login"; //充值时，没有登录

    public static final String ERROR_TYPE_SUBSCRIBE_NOT_LOGIN = "v_club not login"; //充值时，没有登录

    //没有登录的错误码
    public static final String ErrorCode_NoLogin = "-99";


    /**
     * The activity argument is not stored; each pay method takes its own activity.
     */
    public MidasModel(Activity activity) {

    }


    /**
     * Packs the failure details into a GarleVex record and hands it to PayMonitor. Every failure
     * and need-login callback in this class comes through here, with productId empty for
     * game-currency payments and saveValue fixed at "1" for goods and subscriptions.
     */
    public final void reportPay(String errorType, String errorCode, String productId, String offerId, String saveValue, String pf) {
        GarleVex garleVex = new GarleVex();
        garleVex.setErrorType(errorType);
        garleVex.setErrorCode(errorCode);
        garleVex.setProductId(productId);
        garleVex.setOfferId(offerId);
        garleVex.setSaveValue(saveValue);
        garleVex.setPf(pf);

        PayMonitor.INSTANCE.report(garleVex);
    }


    /**
     * 构造请求对象（初始化）
     */
    public void payGame(Activity activity, final IPayCallback callback, final String saveValue, String canChange, String op, String quantity) {

        final APMidasGameRequest request = new APMidasGameRequest();
        LoginManager loginManager = LoginManager.INSTANCE;
        // QQ login uses the openid/kp_accesstoken session pair and the QQ offer id; WeChat uses
        // hy_gameid/wc_actoken and the WeChat offer id. The open id set two lines later replaces
        // the uin set first.
        if (loginManager.isQQLogin()) {
            request.setOpenId(String.valueOf(loginManager.getUin()));
            request.setSessionId("openid");
            request.setSessionType("kp_accesstoken");
            request.setOpenId(loginManager.getOpenId());
            request.setOpenKey(loginManager.getOpenKey());
            request.setOfferId("YOUR_QQ_OFFER_ID");
        } else {
            if (loginManager.isWXLogin()) {
                request.setOpenId(loginManager.getOpenId());
                request.setOpenKey(loginManager.getOpenKey());
                request.setSessionId("hy_gameid");
                request.setSessionType("wc_actoken");
                request.setOfferId("YOUR_WX_OFFER_ID");
            }else {
                // With neither login active the method returns before launching and without
                // calling the callback, so the caller receives no result.
                return;
            }

        }
        request.setZoneId("1");

        // Only the exact string "false" locks the amount; any other value, "FALSE" included, lets
        // the user change it. canChange must be non-null or equals throws.
        if (canChange.equals("false")) {
            request.setIsCanChange(false);
        } else {
            request.setIsCanChange(true);
        }
        request.setSaveValue(saveValue);

        final String itemId = saveValue; //充值面额
        // A non-empty op becomes the pf source with its dashes turned into underscores; otherwise
        // quantity is used unchanged. See buildPf for the layout.
        final String pf = StringUtil.isEmpty(op) ? buildPf(quantity) : buildPfSanitized(op);
        request.setPf(pf);
        request.setPfKey("pfKey");
        request.setAcctType("common");
        request.setResId(R.drawable.voucher_weiman);

        // init gets the same request that launchPay uses afterwards; env and logging are reapplied
        // between them on every call.
        APMidasPayAPI.init(activity, request);
        APMidasPayAPI.setEnv(env);
        APMidasPayAPI.setLogEnable(logEnable);
        // Mirrors the offer id chosen above, so failure reports carry it.
        final String offerIdTmp = loginManager.isQQLogin() ? "YOUR_QQ_OFFER_ID" : (loginManager.isWXLogin() ? "YOUR_WX_OFFER_ID" : "");
        APMidasPayAPI.launchPay(activity, request, new IAPMidasPayCallBack() {
            @Override
            public void MidasPayNeedLogin() {
                // A need-login result reaches the caller as a cancel and is then reported with
                // error code -99.
                callback.onPayCancel();
                reportPay(ERROR_TYPE_NOT_LOGIN, ErrorCode_NoLogin, "", offerIdTmp, itemId, pf);
            }

            @Override
            public void MidasPayCallBack(APMidasResponse response) {
                // The caller is told first, for success and failure alike; reporting follows.
                callback.onPayResult(new MidasPayResponse().build(response.resultCode, response.resultMsg));
                if (response.resultCode == 0) {
                    String pf = request.getPf();
                    // The channel is the last dash-separated part of pf. For
                    // "huyu_m_qq-c1-android-1.0_new-a_b" that is "a_b"; a pf with no dash yields
                    // the whole string.
                    String[] pfValue = pf.split("-");
                    String channel = pfValue[pfValue.length - 1];

                    ReportFacade.reportEvent(request.getOfferId(), channel, itemId);
                } else {
                    reportPay(ERROR_TYPE_CHARGE_FAIL + response.resultMsg, String.valueOf(response.resultCode), "", offerIdTmp, itemId, pf);
                }
            }
        });
    }


    /**
     * 构造请求对象（初始化）
     */
    public void payGameWithOffer(Activity activity, final String offerId, final String saveValue, String pf, final IPayCallback callback) {

        final APMidasGameRequest request = new APMidasGameRequest();
        LoginManager loginManager = LoginManager.INSTANCE;
        // Same session setup as payGame, but the offer id comes from the caller and is set after
        // the login branch, so it is the same for QQ and WeChat.
        if (loginManager.isQQLogin()) {
            request.setOpenId(String.valueOf(loginManager.getUin()));
            request.setSessionId("openid");
            request.setSessionType("kp_accesstoken");
            request.setOpenId(loginManager.getOpenId());
            request.setOpenKey(loginManager.getOpenKey());
        } else {
            if (loginManager.isWXLogin()) {
                request.setOpenId(loginManager.getOpenId());
                request.setOpenKey(loginManager.getOpenKey());
                request.setSessionId("hy_gameid");
                request.setSessionType("wc_actoken");
            } else {
                return;
            }
        }


        request.setOfferId(offerId);
        request.setZoneId("1");

        // The amount is always locked here, and pf is used as given rather than built with
        // buildPf.
        request.setIsCanChange(false);
        request.setSaveValue(saveValue);

        request.setPf(pf);
        request.setPfKey("pfKey");
        request.setAcctType("common");
        request.setResId(R.drawable.voucher_weiman);

        final String itemId = saveValue; //充值面额


        APMidasPayAPI.init(activity, request);
        APMidasPayAPI.setEnv(env);
        APMidasPayAPI.setLogEnable(logEnable);

        APMidasPayAPI.launchPay(activity, request, new IAPMidasPayCallBack() {
            @Override
            public void MidasPayNeedLogin() {
                callback.onPayCancel();
                reportPay(ERROR_TYPE_NOT_LOGIN, ErrorCode_NoLogin, "", offerId, itemId, pf);
            }

            @Override
            public void MidasPayCallBack(APMidasResponse response) {
                callback.onPayResult(new MidasPayResponse().build(response.resultCode, response.resultMsg));
                if (response.resultCode == 0) {
                    // Same channel extraction as payGame: the last dash-separated part of the
                    // caller's pf.
                    String pf = request.getPf();
                    String[] pfValue = pf.split("-");
                    String channel = pfValue[pfValue.length - 1];

                    ReportFacade.reportEvent(request.getOfferId(), channel, itemId);
                } else {
                    reportPay(ERROR_TYPE_CHARGE_FAIL + response.resultMsg, String.valueOf(response.resultCode), "", offerId, itemId, pf);
                }
            }
        });
    }


    /**
     * Launches a goods purchase identified by productId and a goods token URL. Unlike the game
     * payments it reports nothing on success, only failures and need-login.
     */
    public void payGoods(Activity activity, String offerId, final String productId, String goodsTokenUrl, final IPayCallback callback, final String pf) {
        APMidasGoodsRequest request = new APMidasGoodsRequest();
        LoginManager loginManager = LoginManager.INSTANCE;
        if (loginManager.isQQLogin()) {
            request.setOpenId(String.valueOf(loginManager.getUin()));
            request.setSessionId("openid");
            request.setSessionType("kp_accesstoken");
            request.setOpenId(loginManager.getOpenId());
            request.setOpenKey(loginManager.getOpenKey());
            request.setOfferId(offerId);
        } else {
            if (loginManager.isWXLogin()) {
                request.setOpenId(loginManager.getOpenId());
                request.setOpenKey(loginManager.getOpenKey());
                request.setSessionId("hy_gameid");
                request.setSessionType("wc_actoken");
                request.setOfferId(offerId);
            } else {
                return;
            }
        }

        request.setZoneId("1");

        request.setPf(pf);
        request.setPfKey("pfKey");

        // Mall type 0, token type 1 and save value "1" are fixed for every goods purchase, and the
        // reports use the same "1".
        request.setMallType(0);
        request.setTokenType(1);
        request.setProdcutId(productId);
        request.setSaveValue("1");

        request.setGoodsTokenUrl(goodsTokenUrl);
        request.setIsCanChange(false);
        request.setResId(R.drawable.comic_logo);

        APMidasPayAPI.init(activity, request);
        APMidasPayAPI.setEnv(env);
        APMidasPayAPI.setLogEnable(logEnable);

        APMidasPayAPI.launchPay(activity, request, new IAPMidasPayCallBack() {
            @Override
            public void MidasPayCallBack(APMidasResponse response) {
                callback.onPayResult(new MidasPayResponse().build(response.resultCode, response.resultMsg));
                if (response.resultCode != 0) {
                    reportPay(ERROR_TYPE_NIUBI_FAIL + response.resultMsg, String.valueOf(response.resultCode), productId, offerId, "1", pf);
                }
            }

            @Override
            public void MidasPayNeedLogin() {
                // Need-login again reaches the caller as a cancel.
                callback.onPayCancel();
                reportPay(ERROR_TYPE_NIUBI_NOT_LOGIN, ErrorCode_NoLogin, productId, offerId, "1", pf);
            }
        });


    }

    /**
     * pf表示充值来源
     */
    public void paySubscribe(Activity activity, String offerId, final String pf, final String resId, final String prodcutId, final IAPMidasPayCallBack callBack) {

        // Subscription requests carry a service code and product id instead of an amount. The
        // resId string fills the service code, not a drawable.
        APMidasSubscribeRequest request = new APMidasSubscribeRequest();
        LoginManager loginManager = LoginManager.INSTANCE;
        if (loginManager.isQQLogin()) {
            request.setOpenId(loginManager.getOpenId());
            request.setOpenKey(loginManager.getOpenKey());
            request.setSessionId("openid");
            request.setSessionType("kp_accesstoken");
        } else {
            if (loginManager.isWXLogin()) {
                request.setOpenId(loginManager.getOpenId());
                request.setOpenKey(loginManager.getOpenKey());
                request.setSessionId("hy_gameid");
                request.setSessionType("wc_actoken");
            } else {
                return;
            }

        }
        request.setOfferId(offerId);
        request.setZoneId("1");
        request.setPf(pf);
        request.setPfKey("pfKey");
        request.setAcctType("common");
        request.setServiceCode(resId);
        request.setProductId(prodcutId);
        request.setSaveValue("1");
        request.setIsCanChange(false);

        // Unlike the game and goods paths, env and logging are set before init. SDK results are
        // forwarded unchanged to the optional callback.
        APMidasPayAPI.setEnv(env);
        APMidasPayAPI.setLogEnable(logEnable);

        APMidasPayAPI.init(activity, request);
        APMidasPayAPI.launchPay(activity, request, new IAPMidasPayCallBack() {
            @Override
            public void MidasPayCallBack(APMidasResponse response) {
                // callBack may be null; failures are reported either way.
                if (callBack != null) {
                    callBack.MidasPayCallBack(response);
                }
                if (response.resultCode != 0) {
                    reportPay(ERROR_TYPE_SUBSCRIBE_FAIL + response.resultMsg, String.valueOf(response.resultCode), prodcutId, offerId, "1", pf);
                }
            }

            @Override
            public void MidasPayNeedLogin() {
                if (callBack != null) {
                    callBack.MidasPayNeedLogin();
                }
                reportPay(ERROR_TYPE_SUBSCRIBE_NOT_LOGIN, ErrorCode_NoLogin, prodcutId, offerId, "1", pf);
            }
        });
    }


    /**
     * Same as paySubscribe, but with automatic renewal switched on and a fixed service name.
     */
    public void paySubscribeAuto(Activity activity, String offerId, final String pf, final String resId, final String prodcutId, boolean isWechat, final IAPMidasPayCallBack callBack) {

        APMidasSubscribeRequest request = new APMidasSubscribeRequest();
        LoginManager loginManager = LoginManager.INSTANCE;
        if (loginManager.isQQLogin()) {
            request.setOpenId(loginManager.getOpenId());
            request.setOpenKey(loginManager.getOpenKey());
            request.setSessionId("openid");
            request.setSessionType("kp_accesstoken");
        } else {
            if (loginManager.isWXLogin()) {
                request.setOpenId(loginManager.getOpenId());
                request.setOpenKey(loginManager.getOpenKey());
                request.setSessionId("hy_gameid");
                request.setSessionType("wc_actoken");
            } else {
                return;
            }

        }
        request.setOfferId(offerId);
        request.setZoneId("1");
        request.setPf(pf);
        request.setPfKey("pfKey");
        request.setAcctType("common");
        request.setServiceCode(resId);
        request.setServiceName("星河漫画V会员");    //产品中文名称
        request.setProductId(prodcutId);
        request.setSaveValue("1");
        request.setIsCanChange(false);

        request.setAutoPay(true);

        // The contract flag and pay channel follow isWechat, not the login type, so they are
        // independent of the session fields set above.
        if (isWechat) {
            request.reserv = "wx_order_contract=1"; //reserv字段，微信传wx_order_contract=1,手q传qq_order_contract=1
            request.mpInfo.payChannel = "wechat";           //payChannel wechat代表微信,qqwallet代表手Q
        } else {
            request.reserv = "qq_order_contract=1";
            request.mpInfo.payChannel = "qqwallet";
        }



        APMidasPayAPI.setEnv(env);
        APMidasPayAPI.setLogEnable(logEnable);


        APMidasPayAPI.init(activity, request);
        APMidasPayAPI.launchPay(activity, request, new IAPMidasPayCallBack() {
            @Override
            public void MidasPayCallBack(APMidasResponse response) {
                if (callBack != null) {
                    callBack.MidasPayCallBack(response);
                }
                // Deleted in both callbacks, so the marker created after launchPay stays until the
                // SDK reports a result or a need-login.
                MidasLifecycle.getInstance().deleteMarkerFile();

                if (response.resultCode != 0) {
                    reportPay(ERROR_TYPE_SUBSCRIBE_AUTO_FAIL + response.resultMsg, String.valueOf(response.resultCode), prodcutId, offerId, "1", pf);
                }
            }

            @Override
            public void MidasPayNeedLogin() {
                if (callBack != null) {
                    callBack.MidasPayNeedLogin();
                }
                MidasLifecycle.getInstance().deleteMarkerFile();
                reportPay(ERROR_TYPE_SUBSCRIBE_AUTO_NOT_LOGIN, ErrorCode_NoLogin, prodcutId, offerId, "1", pf);
            }
        });

        // Created only after launchPay has been called; the two callbacks above remove it.
        MidasLifecycle.getInstance().createMarkerFile();

    }


    /**
     * Builds pf from: huyu_m, then _qq- or _wx- by login, channel id, -android-, version name,
     * _new or _old, a dash, and the source. With QQ login, channel c1, version 1.0, a new user and
     * source "a-b" it gives "huyu_m_qq-c1-android-1.0_new-a-b", so the success split takes only
     * "b". Any login other than QQ yields _wx-.
     */
    public static String buildPf(String source) {
        return "huyu_m" + (LoginManager.INSTANCE.isQQLogin() ? "_qq-" : "_wx-") +
                DeviceManager.getInstance().getChannelId() +
                "-android-" +
                DeviceManager.getInstance().getVersionName() +
                "_"
                + (CheckUserStatus.isNewUser()? "new" : "old") +
                "-" +
                source;
    }

    /**
     * Same layout, but dashes in source become underscores. "a-b" ends the pf as "new-a_b", so the
     * whole source stays the last dash-separated part.
     */
    public static String buildPfSanitized(String source) {
        return "huyu_m" + (LoginManager.INSTANCE.isQQLogin() ? "_qq-" : "_wx-") +
                DeviceManager.getInstance().getChannelId() +
                "-android-" +
                DeviceManager.getInstance().getVersionName() +
                "_"
                + (CheckUserStatus.isNewUser()? "new" : "old") +
                "-" +
                source.replace("-", "_");
    }

    /**
     * view需要传activity的context过来
     */
    public void openSubscribePage(Activity view, String offerId, String pf, String resId, String prodcutId, String groupId, String channel) {
        // Read before the login check and used only once that check passes.
        String openId = LoginManager.INSTANCE.getOpenId();
        String openKey = LoginManager.INSTANCE.getOpenKey();
        String sessionid = "";
        String sessionType = "";
        String subscribeType = "";

        // QQ uses subscribe type qqsubscribe and WeChat uses subscribe; with neither login nothing
        // is opened.
        if (LoginManager.INSTANCE.isQQLogin()) {
            sessionid = "openid";
            sessionType = "kp_accesstoken";
            subscribeType = "qqsubscribe";
        } else {
            if (LoginManager.INSTANCE.isWXLogin()) {
                sessionid = "hy_gameid";
                sessionType = "wc_actoken";
                subscribeType = "subscribe";
            } else {
                return;
            }

        }

        // Caller-supplied values go through encodeParam. The session id, session type and
        // subscribe type are fixed words and go in unencoded, as do the fixed query parameters.
        String url = "https://pay.qq.com/h5/index.shtml?m=buy&continousmonth=1&cmn=1&sdkpay=1&wxAppid2=YOUR_WX_APP_ID&pre_contract=1"
                + "&c=" + subscribeType + "&client=" + encodeParam(channel) + "&appid=" + encodeParam(offerId) + "&service=" + encodeParam(resId) + "&productid=" + encodeParam(prodcutId)
                + "&sessionid=" + sessionid + "&sessiontype=" + sessionType + "&openid=" + encodeParam(openId) + "&openkey=" + encodeParam(openKey) + "&pf=" + encodeParam(pf)
                + "&ru=" + URLEncoder.encode("https://comic.example/ru/finishH5Pay") + "&su=" + URLEncoder.encode("https://comic.example/su/finishH5Pay")
                + "&groupid=" + encodeParam(groupId);

        String title = "开通星河漫画V会员";

        // Only the exact value "test" adds the sandbox flag.
        if ("test".equals(env)) {
            url = url + "&sandbox=1";
        }

        // Opens the H5 page with the fixed title; the last three arguments are passed as null.
        H5PaySampleActivity.Companion.launch(view, title, url, offerId, pf, null, null, null);
    }

    /**
     * String.valueOf turns null into the text "null" before encoding, so a missing value is sent
     * as that word instead of throwing. The one-argument URLEncoder.encode uses the platform
     * default charset.
     */
    private static String encodeParam(String value) {
        return URLEncoder.encode(String.valueOf(value));
    }



}
