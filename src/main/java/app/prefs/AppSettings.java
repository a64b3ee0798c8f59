/*
 * Static accessors over persisted preferences, each forwarding to PrefUtil or to
 * EasySharedPreferences under the topic-reward key. consumePendingFlag is the only method with
 * logic of its own: a one-shot read-and-clear.
 */
package app.prefs;

import com.obtenia.easyandroid.easy.EasySharedPreferences;
import com.qq.ac.android.utils.PrefUtil;

/**
 * Each method only forwards to PrefUtil or EasySharedPreferences. Setters pair with
 * getters by the helper call they forward to, not by their own names.
 */
public class AppSettings {
    /**
     * A plain static field, not persisted, so it resets to false on each process start.
     */
    public static boolean flag;

    static public boolean isAvailable() {
        return PrefUtil.isAddWatermask();
    }


    static public void setCacheEnabled(boolean enabled) {
        PrefUtil.setAddWatermask(enabled);
    }



    /**
     * Returns true only on the first call while the boot-first-time flag is set, because it clears
     * the flag in the same call; later calls return false.
     */
    static public boolean consumePendingFlag() {
        boolean isBootAppFirstTime = PrefUtil.isBootAppFirstTime();
        if (isBootAppFirstTime) {
            // Clearing before returning the saved value keeps the result true for this caller
            // while any later caller sees false.
            PrefUtil.setBootAppFirstTime(false);
        }
        return isBootAppFirstTime;
    }


    static public int getSettingValue() {
        return PrefUtil.getSaveWatermaskType();
    }
    static public void setSettingValue(int value) {
        PrefUtil.setSaveWatermaskType(value);
    }

    static public boolean isFeatureOn() {
        return PrefUtil.isFeedNoWifiPlay();
    }

    static public void setReadMode(boolean readMode) {
        PrefUtil.setFeedNoWifiPlay(readMode);
    }

    static public boolean isStateFlagSet() {
        return PrefUtil.isDataFlowKey();
    }

    static public void setPendingFlag(boolean pending) {
        PrefUtil.setDataFlowKey(pending);
    }

    static public boolean isTopicRewardSupported() {
        // When the key has never been written, topic reward reads as supported.
        return EasySharedPreferences.get("key_support_topic_reward", true);
    }

    public static void setTopicRewardSupported(boolean isOpen) {
        EasySharedPreferences.put("key_support_topic_reward", isOpen);
    }

    static public boolean isReadModeOn() {
        return PrefUtil.isUsedVolumeKey();
    }

    static public void setAutoPlay(boolean autoPlay) {
        PrefUtil.setUsedVolumeKey(autoPlay);
    }

}
