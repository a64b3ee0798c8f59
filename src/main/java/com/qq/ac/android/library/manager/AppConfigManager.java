package com.qq.ac.android.library.manager;

import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.utils.AppPreferences;

/**
 * The app's build and device settings that the debug screen shows: whether this is a joint
 * (co-operated) release, the analytics device id (mid) kept in the preferences, and the version.
 */
public class AppConfigManager {
    private static final AppConfigManager INSTANCE = new AppConfigManager();

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    /** The joint-release flag kept in the preferences; false where none is kept. */
    public boolean isJointVersion() {
        return AppPreferences.getPreference("joint_version", false);
    }

    /** The analytics device id (mid) kept in the preferences; null where none is kept. */
    public String getSavedMid() {
        return SharedPreferencesUtil.readString("saved_mid", null);
    }

    public String getVersionName() {
        return DeviceManager.getInstance().getVersionName();
    }
}
