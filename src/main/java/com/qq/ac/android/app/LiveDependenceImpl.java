/*
 * Connects the live-streaming module to the host app through the ILiveDependence interface. It
 * reads and writes live settings in SharedPreferencesUtil and reads login state from LoginManager.
 * Payment, follow, share, navigation, dialog and analytics requests are handed on to app helpers.
 * The constructor registers the instance on the default EventBus, and four main-thread handlers
 * pass bus events to callbacks that the live module stored through the setters. While a callback
 * field is null, its event is dropped. All reporting methods share one LiveReport, and
 * follow-related uins are XOR-encoded before use.
 */
package com.qq.ac.android.app;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qq.ac.android.bean.MidasPayResponse;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.bean.ShareActivities;
import com.qq.ac.android.constant.AppConstant;
import app.dialog2.DialogHelper;
import app.dialog2.JumpHelper;
import app.payment.PayResultListener;
import com.qq.ac.android.community.live.ui.AnchorRankView;
import com.qq.ac.android.eventbus.event.FollowRefreshEvent;
import com.qq.ac.android.eventbus.event.HybrideSendMessageILiveGift;
import com.qq.ac.android.eventbus.event.HybrideWebBack;
import com.qq.ac.android.eventbus.event.LoginEvent;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.live.ILiveDependence;
import com.qq.ac.android.live.LiveManager;
import com.qq.ac.android.live.anchorrank.IAuthorRankView;
import com.qq.ac.android.live.gift.LiveWebViewAction;
import com.qq.ac.android.live.request.bean.PayConf;
import com.qq.ac.android.midas.MidasPresenter;
import com.qq.ac.android.presenter.FollowPresenter;
import com.qq.ac.android.report.beacon.BeaconReportUtil;
import com.qq.ac.android.report.beacon.BeaconUtil;
import com.qq.ac.android.report.beacon.ReportBean;
import com.qq.ac.android.report.report.IReport;
import com.qq.ac.android.retrofit.RetrofitManager;
import com.qq.ac.android.setting.LivePlaySettingActivity;
import com.qq.ac.android.utils.DataTypeCastUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.RelationshipUtil;
import com.qq.ac.android.utils.ShareUtil;
import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.view.LiveWebView;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.qq.ac.android.view.fragment.dialog.CommonDialog;

import ui.view.NoticeView;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Retrofit;

/**
 * <p>
 * 直播Module的依赖抽象接口实现
 * </p>
 */
public final class LiveDependenceImpl implements ILiveDependence {
    // 关注状态的回调函数
    public Function2<? super Boolean, ? super String, Unit> followStateCallback;
    // 登录状态的回调函数
    public Function1<? super Boolean, Unit> loginStateCallback;
    // 礼物数据的回调函数
    public Function1<? super JSONObject, Unit> giftCallback;
    // 关闭WebDialog的回调函数
    public Function0<Unit> closeWebDialogCallback;

    public LiveDependenceImpl() {
        EventBus.getDefault().register(this);
    }

    /**
     * Reads the same switch that setAutoPlayEnabled writes; isLogin returns this value.
     */
    public boolean isFloatWindowOpen() {
        return SharedPreferencesUtil.isLiveFloatWindowSwitch();
    }

    /**
     * Stores the current epoch milliseconds; getRoomTimestamp reads the same preference back.
     */
    public void recordLastPromptTime() {
        SharedPreferencesUtil.setLastEnterLiveRoomTime(System.currentTimeMillis());
    }

    /**
     * With the field null, refreshFollowState drops every FollowRefreshEvent until a new callback
     * is set; refreshUserInfo routes here.
     */
    public void clearFollowStateCallback() {
        followStateCallback = null;
    }

    /**
     * Only one follow callback is held, so each call replaces the previous one; observeLoginResult
     * routes here, and refreshFollowState invokes it.
     */
    public void setFollowStateCallback(Function2<? super Boolean, ? super String, Unit> method) {
        Intrinsics.checkNotNullParameter(method, "method");
        followStateCallback = method;
    }

    /**
     * Replaces any earlier callback; checkLiveStatus routes here, and loginStateChange invokes it
     * on each LoginEvent.
     */
    public void setLoginStateCallback(Function1<? super Boolean, Unit> method) {
        Intrinsics.checkNotNullParameter(method, "method");
        loginStateCallback = method;
    }

    /**
     * Replaces any earlier callback; fetchUserInfo routes here, and onGiftEvent feeds it each gift
     * event's params.
     */
    public void setGiftCallback(Function1<? super JSONObject, Unit> method) {
        Intrinsics.checkNotNullParameter(method, "method");
        giftCallback = method;
    }

    /**
     * Replaces any earlier callback; runOnLoginSuccess routes here, and onCloseWebDialogEvent
     * invokes it.
     */
    public void setCloseWebDialogCallback(Function0<Unit> method) {
        Intrinsics.checkNotNullParameter(method, "method");
        closeWebDialogCallback = method;
    }

    /**
     * Hands the whole map to BeaconUtil as common report parameters; updateExtraParams routes
     * here.
     */
    public void setCommonParams(Map<String, String> map) {
        Intrinsics.checkNotNullParameter(map, "map");
        BeaconUtil.INSTANCE.setCommonParams(map);
    }

    /**
     * Writes the float-window switch that isFloatWindowOpen reads, so setDebugEnabled (which
     * routes here) changes what isLogin returns.
     */
    public void setAutoPlayEnabled(boolean enabled) {
        SharedPreferencesUtil.setLiveFloatWindowSwitch(enabled);
    }

    /**
     * openScheme routes here with the same two arguments.
     */
    public void openUserHomePage(Context context, String hostQQ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(hostQQ, "hostQQ");
        UIHelper.showUserActivity(context, hostQQ);
    }

    /**
     * The jump helper takes an Activity, so any other Context is ignored without error; the four
     * empty strings and null fill its remaining arguments. openUserPage routes here.
     */
    public void openLiveHome(Context context) {
        if (context instanceof Activity) {
            JumpHelper.openLiveFollowPage((Activity) context, "", "", "", "", null);
        }
    }

    /**
     * openWebPage(Context) routes here.
     */
    public void openLivePage(Context context) {
        LivePlaySettingActivity.Companion.start(context);
    }

    /**
     * Builds a three-entry order map: offerId, count turned into a string (a count of 60 becomes
     * "60") and pf. It pays against the top activity, which is looked up once for the presenter
     * and again for the call. payForGoods routes here.
     */
    public void recharge(PayConf payConf, final Function1<? super Integer, Unit> rechargeCallback) {
        Intrinsics.checkNotNullParameter(payConf, "payConf");
        Intrinsics.checkNotNullParameter(rechargeCallback, "rechargeCallback");
        MidasPresenter.create(ActivitiesManager.getTopActivity())
                .getCoinPay(ActivitiesManager.getTopActivity(), MapsKt.mapOf(TuplesKt.to("offerId", payConf.getOfferId()), TuplesKt.to("count", String.valueOf(payConf.getCount())), TuplesKt.to("pf", payConf.getPf())), new PayResultListener() {
                    @Override
                    public void onPayResponse(MidasPayResponse response) {
                        // A null response is reported to the caller as code 2; otherwise the
                        // response's own resultCode is passed through unchanged.
                        rechargeCallback.invoke(response != null ? response.resultCode : 2);
                    }

                    @Override
                    public void onPayCancel() {
                        // On cancel only the top dialog is closed; rechargeCallback is not
                        // invoked, so the caller hears nothing for a cancelled payment.
                        DialogHelper.dismissTopDialog(ActivitiesManager.getTopActivity());
                    }
                });
    }

    /**
     * Returns a fixed key string; getToken returns the same value.
     */
    public String getMidasAppKey() {
        return "YOUR_MIDAS_APP_KEY";
    }

    /**
     * getAppVersionCode returns this stored gift id.
     */
    public int getPlaySetting() {
        return SharedPreferencesUtil.getLiveLordeRioGiftId();
    }

    /**
     * getLiveAppId returns this stored duration.
     */
    public long getSavedTime() {
        return SharedPreferencesUtil.getLivePromptLordeRioDuration();
    }

    /**
     * getCurrentRoomId returns this stored value.
     */
    public long getLastSyncTime() {
        return SharedPreferencesUtil.getLivePromptFollowAnchor();
    }

    /**
     * getUserUin returns this stored interval.
     */
    public long getRefreshInterval() {
        return SharedPreferencesUtil.getLiveStoneRewardInterval();
    }

    @Override
    public List<WeakReference<Activity>> getActivityStack() {
        // The live module gets weak references, so walking the stack does not keep finished
        // activities in memory.
        return ActivitiesManager.getActivityRefs();
    }

    /**
     * loginStateChange and isNightMode both read login state through this method.
     */
    public boolean isLoggedIn() {
        return LoginManager.INSTANCE.isLoggedIn();
    }

    @Override
    public boolean isTestEnv() {
        // The flag comes from preferences, so it lasts across launches until changed.
        return SharedPreferencesUtil.isLiveDebugEnvSet();
    }

    /**
     * getChannelId returns this user key.
     */
    public String getLoginKey() {
        return LoginManager.INSTANCE.getUserKey();
    }

    /**
     * Returns a fixed id string; getAppId returns the same value.
     */
    public String getQqAppId() {
        return "YOUR_QQ_APP_ID";
    }

    public String getWeChatAppId() {
        return "YOUR_WECHAT_APP_ID";
    }

    /**
     * getAvatarUrl returns this account string.
     */
    public String getLoginAccount() {
        return LoginManager.INSTANCE.getUserAccount();
    }

    @LoginType
    @Override
    public int getLoginType() {
        LoginManager loginManager = LoginManager.INSTANCE;
        // QQ is checked first, so if both checks were true the result would be 1; 2 means only the
        // Wx check passed, and 0 means neither.
        return loginManager.isQQLogin() ? 1 : loginManager.isWxLogin() ? 2 : 0;
    }

    public String getLoginToken() {
        return LoginManager.INSTANCE.getAccessToken();
    }

    /**
     * XOR with a fixed value is its own inverse: "0" encodes to "1314520", and "1314520" encodes
     * back to "0". Applying this once more to an encoded uin therefore gives the plain one.
     * getRealUrl also sends its argument through here.
     */
    public String encodeUin(String uin) {
        Intrinsics.checkNotNullParameter(uin, "uin");

        // 与固定值异或以混淆uin
        return String.valueOf(DataTypeCastUtil.INSTANCE.parseLong(uin) ^ 0x140ed8L);
    }

    public boolean isFollowing(String uin) {
        Intrinsics.checkNotNullParameter(uin, "uin");

        // The relationship lookup is keyed by the encoded uin, the same form that follow sends to
        // the presenter.
        return RelationshipUtil.isRelationship(encodeUin(uin));
    }

    /**
     * The uin is encoded once and reused by both branches; queryFollowState routes here with its
     * force flag as isFollow. The NoticeView replies decide the caller's result: showNotice and
     * onSent report TRUE, onCopied and onPicked report FALSE. Only the TRUE paths post a
     * FollowRefreshEvent, which comes back to refreshFollowState on every registered instance.
     */
    public void follow(String uin, boolean isFollow, final Function1<? super Boolean, Unit> followCallback) {
        Intrinsics.checkNotNullParameter(uin, "uin");
        Intrinsics.checkNotNullParameter(followCallback, "followCallback");
        String encodedUin = encodeUin(uin);
        FollowPresenter presenter = new FollowPresenter(new NoticeView() {
            @Override
            public void onCopied(String uin) {
                Intrinsics.checkNotNullParameter(uin, "uin");
                // This reply and onPicked only report FALSE to the caller; no refresh event is
                // posted.
                followCallback.invoke(Boolean.FALSE);
            }

            @Override
            public void showNotice(String uin, Integer state) {
                Intrinsics.checkNotNullParameter(uin, "uin");
                Boolean success = Boolean.TRUE;
                // The direct caller hears first, and then the event reaches followStateCallback on
                // the main thread with the presenter's uin and state.
                followCallback.invoke(success);
                EventBus.getDefault().post(new FollowRefreshEvent(success, uin, state));
            }

            @Override
            public void onPicked(String uin) {
                Intrinsics.checkNotNullParameter(uin, "uin");
                followCallback.invoke(Boolean.FALSE);
            }

            @Override
            public void onSent(String uin) {
                Intrinsics.checkNotNullParameter(uin, "uin");
                // Here the event is posted before the callback, with follow false and state 0,
                // while the caller's callback still receives TRUE.
                EventBus.getDefault().post(new FollowRefreshEvent(Boolean.FALSE, uin, 0));
                followCallback.invoke(Boolean.TRUE);
            }
        });
        if (isFollow) {
            // 0 and 2 are passed through to the presenter exactly as written.
            presenter.follow(encodedUin, 0, 2);
        } else {
            presenter.unfollow(encodedUin);
        }
    }

    public boolean isNotificationEnabled() {
        // isNetworkAvailable returns this switch.
        return SharedPreferencesUtil.isLiveFloatWindowOutAppSwitch();
    }

    public boolean isAutoPlayEnabled() {
        // isVip returns this switch.
        return SharedPreferencesUtil.isLiveBackgroundPlayFloatWindowSwitch();
    }

    public LiveWebViewAction createWebViewAction(Context context) {
        // A new LiveWebView is built on each call; getWebViewAction routes here.
        return new LiveWebView(context);
    }

    /**
     * One shared report page for all four report methods. Each method overwrites its context id
     * before building a bean, so the id always holds whatever the most recent call passed.
     */
    public LiveReport liveReport = new LiveReport();

    /**
     * Fixed report page "ILivePage" with no de-duplication: checkIsNeedReport always allows a
     * report, and addAlreadyReportId records nothing.
     */
    public static final class LiveReport implements IReport {
        public String reportContextId;

        @Override
        public String getFromId(String moduleId) {
            // Joins the page id and module id with an underscore, so module "gift" gives
            // "ILivePage_gift".
            return getReportPageId() + "_" + moduleId;
        }

        @Override
        public final void setReportContextId(String str) {
            // Set by every report method on the shared instance just before a bean is built.
            reportContextId = str;
        }

        @Override
        public String getReportPageId() {
            return "ILivePage";
        }

        @Override
        public String getReportPageRefer() {
            // An empty referrer is reported for every event.
            return "";
        }

        @Override
        public String getReportContextId() {
            return reportContextId;
        }

        @Override
        public String getUrlParams() {
            // Passes a null module id to the interface default; the one-argument overload passes
            // its checked modId instead.
            return IReport.DefaultImpls.getUrlParams2(this, null);
        }

        @Override
        public String getUrlParams(String modId) {
            Intrinsics.checkNotNullParameter(modId, "modId");
            return IReport.DefaultImpls.getUrlParams2(this, modId);
        }

        @Override
        public boolean checkIsNeedReport(String... values) {
            Intrinsics.checkNotNullParameter(values, "values");

            // Always true, so no report is ever skipped as a duplicate.
            return true;
        }

        @Override
        public void addAlreadyReportId(String... values) {
            // Only the argument array is checked for null; nothing is stored.
            Intrinsics.checkNotNullParameter(values, "values");
        }

        @Override
        public void setReportOnPauseMsg() {
            // no-op
        }

        @Override
        public void removeFloatingLayout() {
            // Forwards to the interface defaults; this class keeps no floating-layer state of its
            // own.
            IReport.DefaultImpls.removeFloatingLayout2(this);
        }

        @Override
        public void setFloatingLayer(IReport floatingLayer) {
            Intrinsics.checkNotNullParameter(floatingLayer, "floatingLayer");
            IReport.DefaultImpls.setFloatingLayer2(this, floatingLayer);
        }
    }


    /**
     * Sends a click report. contextId is not null-checked and is stored as given. actionData is
     * optional: if it is missing or fails to parse, the report is still sent without an action.
     * reportEventWithArgs routes here.
     */
    public void reportBeaconWithData(String moduleId, String contextId, JsonObject actionData, String... exts) {
        Intrinsics.checkNotNullParameter(moduleId, "moduleId");
        Intrinsics.checkNotNullParameter(exts, "exts");
        ReportBean reportBean = new ReportBean();
        liveReport.setReportContextId(contextId);
        reportBean.setModId(moduleId);
        reportBean.setReportPage(liveReport);
        // Arrays.copyOf hands the bean a new array, so later changes to the caller's varargs array
        // do not reach it.
        reportBean.withExts(Arrays.copyOf(exts, exts.length));
        if (actionData != null) {
            try {
                // A Gson mapping failure is caught and logged, and the report goes on without an
                // action.
                reportBean.setAction(new Gson().fromJson(actionData, ViewAction.class));
            } catch (Exception e) {
                LogUtil.error("LiveDependenceImpl", e);
            }

        }
        // reportExposureWithData sets the same type 1 before sending.
        reportBean.setReportType(1);
        BeaconReportUtil.INSTANCE.reportOnClick(reportBean);
    }

    /**
     * eventId becomes the sub-module id; the report is sent as a page click. reportPageAction
     * routes here with pageId, title and path as module, event and context.
     */
    public void reportBeaconEvent(String moduleId, String eventId, String contextId) {
        Intrinsics.checkNotNullParameter(moduleId, "moduleId");
        Intrinsics.checkNotNullParameter(contextId, "contextId");
        final ReportBean reportBean = new ReportBean();
        liveReport.setReportContextId(contextId);
        reportBean.setModId(moduleId);
        reportBean.setReportPage(liveReport);
        reportBean.setSubModId(eventId);
        BeaconReportUtil.INSTANCE.reportOnPageClick(reportBean);
    }

    /**
     * Sends a module view report with no extras or action; setLastRoomId routes here with anchorId
     * as the module id.
     */
    public void reportPageView(String moduleId, String contextId) {
        Intrinsics.checkNotNullParameter(moduleId, "moduleId");
        Intrinsics.checkNotNullParameter(contextId, "contextId");
        final ReportBean reportBean = new ReportBean();
        liveReport.setReportContextId(contextId);
        reportBean.setModId(moduleId);
        reportBean.setReportPage(liveReport);
        BeaconReportUtil.INSTANCE.reportOnPageMod(reportBean);
    }

    /**
     * Builds the same bean as reportBeaconWithData but sends it as an exposure; reportCustomEvent
     * routes here.
     */
    public void reportExposureWithData(String moduleId, String contextId, JsonObject actionData, String... exts) {
        Intrinsics.checkNotNullParameter(moduleId, "moduleId");
        Intrinsics.checkNotNullParameter(exts, "exts");
        ReportBean reportBean = new ReportBean();
        liveReport.setReportContextId(contextId);
        reportBean.setModId(moduleId);
        reportBean.setReportPage(liveReport);
        reportBean.withExts(Arrays.copyOf(exts, exts.length));
        if (actionData != null) {
            try {
                reportBean.setAction(new Gson().fromJson(actionData, ViewAction.class));
            } catch (Exception e) {
                LogUtil.error("LiveDependenceImpl", e);
            }

        }
        reportBean.setReportType(1);
        BeaconReportUtil.INSTANCE.reportOnView(reportBean);
    }

    public void reportUserEvent(String uin, int labelType, String dt_eid, String pgin) {
        Intrinsics.checkNotNullParameter(uin, "uin");
        // BeaconUtil takes the arguments in the order dt_eid, pgin, uin, labelType. reportBizEvent
        // routes here, so its event_key arrives as uin.
        BeaconUtil.INSTANCE.reportEventAction(dt_eid, pgin, uin, labelType);
    }

    public void handleViewAction(Context context, JsonObject actionData) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(actionData, "actionData");
        try {
            ViewAction action = new Gson().fromJson(actionData, ViewAction.class);
            // The cast sits inside the try, so a non-Activity context is caught and logged like a
            // parse error, and no jump happens.
            PubJumpType.INSTANCE.startToJump((Activity)context, action, "", null, "");
        } catch (Exception e) {
            LogUtil.error("LiveDependenceImpl", e);
        }
    }

    @Override
    public String getDeviceId() {
        // Uses the Beacon Qimei value as the device id.
        return BeaconUtil.INSTANCE.getQimei();
    }

    public void finishActivity(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // startLogin routes here.
        ActivitiesManager.finishActivity(activity);
    }

    public void pushActivity(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // openRoomPage routes here.
        ActivitiesManager.addActivity(activity);
    }

    public void shareLive(Activity activity, String title, String content, String coverUrl, String targetUrl) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(coverUrl, "coverUrl");
        Intrinsics.checkNotNullParameter(targetUrl, "targetUrl");
        // coverUrl becomes imgurl and targetUrl becomes pageurl. shareContent passes subTitle as
        // content, shareUrl as coverUrl and imageUrl as targetUrl.
        ShareActivities shareActivities = new ShareActivities();
        shareActivities.title = title;
        shareActivities.content = content;
        shareActivities.imgurl = coverUrl;
        shareActivities.pageurl = targetUrl;
        ShareUtil.shareActivityToWeibo(activity, shareActivities, null);
    }

    @Override
    public Retrofit getRetrofit() {
        // Hands the live module the app's own Retrofit, so it uses the app's client setup.
        return RetrofitManager.INSTANCE.getRetrofit();
    }

    public void dismissTopDialog() {
        // Acts on whichever activity is on top at call time; clearCache routes here.
        DialogHelper.dismissTopDialog(ActivitiesManager.getTopActivity());
    }

    public void showOpenFloatWindowPromptDialog(Activity activity, final Function0<Unit> positiveClickListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(positiveClickListener, "positiveClickListener");
        // Wraps the Kotlin function in the dialog's positive-button listener; checkLoginThen
        // routes here.
        DialogHelper.showOpenFloatWindowPromptDialog(activity, new CommonDialog.PositiveClickListener() {
            @Override
            public void onClick() {
                positiveClickListener.invoke();
            }
        });
    }

    public void showCloseFloatWindowPromptDialog(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Only the negative button is wired: it reports "ilive_close_setting"/"close" and then
        // opens the live play settings from the same activity. openRankPage routes here.
        DialogHelper.showCloseFloatWindowPromptDialog(activity, new CommonDialog.NegativeClickListener() {
            @Override
            public void onClick() {
                LiveManager.INSTANCE.reportButtonClick("ilive_close_setting", "close");
                LivePlaySettingActivity.Companion.start(activity);
            }
        });
    }

    public IAuthorRankView createAnchorRankView(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        // getAuthorRankView routes here; a new view is built on each call.
        return new AnchorRankView(activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onGiftEvent(HybrideSendMessageILiveGift event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // The field is read into a local once, so the null check and the call use the same
        // callback even if a setter runs in between.
        Function1<? super JSONObject, Unit> callback = giftCallback;
        if (callback != null) {
            callback.invoke(event.getParams());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void loginStateChange(LoginEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Whatever the event carries, the callback receives the login state read at delivery time.
        Function1<? super Boolean, Unit> callback = loginStateCallback;
        if (callback != null) {
            // Every LoginEvent is forwarded with the current login state.
            callback.invoke(isLoggedIn());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void refreshFollowState(FollowRefreshEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        Function2<? super Boolean, ? super String, Unit> callback = followStateCallback;
        if (callback != null) {
            Boolean isFollow = event.getFollow();
            // Throws if the event has no follow flag or no uin, so such an event never reaches the
            // callback.
            Intrinsics.checkNotNull(isFollow);
            boolean followed = isFollow.booleanValue();
            String uin = event.getUin();
            Intrinsics.checkNotNull(uin);
            // The event's uin is XOR-encoded before the callback gets it, so an already encoded
            // uin arrives back in its plain form.
            String encodedUin = encodeUin(uin);
            callback.invoke(followed, encodedUin);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onCloseWebDialogEvent(HybrideWebBack event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Invoked with no arguments each time a HybrideWebBack event arrives, while a callback is
        // set.
        Function0<Unit> callback = closeWebDialogCallback;
        if (callback != null) {
            callback.invoke();
        }
    }

    // ILiveDependence as LiveManager calls it: each member is the one above that does its work.

    @Override
    public String getAppId() {
        return getQqAppId();
    }

    @Override
    public String getAppVersion() {
        // Returns the app's version-name constant.
        return AppConstant.CLIENT_VERSION_NAME;
    }

    @Override
    public String getChannelId() {
        return getLoginKey();
    }

    @Override
    public String getToken() {
        return getMidasAppKey();
    }

    // LiveManager asks it whether the reader is signed in (the guest login otherwise).
    @Override
    public boolean isNightMode() {
        // Returns login state from LoginManager, not a display setting.
        return isLoggedIn();
    }

    @Override
    public void setDebugEnabled(boolean b) {
        setAutoPlayEnabled(b);
    }

    @Override
    public void clearCache() {
        dismissTopDialog();
    }

    @Override
    public void openRechargePage(Activity activity) {
        // Opens the pay page with empty text, two false flags and 0.
        UIHelper.showDqPayActivity(activity, "", false, false, 0);
    }

    @Override
    public void startLogin(Activity activity) {
        finishActivity(activity);
    }

    @Override
    public String getAvatarUrl() {
        return getLoginAccount();
    }

    @Override
    public void updateExtraParams(Map<String, String> extParams) {
        setCommonParams(extParams);
    }

    @Override
    public void openWebPage(Context context, String linkUpper) {
        // The third argument is passed as an empty string.
        UIHelper.showWebPage(context, linkUpper, "");
    }

    @Override
    public void openUserPage(Context context) {
        openLiveHome(context);
    }

    @Override
    public void fetchUserInfo(Function1<? super JSONObject, Unit> callback) {
        setGiftCallback(callback);
    }

    @Override
    public void observeLoginResult(Function2<? super Boolean, ? super String, Unit> callback) {
        setFollowStateCallback(callback);
    }

    @Override
    public void setLastRoomId(String anchorId, String currentId) {
        reportPageView(anchorId, currentId);
    }

    @Override
    public void startLoginPage() {
        // Opens login over whatever activity is on top; onLogout routes here.
        UIHelper.showLoginActivity(ActivitiesManager.getTopActivity());
    }

    @Override
    public long getCurrentRoomId() {
        return getLastSyncTime();
    }

    @Override
    public void reportPageAction(String pageId, String title, String path) {
        reportBeaconEvent(pageId, title, path);
    }

    @Override
    public void reportCustomEvent(String key, String type, JsonObject params, String... args) {
        reportExposureWithData(key, type, params, args);
    }

    @Override
    public void payForGoods(PayConf payInfo, Function1<? super Integer, Unit> payCallback) {
        recharge(payInfo, payCallback);
    }

    @Override
    public void onLogout() {
        startLoginPage();
    }

    @Override
    public String getNickName() {
        // Returns LoginManager's nickname as it is.
        return LoginManager.INSTANCE.getNickName();
    }

    @Override
    public void reportEventWithArgs(String key, String type, JsonObject params, String... args) {
        reportBeaconWithData(key, type, params, args);
    }

    @Override
    public void reportEvent(Context context, JsonObject jsonObject) {
        handleViewAction(context, jsonObject);
    }

    @Override
    public boolean isLogin() {
        return isFloatWindowOpen();
    }

    @Override
    public boolean isVip() {
        return isAutoPlayEnabled();
    }

    @Override
    public boolean isNetworkAvailable() {
        return isNotificationEnabled();
    }

    @Override
    public void openRankPage(Activity activity) {
        showCloseFloatWindowPromptDialog(activity);
    }

    @Override
    public boolean isFollowed(String uin) {
        return isFollowing(uin);
    }

    @Override
    public long getRoomTimestamp() {
        // Returns the time written by recordLastPromptTime, in epoch milliseconds.
        return SharedPreferencesUtil.getLastEnterLiveRoomTime();
    }

    @Override
    public long getUserUin() {
        return getRefreshInterval();
    }

    @Override
    public IAuthorRankView getAuthorRankView(Activity activity) {
        return createAnchorRankView(activity);
    }

    @Override
    public void shareContent(Activity activity, String title, String subTitle, String shareUrl, String imageUrl) {
        shareLive(activity, title, subTitle, shareUrl, imageUrl);
    }

    @Override
    public int getAppVersionCode() {
        return getPlaySetting();
    }

    @Override
    public void runOnLoginSuccess(Function0<Unit> callback) {
        setCloseWebDialogCallback(callback);
    }

    @Override
    public void startRechargePage(Context context) {
        // Non-Activity contexts are ignored, because openRechargePage takes an Activity.
        if (context instanceof Activity) {
            openRechargePage((Activity) context);
        }
    }

    @Override
    public void checkLoginThen(Activity activity, Function0<Unit> callback) {
        showOpenFloatWindowPromptDialog(activity, callback);
    }

    @Override
    public void queryFollowState(String aid, boolean force, Function1<? super Boolean, Unit> callback) {
        follow(aid, force, callback);
    }

    @Override
    public void reportBizEvent(String event_key, int position, String bizData1, String bizData2) {
        reportUserEvent(event_key, position, bizData1, bizData2);
    }

    @Override
    public String getRealUrl(String giftImageUrl) {
        // The string is XOR-encoded like a uin.
        return encodeUin(giftImageUrl);
    }

    @Override
    public void checkLiveStatus(Function1<? super Boolean, Unit> callback) {
        setLoginStateCallback(callback);
    }

    @Override
    public LiveWebViewAction getWebViewAction(Context context) {
        return createWebViewAction(context);
    }

    @Override
    public long getLiveAppId() {
        return getSavedTime();
    }

    @Override
    public void openRoomPage(Activity activity) {
        pushActivity(activity);
    }

    @Override
    public void openScheme(Context context, String hostQQ) {
        openUserHomePage(context, hostQQ);
    }

    @Override
    public void refreshUserInfo() {
        clearFollowStateCallback();
    }

    @Override
    public void openWebPage(Context context) {
        openLivePage(context);
    }

    public static final class Companion {
        /**
         * The private constructor stops other classes from creating it, and the class has no
         * members.
         */
        private Companion() {}
    }
}
