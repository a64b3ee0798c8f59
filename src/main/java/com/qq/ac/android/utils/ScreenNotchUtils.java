/*
 * Static helpers that measure the system bars and detect a display cutout, and that switch an
 * activity's window into a full-screen layout around that cutout. Height queries read framework
 * dimension and bool resources, and the notch height comes from the immersionbar NotchUtils
 * library. applyNotchFullscreen is the layout entry point. On API 28+ with live cutout insets it
 * sets layoutInDisplayCutoutMode. Otherwise it probes device-specific system classes, features and
 * properties by reflection and applies the matching window flags. Reflective probes and settings
 * reads log or swallow their exceptions, so a failed probe counts as no notch or leaves the window
 * unchanged.
 */
package com.qq.ac.android.utils;

import android.annotation.SuppressLint;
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
import androidx.annotation.RequiresApi;

import com.gyf.immersionbar.NotchUtils;
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import cutout.CutoutHelper;

/**
 * 判断是否是刘海屏和导航栏信息
 */
@SuppressLint("PrivateApi")
public class ScreenNotchUtils {

    /**
     * Starts from the framework bool resource config_showNavigationBar, which gives false when the
     * resource is absent. The system property qemu.hw.mainkeys then overrides it: "1" gives false,
     * "0" gives true, and any other value keeps the resource result. A reflection failure is
     * logged and the resource value stands.
     */
    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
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

    /**
     * Returns the cutout from the decor view's root insets on API 28+. It returns null below API
     * 28, for a null activity or window, or while the decor view has no root insets (before it is
     * attached). A null result makes applyNotchFullscreen take the legacy branch.
     */
    private static DisplayCutout getDisplayCutout(Activity activity) {
        DisplayCutout cutout = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                WindowInsets insets = window.getDecorView().getRootWindowInsets();
                if (insets != null) {
                    cutout = insets.getDisplayCutout();
                }
            }
        }
        return cutout;
    }

    public static int getNavBarHeight(@NonNull Context context) {
        NavigationBarUtils.Companion companion = NavigationBarUtils.Companion;
        return companion.getNavigationBarHeight(context);
    }

    public static int getNotchHeight(Activity activity) {
        return NotchUtils.getNotchHeight(activity);
    }

    /**
     * Takes the larger of the framework status_bar_height dimension and the notch height, so an
     * offset of this size clears both. For example, a 72px status bar with an 88px notch gives 88.
     * With no notch, the resource value is returned unchanged, or 0 when the resource is missing.
     */
    public static int getStatusBarHeightWithNotch(Activity activity) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        if (NotchUtils.hasNotchScreen(activity)) {
            result = Math.max(result, NotchUtils.getNotchHeight(activity));
        }
        return result;
    }

    /**
     * Only an Activity gets the notch-aware height, because the NotchUtils lookups take an
     * Activity. Any other context gets just the status_bar_height resource, or 0 when that
     * resource is missing.
     */
    public static int getStatusBarHeight(Context context) {
        if (context instanceof Activity) {
            return getStatusBarHeightWithNotch((Activity) context);
        }
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 是否是华为带刘海的机
     */
    public static boolean hasHuaweiNotch(Context context) {
        // Calls the static hasNotchInScreen method of a system class found through the context's
        // class loader. Where that class or method does not exist, the exception is logged and
        // false is returned.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) ReflectMonitor.invoke(get, HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 是否是oppo带刘海的机器
     */
    public static boolean hasOppoNotch(Context context) {
        try {
            // Asks the package manager whether this system feature is declared; any exception
            // counts as no notch.
            return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 是否是vivo带刘海的机器
     */
    public static boolean hasVivoNotch(Context context) {
        boolean ret = false;
        try {
            // Calls the static isFeatureSupport(int) of a system class through reflection with a
            // fixed feature argument. Any lookup or invocation failure is logged and leaves the
            // result false.
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) ReflectMonitor.invoke(get, ftFeature, 0x00000020);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 是否是小米带刘海的机器
     */
    private static boolean hasXiaomiNotch(Context context) {
        int ret = 0;
        // Probes only when Build.MANUFACTURER equals the literal exactly, case included. It then
        // reads an integer system property through SystemProperties.getInt with a default of 0,
        // and only the value 1 counts as a notch. Runtime exceptions are not among the four caught
        // types, so they propagate to the caller.
        if ("Xiaomi".equals(android.os.Build.MANUFACTURER)) {
            try {
                ClassLoader cl = context.getClassLoader();
                @SuppressLint("PrivateApi") Class SystemProperties = cl.loadClass("android.os.SystemProperties");
                Method get = SystemProperties.getMethod("getInt", String.class, int.class);
                ret = (int) ReflectMonitor.invoke(get, SystemProperties, "ro.miui.notch", 0);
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
        return (ret == 1);
    }

    /**
     * 是否是刘海屏
     */
    public static boolean hasNotchScreen(Activity activity) {
        return NotchUtils.hasNotchScreen(activity);
    }


    /**
     * 是否支持全面屏的方式显示
     */
    public static boolean isNotchSupported(Context context) {
        try {
            // Returns true only when the helper reports a cutout that is not hidden. Any Throwable
            // from the helper, linkage errors included, is logged and reported as false.
            CutoutHelper.CutoutInfo mCutoutInfo = CutoutHelper.getCutoutInfo(context);
            if (mCutoutInfo.hasCutout && !mCutoutInfo.isCutoutHidden) {
                return true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    /**
     * 是否有系统刘海设置投影打开
     */
    public static boolean hasNotchEnabled(Context context) {
        // This is a settings-based check, separate from the hardware probes. Below API 26 it is
        // false. Otherwise it is true when either the secure display_notch_status setting or the
        // global force_black setting is non-zero. When this is true, applyCutoutMode keeps content
        // out of the cutout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        return isDisplayNotchStatusOn(context) || isForceBlackOn(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static boolean isDisplayNotchStatusOn(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        // This is a Secure setting, and an absent entry reads as 0, which means off.
        return Settings.Secure.getInt(context.getContentResolver(),
                "display_notch_status", 0) != 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static boolean isForceBlackOn(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        // This one is a Global setting rather than a Secure one, with the same rule that an absent
        // entry means off.
        return Settings.Global.getInt(context.getContentResolver(),
                "force_black", 0) != 0;
    }


    /**
     * Call this after the decor view is attached: the API 28+ branch needs root insets and takes
     * the legacy branch without them. Nothing happens when NotchUtils finds no notch, or below API
     * 26.
     */
    public static void applyNotchFullscreen(Activity activity) {
        if (!hasNotchScreen(activity)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getDisplayCutout(activity) != null) {
                applyCutoutMode(activity);
            } else {
                applyLegacyNotchMode(activity);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            applyLegacyNotchMode(activity);
        }
    }

    /**
     * 为华为手机设置全屏显示模式
     */
    private static void setHuaweiFlags(Window window, int notchStatus) {
        // A notchStatus of 0 adds the flag through addHwFlags, and any other value clears it
        // through clearHwFlags. The call goes to a reflectively built LayoutParamsEx that wraps
        // the window's current LayoutParams object. A missing class or method is logged and
        // ignored.
        if (window == null) {
            return;
        }
        final int FLAG_NOTCH_SUPPORT = 0x00010000;
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Class layoutParamsExCls;
        String methodStr;
        if (notchStatus == 0) {
            methodStr = "addHwFlags";
        } else {
            methodStr = "clearHwFlags";
        }
        try {
            layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(layoutParams);
            Method method = layoutParamsExCls.getMethod(methodStr, int.class);
            ReflectMonitor.invoke(method, layoutParamsExObj, FLAG_NOTCH_SUPPORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static void applyLegacyNotchMode(Activity activity) {
        try {
            // Both settings default to 0 when absent, and both are read before any probe runs. In
            // whichever setter is chosen below, a 0 value means add flags and anything else means
            // clear them.
            int notchVal = Settings.Secure.getInt(activity.getContentResolver(), "display_notch_status", 0);
            int isForceBlackOn = Settings.Global.getInt(activity.getContentResolver(), "force_black", 0);
            // The probes run in this order and only the first match applies. hasXiaomiNotch passes
            // force_black to setOppoExtraFlags. hasVivoNotch or hasOppoNotch forces full-screen
            // flags. hasHuaweiNotch passes display_notch_status to setHuaweiFlags. An unmatched
            // device is left unchanged, and any exception is caught by the surrounding try.
            if (hasXiaomiNotch(activity)) {
                setOppoExtraFlags(activity.getWindow(), isForceBlackOn);
            } else if (hasVivoNotch(activity) || hasOppoNotch(activity)) {
                setFullScreenFlags(activity.getWindow());
            } else if (hasHuaweiNotch(activity)) {
                setHuaweiFlags(activity.getWindow(), notchVal);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A status of 0 adds the two flags below and any other value clears them; combined, they are
     * 0x200 | 0x100 = 0x300. The add or clear method is looked up on the window's runtime class.
     * If that class lacks the method, the exception is logged and nothing changes.
     */
    private static void setOppoExtraFlags(Window window, int status) {
        if (window == null) {
            return;
        }
        String methodStr;
        if (status == 0) {
            methodStr = "addExtraFlags";
        } else {
            methodStr = "clearExtraFlags";
        }
        final int FLAG_SHOW_IN_DISPLAY_CUT_OUT_AREA = 0x00000100;
        final int FLAG_SCREEN_PORTRAIT = 0x00000200;
        try {
            Class windowCls = window.getClass();
            Method method = windowCls.getMethod(methodStr, int.class);
            ReflectMonitor.invoke(method, window, FLAG_SCREEN_PORTRAIT | FLAG_SHOW_IN_DISPLAY_CUT_OUT_AREA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setFullScreenFlags(Window window) {
        // Edits the window's LayoutParams object in place to add FLAG_FULLSCREEN and
        // FLAG_LAYOUT_IN_SCREEN. It then assigns a freshly built system UI visibility, which
        // replaces any flags the decor view already had instead of merging with them.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.flags |= (WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        int systemUiVisibility = 0;
        // Each block adds only flags that exist from that API level on, so on older levels the
        // value stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    private static void applyCutoutMode(Activity activity) {
        // When neither notch setting is on, the status and navigation bars are hidden in sticky
        // immersive mode, the layout extends behind them, and content may enter the short-edge
        // cutout. When either setting is on, MODE_NEVER keeps content out of the cutout.
        WindowManager.LayoutParams attributes = activity.getWindow().
                getAttributes();
        boolean isShowing = hasNotchEnabled(activity.getApplicationContext());
        if (!isShowing) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        } else {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        }
        // Writing the LayoutParams back through setAttributes is what applies the new
        // layoutInDisplayCutoutMode; changing the object alone does not update the window.
        activity.getWindow().setAttributes(attributes);
    }
}
