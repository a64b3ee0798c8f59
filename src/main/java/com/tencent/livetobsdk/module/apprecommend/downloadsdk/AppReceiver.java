/*
 * Turns system package added, replaced and removed broadcasts into INSTALL, REPLACE and REMOVE
 * events. Each event goes to every registered listener with the package name. Listeners sit in a
 * HashSet, so the same object registered twice is notified once, and notification order is
 * unspecified. Any other action is ignored.
 */
package com.tencent.livetobsdk.module.apprecommend.downloadsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashSet;

public class AppReceiver extends BroadcastReceiver {

	private final String TAG = getClass().getSimpleName();
	/**
	 * 应用状态监听器
	 */
	private HashSet<OnPackageChangedListener> listeners = new HashSet<AppReceiver.OnPackageChangedListener>();
	
	public static enum APPChangeType {
		INSTALL, REPLACE, REMOVE
	}
	
	/**
	 * 应用状态变化监听器
	 */	
	public interface OnPackageChangedListener {
		/**
		 * 应用状态发生变化时调用
		 * @param type 更改类型
		 * @param packageName 应用包名
		 */
		public void onPackageChange(APPChangeType type, String packageName);
	}
	
	
	@Override
	public void onReceive(Context contenxt, Intent intent) {
		
		// TextUtils.equals tolerates a null action. The package name is the scheme-specific part
		// of the package: data URI.
		if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
			String packageName = intent.getData().getSchemeSpecificPart();
			// Listeners are notified before the log line, so a listener that throws skips the log.
			notifyObserver(APPChangeType.INSTALL, packageName);
			Log.i(TAG, "install:" + packageName);
		} else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REPLACED)) {
			String packageName = intent.getData().getSchemeSpecificPart();
			notifyObserver(APPChangeType.REPLACE, packageName);
			Log.i(TAG, "replace:" + packageName);			
		} else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED)) {
			String packageName = intent.getData().getSchemeSpecificPart();
			notifyObserver(APPChangeType.REMOVE, packageName);
			Log.i(TAG, "remove:" + packageName);
		}
		
	}
	

	
	/**
	 * 添加软件状态变化监听器
	 * @param listener 监听器
	 */
	public void regOnPackageChangedListener(OnPackageChangedListener listener) {
		// Null listeners are ignored rather than stored.
		if(listener != null) {
			listeners.add(listener);
			Log.i(TAG, "listener added: " + listener);
		}
	}
	
	/**
	 * 移除软件状态变化监听器
	 * @param listener 监听器
	 */
	public void removeOnPackageChangedListener(OnPackageChangedListener listener) {
		if(listener != null) {
			listeners.remove(listener);
			Log.i(TAG, "listener removed: " + listener);
		}
	}
	
	/**
	 * 通知监听器
	 * @param type 更改类型
	 * @param packageName 应用包名
	 */
	private void notifyObserver(APPChangeType type, String packageName) {
		// A listener must not register or remove listeners inside onPackageChange. Changing the
		// HashSet while iterating it throws ConcurrentModificationException.
		for(OnPackageChangedListener observer:listeners) {
			observer.onPackageChange(type, packageName);
		}
	}

	
}
