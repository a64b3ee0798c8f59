/*
 * Grays out a view through a hardware layer paint, derives colors from a bitmap's Palette, tests
 * view visibility and touch hits, and snapshots a view into a bitmap. The two light-vibrant color
 * methods share one HSL-to-HSV conversion and differ only in the coefficients that rescale
 * saturation and value. Both return defaultColor when there is no swatch or anything throws.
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

public class ViewUtils {

	/**
	 * 批量置灰
	 * @param view
	 */
	public static void makeGrayscale(View view) {
		Paint paint = new Paint();
		ColorMatrix colorMatrix = new ColorMatrix();
		// Saturation 0 turns every color gray. Because the paint is set on the view's layer, the
		// view and all its children render gray until the layer type or paint changes.
		colorMatrix.setSaturation(0);
		ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
		paint.setColorFilter(colorMatrixFilter);
		view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
	}

	/**
	 * 根据图片的LightVibrant色板计算HSV色值
	 * *
	 * @param bitmap
	 * @return
	 */
	public static int getLightVibrantHsvColor(Bitmap bitmap){
		try {
			Palette palette =  Palette.from(bitmap).generate();
			if (palette == null || palette.getLightVibrantSwatch() == null){
				return defaultColor;
			}
			Palette.Swatch vibrant = palette.getLightVibrantSwatch();
			float [] hsl = vibrant.getHsl();
			if (hsl == null || hsl.length < 3){
				return  defaultColor;
			}
			float h, s, l, hh, ll, ss;
			h = hsl[0];
			s = hsl[1] *100f;
			l = hsl[2] * 100f;
			hh = h;
			// Converts HSL to HSV on a 0–100 scale: V = l + s·min(l, 100−l)/100 and S =
			// 200·that/V. For example, s 50 and l 40 give ss 20, ll 60 and ss round(4000/60) = 67.
			ss = s* (l < 50? l : 100 - l) /100f;
			// The sum is 0 only for black, and this check avoids dividing by zero.
			if(l + ss == 0){
				ss = ll = 0;

			}else {
				ll = Math.round(l + ss);
				ss = Math.round(200 * ss / (l + ss));


			}
			// Saturation of 6 or less becomes gray, and value is floored at 20. Continuing the
			// example, ss 67 becomes 66.9 and ll 60 becomes 50, giving HSV (h, 0.669, 0.5).
			if (ss <= 6){
				ss = 0;
			}else {
				ss = ss * 0.7f + 20;
			}
			if (ll <= 20){
				ll = 20;
			}else {
				ll = 20 + ll * 0.5f;
			}
			float [] processedHsl = new float[3];
			processedHsl[0] = hh;
			processedHsl[1] = ss / 100f;
			processedHsl[2] = ll / 100f;
			return  Color.HSVToColor(processedHsl);
		}catch (Exception ignored){
		}

		return defaultColor;
	}

	public  static int getDominantColor(Bitmap bitmap, int defaultColor) {
		Palette palette =  Palette.from(bitmap).generate();
		// Unlike the light-vibrant methods, this has no try block, so a Palette failure propagates
		// to the caller.
		Palette.Swatch vibrant = palette.getDominantSwatch();
		if(vibrant!=null) {
			return vibrant.getRgb();
		}else {
			return defaultColor;
		}
	}

	/**
	 * 根据图片的LightVibrant色板计算HSV色值
	 * 此方法和getLightVibrantHsvColor只在饱和度和亮度的换算系数上不同
	 * *
	 * @param bitmap
	 * @return
	 */
	public static int getLightVibrantHsvColorAlt(Bitmap bitmap){
		try {
			Palette palette =  Palette.from(bitmap).generate();
			if (palette == null || palette.getLightVibrantSwatch() == null){
				return defaultColor;
			}
			Palette.Swatch vibrant = palette.getLightVibrantSwatch();
			float [] hsl = vibrant.getHsl();
			if (hsl == null || hsl.length < 3){
				return  defaultColor;
			}
			float h, s, l, hh, ll, ss;
			h = hsl[0];
			s = hsl[1] *100f;
			l = hsl[2] * 100f;
			hh = h;
			ss = s* (l < 50? l : 100 - l) /100f;
			if(l + ss == 0){
				ss = ll = 0;
			}else {
				ll = Math.round(l + ss);
				ss = Math.round(200 * ss / (l + ss));
			}
			if (ss <= 6){
				ss = 0;
			}else {
				// With the same input (ss 67, ll 60) this variant gives saturation 63.5 and value
				// 20 + 12 = 32, a darker and less varied result.
				ss = ss *0.5f + 30;
			}

			if (ll <= 20){
				ll = 20;
			}else {
				ll = 20 + ll * 0.2f;
			}
			float [] processedHsl = new float[3];
			processedHsl[0] = hh;
			processedHsl[1] = ss / 100f;
			processedHsl[2] = ll / 100f;
			return  Color.HSVToColor(processedHsl);
		}catch (Exception ignored){
		}

		return defaultColor;
	}

	public static Boolean isViewVisible(View topView) {
		if(topView == null || topView.getParent() == null){return false;}

		// getGlobalVisibleRect overwrites the rect. The method returns true only when the view is
		// shown and some part of it is not clipped.
		int[] scrnSize = new int[]{DimensionUtil.getScreenWidth(), DimensionUtil.getScreenHeight()};
		Rect visibleRect = new Rect(0, 0, scrnSize[0], scrnSize[1]);
		return topView.isShown() && topView.getGlobalVisibleRect(visibleRect);
	}

	public static boolean isTouchInsideView(View view, MotionEvent event) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);

		int left = location[0];
		int top = location[1];
		int right = left + view.getWidth();
		int bottom = top + view.getHeight();

		float x = event.getRawX();
		float y = event.getRawY();
		// Bounds are inclusive on all sides. Raw event coordinates are in screen space, which
		// matches getLocationOnScreen.
		return x >= left && x <= right && y >= top && y <= bottom;
	}
	private static float visibleRatio = 0.7f;
	/**
	 * Reused by each call to isViewMostlyVisible instead of allocating a new rect.
	 */
	private static final Rect tempRect = new Rect();
	/**
	 * Parsed once when the class loads, and returned by the light-vibrant methods on any failure.
	 */
	private static int defaultColor = Color.parseColor("#6A6C70");

	/**
	 * 是否超过70%可见
	 * @param topView
	 * @return
	 */
	public static boolean isViewMostlyVisible(View topView) {
		if(topView == null){return false;}
		// Multiplied as long so that large views cannot overflow int. For example, a 1000×500 view
		// with 1000×400 visible gives 0.8, which is at least 0.7, so the result is true.
		long viewArea = (long) topView.getHeight() * topView.getWidth();

		if(!topView.isShown() || !topView.getGlobalVisibleRect(tempRect)){
			return false;
		}
		long visibleArea = (long) tempRect.height() * tempRect.width();
		double visibleRatioTemp = (visibleArea * 1.0d) / viewArea;
		return visibleRatioTemp >= visibleRatio;

	}
	public static Bitmap captureView(View view) {
		if (view == null) return null;
		// The view must already be laid out, because a width or height of 0 makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Shifts by the negative scroll offset so that the currently scrolled-to content lands at
		// the bitmap's origin.
		canvas.translate(-view.getScrollX(), -view.getScrollY());
		view.draw(canvas);
		return bitmap;
	}

}
