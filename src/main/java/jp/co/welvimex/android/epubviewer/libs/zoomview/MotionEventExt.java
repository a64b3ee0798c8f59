/*
 * Finds MotionEvent's multi-touch constants and pointer-indexed methods by reflection, once, in
 * the static initializer, and records whether the whole lookup succeeded. The static accessors
 * call the reflected methods and wrap reflection failures in RuntimeException. They throw when
 * multi-touch is unavailable rather than falling back, so callers should check
 * isMultitouchAvailable() first. getPointDistance and getPointMiddle combine pointers 0 and 1, so
 * the event must carry at least two pointers.
 */
package jp.co.welvimex.android.epubviewer.libs.zoomview;

import android.graphics.PointF;
import android.util.FloatMath;
import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * {@link MotionEvent} のラッパークラス
 * マルチタッチをサポートするために使用する
 */
public class MotionEventExt {
	/** マルチタッチが利用可能かを表す変数 */
	private static boolean mIsMultitouchAvailable;
	/** マルチタッチ対応版の {@link MotionEvent} のX座標取得関数  */
	private static Method mGetX_int = null;
	/** マルチタッチ対応版の {@link MotionEvent} のY座標取得関数 */
	private static Method mGetY_int = null;
	/** マルチタッチ対応版の {@link MotionEvent} の押圧取得関数  */
	private static Method mGetPressure_int = null;
	/** マルチタッチ対応版の {@link MotionEvent} のタッチ数取得関数  */
	private static Method mGetPointerCount_void = null;
	
    /** マルチタッチ：２つ目の指の接触 */
    public static final int ACTION_POINTER_2_DOWN;
    /** マルチタッチ：3つ目の指の接触 */
    public static final int ACTION_POINTER_3_DOWN;
    /** マルチタッチ：1つ目の指の接触 */
    public static final int ACTION_POINTER_1_DOWN;
    /** マルチタッチ：２つ目の指の解放 */
    public static final int ACTION_POINTER_2_UP;
    /** マルチタッチ：3つ目の指の解放 */
    public static final int ACTION_POINTER_3_UP;
    /** マルチタッチ：1つ目の指の解放 */
    public static final int ACTION_POINTER_1_UP;
    /**
     * Each constant is -1 if its lookup failed or never ran.
     */
    public static final int ACTION_POINTER_DOWN;
    public static final int ACTION_POINTER_UP;
    public static final int ACTION_MASK;
    
    // マルチタッチに対応するSDKか判別
	static {
		// Static finals must be assigned exactly once. Values are therefore collected in locals
		// defaulting to -1 and assigned after the try, which also works when the catch path is
		// taken.
		int tmpACTION_POINTER_1_DOWN = -1;
		int tmpACTION_POINTER_2_DOWN = -1;
		int tmpACTION_POINTER_3_DOWN = -1;
		int tmpACTION_POINTER_1_UP = -1;
		int tmpACTION_POINTER_2_UP = -1;
		int tmpACTION_POINTER_3_UP = -1;
		int tmpACTION_POINTER_DOWN = -1;
		int tmpACTION_POINTER_UP = -1;
		int tmpACTION_MASK = -1;
    	try {
    		// getInt(null) reads a static field. If a lookup throws, the locals read before it
    		// keep their values and the later ones stay -1.
    		tmpACTION_POINTER_1_DOWN = MotionEvent.class.getField("ACTION_POINTER_1_DOWN").getInt(null);
    		tmpACTION_POINTER_2_DOWN = MotionEvent.class.getField("ACTION_POINTER_2_DOWN").getInt(null);
    		tmpACTION_POINTER_3_DOWN = MotionEvent.class.getField("ACTION_POINTER_3_DOWN").getInt(null);
    		tmpACTION_POINTER_1_UP = MotionEvent.class.getField("ACTION_POINTER_1_UP").getInt(null);
    		tmpACTION_POINTER_2_UP = MotionEvent.class.getField("ACTION_POINTER_2_UP").getInt(null);
    		tmpACTION_POINTER_3_UP = MotionEvent.class.getField("ACTION_POINTER_3_UP").getInt(null);
    		tmpACTION_POINTER_DOWN = MotionEvent.class.getField("ACTION_POINTER_DOWN").getInt(null);
    		tmpACTION_POINTER_UP = MotionEvent.class.getField("ACTION_POINTER_UP").getInt(null);
    		tmpACTION_MASK = MotionEvent.class.getField("ACTION_MASK").getInt(null);
    		
			// The Class[] argument selects the overload taking an int pointer index, not the
			// no-argument getX().
			mGetX_int = MotionEvent.class.getMethod("getX", new Class[] {int.class});
			mGetY_int = MotionEvent.class.getMethod("getY", new Class[] {int.class});
			mGetPressure_int = MotionEvent.class.getMethod("getPressure", new Class[] {int.class});
			mGetPointerCount_void = MotionEvent.class.getMethod("getPointerCount");
			// Reached only if all nine fields and all four methods were found; any earlier failure
			// jumps to the catch with the flag false.
			mIsMultitouchAvailable = true;
		} catch (final Exception e) {
			mIsMultitouchAvailable = false;
		}
    	
    	ACTION_POINTER_1_DOWN = tmpACTION_POINTER_1_DOWN;
    	ACTION_POINTER_2_DOWN = tmpACTION_POINTER_2_DOWN;
    	ACTION_POINTER_3_DOWN = tmpACTION_POINTER_3_DOWN;
    	ACTION_POINTER_1_UP = tmpACTION_POINTER_1_UP;
    	ACTION_POINTER_2_UP = tmpACTION_POINTER_2_UP;
    	ACTION_POINTER_3_UP = tmpACTION_POINTER_3_UP;
    	ACTION_POINTER_DOWN = tmpACTION_POINTER_DOWN;
    	ACTION_POINTER_UP = tmpACTION_POINTER_UP;
    	ACTION_MASK = tmpACTION_MASK;
	}

	/**
	 * マルチタッチが使用可能かを取得する
	 * @return 使用可能な場合は<code>true</code>
	 */
	public static boolean isMultitouchAvailable() {
		return mIsMultitouchAvailable;
	}
	
	/**
	 * getX()のマルチタッチバージョンです
	 *
	 * @see MotionEvent#getX()
	 * 
	 * @param motionEvent {@link MotionEvent}
	 * @param pointerIndex ポインタの添字
	 * @return pointerIndexの示す座標のX
	 */
	public static float getX(final MotionEvent motionEvent, final int pointerIndex) {
		if (mIsMultitouchAvailable && mGetX_int != null) {
			try {
				// The int index is autoboxed into the argument array, and invoke returns a boxed
				// Float that the cast unboxes. An exception thrown by getX itself, for example for
				// a bad pointer index, arrives as InvocationTargetException and is rethrown
				// wrapped.
				return (Float)mGetX_int.invoke(motionEvent, new Object[] {pointerIndex});
			} catch (final IllegalAccessException e) {
				throw new RuntimeException("Invocation failed", e);
			} catch (final InvocationTargetException e) {
				throw new RuntimeException("Invocation failed", e);
			}
		} else {
			// Thrown when the lookup failed, so there is no fallback to the single-pointer getX().
			throw new RuntimeException("No such method:getX");
		}
	}
	
	/**
	 * getY()のマルチタッチバージョンです
	 *
	 * @see MotionEvent#getY()
	 * 
	 * @param motionEvent {@link MotionEvent}
	 * @param pointerIndex ポインタの添字
	 * @return pointerIndexの示す座標のY
	 */
	public static float getY(final MotionEvent motionEvent, final int pointerIndex) {
		if (mIsMultitouchAvailable && mGetY_int != null) {
			try {
				return ((Float)mGetY_int.invoke(motionEvent, new Object[] {pointerIndex}));
			} catch (final IllegalAccessException e) {
				throw new RuntimeException("Invocation failed", e);
			} catch (final InvocationTargetException e) {
				throw new RuntimeException("Invocation failed", e);
			}
		} else {
			throw new RuntimeException("No such method:getY");
		}
	}
	
	/**
	 * マルチタッチバージョンのgetPressure()です
	 * 
	 * @see MotionEvent#getPressure()
	 *
	 * @param motionEvent {@link MotionEvent}
	 * @param pointerIndex ポインタの添字
	 * @return pointerIndexの示す座標の押圧
	 */
	public static float getPressure(final MotionEvent motionEvent, final int pointerIndex) {
		if (mIsMultitouchAvailable && mGetPressure_int != null) {
			try {
				return (Float)mGetPressure_int.invoke(motionEvent, new Object[]{pointerIndex});
			} catch (final IllegalAccessException e) {
				throw new RuntimeException("Invocation failed", e);
			} catch (final InvocationTargetException e) {
				throw new RuntimeException("Invocation failed", e);
			}
		} else {
			throw new RuntimeException("No such method:getPressure");
		}
	}

	/**
	 * マルチタッチバージョンのgetPointerCount()です
	 * 
	 * @see MotionEvent#getPointerCount()
	 * 
	 * @param motionEvent {@link MotionEvent}
	 * @return ポイントの数
	 */
	public static int getPointerCount(final MotionEvent motionEvent) {
		if (mIsMultitouchAvailable && mGetPointerCount_void != null) {
			try {
				// getPointerCount takes no arguments, so invoke is called with only the target,
				// and the result is unboxed from Integer.
				return (Integer)mGetPointerCount_void.invoke(motionEvent);
			} catch (final IllegalAccessException e) {
				throw new RuntimeException("Invocation failed", e);
			} catch (final InvocationTargetException e) {
				throw new RuntimeException("Invocation failed", e);
			}
		} else {
			throw new RuntimeException("No such method:getPointerCount");
		}
	}

	/**
	 * 2点の距離を取得する
	 * 
	 * @param motionEvent {@link MotionEvent}
	 * @return 2点間の距離
	 */
	public static float getPointDistance(final MotionEvent motionEvent) {
		final float dx;
		final float dy;
		if (mIsMultitouchAvailable) {
			// Reads pointers 1 and 0. With a single pointer the underlying call throws, and that
			// error surfaces as a wrapped RuntimeException from getX.
			dx = getX(motionEvent, 1) - getX(motionEvent, 0);
			dy = getY(motionEvent, 1) - getY(motionEvent, 0);
		} else {
			throw new RuntimeException("Multi touch is not available");
		}
		// Euclidean distance: points (0,0) and (3,4) give sqrt(9 + 16) = 5.
		return FloatMath.sqrt(dx * dx + dy * dy);
	}

	/**
	 * 2点の中間点を取得する
	 * 
	 * @param motionEvent {@link MotionEvent}
	 * @return 2点の中間の座標
	 */
	public static PointF getPointMiddle(final MotionEvent motionEvent) {
		final float x;
		final float y;
		if (mIsMultitouchAvailable) {
			x = getX(motionEvent, 0) + getX(motionEvent, 1);
			y = getY(motionEvent, 0) + getY(motionEvent, 1);
		} else {
			throw new RuntimeException("Multi touch is not available");
		}
		// Halves the summed coordinates: points (0,0) and (4,2) give (2,1).
		return new PointF(x / 2, y / 2);
	}
}
