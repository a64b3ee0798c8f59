/*
 * Reads and locks the screen orientation of an Activity. lockRotation combines the configuration's
 * landscape flag with the display's Surface rotation to pick a normal or reverse orientation
 * constant, then requests it so the screen keeps its current physical orientation. unlockRotation
 * returns the choice to the system. isAccelerometerRotationEnabled reads the system auto-rotate
 * setting and reports false when the setting is absent.
 */
package jp.co.welvimex.android.epubviewer.libs.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.lang.reflect.Method;

/** 画面回転のユーティリティクラス */
public class OrientationUtil {
    private static final String LOG_TAG = "OrientationUtil";

    public static boolean isAccelerometerRotationEnabled(Context context) {
        boolean isAutoRotateMode = false;
        try {
            final int n = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            // Any nonzero value counts as auto-rotate on.
            isAutoRotateMode = n != 0;
        } catch (Settings.SettingNotFoundException e) {
            LogUtil.dumpStackTrace(LOG_TAG, e);
        }
        return isAutoRotateMode;
    }

    /** 向きを取得する */
    public static boolean isLandscape(Context context) {
        // DisplayInfo.create also uses this to record its landscape flag.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 回転ロックを変更する<p/>
     * @param lock
     *            Trueにすると、現在の向きで回転ロックされる.<br>
     *            Falseにすると、回転ロックが解除される.
     * @param activity
     */
    public static void setLockRotation(boolean lock, Activity activity) {
        if (lock) {
            lockRotation(activity);
        } else {
            unlockRotation(activity);
        }
    }

    /**
     * 画面のスクリーンロックを行う<br>
     * android:screenOrientation を動的に指定する方法.
     *
     * @param activity
     */
    public static void lockRotation(Activity activity) {
        /** SCREEN_ORIENTATION_REVERSE_LANDSCAPE : API 9 以降で有効な定数 */
        int SCREEN_ORIENTATION_REVERSE_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;

        /** SCREEN_ORIENTATION_REVERSE_PORTRAIT : API 9 以降で有効な定数 */
        int SCREEN_ORIENTATION_REVERSE_PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;

        // 設定されるべき画面の向きを取得
        final Configuration config = activity.getResources().getConfiguration();
        final boolean bLand = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        LogUtil.d(LOG_TAG, " config.orientation =" + config.orientation);
        // Starts from the plain landscape or portrait constant; only a valid rotation reading can
        // switch it to a reverse one.
        int orientation = bLand ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        final int rotation = getScreenRotation(activity);
        // -1 means getScreenRotation failed, so the plain constant is kept.
        if (rotation != -1) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                // API 9 未満では逆向きの定数が無いため、代わりの値を設定する
                SCREEN_ORIENTATION_REVERSE_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                SCREEN_ORIENTATION_REVERSE_PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
            }

            LogUtil.d(LOG_TAG, "ScreenRotation=" + rotation);

            // 設定されるべき画面の向きが、初期方向(端末に依存して縦、横のどちらかになる)であるか調べる
            boolean isMakeOrientationBase = false;
            // True when the device's natural orientation is landscape: the configuration says
            // landscape at rotation 0 or 180, or portrait at rotation 90 or 270.
            isMakeOrientationBase |= bLand && (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180);
            isMakeOrientationBase |= !bLand && (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270);
            if (bLand) {
                // 横向きのケース
                if ((isMakeOrientationBase && rotation == Surface.ROTATION_180) || (!isMakeOrientationBase && rotation == Surface.ROTATION_270)) {
                    orientation = SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }
            } else {
                // 縦向きのケース
                if ((isMakeOrientationBase && rotation == Surface.ROTATION_90) || (!isMakeOrientationBase && rotation == Surface.ROTATION_180)) {
                    orientation = SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                }
            }
        }

        LogUtil.d(LOG_TAG, "LAND=" + bLand + ", ORIENTATION=" + orientation);
        activity.setRequestedOrientation(orientation);
    }

    /** 画面のスクリーンロックを解除する */
    public static void unlockRotation(Activity activity) {
        // UNSPECIFIED lets the system choose the orientation again, undoing lockRotation.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * 画面の向きを取得する
     *
     * @param activity 実行Activity
     * @return -1以外は正常に取得できたことを意味する.(Surface.ROTATION_***の値が返る) -1はエラーを表す
     */
    private static int getScreenRotation(Activity activity) {
        // getRotation is looked up by reflection. Any exception, including a missing method, is
        // logged, and the method returns -1.
        int ret = -1;
        final WindowManager windowmanager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        final Display disp = windowmanager.getDefaultDisplay();

        try {
            final Class<? extends Display> cb = Display.class;
            Method m = cb.getDeclaredMethod("getRotation");
            ret = (Integer)m.invoke(disp);
        } catch (Exception e) {
            LogUtil.dumpStackTrace(LOG_TAG, e);
        }
        return ret;
    }
}
