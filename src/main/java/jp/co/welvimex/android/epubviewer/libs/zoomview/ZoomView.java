/*
 * Shows one bitmap, or two side by side, as a pannable and pinch-zoomable page on a white
 * background, with optional gradient shadows around the image edges. The state is a scale and a
 * position in bitmap units; draw() translates by position plus padding divided by scale, then
 * scales, so a bitmap pixel lands at screen (px + position + padding/scale) * scale. Touch input
 * feeds a ScaleGestureDetector and a GestureDetector, and the Scroller and a Timer-driven
 * smoothMove animate position and scale. validatePosition clamps the result between
 * getMinX/getMaxX and getMinY/getMaxY, and it aligns an image smaller than the view by the
 * horizontal and vertical align settings. Setting bitmaps, content margins or the content mode
 * rebuilds shadows where needed, then resets to the minimum scale and the default position.
 */
package jp.co.welvimex.android.epubviewer.libs.zoomview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import java.util.Timer;
import java.util.TimerTask;

import jp.co.welvimex.android.epubviewer.libs.util.LogUtil;

/**
 * <pre>
 * Child that zoom with custom gesture
 * 
 * usage:
 * 
 * ZoomView zoomView = new ZoomView(context);
 * zoomView.setBitmap(bitmap)
 * 
 * </pre>
 */
public class ZoomView extends View {
	private ContentMode contentMode;
	private boolean displayShadow;
	/**
	 * When true, a pinch below the minimum scale keeps shrinking at a damped rate;
	 * validatePosition later restores the minimum.
	 */
	private boolean mAllowOverShrink;
	/** 横方向の揃え。デフォルトの位置合わせのロジックについては、getDefaultPosition()参照 **/
	private HorizontalAlign mHorizontalAlign;
	/**
	 * Created with no Looper argument, so it posts to the thread that built the view; smoothMove's
	 * timer thread uses it to apply each step on that thread.
	 */
	private Handler handler;
	/** 元画像の拡大率をscaleとしたときの最大拡大率 */
	private float mMaximumScale;
	/** 左右・上下の余白 */
	private float mWidthPadding, mHeightPadding;
	private Scroller mScroller;
	/** 元画像の拡大率 */
	private float mDefaultScale;
	/** マージン */
	private float mLeftMargin, mRightMargin, mTopMargin, mBottomMargin;
	private VerticalAlign mVerticalAlign;
	/**
	 * The Timer of the running smoothMove; a step posted by an older timer sees that this no
	 * longer matches and does nothing.
	 */
	private Timer moveTimer;

	// 常にデフォルトscaleの時はマージンが０のみ適用する場合、
	// これをtrueにしてください。
	private boolean mMarginEnabledOnlyWhenTheScaleIsZoomed;
	/** 影の境界の減衰率。0-1 */
	private float mShadowDecreasePercentage;
	/** 画像まわりのマージン */
	private float mContentLeftMargin, mContentRightMargin, mContentTopMargin,
			mContentBottomMargin;
	private GestureDetector gestureDetector;
	private Bitmap mPrimaryBitmap;
	private Bitmap mSecondaryBitmap;

	// 二枚張り用。
	// side by sideで表示するので、どっちかの上下端に合わせにいったりする
	// ときのオフセット量
	private float mPrimaryBitmapTopOffset;
	private float mSecondaryBitmapTopOffset;

	/**
	 * While true, onTouchEvent passes nothing to either gesture detector.
	 */
	private boolean mLockingTouchEvent;
	/**
	 * Rebuilt by createShadows whenever a bitmap is present and the shadow size, width and height
	 * are all positive; otherwise it keeps its previous value.
	 */
	private ShadowRectAndShader[] mShadows;
	private final Paint paint = new Paint();
	private Matrix matrix = new Matrix();
	private ScaleGestureDetector scaleGestureDetector;
	/**
	 * Multiplier from bitmap pixels to screen pixels.
	 */
	private float scale = 1.0f;
	/**
	 * Offset of the bitmap area in bitmap units; a larger x moves the image to the right on
	 * screen.
	 */
	private PointF position = new PointF(0, 0);
	/**
	 * Set at pinch start and cleared only on a primary-pointer ACTION_UP, so touch results stay
	 * false until the finger lifts.
	 */
	private boolean mScaling;

	public ZoomView(Context context) {
		super(context);
		mAllowOverShrink = true;

		// disable cache for fast drawing
		setDrawingCacheEnabled(false);

		// Bound to the creating thread's looper, so the view should be built on the UI thread.
		handler = new Handler();
		// A linear interpolator gives the fling a constant speed instead of a deceleration curve.
		mScroller = new Scroller(getContext(), new LinearInterpolator());

		mDefaultScale = 1.0f;

		gestureDetector = new GestureDetector(context,
				new SimpleZoomViewOnGestureListener(this));
		scaleGestureDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					// Bitmap-space point under the pinch focus, captured once at pinch start and
					// used by every later onScale.
					private PointF targetPoint;

					@Override
					public boolean onScaleBegin(ScaleGestureDetector detector) {
						// Stores the pinch focus in the same space as position, which lets doScale
						// keep that point under the fingers.
						targetPoint = getImagePositionFromDisplayPosition(new PointF(
								detector.getFocusX(), detector.getFocusY()));
						LogUtil.v("ZoomView",
								"onScaleBegin:" + targetPoint.x + ","
										+ targetPoint.y);
						mScaling = true;
						return true;
					}

					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						doScale(detector);
						return true;
					}

					@Override
					public void onScaleEnd(ScaleGestureDetector detector) {
						validatePosition();
					}

					private void doScale(ScaleGestureDetector detector) {
						// TODO
						// ここで、scale過小で戻ってこない。ただし、このscaleGestureは
						// 他の伝播すべきでない。それの制御をしなければいけない
						float scale = getScale() * detector.getScaleFactor();
						// Below the minimum scale the pinch is either damped, so the page shrinks
						// reluctantly, or stopped at the minimum.
						if (scale <= getMinimumScale()) {
							if (mAllowOverShrink) {
								scale = getScale()
										* getTemperedScaleFactor(detector);
							} else {
								scale = getMinimumScale();
							}
						}
						setScale(scale);

						// Solves position so that targetPoint stays under the current focus at the
						// new scale; moving the fingers also pans.
						position.x = targetPoint.x
								+ detector.getFocusX() / getScale();
						position.y = targetPoint.y
								+ detector.getFocusY() / getScale();
						// Requests a redraw only; the final bounds check runs in onScaleEnd.
						onDraw();
					}
				});
		// Defaults are applied after the detectors exist; setContentMode also resets scale and
		// position, which without a bitmap gives the default scale and (0, 0).
		setDisplayShadow(true);
		setShadowDecreasePercentage(0.85f);

		setMaximumScale(3.0f);

		setContentMode(ContentMode.ASPECT_FIT);
		setHorizontalAlign(HorizontalAlign.CENTER);
		setVerticalAlign(VerticalAlign.MIDDLE);
	}

	public ContentMode getContentMode() {
		return contentMode;
	}

	/**
	 * 表示モードを設定する。position、scaleも変わるのでできれば起動直後、それが無理なら画像をいったんクリアした後に呼ぶとよい。
	 * 変え終わった後はresetPositionAndScaleでposition,scaleを更新する。
	 * 
	 * @param contentMode
	 */
	public void setContentMode(ContentMode contentMode) {

		this.contentMode = contentMode;
		// Scale and position depend on the mode, so they are recomputed at once.
		resetPositionAndScale();
	}

	@Override
	public void computeScroll() {
		// Runs on each frame while a fling set up elsewhere is active; invalidate keeps frames
		// coming until the Scroller finishes.
		if (mScroller.computeScrollOffset()) {
			LogUtil.v("ZoomView", "computeScroll");
			moveTo(mScroller.getCurrX(), mScroller.getCurrY());
			invalidate();
		}
	}

	public void onDraw() {
		LogUtil.v("ZoomView", "onDraw");
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		// 背景を白で塗る
		canvas.drawColor(Color.WHITE);

		if (mPrimaryBitmap != null) {
			// Move to (x, y)
			float x = position.x + getWidthPadding() / getScale();
			// Padding is divided by scale because the translation is applied before postScale, so
			// it shows on screen as exactly the padding in pixels.
			float y = position.y + getHeightPadding() / getScale();
			matrix.setTranslate(x, y);

			// Scale to (scale)
			matrix.postScale(getScale(), getScale());

			// Draw bitmap
			paint.setFilterBitmap(true);
			// Concatenates onto the canvas's existing matrix instead of replacing it, so the
			// view's own placement stays in effect.
			Matrix m2 = canvas.getMatrix();
			m2.preConcat(matrix);
			canvas.setMatrix(m2);
			// Content margins shift the bitmap inside its area, and the top offset centres the
			// shorter of two bitmaps vertically.
			canvas.drawBitmap(mPrimaryBitmap, mContentLeftMargin,
					mContentTopMargin + mPrimaryBitmapTopOffset, paint);
			if (mSecondaryBitmap != null) {

				// 二枚目はprimaryの右隣に描画する
				float left = mContentLeftMargin + mPrimaryBitmap.getWidth();

				// Sits immediately right of the primary bitmap; e.g. with a primary 600 wide and a
				// left margin of 20, it starts at x = 620.
				float top = mContentTopMargin + mSecondaryBitmapTopOffset;
				canvas.drawBitmap(mSecondaryBitmap, left, top, paint);
			}

			// draw shadow
			if (displayShadow && mShadows != null) {
				// Shadows are drawn after the bitmaps in the same transformed space, so they scale
				// and pan with the image.
				for (ShadowRectAndShader s : mShadows) {
					Paint p = new Paint();
					p.setShader(s.shader);
					canvas.drawRect(s.rect, p);
				}
			}
		}
	}

	private void validatePosition() {
		validatePosition(true);
	}

	public void validatePosition(boolean animated) {
		// Copied so that the clamping below does not move the live position before any animation
		// starts.
		PointF moveTo = new PointF(position.x, position.y); // not to modify
															// position
		float fromScale = getScale();
		// Above the maximum, the view centre is kept fixed while the scale drops to the maximum,
		// and the matching top-left is recomputed.
		if (getScale() > getMaximumScale()) {
			PointF center = new PointF();
			center.x = moveTo.x - (getContentWidth() / getScale() / 2.0f);
			center.y = moveTo.y - (getContentHeight() / getScale() / 2.0f);
			scale = getMaximumScale();
			moveTo = getLeftTopPositionFromCenterPosition(center);
		}
		// Bounds are read after any scale change above, since each depends on the scale.
		float xMin = getMinX();
		float yMin = getMinY();
		float xMax = getMaxX();
		float yMax = getMaxY();
		LogUtil.v("ZoomView", "validatePosition" + " minX=" + xMin + ", minY="
				+ yMin + ", maxX=" + xMax + ", maxY=" + yMax);
		// Min is applied before max, so when the image is narrower than the view and min exceeds
		// max, max wins; the alignment step below then overrides it.
		if (moveTo.x < xMin) {
			moveTo.x = xMin;
		}
		if (moveTo.y < yMin) {
			moveTo.y = yMin;
		}
		if (moveTo.x > xMax) {
			moveTo.x = xMax;
		}
		if (moveTo.y > yMax) {
			moveTo.y = yMax;
		}
		// 最小scaleより小さい時はデフォルト位置にしておく
		if (fromScale < getMinimumScale()) {
			// Under the minimum scale the clamped point is discarded and the view snaps to the
			// default layout for the minimum scale.
			moveTo = getDefaultPosition();
			scale = getMinimumScale();
		}

		// デフォルトより小さい場合、上下左右の揃えに応じてはりつける。
		if (getContentWidth() / scale - getBitmapAreaWidth() > xMax) {
			// Taken when spare room exceeds the left edge, i.e. the image is narrower than the
			// view; e.g. content 1000, scale 1, area 600 gives 400 > 0, and CENTER sets x = 200.
			switch (mHorizontalAlign) {
			case LEFT:
				moveTo.x = xMax;
				break;
			case CENTER:
				moveTo.x = (getContentWidth() / scale - getBitmapAreaWidth()) / 2.0f;
				break;
			case RIGHT:
				moveTo.x = (getContentWidth() / scale - getBitmapAreaWidth());
				break;
			}
		}
		// Same alignment rule as above, applied to height with the vertical align.
		if (getContentHeight() / scale - getBitmapAreaHeight() > yMax) {
			switch (mVerticalAlign) {
			case TOP:
				moveTo.y = yMax;
				break;
			case MIDDLE:
				moveTo.y = (getContentHeight() / scale - getBitmapAreaHeight()) / 2.0f;
				break;
			case BOTTOM:
				moveTo.y = (getContentHeight() / scale - getBitmapAreaHeight());
				break;
			}
		}

		// Scale is put back to its starting value so that smoothMove can animate from it to the
		// target.
		final float toScale = scale;
		scale = fromScale;
		// With animation, the actual change is spread over later timer ticks, and position and
		// scale stay unchanged when this method returns.
		if (animated) {
			smoothMove(moveTo, toScale);
		} else {
			setScale(toScale);
			moveTo(moveTo.x, moveTo.y);
		}
	}

	/** X方向の最小値 **/
	public float getMinX() {
		// Lowest x: the right edge of the bitmap area meets the view width minus the right margin;
		// e.g. area 1200, width 1000, scale 1 gives -200.
		return -1
				* ((getBitmapAreaWidth() - (getWidth() - getRightMargin())
						/ getScale()));
	}

	/** Y方向の最小値 **/
	public float getMinY() {
		// Same as getMinX for height and the bottom margin.
		return -1
				* ((getBitmapAreaHeight() - (getHeight() - getBottomMargin())
						/ getScale()));
	}

	/** 左端 **/
	public float getMaxX() {
		return getMaxX(getScale());
	}

	public float getMaxX(float aScale) {
		// Highest x: the left edge of the bitmap area sits at the left margin, so with no margin
		// it is 0.
		return getLeftMargin() / aScale;
	}

	/** 上端 **/
	public float getMaxY() {
		return getMaxY(getScale());
	}

	public float getMaxY(float aScale) {
		return getTopMargin() / aScale;
	}

	/** positionが画像に対して有効かがわかる **/
	public boolean isPositionIsValid(PointF p) {
		return isXPositionIsValid(p.x) && isYPositionIsValid(p.y);
	}

	/** x座標が有効かがわかる **/
	public boolean isXPositionIsValid(float x) {
		float xMin = getMinX();
		float xMax = getMaxX();
		LogUtil.v("ZoomView", "isXPositionIsValid x=" + x + ", min=" + xMin
				+ ", max=" + xMax + ", bw=" + mPrimaryBitmap.getWidth()
				+ ", w=" + getWidth() + " rmargin=" + getRightMargin()
				+ ", scale=" + getScale());
		// Inclusive at both ends; it reads the primary bitmap, so it needs a bitmap to be set.
		return !(x < xMin || x > xMax);
	}

	/** 同上y座標 **/
	public boolean isYPositionIsValid(float y) {

		float yMin = getMinY();
		float yMax = getMaxY();

		return !(y < yMin || y > yMax);
	}

	/**
	 * scaleが有効かがわかる
	 * 
	 * @param s
	 * @return
	 */
	public boolean isScaleIsValid(float s) {
		// Inclusive range check on the minimum and maximum scale.
		return s >= getMinimumScale() && s <= getMaximumScale();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		LogUtil.v("ZoomView", "onTouch" + event.toString());
		// Without a bitmap, every touch is ignored and reported unhandled.
		if (mPrimaryBitmap != null) {
			// Only the lifting of the first pointer ends a gesture; lifting one finger of two does
			// not.
			if (event.getAction() == MotionEvent.ACTION_UP
					&& event.getPointerId(0) == 0) {

				mScaling = false;
				// A fling that has already left bounds is stopped so the bounds animation does not
				// fight it.
				if (!isXPositionIsValid(position.x)
						|| !isYPositionIsValid(position.y)
						|| !isScaleIsValid(scale)) {
					mScroller.abortAnimation();
				}
				validatePosition();
			}

			// 一本指のときflingに伝播せず両指(ピンチ動作)のときgestureにいかないようにしている
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// A new touch stops both the fling and any smoothMove, so the finger takes over
				// from the current frame.
				mScroller.abortAnimation();
				if (moveTimer != null) {
					moveTimer.cancel();
					moveTimer = null;
				}
			}

			if (!mLockingTouchEvent) {

				// ScaleGestureDetectorで発生した例外はログに出して続行する
				try {
					// An exception from the scale detector is logged and the event still reaches
					// the checks below.
					scaleGestureDetector.onTouchEvent(event);
				} catch (Exception e) {
					LogUtil.e("ZoomView", e.toString());
				}
				// The event counts as handled only when no pinch is active and the gesture
				// detector consumed it, or the event's first pointer is not id 0, in which case
				// the gesture detector is skipped.
				boolean ret1 = !scaleGestureDetector.isInProgress();
				boolean ret2 = !mScaling;
				boolean ret3 = event.getPointerId(0) != 0
						|| gestureDetector.onTouchEvent(event);

				result = ret1 && ret2 && ret3;
			}
		}
		return result;
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);
		// Reports every event as consumed whatever the handlers returned.
		return true;
	}

	/** 現在のscaleを取得 **/
	public float getScale() {
		return scale;
	}

	/** 現在のscaleをセット */
	public void setScale(float scale) {
		this.scale = scale;
	}

	/** 現在のpositionを取得 */
	public PointF getPosition() {
		return position;
	}

	/** 現在のpositionをセット */
	public void setPosition(PointF position) {
		this.position = position;
	}

	/** scaleとppositionをdefaultにもどす **/
	public void resetPositionAndScale() {
		// Position is computed after scale because getDefaultPosition reads the minimum scale and
		// the margins.
		scale = getMinimumScale();
		position = getDefaultPosition();
		onDraw();
	}

	/**
	 * デフォルトの表示positionを取得
	 */
	public PointF getDefaultPosition() {
		// Left and top alignment keep 0, as do a missing bitmap and a content height under 1, i.e.
		// before layout.
		PointF ret = new PointF(0, 0);

		// bitmapがない時、もしくは大きさが決まってないときは計算しない
		if (mPrimaryBitmap != null) {
			LogUtil.v("ZoomView", "DefaultPosition... cw=" + getContentWidth()
					+ ", ch=" + getContentHeight() + ", sc="
					+ getMinimumScale());
			if (!(getContentHeight() < 1)) {
				if (mHorizontalAlign != HorizontalAlign.LEFT) {
					// 左揃えの場合デフォルトでokなので計算しない

					// 現在表示できるコンテント幅1/minscaleより、画像幅が小さければ
					// 表示位置は０、大きければ右端に持ってくる
					if (getContentWidth() / getMinimumScale() > getBitmapAreaWidth()) {
						// Spare width at the minimum scale, or a negative overflow when the image
						// is wider; RIGHT uses the whole value and CENTER half of it.
						ret.x = getContentWidth() / getMinimumScale()
								- getBitmapAreaWidth();
					} else {
						// マイナス方向の表示範囲を表す
						ret.x = -1
								* (getBitmapAreaWidth() - getContentWidth()
										/ getMinimumScale());
					}
					// E.g. content 1000, minimum scale 1, area 600: the spare 400 becomes x = 200
					// to centre.
					if (mHorizontalAlign == HorizontalAlign.CENTER) {
						ret.x = ret.x / 2.0f;
					}
				}
				// Same computation for height with the vertical align.
				if (mVerticalAlign != VerticalAlign.TOP) {
					if (getContentHeight() / getMinimumScale() > getBitmapAreaHeight()) {
						ret.y = getContentHeight() / getMinimumScale()
								- getBitmapAreaHeight();
					} else {
						ret.y = -1
								* (getBitmapAreaHeight() - getContentHeight()
										/ getMinimumScale());
					}
					if (mVerticalAlign == VerticalAlign.MIDDLE) {
						ret.y = ret.y / 2.0f;
					}
				}
				LogUtil.v("ZoomView", "DefaultPosition:" + ret.x + ", " + ret.y
						+ ", " + getWidth() + ", " + getHeight());
			}
		}
		return ret;
	}

	/** 表示するbitmapをセットする **/
	public void setBitmap(Bitmap bitmap) {
		setBitmap(bitmap, null);
	}

	/**
	 * 表示するbitmapをセットする
	 * 
	 * @param bitmap1
	 * @param bitmap2
	 */
	public void setBitmap(Bitmap bitmap1, Bitmap bitmap2) {
		LogUtil.v("ZoomView", "setBitmap:" + getHeight());
		// Previously set bitmaps are recycled here, so the view owns what it is given and callers
		// must not draw them elsewhere afterwards.
		try {
			clearBitmaps();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		mPrimaryBitmap = bitmap1;
		mSecondaryBitmap = bitmap2;
		// 初期化
		mSecondaryBitmapTopOffset = 0.0f;
		mPrimaryBitmapTopOffset = 0.0f;

		// 二枚書き用の処理
		// このタイミングでadjustしないと以下のcreateShadowsが不正確になる。
		if (mSecondaryBitmap != null) {
			// The shorter bitmap is pushed down by half the height difference; e.g. heights 800
			// and 600 give the second bitmap an offset of 100.
			float h1 = mPrimaryBitmap.getHeight();
			float h2 = mSecondaryBitmap.getHeight();
			if (h2 > h1) {
				mPrimaryBitmapTopOffset = (h2 - h1) / 2.0f;
			} else if (h1 > h2) {
				mSecondaryBitmapTopOffset = (h1 - h2) / 2.0f;
			}
		}

		// Shadows are built from the new sizes before the scale reset.
		createShadows();

		resetPositionAndScale();
	}

	/** 連携しているGestureDetectorを取得 **/
	public GestureDetector getGestureDetector() {
		return gestureDetector;
	}

	/** 連携するGestureDetectorをセット **/
	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	/** 最小Scaleを取得(bitmap) **/
	public float getMinimumScale() {
		// Without a bitmap the fit cannot be computed, so only the default scale is used.
		if (mPrimaryBitmap == null) {
			LogUtil.v("ZoomView", "BitmapIsNull");
			return mDefaultScale;
		}
		// modeによって場合分け。
		float ret = 0f;
		// Fit modes compare the view with the bitmap area; e.g. content 1000x800 with area 500x800
		// gives 2 and 1, so ASPECT_FIT takes 1 and ASPECT_FILL takes 2.
		switch (contentMode) {
		case ASPECT_FIT:
			ret = Math.min(getContentWidth() / getBitmapAreaWidth(),
					getContentHeight() / getBitmapAreaHeight());
			break;
		case ASPECT_FILL:
			ret = Math.max(getContentWidth() / getBitmapAreaWidth(),
					getContentHeight() / getBitmapAreaHeight());
			break;
		case WIDTH_FIT:
			ret = getContentWidth() / getBitmapAreaWidth();
			break;
		case HEIGHT_FIT:
			ret = getContentHeight() / getBitmapAreaHeight();
			break;
		case NONE:
			ret = 1.0f;
			break;
		}

		// scaleが0以下になってしまう場合は1にする
		if (ret <= 0f) {
			// Covers a zero-sized view before layout, where every ratio is 0.
			ret = 1f;
		}
		// The fitted ratio is multiplied by the default scale, so a default of 2 doubles every
		// minimum.
		return mDefaultScale * ret;
	}

	public boolean isWidthFit() {
		// For the aspect modes the smaller ratio decides the fit: a smaller width ratio means
		// width limits ASPECT_FIT, and ASPECT_FILL flips the answer.
		boolean fitMode = true;
		if (contentMode == ContentMode.WIDTH_FIT) {
			fitMode = true;
		} else if (contentMode == ContentMode.HEIGHT_FIT) {
			fitMode = false;
		} else {
			fitMode = (getContentWidth() / getBitmapAreaWidth() < getContentHeight()
					/ getBitmapAreaHeight());
			if (contentMode == ContentMode.ASPECT_FILL) {
				fitMode = !fitMode;
			}
		}
		return fitMode;
	}

	/** 画面の位置から元画像上の位置を取得する **/
	public PointF getImagePositionFromDisplayPosition(PointF p) {
		// Converts a view point to the value used as a centre by
		// getLeftTopPositionFromCenterPosition; the left margin is shrunk as scale grows past the
		// minimum.
		float tapX = position.x - getLeftMargin()
				/ (getScale() / getMinimumScale()) - (p.x / getScale());
		float tapY = position.y - getTopMargin()
				/ (getScale() / getMinimumScale()) - (p.y / getScale());
		return new PointF(tapX, tapY);
	}

	/**
	 * 引数に指定した中心点にしたときの左上点positionを取得する。
	 * 
	 * @param p
	 *            中心点position
	 * */
	public PointF getLeftTopPositionFromCenterPosition(PointF p) {
		return getLeftTopPositionFromCenterPosition(p, getScale());
	}
	public PointF getLeftTopPositionFromCenterPosition(PointF p, float aScale) {
		// Margins use the current scale but the visible half-span uses aScale, so a target scale
		// can be given before it is applied.
		float x = p.x + getLeftMargin() / getScale()
				+ (getContentWidth() - getLeftMargin() - getRightMargin())
				/ aScale / 2.0f;
		float y = p.y + getTopMargin() / getScale()
				+ (getContentHeight() - getTopMargin() - getBottomMargin())
				/ aScale / 2.0f;

		// 画像が表示領域より小さい場合は揃えに応じて配置する
		if (getContentWidth() / aScale - getBitmapAreaWidth() > getMaxX(aScale)) {
			// As in validatePosition, an image narrower than the view at aScale is placed by
			// alignment rather than by the centre.
			switch (mHorizontalAlign) {
			case LEFT:
				x = getMaxX(aScale);
				break;
			case CENTER:
				x = (getContentWidth() / aScale - getBitmapAreaWidth()) / 2.0f;
				break;
			case RIGHT:
				x = (getContentWidth() / aScale - getBitmapAreaWidth());
				break;
			}
		}
		if (getContentHeight() / aScale - getBitmapAreaHeight() > getMaxY(aScale)) {
			switch (mVerticalAlign) {
			case TOP:
				y = getMaxY(aScale);
				break;
			case MIDDLE:
				y = (getContentHeight() / aScale - getBitmapAreaHeight()) / 2.0f;
				break;
			case BOTTOM:
				y = (getContentHeight() / aScale - getBitmapAreaHeight());
				break;
			}
		}

		return new PointF(x, y);
	}

	/** 指定した位置へ移動する  */
	public void smoothMove(PointF point) {
		// Animates position only, keeping the current scale.
		smoothMove(point, getScale());
	}

	/** 
	 * 指定した位置へ移動する  
	 * 
	 * @param point 位置
	 * @param toScale 拡大率
	 * */
	public void smoothMove(final PointF point, final float toScale) {
		// タイマーで20段階に分けて位置と拡大率を変化させる
		if (this.position.x != point.x || this.position.y != point.y
				|| getScale() != toScale) {
			// An earlier timer is cancelled and the fling stopped, so only one animation drives
			// position.
			if (moveTimer != null) {
				moveTimer.cancel();
			}
			this.mScroller.abortAnimation();
			// Each step covers a twentieth of the distance; e.g. from x 0 to 100 it adds 5 per
			// tick.
			final float xSpeed = (point.x - this.position.x) * 0.05f;
			final float ySpeed = (point.y - this.position.y) * 0.05f;
			final float zSpeed = (toScale - getScale()) * 0.05f;
			LogUtil.v(
					"ZoomViewer",
					String.format("SmoothPoint:%.4f, %.4f, %.4f", point.x,
							this.position.x, xSpeed));
			// Ticks start after 15 ms and repeat every 15 ms on the timer thread, which only posts
			// the real update to the handler.
			final Timer timer = new Timer();
			moveTimer = timer;
			TimerTask task = new TimerTask() {
				float remain = 1.0f;

				@Override
				public void run() {
					handler.post(new Runnable() {
						public void run() {
							// Skips steps queued by a superseded timer or arriving after the end.
							if (moveTimer != timer || remain <= 0.0f) {
								return;
							}
							position.x += xSpeed;
							position.y += ySpeed;
							scale += zSpeed;
							remain -= 0.05f;
							LogUtil.v(
									"ZoomViewer",
									String.format("SmoothTimer:%.4f, %.4f, %.4f, %.4f",
											point.x, xSpeed, position.x, remain));
							// The last step snaps exactly to the target to remove float drift from
							// the repeated additions.
							if (remain <= 0.0f) {
								position.x = point.x;
								position.y = point.y;
								scale = toScale;
								timer.cancel();
							}
							onDraw();
						}
					});
				}
			};

			moveTimer.schedule(task, 15, 15);
		}
	}

	/**
	 * 指定した位置へ移動する move to the given posiotion
	 * 
	 * @param distanceX
	 * @param distanceY
	 */
	public boolean moveTo(float distanceX, float distanceY) {
		boolean moved = false;
		// Compares truncated values, so moves within one unit are ignored; e.g. 10.3 to 10.9 does
		// nothing, and -0.5 to 0.5 does too because both truncate to 0.
		if ((int) distanceX != (int) position.x
				|| (int) distanceY != (int) position.y) {
			LogUtil.v("ZoomView", "moveTo " + distanceX + ", " + distanceY);
			position.x = distanceX;
			position.y = distanceY;
			onDraw();
			moved = true;
		}
		return moved;
	}

	/**
	 * 与えられた位置を中心に与えられた拡大率をもとに移動する。
	 * 
	 * @param point
	 * @param toScale
	 * @return
	 */
	public boolean zoomWithPoint(PointF point, float toScale) {
		// The point is converted at the old scale first, then used as the new centre.
		PointF tapPosition = getImagePositionFromDisplayPosition(point);
		setScale(toScale);
		position = getLeftTopPositionFromCenterPosition(tapPosition);
		LogUtil.v("ZoomViewer", "TAP:" + position.x + "," + position.y);
		onDraw();
		// Always returns false.
		return false;
	}

	/** タッチされてもイベントを動かさないようにするのに使う **/
	public void lockTouchEvent(boolean lock) {
		// On unlock a synthetic ACTION_CANCEL is fed through onTouchEvent after the flag clears,
		// so the detectors drop any gesture seen only in part.
		if (mLockingTouchEvent && !lock) {
			mLockingTouchEvent = lock;
			onTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_CANCEL,
					0.0f, 0.0f, 0));
		}
		mLockingTouchEvent = lock;
	}

	private static float getTemperedScaleFactor(
			ScaleGestureDetector detector) {
		// Keeps a third of the span change: the new span becomes prev + (curr - prev) / 3; e.g.
		// prev 300 and curr 240 give 280, a factor of about 0.93 instead of 0.8.
		float prev = detector.getPreviousSpan();
		float curr = detector.getCurrentSpan()
				- (detector.getCurrentSpan() - prev) * 2.0f / 3.0f;
		return curr / prev;
	}

	/** 影をつけるかどうか */
	public boolean isDisplayShadow() {
		return displayShadow;
	}

	/** 影をつけるかどうかを設定する */
	public void setDisplayShadow(boolean displayShadow) {
		this.displayShadow = displayShadow;
	}

	/** this.getwidth()-padding(left+right) */
	public float getContentWidth() {
		// View width without padding on both sides; negative when the padding exceeds half the
		// width.
		return getWidth() - getWidthPadding() * 2;
	}

	public float getContentHeight() {
		return getHeight() - getHeightPadding() * 2;
	}

	/** margin込みの幅 **/
	public float getBitmapAreaWidth() {
		// Two bitmaps add their widths because they sit side by side.
		float w = mPrimaryBitmap.getWidth();
		if (mSecondaryBitmap != null) {
			w += mSecondaryBitmap.getWidth();
		}
		return getContentLeftMargin() + w + getContentRightMargin();
	}

	/** 同上 */
	public float getBitmapAreaHeight() {
		// Side-by-side bitmaps share height, so the taller one counts.
		float h = mPrimaryBitmap.getHeight();
		if (mSecondaryBitmap != null) {
			h = Math.max(h, mSecondaryBitmap.getHeight());
		}
		return getContentTopMargin() + h + getContentBottomMargin();
	}

	/** 横方向のパディング**/
	public float getWidthPadding() {
		return mWidthPadding;
	}

	/** 横方向のパディングをセットする **/
	public void setWidthPadding(float padding) {
		this.mWidthPadding = padding;
		// Shadow size depends on padding, so it is rebuilt; position is not reset here.
		createShadows();
	}

	/** shadowの境界の減衰具合をしていする(0-1) */
	public float getShadowDecreasePercentage() {
		return mShadowDecreasePercentage;
	}

	public void setShadowDecreasePercentage(float mShadowDecreasePercentage) {
		this.mShadowDecreasePercentage = mShadowDecreasePercentage;
	}

	// horizontal方向のスクロールができるかを返す、xが変わってるときなど都度すごくひんぱんにコールされるので処理は最適化すべき
	@Override
	public boolean canScrollHorizontally(int dx) {
		boolean res = false;
		if (mPrimaryBitmap == null) {
			res = false;
		} else {
			// Also schedules a redraw on every query.
			invalidate();

			// Any zoom allows scrolling; at or below the minimum, only a position still inside
			// bounds does.
			if (getScale() > getMinimumScale()) {
				LogUtil.v("ZoomView", "canScrollHorizontally true scale=" + getScale() + ", minScale=" + getMinimumScale());
				res = true;
			} else {
				float a = position.x + dx;
				// Below the low bound the padding is added back before the check.
				if (a < getMinX()) {
					a += getWidthPadding() / getScale();
				}
				res = isXPositionIsValid(a);
				LogUtil.v("ZoomView", "canScrollHorizontally dx=" + dx
						+ ", a=" + a + ", res=" + res);
			}
		}
		return res;
	}

	// 縦スクロールが可能か否か
	@Override
	public boolean canScrollVertically(int dy) {
		boolean res = false;
		if (mPrimaryBitmap == null) {
			res = false;
		} else {
			invalidate();
			if (getScale() > getMinimumScale()) {
				LogUtil.v("ZoomView", "canScrollVertically true scale=" + getScale() + ", minScale=" + getMinimumScale());
				res = true;
			} else {
				// Same rule as the horizontal check, using the height padding and the y bounds.
				float a = position.y + dy;
				if (a < getMinY()) {
					a += getHeightPadding() / getScale();
				}
				res = isYPositionIsValid(a);
				LogUtil.v("ZoomView", "canScrollVertically dy=" + dy + ", a=" + a + ", res=" + res);
			}
		}
		return res;
	}

	/** 縦方向のパディング**/
	public float getHeightPadding() {
		return mHeightPadding;
	}

	/** 縦方向のパディングをセットする **/
	public void setHeightPadding(float heightPadding) {
		this.mHeightPadding = heightPadding;
		createShadows();
	}

	/** 元画像の拡大率をscaleとしたときの最大拡大率 */
	public float getMaximumScale() {
		return mMaximumScale;
	}

	/** 元画像の拡大率をscaleとしたときの最大拡大率をセットする */
	public void setMaximumScale(float aScale) {
		mMaximumScale = aScale;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		LogUtil.v("ZoomView", "onLayoutReset:" + getHeight());
		super.onLayout(changed, l, t, r, b);
		// Every layout pass returns to the minimum scale and the default position, so zoom is lost
		// on relayout.
		resetPositionAndScale();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		invalidate();
	}

	/** 横方向の位置揃え */
	public HorizontalAlign getHorizontalAlign() {
		return mHorizontalAlign;
	}

	/** 横方向の位置合わせを変更する。 **/
	public void setHorizontalAlign(HorizontalAlign align) {
		this.mHorizontalAlign = align;
	}

	/** 縦方向の位置揃え */
	public VerticalAlign getVerticalAlign() {
		return mVerticalAlign;
	}

	/** 縦方向の位置合わせを変更する。 **/
	public void setVerticalAlign(VerticalAlign align) {
		this.mVerticalAlign = align;
	}

	private void createShadows() {
		if (mPrimaryBitmap != null) {
			// Shadow thickness in bitmap units that shows as the average padding on screen at the
			// minimum scale; e.g. paddings 20 and 10 at minimum scale 0.5 give 30.
			final int size = (int) ((mWidthPadding + mHeightPadding) / 2 / getMinimumScale());
			int w = mPrimaryBitmap.getWidth();
			int h = mPrimaryBitmap.getHeight();
			if (mSecondaryBitmap != null) {
				w += mSecondaryBitmap.getWidth();
				h = Math.max(h, mSecondaryBitmap.getHeight());
				LogUtil.v("ZoomView",
						"createShadows with secondary bitmap. w=" + w);
			}
			// Four edge strips with linear gradients running outward from the image edge, and four
			// corner squares with radial gradients centred on the image corners.
			if (size > 0 && w > 0 && h > 0) {
				mShadows = new ShadowRectAndShader[] {
						new ShadowRectAndShader(new RectF(w, 0, w + size, h),
								w, 0, w + size, 0),
						new ShadowRectAndShader(new RectF(0, h, w, h + size),
								0, h, 0, h + size),
						new ShadowRectAndShader(
								new RectF(-size, 0, 0, h), 0, 0, -size, 0),
						new ShadowRectAndShader(
								new RectF(0, -size, w, 0), 0, 0, 0, -size),

						// 角用のシャドウ
						new ShadowRectAndShader(new RectF(w, h, w + size, h
								+ size), w, h, size),
						new ShadowRectAndShader(new RectF(-size, -size, 0, 0),
								0, 0, size),
						new ShadowRectAndShader(
								new RectF(-size, h, 0, h + size), 0, h, size),
						new ShadowRectAndShader(
								new RectF(w, -size, w + size, 0), w, 0, size) };
			}
		}
	}

	/** 元画像の拡大率 */
	public float getDefaultScale() {
		return mDefaultScale;
	}

	/** 元画像に対し何倍の大きさで原寸大とするかを倍率しする **/
	public void setDefaultScale(float mDefaultScale) {
		this.mDefaultScale = mDefaultScale;
	}

	/** 左マージン **/
	public float getLeftMargin() {
		// With the flag set, the margins vanish while not zoomed, which also changes the bounds
		// and the default position.
		return mMarginEnabledOnlyWhenTheScaleIsZoomed
				&& getScale() <= getMinimumScale() ? 0.0f : mLeftMargin;
	}

	/** 左マージンをセット **/
	public void setLeftMargin(float mLeftMargin) {
		this.mLeftMargin = mLeftMargin;
	}

	/** 右マージン **/
	public float getRightMargin() {
		return mMarginEnabledOnlyWhenTheScaleIsZoomed
				&& getScale() <= getMinimumScale() ? 0.0f : mRightMargin;
	}

	/** 右マージンをセット **/
	public void setRightMargin(float mRightMargin) {
		this.mRightMargin = mRightMargin;
	}

	/** 上マージン **/
	public float getTopMargin() {
		return mMarginEnabledOnlyWhenTheScaleIsZoomed
				&& getScale() <= getMinimumScale() ? 0.0f : mTopMargin;
	}

	/** 上マージンをセット **/
	public void setTopMargin(float mTopMargin) {
		this.mTopMargin = mTopMargin;
	}

	/** 下マージン **/
	public float getBottomMargin() {
		return mMarginEnabledOnlyWhenTheScaleIsZoomed
				&& getScale() <= getMinimumScale() ? 0.0f : mBottomMargin;
	}

	/** 下マージンをセット **/
	public void setBottomMargin(float mBottomMargin) {
		this.mBottomMargin = mBottomMargin;
	}

	/** スクローラを取得 **/
	public Scroller getScroller() {
		return mScroller;
	}

	// ---リーダー用のトリミング用の
	public float getContentLeftMargin() {
		return mContentLeftMargin;
	}

	public void setContentLeftMargin(float contentLeftMargin) {
		this.mContentLeftMargin = contentLeftMargin;
		// Shadows and layout both rest on the content area, so both are refreshed.
		createShadows();
		resetPositionAndScale();
	}

	public float getContentRightMargin() {
		return mContentRightMargin;
	}

	public void setContentRightMargin(float contentRightMargin) {
		this.mContentRightMargin = contentRightMargin;
		createShadows();
		resetPositionAndScale();
	}

	public float getContentTopMargin() {
		return mContentTopMargin;
	}

	public void setContentTopMargin(float contentTopMargin) {
		this.mContentTopMargin = contentTopMargin;
		createShadows();
		resetPositionAndScale();
	}

	public float getContentBottomMargin() {
		return mContentBottomMargin;
	}

	public void setContentBottomMargin(float contentBottomMargin) {
		this.mContentBottomMargin = contentBottomMargin;
		createShadows();
		resetPositionAndScale();
	}

	/**
	 * positionから画面での中心点を取得
	 * 
	 * @return
	 */
	public PointF getCenterPosition() {
		// Subtracts half the visible content span in bitmap units at the current scale;
		// validatePosition uses the same formula.
		return new PointF(position.x
				- getContentWidth() / getScale() / 2,
				position.y
						- getContentHeight() / getScale() / 2);
	}

	public boolean isMarginEnabledOnlyWhenTheScaleIsZoomed() {
		return mMarginEnabledOnlyWhenTheScaleIsZoomed;
	}

	public void setMarginEnabledOnlyWhenTheScaleIsZoomed(
			boolean marginEnabledOnlyWhenTheScaleIsZoomed) {
		this.mMarginEnabledOnlyWhenTheScaleIsZoomed = marginEnabledOnlyWhenTheScaleIsZoomed;
	}

	public boolean isZoomed() {
		// True only strictly above the minimum scale, so an undamped pinch held at the minimum is
		// not zoomed.
		return getScale() > getMinimumScale();
	}

	public void clearBitmaps() throws Throwable {
		LogUtil.d("View", "ZoomView finarize");
		// Each bitmap is recycled unless already recycled, then dropped, so draw and the size
		// getters see no image.
		if (mPrimaryBitmap != null) {
			if (!mPrimaryBitmap.isRecycled()) {
				mPrimaryBitmap.recycle();
			}
			mPrimaryBitmap = null;
		}
		if (mSecondaryBitmap != null) {
			if (!mSecondaryBitmap.isRecycled()) {
				mSecondaryBitmap.recycle();
			}

			mSecondaryBitmap = null;
		}
	}

	protected final class ShadowRectAndShader {
		/**
		 * Runs from dark grey to white; with null positions the stops are spread evenly.
		 */
		private final int[] colors = new int[] { 0xFF333333, 0xFF999999,
				0xFFCCCCCC, 0xFFFFFFFF };
		private final float[] positions = null; // 均等...
		final RectF rect;

		final Shader shader;

		public ShadowRectAndShader(RectF r, int x, int y, int radius) {
			rect = r;
			// Offsets the rect by the content left and top margins so shadows hug the bitmap where
			// draw places it.
			rect.offset(mContentLeftMargin, mContentTopMargin);

			// 指定した座標の放射状に色が変化するSHader
			int centerX = (int) (x + mContentLeftMargin);
			int centerY = (int) (y + mContentTopMargin);
			// CLAMP keeps the end colours beyond the radius, so the corner fades to white inside
			// its square.
			shader = new RadialGradient(centerX, centerY, radius, colors,
					positions, Shader.TileMode.CLAMP);

		}

		public ShadowRectAndShader(RectF r, int x0, int y0, int x1, int y1) {
			rect = r;
			rect.offset(mContentLeftMargin, mContentTopMargin);

			// 指定した座標の直線状に色が変化するSHader
			int startX = (int) (x0 + mContentLeftMargin);
			int endX = (int) (x1 + mContentLeftMargin);
			int startY = (int) (y0 + mContentTopMargin);
			int endY = (int) (y1 + mContentTopMargin);
			// The gradient runs along the given line, e.g. from x = w to w + size for the right
			// edge, dark at the image edge.
			shader = new LinearGradient(startX, startY, endX, endY, colors,
					positions, Shader.TileMode.CLAMP);
		}
	}
}
