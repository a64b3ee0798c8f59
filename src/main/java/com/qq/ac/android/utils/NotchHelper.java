/*
 * Measures navigation bar, status bar and notch heights, and switches an activity's window into a
 * layout that either uses or avoids the screen cutout. applyNotchMode is the entry point. On API
 * 28 and above, when the window reports a DisplayCutout, it sets the platform cutout mode.
 * Otherwise, on API 26 and above, it probes vendor-specific notch APIs by reflection in a fixed
 * order and sets window flags for the first one that matches. The user settings
 * display_notch_status and force_black decide whether flags are added or cleared. Reflection
 * failures are caught and printed, leaving the default result.
 */
package com.qq.ac.android.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.gyf.immersionbar.NotchUtils;
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import notch.NotchScreenChecker;

public class NotchHelper {
	//是否有底虚拟按键
	public static boolean hasNavigationBar(Context context){
		boolean hasNavigationBar = false;
		Resources rs = context.getResources();
		// getIdentifier returns 0 when the platform does not define this resource, which leaves
		// the result false.
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			hasNavigationBar = rs.getBoolean(id);
		}
		try {
			// The system property overrides the resource value when it is "1" (no bar) or "0"
			// (bar). Any other value, or a reflection failure, keeps the resource value.
			Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", String.class);
			String navBarOverride = (String) ReflectMonitor.invoke(m, systemPropertiesClass, "qemu.hw.mainkeys");
			if ("1".equals(navBarOverride)) {
				hasNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				hasNavigationBar = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasNavigationBar;

	}

	@TargetApi(Build.VERSION_CODES.P)
	private static @Nullable DisplayCutout getDisplayCutout(Activity activity) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return null;
		if (activity == null) return null;

		final Window window = activity.getWindow();
		if (window != null) {
			final View decor = window.getDecorView();

			// getRootWindowInsets returns null while the decor view is not attached. Calling this
			// too early therefore yields null, and applyNotchMode then takes the vendor path.
			final WindowInsets windowInsets = decor.getRootWindowInsets();
			if (windowInsets != null) {
				return windowInsets.getDisplayCutout();
			}
		}

		return null;
	}

	//获取底部虚拟按键高度
	public static int getNavigationBarHeight(@NonNull Context context) {
		return NavigationBarUtils.Companion.getNavigationBarHeight(context);
	}

	public static int getNotchHeight(Activity activity){
		return NotchUtils.getNotchHeight(activity);
	}



	//获取当前当前页面划分到statusBar的height
	public static int getStatusBarHeightWithNotch(Activity activity) {
		int statusHeight = 0;

		Resources resources = activity.getResources();
		//获取status_bar_height资源的ID
		int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			//根据资源ID获取响应的尺寸值
			statusHeight = activity.getResources().getDimensionPixelSize(resourceId);
		}
		//兼容如刘海屏的手机,获取异形的高度，若非异形返回系统的高度
		if(NotchUtils.hasNotchScreen(activity)){
			// Takes the larger of the two heights so that content clears both. For example, a 72
			// px status bar with an 89 px notch gives 89.
			return Math.max(statusHeight, NotchUtils.getNotchHeight(activity));
		} else {
			return statusHeight;
		}
	}

	//获取当前当前页面划分到statusBar的height，Activity时兼容刘海屏
	public static int getStatusBarHeight(Context context){
		// Only an Activity is checked for a notch. Any other context gets the plain system status
		// bar height, or 0 if the resource is missing.
		if(context instanceof Activity){
			return getStatusBarHeightWithNotch((Activity)context);
		} else {
			//获取status_bar_height资源的ID
			Resources resources = context.getResources();
			int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				//根据资源ID获取响应的尺寸值
				return context.getResources().getDimensionPixelSize(resourceId);
			}
			return 0;
		}
	}

	public static boolean isHuaweiNotch(Context context){
		boolean hasNotchInScreen = false;
		try {
			ClassLoader cl = context.getClassLoader();
			// Loaded through the context's class loader. On devices without this class, the
			// exception is printed and false is returned.
			Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
			hasNotchInScreen = (boolean) ReflectMonitor.invoke(get, HwNotchSizeUtil);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasNotchInScreen;
	}

	public static boolean isOppoNotch(Context context){
		try {
			// A system feature check. Any exception counts as no notch.
			return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isVivoNotch(Context context){
		boolean isVivo = false;
		try {
			ClassLoader cl = context.getClassLoader();
			Class FtFeature = cl.loadClass("android.util.FtFeature");
			Method get = FtFeature.getMethod("isFeatureSupport", int.class);
			isVivo = (boolean) ReflectMonitor.invoke(get, FtFeature, 0x00000020);   //0x00000020:是否有刘海
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isVivo;
	}

	private static boolean isXiaomiNotch(Context context){
		int notchEnable = 0;
		// Probed only when the manufacturer string matches exactly. Otherwise notchEnable stays 0,
		// and any property value other than 1 also gives false.
		if ("Xiaomi".equals(Build.MANUFACTURER)) {
			try {
				ClassLoader cl = context.getClassLoader();
				Class SystemProperties = cl.loadClass("android.os.SystemProperties");
				Method get = SystemProperties.getMethod("getInt", String.class, int.class);
				notchEnable = (int) ReflectMonitor.invoke(get, SystemProperties, "ro.miui.notch", 0);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return notchEnable == 1;
	}

	/**
	 * 是否有刘海
	 * */
	public static boolean hasNotch(Activity activity) {
		return NotchUtils.hasNotchScreen(activity);
	}

	public static boolean isNotchScreenByHelper(Context context){
		boolean isNotchRet = false;
		try {
			NotchScreenChecker.NotchInfo ret = NotchScreenChecker.getNotchInfo(context);
			// A notch that the user has hidden counts as none. Any Throwable, including missing
			// classes, yields false.
			isNotchRet = ret.hasNotch && !ret.notchHidden;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return isNotchRet;
	}


	/**
	 * 判断刘海开关是否打开
	 * */
	public static boolean isNotchEnabled(Context context){
		// Either setting being nonzero counts as enabled. Below API 26 neither setting is read.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			return isDisplayNotchStatusOn(context) || isForceBlack(context);
		} else {
			return false;
		}
	}

	@RequiresApi(26)
	private static boolean isDisplayNotchStatusOn(Context context) {
		return Settings.Secure.getInt(context.getContentResolver(), "display_notch_status", 0) != 0;
	}

	@RequiresApi(26)
	private static boolean isForceBlack(Context context) {
		return Settings.Global.getInt(context.getContentResolver(), "force_black", 0) != 0;
	}

	/**
	 * 适配刘海屏
	 * @param activity
	 */
	public static void applyNotchMode(Activity activity) {

		// Does nothing when no notch is detected or the API level is below 26.
		if (hasNotch(activity)) {
			int version = Build.VERSION.SDK_INT;
			if (version >= Build.VERSION_CODES.P) {
				// Non-null only once the decor view has insets (see getDisplayCutout). A
				// cutout-capable device whose view is not yet attached falls back to the vendor
				// flags.
				if (getDisplayCutout(activity) != null) {
					//Android 9及以上且系统提供DisplayCutout时，使用系统接口适配
					setNotchInDisplayCutout(activity);
				} else {
					//系统未提供DisplayCutout时，按厂商方案适配
					applyNotchMode26(activity);
				}
			} else if (version >= Build.VERSION_CODES.O) {
				//Android 8.x 按厂商方案适配
				applyNotchMode26(activity);
			}
		}
		
	}

	private static void setHuaweiNotchFlags(Window window, int notchStatus){
		if(window == null) return;

		WindowManager.LayoutParams layoutParams = window.getAttributes();
		String addFlags = "";
		// A notch setting of 0 adds the flag bit. Any other value clears it, so the window follows
		// the user's setting.
		if(notchStatus == 0){
			addFlags = "addHwFlags";
		} else {
			addFlags = "clearHwFlags";
		}

		try {
			Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
			Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
			Object layoutParamsExObj = con.newInstance(layoutParams);
			Method method = layoutParamsExCls.getMethod(addFlags, int.class);
			ReflectMonitor.invoke(method, layoutParamsExObj, 0x00010000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 刘海屏全屏显示FLAG
	 */
	@RequiresApi(17)
	private static void applyNotchMode26(@NonNull Activity activity) {
		try {
			// Both settings default to 0 when absent. The probes run in a fixed order and only the
			// first match gets flags: forceBlack drives the first branch, notchStatus the last,
			// and the two middle branches ignore both.
			int notchStatus = Settings.Secure.getInt(activity.getContentResolver(), "display_notch_status", 0);
			int forceBlack = Settings.Global.getInt(activity.getContentResolver(), "force_black", 0);


			if(isXiaomiNotch(activity)){
				setMiuiNotchFlags(activity.getWindow(), forceBlack);
			} else if(isVivoNotch(activity)){
				setFullscreenFlags(activity.getWindow());
			} else if(isOppoNotch(activity)){
				setFullscreenFlags(activity.getWindow());
			} else if(isHuaweiNotch(activity)){
				setHuaweiNotchFlags(activity.getWindow(), notchStatus);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	private static void setFullscreenFlags(Window window){
		WindowManager.LayoutParams params = window.getAttributes();
		// OR-ed into the existing window flags. The system UI flags below instead replace the
		// decor view's previous visibility entirely.
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

		int uiFlags = 0;
		// The layout and hide flags need API 16, and immersive sticky needs API 19, so older
		// versions set fewer or no UI flags.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
			uiFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
			uiFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
				uiFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			}
		}
		window.getDecorView().setSystemUiVisibility(uiFlags);
	}

	@RequiresApi(28)
	private static void setNotchInDisplayCutout(Activity activity){
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// With the notch setting off, content is drawn into the short-edge cutout with the status
		// bar hidden. With it on, the window never extends into the cutout.
		if(!isNotchEnabled(activity.getApplicationContext())){
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
					View.SYSTEM_UI_FLAG_FULLSCREEN |             //hide status bar
					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		} else {
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
		}

		// Reassigning the attributes is what applies the changed cutout mode to the window.
		activity.getWindow().setAttributes(lp);
	}

	/**
	 * 小米刘海屏全屏显示FLAG
	 */
	private static void setMiuiNotchFlags(Window window, int notchStatus) {
		if(window == null){
			return;
		}

		String addExtraFlags = "";
		// As with the other vendor path, 0 adds the flags and any other value clears them. The
		// method is looked up on the window's runtime class, so a window class without it throws,
		// and the exception is printed.
		if(notchStatus == 0){
			addExtraFlags = "addExtraFlags";
		} else {
			addExtraFlags = "clearExtraFlags";
		}

		try{
			Method method = window.getClass().getMethod(addExtraFlags, int.class);
			ReflectMonitor.invoke(method, window, 0x00000100 | 0x00000200);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
