package com.qq.ac.android.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen sizes, dp conversion, the soft keyboard and the window brightness under the names the
 * older screens call. Sizes are measured by {@link com.qq.ac.android.utils.ScreenUtils}.
 */
public class ScreenUtils {

    /**
     * Window brightness at night, on the 0 to 255 scale of {@link #setWindowsBright}: the dimmest,
     * as the reader's night mode sets it.
     */
    private static final int NIGHT_BRIGHT = 0;

    public static int getScreenWidth() {
        return com.qq.ac.android.utils.ScreenUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return com.qq.ac.android.utils.ScreenUtils.getScreenHeight();
    }

    /**
     * The system's status bar height in pixels, or 0 when the system gives none.
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * A size in pixels as scaled pixels (sp), by the font scale of the context's display.
     */
    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return com.qq.ac.android.utils.ScreenUtils.dpToPxWithContext(context, dp);
    }

    /**
     * Hides the soft keyboard of the view that has the focus; nothing happens when none has it.
     */
    public static void hideInputKeyBoard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showInputKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Sets the window's brightness on a 0 to 255 scale; a negative value hands it back to the
     * system setting.
     */
    public static void setWindowsBright(Activity activity, int bright) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = bright < 0
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : Math.min(bright, 255) / 255f;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Applies the night brightness when the setting "STR_IS_UES_NIGHT_BRIGHT" is on, and the
     * system brightness when it is off.
     */
    public static void setNightBright(Activity activity) {
        boolean isUseNightBright = SharedPreferencesUtil.readBoolean("STR_IS_UES_NIGHT_BRIGHT", false);
        setWindowsBright(activity, isUseNightBright ? NIGHT_BRIGHT : -1);
    }
}
