package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences读/写工具，常用4个数据类型
 *
 */
public final class SPUtil {

	/**
	 * 缓存SharedPreferences实例
	 */
	private static SharedPreferences sPreferences;

	/**
	 * 获取默认的SharedPreferences实例
	 * 
	 * @param context
	 *            上下文
	 * @return SharedPreferences实例
	 */
	public static SharedPreferences getPreferences(Context context) {
		// The first call fixes the instance, and contexts passed in later calls are not used.
		if (sPreferences == null) {
			sPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
		return sPreferences;
	}

	/**
	 * 从SharedPreferences获取boolean值
	 * 
	 * @param key
	 *            键
	 * @param _default
	 *            默认值
	 * @return 查找不到key，返回默认值_default
	 */
	public static final boolean readBoolean(final Context context, final String key,
			final boolean _default) {
		// A missing key returns the default. A key stored under another type makes the getter
		// throw ClassCastException; the other readers behave the same way.
		final boolean res = getPreferences(context).getBoolean(key, _default);
		return res;
	}

	/**
	 * 从SharedPreferences获取int值
	 * 
	 * @param key
	 *            键
	 * @param _default
	 *            默认值
	 * @return 查找不到key，返回默认值_default
	 */
	public static final int readInt(final Context context, final String key, final int _default) {
		final int res = getPreferences(context).getInt(key, _default);
		return res;
	}

	/**
	 * 从SharedPreferences获取long值
	 * 
	 * @param key
	 *            键
	 * @param _default
	 *            默认值
	 * @return 查找不到key，返回默认值_default
	 */
	public static final long readLong(final Context context, final String key, final long _default) {
		final long res = getPreferences(context).getLong(key, _default);
		return res;
	}

	/**
	 * 从SharedPreferences获取String值
	 * 
	 * @param key
	 *            键
	 * @param _default
	 *            默认值
	 * @return 查找不到key，返回默认值_default
	 */
	public static final String readString(final Context context, final String key,
			final String _default) {
		final String res = getPreferences(context).getString(key, _default);
		return res;
	}

	/**
	 * 保存boolean值到SharedPreferences
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值
	 */
	public static final void saveBoolean(final Context context, final String key, final boolean value) {
		final SharedPreferences.Editor sp = getPreferences(context).edit();
		sp.putBoolean(key, value);
		// apply() updates the in-memory values at once and writes to disk in the background. A
		// read right after sees the new value, but no success result comes back as it would from
		// commit().
		sp.apply();
	}

	/**
	 * 保存int值到SharedPreferences
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值
	 */
	public static final void saveInt(final Context context, final String key, final int value) {
		final SharedPreferences.Editor sp = getPreferences(context).edit();
		sp.putInt(key, value);
		sp.apply();
	}

	/**
	 * 保存long值到SharedPreferences
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值
	 */
	public static final void saveLong(final Context context, final String key, final long value) {
		final SharedPreferences.Editor sp = getPreferences(context).edit();
		sp.putLong(key, value);
		sp.apply();
	}

	/**
	 * 保存String值到SharedPreferences
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值
	 */
	public static final void saveString(final Context context, final String key, final String value) {
		final SharedPreferences.Editor sp = getPreferences(context).edit();
		sp.putString(key, value);
		sp.apply();
	}

}
