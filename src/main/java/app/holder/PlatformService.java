package app.holder;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.ralratix.beacon.ReportTarget;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.qq.ac.android.bean.WelroTorPayConfig;
import com.qq.ac.android.view.activity.BaseActionBarActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Host services called through this interface; void methods with a callback argument report their
 * result only through that callback.
 */
public interface PlatformService {
    @Nullable
    JSONObject getConfigJson();
    void saveConfig(@NotNull JSONObject value);
    
    void setDelayTime(int type, long value);

    /**
     * Identity queries; getQIMEI and getSessionToken are declared nullable, the others non-null.
     */
    @NotNull
    String getOAID();
    @Nullable
    String getQIMEI();
    /** The 36-character form of the device id. */
    @Nullable
    String getQIMEI36();
    @NotNull
    String getVersionName();
    /** The web page engine's version, shown in the bridge's user agent. */
    @NotNull
    String getWeexVersion();
    @Nullable
    String getSessionToken();
    boolean isInstalled(@Nullable String packageName);
    boolean isLoggedIn();
    @NotNull
    JsonObject getDeviceExtras();
    @NotNull
    Pair<String, String> getDeviceInfoPair();

    /**
     * Login flows; showLoginDialog accepts a null activity, startThirdPartyLogin does not.
     */
    void showLoginDialog(@Nullable FragmentActivity activity, boolean needDelay);
    void startThirdPartyLogin(@NotNull FragmentActivity activity, @NotNull String channel, @NotNull String openId, @NotNull String accessToken, @NotNull String refreshToken, @NotNull String expires);
    void saveToken(@NotNull String token);
    /**
     * onResult receives a Boolean once the order check for orderNumber finishes.
     */
    void checkOrderStatus(@NotNull String orderNumber, @NotNull String payParamId, @NotNull Function1<? super Boolean, Unit> onResult);
    /**
     * loginType may be null; action is passed in as a callback.
     */
    void runAfterLogin(@NotNull BaseActionBarActivity activity, @Nullable Long loginType, @NotNull Function0<Unit> action);
    /**
     * resultHandler receives a Boolean, an Integer and a String.
     */
    void queryLoginStatus(@Nullable String cookie, int loginType, @NotNull Function3<? super Boolean, ? super Integer, ? super String, Unit> resultHandler);

    /**
     * Payment entry points; startVipPay and showPayPage take a request code.
     */
    boolean isSupportPay();
    void startVipPay(@NotNull FragmentActivity activity, @NotNull WelroTorPayConfig config, int requestCode);
    void startPayment(@Nullable Activity activity, @NotNull Map<String, String> runHandler);
    @NotNull
    Map<String, String> buildRequestParams(@NotNull String fragmentType, @NotNull String param);
    @NotNull
    List<String> getChannelList();
    void showPayPage(@NotNull FragmentActivity activity, int reqCode, @NotNull Map<String, String> isDarkState);

    /**
     * Ads; callback receives a Boolean, and scene and adUnitId may be null.
     */
    void showRewardVideo(@NotNull Activity activity, @Nullable String scene, @Nullable String adUnitId, long timeout, long lockState, @NotNull Function1<? super Boolean, Unit> callback);
    void requestGuide(@Nullable Activity activity, int adType);
    void reportAdClick(@NotNull String adPosId, @NotNull String s, @NotNull String targetId, @NotNull String extra);

    /** Whether the app's notifications are switched on in the system settings. */
    boolean isPushEnabled();
    /** Opens the system's notification settings for the app. */
    void openPushSetting(@Nullable Activity activity, int requestCode);

    void clearCache();
    @NotNull
    String getChannel();
    void refreshPage(@Nullable Activity activity);
    /** Sets the title of the web page whose bridge parameters hash to pageKey. */
    void setTitle(int pageKey, @Nullable String title);

    /**
     * Reporting; every reportAppInfo argument may be null, while the maps passed to the other
     * methods must not be.
     */
    void reportAppInfo(@Nullable String oa, @Nullable String qid, @Nullable String appVersion, @Nullable String channel, @Nullable String productType);
    void reportWithParams(@Nullable String eventCode, @NotNull String tag, @NotNull Map<String, String> extraData);
    void uploadEvent(@Nullable Object Id, @NotNull HashMap<String, String> reportData);
    void reportStatistics(@Nullable Activity activity, @NotNull Map<String, ? extends Object> map);
    void reportEvent(@NotNull String reportUrl);

    /**
     * Dialog helpers; the activity is nullable throughout, so implementations must tolerate its
     * absence.
     */
    void showAlert(@Nullable Activity activity, @Nullable String title, @NotNull String content);
    void showError(@Nullable Activity activity, @NotNull String message);
    void dismissDialog(@Nullable Activity activity);
    void initDialog(@Nullable Activity activity);
    void shareTo(@Nullable String appId, @Nullable Activity activity);
    /** Hands a saved screenshot (picFilePath) with its topic details to the community share. */
    void share(@NotNull Activity activity, @NotNull Map<String, String> params);
    /** Plays the full-screen animation of a gift given to a character. */
    /** Whether the text holds emoji, which the native editor does not accept. */
    boolean containsEmoji(@NotNull String text);
    /** Saves the image given by the page (image data or url) to the device's gallery. */
    void saveImage(@Nullable String imgData, @Nullable Activity activity);
    void showGiftAnimation(@NotNull String id, @NotNull String giftName, @NotNull String giftPic, @NotNull String characterName, @NotNull String characterId);

    /**
     * Navigation; url may be null, but openPage requires a non-null cookie.
     */
    void openPage(@Nullable Activity activity, @Nullable String url, @NotNull String cookie, boolean hasLogin);
    void openCommunity(@Nullable Activity activity, @Nullable String comicId);
    void openVipCenter(@Nullable Activity activity);
    void openWebView(@Nullable Activity activity, @Nullable String url);
    /** Opens url in the app's web screen under title, full screen or with the title bar. */
    void openWebView(@Nullable Activity activity, @Nullable String url, @NotNull String title, boolean fullscreen);
    /** Whether an app on the device can open this scheme link. */
    boolean canOpenScheme(@Nullable String url);
    void openDeepLink(@Nullable Activity activity, @Nullable String url);

    void checkPermission(@NotNull String cookie, @NotNull Function1<? super Boolean, Unit> callback);
    void checkUpdate(@Nullable String apkUrl, @NotNull Function3<? super Boolean, ? super Integer, ? super String, Unit> checkHandler);
    /**
     * These parsers are declared to return a non-null Triple, even when parseCoupon is given null.
     */
    @NotNull
    Triple<String, String, String> splitVersion(@NotNull String reportData);
    @NotNull
    Triple<String, String, String> parseCoupon(@Nullable String checkData);
    @NotNull
    Triple<String, String, String> parseSignature(@NotNull String apkUrl);
    void checkRealName(@Nullable Activity activity, @NotNull String id, int operateCode, @NotNull Function1<? super Boolean, Unit> callback);

    void init();
    @Nullable
    String getCookie(@NotNull String url);
    /**
     * callback receives a Boolean for the requested permission.
     */
    void requestPermissionWithCallback(@Nullable Activity activity, @NotNull String permission, int requestCode, @NotNull Function1<? super Boolean, Unit> callback);

    boolean hasFeature(@NotNull String uri);
    /**
     * iScore is nullable, so a score may be left out.
     */
    void submitFeedback(@NotNull String id, @NotNull String content, @NotNull String phone, @Nullable Integer iScore);
    void showUpgradeDialog(@NotNull FragmentManager manager, @Nullable ReportTarget target, @NotNull String filePath, @NotNull String dialogCallback, int top, @NotNull String clickMMA);

    /** Closes the screens stacked above this one (the pay flows' step after a purchase). */
    void removeActivitiesAbove(@NotNull Activity activity);

    /**
     * Whether the bridge adds the device and login info to every page's requests, whatever their
     * host; off unless an implementation stores otherwise.
     */
    default boolean isForceAttachInfo() {
        return false;
    }
}
