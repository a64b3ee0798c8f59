/*
 * Launches in-app payments through the APMidasPayAPI SDK. Each public entry point first asks
 * PayRestrictionManager whether the pf value is blocked. If it is, the caller gets a failure and
 * the method stops. Every entry point then picks session fields from ReportFacade's login state
 * and returns without any callback when neither login branch holds. The SDK paths fill a request,
 * set environment and logging, and call init and launchPay. They forward the result to the caller,
 * then report success through ReportFacade or failure through reportFailure into MidasTelemetry.
 * getVPayContinuous instead builds an H5 URL and opens H5PaySampleActivity.
 */
package com.qq.ac.android.midas;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.qq.ac.android.bean.MidasPayResponse;
import com.qq.ac.android.manager.PayPermissionManager;
import com.qq.ac.android.midas.request.MidasRequestModelKt;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.view.activity.H5PaySampleActivity;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasBaseRequest;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.midas.api.request.APMidasSubscribeRequest;

import app.ids.MidasLogCallback;
import app.ids.MidasResIds;
import app.payment.PayResultListener;
import app.report2.ReportFacade;
import app.log.LogsManager;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class MidasModel {
    /**
     * Passed to APMidasPayAPI.setEnv before every SDK launch, and compared with "test" in
     * getVPayContinuous to add the sandbox flag. This class never reassigns it, so launches made
     * here use "release".
     */
    private static String environment = "release";

    /**
     * Passed to APMidasPayAPI.setLogEnable before every SDK launch. This class never reassigns it,
     * so SDK logging stays off for these calls.
     */
    private static boolean logEnabled = false;

    static {
        // Runs once, when the class is loaded, so the log callback is registered before any
        // launchPay call made through this class.
        APMidasPayAPI.setLogCallback(MidasLogCallback.class);
    }

    /**
     * Returns true when the payment must not start, and the caller has to return at once.
     * PayRestrictionManager.interceptPayment shows the tip as a toast when it has text. The
     * callback then hands the caller's listener a failure instead of no answer at all. A null
     * callback is allowed and is just skipped.
     */
    private boolean interceptIfProhibited(Activity activity, String paymentId, Runnable onInterceptedCallback) {
        boolean intercepted = PayRestrictionManager.interceptPayment(activity, paymentId);
        if (intercepted) {
            LogsManager.debug("MidasModel", "payment intercepted before Midas launch, paymentId=" + paymentId);
            if (onInterceptedCallback != null) {
                onInterceptedCallback.run();
            }
        }
        return intercepted;
    }

    /**
     * Joins the app id and the current time in whole seconds. For example, app id 123 at 5000 ms
     * gives "123_5". Ids made within the same second are equal.
     */
    public static String generatePaymentId() {
        return ReportFacade.getAppId() + "_" + (System.currentTimeMillis() / 1000);
    }

    public static String getEnvironment() {
        return environment;
    }

    /**
     * The prefix depends on isReportEnabled, and the version part ends in "_new" or "_old"
     * according to isDebug. Hyphens in skuId become underscores so they cannot be mistaken for the
     * "-" separators. Example: enabled, channel "c1", version "1.0", not debug, skuId "a-b",
     * province "11", service "s" gives "huyu_m_qq-c1-android-1.0_old-a_b~11~s".
     */
    public static String buildReportKey(String skuId, String provinceId, String serviceCode) {
        return "huyu_m" + (ReportFacade.isReportEnabled() ? "_qq-" : "_wx-")
                + ReportFacade.getChannel() + "-android-" + ReportFacade.getVersionName() + (ReportFacade.isDebug() ? "_new" : "_old")
                + "-" + skuId.replace("-", "_") + "~" + provinceId + "~" + serviceCode;
    }

    /**
     * Builds the failure in the SDK callback shape, with code -1 and the prohibition tip as
     * message. The tip is looked up again here, so it comes from the config as it stands at this
     * moment.
     */
    private APMidasResponse buildErrorResponse(String paymentId) {
        APMidasResponse errorResponse = new APMidasResponse();
        errorResponse.resultCode = -1;
        errorResponse.resultMsg = PayRestrictionManager.getProhibitionTip(paymentId);
        return errorResponse;
    }

    /**
     * Same failure as buildErrorResponse, but as a MidasPayResponse for callers that use
     * PayResultListener.
     */
    private MidasPayResponse buildFailedPayResponse(String paymentId) {
        return new MidasPayResponse().build(-1, PayRestrictionManager.getProhibitionTip(paymentId));
    }

    /**
     * 代币充值
     *
     * @param args 支付参数
     */
    public void getCoinPay(Activity activity, Map<String, String> args, PayResultListener payResultListener) {
        LogsManager.debug("MidasModel", "call getCoinPay");
        // pf serves as both the SDK platform field and the id checked against the prohibition
        // list. count becomes the amount to save.
        String payPermissionType = args.get("payPermissionType");
        String offerId = args.get("offerId");
        final String count = args.get("count");
        final String pf = args.get("pf");
        // When blocked, the listener receives a -1 response carrying the tip.
        if (interceptIfProhibited(activity, pf, () -> sendFailure(payResultListener, pf))) {
            return;
        }
        // A true result ends the call here without any listener callback.
        if (PayPermissionManager.INSTANCE.checkPermissionByCode(activity, payPermissionType)) return;
        String report = args.get("report");
        APMidasGameRequest commonRequest = new APMidasGameRequest();
        // Login state picks the session id and type. The first branch uses
        // "openid"/"kp_accesstoken" and the second uses "hy_gameid"/"wc_actoken". With neither,
        // the method returns and the listener is never called.
        if (ReportFacade.isReportEnabled()) {
            LogsManager.debug("MidasModel", "call getCoinPay qq login");
            commonRequest.setOpenId(String.valueOf(ReportFacade.getAppId()));
            commonRequest.setSessionId("openid");
            commonRequest.setSessionType("kp_accesstoken");
            commonRequest.setOpenId(ReportFacade.getUserId());
            commonRequest.setOpenKey(ReportFacade.getReportKey());
        } else if (ReportFacade.isFirstLaunch()) {
            LogsManager.debug("MidasModel", "call getCoinPay wx login");
            commonRequest.setOpenId(ReportFacade.getUserId());
            commonRequest.setOpenKey(ReportFacade.getReportKey());
            commonRequest.setSessionId("hy_gameid");
            commonRequest.setSessionType("wc_actoken");
        } else {
            LogsManager.debug("MidasModel", "call getCoinPay return with not login");
            return;
        }
        // The offer id comes from args, while zone, pfKey and account type are fixed values.
        commonRequest.setOfferId(offerId);
        commonRequest.setZoneId("1");
        commonRequest.setIsCanChange(false);
        commonRequest.setSaveValue(count);
        commonRequest.setPf(pf);
        commonRequest.setPfKey("pfKey");
        commonRequest.setAcctType("common");
        commonRequest.setResId(MidasResIds.voucher_weiman);
        commonRequest.setReserv("enableNewUI=0");
        APMidasPayAPI.init(activity, commonRequest);
        APMidasPayAPI.setEnv(environment);
        APMidasPayAPI.setLogEnable(logEnabled);
        APMidasPayAPI.launchPay(activity, commonRequest, new IAPMidasPayCallBack() {
            @Override
            public void MidasPayCallBack(APMidasResponse response) {
                // The listener hears every result, failures included, before any reporting
                // happens.
                payResultListener.onPayResponse(new MidasPayResponse().build(response.resultCode, response.resultMsg));

                if (response.resultCode == 0) {
                    LogsManager.debug("MidasModel", "call getCoinPay callback MidasPayCallBack success");
                    // The last "-" segment of pf is reported as the suffix. For example, pf
                    // "a-b-c" gives "c", and a pf with no "-" is reported whole.
                    String[] pfArrays = commonRequest.getPf().split("-");
                    String suffix = pfArrays[pfArrays.length - 1];
                    ReportFacade.reportEvent(commonRequest.getOfferId(), suffix, count);
                } else {
                    LogsManager.debug("MidasModel", "call getCoinPay callback MidasPayCallBack fail errCode=" + response.resultCode
                            + ",errMsg=" + response.resultMsg);
                    // Failures go to telemetry under the token-recharge meter. reportFailure
                    // itself drops cancels and fast clicks.
                    reportFailure(MidasTelemetry.MeterName.tokenRecharge, "getCoinPay", response, commonRequest);
                }
            }

            @Override
            public void MidasPayNeedLogin() {
                LogsManager.debug("MidasModel", "call getCoinPay callback MidasPayNeedLogin");
                // The SDK's login request is passed on to the listener as a cancel. No login flow
                // starts here.
                payResultListener.onPayCancel();
            }
        });
        // Reached after launchPay returns, and it does not depend on the payment result.
        ReportFacade.reportParams(args);
    }

    /**
     * Sends an SDK failure to MidasTelemetry with the method name and the request as JSON. Code 2
     * (logged as a cancel) and code -1 with message "fast click" are dropped. If serializing the
     * request throws, the exception is reported and the failure is still sent with whatever extra
     * holds by then.
     */
    static void reportFailure(MidasTelemetry.MeterName meterName, String methodName, final APMidasResponse response, APMidasBaseRequest baseRequest) {
        if (response.resultCode == 2) {
            LogUtil.d("MidasModel", "reportGalileoFail cancel cannot report");
            return;
        }
        if (response.resultCode == -1 && "fast click".equals(response.resultMsg)) {
            LogUtil.d("MidasModel", "reportGalileoFail fast click cannot report");
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            // The exclusion strategy leaves out every field named "gameLogo", in the request and
            // in any nested object. The resulting JSON is then parsed back into a JSONObject for
            // extra.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return TextUtils.equals(f.getName(), "gameLogo");
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            });
            String requestJson = gsonBuilder.create().toJson(baseRequest);
            extra.put("method", methodName);
            extra.put("request", new JSONObject(requestJson));
        } catch (Exception e) {
            LogsManager.INSTANCE.reportException("MidasModel", e, null);
        }

        // The numeric code is sent as a string, so -1 becomes "-1".
        MidasTelemetry.reportFailure(meterName, response.resultCode + "", response.resultMsg, extra);
    }

    /**
     * Intercept callback of getCoinPay. It hands the listener the prohibition failure.
     */
    private void sendFailure(PayResultListener payResultListener, String paymentId) {
        payResultListener.onPayResponse(buildFailedPayResponse(paymentId));
    }

    /**
     * Intercept callback for getVPay. The listener may be null, and the tip is looked up with the
     * same pf value that was checked.
     */
    private void notifyFailure(IAPMidasPayCallBack callback, Map<String, String> args) {
        if (callback != null) {
            callback.MidasPayCallBack(buildErrorResponse(args.get("pf")));
        }
    }

    /**
     * Same behaviour as notifyFailure, used as the intercept callback of getVPayAuto.
     */
    private void notifyFailureAuto(IAPMidasPayCallBack callback, Map<String, String> args) {
        if (callback != null) {
            callback.MidasPayCallBack(buildErrorResponse(args.get("pf")));
        }
    }

    /**
     * Intercept callback of getCharge, where the payment id is operateId.
     */
    private void sendChargeFailure(PayResultListener payResultListener, String paymentId) {
        payResultListener.onPayResponse(buildFailedPayResponse(paymentId));
    }

    /**
     * V会员续费接口
     *
     * @param args 支付参数
     */
    public void getVPay(Activity activity, Map<String, String> args, final int entryId, IAPMidasPayCallBack listener) {
        // The whole args map is logged before any check runs.
        LogsManager.debug("MidasModel", "call getVPay params=" + args.toString());
        String payPermissionType = args.get("payPermissionType");
        // When blocked, a non-null listener gets an APMidasResponse with code -1 and the tip.
        if (interceptIfProhibited(activity, args.get("pf"), () -> notifyFailure(listener, args))) {
            return;
        }
        // A true result ends the call without any listener callback.
        if (PayPermissionManager.INSTANCE.checkPermissionByCode(activity, payPermissionType)) return;
        APMidasSubscribeRequest commonRequest = new APMidasSubscribeRequest();
        // Same session selection as getCoinPay, but on a subscribe request. With no login the
        // method returns and the listener is not called.
        if (ReportFacade.isReportEnabled()) {
            commonRequest.setOpenId(ReportFacade.getUserId());
            commonRequest.setOpenKey(ReportFacade.getReportKey());
            commonRequest.setSessionId("openid");
            commonRequest.setSessionType("kp_accesstoken");
            LogsManager.debug("MidasModel", "call getVPay qq login");
        } else if (ReportFacade.isFirstLaunch()) {
            commonRequest.setOpenId(ReportFacade.getUserId());
            commonRequest.setOpenKey(ReportFacade.getReportKey());
            commonRequest.setSessionId("hy_gameid");
            commonRequest.setSessionType("wc_actoken");
            LogsManager.debug("MidasModel", "call getVPay qq login");
        } else {
            LogsManager.debug("MidasModel", "call getVPay return with no login");
            return;
        }

        // token is not put into the request. It is only used for reportPayAction and logging in
        // the callback.
        final String token = args.get("token");

        final String offerId = args.get("offerId");
        String productId = args.get("productId");
        String serviceCode = args.get("serviceCode");
        final String pf = args.get("pf");
        String report = args.get("report");
        LogUtil.d("MidasModel", "getVPay token = " + token);
        commonRequest.setOfferId(offerId);
        commonRequest.setZoneId("1");
        commonRequest.setPf(pf);
        commonRequest.setPfKey("pfKey");
        commonRequest.setAcctType("common");
        commonRequest.setServiceCode(serviceCode);
        commonRequest.setProductId(productId);
        // The save value is fixed at "1", and productId and serviceCode from args name what is
        // subscribed.
        commonRequest.setSaveValue("1");
        commonRequest.setIsCanChange(false);
        // Here the environment and log flag are set before init.
        APMidasPayAPI.setEnv(environment);
        APMidasPayAPI.setLogEnable(logEnabled);
        APMidasPayAPI.init(activity, commonRequest);
        APMidasPayAPI.launchPay(activity, commonRequest, new IAPMidasPayCallBack() {
            @Override
            public void MidasPayCallBack(APMidasResponse response) {
                // The listener may be null. The result is still logged and reported either way.
                if (listener != null) {
                    listener.MidasPayCallBack(response);
                }
                // Runs for every outcome, success or failure, tagged "welrotor".
                MidasRequestModelKt.reportPayAction(token, "welrotor");
                LogUtil.d("MidasModel", "MidasPayCallBack token = " + token + " pf = " + commonRequest.getPf());
                // Failures use the monthly-card meter. On success, reportOffer receives the offer,
                // pf, entryId and the zero result code.
                if (response.resultCode != 0) {
                    LogsManager.debug("MidasModel", "call getVPay callback MidasPayCallBack fail errCode=" + response.resultCode
                            + ",errMsg=" + response.resultMsg);
                    reportFailure(MidasTelemetry.MeterName.monthlyCard, "getVPay", response, commonRequest);
                } else {
                    ReportFacade.reportOffer(offerId, pf, entryId, response.resultCode);
                    LogsManager.debug("MidasModel", "call getVPay callback MidasPayCallBack success");
                }
            }

            @Override
            public void MidasPayNeedLogin() {
                LogsManager.debug("MidasModel", "call getVPay callback MidasPayNeedLogin");
                // The login request is forwarded only when a listener was given.
                if (listener != null) {
                    listener.MidasPayNeedLogin();
                }
            }
        });
        // Reached after launchPay returns, and it does not depend on the payment result.
        ReportFacade.reportParams(args);
    }

    /**
     * V会员续费接口
     *
     * @param args 支付参数
     */
    public void getVPayAuto(Activity activity, Map<String, String> args, final int entryId, IAPMidasPayCallBack listener) {
        // Repeats getVPay's checks and session choice, but turns on auto-pay and sets a pay
        // channel. It does not call reportPayAction.
        LogsManager.debug("MidasModel", "call getVPayAuto params=" + args.toString());
        String payPermissionType = args.get("payPermissionType");
        if (interceptIfProhibited(activity, args.get("pf"), () -> notifyFailureAuto(listener, args))) {
            return;
        }
        if (PayPermissionManager.INSTANCE.checkPermissionByCode(activity, payPermissionType)) return;
        APMidasSubscribeRequest commonRequest = new APMidasSubscribeRequest();
        if (ReportFacade.isReportEnabled()) {
            commonRequest.setOpenId(ReportFacade.getUserId());
            commonRequest.setOpenKey(ReportFacade.getReportKey());
            commonRequest.setSessionId("openid");
            commonRequest.setSessionType("kp_accesstoken");
            LogsManager.debug("MidasModel", "call getVPayAuto qq login");
        } else if (ReportFacade.isFirstLaunch()) {
            commonRequest.setOpenId(ReportFacade.getUserId());
            commonRequest.setOpenKey(ReportFacade.getReportKey());
            commonRequest.setSessionId("hy_gameid");
            commonRequest.setSessionType("wc_actoken");
            LogsManager.debug("MidasModel", "call getVPayAuto wx login");
        } else {
            LogsManager.debug("MidasModel", "call getVPayAuto return with no login");
            return;
        }

        final String offerId = args.get("offerId");
        final String pf = args.get("pf");
        String serviceCode = args.get("serviceCode");

        String productId = args.get("productId");
        String report = args.get("report");

        // Only the exact string "true" selects the "wechat" branch. A missing or different value
        // falls to "qqwallet".
        boolean isWeChatPay = "true".equals(args.get("isWeChat"));

        commonRequest.setOfferId(offerId);
        commonRequest.setZoneId("1");
        commonRequest.setPf(pf);
        commonRequest.setPfKey("pfKey");
        commonRequest.setAcctType("common");
        commonRequest.setServiceCode(serviceCode);
        // Unlike getVPay, this path sets a fixed service name and enables auto-pay.
        commonRequest.setServiceName("漫画V会员");
        commonRequest.setProductId(productId);
        commonRequest.setSaveValue("1");
        commonRequest.setIsCanChange(false);
        commonRequest.setAutoPay(true);

        // reserv and mpInfo.payChannel are written as fields rather than through setters. Each
        // branch sets both together, so they always match.
        if(isWeChatPay) {
            commonRequest.reserv = "wx_order_contract=1";
            commonRequest.mpInfo.payChannel = "wechat";
        } else {
            commonRequest.reserv = "qq_order_contract=1";
            commonRequest.mpInfo.payChannel = "qqwallet";
        }

        APMidasPayAPI.setEnv(environment);
        APMidasPayAPI.setLogEnable(logEnabled);
        APMidasPayAPI.init(activity, commonRequest);
        APMidasPayAPI.launchPay(activity, commonRequest, new IAPMidasPayCallBack() {
            @Override
            public void MidasPayCallBack(APMidasResponse response) {
                // The listener may be null. Reporting below runs either way.
                if (listener != null) {
                    listener.MidasPayCallBack(response);
                }
                // Failures use the monthly-card meter under the name "getVPayAuto". Success calls
                // reportOffer the same way getVPay does.
                if (response.resultCode != 0) {
                    LogsManager.debug("MidasModel", "call getVPayAuto callback MidasPayCallBack fail errCode=" + response.resultCode
                            + ",errMsg=" + response.resultMsg);
                    reportFailure(MidasTelemetry.MeterName.monthlyCard, "getVPayAuto", response, commonRequest);
                } else {
                    LogsManager.debug("MidasModel", "call getVPayAuto callback MidasPayCallBack success");
                    ReportFacade.reportOffer(offerId, pf, entryId, response.resultCode);
                }
            }

            @Override
            public void MidasPayNeedLogin() {
                // The login request is forwarded only when a listener was given.
                if (listener != null) {
                    listener.MidasPayNeedLogin();
                }
                LogsManager.debug("MidasModel", "call getVPayAuto callback MidasPayNeedLogin");
            }
        });
        // Reached after launchPay returns, and it does not depend on the payment result.
        ReportFacade.reportParams(args);
    }

    /**
     * V会员连续包月
     *
     * @param args 支付参数
     */
    public void getVPayContinuous(Activity activity, final int entryId, Map<String, String> args, Runnable needLoginRu) {
        // Opens an H5 page instead of using the SDK. Nothing here passes a payment result back to
        // the caller.
        LogsManager.debug("MidasModel", "call getVPayContinuous params=" + args.toString());
        String payPermissionType = args.get("payPermissionType");
        // needLoginRu doubles as the intercept callback, so when the payment is blocked that
        // Runnable runs. It may be null.
        if (interceptIfProhibited(activity, args.get("pf"), needLoginRu)) {
            return;
        }
        if (PayPermissionManager.INSTANCE.checkPermissionByCode(activity, payPermissionType)) return;
        // openId and openKey are read before the login check and go into the URL. serviceType
        // depends on which login branch applies.
        String openId = ReportFacade.getUserId();
        String openKey = ReportFacade.getReportKey();
        String sessionId = "";
        String sessionType = "";
        String serviceType = "";
        if (ReportFacade.isReportEnabled()) {
            LogsManager.debug("MidasModel", "call getVPayContinuous qq login");
            sessionId = "openid";
            sessionType = "kp_accesstoken";
            serviceType = "qqsubscribe";
        } else if (ReportFacade.isFirstLaunch()) {
            LogsManager.debug("MidasModel", "call getVPayContinuous wx login");
            sessionId = "hy_gameid";
            sessionType = "wc_actoken";
            serviceType = "subscribe";
        } else {
            LogsManager.debug("MidasModel", "call getVPayContinuous return with no login");
            return;
        }

        String offerId = args.get("offerId");
        String pf = args.get("pf");
        final String token = args.get("token");
        String serviceCode = args.get("serviceCode");

        String productId = args.get("productId");
        String client = args.get("client");
        String title = args.get("title");
        String payItem = args.get("payItem");
        String report = args.get("report");
        String groupId = args.get("groupId");
        String cmProduct = args.get("continuousMonthProduct");


        // The query carries offer, service, product, session fields, user key, pf and groupId. ru
        // and su go through URLEncoder because they are URLs inside a query value.
        String api = "https://pay.qq.com/h5/index.shtml?m=buy&continousmonth=1&cmn=1&sdkpay=1&wxAppid2=YOUR_WX_APP_ID&pre_contract=1" +
                "&c=" + serviceType + "&client=" + client + "&appid=" + offerId + "&service=" + serviceCode + "&productid=" + productId +
                "&sessionid=" + sessionId + "&sessiontype=" + sessionType + "&openid=" + openId + "&openkey=" + openKey + "&pf=" + pf +
                "&ru=" + URLEncoder.encode("https://comics.example/ru/finishH5Pay") + "&su=" + URLEncoder.encode("https://comics.example/su/finishH5Pay") + "&groupid=" + groupId;

        // Any payItem other than "1" adds a month count; for example, "3" adds
        // "&continuous_month_type=3m". A missing payItem also takes this branch.
        if (!"1".equals(payItem)) {
            api = api + "&continuous_month_type=" + payItem + "m";
        }

        // Added only when continuousMonthProduct is non-empty.
        if (!TextUtils.isEmpty(cmProduct)) {
            api = api + "&continuous_month_product=" + cmProduct;
        }

        // The sandbox flag is added only when environment is exactly "test".
        if ("test".equals(environment)) {
            api = api + "&sandbox=1";
        }

        // title, report, entryId and token are handed to the activity along with the URL. This
        // method does not wait for the payment outcome.
        H5PaySampleActivity.Companion.launch(activity, title, api, offerId, pf,
                report, entryId, token);


        // Reports args right after the page is launched.
        ReportFacade.reportParams(args);
        // openkey is an access token and is masked in the log
        LogsManager.debug("MidasModel", "call getVPayContinuous showActivity payUrl=" + api.replace("&openkey=" + openKey, "&openkey=***")
                + " title=" + title + " offerId=" + offerId + " pf=" + pf + " report=" + report + " pageHashCode=" + entryId + " token=" + token);
    }

    /**
     * 充值接口
     *
     * @param context          activity
     * @param operateId        pf
     * @param operateKey       充值金额
     * @param datas            token
     * @param mPayResultLisent 支付结果回调
     */
    public void getCharge(Activity context, String operateId, String operateKey, String datas, PayResultListener mPayResultLisent) {
        // operateId is both the checked payment id and the request pf. operateKey is the amount,
        // and datas goes to reportPayAction on success.
        if (interceptIfProhibited(context, operateId, () -> sendChargeFailure(mPayResultLisent, operateId))) {
            return;
        }

        APMidasGameRequest commonRequest = new APMidasGameRequest();
        // The offer id is chosen by login branch rather than taken from input. With no login the
        // method returns without calling the listener.
        if (ReportFacade.isReportEnabled()) {
            LogsManager.debug("MidasModel", "call getCharge  with params map qq login");
            commonRequest.setOpenId(ReportFacade.getAppId());
            commonRequest.setSessionId("openid");
            commonRequest.setSessionType("kp_accesstoken");
            commonRequest.setOpenId(ReportFacade.getUserId());
            commonRequest.setOpenKey(ReportFacade.getReportKey());
            commonRequest.setOfferId("YOUR_QQ_OFFER_ID");
        } else if (ReportFacade.isFirstLaunch()) {
            LogsManager.debug("MidasModel", "call getCharge  with params map wx login");
            commonRequest.setOpenId(ReportFacade.getUserId());
            commonRequest.setOpenKey(ReportFacade.getReportKey());
            commonRequest.setSessionId("hy_gameid");
            commonRequest.setSessionType("wc_actoken");
            commonRequest.setOfferId("YOUR_WX_OFFER_ID");
        } else {
            LogsManager.debug("MidasModel", "call getCharge  with params map return with no login");
            return;
        }
        // Same fixed request fields as getCoinPay, with operateKey as the save value.
        commonRequest.setZoneId("1");
        commonRequest.setIsCanChange(false);
        commonRequest.setSaveValue(operateKey);
        commonRequest.setPf(operateId);
        commonRequest.setPfKey("pfKey");
        commonRequest.setAcctType("common");
        commonRequest.setResId(MidasResIds.voucher_weiman);
        commonRequest.setReserv("enableNewUI=0");
        APMidasPayAPI.init(context, commonRequest);
        APMidasPayAPI.setEnv(environment);
        APMidasPayAPI.setLogEnable(logEnabled);
        APMidasPayAPI.launchPay(context, commonRequest, new IAPMidasPayCallBack() {
            @Override
            public void MidasPayCallBack(APMidasResponse response) {
                // The listener hears every result before any reporting happens.
                mPayResultLisent.onPayResponse(new MidasPayResponse().build(response.resultCode, response.resultMsg));

                // The suffix is computed for every result but used only on success. For pf "a-b-c"
                // it is "c".
                String[] pfArrays = commonRequest.getPf().split("-");
                String suffix = pfArrays[pfArrays.length - 1];
                LogUtil.d("MidasModel", "MidasPayCallBack pf = " + commonRequest.getPf());
                if (response.resultCode == 0) {
                    LogsManager.debug("MidasModel", "call getCharge  with params map callback MidasPayCallBack success");
                    // Success reports the event with the amount, then calls reportPayAction with
                    // datas tagged "coin".
                    ReportFacade.reportEvent(commonRequest.getOfferId(), suffix, operateKey);
                    MidasRequestModelKt.reportPayAction(datas, "coin");
                } else {
                    LogsManager.debug("MidasModel", "call getCharge  with params map callback MidasPayCallBack fail errCode=" + response.resultCode
                            + ",errMsg=" + response.resultMsg);
                    // Failures use the token-recharge meter under the name "getCharge".
                    reportFailure(MidasTelemetry.MeterName.tokenRecharge, "getCharge", response, commonRequest);
                }
            }

            @Override
            public void MidasPayNeedLogin() {
                LogsManager.debug("MidasModel", "call getCharge  with params map callback MidasPayNeedLogin");
                // The SDK's login request is passed on to the listener as a cancel.
                mPayResultLisent.onPayCancel();
            }
        });
    }

}
