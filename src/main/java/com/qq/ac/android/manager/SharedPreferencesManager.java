/*
 * Gives the app one private preferences file, qqac_config.pref, opened through the application
 * instance.
 */
package com.qq.ac.android.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.util.LogUtil;

public class SharedPreferencesManager {
	
	public static final String PREFERENCES_FILE_NAME = "qqac_config.pref";
	public static final int PREFERENCES_MODE_PRIVATE = Context.MODE_PRIVATE;
	private static LogUtil logUtil = LogUtil.newLog(SharedPreferencesManager.class);
	
	private SharedPreferencesManager() {
	}
	
	/**
	 * A null context is logged and returns null instead of throwing, so callers receive null.
	 */
	private static final SharedPreferences getSharedPreferences(Context context) {
		if (context == null){
			logUtil.e("context null");
			return null;
		}
		return context.getSharedPreferences(PREFERENCES_FILE_NAME, PREFERENCES_MODE_PRIVATE);
	}
	
	public static final SharedPreferences getSharedPreferences() {
		return getSharedPreferences(FrameworkApplication.getInstance());
	}
	
}
