/*
 * Static facade over SharedPreferencesUtil. Most methods forward one read or write, and many
 * differently named getters and setters reach the same stored value, so changing one changes what
 * the other reports. It also holds a public enabled switch and two shared channel lists in static
 * fields.
 */
package com.qq.ac.android.core.appconfig;

import com.qq.ac.android.utils.SharedPreferencesUtil;

public class AppConfig {
    /**
     * Defaults to false; no method in this class reads or writes it.
     */
    public static boolean enabled;

    public static boolean needShowGuide() {
        return SharedPreferencesUtil.needShowGuide();
    }

    // Returns the stored flag once and clears it
    public static boolean checkAndClearFlag() {
        // Writes only when the flag is set, so a true result is followed by false until something
        // sets the flag again.
        if (SharedPreferencesUtil.isFlagSet()) {
            SharedPreferencesUtil.setFlag(false);
            return true;
        }
        return false;
    }

    /**
     * Reads the same stored value as getWatermarkPosition; setFontSize and setWatermarkPosition
     * both write it.
     */
    public static int getLaunchCount() {
        return SharedPreferencesUtil.getSaveWatermaskType();
    }

    /**
     * Reads the same stored value as isFeedPlayWithoutWifi; setTeenMode and setFeedPlayWithoutWifi
     * both write it.
     */
    public static boolean isPushEnabled() {
        return SharedPreferencesUtil.isFeedNoWifiPlay();
    }

    /**
     * Reads the same stored value as isPlayWithoutWifi; setAdEnabled and setPlayWithoutWifi both
     * write it.
     */
    public static boolean isNightMode() {
        return SharedPreferencesUtil.isDataFlowKey();
    }

    /**
     * Reads the same stored value as isVolumeKeyPaging; setSoundEnabled and setVolumeKeyPaging
     * both write it.
     */
    public static boolean isVipEnabled() {
        return SharedPreferencesUtil.isUsedVolumeKey();
    }

    /**
     * Writes the preference that isWatermarkOn reads, exactly as setWatermarkOn does.
     */
    public static void setPrivacyAccepted(boolean value) {
        SharedPreferencesUtil.setAddWatermask(value);
    }

    public static void setAdEnabled(boolean value) {
        SharedPreferencesUtil.setDataFlowKey(value);
    }

    public static void setTeenMode(boolean value) {
        SharedPreferencesUtil.setFeedNoWifiPlay(value);
    }

    public static void setSoundEnabled(boolean value) {
        SharedPreferencesUtil.setUsedVolumeKey(value);
    }

    public static void setFontSize(int type) {
        SharedPreferencesUtil.setSaveWatermaskType(type);
    }

    public static boolean needGuide() {
        return needShowGuide();
    }

    public static boolean isWatermarkOn() {
        return SharedPreferencesUtil.isAddWatermask();
    }

    public static boolean isWaterMarkEnabled() {
        return isWatermarkOn();
    }

    public static void setWatermarkOn(boolean value) {
        SharedPreferencesUtil.setAddWatermask(value);
    }

    public static int getWatermarkPosition() {
        return SharedPreferencesUtil.getSaveWatermaskType();
    }

    public static void setWatermarkPosition(int position) {
        SharedPreferencesUtil.setSaveWatermaskType(position);
    }

    public static boolean isFeedPlayWithoutWifi() {
        return SharedPreferencesUtil.isFeedNoWifiPlay();
    }

    public static void setFeedPlayWithoutWifi(boolean value) {
        SharedPreferencesUtil.setFeedNoWifiPlay(value);
    }

    /**
     * Playing over mobile data, the data-flow preference.
     */
    public static boolean isPlayWithoutWifi() {
        return SharedPreferencesUtil.isDataFlowKey();
    }

    public static void setPlayWithoutWifi(boolean value) {
        SharedPreferencesUtil.setDataFlowKey(value);
    }

    public static boolean isVolumeKeyPaging() {
        return SharedPreferencesUtil.isUsedVolumeKey();
    }

    public static boolean isVolumeKeyTurnPage() {
        return isVolumeKeyPaging();
    }

    public static void setVolumeKeyPaging(boolean value) {
        SharedPreferencesUtil.setUsedVolumeKey(value);
    }

    /** The home channels the user shows (used) and hides (unused), as ChannelFacade loads, orders and saves them. */
    public static java.util.ArrayList<com.qq.ac.android.bean.ChannelItem> usedChannelList = new java.util.ArrayList<>();
    /**
     * Both lists start empty and are plain ArrayLists that any caller can reach and change;
     * nothing here locks them.
     */
    public static java.util.ArrayList<com.qq.ac.android.bean.ChannelItem> unusedChannelList = new java.util.ArrayList<>();
}
