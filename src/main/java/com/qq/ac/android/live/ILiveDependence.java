/*
 * Defines the services a host application gives the live-streaming module: app and device
 * identity, login state and flow, user profile data, page navigation, event reporting, payment,
 * sharing, follow queries and network access. Asynchronous results come back through Kotlin
 * function callbacks that return Unit, not as return values. The runtime-retained LoginType
 * annotation marks the int returned by getLoginType.
 */
package com.qq.ac.android.live;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.qq.ac.android.live.anchorrank.IAuthorRankView;
import com.qq.ac.android.live.gift.LiveWebViewAction;
import com.qq.ac.android.live.request.bean.PayConf;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import retrofit2.Retrofit;

public interface ILiveDependence {
    /**
     * Retained at runtime so it can be read reflectively; its nested Companion has only a private
     * constructor, called once from its static initializer, and holds no state.
     */
    @Retention(value = RetentionPolicy.RUNTIME)
    public @interface LoginType {
        final class Companion {
            static {
                new Companion();
            }

            private Companion() {
            }
        }
    }

    String getAppId();

    String getAppVersion();

    @LoginType
    int getLoginType();

    String getChannelId();

    String getToken();

    String getDeviceId();

    boolean isNightMode();

    void setDebugEnabled(boolean b);


    void clearCache();

    void openRechargePage(Activity activity);

    void startLogin(Activity activity);

    String getAvatarUrl();

    void updateExtraParams(Map<String, String> extParams);

    /**
     * Overloaded further down by openWebPage(Context), which takes no link.
     */
    void openWebPage(Context context, String linkUpper);

    void openUserPage(Context context);

    /**
     * The callback gets a fastjson JSONObject, while the report methods take a Gson JsonObject,
     * and the two types cannot be swapped.
     */
    void fetchUserInfo(Function1<? super JSONObject, Unit> callback);

    void observeLoginResult(Function2<? super Boolean, ? super String, Unit> callback);

    /**
     * The entries are weak references, so callers must expect get() to return null for activities
     * that have already been collected.
     */
    List<WeakReference<Activity>> getActivityStack();

    void setLastRoomId(String anchorId, String currentId);

    void startLoginPage();


    long getCurrentRoomId();

    void reportPageAction(String pageId, String title, String path);

    /**
     * Extra values are passed as varargs after the Gson params object; an empty array is allowed.
     */
    void reportCustomEvent(String key, String type, JsonObject params, String... args);

    void payForGoods(PayConf payInfo, Function1<? super Integer, Unit> payCallback);

    void onLogout();

    String getNickName();

    void reportEventWithArgs(String key, String type, JsonObject params, String... args);

    void reportEvent(Context context, JsonObject jsonObject);

    boolean isLogin();

    boolean isTestEnv();

    boolean isVip();

    boolean isNetworkAvailable();

    void openRankPage(Activity activity);

    boolean isFollowed(String uin);

    long getRoomTimestamp();

    long getUserUin();

    IAuthorRankView getAuthorRankView(Activity activity);

    void shareContent(Activity activity, String title, String subTitle, String shareUrl, String imageUrl);

    int getAppVersionCode();

    void runOnLoginSuccess(Function0<Unit> callback);

    void startRechargePage(Context context);

    void checkLoginThen(Activity activity, Function0<Unit> callback);

    void queryFollowState(String aid, boolean force, Function1<? super Boolean, Unit> callback);

    void reportBizEvent(String event_key, int position, String bizData1, String bizData2);

    String getRealUrl(String giftImageUrl);

    Retrofit getRetrofit();

    void checkLiveStatus(Function1<? super Boolean, Unit> callback);

    LiveWebViewAction getWebViewAction(Context context);

    long getLiveAppId();

    void openRoomPage(Activity activity);

    void openScheme(Context context, String hostQQ);

    void refreshUserInfo();

    void openWebPage(Context context);

    /**
     * Empty because the interface declares no default bodies, so an implementer must supply every
     * method.
     */
    @Metadata
    final class DefaultImpls {
    }
}
