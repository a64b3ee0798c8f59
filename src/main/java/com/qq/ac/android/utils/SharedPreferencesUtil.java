/*
 * Stores and reads the app's user settings, timestamps, counters and cached strings in the default
 * SharedPreferences, through static typed getter and setter pairs. Each pair hard-codes one key,
 * or builds it from a fixed prefix plus the app version name, the login open key or a card id.
 * Each pair forwards to a small set of primitive helpers: putXPref, getXPref and removePref. Every
 * write goes through applyEditor. Reads return a fallback value instead of throwing when the key
 * is null or the platform read fails. The shared state is the static sharedPreferences and
 * appContext fields, which the static initializer sets once when the class is first used.
 */
package com.qq.ac.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members. Every accessor below reads or writes the single preferences file
 * opened in the static block, so two accessors that use the same key string share one stored
 * value.
 */
public final class SharedPreferencesUtil {

    /**
     * Every helper reads and writes through this one handle. It is assigned in the static block
     * before any accessor can run, and all keys in this class live in this one default file.
     */
    public static SharedPreferences sharedPreferences;
    /**
     * These key fields are public static and not final. If any code assigns a new string to one of
     * them, the matching accessors use the new key from then on. A value saved under the old key
     * is then no longer read; for example, the welfare getters would start returning their null
     * default.
     */
    public static String welfareNewUserKey = "WELFARE_NEW_USER";
    public static String welfareNormalUserKey = "WELFARE_NORMAL_USER";
    public static String welfareNormalUserTypeKey = "WELFARE_NORMAL_USER_TYPE";
    public static String lastEnterLiveRoomTimeKey = "last_enter_live_room_time";
    public static String switchSkipTitleKey = "SWITCH_SKIP_TITLE";
    public static String switchReadClipboardKey = "SWITCH_READ_CLIPBOARD";
    public static String switchPrivateBrowsingKey = "SWITCH_PRIVATE_BROWSING";
    public static String feedBackComicIdKey = "FEED_BACK_COMIC_ID";
    public static String feedBackChapterIdKey = "FEED_BACK_CHAPTER_ID";
    public static String feedBackTimeKey = "FEED_BACK_TIME";
    public static String nobelRightsUrlKey = "NOBEL_RIGHTS_URL";
    public static String fansClubRightsUrlKey = "FANS_CLUB__RIGHTS_URL";
    public static String productBrandKey = "ro_product_brand";
    public static String productModelKey = "ro_product_model";
    /**
     * Holds the same text as the literal "QUIT_CURFEW" used by getQuitCurfew and setQuitCurfewKey.
     * Those two methods use the literal rather than this field, so they keep that key even if this
     * field is reassigned.
     */
    public static String quitCurfewKey = "QUIT_CURFEW";
    /**
     * Used as the key by setTeenModePromptTime and getTeenModePromptTime.
     */
    public static String teenModePromptTimeKey = "teen_mode_prompt_time";  // 青少年模式弹框提示的时间
    public static String teenModuleUseTimeKey = "TEEN_MODULE_USE_TIME";
    public static String teenModuleUseTimeSaveDateKey = "TEEN_MODULE_USE_TIME_SAVE_DATE";
    public static String reportActionRuleMapTimeKey = "GET_REPORT_ACTION_RULE_MAP_TIME";
    public static String reportActionRuleMapKey = "REPORT_ACTION_RULE_MAP";
    /**
     * getSupportedSystemBitAbis caches its answer here as the string "64" or "32", not as a number
     * or a boolean.
     */
    public static String supportedSystemBitAbisKey = "SUPPORTED_SYSTEM_BIT_ABIS";//设备是否支持64位
    /**
     * In the code shown, this context is read by the static block and by getStringResource, which
     * resolves string-resource keys such as the one used by setIntroductionPresent.
     */
    public static Context appContext; // 为了获取string资源注入

    static {
        // The static block runs once, when the class is first used.
        // FrameworkApplication.getInstance() must already return the application at that point,
        // because both static fields are derived from it.
        appContext = FrameworkApplication.getInstance();
        // getDefaultSharedPreferences opens the package's default preferences file. Every key in
        // this class, including keys that other code writes through PreferenceManager, shares that
        // one file.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /**
     * Writes "is_showing_read_pay_view". setEvroVikShowing writes the separate key
     * "IS_EVRO_VIK_SHOWING", and isShowingEvroVikView reads only the key written here.
     */
    public static void setShowingEvroVikView(boolean showing) {
        putBooleanPref("is_showing_read_pay_view", showing);
    }

    public static boolean isShowingEvroVikView() {
        return getBooleanPref("is_showing_read_pay_view", false);
    }

    public static void setLast_verticalReadingState(String state) {
        putStringPref("LAST_VERTICAL_READING_STATE", state);
    }

    /**
     * The parameter is the fallback, not a value to store. For example,
     * getLast_verticalReadingState("x") returns "x" until setLast_verticalReadingState has saved
     * something.
     */
    public static String getLast_verticalReadingState(String state) {
        return getStringPref("LAST_VERTICAL_READING_STATE", state);
    }

    public static void setVideoPlayerLevelSelect(String level) {
        putStringPref("VIDEO_PLAYER_LEVEL_SELECT", level);
    }


    public static String getVideoPlayerLevelSelect() {
        return getStringPref("VIDEO_PLAYER_LEVEL_SELECT", "");
    }

    public static void setNovelFirstCharge(boolean isNovelFirstCharge) {
        putBooleanPref("novel_first_charge", isNovelFirstCharge);
    }

    public static boolean isNovelFirstCharge() {
        // Defaults to true, so a device that has never called setNovelFirstCharge reports a first
        // charge.
        return getBooleanPref("novel_first_charge", true);
    }

    public static String getReadingState() {
        return getStringPref("READING_STATE", "");
    }

    public static void setReadingState(String state) {
        putStringPref("READING_STATE", state);
    }

    public static void setFollowUpdateTime(long time) {
        // The key text "FOLLOW_UPDATA_TIME" is spelled as it stands. The getter below must use
        // exactly the same string, and renaming it would leave values already saved on devices
        // unread.
        putLongPref("FOLLOW_UPDATA_TIME", time);
    }

    public static long getFollowUpdateTime() {
        // Returns 0 when no time has been saved, which callers can treat as "never updated".
        return getLongPref("FOLLOW_UPDATA_TIME", 0);
    }

    public static void setSplashUpdateTime(long time) {
        putLongPref("SPLASH_UPDATE_TIME", time);
    }

    public static long getSplashUpdateTime() {
        return getLongPref("SPLASH_UPDATE_TIME", 0);
    }

    public static void setRemoveEventLast(String eventId) {
        putStringPref("RemoveEventLast", eventId);
    }

    public static String getRemoveEventLast() {
        return getStringPref("RemoveEventLast", "");
    }

    public static void setInterfaceOrderAuto(boolean first) {
        putBooleanPref("interface_order_auto", first);
    }

    public static boolean isInterfaceOrderAuto() {
        // Defaults to true until setInterfaceOrderAuto(false) is stored.
        return getBooleanPref("interface_order_auto", true);
    }

    public static void setInterfaceOrderedId(String interfaceId) {
        putStringPref("Interface_ordered_id", interfaceId);
    }

    public static String getInterfaceOrderedId() {
        return getStringPref("Interface_ordered_id", "");
    }

    public static String getInterfaceId() {
        String id = getStringPref("Interface_id", "");

        return id;
    }

    public static void setCaeraSwitchSelect(int select) {
        putIntPref("CAERA_SWITCH_SELECT", select);
    }

    public static int getCaeraSwitchSelect() {
        // The default is 1, not 0, so an unset camera switch selection reads as 1.
        return getIntPref("CAERA_SWITCH_SELECT", 1);
    }

    public static void setYunTongTest(int yun) {
        putIntPref("YUN_TONG_TEST", yun);
    }

    public static int getYunTongTest() {
        return getIntPref("YUN_TONG_TEST", 0);
    }

    public static void setUserStatueFlag(int userStatueFlag) {
        putIntPref("USER_STATUE_FLAG", userStatueFlag);
    }

    public static int getUserStatueFlag() {
        // Defaults to 1 when nothing is stored.
        return getIntPref("USER_STATUE_FLAG", 1);
    }

    public static void setUserSexual(int userSexual) {
        putIntPref("USER_SEXUAL", userSexual);
    }

    public static void setIsSelectSexual(boolean isSelectSexual) {
        putBooleanPref("IS_SELECT_SEXUAL", isSelectSexual);
    }

    public static boolean isUserSexualSet() {
        // Separates "never chosen" from a stored choice, which getUserSexual cannot do. With
        // nothing stored, the int read gives 0 and the boolean gives false, so the result is
        // false. After setUserSexual(2) the result is true. After setUserSexual(0) followed by
        // setIsSelectSexual(true), the result is also true.
        return getIntPref("USER_SEXUAL", 0) != 0 || getBooleanPref("IS_SELECT_SEXUAL", false);
    }

    public static int getUserSexual() {
        // Returns 1 when nothing is stored, while isUserSexualSet treats 0 as unset. Callers that
        // must tell "unset" from a stored 1 should ask isUserSexualSet first.
        return getIntPref("USER_SEXUAL", 1);
    }

    public static void setShowedGuide(boolean isShowed) {
        // The key gets the current version name appended. isGuideShowed must append the same
        // suffix, or the flag written here is never found.
        putBooleanPref("IS_SHOWED_GUIDE" + DeviceManager.getInstance().getVersionName(), isShowed);
    }

    public static boolean needShowGuide() {
        // Only negates isGuideShowed. With version A installed and the flag stored under
        // "IS_SHOWED_GUIDE" + A, the result is false. After an update to version B, the lookup key
        // changes and the result is true again.
        return !isGuideShowed();
    }

    public static void setFlag(boolean value) {
        putBooleanPref("APP_CONFIG_FLAG", value);
    }

    public static boolean isFlagSet() {
        // Defaults to false until setFlag(true) is stored under "APP_CONFIG_FLAG".
        return getBooleanPref("APP_CONFIG_FLAG", false);
    }

    public static boolean isGuideShowed() {
        // The key ends with DeviceManager.getInstance().getVersionName(). A stored flag is found only while that suffix
        // is the same as when it was written.
        return getBooleanPref("IS_SHOWED_GUIDE" + DeviceManager.getInstance().getVersionName(), false);
    }

    public static void setToday(String today) {
        // Stores the string exactly as given. The format of the day string is decided by callers,
        // and getTodayString returns "" until a value is saved.
        putStringPref("today", today);
    }

    public static String getTodayString() {
        return getStringPref("today", "");
    }

    public static void setMengxinFlag(boolean mengxinFlag) {
        putBooleanPref("MENGXIN_FLAG", mengxinFlag);
    }

    public static boolean isMengxinFlag() {
        return getBooleanPref("MENGXIN_FLAG", false);
    }

    public static void markNotFirstActive() {
        // Writes the same key that updateFirstActiveState sets. The next updateFirstActiveState
        // call overwrites this value.
        putBooleanPref("IS_FIRST_ACTIVE", false);
    }

    public static boolean isFirstActive() {
        // Defaults to false, so before updateFirstActiveState has ever run, this reports false.
        return getBooleanPref("IS_FIRST_ACTIVE", false);
    }

    public static void updateFirstActiveState() {
        // The check reads the previously saved LAST_ACTIVE_TIME (0 when none was ever saved)
        // before saveLastActiveTime overwrites it. Swapping the two steps would always test the
        // current time. The stored flag is the inverse of what StringUtil.isToday returns for that
        // earlier timestamp.
        if (StringUtil.isToday(getLongPref("LAST_ACTIVE_TIME", 0))) {
            putBooleanPref("IS_FIRST_ACTIVE", false);
        } else {
            putBooleanPref("IS_FIRST_ACTIVE", true);
        }
        // Every call refreshes the timestamp. The first call on a new day stores true. A second
        // call on the same day finds today's timestamp and stores false.
        saveLastActiveTime();
    }

    public static void saveLastActiveTime() {
        // Stores wall-clock milliseconds since the epoch. updateFirstActiveState passes this value
        // to StringUtil.isToday on its next call.
        putLongPref("LAST_ACTIVE_TIME", System.currentTimeMillis());
    }

    public static void markCommunityVideoGuideShown() {
        // Only ever writes true. In this class, removePref on this key is the only way back to the
        // default of false.
        SharedPreferencesUtil.putBooleanPref("COMMUNITY_VIDEO_GUIDE_MOVE_HAVE_SHOW", true);
    }

    public static boolean isCommunityVideoGuideMoveHaveShow() {
        return SharedPreferencesUtil.getBooleanPref("COMMUNITY_VIDEO_GUIDE_MOVE_HAVE_SHOW", false);
    }

    public static String getQuitCurfew() {
        // Reads the literal key "QUIT_CURFEW", which is the same string setQuitCurfewKey writes.
        return getStringPref("QUIT_CURFEW", "");
    }

    public static boolean isRecommendCloseKey() {
        return SharedPreferencesUtil.getBooleanPref("RECOMMEND_CLOSE_KEY", false);
    }

    public static void setRecommendCloseKey(boolean close) {
        SharedPreferencesUtil.putBooleanPref("RECOMMEND_CLOSE_KEY", close);
    }

    public static void markPublishScoreRightDialogShown() {
        // The key ends with LoginManager.INSTANCE.getOpenKey(), so the flag is kept per suffix value. A flag
        // written under one suffix reads false under another. Writer and reader must build the
        // same key.
        putBooleanPref("PUBLISH_SCORE_RIGHT_DIALOG_HAVE_SHOW_" + LoginManager.INSTANCE.getOpenKey(), true);
    }

    public static boolean isPublishScoreRightDialogShown() {
        // Rebuilds the key from the current open key. If the open key has changed since
        // markPublishScoreRightDialogShown ran, this reads a different entry and returns false.
        return getBooleanPref("PUBLISH_SCORE_RIGHT_DIALOG_HAVE_SHOW_" + LoginManager.INSTANCE.getOpenKey(), false);
    }

    public static boolean isCommunityAtlasTipsClosed() {
        return SharedPreferencesUtil.getBooleanPref("COMMUNITY_ATLAS_TIPS_HAVE_CLOSE", false);
    }

    public static void markCommunityAtlasTipsClosed() {
        SharedPreferencesUtil.putBooleanPref("COMMUNITY_ATLAS_TIPS_HAVE_CLOSE", true);
    }

    public static void setLastScoreSendTime(long time) {
        SharedPreferencesUtil.putLongPref("LAST_SCORE_SEND_TIME", time);
    }

    public static long getLastScoreSendTime() {
        return SharedPreferencesUtil.getLongPref("LAST_SCORE_SEND_TIME", 0);
    }

    public static void setLastScoreSendCount(int count) {
        SharedPreferencesUtil.putIntPref("LAST_SCORE_SEND_COUNT", count);
    }

    public static int getLastScoreSendCount() {
        return SharedPreferencesUtil.getIntPref("LAST_SCORE_SEND_COUNT", 0);
    }

    public static void setLastLoginType(int loginType) {
        SharedPreferencesUtil.putIntPref("LAST_LOGIN_TYPE", loginType);
    }

    public static int getLastLoginType() {
        // The default is -1, unlike getLoginType's default of 0, so a stored 0 can be told apart
        // from "never set".
        return SharedPreferencesUtil.getIntPref("LAST_LOGIN_TYPE", -1);
    }

    public static void setLoginType(int loginType) {
        SharedPreferencesUtil.putIntPref("LOGIN_TYPE", loginType);
    }

    public static int getLoginType() {
        return SharedPreferencesUtil.getIntPref("LOGIN_TYPE", 0);
    }

    public static void setLoginBean(String loginBean) {
        // Stores the login data as one opaque string. How it is encoded is decided by callers; the
        // getter returns "" when nothing is stored.
        SharedPreferencesUtil.putStringPref("LOGIN_BEAN", loginBean);
    }

    public static String getLoginBean() {
        return SharedPreferencesUtil.getStringPref("LOGIN_BEAN", "");
    }

    public static void setNetProxyEn(int enableOrDisable) {
        SharedPreferencesUtil.putIntPref("net_proxy_en", enableOrDisable);
    }

    public static int getNetProxyEn() {
        // The default is 2 when no value has been stored. The meaning of the int values is set by
        // callers.
        return SharedPreferencesUtil.getIntPref("net_proxy_en", 2);
    }

    public static void setNetProxyEnIps(String ips) {
        SharedPreferencesUtil.putStringPref("net_proxy_en_ips", ips);
    }

    public static String getNetProxyEnIps() {
        return SharedPreferencesUtil.getStringPref("net_proxy_en_ips", "");
    }

    public static void setNetProxyEnTestPos(int enTestPos) {
        SharedPreferencesUtil.putIntPref("net_proxy_en_test_pos", enTestPos);
    }

    public static int getNetProxyEnTestPos() {
        return SharedPreferencesUtil.getIntPref("net_proxy_en_test_pos", 0);
    }

    public static void setNetProxyEnPreviewPos(int enPreviewPos) {
        SharedPreferencesUtil.putIntPref("net_proxy_en_preview_pos", enPreviewPos);
    }

    public static int getNetProxyEnPreviewPos() {
        return SharedPreferencesUtil.getIntPref("net_proxy_en_preview_pos", 0);
    }

    public static void setMAcCheck(boolean macCheck) {
        SharedPreferencesUtil.putBooleanPref("M_AC_CHECK", macCheck);
    }

    public static boolean isMAcCheck() {
        return SharedPreferencesUtil.getBooleanPref("M_AC_CHECK", false);
    }

    public static String getSdCardPath() {
        return SharedPreferencesUtil.getStringPref("sdCardPath", "");
    }

    public static void setDeveloperName(String developerName) {
        SharedPreferencesUtil.putStringPref("developer_name", developerName);
    }

    public static String getDeveloperName() {
        return SharedPreferencesUtil.getStringPref("developer_name", "");
    }

    public static void setH5DeveloperName(String h5DeveloperName) {
        SharedPreferencesUtil.putStringPref("H5_DEVELOPER_NAME", h5DeveloperName);
    }

    public static String getH5DeveloperName() {
        return SharedPreferencesUtil.getStringPref("H5_DEVELOPER_NAME", "");
    }

    public static void setIntroductionPresent(boolean flag) {
        // The key comes from a string resource. If getStringResource returns null because the
        // resource is not found, putBooleanPref gets a null key and returns without writing
        // anything.
        SharedPreferencesUtil.putBooleanPref(SharedPreferencesUtil.getStringResource(R.string.sf_BOOLEAN_INTRUDUCTION_PRESENT), flag);
    }

    public static boolean isIntroductionPresent() {
        // The resource key is resolved on every call. If it resolves to null, getBooleanPref
        // returns the default true, so the method reports true whatever was stored before.
        return SharedPreferencesUtil.getBooleanPref(SharedPreferencesUtil.getStringResource(R.string.sf_BOOLEAN_INTRUDUCTION_PRESENT), true);
    }

    public static void setLastRequestNewUserCheck(long time) {
        // The key gets the version name appended, so after an app update
        // getLastRequestNewUserCheck reads 0 until a new time is saved.
        SharedPreferencesUtil.putLongPref("LAST_REQUEST_NEW_USER_CHECK" + DeviceManager.getInstance().getVersionName(), time);
    }

    public static long getLastRequestNewUserCheck() {
        return SharedPreferencesUtil.getLongPref("LAST_REQUEST_NEW_USER_CHECK" + DeviceManager.getInstance().getVersionName(), 0);
    }

    public static void setLastRequestPhonePermission(long lastRequestTime) {
        // The key text "LAST_REQUEST_PHONE_PERMISSIONI" is spelled as it stands, and the getter
        // uses the same string.
        SharedPreferencesUtil.putLongPref("LAST_REQUEST_PHONE_PERMISSIONI", lastRequestTime);
    }

    public static long getLastRequestPhonePermission() {
        return SharedPreferencesUtil.getLongPref("LAST_REQUEST_PHONE_PERMISSIONI", 0);
    }

    public static void setAdLastCloseTime(long lastCloseTime) {
        SharedPreferencesUtil.putLongPref("AD_LAST_CLOSE_TIME", lastCloseTime);
    }

    public static long getAdLastCloseTime() {
        return SharedPreferencesUtil.getLongPref("AD_LAST_CLOSE_TIME", 0);
    }

    public static void setLastWaitBubbleBannerId(String lastId) {
        SharedPreferencesUtil.putStringPref("LAST_WAIT_BUBBLE_BANNER_ID", lastId);
    }

    public static String getLastWaitBubbleBannerId() {
        return SharedPreferencesUtil.getStringPref("LAST_WAIT_BUBBLE_BANNER_ID", "");
    }

    public static void setAdLastShowTime(long lastShowTime) {
        SharedPreferencesUtil.putLongPref("AD_LAST_SHOW_TIME", lastShowTime);
    }

    public static long getAdLastShowTime() {
        return SharedPreferencesUtil.getLongPref("AD_LAST_SHOW_TIME", 0);
    }

    public static boolean needVerifyPhone() {
        return SharedPreferencesUtil.getBooleanPref("NEED_VERIFY_PHONE", false);
    }

    public static void setNeedVerifyPhone(boolean needVerifyPhone) {
        SharedPreferencesUtil.putBooleanPref("NEED_VERIFY_PHONE", needVerifyPhone);
    }

    public static void setLastShowChannelTime(long lastShowChannelTime) {
        SharedPreferencesUtil.putLongPref("LAST_SHOW_CHANNEL_TIME", lastShowChannelTime);
    }

    public static long getLastShowChannelTime() {
        return SharedPreferencesUtil.getLongPref("LAST_SHOW_CHANNEL_TIME", 0);
    }

    public static void setChannelWindowSpecialTimes(String timeString) {
        SharedPreferencesUtil.putStringPref("CHANNEL_WINDOW_SPECIAL_TIMES", timeString);
    }

    public static String getChannelWindowSpecialTimes() {
        return SharedPreferencesUtil.getStringPref("CHANNEL_WINDOW_SPECIAL_TIMES", "");
    }

    public static void setBookshelfCartoonLastRefreshTime(long lastRefreshTime) {
        SharedPreferencesUtil.putLongPref("BOOKSHELF_CARTOON_LAST_REFRESH_TIME", lastRefreshTime);
    }

    public static long getBookshelfCartoonLastRefreshTime() {
        return SharedPreferencesUtil.getLongPref("BOOKSHELF_CARTOON_LAST_REFRESH_TIME", 0);
    }

    public static void setBookshelfNovelLastRefreshTime(long lastRefreshTime) {
        SharedPreferencesUtil.putLongPref("BOOKSHELF_NOVEL_LAST_REFRESH_TIME", lastRefreshTime);
    }

    public static long getBookshelfNovelLastRefreshTime() {
        return SharedPreferencesUtil.getLongPref("BOOKSHELF_NOVEL_LAST_REFRESH_TIME", 0);
    }

    public static void setBookshelfComicFilter(String filter) {
        SharedPreferencesUtil.putStringPref("BOOKSHELF_COMIC_FILTER", filter);
    }

    public static String getBookshelfComicFilter(String defaultFilter) {
        return SharedPreferencesUtil.getStringPref("BOOKSHELF_COMIC_FILTER", defaultFilter);
    }

    public static void setLastSplashShowTime(long lastSplashShowTime) {
        SharedPreferencesUtil.putLongPref("last_splash_show_time", lastSplashShowTime);
    }

    public static long getLastSplashShowTime() {
        // The default is -1 rather than 0, so callers can tell "never shown" from a stored 0.
        return SharedPreferencesUtil.getLongPref("last_splash_show_time", -1);
    }

    public static void setTimeToRefreshUserCenterMsg(long timeToQueryMsg) {
        SharedPreferencesUtil.putLongPref("TIME_TO_REFRESH_USER_CENTER_MSG", timeToQueryMsg);
    }

    public static long getTimeToRefreshUserCenterMsg() {
        return SharedPreferencesUtil.getLongPref("TIME_TO_REFRESH_USER_CENTER_MSG", 0L);
    }

    public static void setSignClickViewIndex(int clickViewIndex) {
        SharedPreferencesUtil.putIntPref("SIGN_CLICK_VIEW_INDEX", clickViewIndex);
    }

    public static int getSignClickViewIndex() {
        // Defaults to 1 when no index is stored.
        return SharedPreferencesUtil.getIntPref("SIGN_CLICK_VIEW_INDEX", 1);
    }

    public static void setWxQrTicket(String ticket) {
        SharedPreferencesUtil.putStringPref("WX_QR_TICKET", ticket);
    }

    public static String getWxQrTicket() {
        // Returns null, not "", when no ticket is stored, so callers must handle null.
        return SharedPreferencesUtil.getStringPref("WX_QR_TICKET", null);
    }

    public static void setSignTodayCount(long todayCount) {
        // The key gets the login open key appended, so each account keeps its own count. After a
        // switch to another open key, getSignTodayCount returns 0 until a value is saved for that
        // key.
        SharedPreferencesUtil.putLongPref("set_sign_today_count" + LoginManager.INSTANCE.getOpenKey(), todayCount);
    }

    public static long getSignTodayCount() {
        return SharedPreferencesUtil.getLongPref("set_sign_today_count" + LoginManager.INSTANCE.getOpenKey(), 0L);
    }

    public static void setMissDayTimes(int missDayTimes) {
        SharedPreferencesUtil.putIntPref("set_miss_day_times", missDayTimes);
    }

    public static int getMissDayTimes() {
        return SharedPreferencesUtil.getIntPref("set_miss_day_times", 0);
    }

    public static void setSignReadTime(int readTime) {
        SharedPreferencesUtil.putIntPref("set_sign_read_time", readTime);
    }

    public static int getSignReadTime() {
        // Defaults to 15 when nothing is stored.
        return SharedPreferencesUtil.getIntPref("set_sign_read_time", 15);
    }

    public static void setSignReadingTimeReport(long time) {
        SharedPreferencesUtil.putLongPref("sign_reading_time_report", time);
    }

    public static long getSignReadingTimeReport() {
        return SharedPreferencesUtil.getLongPref("sign_reading_time_report", 0);
    }

    public static void setSignNewYearH5Url(String url) {
        SharedPreferencesUtil.putStringPref("SIGN_NEW_YEAR_H5_URL", url);
    }

    public static String getSignNewYearH5Url() {
        return SharedPreferencesUtil.getStringPref("SIGN_NEW_YEAR_H5_URL", "");
    }

    public static void setSignNewYearH5Title(String title) {
        SharedPreferencesUtil.putStringPref("SIGN_NEW_YEAR_H5_TITLE", title);
    }

    public static String getSignNewYearH5Title() {
        return SharedPreferencesUtil.getStringPref("SIGN_NEW_YEAR_H5_TITLE", "");
    }

    public static void setListScanningTime(long time) {
        SharedPreferencesUtil.putLongPref("LIST_SCANNING_TIME", time);
    }

    public static long getListScanningTime() {
        return SharedPreferencesUtil.getLongPref("LIST_SCANNING_TIME", 0);
    }

    public static void setDailyClearTime(long time) {
        SharedPreferencesUtil.putLongPref("DAILY_CLEAR_TIME", time);
    }

    public static long getDailyClearTime() {
        return SharedPreferencesUtil.getLongPref("DAILY_CLEAR_TIME", 0);
    }

    public static void setWeekClearTime(long time) {
        SharedPreferencesUtil.putLongPref("WEEK_CLEAR_TIME", time);
    }

    public static long getWeekClearTime() {
        return SharedPreferencesUtil.getLongPref("WEEK_CLEAR_TIME", 0);
    }

    public static void setCleanChapterPraiseListTime(long time) {
        SharedPreferencesUtil.putLongPref("CLEAN_CHAPTER_PRAISE_LIST_TIME", time);
    }

    public static long getCleanChapterPraiseListTime() {
        return SharedPreferencesUtil.getLongPref("CLEAN_CHAPTER_PRAISE_LIST_TIME", 0);
    }

    public static void setServiceTimeCache(long time) {
        SharedPreferencesUtil.putLongPref("SERVICE_TIME_CACHE", time);
    }

    public static long getServiceTimeCache() {
        return SharedPreferencesUtil.getLongPref("SERVICE_TIME_CACHE", 0);
    }

    public static void setServiceTimeStamp(long time) {
        SharedPreferencesUtil.putLongPref("SERVICE_TIME_STAMP", time);
    }

    public static long getServiceTimeStamp() {
        return SharedPreferencesUtil.getLongPref("SERVICE_TIME_STAMP", 0);
    }

    public static void setRedPointShowedChannelId(String channelId) {
        // Returns early for null or "", so an empty id is never added to the stored list.
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        // Reads the current list first, so each call rewrites the whole JSON array with the new id
        // appended.
        List<String> list = getRedPointShowedChannelIds();
        if (list == null) {
            list = new ArrayList<String>();
        }
        // There is no membership check, so calling this twice with "7" stores ["7","7"].
        list.add(channelId);
        // The whole list is serialized again as JSON and replaces the previous string under the
        // same key.
        String listString = GsonUtil.toJson(list);
        // Writes only if serialization produced a non-empty string. Otherwise the stored list is
        // left as it was.
        if (!TextUtils.isEmpty(listString)) {
            SharedPreferencesUtil.putStringPref("red_point_showed_channel_id", listString);
        }
    }

    public static List<String> getRedPointShowedChannelIds() {
        // The stored value is a JSON array of strings, as written by setRedPointShowedChannelId.
        String list = SharedPreferencesUtil.getStringPref("red_point_showed_channel_id", "");
        // A fresh list is always returned, never null. It is empty when nothing is stored.
        List<String> result = new ArrayList<String>();
        if (TextUtils.isEmpty(list)) {
            return result;
        }
        try {
            // If parsing throws, addAll is never reached, so the returned list stays empty.
            result.addAll(GsonUtil.fromJsonList(list, String[].class));
        } catch (Exception e) {
            // A value that cannot be parsed is deleted. The next read then takes the empty-string
            // branch, and the next setRedPointShowedChannelId call starts a new list.
            SharedPreferencesUtil.removePref("red_point_showed_channel_id");
        }
        return result;
    }

    public static void saveLiveBubbleDataTime() {
        // Each call stamps the current time in milliseconds. getLiveBubbleGetDataTime returns 0
        // until the first call.
        SharedPreferencesUtil.putLongPref("LIVE_BUBBLE_GET_DATA_TIME", System.currentTimeMillis());
    }

    public static long getLiveBubbleGetDataTime() {
        return SharedPreferencesUtil.getLongPref("LIVE_BUBBLE_GET_DATA_TIME", 0);
    }

    public static void saveLiveBubbleDataSuccessTime() {
        // Tracked apart from the plain fetch time, so callers can compare the two timestamps.
        SharedPreferencesUtil.putLongPref("LIVE_BUBBLE_GET_DATA_SUCCESS_TIME", System.currentTimeMillis());
    }

    public static long getLiveBubbleGetDataSuccessTime() {
        return SharedPreferencesUtil.getLongPref("LIVE_BUBBLE_GET_DATA_SUCCESS_TIME", 0);
    }

    public static void setDataGetBubble(long bubbleTime) {
        SharedPreferencesUtil.putLongPref("DATA_GET_BUBBLE", bubbleTime);
    }

    public static long getDataGetBubble() {
        return SharedPreferencesUtil.getLongPref("DATA_GET_BUBBLE", 0);
    }

    public static void setShowWaitBubbleTime(long bubbleTime) {
        SharedPreferencesUtil.putLongPref("SHOW_WAIT_BUBBLE", bubbleTime);
    }

    public static long getShowWaitBubbleTime() {
        return SharedPreferencesUtil.getLongPref("SHOW_WAIT_BUBBLE", 0);
    }

    public static void setShowGroundLive(boolean showGround) {
        SharedPreferencesUtil.putBooleanPref("SHOW_GROUND_LIVE", showGround);
    }

    public static boolean isShowGroundLive() {
        // Defaults to true until setShowGroundLive(false) is stored.
        return SharedPreferencesUtil.getBooleanPref("SHOW_GROUND_LIVE", true);
    }

    public static void setNotShowChannelSelectedTime(long time) {
        SharedPreferencesUtil.putLongPref("NOT_SHOW_CHANNEL_SELECTED_TIME", time);
    }

    public static long getNotShowChannelSelectedTime() {
        return SharedPreferencesUtil.getLongPref("NOT_SHOW_CHANNEL_SELECTED_TIME", 0);
    }

    public static void clearNotShowChannelSelectedTime() {
        // Deletes the key rather than writing 0. The getter then returns its default, which is
        // also 0 here.
        SharedPreferencesUtil.removePref("NOT_SHOW_CHANNEL_SELECTED_TIME");
    }

    public static void clearLevelUpFromNum() {
        // After removal, getLevelUpFromNum returns its default of -1 rather than any value stored
        // earlier.
        SharedPreferencesUtil.removePref("LEVEL_UP_FROM_NUM");
    }

    public static void setLevelUpFromNum(int periodNum) {
        SharedPreferencesUtil.putIntPref("LEVEL_UP_FROM_NUM", periodNum);
    }

    public static int getLevelUpFromNum() {
        // The default -1 marks "nothing stored" and is also what clearLevelUpFromNum leads to.
        return SharedPreferencesUtil.getIntPref("LEVEL_UP_FROM_NUM", -1);
    }

    public static void setGroundLastRefreshTime(long time) {
        SharedPreferencesUtil.putLongPref("ground_last_refresh_time", time);
    }

    public static long getGroundLastRefreshTime() {
        return SharedPreferencesUtil.getLongPref("ground_last_refresh_time", 0);
    }

    public static void setShowDanmu(boolean showDanmu) {
        SharedPreferencesUtil.putBooleanPref("IS_SHOW_DANMU", showDanmu);
    }

    public static boolean isShowDanmu() {
        // Danmaku display is on by default.
        return SharedPreferencesUtil.getBooleanPref("IS_SHOW_DANMU", true);
    }

    public static void setShowChapterTopic(boolean show) {
        SharedPreferencesUtil.putBooleanPref("IS_SHOW_CHAPTER_TOPIC", show);
    }

    public static boolean isShowChapterTopic() {
        // Defaults to true until setShowChapterTopic(false) is stored.
        return SharedPreferencesUtil.getBooleanPref("IS_SHOW_CHAPTER_TOPIC", true);
    }

    public static void setEvroVikShowing(boolean showing) {
        SharedPreferencesUtil.putBooleanPref("IS_EVRO_VIK_SHOWING", showing);
    }

    public static void setDanmuSent(boolean sent) {
        // Writes "IS_DANMU_SENT". No getter for this key appears in this class.
        SharedPreferencesUtil.putBooleanPref("IS_DANMU_SENT", sent);
    }

    public static void setTodayGiftRedPointTime(long todayDate) {
        SharedPreferencesUtil.putLongPref("TODAYGIFTREDPOINTTIME", todayDate);
    }

    public static long getTodayGiftRedPointTime() {
        return SharedPreferencesUtil.getLongPref("TODAYGIFTREDPOINTTIME", 0);
    }

    public static void setSpecialGiftRedPointTime(long specialDate) {
        SharedPreferencesUtil.putLongPref("SPECIALGIFTREDPOINTTIME", specialDate);
    }

    public static long getSpecialGiftRedPointTime() {
        return SharedPreferencesUtil.getLongPref("SPECIALGIFTREDPOINTTIME", 0);
    }

    public static void setDanmuAlpha(int alpha) {
        SharedPreferencesUtil.putIntPref("DANMU_ALPHA", alpha);
    }

    /**
     * @return 透明度范围 0~100
     */
    public static int getDanmuAlpha() {
        return SharedPreferencesUtil.getIntPref("DANMU_ALPHA", 100);
    }

    public static void setDanmuColorShow(boolean show) {
        SharedPreferencesUtil.putBooleanPref("DANMU_COLOR_SHOW", show);
    }

    public static boolean isDanmuColorShow() {
        return SharedPreferencesUtil.getBooleanPref("DANMU_COLOR_SHOW", true);
    }

    public static void setDanmuLineCount(int lineCount) {
        SharedPreferencesUtil.putIntPref("DANMU_LINE_COUNT", lineCount);
    }

    public static int getDanmuLineCount() {

        // Defaults to 5 lines.
        return SharedPreferencesUtil.getIntPref("DANMU_LINE_COUNT", 5);
    }


    public static void setDanmuTextSize(int savedIndex) {
        SharedPreferencesUtil.putIntPref("DANMU_TEXT_SIZE", savedIndex);
    }

    public static int getDanmuTextSize() {
        // The value is stored as given and returned as given. The default is 16 when nothing is
        // stored.
        return SharedPreferencesUtil.getIntPref("DANMU_TEXT_SIZE", 16);
    }

    public static void setDanmuSpeed(int speedIndex) {
        SharedPreferencesUtil.putIntPref("DANMU_SPEED", speedIndex);
    }

    public static int getDanmuSpeed() {
        // Defaults to 8 when nothing is stored.
        return SharedPreferencesUtil.getIntPref("DANMU_SPEED", 8);
    }

    public static void setDanmuHeadRedPointShow(boolean showed) {
        SharedPreferencesUtil.putBooleanPref("DANMU_HEAD_RED_POINT_SHOW", showed);
    }

    public static boolean isDanmuHeadRedPointShow() {
        return SharedPreferencesUtil.getBooleanPref("DANMU_HEAD_RED_POINT_SHOW", true);
    }

    public static void setCloudDanmuSwitch(boolean open) {
        SharedPreferencesUtil.putBooleanPref("CLOUD_DANMU_SWITCH", open);
    }

    public static boolean isCloudDanmuSwitch() {
        return SharedPreferencesUtil.getBooleanPref("CLOUD_DANMU_SWITCH", true);
    }

    public static void setSharedReadTextSize(int savedIndex) {
        SharedPreferencesUtil.putIntPref("shared_read_text_size", savedIndex);
    }

    public static void setSharedReadBrightness(int savedIndex) {
        SharedPreferencesUtil.putIntPref("shared_read_brightness", savedIndex);
    }

    public static void setStrDanmuColorType(int type) {
        SharedPreferencesUtil.putIntPref("STR_DANMU_COLOR_TYPE", type);
    }

    public static int getStrDanmuColorType() {
        return SharedPreferencesUtil.getIntPref("STR_DANMU_COLOR_TYPE", 0);
    }

    public static void setStrDanmuSizeType(int type) {
        SharedPreferencesUtil.putIntPref("STR_DANMU_SIZE_TYPE", type);
    }

    public static int getStrDanmuSizeType() {
        return SharedPreferencesUtil.getIntPref("STR_DANMU_SIZE_TYPE", 2);
    }

    public static void setStrBrightAlpha(int alpha) {
        SharedPreferencesUtil.putIntPref("STR_BRIGHT_ALPHA", alpha);
    }

    public static int getStrBrightAlpha() {
        // Defaults to 255.
        return SharedPreferencesUtil.getIntPref("STR_BRIGHT_ALPHA", 255);
    }

    public static int getSharedReadTextSize(int defaultIndex) {
        // The caller supplies the default, so different callers may get different values before
        // anything is saved.
        return SharedPreferencesUtil.getIntPref("shared_read_text_size", defaultIndex);
    }

    public static int getSharedReadBrightness() {
        // Defaults to 0 when no brightness is stored.
        return SharedPreferencesUtil.getIntPref("shared_read_brightness", 0);
    }

    public static void setSharedReadMode(int modeIndex) {
        SharedPreferencesUtil.putIntPref("shared_read_mode", modeIndex);
    }

    public static int getSharedReadMode(int defaultIndex) {
        return SharedPreferencesUtil.getIntPref("shared_read_mode", defaultIndex);
    }

    public static void setSharedReadStyle(int styleIndex) {
        SharedPreferencesUtil.putIntPref("shared_read_style", styleIndex);
    }

    public static int getSharedReadStyle(int defaultStyleIndex) {
        return SharedPreferencesUtil.getIntPref("shared_read_style", defaultStyleIndex);
    }

    public static void setComicReaderHdType(String type) {
        SharedPreferencesUtil.putStringPref("comic_reader_hd_type", type);
    }

    public static @Nullable
    String getComicReaderHdType() {
        // Returns null, not "", when no type is stored, which is why the method is marked
        // @Nullable.
        return SharedPreferencesUtil.getStringPref("comic_reader_hd_type", null);
    }

    public static @Nullable
    String getComicReaderLocalHdType() {
        // Returns null when no local type is stored.
        return SharedPreferencesUtil.getStringPref("comic_reader_local_hd_type", null);
    }

    public static void setVersionUpdateResponse(String response) {
        SharedPreferencesUtil.putStringPref("VERSION_UPDATE_RESPONSE", response);
    }

    public static String getVersionUpdateResponse() {
        return SharedPreferencesUtil.getStringPref("VERSION_UPDATE_RESPONSE", "");
    }

    public static void setLastUpdateCheckTime(long time) {
        SharedPreferencesUtil.putLongPref("LAST_UPDATE_CHECK_TIME", time);
    }

    public static long getLastUpdateCheckTime() {
        return SharedPreferencesUtil.getLongPref("LAST_UPDATE_CHECK_TIME", 0L);
    }

    public static void setPushDialogOpenState(int openState) {
        SharedPreferencesUtil.putIntPref("PUSH_DIALOG_OPEN_STATE", openState);
    }

    public static int getPushDialogOpenState() {
        // Defaults to 1, while the other push dialog ints below default to 0.
        return SharedPreferencesUtil.getIntPref("PUSH_DIALOG_OPEN_STATE", 1);
    }

    public static void setPushDialogShowTime(long showTime) {
        SharedPreferencesUtil.putLongPref("PUSH_DIALOG_SHOW_TIME", showTime);
    }

    public static long getPushDialogShowTime() {
        return SharedPreferencesUtil.getLongPref("PUSH_DIALOG_SHOW_TIME", 0L);
    }

    public static void setPushDialogTimeRate(int timeRate) {
        SharedPreferencesUtil.putIntPref("PUSH_DIALOG_TIME_RATE", timeRate);
    }

    public static int getPushDialogTimeRate() {
        return SharedPreferencesUtil.getIntPref("PUSH_DIALOG_TIME_RATE", 0);
    }

    public static void setPushDialogChapterCount(int chapterCount) {
        SharedPreferencesUtil.putIntPref("PUSH_DIALOG_CHAPTER_COUNT", chapterCount);
    }

    public static int getPushDialogChapterCount() {
        return SharedPreferencesUtil.getIntPref("PUSH_DIALOG_CHAPTER_COUNT", 0);
    }

    public static void setPushDialogReadBookCount(int readBookCount) {
        SharedPreferencesUtil.putIntPref("PUSH_DIALOG_READ_BOOK_COUNT", readBookCount);
    }

    public static int getPushDialogReadBookCount() {
        return SharedPreferencesUtil.getIntPref("PUSH_DIALOG_READ_BOOK_COUNT", 0);
    }

    public static void setPushDialogCollectCount(int collectCount) {
        SharedPreferencesUtil.putIntPref("PUSH_DIALOG_COLLECT_COUNT", collectCount);
    }

    public static int getPushDialogCollectCount() {
        return SharedPreferencesUtil.getIntPref("PUSH_DIALOG_COLLECT_COUNT", 0);
    }

    public static void setMessagePushSetting(long setting) {
        SharedPreferencesUtil.putLongPref("MESSAGE_PUSH_SETTING", setting);
    }

    public static long getMessagePushSetting() {
        return SharedPreferencesUtil.getLongPref("MESSAGE_PUSH_SETTING", 0L);
    }

    public static void setBlackListMsg(String blackListMsg) {
        SharedPreferencesUtil.putStringPref("BLACK_LIST_MSG", blackListMsg);
    }

    public static String getBlackListMsg() {
        return SharedPreferencesUtil.getStringPref("BLACK_LIST_MSG", "");
    }

    public static void setDailyUpdateGuideShown(boolean show) {
        // The key contains a fixed version text, so unlike the IS_SHOWED_GUIDE keys it does not
        // change with the installed version.
        SharedPreferencesUtil.putBooleanPref("daily_update_guide_show_8.0.0", show);
    }

    public static boolean isDailyUpdateGuideShown() {
        return SharedPreferencesUtil.getBooleanPref("daily_update_guide_show_8.0.0", false);
    }

    public static final void putLongPref(String key, long value) {
        // A null key is ignored without any error or log, so the write is simply skipped.
        if (key == null) {
            return;
        }
        // Each call opens its own editor and applies it at once. Several related puts in a row are
        // therefore separate writes, not one atomic batch.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        applyEditor(editor);
    }

    /**
     * @param key          name
     * @param defaultValue 默认值
     */
    @Deprecated
    public static final long getLongPref(String key, long defaultValue) {
        // Marked deprecated, yet every long getter in this class goes through it. A null key
        // returns the caller's default without touching the preferences.
        if (key == null) {
            return defaultValue;
        } else {
            try {
                // getLong throws ClassCastException when the key holds a value of another type,
                // for example an int written by putIntPref. The catch below handles that case.
                return sharedPreferences.getLong(key, defaultValue);
            } catch (Exception e) {
                e.printStackTrace();
                defaultValue = 0L;
            }
        }
        return defaultValue;
    }

    public static final void putBooleanPref(String key, boolean value) {
        // A null key is ignored, so for example a null string-resource key turns the write into a
        // no-op.
        if (key == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        applyEditor(editor);
    }

    public static void setNovelSearchHistoryList(String historyList) {
        // The history is stored as one string. Any list format is decided by callers, and the
        // getter returns "" when nothing is stored.
        SharedPreferencesUtil.putStringPref("NOVEL_SEARCH_HISTORY_LIST", historyList);
    }

    public static String getNovelSearchHistoryList() {
        return SharedPreferencesUtil.getStringPref("NOVEL_SEARCH_HISTORY_LIST", "");
    }

    public static void setSearchHistoryList(String historyList) {
        SharedPreferencesUtil.putStringPref("SEARCH_HISTORY_LIST", historyList);
    }

    public static String getSearchHistoryList() {
        return SharedPreferencesUtil.getStringPref("SEARCH_HISTORY_LIST", "");
    }

    public static void setMtPieceTips(String tips) {
        SharedPreferencesUtil.putStringPref("MT_PIECE_TIPS", tips);
    }

    public static String getMtPieceTips() {
        return SharedPreferencesUtil.getStringPref("MT_PIECE_TIPS", "");
    }

    public static void clearMtPieceTips() {
        // Removing the key makes getMtPieceTips return its default "" again.
        SharedPreferencesUtil.removePref("MT_PIECE_TIPS");
    }

    public static void setMtPieceAction(String action) {
        SharedPreferencesUtil.putStringPref("MT_PIECE_ACTION", action);
    }

    public static String getMtPieceAction() {
        return SharedPreferencesUtil.getStringPref("MT_PIECE_ACTION", "");
    }

    public static void clearMtPieceAction() {
        // Removing the key makes getMtPieceAction return its default "" again.
        SharedPreferencesUtil.removePref("MT_PIECE_ACTION");
    }

    public static void setQuitCurfewKey(String key) {
        // Writes the literal "QUIT_CURFEW", the same key getQuitCurfew reads.
        SharedPreferencesUtil.putStringPref("QUIT_CURFEW", key);
    }

    public static boolean isNovelComicTipsShow() {
        return SharedPreferencesUtil.getBooleanPref("NOVEL_COMIC_TIPS_SHOW", false);
    }

    public static void setNovelComicTipsShow(boolean isShow) {
        SharedPreferencesUtil.putBooleanPref("NOVEL_COMIC_TIPS_SHOW", isShow);
    }


    public static int getFeedReportManagerMaxCount() {
        // Defaults to 4 when the key has never been stored.
        return SharedPreferencesUtil.getIntPref("FeedReportManager_MAX_COUNT", 4);
    }

    public static void setCommunityConventionName(String name) {
        SharedPreferencesUtil.putStringPref("COMMUNITY_CONVENTION_NAME", name);
    }

    public static String getCommunityConventionName() {
        return SharedPreferencesUtil.getStringPref("COMMUNITY_CONVENTION_NAME", "");
    }

    public static void setCommunityConventionUrl(String url) {
        SharedPreferencesUtil.putStringPref("COMMUNITY_CONVENTION_URL", url);
    }

    public static String getCommunityConventionUrl() {
        return SharedPreferencesUtil.getStringPref("COMMUNITY_CONVENTION_URL", "");
    }

    public static void setCheckSkinTime(long checkSkinTime) {
        // Saves a time in the same long format that getCheckSkinTime returns, with 0 meaning
        // nothing stored.
        SharedPreferencesUtil.putLongPref("CHECK_SKIN_TIME", checkSkinTime);
    }

    public static long getCheckSkinTime() {
        return SharedPreferencesUtil.getLongPref("CHECK_SKIN_TIME", 0);
    }

    public static void setLastSkinVersionMd5(String md5) {
        SharedPreferencesUtil.putStringPref("LAST_SKIN_VERSION_MD5", md5);
    }

    public static String getLastSkinVersionMd5() {
        return SharedPreferencesUtil.getStringPref("LAST_SKIN_VERSION_MD5", "");
    }

    public static long getLastTodayBenefitViewTime() {
        return getLongPref("LAST_TODAY_BENEFIT_VIEW_TIME", 0L);
    }


    public static void setLastTodayBenefitViewTime(long time) {
        putLongPref("LAST_TODAY_BENEFIT_VIEW_TIME", time);
    }

    public static boolean isDebugBlurHash() {
        return getBooleanPref("debug_blur_hash", false);
    }

    public static void setLastEnterLiveRoomTime(long time) {
        // Uses the public key field rather than a literal, so reassigning lastEnterLiveRoomTimeKey
        // changes which entry this writes.
        putLongPref(lastEnterLiveRoomTimeKey, time);
    }

    public static long getLastEnterLiveRoomTime() {
        return getLongPref(lastEnterLiveRoomTimeKey, 0L);
    }

    public static void setLiveBackgroundPlayFloatWindowSwitch(boolean open) {
        putBooleanPref("live_background_play_float_window_switch", open);
    }

    public static boolean isLiveBackgroundPlayFloatWindowSwitch() {
        // The three live float window switches each default to true.
        return getBooleanPref("live_background_play_float_window_switch", true);
    }

    public static void setLiveFloatWindowSwitch(boolean open) {
        putBooleanPref("live_float_window_switch", open);
    }

    public static boolean isLiveFloatWindowSwitch() {
        return getBooleanPref("live_float_window_switch", true);
    }

    public static void setLiveFloatWindowOutAppSwitch(boolean open) {
        putBooleanPref("live_float_window_out_app_switch", open);
    }

    public static boolean isLiveFloatWindowOutAppSwitch() {
        return getBooleanPref("live_float_window_out_app_switch", true);
    }

    public static void setLiveLordeRioGiftId(int id) {
        // Writes "live_fan_club_gift_id". The getter below must use the same literal.
        putIntPref("live_fan_club_gift_id", id);
    }

    public static int getLiveLordeRioGiftId() {
        return getIntPref("live_fan_club_gift_id", 0);
    }

    public static boolean isLiveDebugEnvSet() {
        return getBooleanPref("live_debug_env_set", false);
    }

    public static void setLivePromptLordeRioDuration(long time) {
        putLongPref("live_prompt_fan_club_duration", time);
    }

    public static long getLivePromptLordeRioDuration() {
        // 60 * 1000 is computed as an int, 60000, and widened to long for the default.
        return getLongPref("live_prompt_fan_club_duration", 60 * 1000);
    }

    public static void setLivePromptFollowAnchor(long time) {
        putLongPref("live_prompt_follow_anchor", time);
    }

    public static long getLivePromptFollowAnchor() {
        // Same default as getLivePromptLordeRioDuration: 60000.
        return getLongPref("live_prompt_follow_anchor", 60 * 1000);
    }

    public static void setLiveStoneRewardInterval(long time) {
        putLongPref("live_stone_reward_interval", time);
    }

    public static long getLiveStoneRewardInterval() {
        // The default is 5 * 60 * 1000 = 300000, computed in int arithmetic and widened to long.
        return getLongPref("live_stone_reward_interval", 5 * 60 * 1000);
    }

    public static void setAddWatermask(boolean value) {
        SharedPreferencesUtil.putBooleanPref("ADD_WATERMASK", value);
    }

    public static boolean isAddWatermask() {
        return SharedPreferencesUtil.getBooleanPref("ADD_WATERMASK", false);
    }

    public static void setTeenMode(boolean isOpen) {
        SharedPreferencesUtil.putBooleanPref("TEEN_MODE", isOpen);
    }

    public static boolean isTeenMode() {
        // Defaults to false until setTeenMode(true) is stored.
        return getBooleanPref("TEEN_MODE", false);
    }

    public static void setTeenModePromptTime(long time) {
        // Uses the teenModePromptTimeKey field, so reassigning that field changes the key.
        SharedPreferencesUtil.putLongPref(teenModePromptTimeKey, time);
    }

    public static long getTeenModePromptTime() {
        return SharedPreferencesUtil.getLongPref(teenModePromptTimeKey, 0L);
    }

    public static void setNovelDayStyle(int value) {
        SharedPreferencesUtil.putIntPref("NOVEL_DAY_STYLE", value);
    }

    public static int getNovelDayStyle(int defaultStyleIndex) {
        // The caller supplies the default style index, which is returned until setNovelDayStyle
        // stores a value.
        return SharedPreferencesUtil.getIntPref("NOVEL_DAY_STYLE", defaultStyleIndex);
    }

    public static boolean isMtaDebugMsgSwitch() {
        return SharedPreferencesUtil.getBooleanPref("MTA_DEBUG_MSG_SWITCH", false);
    }

    public static boolean isAvgDebugSwitch() {
        return SharedPreferencesUtil.getBooleanPref("AVG_DEBUG_SWITCH", false);
    }

    public static boolean isWechatMiniTestSwitch() {
        return SharedPreferencesUtil.getBooleanPref("WECHAT_MINI_TEST_SWITCH", false);
    }

    public static boolean isCopyrightTestSetting() {
        return SharedPreferencesUtil.getBooleanPref("COPYRIGHT_TEST_SETTING", false);
    }

    public static boolean isForceWeexNet() {
        return SharedPreferencesUtil.getBooleanPref("FORCE_WEEX_NET", false);
    }

    public static void setAcTheme(String theme) {
        SharedPreferencesUtil.putStringPref("ac_theme", theme);
    }

    public static String getAcTheme(String defaultTheme) {
        // The caller's default theme is returned when nothing is stored.
        return SharedPreferencesUtil.getStringPref("ac_theme", defaultTheme);
    }

    public static void setUpdateVersion(String version) {
        SharedPreferencesUtil.putStringPref("UPDATE_VERSION", version);
    }


    public static void setRemoteVersion(String version) {
        SharedPreferencesUtil.putStringPref("REMOTE_VERSION", version);
    }

    public static void setUpdateMode(String mode) {
        SharedPreferencesUtil.putStringPref("UPDATE_MODE", mode);
    }

    public static void setUpdateGray(String gray) {
        SharedPreferencesUtil.putStringPref("UPDATE_GRAY", gray);
    }

    public static void setUpdateVersionTimeGap(long timeGap) {
        SharedPreferencesUtil.putLongPref("UPDATE_VERSION_TIME_GAP", timeGap);
    }

    public static void setOrientation(String orientation) {
        SharedPreferencesUtil.putStringPref("ORIENTATION", orientation);
    }

    public static String getLastVersion() {
        return SharedPreferencesUtil.getStringPref("lastVersion", "");
    }

    public static void setLastVersion(String version) {
        SharedPreferencesUtil.putStringPref("lastVersion", version);
    }

    public static String getRemoteVersion(String defaultVersion) {
        return SharedPreferencesUtil.getStringPref("REMOTE_VERSION", defaultVersion);
    }

    public static String getUpdateVersion(String defaultVersion) {
        return SharedPreferencesUtil.getStringPref("UPDATE_VERSION", defaultVersion);
    }

    public static long getUpdateVersionTimeGap() {
        // The default -1 lets callers tell "no gap stored" from a stored 0.
        return SharedPreferencesUtil.getLongPref("UPDATE_VERSION_TIME_GAP", -1);
    }

    public static String getOrientation(String orientation) {
        return SharedPreferencesUtil.getStringPref("ORIENTATION", orientation);
    }

    public static void setKeyBoardHeight(int avHeight) {
        SharedPreferencesUtil.putIntPref("key_board_height", avHeight);
    }

    public static int getKeyBoardHeight() {
        // The default is looked up from a dimension resource on every call. Java evaluates the
        // argument even when a stored height exists, so the resource lookup always runs.
        return SharedPreferencesUtil.getIntPref("key_board_height", FrameworkApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.default_keyboard_height));
    }

    public static void setUsedVolumeKey(boolean usedVolumeKey) {
        SharedPreferencesUtil.putBooleanPref("USED_VOLUME_KEY", usedVolumeKey);
    }

    public static boolean isUsedVolumeKey() {
        // Defaults to true until setUsedVolumeKey(false) is stored.
        return SharedPreferencesUtil.getBooleanPref("USED_VOLUME_KEY", true);
    }

    public static void setPraisedDanmuMsg(String praisedDanmuMsg) {
        SharedPreferencesUtil.putStringPref("praised_danmu_msg", praisedDanmuMsg);
    }

    public static String getPraisedDanmuMsg() {
        return SharedPreferencesUtil.getStringPref("praised_danmu_msg", "");
    }

    public static void setReadingDanmuGuideNeedShow(boolean needShow) {
        SharedPreferencesUtil.putBooleanPref("READING_DANMU_GUIDE_NEED_SHOW", needShow);
    }

    public static boolean isReadingDanmuGuideNeedShow() {
        return SharedPreferencesUtil.getBooleanPref("READING_DANMU_GUIDE_NEED_SHOW", true);
    }

    public static void setNeedSignClickMeGuide(boolean needShow) {
        SharedPreferencesUtil.putBooleanPref("NEED_SIGN_CLICK_ME_GUIDE", needShow);
    }

    public static boolean needSignClickMeGuide() {
        return SharedPreferencesUtil.getBooleanPref("NEED_SIGN_CLICK_ME_GUIDE", true);
    }

    public static boolean isDebugSetWelrotor() {
        return SharedPreferencesUtil.getBooleanPref("debug_set_welrotor", false);
    }

    public static void setWelfareNewUser(String user) {
        SharedPreferencesUtil.putStringPref(welfareNewUserKey, user);
    }

    public static String getWelfareNewUser() {
        // Returns null, not "", when nothing is stored.
        return SharedPreferencesUtil.getStringPref(welfareNewUserKey, null);
    }

    public static void setWelfareNormalUser(String user) {
        SharedPreferencesUtil.putStringPref(welfareNormalUserKey, user);
    }

    public static String getWelfareNormalUser() {
        return SharedPreferencesUtil.getStringPref(welfareNormalUserKey, null);
    }

    public static void setWelfareNormalUserType(String type) {
        SharedPreferencesUtil.putStringPref(welfareNormalUserTypeKey, type);
    }

    public static String getWelfareNormalUserType() {
        // String.valueOf(2) gives "2", so an unset type reads as the string "2".
        return SharedPreferencesUtil.getStringPref(welfareNormalUserTypeKey, String.valueOf(2));
    }

    public static boolean isDebugTodayBenefit() {
        return SharedPreferencesUtil.getBooleanPref("DEBUG_TODAY_BENEFIT", false);
    }

    public static void setTaskConfCache(long timeOffset) {
        SharedPreferencesUtil.putLongPref("TASK_CONF_CACHE", timeOffset);
    }

    public static long getTaskConfCache() {
        return SharedPreferencesUtil.getLongPref("TASK_CONF_CACHE", 0L);
    }

    public static void setReportActionRuleMapTime(long time) {
        SharedPreferencesUtil.putLongPref(reportActionRuleMapTimeKey, time);
    }

    public static long getReportActionRuleMapTime() {
        return SharedPreferencesUtil.getLongPref(reportActionRuleMapTimeKey, 0L);
    }

    public static void setReportActionRuleMap(String value) {
        SharedPreferencesUtil.putStringPref(reportActionRuleMapKey, value);
    }

    public static String getReportActionRuleMap() {
        return SharedPreferencesUtil.getStringPref(reportActionRuleMapKey, "");
    }

    public static void setPrivateBrowsing(boolean isOpen) {
        // Uses the switchPrivateBrowsingKey field. The reading method isPrivateBrowsingOn uses the
        // same field and defaults to false.
        SharedPreferencesUtil.putBooleanPref(switchPrivateBrowsingKey, isOpen);
    }

    public static boolean isPrivateBrowsingOn() {
        return SharedPreferencesUtil.getBooleanPref(switchPrivateBrowsingKey, false);
    }

    public static void setSwitchReadClipboard(boolean isOpen) {
        putBooleanPref(switchReadClipboardKey, isOpen);
    }

    public static boolean isClipboardReadOn() {
        return getBooleanPref(switchReadClipboardKey, false);
    }

    public static void setSwitchSkipTitle(boolean isOpen) {
        putBooleanPref(switchSkipTitleKey, isOpen);
    }

    public static boolean isSkipTitleOn() {
        return getBooleanPref(switchSkipTitleKey, false);
    }

    public static void setShowedToastWelrotorComicIdList(String showedToastWelrotorComicIdList) {
        SharedPreferencesUtil.putStringPref("SHOWED_TOAST_WELROTOR_COMIC_ID_LIST", showedToastWelrotorComicIdList);
    }

    public static String getShowedToastWelrotorComicIdList() {
        return SharedPreferencesUtil.getStringPref("SHOWED_TOAST_WELROTOR_COMIC_ID_LIST", "");
    }

    public static void setComicDanmuAlpha(float alpha) {
        // Goes through putFloatPref because this danmaku alpha is a float, unlike the int
        // DANMU_ALPHA key.
        SharedPreferencesUtil.putFloatPref("COMIC_DANMU_ALPHA", alpha);
    }

    public static float getComicDanmuAlpha() {
        // The int literal 1 widens to the float 1.0f default.
        return SharedPreferencesUtil.getFloatPref("COMIC_DANMU_ALPHA", 1);
    }

    public static void setComicDanmuTrajectory(int lineCount) {
        SharedPreferencesUtil.putIntPref("COMIC_DANMU_TRAJECTORY", lineCount);
    }

    public static int getComicDanmuTrajectory() {
        // Defaults to 7 when nothing is stored.
        return SharedPreferencesUtil.getIntPref("COMIC_DANMU_TRAJECTORY", 7);
    }

    public static void setComicDanmuSpeed(int speedIndex) {
        SharedPreferencesUtil.putIntPref("COMIC_DANMU_SPEED", speedIndex);
    }

    public static int getComicDanmuSpeed() {
        return SharedPreferencesUtil.getIntPref("COMIC_DANMU_SPEED", 3);
    }

    public static void setComicDanmuSize(int sizeIndex) {
        SharedPreferencesUtil.putIntPref("COMIC_DANMU_SIZE", sizeIndex);
    }

    public static int getComicDanmuSize() {
        return SharedPreferencesUtil.getIntPref("COMIC_DANMU_SIZE", 3);
    }

    public static void setNobelRightsUrl(String nobelRightsUrl) {
        SharedPreferencesUtil.putStringPref(nobelRightsUrlKey, nobelRightsUrl);
    }

    public static String getNobelRightsUrl() {
        return SharedPreferencesUtil.getStringPref(nobelRightsUrlKey, "");
    }

    public static void setFansClubRightsUrl(String nobelRightsUrl) {
        SharedPreferencesUtil.putStringPref(fansClubRightsUrlKey, nobelRightsUrl);
    }

    public static String getFansClubRightsUrl() {
        return SharedPreferencesUtil.getStringPref(fansClubRightsUrlKey, "");
    }

    public static void setFeedBackComicId(String comicId) {
        SharedPreferencesUtil.putStringPref(feedBackComicIdKey, comicId);
    }

    public static String getFeedBackComicId() {
        return SharedPreferencesUtil.getStringPref(feedBackComicIdKey, "");
    }

    public static void setFeedBackChapterId(String chapterId) {
        SharedPreferencesUtil.putStringPref(feedBackChapterIdKey, chapterId);
    }

    public static String getFeedBackChapterId() {
        return SharedPreferencesUtil.getStringPref(feedBackChapterIdKey, "");
    }

    public static void setFeedBackTime(long time) {
        SharedPreferencesUtil.putLongPref(feedBackTimeKey, time);
    }

    public static Long getFeedBackTime() {
        // Returns a boxed Long made by autoboxing. Comparing two results with == compares object
        // identity, not the stored number.
        return SharedPreferencesUtil.getLongPref(feedBackTimeKey, 0L);
    }

    public static void setRenvoLixHostList(String renvoLixHostList) {
        // Writes the key "ip_race_host_list". The getter below reads the same literal.
        SharedPreferencesUtil.putStringPref("ip_race_host_list", renvoLixHostList);
    }

    public static String getRenvoLixHostList() {
        return SharedPreferencesUtil.getStringPref("ip_race_host_list", "");
    }

    public static void setTeenModuleUseTime(long time) {
        SharedPreferencesUtil.putLongPref(teenModuleUseTimeKey, time);
    }

    public static long getTeenModuleUseTime() {
        return SharedPreferencesUtil.getLongPref(teenModuleUseTimeKey, 0L);
    }

    public static void setTeenModuleUseTimeSaveDate(long time) {
        // Stored under teenModuleUseTimeSaveDateKey, next to the use time saved under
        // teenModuleUseTimeKey.
        SharedPreferencesUtil.putLongPref(teenModuleUseTimeSaveDateKey, time);
    }

    public static long getTeenModuleUseTimeSaveDate() {
        return SharedPreferencesUtil.getLongPref(teenModuleUseTimeSaveDateKey, 0L);
    }

    public static void setTeenGuestMode(boolean teenGuestMode) {
        SharedPreferencesUtil.putBooleanPref("TEEN_GUEST_MODE", teenGuestMode);
    }

    public static boolean isTeenGuestMode() {
        return SharedPreferencesUtil.getBooleanPref("TEEN_GUEST_MODE", false);
    }

    public static boolean isPayCanScreenshot() {
        return SharedPreferencesUtil.getBooleanPref("pay_can_screenshot", false);
    }

    public static void setFeedNoWifiPlay(boolean noWifiPlay) {
        SharedPreferencesUtil.putBooleanPref("FEED_NO_WIFI_PLAY", noWifiPlay);
    }

    public static boolean isFeedNoWifiPlay() {
        return SharedPreferencesUtil.getBooleanPref("FEED_NO_WIFI_PLAY", false);
    }

    public static void setDataFlowKey(boolean dataFlow) {
        SharedPreferencesUtil.putBooleanPref("DATA_FLOW_KEY", dataFlow);
    }

    public static boolean isDataFlowKey() {
        return SharedPreferencesUtil.getBooleanPref("DATA_FLOW_KEY", false);
    }

    public static void setProtocolDialog(boolean protocolDialog) {
        SharedPreferencesUtil.putBooleanPref("ProtocolDialog", protocolDialog);
    }

    public static boolean isProtocolDialog() {
        return SharedPreferencesUtil.getBooleanPref("ProtocolDialog", false);
    }

    public static void setCheckFirstPayState(boolean checkFirstPayState) {
        SharedPreferencesUtil.putBooleanPref("CHECK_FIRST_PAY_STATE", checkFirstPayState);
    }

    public static boolean isCheckFirstPayState() {
        return SharedPreferencesUtil.getBooleanPref("CHECK_FIRST_PAY_STATE", false);
    }

    public static void setBorrowTicket7DaysSwitch(boolean open) {
        SharedPreferencesUtil.putBooleanPref("borrow_ticket_7days_switch", open);
    }

    public static boolean isBorrowTicket7DaysSwitch() {
        // Defaults to true until setBorrowTicket7DaysSwitch(false) is stored.
        return SharedPreferencesUtil.getBooleanPref("borrow_ticket_7days_switch", true);
    }

    public static void setUgcLevel(int level) {
        SharedPreferencesUtil.putIntPref("UGC_LEVEL", level);
    }

    public static void setUserCardCreatorFlagShown(String cardId) {
        // The card id is appended to the key, so each card keeps its own flag. A null cardId is
        // concatenated as the text "null" and forms a valid key.
        SharedPreferencesUtil.putBooleanPref("USER_CARD_1R1C_CREATOR_NEW_FLAG_" + cardId, true);
    }

    public static boolean isUserCardCreatorFlagNotShown(String cardId) {
        // Negates the stored flag, so the result is true for a card id until
        // setUserCardCreatorFlagShown runs with that same id.
        return !SharedPreferencesUtil.getBooleanPref("USER_CARD_1R1C_CREATOR_NEW_FLAG_" + cardId, false);
    }

    public static void setSaveWatermaskType(int type) {
        SharedPreferencesUtil.putIntPref("SAVE_WATERMASK_TYPE", type);
    }

    public static int getSaveWatermaskType() {
        return getIntPref("SAVE_WATERMASK_TYPE", 0);
    }

    public static void setSchemeWhitelist(String schemeWhitelist) {
        SharedPreferencesUtil.putStringPref("SCHEME_WHITELIST", schemeWhitelist);
    }

    public static String getSchemeWhitelist() {
        return getStringPref("SCHEME_WHITELIST", "");
    }

    public static void setComicDownloadStoragePath(String path) {
        SharedPreferencesUtil.putStringPref("COMIC_DOWNLOAD_STORAGE_PATH", path);
    }

    public static String getComicDownloadStoragePath() {
        return getStringPref("COMIC_DOWNLOAD_STORAGE_PATH", "");
    }

    public static void setUserCacheStoragePath(String path) {
        SharedPreferencesUtil.putStringPref("USER_CACHE_STORAGE_PATH", path);
    }

    public static String getUserCacheStoragePath() {
        return getStringPref("USER_CACHE_STORAGE_PATH", "");
    }

    public static void setUserFilesStoragePath(String path) {
        SharedPreferencesUtil.putStringPref("USER_FILES_STORAGE_PATH", path);
    }

    public static String getUserFilesStoragePath() {
        return getStringPref("USER_FILES_STORAGE_PATH", "");
    }

    public static void setReadingRightHand(boolean isRightHand) {
        SharedPreferencesUtil.putBooleanPref("IS_READING_RIGHT_HAND", isRightHand);
    }

    public static boolean isReadingRightHand() {
        // Defaults to true when nothing is stored.
        return SharedPreferencesUtil.getBooleanPref("IS_READING_RIGHT_HAND", true);
    }

    public static boolean isShowHd() {
        return SharedPreferencesUtil.getBooleanPref("is_show_hd", false);
    }

    /**
     * 是否可以显示渐进式高清
     */
    public static boolean isShowSharp() {
        return SharedPreferencesUtil.getBooleanPref("is_show_sharp", false);
    }

    public static void setNewUserBeginTime(long time) {
        SharedPreferencesUtil.putLongPref("NEW_USER_BEGIN_TIME", time);
    }

    public static boolean isNewComicReaderTopic() {
        return SharedPreferencesUtil.getBooleanPref("new_comic_reader_topic", false);
    }

    public static void setTopicSendForwardSelect(boolean isTopicSendForwardSelect) {
        SharedPreferencesUtil.putBooleanPref("TOPIC_SEND_FORWARD_SELECT", isTopicSendForwardSelect);
    }

    /**
     * @return 支持的系统位数
     */
    public static String getSupportedSystemBitAbis() {
        // The first call works out the answer and saves it. Later calls return the saved string
        // without checking Build again.
        String supportedSystemBitAbis = SharedPreferencesUtil.getStringPref(supportedSystemBitAbisKey, "");
        if (TextUtils.isEmpty(supportedSystemBitAbis)) {
            // A non-empty SUPPORTED_64_BIT_ABIS array means at least one 64-bit ABI is supported,
            // and "64" is stored. An empty array stores "32".
            if (Build.SUPPORTED_64_BIT_ABIS.length > 0) {
                supportedSystemBitAbis = "64";
                SharedPreferencesUtil.putStringPref(supportedSystemBitAbisKey, supportedSystemBitAbis);
            } else {
                supportedSystemBitAbis = "32";
                SharedPreferencesUtil.putStringPref(supportedSystemBitAbisKey, supportedSystemBitAbis);
            }
        }
        return supportedSystemBitAbis;
    }

    public static String getProductBrand() {
        // Caches Build.BRAND under productBrandKey on first use. Later calls return the stored
        // text.
        String productBrand = SharedPreferencesUtil.getStringPref(productBrandKey, "");
        if (TextUtils.isEmpty(productBrand)) {
            // If Build.BRAND is empty, the empty string is stored and the emptiness check runs
            // again on the next call.
            productBrand = Build.BRAND;
            SharedPreferencesUtil.putStringPref(productBrandKey, productBrand);
        }
        return productBrand;
    }

    public static String getProductModel() {
        String productModel = SharedPreferencesUtil.getStringPref(productModelKey, "");
        if (TextUtils.isEmpty(productModel)) {
            // Caches Build.MODEL the same way getProductBrand caches the brand, under
            // productModelKey.
            productModel = Build.MODEL;
            SharedPreferencesUtil.putStringPref(productModelKey, productModel);
        }
        return productModel;
    }

    @Deprecated
    public static final int getIntPref(String key, int defaultValue) {
        if (key == null) {
            return defaultValue;
        } else {
            try {
                // A stored value of another type, such as a long from putLongPref, makes getInt
                // throw ClassCastException. The catch then returns the caller's default.
                return sharedPreferences.getInt(key, defaultValue);
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
    }

    public static final void putIntPref(String key, int value) {

        if (key == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // As with the other put helpers, this is a single-key write applied at once.
        editor.putInt(key, value);
        applyEditor(editor);
    }

    @Deprecated
    public static final float getFloatPref(String key, float defaultValue) {
        if (key == null) {
            return defaultValue;
        } else {
            try {
                // If the key holds a non-float value, getFloat throws. The stack trace is printed
                // and the caller's default is returned.
                return sharedPreferences.getFloat(key, defaultValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public static final void putFloatPref(String key, float value) {
        if (key == null) {
            return;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        applyEditor(editor);
    }

    public static final void putStringPref(String key, String value) {
        if (key == null) {
            return;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null value is passed to putString unchanged. SharedPreferences treats putString with
        // null as removing the key.
        editor.putString(key, value);
        applyEditor(editor);
    }

    /**
     * @param key          name
     * @param defaultValue 默认值
     * @return 字符串
     */
    public static final String getStringPref(String key, String defaultValue) {
        // The only helper that also checks sharedPreferences for null. In that case it returns the
        // default.
        if (key == null || sharedPreferences == null) {
            return defaultValue;
        } else {
            try {
                // getString throws ClassCastException if the key holds a non-string. The catch
                // falls through to return the default.
                return sharedPreferences.getString(key, defaultValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    @Deprecated
    public static final boolean getBooleanPref(String key, boolean defaultValue) {
        if (key == null) {
            return defaultValue;
        } else {
            try {
                // On a type mismatch the stack trace is printed and the caller's default is
                // returned.
                return sharedPreferences.getBoolean(key, defaultValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public static void removePref(String key) {
        // A null key is ignored. Otherwise the key is deleted, and the getters then return their
        // defaults.
        if (key == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        applyEditor(editor);
    }

    public static final String getStringResource(int resId) {
        // Starts as null, and it stays null if the resource lookup throws.
        String name = null;
        try {
            // Throws Resources.NotFoundException for an unknown id. That is caught below, and the
            // method returns null.
            name = appContext.getString(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return name;
    }

    public static final void applyEditor(SharedPreferences.Editor editor) {
        // apply updates the in-memory map at once and writes to disk in the background, with no
        // result. commit writes synchronously, and its boolean result is dropped here. In both
        // cases later reads in the same process see the new value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public static void saveTaskUpdateTime(long time) {
        putLongPref("TASK_UPDATE_TIME", time);
    }

    public static String getTaskInfoData() {
        return getStringPref("TASK_INFO_DATA", "");
    }

    public static void saveTaskInfoData(char[] data) {
        // new String(data) copies the characters into a new string. A null array throws
        // NullPointerException before anything is stored.
        putStringPref("TASK_INFO_DATA", new String(data));
    }

    public static void saveTaskTimestamp(long timestamp) {
        putLongPref("TASK_TIMESTAMP", timestamp);
    }

    public static long getLastSigninTime() {
        // Returns 0 when no sign-in time is stored.
        return getLongPref("LAST_SIGNIN_TIME", 0);
    }
}
