/*
 * Wraps one key-value store behind typed static getters and setters for app settings, flags,
 * timestamps, counters and cached strings. All accessors except getAccountKey route through
 * putPreference, getPreference or removePreference. These three drop a null key and otherwise hand
 * the key, and any default, to EasySharedPreferences. Most keys are fixed literals. A few are
 * built by joining a caller's id to a fixed text, and one key holds a Gson-encoded map of times
 * per id. Accessors share state only through these key strings, so a setter and its getter must
 * agree on both the spelling and the boxed value type.
 */
package com.qq.ac.android.utils;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obtenia.easyandroid.easy.EasySharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields of its own: each value lives in the store under a string key, so two methods share
 * state exactly when they use the same key, as setShowingAutoReader and setShowAutoReader both do.
 */
public final class AppPreferences {
    /**
     * E can be any boxed type; callers here pass Boolean, Integer, Long or String. A null key
     * returns before the store is reached, so the write is dropped with no error. The value is
     * passed on unchecked, null included.
     */
    public static <E> void putPreference(String key, E value) {
        if (key == null) {
            return;
        }
        EasySharedPreferences.put(key, value);
    }

    /**
     * The default's static type fixes E, and so the type the caller gets back. A key must
     * therefore be read with the type its setter stores: time keys pair Long.valueOf writes with
     * 0L defaults, and counters pair Integer writes with int defaults. A null key skips the store
     * and hands the default straight back.
     */
    public static <E> E getPreference(String key, E defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        return EasySharedPreferences.get(key, defaultValue);
    }

    /**
     * Object-typed entry for callers that hold no static type for the value; E becomes Object, so
     * the caller must cast the result itself.
     */
    public static Object getSPValue(String key, Object defaultValue) {
        return getPreference(key, defaultValue);
    }

    /**
     * Same null-key guard as putPreference. The clear methods below call this instead of storing a
     * default, so their getters see the key as absent and take the fallback they pass.
     */
    public static void removePreference(String key) {
        if (key == null) {
            return;
        }
        EasySharedPreferences.remove(key);
    }

    /**
     * Autoboxes the boolean, giving the same Boolean type that isBootAppFirstTime reads back.
     */
    public static void setBootAppFirstTime(boolean value) {
        putPreference("BOOT_APP_FIRSTTIME", value);
    }

    /**
     * Falls back to TRUE, unlike most flags here, so a device with nothing stored counts as a
     * first boot until false is written.
     */
    public static boolean isBootAppFirstTime() {
        return getPreference("BOOT_APP_FIRSTTIME", Boolean.TRUE);
    }

    /**
     * Stored as a Boolean via Boolean.valueOf, which matches the Boolean.FALSE fallback in
     * isProtocolDialogShown.
     */
    public static void setProtocolDialogShown(boolean value) {
        putPreference("ProtocolDialog", Boolean.valueOf(value));
    }

    public static boolean isProtocolDialogShown() {
        return getPreference("ProtocolDialog", Boolean.FALSE);
    }

    /**
     * Combines two keys. With both at their fallbacks, true and false, the result is true. Once
     * setProtocolDialogShown(true) or setBootAppFirstTime(false) has been stored, it turns false.
     */
    public static boolean isFirstBootBeforeProtocol() {
        return isBootAppFirstTime() && !isProtocolDialogShown();
    }

    public static boolean isFirstActive() {
        return getPreference("IS_FIRST_ACTIVE", Boolean.FALSE);
    }

    /**
     * Writes the flag first, then updateLastActiveTime stamps LAST_ACTIVE_TIME with the current
     * time. This happens for false as well as for true.
     */
    public static void setFirstActive(boolean value) {
        putPreference("IS_FIRST_ACTIVE", value);
        updateLastActiveTime();
    }

    /**
     * Sets only the flag to FALSE. Unlike setFirstActive, it leaves LAST_ACTIVE_TIME as it was.
     */
    public static void resetFirstActive() {
        putPreference("IS_FIRST_ACTIVE", Boolean.FALSE);
    }

    /**
     * Returns a boxed Long, 0 when no time has been stored. Values written by updateLastActiveTime
     * are epoch millis.
     */
    public static Long getLastActiveTime() {
        return getPreference("LAST_ACTIVE_TIME", 0L);
    }

    public static void updateLastActiveTime() {
        // Uses the wall clock from System.currentTimeMillis, so the stored value follows any
        // change to the device clock.
        putPreference("LAST_ACTIVE_TIME", System.currentTimeMillis());
    }

    public static String getRemoveEventLast() {
        return getPreference("RemoveEventLast", "");
    }

    public static void setRemoveEventLast(String str) {
        putPreference("RemoveEventLast", str);
    }

    public static void setBookshelfComicFilter(String str) {
        putPreference("BOOKSHELF_COMIC_FILTER", str);
    }

    /**
     * The argument is only the fallback and is never written. getBookshelfComicFilter("x") gives
     * "x" while the key holds nothing, and gives the stored string once setBookshelfComicFilter
     * has run.
     */
    public static String getBookshelfComicFilter(String str) {
        return getPreference("BOOKSHELF_COMIC_FILTER", str);
    }

    public static void setLastBookshelfComicSecondFilter(String str) {
        putPreference("LAST_BOOKSHELF_COMIC_SECOND_FILTER", str);
    }

    /**
     * Same pattern: the argument is only the fallback for an unset key.
     */
    public static String getLastBookshelfComicSecondFilter(String str) {
        return getPreference("LAST_BOOKSHELF_COMIC_SECOND_FILTER", str);
    }

    public static void setCheckFirstPayState(boolean value) {
        putPreference("CHECK_FIRST_PAY_STATE", Boolean.valueOf(value));
    }

    public static boolean isCheckFirstPayState() {
        return getPreference("CHECK_FIRST_PAY_STATE", Boolean.FALSE);
    }

    public static void setUsedVolumeKey(boolean value) {
        putPreference("USED_VOLUME_KEY", Boolean.valueOf(value));
    }

    /**
     * Falls back to true, so this reads true until false is stored.
     */
    public static boolean isUsedVolumeKey() {
        return getPreference("USED_VOLUME_KEY", true);
    }

    public static void setReadingRightHand(boolean value) {
        putPreference("IS_READING_RIGHT_HAND", Boolean.valueOf(value));
    }

    public static boolean isReadingRightHand() {
        return getPreference("IS_READING_RIGHT_HAND", true);
    }

    public static void setAddWatermask(boolean value) {
        putPreference("ADD_WATERMASK", Boolean.valueOf(value));
    }

    public static boolean isAddWatermask() {
        return getPreference("ADD_WATERMASK", Boolean.FALSE);
    }

    public static void setTodayGiftRedPointTime(long value) {
        putPreference("TODAYGIFTREDPOINTTIME", Long.valueOf(value));
    }

    /**
     * Time keys like this fall back to 0L. The Long default makes E Long, and the primitive return
     * type unboxes it.
     */
    public static long getTodayGiftRedPointTime() {
        return getPreference("TODAYGIFTREDPOINTTIME", 0L);
    }

    public static void setSpecialGiftRedPointTime(long value) {
        putPreference("SPECIALGIFTREDPOINTTIME", Long.valueOf(value));
    }

    public static long getSpecialGiftRedPointTime() {
        return getPreference("SPECIALGIFTREDPOINTTIME", 0L);
    }

    public static void setLastVersion(String str) {
        putPreference("lastVersion", str);
    }

    public static String getLastVersion() {
        return getPreference("lastVersion", "");
    }

    public static void setBookshelfNovelLastRefreshTime(long value) {
        putPreference("BOOKSHELF_NOVEL_LAST_REFRESH_TIME", Long.valueOf(value));
    }

    public static long getBookshelfNovelLastRefreshTime() {
        return getPreference("BOOKSHELF_NOVEL_LAST_REFRESH_TIME", 0L);
    }

    public static void setUserSexual(int value) {
        putPreference("USER_SEXUAL", Integer.valueOf(value));
    }

    public static int getUserSexual() {
        // Falls back to 1, while isSexualSelected reads the same key with fallback 0. With nothing
        // stored, this returns 1 but isSexualSelected sees 0.
        return getPreference("USER_SEXUAL", 1);
    }

    public static boolean isSexualSelected() {
        // True when USER_SEXUAL holds any nonzero value, otherwise whatever IS_SELECT_SEXUAL
        // holds. For example, a stored 2 gives true at once, while a stored 0 leaves the answer to
        // the flag. The || skips the second read when the first value is nonzero.
        return getPreference("USER_SEXUAL", 0) != 0 || getPreference("IS_SELECT_SEXUAL", Boolean.FALSE);
    }

    public static void setSexualSelected(boolean value) {
        putPreference("IS_SELECT_SEXUAL", Boolean.valueOf(value));
    }

    public static void setSearchHistoryList(String str) {
        // The whole history is kept as one string; encoding and decoding the list is left to the
        // caller.
        putPreference("SEARCH_HISTORY_LIST", str);
    }

    public static String getSearchHistoryList() {
        return getPreference("SEARCH_HISTORY_LIST", "");
    }

    public static void setChannelWindowSpecialTimes(String str) {
        putPreference("CHANNEL_WINDOW_SPECIAL_TIMES", str);
    }

    public static String getChannelWindowSpecialTimes() {
        return getPreference("CHANNEL_WINDOW_SPECIAL_TIMES", "");
    }

    public static void setShowingEvroVikView(boolean value) {
        putPreference("is_showing_read_pay_view", Boolean.valueOf(value));
    }

    public static boolean isShowingEvroVikView() {
        return getPreference("is_showing_read_pay_view", Boolean.FALSE);
    }

    public static void setComicReaderHdType(String str) {
        putPreference("comic_reader_hd_type", str);
    }

    @Nullable
    public static String getComicReaderHdType() {
        // With a null default, E is inferred from the String return type, and the result is null
        // while nothing is stored; hence @Nullable.
        return getPreference("comic_reader_hd_type", null);
    }

    @Nullable
    public static String getComicReaderLocalHdType() {
        // Same null fallback, under a separate key from the one setComicReaderHdType writes.
        return getPreference("comic_reader_local_hd_type", null);
    }

    public static void setRenvoLixHostList(String str) {
        putPreference("ip_race_host_list", str);
    }

    public static String getRenvoLixHostList() {
        return getPreference("ip_race_host_list", "");
    }

    public static void setComicDownloadStoragePath(String str) {
        putPreference("COMIC_DOWNLOAD_STORAGE_PATH", str);
    }

    public static String getComicDownloadStoragePath() {
        return getPreference("COMIC_DOWNLOAD_STORAGE_PATH", "");
    }

    public static void setUserFilesStoragePath(String str) {
        putPreference("USER_FILES_STORAGE_PATH", str);
    }

    public static String getUserFilesStoragePath() {
        return getPreference("USER_FILES_STORAGE_PATH", "");
    }

    public static void setUserCacheStoragePath(String str) {
        putPreference("USER_CACHE_STORAGE_PATH", str);
    }

    public static String getUserCacheStoragePath() {
        return getPreference("USER_CACHE_STORAGE_PATH", "");
    }

    public static void setShowChapterTopic(boolean value) {
        putPreference("IS_SHOW_CHAPTER_TOPIC", Boolean.valueOf(value));
    }

    /**
     * Falls back to TRUE, as do the danmu on/off flags below, so these read as on until false is
     * stored.
     */
    public static boolean isShowChapterTopic() {
        return getPreference("IS_SHOW_CHAPTER_TOPIC", Boolean.TRUE);
    }

    public static void setShowDanmu(boolean value) {
        putPreference("IS_SHOW_DANMU", Boolean.valueOf(value));
    }

    public static boolean isShowDanmu() {
        return getPreference("IS_SHOW_DANMU", Boolean.TRUE);
    }

    public static void setDanmuHeadRedPointShow(boolean value) {
        putPreference("DANMU_HEAD_RED_POINT_SHOW", Boolean.valueOf(value));
    }

    public static boolean isDanmuHeadRedPointShow() {
        return getPreference("DANMU_HEAD_RED_POINT_SHOW", Boolean.TRUE);
    }

    public static void setDanmuSpeed(int value) {
        putPreference("DANMU_SPEED", Integer.valueOf(value));
    }

    /**
     * When unset, the danmu numbers fall back to fixed values: speed 8, alpha 100, text size 16,
     * line count 5. Their setters store any int as given, with no range check.
     */
    public static int getDanmuSpeed() {
        return getPreference("DANMU_SPEED", 8);
    }

    public static void setDanmuColorShow(boolean value) {
        putPreference("DANMU_COLOR_SHOW", Boolean.valueOf(value));
    }

    public static boolean isDanmuColorShow() {
        return getPreference("DANMU_COLOR_SHOW", Boolean.TRUE);
    }

    public static void setDanmuAlpha(int value) {
        putPreference("DANMU_ALPHA", Integer.valueOf(value));
    }

    public static int getDanmuAlpha() {
        return getPreference("DANMU_ALPHA", 100);
    }

    public static void setDanmuTextSize(int value) {
        putPreference("DANMU_TEXT_SIZE", Integer.valueOf(value));
    }

    public static int getDanmuTextSize() {
        return getPreference("DANMU_TEXT_SIZE", 16);
    }

    public static void setDanmuLineCount(int value) {
        putPreference("DANMU_LINE_COUNT", Integer.valueOf(value));
    }

    public static int getDanmuLineCount() {
        return getPreference("DANMU_LINE_COUNT", 5);
    }

    public static void setShowTopicDetailGuide() {
        // Takes no argument and always stores TRUE; nothing in this class writes FALSE back under
        // this key.
        putPreference("SHOW_TOPIC_DETAIL_GUIDE", Boolean.TRUE);
    }

    /**
     * Falls back to FALSE; setShowTopicDetailGuide is this key's only writer in the class.
     */
    public static boolean isShowTopicDetailGuide() {
        return getPreference("SHOW_TOPIC_DETAIL_GUIDE", Boolean.FALSE);
    }

    public static void setFollowUpdateTime(long value) {
        putPreference("FOLLOW_UPDATA_TIME", Long.valueOf(value));
    }

    public static long getFollowUpdateTime() {
        return getPreference("FOLLOW_UPDATA_TIME", 0L);
    }

    public static void setFansMedalRuleUrl(String str) {
        putPreference("fans_medal_rule_url", str);
    }

    public static String getFansMedalRuleUrl() {
        return getPreference("fans_medal_rule_url", "");
    }

    public static void setVideoFeedOpenState(int value) {
        putPreference("video_feed_open_state", Integer.valueOf(value));
    }

    public static int getVideoFeedOpenState() {
        return getPreference("video_feed_open_state", 0);
    }

    public static void setVideoPlayerLevelSelect(String str) {
        putPreference("VIDEO_PLAYER_LEVEL_SELECT", str);
    }

    public static String getVideoPlayerLevelSelect() {
        return getPreference("VIDEO_PLAYER_LEVEL_SELECT", "");
    }

    public static void setFeedBackTime(long value) {
        putPreference("FEED_BACK_TIME", Long.valueOf(value));
    }

    public static Long getFeedBackTime() {
        return getPreference("FEED_BACK_TIME", 0L);
    }

    public static void setFeedBackComicId(String str) {
        putPreference("FEED_BACK_COMIC_ID", str);
    }

    public static String getFeedBackComicId() {
        return getPreference("FEED_BACK_COMIC_ID", "");
    }

    public static void setFeedBackChapterId(String str) {
        putPreference("FEED_BACK_CHAPTER_ID", str);
    }

    public static String getFeedBackChapterId() {
        return getPreference("FEED_BACK_CHAPTER_ID", "");
    }

    public static Boolean getFirstSetComicPushTipsStatus() {
        // Falls back to TRUE; resetComicPushTipsStatus stores FALSE, and no method in this class
        // stores TRUE under this key again.
        return getPreference("FIRST_SET_COMIC_PUSH_TIPS_STATUS", Boolean.TRUE);
    }

    public static void resetComicPushTipsStatus() {
        putPreference("FIRST_SET_COMIC_PUSH_TIPS_STATUS", Boolean.FALSE);
    }

    public static Boolean getComicPushShowStatus() {
        return getPreference("SET_COMIC_PUSH_SHOW_STATUS", Boolean.TRUE);
    }

    public static void setComicPushShowStatus(boolean value) {
        putPreference("SET_COMIC_PUSH_SHOW_STATUS", Boolean.valueOf(value));
    }

    public static void setShortComicsTimeStatus(String str, long value) {
        // The key is the prefix plus the caller's id, so str "42" gives
        // SET_SHORT_COMICS_TIME_STATUS_42. A null str becomes the text "null" in the key, so
        // putPreference's null-key guard never fires here.
        putPreference("SET_SHORT_COMICS_TIME_STATUS_" + str, Long.valueOf(value));
    }

    public static long getSetShortComicsTimeStatus(String str) {
        // Reads the same per-id key, so each id keeps its own time, 0 when unset.
        return getPreference("SET_SHORT_COMICS_TIME_STATUS_" + str, 0L);
    }

    /**
     * Falls back to 180; the Long default means any stored value is read as a Long.
     */
    public static long getShortComicFollowApiTime() {
        return getPreference("SHORT_COMIC_FOLLOW_API_TIME", 180L);
    }

    public static void setShowWaitBubble(long value) {
        putPreference("SHOW_WAIT_BUBBLE", Long.valueOf(value));
    }

    public static long getShowWaitBubble() {
        return getPreference("SHOW_WAIT_BUBBLE", 0L);
    }

    public static void setDataGetBubble(long value) {
        putPreference("DATA_GET_BUBBLE", Long.valueOf(value));
    }

    public static long getDataGetBubble() {
        return getPreference("DATA_GET_BUBBLE", 0L);
    }

    public static void setCheckSkinTime(long value) {
        putPreference("CHECK_SKIN_TIME", Long.valueOf(value));
    }

    public static long getCheckSkinTime() {
        return getPreference("CHECK_SKIN_TIME", 0L);
    }

    public static int getYunTongTest() {
        return getPreference("YUN_TONG_TEST", 0);
    }

    public static void setLastSkinVersionMd5(String str) {
        putPreference("LAST_SKIN_VERSION_MD5", str);
    }

    public static String getLastSkinVersionMd5() {
        return getPreference("LAST_SKIN_VERSION_MD5", "");
    }

    public static void setLastUpdateCheckTime(long value) {
        putPreference("LAST_UPDATE_CHECK_TIME", Long.valueOf(value));
    }

    public static long getLastUpdateCheckTime() {
        return getPreference("LAST_UPDATE_CHECK_TIME", 0L);
    }

    public static void setLastShowChannelTime(long value) {
        putPreference("LAST_SHOW_CHANNEL_TIME", Long.valueOf(value));
    }

    public static long getLastShowChannelTime() {
        return getPreference("LAST_SHOW_CHANNEL_TIME", 0L);
    }

    public static void setNotShowChannelSelectedTime(long value) {
        putPreference("NOT_SHOW_CHANNEL_SELECTED_TIME", Long.valueOf(value));
    }

    public static long getNotShowChannelSelectedTime() {
        return getPreference("NOT_SHOW_CHANNEL_SELECTED_TIME", 0L);
    }

    public static void clearNotShowChannelSelectedTime() {
        // Removes the key, so getNotShowChannelSelectedTime falls back to 0 again.
        removePreference("NOT_SHOW_CHANNEL_SELECTED_TIME");
    }

    public static void setMessagePushSetting(long value) {
        putPreference("MESSAGE_PUSH_SETTING", Long.valueOf(value));
    }

    public static long getMessagePushSetting() {
        return getPreference("MESSAGE_PUSH_SETTING", 0L);
    }

    public static boolean isRecommendCloseKey() {
        // The primitive false default boxes to Boolean, the same type as the Boolean.FALSE used
        // elsewhere.
        return getPreference("RECOMMEND_CLOSE_KEY", false);
    }

    public static void setRecommendCloseKey(boolean value) {
        putPreference("RECOMMEND_CLOSE_KEY", Boolean.valueOf(value));
    }

    /**
     * Falls back to true; setCloudDanmuSwitch autoboxes its argument into the same Boolean type.
     */
    public static boolean isCloudDanmuSwitch() {
        return getPreference("CLOUD_DANMU_SWITCH", true);
    }

    public static void setCloudDanmuSwitch(boolean value) {
        putPreference("CLOUD_DANMU_SWITCH", value);
    }

    public static void setLastWaitBubbleBannerId(String str) {
        putPreference("LAST_WAIT_BUBBLE_BANNER_ID", str);
    }

    public static String getLastWaitBubbleBannerId() {
        return getPreference("LAST_WAIT_BUBBLE_BANNER_ID", "");
    }

    public static void setReportActionRuleMap(String str) {
        // The rule map is stored as one string; parsing it is left to the caller.
        putPreference("REPORT_ACTION_RULE_MAP", str);
    }

    public static String getReportActionRuleMap() {
        return getPreference("REPORT_ACTION_RULE_MAP", "");
    }

    public static void setReadingState(String str) {
        putPreference("READING_STATE", str);
    }

    public static String getReadingState() {
        return getPreference("READING_STATE", "");
    }

    public static void setReportActionRuleMapTime(long value) {
        putPreference("GET_REPORT_ACTION_RULE_MAP_TIME", Long.valueOf(value));
    }

    public static long getReportActionRuleMapTime() {
        return getPreference("GET_REPORT_ACTION_RULE_MAP_TIME", 0L);
    }

    public static boolean isMtaDebugMsgSwitch() {
        return getPreference("MTA_DEBUG_MSG_SWITCH", Boolean.FALSE);
    }

    public static void setMtPieceAction(String str) {
        putPreference("MT_PIECE_ACTION", str);
    }

    public static String getMtPieceAction() {
        return getPreference("MT_PIECE_ACTION", "");
    }

    public static void clearMtPieceAction() {
        // Takes the key out of the store instead of writing a value, so getMtPieceAction then
        // returns its fallback.
        removePreference("MT_PIECE_ACTION");
    }

    public static void setMtPieceTips(String str) {
        putPreference("MT_PIECE_TIPS", str);
    }

    public static String getMtPieceTips() {
        return getPreference("MT_PIECE_TIPS", "");
    }

    public static void clearMtPieceTips() {
        removePreference("MT_PIECE_TIPS");
    }

    public static void setLastSplashShowTime(long value) {
        putPreference("last_splash_show_time", Long.valueOf(value));
    }

    public static long getLastSplashShowTime() {
        // Falls back to -1, unlike the 0 used by most time keys here.
        return getPreference("last_splash_show_time", -1L);
    }

    public static void setCommunityConventionName(String str) {
        putPreference("COMMUNITY_CONVENTION_NAME", str);
    }

    public static String getCommunityConventionName() {
        return getPreference("COMMUNITY_CONVENTION_NAME", "");
    }

    public static void setCommunityConventionUrl(String str) {
        putPreference("COMMUNITY_CONVENTION_URL", str);
    }

    public static String getCommunityConventionUrl() {
        return getPreference("COMMUNITY_CONVENTION_URL", "");
    }

    public static void setD7CoinWelrotor(int value) {
        // Stored as an int, but isD7CoinWelrotor counts only the value 1 as on. A stored 1 gives
        // true, while 0, 2 or -1 give false.
        putPreference("D7_COIN_WELROTOR", Integer.valueOf(value));
    }

    public static boolean isD7CoinWelrotor() {
        return getPreference("D7_COIN_WELROTOR", 0) == 1;
    }

    public static void setScreenConfCsjState(boolean value) {
        putPreference("SCREEN_CONF_CSJ_STATE", Boolean.valueOf(value));
    }

    public static void setScreenConfCsjAdId(String str) {
        putPreference("SCREEN_CONF_CSJ_AD_ID", str);
    }

    public static String getScreenConfCsjAdId() {
        return getPreference("SCREEN_CONF_CSJ_AD_ID", "");
    }

    public static void setProxyBaseUrl(String str) {
        putPreference("PROXY_BASE_URL", str);
    }

    public static String getProxyBaseUrl() {
        return getPreference("PROXY_BASE_URL", "");
    }

    public static void setNetProxyEn(int value) {
        putPreference("net_proxy_en", Integer.valueOf(value));
    }

    /**
     * The caller chooses the fallback; for example, getNetProxyEn(0) returns 0 until setNetProxyEn
     * stores a value.
     */
    public static int getNetProxyEn(int defaultValue) {
        return getPreference("net_proxy_en", defaultValue);
    }

    public static void setKeyBoardHeight(int value) {
        putPreference("key_board_height", Integer.valueOf(value));
    }

    /**
     * Same caller-chosen fallback as getNetProxyEn.
     */
    public static int getKeyBoardHeight(int defaultValue) {
        return getPreference("key_board_height", defaultValue);
    }

    public static boolean isDebugAdTestWelrotor() {
        return getPreference("DEBUG_AD_TEST_WELROTOR", false);
    }

    public static boolean isDebugBlurHash() {
        return getPreference("debug_blur_hash", false);
    }

    public static boolean isPayCanScreenshot() {
        return getPreference("pay_can_screenshot", false);
    }

    public static void setPayCanScreenshot(boolean value) {
        putPreference("pay_can_screenshot", Boolean.valueOf(value));
    }

    public static String getDeveloperName() {
        return getPreference("developer_name", "");
    }

    public static void setDeveloperName(String str) {
        putPreference("developer_name", str);
    }

    public static boolean isSwitchSkipTitle() {
        return getPreference("SWITCH_SKIP_TITLE", Boolean.FALSE);
    }

    public static void setSwitchSkipTitle(boolean value) {
        putPreference("SWITCH_SKIP_TITLE", Boolean.valueOf(value));
    }

    public static boolean isSwitchReadClipboard() {
        return getPreference("SWITCH_READ_CLIPBOARD", Boolean.FALSE);
    }

    public static void setSwitchReadClipboard(boolean value) {
        putPreference("SWITCH_READ_CLIPBOARD", Boolean.valueOf(value));
    }

    public static boolean isSwitchPrivateBrowsing() {
        return getPreference("SWITCH_PRIVATE_BROWSING", Boolean.FALSE);
    }

    public static void setSwitchPrivateBrowsing(boolean value) {
        putPreference("SWITCH_PRIVATE_BROWSING", Boolean.valueOf(value));
    }

    public static String getSchemeWhitelist() {
        return getPreference("SCHEME_WHITELIST", "");
    }

    public static void setSchemeWhitelist(String str) {
        putPreference("SCHEME_WHITELIST", str);
    }

    public static boolean isWechatMiniTestSwitch() {
        return getPreference("WECHAT_MINI_TEST_SWITCH", Boolean.FALSE);
    }

    public static void setPushOpenCount(int value) {
        putPreference("PUSH_OPEN_COUNT", Integer.valueOf(value));
    }

    public static int getPushOpenCount() {
        return getPreference("PUSH_OPEN_COUNT", 0);
    }

    public static void setPushDialogOpenState(int value) {
        putPreference("PUSH_DIALOG_OPEN_STATE", Integer.valueOf(value));
    }

    /**
     * Falls back to 1, while the other push-dialog numbers here fall back to 0.
     */
    public static int getPushDialogOpenState() {
        return getPreference("PUSH_DIALOG_OPEN_STATE", 1);
    }

    public static void setPushDialogTimeRate(int value) {
        putPreference("PUSH_DIALOG_TIME_RATE", Integer.valueOf(value));
    }

    public static int getPushDialogTimeRate() {
        return getPreference("PUSH_DIALOG_TIME_RATE", 0);
    }

    public static void setPushDialogChapterCount(int value) {
        putPreference("PUSH_DIALOG_CHAPTER_COUNT", Integer.valueOf(value));
    }

    public static int getPushDialogChapterCount() {
        return getPreference("PUSH_DIALOG_CHAPTER_COUNT", 0);
    }

    public static void setPushDialogReadBookCount(int value) {
        putPreference("PUSH_DIALOG_READ_BOOK_COUNT", Integer.valueOf(value));
    }

    public static int getPushDialogReadBookCount() {
        return getPreference("PUSH_DIALOG_READ_BOOK_COUNT", 0);
    }

    public static void setPushDialogCollectCount(int value) {
        putPreference("PUSH_DIALOG_COLLECT_COUNT", Integer.valueOf(value));
    }

    public static int getPushDialogCollectCount() {
        return getPreference("PUSH_DIALOG_COLLECT_COUNT", 0);
    }

    public static void setPushDialogShowTime(long value) {
        putPreference("PUSH_DIALOG_SHOW_TIME", Long.valueOf(value));
    }

    public static long getPushDialogShowTime() {
        return getPreference("PUSH_DIALOG_SHOW_TIME", 0L);
    }

    public static void setPraisedDanmuMsg(String str) {
        putPreference("praised_danmu_msg", str);
    }

    public static String getPraisedDanmuMsg() {
        return getPreference("praised_danmu_msg", "");
    }

    public static boolean isAvgDebugSwitch() {
        return getPreference("AVG_DEBUG_SWITCH", Boolean.FALSE);
    }

    public static boolean isDebugSetWelrotor() {
        return getPreference("debug_set_welrotor", false);
    }

    public static boolean isNewComicReaderTopic() {
        return getPreference("new_comic_reader_topic", Boolean.FALSE);
    }

    public static void setServiceTimeCache(long value) {
        putPreference("SERVICE_TIME_CACHE", Long.valueOf(value));
    }

    public static long getServiceTimeCache() {
        return getPreference("SERVICE_TIME_CACHE", 0L);
    }

    public static void setTaskConfCache(long value) {
        putPreference("TASK_CONF_CACHE", Long.valueOf(value));
    }

    public static long getTaskConfCache() {
        return getPreference("TASK_CONF_CACHE", 0L);
    }

    public static void setDailyClearTime(long value) {
        putPreference("DAILY_CLEAR_TIME", Long.valueOf(value));
    }

    public static long getDailyClearTime() {
        return getPreference("DAILY_CLEAR_TIME", 0L);
    }

    public static void setWeekClearTime(long value) {
        putPreference("WEEK_CLEAR_TIME", Long.valueOf(value));
    }

    public static long getWeekClearTime() {
        return getPreference("WEEK_CLEAR_TIME", 0L);
    }

    public static void setMissDayTimes(int value) {
        putPreference("set_miss_day_times", Integer.valueOf(value));
    }

    public static boolean isNeedVerifyPhone() {
        return getPreference("NEED_VERIFY_PHONE", Boolean.FALSE);
    }

    public static void setNeedVerifyPhone(boolean value) {
        putPreference("NEED_VERIFY_PHONE", Boolean.valueOf(value));
    }

    public static void setLastTodayBenefitViewTime(String str, long value) {
        // The id goes first with no separator, so str "u1" gives u1LAST_TODAY_BENEFIT_VIEW_TIME.
        // That is the reverse of the prefix style used by the other per-id keys. A null str gives
        // a key starting with "null".
        putPreference(str +"LAST_TODAY_BENEFIT_VIEW_TIME", Long.valueOf(value));
    }

    public static long getLastTodayBenefitViewTime(String str) {
        return getPreference(str +"LAST_TODAY_BENEFIT_VIEW_TIME", 0L);
    }

    public static boolean isDebugTodayBenefit() {
        return getPreference("DEBUG_TODAY_BENEFIT", Boolean.FALSE);
    }

    public static void setToday(String str) {
        putPreference("today", str);
    }

    public static void setLastScoreSendTime(long value) {
        putPreference("LAST_SCORE_SEND_TIME", Long.valueOf(value));
    }

    public static long getLastScoreSendTime() {
        return getPreference("LAST_SCORE_SEND_TIME", 0L);
    }

    public static void setLastScoreSendCount(int value) {
        putPreference("LAST_SCORE_SEND_COUNT", Integer.valueOf(value));
    }

    public static int getLastScoreSendCount() {
        return getPreference("LAST_SCORE_SEND_COUNT", 0);
    }

    public static boolean isCopyrightTestSetting() {
        return getPreference("COPYRIGHT_TEST_SETTING", Boolean.FALSE);
    }

    public static void setBorrowTicket7DaysSwitch(boolean value) {
        putPreference("borrow_ticket_7days_switch", Boolean.valueOf(value));
    }

    /**
     * Falls back to TRUE, so this switch reads as on until false is stored.
     */
    public static boolean isBorrowTicket7DaysSwitch() {
        return getPreference("borrow_ticket_7days_switch", Boolean.TRUE);
    }

    public static int getSplashAdType() {
        return getPreference("SPLASH_AD_TYPE", 0);
    }

    public static int getSplashAdAppIdType() {
        return getPreference("SPLASH_AD_APPID_TYPE", 0);
    }

    /**
     * Falls back to -1, unlike the other splash-ad numbers, which fall back to 0.
     */
    public static int getSplashAdHotTime() {
        return getPreference("SPLASH_AD_HOT_TIME", -1);
    }

    public static long getVipAdFreeReminderTime() {
        return getPreference("VIP_AD_FREE_REMINDER_TIME", 0L);
    }

    public static void setVipAdFreeReminderTime(long value) {
        putPreference("VIP_AD_FREE_REMINDER_TIME", Long.valueOf(value));
    }

    public static void setTeenModePromptTime(long value) {
        putPreference("teen_mode_prompt_time", Long.valueOf(value));
    }

    public static long getTeenModePromptTime() {
        return getPreference("teen_mode_prompt_time", 0L);
    }

    public static boolean isShowSharp() {
        return getPreference("is_show_sharp", false);
    }

    public static boolean isShowHd() {
        return getPreference("is_show_hd", false);
    }

    /**
     * Falls back to 255; setStrBrightAlpha stores any int as given, with no clamping.
     */
    public static int getStrBrightAlpha() {
        return getPreference("STR_BRIGHT_ALPHA", 255);
    }

    public static void setStrBrightAlpha(int value) {
        putPreference("STR_BRIGHT_ALPHA", Integer.valueOf(value));
    }

    public static long getExperienceVipUpgradeShowTime(String str) {
        return getPreference("EXPERIENCE_VIP_UPGRADE_SHOW_TIME_" + str, 0L);
    }

    public static void setExperienceVipUpgradeShowTime(String str, long value) {
        // Passes the primitive long, autoboxed to Long, which is the type the 0L getter reads
        // back.
        putPreference("EXPERIENCE_VIP_UPGRADE_SHOW_TIME_" + str, value);
    }

    public static long getExperienceVipReceiveShowTime(String str) {
        return getPreference("EXPERIENCE_VIP_RECEIVE_SHOW_TIME_" + str, 0L);
    }

    public static void setExperienceVipReceiveShowTime(String str, long value) {
        putPreference("EXPERIENCE_VIP_RECEIVE_SHOW_TIME_" + str, value);
    }

    public static int getSaveWatermaskType() {
        return getPreference("SAVE_WATERMASK_TYPE", 0);
    }

    public static void setSaveWatermaskType(int value) {
        putPreference("SAVE_WATERMASK_TYPE", Integer.valueOf(value));
    }

    public static long getVideoDetailVipFreeLookTime() {
        return getPreference("VIDEO_DETAIL_VIP_FREE_LOOK_COMIC_DRAMA_TIME", 0L);
    }

    public static void setVideoDetailVipFreeLookTime(long value) {
        putPreference("VIDEO_DETAIL_VIP_FREE_LOOK_COMIC_DRAMA_TIME", value);
    }

    // Times are kept per id in a JSON object stored under a single key.
    public static long getVideoDetailGdtAdLookTime(String str) {
        try {
            Gson gson = new Gson();
            // The "{}" fallback parses to an empty map, so an id with no stored time returns 0
            // without any error.
            String preference = getPreference("VIDEO_DETAIL_GDT_AD_LOOK_COMIC_DRAMA_TIME", "{}");
            // The TypeToken makes Gson build Long values, which the cast on the lookup below
            // relies on; the raw Map cast then drops those generics again.
            Map map = (Map) gson.fromJson(preference, new TypeToken<Map<String, Long>>() {
            }.getType());
            // Gson yields null for an empty stored string, which this check catches. For example,
            // stored {"a":5} gives 5 when read with "a" and 0 when read with "b".
            if (map == null || !map.containsKey(str)) {
                return 0L;
            }
            Long time = (Long) map.get(str);
            // Also covers an id whose stored entry is JSON null.
            return time != null ? time.longValue() : 0L;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public static void setVideoDetailGdtAdLookTime(String str, long value) {
        try {
            // Reads, changes and writes back the whole map, so other ids keep their times. For
            // example, stored {"a":5} with a call for "b" and 7 becomes {"a":5,"b":7}, and setting
            // "a" again replaces the 5.
            String preference = getPreference("VIDEO_DETAIL_GDT_AD_LOOK_COMIC_DRAMA_TIME", "{}");
            Gson gson = new Gson();
            Map map = (Map) gson.fromJson(preference, new TypeToken<Map<String, Long>>() {
            }.getType());
            // Gson yields null for an empty stored string; the new entry then starts a fresh map.
            if (map == null) {
                map = new HashMap();
            }
            map.put(str, Long.valueOf(value));
            putPreference("VIDEO_DETAIL_GDT_AD_LOOK_COMIC_DRAMA_TIME", gson.toJson(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Detects once whether the device supports 64-bit ABIs and caches the result.
    public static String getSupportedSystemBitAbis() {
        String preference = getPreference("SUPPORTED_SYSTEM_BIT_ABIS", "");
        // TextUtils.isEmpty treats null and an empty stored value alike, so either one triggers
        // detection. Any other stored value is returned unchanged.
        if (TextUtils.isEmpty(preference)) {
            String[] abis = Build.SUPPORTED_64_BIT_ABIS;
            // SUPPORTED_64_BIT_ABIS is empty on a device with no 64-bit ABI, so a single entry
            // such as arm64-v8a is enough for "64".
            boolean has64BitAbis = abis.length > 0;
            preference = has64BitAbis ? "64" : "32";
            // Once this is stored, later calls skip Build. Removing the key makes the next call
            // detect again.
            putPreference("SUPPORTED_SYSTEM_BIT_ABIS", preference);
        }
        return preference;
    }

    public static void setDataFlowKey(boolean value) {
        putPreference("DATA_FLOW_KEY", Boolean.valueOf(value));
    }

    public static boolean isDataFlowKey() {
        return getPreference("DATA_FLOW_KEY", false);
    }

    public static void setFeedNoWifiPlay(boolean value) {
        putPreference("FEED_NO_WIFI_PLAY", Boolean.valueOf(value));
    }

    public static boolean isFeedNoWifiPlay() {
        return getPreference("FEED_NO_WIFI_PLAY", false);
    }

    public static void setGradeUpFromNum(int value) {
        putPreference("GRADE_UP_FROM_NUM", Integer.valueOf(value));
    }

    /**
     * Falls back to -1; clearGradeUpFromNum removes the key so this reads -1 again.
     */
    public static int getGradeUpFromNum() {
        return getPreference("GRADE_UP_FROM_NUM", -1);
    }

    public static int getFeedReportMaxCount() {
        return getPreference("FeedReportManager_MAX_COUNT", 4);
    }

    public static void setGroundLastRefreshTime(long value) {
        putPreference("ground_last_refresh_time", Long.valueOf(value));
    }

    public static long getGroundLastRefreshTime() {
        return getPreference("ground_last_refresh_time", 0L);
    }

    public static void setServiceTimeStamp(long value) {
        putPreference("SERVICE_TIME_STAMP", Long.valueOf(value));
    }

    public static long getServiceTimeStamp() {
        // The Long default makes E Long; longValue unboxes it explicitly, where the other long
        // getters rely on implicit unboxing.
        return getPreference("SERVICE_TIME_STAMP", 0L).longValue();
    }

    public static void setTimeToRefreshUserCenterCount(long value) {
        putPreference("TIME_TO_REFRESH_USER_CENTER_COUNT", Long.valueOf(value));
    }

    public static long getTimeToRefreshUserCenterCount() {
        return getPreference("TIME_TO_REFRESH_USER_CENTER_COUNT", 0L);
    }

    public static void setTimeToRefreshUserCenterMsg(long value) {
        putPreference("TIME_TO_REFRESH_USER_CENTER_MSG", Long.valueOf(value));
    }

    public static long getTimeToRefreshUserCenterMsg() {
        return getPreference("TIME_TO_REFRESH_USER_CENTER_MSG", 0L);
    }

    public static void setTimeToRefreshUserCenterCountTime(long value) {
        putPreference("TIME_TO_REFRESH_USER_CENTER_COUNT_TIME", Long.valueOf(value));
    }

    /**
     * Falls back to -1, while the other two user-center refresh values fall back to 0.
     */
    public static long getTimeToRefreshUserCenterCountTime() {
        return getPreference("TIME_TO_REFRESH_USER_CENTER_COUNT_TIME", -1L);
    }

    public static void setUserCenterViewedCharacterIds(String str) {
        // The ids are kept as one string; splitting them is left to the caller.
        putPreference("USER_CENTER_VIEWED_CHARACTER_IDS", str);
    }

    public static String getUserCenterViewedCharacterIds() {
        return getPreference("USER_CENTER_VIEWED_CHARACTER_IDS", "");
    }

    public static void setLastVerticalReadingState(String str) {
        putPreference("LAST_VERTICAL_READING_STATE", str);
    }

    /**
     * The argument is the fallback, as in getOrientation below.
     */
    public static String getLastVerticalReadingState(String str) {
        return getPreference("LAST_VERTICAL_READING_STATE", str);
    }

    public static void setOrientation(String str) {
        putPreference("ORIENTATION", str);
    }

    public static String getOrientation(String str) {
        return getPreference("ORIENTATION", str);
    }

    public static void setCleanChapterPraiseListTime(long value) {
        putPreference("CLEAN_CHAPTER_PRAISE_LIST_TIME", value);
    }

    public static long getCleanChapterPraiseListTime() {
        return getPreference("CLEAN_CHAPTER_PRAISE_LIST_TIME", 0L);
    }

    public static long getUpdateVersionTimeGap() {
        return getPreference("UPDATE_VERSION_TIME_GAP", -1L);
    }

    public static void setShowingAutoReader(boolean value) {
        // Writes IS_SHOW_AUTO_READER, the same key as setShowAutoReader, so either setter changes
        // what isShowAutoReader returns. That getter falls back to TRUE.
        putPreference("IS_SHOW_AUTO_READER", Boolean.valueOf(value));
    }

    public static boolean isShowAutoReader() {
        return getPreference("IS_SHOW_AUTO_READER", Boolean.TRUE);
    }

    public static void setShowAutoReader(boolean value) {
        putPreference("IS_SHOW_AUTO_READER", Boolean.valueOf(value));
    }

    public static void setPageGuideType(String str) {
        // Stores TRUE under PAGE_GUIDE_TYPE_ plus str, so "read" gives PAGE_GUIDE_TYPE_read. No
        // method here writes FALSE back, and isPageGuideType falls back to FALSE for a type never
        // stored.
        putPreference("PAGE_GUIDE_TYPE_" + str, Boolean.TRUE);
    }

    public static boolean isPageGuideType(String str) {
        return getPreference("PAGE_GUIDE_TYPE_" + str, Boolean.FALSE);
    }

    public static void setDdcsRecommendCollectTime(String str, long value) {
        // Per-id time in the prefix style, 0 when unset.
        putPreference("DDCS_RECOMMEND_COLLECT_TIME_" + str, value);
    }

    public static long getDdcsRecommendCollectTime(String str) {
        return getPreference("DDCS_RECOMMEND_COLLECT_TIME_" + str, 0L);
    }

    public static void setMyFollowLastIdByShortComic(String str, String lastId) {
        // Only str goes into the key; lastId is the stored value.
        putPreference("MY_FOLLOW_LAST_ID_BY_SHORT_COMIC_" + str, lastId);
    }

    public static String getMyFollowLastIdByShortComic(String str) {
        // The (String) cast pins E to String for the null fallback, so the result is null while
        // nothing has been stored for this str.
        return getPreference("MY_FOLLOW_LAST_ID_BY_SHORT_COMIC_" + str, (String) null);
    }

    public static void clearGradeUpFromNum() {
        removePreference("GRADE_UP_FROM_NUM");
    }

    /**
     * Mirrors the grade-up pair under its own key: -1 when unset or after clearLevelUpFromNum.
     */
    public static int getLevelUpFromNum() {
        return getPreference("LEVEL_UP_FROM_NUM", -1);
    }

    public static void setLevelUpFromNum(int value) {
        putPreference("LEVEL_UP_FROM_NUM", Integer.valueOf(value));
    }

    public static void clearLevelUpFromNum() {
        removePreference("LEVEL_UP_FROM_NUM");
    }

    public static boolean isAcCheck() {
        return getPreference("M_AC_CHECK", false);
    }

    public static void setAcCheck(boolean value) {
        putPreference("M_AC_CHECK", Boolean.valueOf(value));
    }

    /** The logged-in account's id as the login gives it (its uin), or "" when logged out. */
    public static String getAccountKey() {
        return com.qq.ac.android.library.manager.login.LoginManager.INSTANCE.getUin();
    }

    public static void setFollowRefreshTime(long value) {
        putPreference("follow_refresh_time", Long.valueOf(value));
    }

    public static long getFollowRefreshTime() {
        return getPreference("follow_refresh_time", 0L);
    }

    /**
     * Whether a list scroll that comes to rest reloads pictures not loaded yet; on unless set off.
     */
    public static boolean isScrollIdleReloadOpen() {
        return getPreference("SCROLL_IDLE_RELOAD_OPEN", Boolean.TRUE);
    }

    /**
     * Whether the bookshelf reads its comics from the local store; no step here writes it, so it
     * reads false and the shelf loads from the server.
     */
    public static boolean isBookshelfSynced() {
        return getPreference("BOOKSHELF_SYNCED", Boolean.FALSE);
    }
}
