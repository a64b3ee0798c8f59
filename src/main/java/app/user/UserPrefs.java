/*
 * Wraps stored user preferences as static getters and setters. Most delegate to AppPreferences
 * accessors whose names differ from the wrapper names, and the topic-reward flag goes to
 * EasySharedPreferences under key_support_topic_reward. Which stored value a wrapper reads or
 * writes is set by the delegate it calls, not by its own name.
 */
package app.user;

import com.obtenia.easyandroid.easy.EasySharedPreferences;
import com.qq.ac.android.utils.AppPreferences;

/**
 * 用户偏好类工具
 */
public class UserPrefs {

    /** -- 成员变量 -- **/

    public static boolean topicRewardEnabled = false;

    /** -- 公共方法 -- **/

    public static boolean isAppFirstRun() {
        // Reads the same preference that setAppFirstRun writes.
        return AppPreferences.isAddWatermask();
    }

    public static boolean consumePendingFlag() {
        // Returns true only on the first call made while the stored boot flag is set, and clears
        // the flag so later calls return false.
        if (AppPreferences.isBootAppFirstTime()) {
            AppPreferences.setBootAppFirstTime(false);
            return true;
        }
        return false;
    }

    public static int getUserLevel() {
        return AppPreferences.getSaveWatermaskType();
    }

    public static boolean isVipUser() {
        return AppPreferences.isFeedNoWifiPlay();
    }

    public static boolean isMemberActive() {
        return AppPreferences.isDataFlowKey();
    }

    public static boolean isSupportTopicReward() {
        // Defaults to true when the key has never been written, so topic reward counts as
        // supported until setSupportTopicReward(false) is called.
        return EasySharedPreferences.get("key_support_topic_reward", Boolean.TRUE).booleanValue();
    }

    public static boolean isAutoPlayOn() {
        return AppPreferences.isUsedVolumeKey();
    }

    // 以下为 Pref 存储设置 数据
    public static void setAppFirstRun(boolean firstRun) {
        AppPreferences.setAddWatermask(firstRun);
    }

    public static void setVipFlag(boolean value) {
        AppPreferences.setDataFlowKey(value);
    }

    public static void setMemberActive(boolean value) {
        AppPreferences.setFeedNoWifiPlay(value);
    }

    public static void setAutoPlayOn(boolean autoPlay) {
        AppPreferences.setUsedVolumeKey(autoPlay);
    }

    public static void setUserLevel(int level) {
        // The level is stored through the same accessor pair that getUserLevel reads, so any int
        // written here is returned unchanged.
        AppPreferences.setSaveWatermaskType(level);
    }

    // 设置是否支持有奖发布话题功能
    public static void setSupportTopicReward(boolean supported) {
        EasySharedPreferences.put("key_support_topic_reward", supported);
    }

}
