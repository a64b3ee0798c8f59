/*
 * Captures the default display's pixel size, its density and whether the configuration is
 * landscape, keeping the most recent snapshot in a static field.
 */
package jp.co.welvimex.android.epubviewer.libs.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** 画面情報を保持するクラス */
public class DisplayInfo {
    /**
     * Null until create runs. Each call replaces it, and its final fields do not follow later
     * rotations or size changes.
     */
    public static DisplayInfo di;
    public final int widthPixels;
    public final int heightPixels;
    public final float density;
    public final boolean isLandscape;

    public static DisplayInfo create(Context context) {
        final DisplayMetrics dm = new DisplayMetrics();
        final WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // The landscape flag comes from the resource configuration via OrientationUtil, not from
        // comparing width and height.
        di = new DisplayInfo(dm.widthPixels, dm.heightPixels, dm.density, OrientationUtil.isLandscape(context));
        LogUtil.i("DisplayInfo", String.format("w:%d h:%d density:%f", di.widthPixels, di.heightPixels, di.density));
        return di;
    }

    private DisplayInfo(int w, int h, float density, boolean isLandscape) {
        this.widthPixels = w;
        this.heightPixels = h;
        this.density = density;
        this.isLandscape = isLandscape;
    }
}
