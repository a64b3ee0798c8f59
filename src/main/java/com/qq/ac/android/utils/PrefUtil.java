/*
 * Gives the app one static front for a key-value preference store. Each public accessor pairs a
 * string key with a typed default and forwards to the generic helpers at the end, putValue,
 * getValue and removeValue, which ignore null keys and otherwise delegate to
 * EasySharedPreferences. The class holds no state of its own, so a value lives in the store and is
 * shared by every caller that uses the same key string. Most accessors use a fixed key. A few
 * build the key from an argument, combine two stored flags, or compute a value on first read and
 * cache it.
 */
package com.qq.ac.android.utils;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obtenia.easyandroid.easy.EasySharedPreferences;

/**
 * All members are static and there are no fields, so callers use PrefUtil.method directly. The key
 * strings are the real contract: changing one leaves values saved under the old string
 * unreachable, and the getter then looks up a key that nothing was written under.
 */
@SuppressWarnings({"NewMethodNamingConvention"})
public final class PrefUtil {

    /**
     * 根据需要，添加各种设置的get和set方法
     */

    public static void setNetProxyEn(int en) {
        // Stored as an int under net_proxy_en. getNetProxyEn reads the same key, so writer and
        // reader must agree on what each number means.
        putValue("net_proxy_en", en);
    }

    /**
     * 网络代理开关
     */
    public static int getNetProxyEn(int defValue) {
        // The caller chooses the default, so a code path that has never written the key gets back
        // whatever value it passes here.
        return getValue("net_proxy_en", defValue);
    }

    public static void setProxyBaseUrl(String url) {
        // Stored unchanged. getProxyBaseUrl passes an empty string as its default, so callers
        // should test for emptiness rather than for null.
        putValue("PROXY_BASE_URL", url);
    }

    /**
     * 代理的基类地址
     */
    public static String getProxyBaseUrl() {
        return getValue("PROXY_BASE_URL", "");
    }

    public static void setBootAppFirstTime(boolean bootAppFirstTime) {
        putValue("BOOT_APP_FIRSTTIME", bootAppFirstTime);
    }

    public static boolean isBootAppFirstTime() {
        // Passes true as the default, so until setBootAppFirstTime writes the key this reports a
        // first boot. isFirstBootWithoutProtocol builds on this value.
        return getValue("BOOT_APP_FIRSTTIME", true);
    }

    public static void setAddWatermask(boolean add) {
        putValue("ADD_WATERMASK", add);
    }

    public static boolean isAddWatermask() {
        // Passes false as the default, so watermarking reads as off until setAddWatermask(true)
        // has been stored.
        return getValue("ADD_WATERMASK", false);
    }

    public static void setComicDownloadStoragePath(String storagePathKey) {
        // The three storage-path setters use separate keys, so comic downloads, user cache and
        // user files can each hold a different value. Each getter defaults to an empty string.
        putValue("COMIC_DOWNLOAD_STORAGE_PATH", storagePathKey);
    }

    /**
     * 漫画存储路径
     */
    public static String getComicDownloadStoragePath() {
        return getValue("COMIC_DOWNLOAD_STORAGE_PATH", "");
    }

    public static void setUserCacheStoragePath(String storagePathKey) {
        putValue("USER_CACHE_STORAGE_PATH", storagePathKey);
    }

    /**
     * 用户缓存路径
     */
    public static String getUserCacheStoragePath() {
        return getValue("USER_CACHE_STORAGE_PATH", "");
    }

    public static void setUserFilesStoragePath(String storagePathKey) {
        putValue("USER_FILES_STORAGE_PATH", storagePathKey);
    }

    /**
     * 用户文件目录
     */
    public static String getUserFilesStoragePath() {
        return getValue("USER_FILES_STORAGE_PATH", "");
    }

    public static void setSaveWatermaskType(int type) {
        putValue("SAVE_WATERMASK_TYPE", type);
    }

    /**
     * 水印类型
     */
    public static int getSaveWatermaskType() {
        // Returns type 0 until setSaveWatermaskType stores another int.
        return getValue("SAVE_WATERMASK_TYPE", 0);
    }

    public static void setLastWaitBubbleBannerId(String bannerId) {
        putValue("LAST_WAIT_BUBBLE_BANNER_ID", bannerId);
    }

    /**
     * 最近显示的气泡bannerId
     */
    public static String getLastWaitBubbleBannerId() {
        return getValue("LAST_WAIT_BUBBLE_BANNER_ID", "");
    }

    public static void setSpecialGiftRedPointTime(long specialGiftRedPointTime) {
        // The L suffix on the getter's default makes it a Long, which matches the long boxed here.
        // Before any time is stored, the getter returns 0.
        putValue("SPECIALGIFTREDPOINTTIME", specialGiftRedPointTime);
    }

    /**
     * 特殊礼包红点显示时间
     */
    public static long getSpecialGiftRedPointTime() {
        return getValue("SPECIALGIFTREDPOINTTIME", 0L);
    }

    public static void setTodayGiftRedPointTime(long todayGiftRedPointTime) {
        putValue("TODAYGIFTREDPOINTTIME", todayGiftRedPointTime);
    }

    /**
     * 今日福利红点时间点
     */
    public static long getTodayGiftRedPointTime() {
        return getValue("TODAYGIFTREDPOINTTIME", 0L);
    }

    public static void setScreenConfCsjAdId(String adId) {
        putValue("SCREEN_CONF_CSJ_AD_ID", adId);
    }

    /**
     * 开机卡adId
     */
    public static String getScreenConfCsjAdId() {
        return getValue("SCREEN_CONF_CSJ_AD_ID", "");
    }

    public static void setScreenConfCsjState(boolean csjState) {
        putValue("SCREEN_CONF_CSJ_STATE", csjState);
    }

    public static void setFollowUpdateTime(long followUpdateTime) {
        // The key is spelled FOLLOW_UPDATA_TIME and must stay exactly that way, or times saved
        // earlier are no longer found.
        putValue("FOLLOW_UPDATA_TIME", followUpdateTime);
    }

    public static long getFollowUpdateTime() {
        return getValue("FOLLOW_UPDATA_TIME", 0L);
    }

    public static void setCleanChapterPraiseListTime(long time) {
        putValue("CLEAN_CHAPTER_PRAISE_LIST_TIME", time);
    }

    public static long getCleanChapterPraiseListTime() {
        return getValue("CLEAN_CHAPTER_PRAISE_LIST_TIME", 0L);
    }

    public static void setSearchHistoryList(String searchStr) {
        // The whole history is kept as one string. This class stores and returns it unchanged,
        // without parsing it.
        putValue("SEARCH_HISTORY_LIST", searchStr);
    }

    public static String getSearchHistoryList() {
        return getValue("SEARCH_HISTORY_LIST", "");
    }

    public static void setShowTopicDetailGuide() {
        // Only ever writes true, and nothing in this class sets the key back to false. Once this
        // is called, isShowTopicDetailGuide reports true until the key is overwritten or removed
        // through the generic helpers.
        putValue("SHOW_TOPIC_DETAIL_GUIDE", true);
    }

    public static boolean isShowTopicDetailGuide() {
        return getValue("SHOW_TOPIC_DETAIL_GUIDE", false);
    }

    public static void setCommunityConventionUrl(String url) {
        // The convention URL and name sit under separate keys, so updating one leaves the other as
        // it was.
        putValue("COMMUNITY_CONVENTION_URL", url);
    }

    public static String getCommunityConventionUrl() {
        return getValue("COMMUNITY_CONVENTION_URL", "");
    }

    public static void setCommunityConventionName(String name) {
        putValue("COMMUNITY_CONVENTION_NAME", name);
    }

    public static String getCommunityConventionName() {
        return getValue("COMMUNITY_CONVENTION_NAME", "");
    }

    public static void setReadingState(String state) {
        putValue("READING_STATE", state);
    }

    public static String getReadingState() {
        return getValue("READING_STATE", "");
    }

    public static boolean isPayCanScreenshot() {
        // No setter in this class writes pay_can_screenshot. It reports false unless that key is
        // written through putValue directly.
        return getValue("pay_can_screenshot", false);
    }

    public static void setDeveloperName(String name) {
        putValue("developer_name", name);
    }

    public static String getDeveloperName() {
        return getValue("developer_name", "");
    }

    public static void setRenvoLixHostList(String name) {
        // The stored key is ip_race_host_list, which does not follow the method name. The setter
        // and getter share that string, so keep both in step.
        putValue("ip_race_host_list", name);
    }

    public static String getRenvoLixHostList() {
        return getValue("ip_race_host_list", "");
    }

    @Nullable
    public static String getComicReaderHdType() {
        // A null default is passed, so E is inferred as String from the return type and the result
        // may be null, as the annotation marks.
        return getValue("comic_reader_hd_type", null);
    }

    public static void setComicReaderHdType(String type) {
        putValue("comic_reader_hd_type", type);
    }

    public static boolean isNewComicReaderTopic() {
        return getValue("new_comic_reader_topic", false);
    }

    @Nullable
    public static String getComicReaderLocalHdType() {
        // Reads its own key, comic_reader_local_hd_type, separate from the one above, also with a
        // null default.
        return getValue("comic_reader_local_hd_type", null);
    }

    public static boolean isFeedNoWifiPlay() {
        return getValue("FEED_NO_WIFI_PLAY", false);
    }

    public static void setFeedNoWifiPlay(boolean noWifiPlay) {
        putValue("FEED_NO_WIFI_PLAY", noWifiPlay);
    }

    public static long getShortComicsTimeStatus(String id) {
        // The key is the prefix plus the id. For example, id "8" reads
        // SET_SHORT_COMICS_TIME_STATUS_8. A null id concatenates to the text null, so the null-key
        // guard in getValue is not reached.
        return getValue("SET_SHORT_COMICS_TIME_STATUS_"+id, 0L);
    }

    public static void setShortComicsTimeStatus(String id, long b) {
        // Builds the same per-id key as the getter, so each short comic id keeps its own long
        // value.
        putValue("SET_SHORT_COMICS_TIME_STATUS_"+id, b);
    }

    /**
     * 第一次设置关注的短漫弹出推送引导窗口显示
     */
    public static Boolean getComicPushShowStatus() {
        // Returns a boxed Boolean with default true. It reports true until
        // setComicPushShowStatus(false) is stored.
        return getValue("SET_COMIC_PUSH_SHOW_STATUS",true);
    }

    /**
     * 第一次设置关注的短漫弹出推送引导窗口显示
     */
    public static void setComicPushShowStatus(boolean b) {
        putValue("SET_COMIC_PUSH_SHOW_STATUS",b);
    }

    /**
     * 设置第一次设置关注的短漫推送提示标志
     */
    public static void resetFirstSetComicPushTipsStatus() {
        // A one-way switch. Only false is written here, and the getter defaults to true, so the
        // status reads true until this is first called and false after that.
        putValue("FIRST_SET_COMIC_PUSH_TIPS_STATUS",false);
    }

    /**
     * 返回第一次设置关注的短漫推送提示标志
     */
    public static Boolean getFirstSetComicPushTipsStatus() {
        return getValue("FIRST_SET_COMIC_PUSH_TIPS_STATUS",true);
    }

    /**
     * 存储本地已查看的角色Id集合
     */
    public static void setUserCenterViewedCharacterIds(String ids) {
        putValue("USER_CENTER_VIEWED_CHARACTER_IDS", ids);
    }

    /**
     * 获取本地已查看的角色Id集合
     */
    public static String getUserCenterViewedCharacterIds() {
        return getValue("USER_CENTER_VIEWED_CHARACTER_IDS", "");
    }

    public static void setStrBrightAlpha(int schemaID) {
        // An int is stored under STR_BRIGHT_ALPHA. getStrBrightAlpha returns 255 when nothing has
        // been stored.
        putValue("STR_BRIGHT_ALPHA", schemaID);
    }

    public static int getStrBrightAlpha() {
        return getValue("STR_BRIGHT_ALPHA", 255);
    }

    public static void setToday(String today) {
        putValue("today", today);
    }

    /**
     * 是否显示弹幕
     */
    public static void setShowDanmu(boolean showDanmu) {
        putValue("IS_SHOW_DANMU", showDanmu);
    }

    /**
     * 是否显示弹幕
     */
    public static boolean isShowDanmu() {
        // This switch and the next three danmu switches (chapter topic, color, head red point) all
        // default to true. Each stays on until its setter stores false.
        return getValue("IS_SHOW_DANMU", true);
    }

    /**
     * 弹幕是否显示章评
     */
    public static void setShowChapterTopic(boolean showChapterTopic) {
        putValue("IS_SHOW_CHAPTER_TOPIC", showChapterTopic);
    }

    /**
     * 弹幕是否显示章评
     */
    public static boolean isShowChapterTopic() {
        return getValue("IS_SHOW_CHAPTER_TOPIC", true);
    }

    /**
     * 弹幕是否彩色显示
     */
    public static void setDanmuColorShow(boolean danmuColorShow) {
        putValue("DANMU_COLOR_SHOW", danmuColorShow);
    }

    /**
     * 弹幕是否彩色显示
     */
    public static boolean isDanmuColorShow() {
        return getValue("DANMU_COLOR_SHOW", true);
    }

    /**
     * 弹幕头部红点是否显示
     */
    public static void setDanmuHeadRedPointShow(boolean danmuHeadRedPointShow) {
        putValue("DANMU_HEAD_RED_POINT_SHOW", danmuHeadRedPointShow);
    }

    /**
     * 弹幕头部红点是否显示
     */
    public static boolean isDanmuHeadRedPointShow() {
        return getValue("DANMU_HEAD_RED_POINT_SHOW", true);
    }

    public static void setDanmuAlpha(int value) {
        putValue("DANMU_ALPHA", value);
    }

    /**
     * 弹幕透明度
     */
    public static int getDanmuAlpha() {
        // Alpha defaults to 100. Speed, line count and text size below default to 8, 5 and 16.
        // None of these setters range-checks its int, so any value given is stored as is.
        return getValue("DANMU_ALPHA", 100);
    }

    public static void setDanmuSpeed(int value) {
        putValue("DANMU_SPEED", value);
    }

    /**
     * 弹幕速度
     */
    public static int getDanmuSpeed() {
        return getValue("DANMU_SPEED", 8);
    }

    public static void setDanmuLineCount(int value) {
        putValue("DANMU_LINE_COUNT", value);
    }

    /**
     * 弹幕行数
     */
    public static int getDanmuLineCount() {
        return getValue("DANMU_LINE_COUNT", 5);
    }

    public static void setDanmuTextSize(int value) {
        putValue("DANMU_TEXT_SIZE", value);
    }

    /**
     * 弹幕字号
     */
    public static int getDanmuTextSize() {
        return getValue("DANMU_TEXT_SIZE", 16);
    }

    public static void setRecommendCloseKey(boolean value) {
        putValue("RECOMMEND_CLOSE_KEY", value);
    }

    /**
     * 全屏阅读点击推荐是否关闭
     */
    public static boolean isRecommendCloseKey() {
        return getValue("RECOMMEND_CLOSE_KEY", false);
    }

    public static void setLastVerticalReadingState(String verticalReadingState) {
        putValue("LAST_VERTICAL_READING_STATE", verticalReadingState);
    }

    /**
     * 记录最近竖向翻页阅读状态
     */
    public static String getLastVerticalReadingState(String verticalReadingState) {
        // The caller supplies the fallback, so the default can differ per call site while the key
        // LAST_VERTICAL_READING_STATE stays shared.
        return getValue("LAST_VERTICAL_READING_STATE", verticalReadingState);
    }

    /**
     * 启动方向
     */
    public static void setOrientation(String orientation) {
        putValue("ORIENTATION", orientation);
    }

    /**
     * 启动方向
     */
    public static String getOrientation(String orientation) {
        // Same pattern as the reading state: the stored orientation, with the caller's own string
        // passed as the default.
        return getValue("ORIENTATION", orientation);
    }


    public static void setSelectSexual(boolean selectSexual) {
        putValue("IS_SELECT_SEXUAL", selectSexual);
    }

    public static boolean hasSexualPreference() {
        // True if either key indicates a preference. USER_SEXUAL is read here with default 0,
        // while getUserSexual uses 1. On a store with neither key, this returns false even though
        // getUserSexual reports 1. After setUserSexual(2) it returns true, and after
        // setSelectSexual(true) it is true even with USER_SEXUAL unset.
        return getValue("USER_SEXUAL", 0) != 0 || getValue("IS_SELECT_SEXUAL", false);
    }

    public static void setUserSexual(int userSexual) {
        putValue("USER_SEXUAL", userSexual);
    }

    public static int getUserSexual() {
        return getValue("USER_SEXUAL", 1);
    }

    public static void setSwitchSkipTitle(boolean switchSkipTitle) {
        putValue("SWITCH_SKIP_TITLE", switchSkipTitle);
    }

    /**
     * 本地存储是否跳过授权页面
     */
    public static boolean isSwitchSkipTitle() {
        return getValue("SWITCH_SKIP_TITLE", false);
    }

    /**
     * 是否是首次激活
     */
    public static void setFirstActive(boolean isFirst) {
        // Stores the flag first, then stamps LAST_ACTIVE_TIME with the current clock. Every call,
        // whether true or false, therefore also refreshes the last active time.
        putValue("IS_FIRST_ACTIVE", isFirst);
        recordLastActiveTime();
    }

    /**
     * 是否是首次激活
     */
    public static boolean isFirstActive() {
        // Defaults to false, so an absent key does not count as first activation. resetFirstActive
        // below writes false without touching LAST_ACTIVE_TIME.
        return getValue("IS_FIRST_ACTIVE", false);
    }

    /**
     * 记录上次活跃的时间
     */
    public static void recordLastActiveTime() {
        // Stores milliseconds since the epoch from System.currentTimeMillis, boxed as a Long.
        // getLastActiveTime reads it back with a 0L default.
        putValue("LAST_ACTIVE_TIME", System.currentTimeMillis());
    }

    /**
     * 获取上次活跃的时间
     */
    public static Long getLastActiveTime() {
        return getValue("LAST_ACTIVE_TIME", 0L);
    }

    public static void setSchemeWhitelist(String appearedDate) {
        // The whitelist is stored whole as one string, and this class does no parsing of it.
        putValue("SCHEME_WHITELIST", appearedDate);
    }

    /**
     * 跳转白名单
     */
    public static String getSchemeWhitelist() {
        return getValue("SCHEME_WHITELIST", "");
    }

    public static void resetFirstActive() {
        putValue("IS_FIRST_ACTIVE", false);
    }

    public static int getKeyBoardHeight(int height) {
        // The caller passes its own fallback height, so a read before any setKeyBoardHeight call
        // returns that value.
        return getValue("key_board_height", height);
    }

    public static void setKeyBoardHeight(int height) {
        putValue("key_board_height", height);
    }

    public static int getFeedReportMaxCount() {
        // Returns 4 when FeedReportManager_MAX_COUNT has not been written. No setter in this class
        // writes that key.
        return getValue("FeedReportManager_MAX_COUNT", 4);
    }

    public static int getSplashAdType() {
        return getValue("SPLASH_AD_TYPE", 0);
    }

    public static int getSplashAdAppidType() {
        return getValue("SPLASH_AD_APPID_TYPE", 0);
    }

    /**
     * 热启动多久内无开屏广告
     */
    public static int getSplashAdHotTime() {
        // A default of -1 lets a caller tell an absent value apart from a stored 0.
        return getValue("SPLASH_AD_HOT_TIME", -1);
    }

    /**
     * 开屏广告上次展示时间
     */
    public static void setLastSplashShowTime(long time) {
        putValue("last_splash_show_time", time);
    }

    /**
     * 开屏广告上次展示时间
     */
    public static long getLastSplashShowTime() {
        // Also defaults to -1L rather than 0L, so an unset show time is distinguishable from a
        // stored time of 0.
        return getValue("last_splash_show_time", -1L);
    }

    // This debug switch and the three below have no setter here. Each reads false until its key is
    // written directly through putValue.
    public static boolean isDebugAdTestWelrotor() {
        return getValue("DEBUG_AD_TEST_WELROTOR", false);
    }

    public static boolean isDebugSetWelrotor() {
        return getValue("debug_set_welrotor", false);
    }

    public static boolean isDebugBlurHash() {
        return getValue("debug_blur_hash", false);
    }

    public static boolean isDebugTodayBenefit() {
        return getValue("DEBUG_TODAY_BENEFIT", false);
    }
    
    public static void setMtPieceAction(String mtPieceAction) {
        putValue("MT_PIECE_ACTION", mtPieceAction);
    }

    public static String getMtPieceAction() {
        return getValue("MT_PIECE_ACTION", "");
    }

    public static void clearMtPieceAction() {
        // Removes the key instead of writing an empty string. getMtPieceAction then reads an
        // absent key and gets its empty-string default. clearMtPieceTips does the same for the
        // tips key.
        removeValue("MT_PIECE_ACTION");
    }

    public static void setMtPieceTips(String mtPieceTips) {
        putValue("MT_PIECE_TIPS", mtPieceTips);
    }

    public static String getMtPieceTips() {
        return getValue("MT_PIECE_TIPS", "");
    }

    public static void clearMtPieceTips() {
        removeValue("MT_PIECE_TIPS");
    }

    /**
     * 是否启动云同步弹幕服务
     */
    public static void setCloudDanmuSwitch(boolean cloudDanmuSwitch) {
        putValue("CLOUD_DANMU_SWITCH", cloudDanmuSwitch);
    }

    /**
     * 是否启动云同步弹幕服务
     */
    public static boolean isCloudDanmuSwitch() {
        // Defaults to true, so the cloud danmu switch reads as on until setCloudDanmuSwitch(false)
        // is stored.
        return getValue("CLOUD_DANMU_SWITCH", true);
    }



    public static void setChannelWindowSpecialTimes(String times) {
        putValue("CHANNEL_WINDOW_SPECIAL_TIMES", times);
    }

    public static String getChannelWindowSpecialTimes() {
        return getValue("CHANNEL_WINDOW_SPECIAL_TIMES", "");
    }

    public static void setFeedBackComicId(String comicId) {
        putValue("FEED_BACK_COMIC_ID", comicId);
    }

    public static String getFeedBackComicId() {
        return getValue("FEED_BACK_COMIC_ID", "");
    }

    public static void setFeedBackChapterId(String chapterId) {
        putValue("FEED_BACK_CHAPTER_ID", chapterId);
    }

    public static String getFeedBackChapterId() {
        return getValue("FEED_BACK_CHAPTER_ID", "");
    }

    public static void setFeedBackTime(long time) {
        putValue("FEED_BACK_TIME", time);
    }

    public static Long getFeedBackTime() {
        return getValue("FEED_BACK_TIME", 0L);
    }

    public static void setDataGetBubble(long time) {
        putValue("DATA_GET_BUBBLE", time);
    }

    public static long getDataGetBubble() {
        return getValue("DATA_GET_BUBBLE", 0L);
    }

    public static void setShowWaitBubble(long time) {
        putValue("SHOW_WAIT_BUBBLE", time);
    }

    public static long getShowWaitBubble() {
        return getValue("SHOW_WAIT_BUBBLE", 0L);
    }


    /**
     * 上次更新检测时间
     */
    public static void setLastUpdateCheckTime(long ts) {
        putValue("LAST_UPDATE_CHECK_TIME", ts);
    }

    /**
     * 上次更新检测时间
     */
    public static long getLastUpdateCheckTime() {
        return getValue("LAST_UPDATE_CHECK_TIME", 0L);
    }

    public static void setNotShowChannelSelectedTime(long time) {
        putValue("NOT_SHOW_CHANNEL_SELECTED_TIME", time);
    }

    public static long getNotShowChannelSelectedTime() {
        return getValue("NOT_SHOW_CHANNEL_SELECTED_TIME", 0L);
    }

    public static void clearNotShowChannelSelectedTime() {
        // Deletes the key, so the next getNotShowChannelSelectedTime reads an absent key and
        // receives its 0L default.
        removeValue("NOT_SHOW_CHANNEL_SELECTED_TIME");
    }

    public static void setLastShowChannelTime(long time) {
        putValue("LAST_SHOW_CHANNEL_TIME", time);
    }

    public static long getLastShowChannelTime() {
        return getValue("LAST_SHOW_CHANNEL_TIME", 0L);
    }

    public static long getTimeToRefreshUserCenterCount() {
        return getValue("TIME_TO_REFRESH_USER_CENTER_COUNT", 0L);
    }

    public static void setTimeToRefreshUserCenterCount(long time) {
        putValue("TIME_TO_REFRESH_USER_CENTER_COUNT", time);
    }

    public static long getTimeToRefreshUserCenterCountTime() {
        // Defaults to -1L, unlike the 0L of the count and message keys around it. The two count
        // keys differ only by the _TIME suffix, so take care not to swap them.
        return getValue("TIME_TO_REFRESH_USER_CENTER_COUNT_TIME", -1L);
    }

    public static void setTimeToRefreshUserCenterCountTime(long time) {
        putValue("TIME_TO_REFRESH_USER_CENTER_COUNT_TIME", time);
    }

    public static long getTimeToRefreshUserCenterMsg() {
        return getValue("TIME_TO_REFRESH_USER_CENTER_MSG", 0L);
    }

    public static void setTimeToRefreshUserCenterMsg(long time) {
        putValue("TIME_TO_REFRESH_USER_CENTER_MSG", time);
    }

    public static String getLastBookshelfComicSecondFilter(String defaultFilterId) {
        // Both bookshelf filters take a caller default, so the initial filter id is chosen at each
        // call site and not fixed here.
        return getValue("LAST_BOOKSHELF_COMIC_SECOND_FILTER", defaultFilterId);
    }

    public static void setLastBookshelfComicSecondFilter(String filterId) {
        putValue("LAST_BOOKSHELF_COMIC_SECOND_FILTER", filterId);
    }

    public static String getBookshelfComicFilter(String defaultFilterId) {
        return getValue("BOOKSHELF_COMIC_FILTER", defaultFilterId);
    }

    public static void setBookshelfComicFilter(String filterId) {
        putValue("BOOKSHELF_COMIC_FILTER", filterId);
    }


    /**
     * 保存短漫我的关注列表最后一条的ID
     */
    public static void setMyFollowLastIdByShortComic(String sign,String lastId) {
        // Keys are per sign. For example, sign "a" with lastId "99" stores "99" under
        // MY_FOLLOW_LAST_ID_BY_SHORT_COMIC_a. The getter passes a null default, so a sign never
        // saved yields null rather than an empty string.
        putValue("MY_FOLLOW_LAST_ID_BY_SHORT_COMIC_"+sign, lastId);
    }

    /**
     * 获取短漫我的关注列表最后一条的ID
     */
    public static String getMyFollowLastIdByShortComic(String sign) {
        return getValue("MY_FOLLOW_LAST_ID_BY_SHORT_COMIC_"+sign, null);
    }

    public static void setMAcCheck(boolean open) {
        putValue("M_AC_CHECK", open);
    }

    public static boolean isMAcCheck() {
        return getValue("M_AC_CHECK", false);
    }

    public static int getLevelUpFromNum() {
        // Returns -1 when no number is stored, including after clearLevelUpFromNum removes the
        // key. The grade methods below follow the same pattern with their own key.
        return getValue("LEVEL_UP_FROM_NUM", -1);
    }

    public static void setLevelUpFromNum(int num) {
        putValue("LEVEL_UP_FROM_NUM", num);
    }

    public static void clearLevelUpFromNum() {
        removeValue("LEVEL_UP_FROM_NUM");
    }

    public static int getGradeUpFromNum() {
        return getValue("GRADE_UP_FROM_NUM", -1);
    }

    public static void setGradeUpFromNum(int num) {
        putValue("GRADE_UP_FROM_NUM", num);
    }

    public static void clearGradeUpFromNum() {
        removeValue("GRADE_UP_FROM_NUM");
    }

    public static String getLastSkinVersionMd5() {
        return getValue("LAST_SKIN_VERSION_MD5", "");
    }

    public static void setLastSkinVersionMd5(String md5) {
        putValue("LAST_SKIN_VERSION_MD5", md5);
    }

    public static boolean isShowingEvroVikView() {
        // Reads the key is_showing_read_pay_view, whose text does not follow the method name. The
        // setter below uses the same string, so change both together.
        return getValue("is_showing_read_pay_view",false);
    }

    public static void setShowingEvroVikView(boolean showing) {
        putValue("is_showing_read_pay_view", showing);
    }

    /**
     * 用户前一次打开APP时的页面引导是否需要显示
     */
    public static void setPageGuideType(String key) {
        // Builds PAGE_GUIDE_TYPE_ plus the key; for example, "home" becomes PAGE_GUIDE_TYPE_home.
        // Only true is written, and isPageGuideType returns false for any key not yet set.
        putValue("PAGE_GUIDE_TYPE_" + key, true);
    }

    /**
     * 用户前一次打开APP时的页面引导是否需要显示
     */
    public static boolean isPageGuideType(String key) {
        return getValue("PAGE_GUIDE_TYPE_" + key, false);
    }

    public static boolean isShowSharp() {
        return getValue("is_show_sharp",false);
    }

    public static boolean isShowHd() {
        return getValue("is_show_hd",false);
    }

    public static int getYunTongTest() {
        return getValue("YUN_TONG_TEST", 0);
    }

    public static String getFansMedalRuleUrl() {
        return getValue("fans_medal_rule_url", "");
    }

    public static void setFansMedalRuleUrl(String fansMedalRuleUrl) {
        putValue("fans_medal_rule_url", fansMedalRuleUrl);
    }

    /**
     * 进入判断是否为首次激发应用
     */
    public static boolean isFirstBootWithoutProtocol() {
        // Combines two flags. With BOOT_APP_FIRSTTIME unset (default true) and ProtocolDialog
        // unset (default false), this is true && !false = true. Once setBootAppFirstTime(false) or
        // setProtocolDialog(true) is stored, it becomes false.
        return isBootAppFirstTime() && !isProtocolDialog();
    }

    public static boolean isProtocolDialog() {
        return getValue("ProtocolDialog", false);
    }

    public static void setProtocolDialog(boolean protocolDialog) {
        putValue("ProtocolDialog", protocolDialog);
    }


    /**
     * 检测版本的时间间隔
     */
    public static long getUpdateVersionTimeGap() {
        // Defaults to -1L, and no setter in this class writes UPDATE_VERSION_TIME_GAP.
        return getValue("UPDATE_VERSION_TIME_GAP", -1L);
    }

    /**
     * 系统支持的ABI位数，首次读取时根据Build检测并缓存
     */
    public static String getSupportedSystemBitAbis() {
        // Reads any cached value first. TextUtils.isEmpty treats both null and an empty string as
        // not cached, so either one triggers detection.
        String bit = getValue("SUPPORTED_SYSTEM_BIT_ABIS", "");
        if (TextUtils.isEmpty(bit)) {
            // A non-empty Build.SUPPORTED_64_BIT_ABIS array means the device lists at least one
            // 64-bit ABI, which gives "64". An empty array gives "32".
            if (Build.SUPPORTED_64_BIT_ABIS.length > 0) {
                bit = "64";
            } else {
                bit = "32";
            }
            // Caches the result so that later calls return the stored string without consulting
            // Build again.
            putValue("SUPPORTED_SYSTEM_BIT_ABIS", bit);
        }
        return bit;
    }

    public static boolean isNeedVerifyPhone() {
        return getValue("NEED_VERIFY_PHONE", false);
    }

    public static void setNeedVerifyPhone(boolean needVerifyPhone) {
        putValue("NEED_VERIFY_PHONE", needVerifyPhone);
    }

    public static long getTaskConfCache() {
        return getValue("TASK_CONF_CACHE", 0L);
    }

    public static void setTaskConfCache(long taskConfCache) {
        putValue("TASK_CONF_CACHE", taskConfCache);
    }

    public static int getLastScoreSendCount() {
        return getValue("LAST_SCORE_SEND_COUNT", 0);
    }

    public static void setLastScoreSendCount(int count) {
        putValue("LAST_SCORE_SEND_COUNT", count);
    }

    public static long getLastScoreSendTime() {
        return getValue("LAST_SCORE_SEND_TIME", 0L);
    }

    public static void setLastScoreSendTime(long time) {
        putValue("LAST_SCORE_SEND_TIME", time);
    }

    public static long getWeekClearTime() {
        return getValue("WEEK_CLEAR_TIME", 0L);
    }

    public static void setWeekClearTime(long weekClearTime) {
        putValue("WEEK_CLEAR_TIME", weekClearTime);
    }

    public static boolean isUsedVolumeKey() {
        // Defaults to true, so this reports true until setUsedVolumeKey(false) is stored.
        // borrow_ticket_7days_switch below also defaults to true.
        return getValue("USED_VOLUME_KEY", true);
    }

    public static void setUsedVolumeKey(boolean isOn) {
        putValue("USED_VOLUME_KEY", isOn);
    }

    public static void setMissDayTimes(int times) {
        putValue("set_miss_day_times", times);
    }

    public static boolean isBorrowTicket7daysSwitch() {
        return getValue("borrow_ticket_7days_switch", true);
    }

    public static void setBorrowTicket7daysSwitch(boolean isOn) {
        putValue("borrow_ticket_7days_switch", isOn);
    }

    public static boolean isAvgDebugSwitch() {
        return getValue("AVG_DEBUG_SWITCH", false);
    }


    public static void setGetReportActionRuleMapTime(long time) {
        putValue("GET_REPORT_ACTION_RULE_MAP_TIME", time);
    }

    public static long getGetReportActionRuleMapTime() {
        // The rule map string and the time it was stored live under separate keys. This class does
        // not link them, so updating one leaves the other unchanged.
        return getValue("GET_REPORT_ACTION_RULE_MAP_TIME", 0L);
    }

    public static void setReportActionRuleMap(String reportActionRuleMap) {
        putValue("REPORT_ACTION_RULE_MAP", reportActionRuleMap);
    }

    public static String getReportActionRuleMap() {
        return getValue("REPORT_ACTION_RULE_MAP", "");
    }

    /**
     * 存储升级专区被移除的实验
     */
    public static String getRemoveEventLast() {
        return getValue("RemoveEventLast", "");
    }

    /**
     * 存储升级专区被移除的实验
     */
    public static void setRemoveEventLast(String removeEventLast) {
        putValue("RemoveEventLast", removeEventLast);
    }

    public static boolean isDataFlowKey() {
        return getValue("DATA_FLOW_KEY", false);
    }

    public static long getDailyClearTime() {
        return getValue("DAILY_CLEAR_TIME", 0L);
    }

    public static void setDailyClearTime(long time) {
        putValue("DAILY_CLEAR_TIME", time);
    }

    public static void setDataFlowKey(boolean dataFlowKey) {
        putValue("DATA_FLOW_KEY", dataFlowKey);
    }

    public static boolean isMtaDebugMsgSwitch() {
        return getValue("MTA_DEBUG_MSG_SWITCH", false);
    }

    public static boolean isReadingRightHand() {
        return getValue("IS_READING_RIGHT_HAND", true);
    }

    public static void setReadingRightHand(boolean readingRightHand) {
        PrefUtil.putValue("IS_READING_RIGHT_HAND", readingRightHand);
    }

    public static boolean isSwitchPrivateBrowsing() {
        // Private browsing and clipboard reading both default to false. Each stays off until its
        // setter stores true.
        return PrefUtil.getValue("SWITCH_PRIVATE_BROWSING", false);
    }

    public static void setSwitchPrivateBrowsing(boolean switchPrivateBrowsing) {
        PrefUtil.putValue("SWITCH_PRIVATE_BROWSING", switchPrivateBrowsing);
    }

    public static boolean isSwitchReadClipboard() {
        return PrefUtil.getValue("SWITCH_READ_CLIPBOARD", false);
    }

    public static void setSwitchReadClipboard(boolean switchReadClipboard) {
        PrefUtil.putValue("SWITCH_READ_CLIPBOARD", switchReadClipboard);
    }

    /**
     * 获取弹幕点赞消息
     */
    public static String getPraisedDanmuMsg() {
        return getValue("praised_danmu_msg", "");
    }

    /**
     * 保存弹幕点赞数据
     */
    public static void setPraisedDanmuMsg(String msg) {
        putValue("praised_danmu_msg", msg);
    }

    public static boolean isShowAutoReader() {
        // Reports true until setShowAutoReader(false) is stored.
        return getValue("IS_SHOW_AUTO_READER", true);
    }

    public static void setShowAutoReader(boolean showAutoReader) {
        putValue("IS_SHOW_AUTO_READER", showAutoReader);
    }

    /**
     * 是否开启微信小程序的测试
     */
    public static boolean isWechatMiniTestSwitch() {
        return getValue("WECHAT_MINI_TEST_SWITCH", false);
    }

    /**
     * 是否开启版权方测试
     */
    public static boolean isCopyrightTestSetting() {
        return getValue("COPYRIGHT_TEST_SETTING", false);
    }

    public static String getLastVersion() {
        // Kept as a plain string with an empty default. No version comparison or parsing happens
        // here.
        return getValue("lastVersion","");
    }

    public static void setLastVersion(String obj) {
        putValue("lastVersion",obj);
    }

    public static void setVideoPlayerLevelSelect(String obj) {
        putValue("VIDEO_PLAYER_LEVEL_SELECT",obj);
    }

    public static String getVideoPlayerLevelSelect() {
        return getValue("VIDEO_PLAYER_LEVEL_SELECT","");
    }

    public static void setVideoDetailVipFreeLookComicDramaTime(long time) {
        putValue("VIDEO_DETAIL_VIP_FREE_LOOK_COMIC_DRAMA_TIME",time);
    }

    public static long getVideoDetailVipFreeLookComicDramaTime() {
        return getValue("VIDEO_DETAIL_VIP_FREE_LOOK_COMIC_DRAMA_TIME",0L);
    }

    public static void setCheckSkinTime(long time) {
        putValue("CHECK_SKIN_TIME",time);
    }

    public static long getCheckSkinTime() {
        return getValue("CHECK_SKIN_TIME",0L);
    }

    public static boolean isCheckFirstPayState() {
        // Defaults to false until setCheckFirstPayState stores a value.
        return getValue("CHECK_FIRST_PAY_STATE",false);
    }

    public static void setCheckFirstPayState(boolean isFirstPayCare) {
        putValue("CHECK_FIRST_PAY_STATE",isFirstPayCare);
    }

    public static void setVipAdFreeReminderTime(long time) {
        putValue("VIP_AD_FREE_REMINDER_TIME", time);
    }

    public static long getVipAdFreeReminderTime() {
        return getValue("VIP_AD_FREE_REMINDER_TIME", 0L);
    }

    public static void setExperienceVipReceiveShowTime(String userId, long time) {
        // Keys are per user. For example, userId "42" stores under
        // EXPERIENCE_VIP_RECEIVE_SHOW_TIME_42, so each account keeps its own time. The upgrade
        // variant below uses a different prefix.
        putValue("EXPERIENCE_VIP_RECEIVE_SHOW_TIME_"+userId, time);
    }

    public static long getExperienceVipReceiveShowTime(String userId) {
        return getValue("EXPERIENCE_VIP_RECEIVE_SHOW_TIME_"+userId, 0L);
    }

    public static void setExperienceVipUpgradeShowTime(String userId, long time) {
        putValue("EXPERIENCE_VIP_UPGRADE_SHOW_TIME_"+userId, time);
    }

    public static long getExperienceVipUpgradeShowTime(String userId) {
        return getValue("EXPERIENCE_VIP_UPGRADE_SHOW_TIME_"+userId, 0L);
    }

    public static void setLastTodayBenefitViewTime(String phoneNum, long time) {
        // The identifier is prepended with no separator; for example, "123" gives
        // 123LAST_TODAY_BENEFIT_VIEW_TIME. The getter builds the key the same way, so both must
        // receive the same identifier string to reach the same entry.
        putValue(phoneNum+"LAST_TODAY_BENEFIT_VIEW_TIME", time);
    }

    public static long getLastTodayBenefitViewTime(String uin) {
        return getValue(uin+"LAST_TODAY_BENEFIT_VIEW_TIME", 0L);
    }

    public static long getBookshelfNovelLastRefreshTime() {
        return getValue("BOOKSHELF_NOVEL_LAST_REFRESH_TIME",0L);
    }

    public static void setBookshelfNovelLastRefreshTime(long time) {
        putValue("BOOKSHELF_NOVEL_LAST_REFRESH_TIME", time);
    }

    public static long getGroundLastRefreshTime() {
        return getValue("ground_last_refresh_time",0L);
    }

    public static void setGroundLastRefreshTime(long time) {
        PrefUtil.putValue("ground_last_refresh_time", time);
    }

    public static void setPushDialogTimeRate(int rate) {
        // The push dialog rate and counters are separate int keys, each 0 by default. Incrementing
        // one means reading, adding and writing back, and this class does not combine those steps
        // into a single call.
        putValue("PUSH_DIALOG_TIME_RATE", rate);
    }

    public static int getPushDialogTimeRate() {
        return getValue("PUSH_DIALOG_TIME_RATE", 0);
    }

    public static void setPushDialogChapterCount(int count) {
        putValue("PUSH_DIALOG_CHAPTER_COUNT", count);
    }

    public static int getPushDialogChapterCount() {
        return getValue("PUSH_DIALOG_CHAPTER_COUNT", 0);
    }

    public static void setPushDialogReadBookCount(int count) {
        putValue("PUSH_DIALOG_READ_BOOK_COUNT", count);
    }

    public static int getPushDialogReadBookCount() {
        return getValue("PUSH_DIALOG_READ_BOOK_COUNT", 0);
    }

    public static void setPushDialogCollectCount(int count) {
        putValue("PUSH_DIALOG_COLLECT_COUNT", count);
    }

    public static int getPushDialogCollectCount() {
        return getValue("PUSH_DIALOG_COLLECT_COUNT", 0);
    }

    public static void setPushDialogOpenState(int state) {
        putValue("PUSH_DIALOG_OPEN_STATE", state);
    }

    public static int getPushDialogOpenState() {
        // Unlike the push dialog counters above, the open state defaults to 1, not 0.
        return getValue("PUSH_DIALOG_OPEN_STATE", 1);
    }

    public static void setPushDialogShowTime(long time) {
        putValue("PUSH_DIALOG_SHOW_TIME", time);
    }

    public static long getPushDialogShowTime() {
        return getValue("PUSH_DIALOG_SHOW_TIME", 0L);
    }

    public static void setPushOpenCount(int count) {
        putValue("PUSH_OPEN_COUNT", count);
    }

    public static int getPushOpenCount() {
        return getValue("PUSH_OPEN_COUNT", 0);
    }

    public static void setMessagePushSetting(long time) {
        putValue("MESSAGE_PUSH_SETTING", time);
    }

    public static long getMessagePushSetting() {
        return getValue("MESSAGE_PUSH_SETTING", 0L);
    }

    public static void setServiceTimeCache(long time) {
        // SERVICE_TIME_CACHE and SERVICE_TIME_STAMP are distinct keys, each defaulting to 0L, and
        // this class does not relate them to each other.
        putValue("SERVICE_TIME_CACHE", time);
    }

    public static long getServiceTimeCache() {
        return getValue("SERVICE_TIME_CACHE", 0L);
    }


    public static void setServiceTimeStamp(long time) {
        putValue("SERVICE_TIME_STAMP", time);
    }

    public static long getServiceTimeStamp() {
        return getValue("SERVICE_TIME_STAMP", 0L);
    }

    public static void setTeenModePromptTime(long time) {
        putValue("teen_mode_prompt_time", time);
    }

    public static long getTeenModePromptTime() {
        return getValue("teen_mode_prompt_time", 0L);
    }

    public static long getShortComicFollowApiTime() {
        // Returns 180L when the key is absent. The L keeps the default a Long, matching the long
        // return.
        return PrefUtil.getValue("SHORT_COMIC_FOLLOW_API_TIME", 180L);
    }

    // Generic over the value type, with E inferred from the argument. Ints, longs, booleans and
    // strings all pass through this one method to EasySharedPreferences.put.
    public static <E> void putValue(String key, E value) {
        // A null key returns without storing anything. Keys built by concatenation are never null,
        // because Java renders a null part as the text null.
        if (key == null) {
            return;
        }
        EasySharedPreferences.put(key, value);
    }

    public static void removeValue(String key) {
        // Uses the same null-key guard as putValue. After removal, later reads of the key hit an
        // absent entry and pass their own default.
        if (key == null) {
            return;
        }
        EasySharedPreferences.remove(key);
    }

    public static <E> E getValue(String key, E defaultValue) {
        // A null key short-circuits to the caller's default without touching the store.
        if (key == null) {
            return defaultValue;
        }
        // E comes from the default or from the call's target type. For example, getValue(key, 0L)
        // in a long getter yields a Long that Java unboxes on return.
        return EasySharedPreferences.get(key, defaultValue);
    }

    public static Object getSPValue(String key, Object defaultValue) {
        // An Object-typed entry point that infers E as Object. The caller gets the value with no
        // compile-time type and must cast it.
        return getValue(key, defaultValue);
    }
}
