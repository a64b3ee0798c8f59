package com.qq.ac.android.app;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qq.ac.android.bean.MidasPayResponse;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.bean.ShareActivities;
import com.qq.ac.android.community.live.ui.AnchorRankView;
import com.qq.ac.android.core.callback.IPayCallback;
import com.qq.ac.android.eventbus.event.FollowRefreshEvent;
import com.qq.ac.android.eventbus.event.HybrideSendMessageILiveGift;
import com.qq.ac.android.eventbus.event.HybrideWebBack;
import com.qq.ac.android.eventbus.event.LoginEvent;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.live.ILiveDependence;
import com.qq.ac.android.live.LiveManager;
import com.qq.ac.android.live.anchorrank.IAuthorRankView;
import com.qq.ac.android.live.gift.LiveWebViewAction;
import com.qq.ac.android.live.request.bean.PayConf;
import com.qq.ac.android.midas.MidasPresenter;
import com.qq.ac.android.presenter.RelationshipPresenter;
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
import com.qq.ac.android.view.interfacev.IRelationship;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import k.t.k0;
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

    @Override
    public boolean isFloatWindowOpen() {
        return SharedPreferencesUtil.isFloatWindowOpen();
    }

    @Override
    public void recordLastPromptTime() {
        // The stored value is epoch milliseconds.
        SharedPreferencesUtil.setLastPromptTime(System.currentTimeMillis());
    }

    @Override
    public void clearFollowStateCallback() {
        // After clearing, follow refresh events are ignored until a new callback is set.
        followStateCallback = null;
    }

    @Override
    public void setFollowStateCallback(Function2<? super Boolean, ? super String, Unit> method) {
        Intrinsics.f(method, "method");
        followStateCallback = method;
    }

    @Override
    public void setLoginStateCallback(Function1<? super Boolean, Unit> method) {
        Intrinsics.f(method, "method");
        loginStateCallback = method;
    }

    @Override
    public void setGiftCallback(Function1<? super JSONObject, Unit> method) {
        Intrinsics.f(method, "method");
        giftCallback = method;
    }

    @Override
    public void setCloseWebDialogCallback(Function0<Unit> method) {
        Intrinsics.f(method, "method");
        closeWebDialogCallback = method;
    }

    @Override
    public void setCommonParams(Map<String, String> map) {
        Intrinsics.f(map, "map");
        BeaconUtil.INSTANCE.setCommonParams(map);
    }

    @Override
    public void setAutoPlayEnabled(boolean enabled) {
        SharedPreferencesUtil.setAutoPlayEnabled(enabled);
    }

    @Override
    public void openUserHomePage(Context context, String hostQQ) {
        Intrinsics.f(context, "context");
        Intrinsics.f(hostQQ, "hostQQ");
        // The boolean tells the home page whether hostQQ is the logged-in user's own uin.
        UIHelper.openUserHomePage(context, hostQQ.equals(LoginManager.INSTANCE.getUin()), hostQQ);
    }

    @Override
    public void openLiveHome(Context context) {
        UIHelper.openLiveHome(context);
    }

    @Override
    public void openLivePage(Context context) {
        UIHelper.openLivePage(context);
    }

    @Override
    public void recharge(PayConf payConf, final Function1<? super Integer, Unit> rechargeCallback) {
        Intrinsics.f(payConf, "payConf");
        Intrinsics.f(rechargeCallback, "rechargeCallback");
        // Midas receives offerId, count as a decimal string, and pf from PayConf. The activity on
        // top of the stack at call time hosts the pay flow.
        MidasPresenter.getInstance(ActivitiesManager.getTopActivity())
                .startPay(ActivitiesManager.getTopActivity(), k0.f(TuplesKt.to("offerId", payConf.getOfferId()), TuplesKt.to("count", String.valueOf(payConf.getCount())), TuplesKt.to("pf", payConf.getPf())), new IPayCallback() {
                    @Override
                    public void onPayResult(MidasPayResponse response) {
                        // A null pay response is reported to the live module as result code 2.
                        rechargeCallback.invoke(response != null ? response.resultCode : 2);
                    }

                    @Override
                    public void onPayDismissed() {
                        UIHelper.dismissTopDialog(ActivitiesManager.getTopActivity());
                    }
                });
    }

    @Override
    public String getMidasAppKey() {
        return "YOUR_MIDAS_APP_KEY";
    }

    @Override
    public int getPlaySetting() {
        return SharedPreferencesUtil.getPlaySetting();
    }

    @Override
    public long getSavedTime() {
        return SharedPreferencesUtil.getSavedTime();
    }

    @Override
    public long getLastSyncTime() {
        return SharedPreferencesUtil.getLastSyncTime();
    }

    @Override
    public long getRefreshInterval() {
        return SharedPreferencesUtil.getRefreshInterval();
    }

    @Override
    public List<WeakReference<Activity>> getActivityStack() {
        return ActivitiesManager.getActivityStack();
    }

    @Override
    public boolean isLoggedIn() {
        return LoginManager.INSTANCE.isLoggedIn();
    }

    @Override
    public boolean isTestEnv() {
        return SharedPreferencesUtil.isTestEnv();
    }

    @Override
    public String getLoginKey() {
        return LoginManager.INSTANCE.getLoginKey();
    }

    @Override
    public String getQqAppId() {
        return "YOUR_QQ_APP_ID";
    }

    @Override
    public String getWeChatAppId() {
        return "YOUR_WECHAT_APP_ID";
    }

    @Override
    public String getLoginAccount() {
        return LoginManager.INSTANCE.getLoginAccount();
    }

    @LoginType
    @Override
    public int getLoginType() {
        LoginManager loginManager = LoginManager.INSTANCE;
        // QQ is checked first, so if both logins report true the type is 1. 1 is QQ, 2 is WeChat,
        // and 0 is neither.
        return loginManager.isQQLogin() ? 1 : loginManager.isWeChatLogin() ? 2 : 0;
    }

    @Override
    public String getLoginToken() {
        return LoginManager.INSTANCE.getLoginToken();
    }

    @Override
    public String encodeUin(String uin) {
        Intrinsics.f(uin, "uin");

        // 与固定值异或以混淆uin
        return String.valueOf(DataTypeCastUtil.INSTANCE.parseLong(uin) ^ 0x140ed8L);
    }

    @Override
    public boolean isFollowing(String uin) {
        Intrinsics.f(uin, "uin");

        return RelationshipUtil.isFollowing(encodeUin(uin));
    }

    @Override
    public void follow(String uin, boolean isFollow, final Function1<? super Boolean, Unit> followCallback) {
        Intrinsics.f(uin, "uin");
        Intrinsics.f(followCallback, "followCallback");
        // The relationship presenter and isFollowing() both work with the encoded uin, never the
        // raw one.
        String encodedUin = encodeUin(uin);
        RelationshipPresenter presenter = new RelationshipPresenter(new IRelationship() {
            @Override
            public void onFollowFailed(String uin) {
                Intrinsics.f(uin, "uin");
                followCallback.invoke(Boolean.FALSE);
            }

            @Override
            public void onFollowSuccess(String uin, Integer state) {
                Intrinsics.f(uin, "uin");
                Boolean success = Boolean.TRUE;
                followCallback.invoke(success);
                EventBus.getDefault().post(new FollowRefreshEvent(success, uin, state));
            }

            @Override
            public void onCancelFollowFailed(String uin) {
                Intrinsics.f(uin, "uin");
                followCallback.invoke(Boolean.FALSE);
            }

            // On cancel success the refresh event is posted before the callback runs, while follow
            // success runs the callback first. Subscribers and the caller may therefore observe
            // the two in different orders.
            @Override
            public void onCancelFollowSuccess(String uin) {
                Intrinsics.f(uin, "uin");
                EventBus.getDefault().post(new FollowRefreshEvent(Boolean.FALSE, uin, 0));
                followCallback.invoke(Boolean.TRUE);
            }
        });
        // isFollow selects the request. true follows, false cancels. Both paths report only
        // through followCallback, with true meaning the request succeeded, not the resulting
        // follow state.
        if (isFollow) {
            presenter.follow(encodedUin, 0, 2);
        } else {
            presenter.cancelFollow(encodedUin);
        }
    }

    @Override
    public boolean isNotificationEnabled() {
        return SharedPreferencesUtil.isNotificationEnabled();
    }

    @Override
    public boolean isAutoPlayEnabled() {
        return SharedPreferencesUtil.isAutoPlayEnabled();
    }

    @Override
    public LiveWebViewAction createWebViewAction(Context context) {
        // Each call returns a new LiveWebView bound to the given context.
        return new LiveWebView(context);
    }

    public LiveReport liveReport = new LiveReport();

    /**
     * This is the IReport used for every live-module beacon report. The page id is fixed, the
     * refer is empty, and there is no de-duplication.
     */
    public static final class LiveReport implements IReport {
        public String reportContextId;

        @Override
        public String getFromId(String moduleId) {
            // The id is the page id joined to the module id with an underscore. Module "gift"
            // gives "ILivePage_gift".
            return getReportPageId() + "_" + moduleId;
        }

        @Override
        public final void setReportContextId(String str) {
            reportContextId = str;
        }

        @Override
        public String getReportPageId() {
            return "ILivePage";
        }

        @Override
        public String getReportPageRefer() {
            return "";
        }

        @Override
        public String getReportContextId() {
            return reportContextId;
        }

        @Override
        public String getUrlParams() {
            return IReport.DefaultImpls.getUrlParams(this);
        }

        @Override
        public String getUrlParams(String modId) {
            Intrinsics.f(modId, "modId");
            return IReport.DefaultImpls.getUrlParams(this, modId);
        }

        @Override
        public boolean checkIsNeedReport(String... values) {
            Intrinsics.f(values, "values");

            // Every report is allowed, and addAlreadyReportId records nothing, so repeated
            // exposures are all sent.
            return true;
        }

        @Override
        public void addAlreadyReportId(String... values) {
            Intrinsics.f(values, "values");
        }

        @Override
        public void setReportOnPauseMsg() {
            // no-op
        }

        @Override
        public void removeFloatingLayout() {
            IReport.DefaultImpls.removeFloatingLayout(this);
        }

        @Override
        public void setFloatingLayer(IReport floatingLayer) {
            Intrinsics.f(floatingLayer, "floatingLayer");
            IReport.DefaultImpls.setFloatingLayer(this, floatingLayer);
        }
    }


    @Override
    public void reportBeaconWithData(String moduleId, String contextId, JsonObject actionData, String... exts) {
        Intrinsics.f(moduleId, "moduleId");
        Intrinsics.f(exts, "exts");
        ReportBean reportBean = new ReportBean();
        // liveReport is a single shared instance. Its context id is overwritten on every report
        // call, so each bean carries the id set by the latest call. contextId is not null-checked
        // here and may be null.
        liveReport.setReportContextId(contextId);
        reportBean.setModuleId(moduleId);
        reportBean.setReport(liveReport);
        // The varargs array is copied so later changes to the caller's array do not alter the
        // queued report.
        reportBean.setExts(Arrays.copyOf(exts, exts.length));
        // A missing or unparsable actionData does not stop the report. A parse error is logged and
        // the report is sent without an action.
        if (actionData != null) {
            try {
                reportBean.setAction(new Gson().fromJson(actionData, ViewAction.class));
            } catch (Exception e) {
                LogUtil.error("LiveDependenceImpl", e);
            }

        }
        reportBean.setReportType(1);
        BeaconReportUtil.INSTANCE.reportClick(reportBean);
    }

    @Override
    public void reportBeaconEvent(String moduleId, String eventId, String contextId) {
        Intrinsics.f(moduleId, "moduleId");
        Intrinsics.f(contextId, "contextId");
        final ReportBean reportBean = new ReportBean();
        liveReport.setReportContextId(contextId);
        reportBean.setModuleId(moduleId);
        reportBean.setReport(liveReport);
        reportBean.setEventId(eventId);
        BeaconReportUtil.INSTANCE.reportEvent(reportBean);
    }

    @Override
    public void reportPageView(String moduleId, String contextId) {
        Intrinsics.f(moduleId, "moduleId");
        Intrinsics.f(contextId, "contextId");
        final ReportBean reportBean = new ReportBean();
        liveReport.setReportContextId(contextId);
        reportBean.setModuleId(moduleId);
        reportBean.setReport(liveReport);
        BeaconReportUtil.INSTANCE.reportPageView(reportBean);
    }

    @Override
    public void reportExposureWithData(String moduleId, String contextId, JsonObject actionData, String... exts) {
        Intrinsics.f(moduleId, "moduleId");
        Intrinsics.f(exts, "exts");
        ReportBean reportBean = new ReportBean();
        liveReport.setReportContextId(contextId);
        reportBean.setModuleId(moduleId);
        reportBean.setReport(liveReport);
        reportBean.setExts(Arrays.copyOf(exts, exts.length));
        if (actionData != null) {
            try {
                reportBean.setAction(new Gson().fromJson(actionData, ViewAction.class));
            } catch (Exception e) {
                LogUtil.error("LiveDependenceImpl", e);
            }

        }
        reportBean.setReportType(1);
        BeaconReportUtil.INSTANCE.reportExposure(reportBean);
    }

    @Override
    public void reportUserEvent(String uin, int labelType, String dt_eid, String pgin) {
        Intrinsics.f(uin, "uin");
        BeaconUtil.INSTANCE.reportUserEvent(dt_eid, pgin, uin, labelType);
    }

    @Override
    public void handleViewAction(Context context, JsonObject actionData) {
        Intrinsics.f(context, "context");
        Intrinsics.f(actionData, "actionData");
        try {
            // A context that is not an Activity makes the cast throw. Like a bad actionData, this
            // is caught and logged, and no jump happens.
            ViewAction action = new Gson().fromJson(actionData, ViewAction.class);
            PubJumpType.Companion.startToJump((Activity)context, action, "");
        } catch (Exception e) {
            LogUtil.error("LiveDependenceImpl", e);
        }
    }

    @Override
    public String getDeviceId() {
        return BeaconUtil.INSTANCE.getDeviceId();
    }

    @Override
    public void finishActivity(Activity activity) {
        Intrinsics.f(activity, "activity");
        ActivitiesManager.finishActivity(activity);
    }

    @Override
    public void pushActivity(Activity activity) {
        Intrinsics.f(activity, "activity");
        ActivitiesManager.pushActivity(activity);
    }

    @Override
    public void shareLive(Activity activity, String title, String content, String coverUrl, String targetUrl) {
        Intrinsics.f(activity, "activity");
        Intrinsics.f(title, "title");
        Intrinsics.f(content, "content");
        Intrinsics.f(coverUrl, "coverUrl");
        Intrinsics.f(targetUrl, "targetUrl");
        ShareActivities shareActivities = new ShareActivities();
        shareActivities.title = title;
        shareActivities.content = content;
        shareActivities.imgurl = coverUrl;
        shareActivities.pageurl = targetUrl;
        // The share is sent with a null third argument.
        ShareUtil.share(activity, shareActivities, null);
    }

    @Override
    public Retrofit getRetrofit() {
        return RetrofitManager.INSTANCE.getRetrofit();
    }

    @Override
    public void dismissTopDialog() {
        UIHelper.dismissTopDialog(ActivitiesManager.getTopActivity());
    }

    @Override
    public void showOpenFloatWindowPromptDialog(Activity activity, final Function0<Unit> positiveClickListener) {
        Intrinsics.f(activity, "activity");
        Intrinsics.f(positiveClickListener, "positiveClickListener");
        DialogHelper.showOpenFloatWindowPromptDialog(activity, new CommonDialog.OnPositiveBtnClickListener() {
            @Override
            public void onClick() {
                positiveClickListener.invoke();
            }
        });
    }

    @Override
    public void showCloseFloatWindowPromptDialog(final Activity activity) {
        Intrinsics.f(activity, "activity");
        // Only the negative button has an action. It reports the close choice and then opens the
        // live play settings screen.
        DialogHelper.showCloseFloatWindowPromptDialog(activity, new CommonDialog.OnNegativeBtnClickListener() {
            @Override
            public void onClick() {
                LiveManager.INSTANCE.reportAction("ilive_close_setting", "close");
                LivePlaySettingActivity.Companion.start(activity);
            }
        });
    }

    @Override
    public IAuthorRankView createAnchorRankView(Activity activity) {
        Intrinsics.f(activity, "activity");

        return new AnchorRankView(activity);
    }

    /**
     * The subscriber runs on the main thread, so the live module's gift callback is always invoked
     * there. The event is silently dropped while no callback is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onGiftEvent(HybrideSendMessageILiveGift event) {
        Intrinsics.f(event, "event");
        // Each handler reads the callback field into a local before the null check. A clear...()
        // or set...() landing between the check and the call then cannot turn into a null
        // dereference.
        Function1<? super JSONObject, Unit> callback = giftCallback;
        if (callback != null) {
            callback.invoke(event.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void loginStateChange(LoginEvent event) {
        Intrinsics.f(event, "event");
        Function1<? super Boolean, Unit> callback = loginStateCallback;
        if (callback != null) {
            // Every LoginEvent is forwarded as false, whatever the event holds.
            callback.invoke(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void refreshFollowState(FollowRefreshEvent event) {
        Intrinsics.f(event, "event");
        Function2<? super Boolean, ? super String, Unit> callback = followStateCallback;
        if (callback != null) {
            Boolean isFollow = event.isFollow();
            Intrinsics.checkNotNull(isFollow);
            boolean followed = isFollow.booleanValue();
            String uin = event.getUin();
            Intrinsics.checkNotNull(uin);
            // The uin carried by FollowRefreshEvent is passed through encodeUin before reaching
            // the live module. Because the XOR is self-inverse, an event posted with an encoded
            // uin reaches the callback in raw form, and the reverse.
            String encodedUin = encodeUin(uin);
            callback.invoke(followed, encodedUin);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onCloseWebDialogEvent(HybrideWebBack event) {
        Intrinsics.f(event, "event");
        Function0<Unit> callback = closeWebDialogCallback;
        if (callback != null) {
            callback.invoke();
        }
    }

    public static final class Companion {
        private Companion() {}
    }
}
