/*
 * Gathers view helpers for showing a view in grayscale, picking tint colors from a bitmap's
 * palette, checking whether a view is visible or touched, and drawing a view into a bitmap. The
 * two light-color helpers run Palette synchronously on the caller's thread and fall back to a
 * fixed gray when the palette yields nothing usable. The visibility checks rely on View.isShown
 * and getGlobalVisibleRect, so they give meaningful results only once the view is attached and
 * laid out.
 */
package com.qq.ac.android.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.palette.graphics.Palette;

public class ViewVisibilityUtils {

    /**
     * Share of a view's area that must be visible for isVisibleEnough; 0.7 means 70 percent.
     */
    private static float VISIBLE_RATIO = 0.7f;

    /**
     * Shared scratch rect reused by isVisibleAbove to avoid an allocation on each call, so those
     * calls must not run concurrently.
     */
    private static final Rect tmpRect = new Rect();

    private static int defaultColor = Color.parseColor("#6A6C70");

    public static void setGrayscale(View view) {
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(f);
        // The saturation-0 filter takes effect only through the layer paint, and this call
        // replaces whatever layer type the view had.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    public static int getLightVibrantColor(Bitmap bitmap) {
        int color;
        try {
            Palette palette = Palette.from(bitmap).generate();
            if (palette != null && palette.getLightVibrantSwatch() != null) {
                float[] hsl = palette.getLightVibrantSwatch().getHsl();
                if (hsl == null || hsl.length < 3) {
                    color = defaultColor;
                } else {
                    float h = hsl[0];
                    float s = hsl[1] * 100.0f;
                    float l = hsl[2] * 100.0f;
                    // Converts the swatch from HSL to HSV on a 0..100 scale: t = S * min(L, 100 -
                    // L), value hg = L + t, and saturation ru = 200t / hg.
                    float t = (l < 50.0f ? l : 100.0f - l) * s / 100.0f;
                    float zg = 0.0f;
                    float ru = 0.0f;
                    float hg = t + l;
                    // hg is zero only when L is 0, in which case ru and zg stay 0 and map to
                    // saturation 0 and value 0.2.
                    if (hg != 0.0f) {
                        ru = (float) Math.round((t * 200.0f) / hg);
                        zg = (float) Math.round(hg);
                    }
                    // Saturations of 6 or less become 0 and others become 0.7 * ru + 20;
                    // brightness is floored at 20 and is otherwise 20 + hg / 2. Example: hsl [200,
                    // 0.8, 0.6] gives t = 32, hg = 92 and ru = 70, so saturation 0.69 and value
                    // 0.66.
                    color = Color.HSVToColor(new float[]{h, (ru <= 6.0f ? 0.0f : (ru * 0.7f) + 20.0f) / 100.0f, (zg <= 20.0f ? 20.0f : 20.0f + (zg * 0.5f)) / 100.0f});
                }
            } else {
                color = defaultColor;
            }
        } catch (Exception e) {
            color = defaultColor;
        }
        return color;
    }

    public static int getDominantColor(Bitmap bitmap, int defaultColor) {
        int result = defaultColor;
        // Unlike the other color helpers, this has no try block, so Palette errors reach the
        // caller.
        Palette.Swatch swatch = Palette.from(bitmap).generate().getDominantSwatch();
        if (swatch != null) {
            result = swatch.getRgb();
        }
        return result;
    }

    public static int getLightMutedColor(Bitmap bitmap) {
        int color;
        try {
            Palette palette = Palette.from(bitmap).generate();
            // Uses the same light-vibrant swatch and HSL-to-HSV step as getLightVibrantColor; only
            // the final mapping differs.
            if (palette != null && palette.getLightVibrantSwatch() != null) {
                float[] hsl = palette.getLightVibrantSwatch().getHsl();
                if (hsl == null || hsl.length < 3) {
                    color = defaultColor;
                } else {
                    float h = hsl[0];
                    float s = hsl[1] * 100.0f;
                    float l = hsl[2] * 100.0f;
                    float t = (l < 50.0f ? l : 100.0f - l) * s / 100.0f;
                    float zg = 0.0f;
                    float ru = 0.0f;
                    float hg = t + l;
                    if (hg != 0.0f) {
                        ru = (float) Math.round((t * 200.0f) / hg);
                        zg = (float) Math.round(hg);
                    }
                    // Scales more weakly than the vibrant variant: the same example hsl [200, 0.8,
                    // 0.6] gives saturation 0.65 and value 0.384.
                    color = Color.HSVToColor(new float[]{h, (ru <= 6.0f ? 0.0f : (ru * 0.5f) + 30.0f) / 100.0f, (zg <= 20.0f ? 20.0f : 20.0f + (zg * 0.2f)) / 100.0f});
                }
            } else {
                color = defaultColor;
            }
        } catch (Exception e) {
            color = defaultColor;
        }
        return color;
    }

    /**
     * 判断View是否在窗口内显示
     */
    public static Boolean isShownOnScreen(View view) {
        // A view without a parent is treated as not shown.
        if (view == null || view.getParent() == null) {
            return false;
        }
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        Rect currentViewRect = new Rect(0, 0, width, height);
        // getGlobalVisibleRect overwrites the rect with the view's visible area and returns false
        // when none of the view is visible.
        return view.isShown() && view.getGlobalVisibleRect(currentViewRect);
    }

    public static boolean isTouchInside(View view, MotionEvent event) {
        // 获取View在屏幕中的位置
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // getLocationOnScreen and getRawX/getRawY use the same screen coordinates, so the view's
        // offset within its window does not matter.
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();

        float touchX = event.getRawX();
        float touchY = event.getRawY();

        // Edges count as inside: a view at (100, 200) sized 50x40 accepts x from 100 to 150 and y
        // from 200 to 240.
        return touchX >= left && touchX <= right && touchY >= top && touchY <= bottom;
    }

    /**
     * 判断View是否被有效曝光
     */
    public static boolean isVisibleEnough(View view) {
        return isVisibleAbove(view, VISIBLE_RATIO);
    }

    public static boolean isVisibleAbove(View view, float visibleRatio) {
        if (view == null) {
            return false;
        }
        if (!view.isShown() || !view.getGlobalVisibleRect(tmpRect)) {
            return false;
        }
        // Longs keep the area products from overflowing int. Example: a 1000x500 view with
        // 1000x400 visible gives 0.8, which passes 0.7.
        return (long) tmpRect.width() * tmpRect.height() * 1.0 / ((long) view.getWidth() * view.getHeight()) >= visibleRatio;
    }

    /**
     * 对View进行截图
     *
     * @param v      View对象
     * @return Bitmap
     */
    public static Bitmap captureView(View v) {
        // A null view returns null. A view with zero width or height makes createBitmap throw, so
        // the view must be laid out first.
        if (v == null) {
            return null;
        }
        // 创建与View相同大小的Bitmap
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        // 将View的内容绘制到Bitmap
        Canvas canvas = new Canvas(bitmap);
        // Shifting by the negative scroll offset lines scrolled content up with the bitmap's
        // origin, as it appears on screen.
        canvas.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(canvas);
        return bitmap;
    }
}
