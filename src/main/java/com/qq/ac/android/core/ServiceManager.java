/*
 * Holds process-wide shared objects in static fields: init looks up six Android system services
 * from the given Context and builds one instance of each of seven app manager classes, and the
 * static getters hand out those shared instances. init must run before any getter is used, because
 * until then every field is null. Calling init again replaces every field with fresh objects,
 * while callers that kept an earlier reference go on using the old one.
 */
package com.qq.ac.android.core;

import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.qq.ac.android.manager.ActivityManager;
import com.qq.ac.android.manager.DatabaseManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.ImageManager;
import com.qq.ac.android.manager.LoginManager;
import com.qq.ac.android.manager.PayManager;
import com.qq.ac.android.manager.UpdateManager;

public class ServiceManager {
	/**
	 * Context passed to the latest init call; every system service and manager below is obtained
	 * from it or built with it.
	 */
	static Context context;
	static ConnectivityManager connectivityManager;
	static TelephonyManager telephonyManager;
	static WindowManager windowManager;
	static NotificationManager notificationManager;
	static WifiManager wifiManager;
	static InputMethodManager inputMethodManager;

	/**
	 * App-level managers, one instance each, created in init in the order declared here.
	 */
	static DeviceManager deviceManager;
	static UpdateManager updateManager;
	static DatabaseManager databaseManager;
    static ImageManager imageManager;
    static LoginManager loginManager;
    static ActivityManager activityManager;
    static PayManager payManager;

    /**
     * Must be called with a Context before any getter; each call overwrites every static field of
     * this class.
     */
    public static void init(Context context) {
		ServiceManager.context = context;

		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// ServiceManager.context was set just above to the same argument, so these lookups use the
		// same Context as the first two.
		telephonyManager = (TelephonyManager) ServiceManager.context
				.getSystemService(Context.TELEPHONY_SERVICE);
		notificationManager = (NotificationManager) ServiceManager.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		wifiManager = (WifiManager) ServiceManager.context.getSystemService(Context.WIFI_SERVICE);
		inputMethodManager = (InputMethodManager) ServiceManager.context.getSystemService(Context.INPUT_METHOD_SERVICE);

		// Each manager receives the same Context, and none of them is handed another manager here.
		deviceManager = new DeviceManager(context);
		updateManager = new UpdateManager(context);
		databaseManager = new DatabaseManager(context);
		imageManager = new ImageManager(context);
		loginManager = new LoginManager(context);
		activityManager = new ActivityManager(context);
        payManager = new PayManager(context);
	}

	/**
	 * Each getter returns whatever the latest init stored, or null if init has not run yet.
	 */
	public static WindowManager getWindowManager() {
		return windowManager;
	}

	public static ConnectivityManager getConnectivityManager() {
		return connectivityManager;
	}

	public static TelephonyManager getTelephonyManager() {
		return telephonyManager;
	}

	public static NotificationManager getNotificationManager() {
		return notificationManager;
	}

	public static WifiManager getWifiManager() {
		return wifiManager;
	}

	public static InputMethodManager getInputMethodManager() {
		return inputMethodManager;
	}

	public static DeviceManager getDeviceManager() {
		return deviceManager;
	}

	public static UpdateManager getUpdateManager() {
		return updateManager;
	}

	public static DatabaseManager getDatabaseManager() {
		return databaseManager;
	}

	public static ImageManager getImageManager() {
		return imageManager;
	}

	public static LoginManager getLoginManager() {
		return loginManager;
	}

	public static ActivityManager getActivityManager() {
		return activityManager;
	}

	public static PayManager getPayManager() {
	   return payManager;
	}
}
