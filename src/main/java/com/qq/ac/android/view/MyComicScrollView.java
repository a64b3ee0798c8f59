/*
 * Shows comic pages as one vertical strip inside a ScrollView whose child LinearLayout holds a top
 * loading placeholder, the page views of each loaded chapter, and a bottom placeholder or a
 * recommendation view. Scrolling and zooming come from a Matrix applied to the canvas in onDraw.
 * Touch drags and pinches edit currentMatrix directly, while double taps, tap paging and pinch
 * releases set targetMatrix and animate toward it over 200 ms. FlingRunnable posts itself to
 * translate the matrix step by step during a fling. Each idle draw derives lastScrollY from the
 * matrix, tracks the current page against the top and bottom bounds of that page, and reports page
 * changes. Chapters below are appended at once; chapters above are staged and inserted only when
 * no gesture is active, and chapters far from the current one are dropped once more than three are
 * loaded.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.android.volley.toolbox.ImageLoader;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.DanmuInfo;
import com.qq.ac.android.bean.Picture;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.GuessResponse;
import com.qq.ac.android.manager.ComicReadingDownloadManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.ui.BaseReadingActivity;
import com.qq.ac.android.ui.ReadingActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyComicScrollView extends ScrollView implements View.OnTouchListener {

	/**
	 * Height in pixels of each loading placeholder; it is also the distance from either end that
	 * triggers onHeader or onFooter, and the offset of the first page in startRead.
	 */
	private final int LOADING_HEIGHT = 200;
	private final int VelocityNormal = 1500;
	private final int NONE = 0;// 初始状态
	private final int DRAG = 1;// 拖动
	private final int ZOOM = 2;// 缩放
	/**
	 * Length in milliseconds of the linear interpolation that onDraw runs from currentMatrix to
	 * targetMatrix.
	 */
	private final int ANIM_DURATION = 200;
	/**
	 * Zoom level a double tap at scale 1 goes to, and the level a pinch above it springs back to
	 * on release.
	 */
	private final float DOUBLE_CLICK_SCALE = 2f;
	/**
	 * Past these limits a pinch may only move back toward the allowed range, as checked in the
	 * ACTION_MOVE zoom branch.
	 */
	private final float MAX_SCALE = 3.5f;
	private final float MIN_SCALE = 0.5f;
	/**
	 * checkScrollChanged resets the page at current index plus this plus one (3) and the page at
	 * current index minus this (2) back to loading.
	 */
	private final int SHOW_NEXT_COUNT = 2;

	/**
	 * Filled in initView from the device screen size: viewHeight takes the screen width and
	 * viewWidth the screen height; all bounds and tap zones use these two fields.
	 */
	private int viewWidth = 0;
	private int viewHeight;
	private LinearLayout mLin_Comic;
	/**
	 * currentMatrix is the live canvas transform, targetMatrix the end of an animation, and
	 * transitionMatrix the interpolated frame drawn between them.
	 */
	private Matrix currentMatrix;
	private Matrix targetMatrix;
	private Matrix transitionMatrix;
	/**
	 * Scroll offset of the strip in unscaled layout units, equal to minus the matrix y translation
	 * divided by the scale; for example, a translation of -1200 at scale 2 gives 600.
	 */
	private float lastScrollY = 0;
	/**
	 * -1 means unset; it records lastScrollY the first time a pinch drops below scale 1, so the
	 * release animation can return to that offset.
	 */
	private float zoomScrollY = -1;
	private onSingleClickListenter singleClickListenter;
	/**
	 * Page views in layout order; after setNumForImageViewsList each tag equals its index, and
	 * currentImageViewNum indexes this list.
	 */
	private List<MyComicImageView> imageViewsList = new ArrayList<MyComicImageView>();
	private int currentImageViewNum = 0;
	private Picture currentImageInfo;
	private int onTouchDownImageViewNum = 0;
	private int onTouchUpImageViewNum = 0;
	/**
	 * Unscaled y range of the current page inside the layout, including the top placeholder
	 * height; checkScrollChanged compares the probe point against it.
	 */
	private int currentComicTop = 0;
	private int currentComicBottom = 0;
	private MyReadinglastPageView readinglastPageView;
	/**
	 * Maps a chapter id to a copy of its pictures. A present key stops the same chapter being
	 * added twice, and the map size decides when checkRemove runs.
	 */
	private Map<String, List<Picture>> chapterList = new HashMap<String, List<Picture>>();
	/**
	 * Total height of the views staged in preImageViewsList; addTop shifts the scroll position by
	 * this amount, then resets it to 0.
	 */
	private int preComicsHeight = 0;
	private PointF startPoint;
	private PointF middlePoint;

	private int mMinimumVelocity;
	private int mMaximumVelocity;
	private OnComicPagerChangeListener listener;
	private Context mContext;
	/**
	 * Views of a chapter above, built by addListForTop and held until addTop can insert them while
	 * no gesture is active.
	 */
	private List<MyComicImageView> preImageViewsList = new ArrayList<MyComicImageView>();
	private VelocityTracker mVelocityTracker = null;
	private FlingRunnable mFlingRunnable;
	/**
	 * Scratch buffers for the nine matrix values: temp mostly holds current values, temp2 target
	 * values, and temp3 interpolated values; the idle branch of onDraw reads scale and translation
	 * from temp as last filled.
	 */
	private float[] temp = new float[9];
	private float[] temp2 = new float[9];
	private float[] temp3 = new float[9];
	private float oldDistance;
	/**
	 * NONE when idle or after taps, DRAG from ACTION_DOWN, and ZOOM once a second pointer lands
	 * more than 10 px from the first; the ZOOM release branch leaves it at ZOOM until the next
	 * ACTION_DOWN.
	 */
	private int mode = NONE;
	private float lastZoomScale;
	/**
	 * Greater than 0 while a matrix animation runs, -1 otherwise; while it is positive, onTouch
	 * ignores gestures.
	 */
	private long animationStartTime = -1;

	/**
	 * Passed unchanged to every MyComicImageView this view creates.
	 */
	public String isRiman;

	public float currentScale = 1f;
	/**
	 * Set when a touch stops a running fling, so that the tap confirmed afterwards only clears the
	 * flag instead of paging or opening the menu.
	 */
	private boolean isTouchToEndScroll = false;
	/**
	 * Half the screen width, added to lastScrollY to get the probe point that decides which page
	 * is current.
	 */
	private int screenOffset = DeviceManager.getInstance().getScreenWidth() / 2;

	/**
	 * Registers itself as its own touch listener, so onTouch sees every event; setup that needs
	 * the comic_lin child is left to initView, which startRead calls.
	 */
	public MyComicScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setOnTouchListener(this);
	}

	/**
	 * Runs its body once, guarded by mLin_Comic being null; it creates the matrices, points and
	 * fling runner that the touch and draw code use, so startRead must come first.
	 */
	private void initView() {
		if (mLin_Comic == null) {
			viewHeight = DeviceManager.getInstance().getScreenWidth();
			viewWidth = DeviceManager.getInstance().getScreenHeight();
			mLin_Comic = (LinearLayout) findViewById(R.id.comic_lin);
			gestureDetector.setOnDoubleTapListener(onDoubleTapListener);
			currentMatrix = new Matrix();
			currentMatrix.setTranslate(0, 0);
			targetMatrix = new Matrix();
			transitionMatrix = new Matrix();
			savedMatrix = new Matrix();
			startPoint = new PointF();
			middlePoint = new PointF();
			oldDistance = 1f;
			mFlingRunnable = new FlingRunnable();
			// The system fling velocity limits: the minimum decides whether a release starts a
			// fling, and the maximum caps the tracker.
			ViewConfiguration configuration = ViewConfiguration.get(getContext());
			mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
			mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
			setBackgroundResource(R.color.reading_roll_space);
			mLin_Comic.setBackgroundResource(R.color.reading_roll_space);
		}
	}

	/**
	 * Applies the scroll and zoom transform on every draw, either as an animation frame or as the
	 * idle state that drives page tracking.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (animationStartTime > 0) {
			long now = System.currentTimeMillis();
			if (now - animationStartTime < ANIM_DURATION) {
				currentMatrix.getValues(temp);
				targetMatrix.getValues(temp2);
				// Linear progress through the animation; at 50 ms into 200 the rate is 0.25, so a
				// scale going from 1 to 2 is drawn at 1.25.
				float rate = (now - animationStartTime) / (float) ANIM_DURATION;
				if (rate < 0) {
					rate = 0;
				} else if (rate > 1) {
					rate = 1;
				}
				for (int index = 0; index < 9; index++) {
					temp3[index] = temp[index] + (temp2[index] - temp[index]) * rate;
				}
				transitionMatrix.setValues(temp3);
				canvas.setMatrix(transitionMatrix);
				// Keeps requesting frames until the duration has passed.
				invalidate();
			} else {
				// Ends the animation: the target becomes current, the scale is read back from it,
				// and chapter trimming and page display run because the visible pages may have
				// changed.
				animationStartTime = -1;
				canvas.setMatrix(targetMatrix);
				currentMatrix.set(targetMatrix);
				currentMatrix.getValues(temp);
				currentScale = temp[Matrix.MSCALE_Y];
				checkRemove();
				showComic();
				invalidate();
			}
		} else {
			canvas.setMatrix(currentMatrix);
			// The scroll offset comes from the shared temp array, not a fresh read of
			// currentMatrix; for example, a y translation of -900 at scale 1.5 gives lastScrollY
			// 600.
			currentScale = temp[Matrix.MSCALE_Y];
			lastScrollY = -temp[Matrix.MTRANS_Y] / currentScale;
			checkScrollChanged();
			// Mirrors lastScrollY into the ScrollView's own scroll position.
			smoothScrollTo(0, (int) lastScrollY);
		}
	}

	/**
	 * Fed every touch only so that the double-tap listener set in initView receives taps; each of
	 * these callbacks returns false.
	 */
	GestureDetector gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}
	});

	GestureDetector.OnDoubleTapListener onDoubleTapListener = new GestureDetector.OnDoubleTapListener() {

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {

			if (isTouchToEndScroll) {
				isTouchToEndScroll = false;
			} else {
				float x = e.getX();
				float y = e.getY();
				// Tap zones: the middle third horizontally below the top third opens the menu, the
				// top third pages up, and the rest pages down; with viewWidth 1920 and viewHeight
				// 1080, menu taps need x between 640 and 1280 and y above 360.
				if (x > (viewWidth / 3) && x < (viewWidth * 2 / 3) && y > (viewHeight / 3)) {
					if (null != singleClickListenter) {
						singleClickListenter.onMenu();
					}
				} else if (y < (viewHeight / 3)) {
					if (null != singleClickListenter) {
						scrollToUp();
						singleClickListenter.onUp();
					}
				} else {
					if (null != singleClickListenter) {
						scrollToDown();
						singleClickListenter.onDown();
					}
				}
			}
			return false;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// The hosting context must be a BaseReadingActivity, since it is cast here without a
			// check.
			if (((BaseReadingActivity) mContext).isMenuShow()) {
				((BaseReadingActivity) mContext).hideMenu();
			}
			if (animationStartTime <= 0 && mode == NONE) {
				animationStartTime = System.currentTimeMillis();
				// Zooming to 2 about a pivot y of 2*lastScrollY + tapY keeps the tapped content
				// under the finger; with lastScrollY 500 and tap y 300, content point 800 stays at
				// screen y 300 and the new offset is 650.
				if (currentScale == 1) {
					targetMatrix.setScale(DOUBLE_CLICK_SCALE, DOUBLE_CLICK_SCALE, e.getX(), lastScrollY * 2 + e.getY());
				} else {
					// Returning to scale 1 keeps the tapped point in place as well: at scale 2
					// with y translation -1300 and tap y 300, the new translation is (-1300+300)/2
					// = -500.
					currentMatrix.getValues(temp);
					float t_y_add = (temp[Matrix.MTRANS_Y] + e.getY()) / temp[Matrix.MSCALE_Y];
					targetMatrix.reset();
					targetMatrix.getValues(temp2);
					temp2[Matrix.MTRANS_Y] = t_y_add;
					targetMatrix.setValues(temp2);
				}
				// Clamps only the vertical translation, so the animation cannot end above the top
				// or below the end of the strip.
				checkZoomMatrix(targetMatrix, temp2);
				invalidate();
			}
			return false;
		}
	};

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Gestures are dropped while an animation runs; true is still returned, so the ScrollView
		// never handles the touch itself.
		if (animationStartTime > 0) {
			mode = NONE;
		} else {
			gestureDetector.onTouchEvent(event);
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				mVelocityTracker.addMovement(event);
				mode = DRAG;
				onTouchDownImageViewNum = currentImageViewNum;
				// Moves are computed from this snapshot plus the total finger travel since down,
				// not as sums of small steps.
				savedMatrix.set(currentMatrix);
				startPoint.set(event.getX(), event.getY());
				// A touch during a fling stops it at the current position.
				if (mFlingRunnable != null && mFlingRunnable.isRunning) {
					mFlingRunnable.endFling();
					isTouchToEndScroll = true;
				}
				holdDanmu();
				break;
			case MotionEvent.ACTION_UP:
				onTouchUpImageViewNum = currentImageViewNum;
				// On pinch release, a scale below 1 animates back to scale 1 at the saved offset,
				// and a scale above 2 animates down to 2; scales from 1 to 2 stay as they are.
				if (mode == ZOOM) {
					if (currentScale < 1f) {
						animationStartTime = System.currentTimeMillis();
						targetMatrix.reset();
						targetMatrix.getValues(temp2);
						// For example, a zoomScrollY of 600 becomes a y translation of -600 at
						// scale 1.
						temp2[Matrix.MTRANS_Y] = -zoomScrollY;
						targetMatrix.setValues(temp2);
						checkZoomMatrix(targetMatrix, temp2);
						zoomScrollY = -1;
						invalidate();
					} else if (currentScale > DOUBLE_CLICK_SCALE) {
						animationStartTime = System.currentTimeMillis();
						targetMatrix.set(currentMatrix);
						// Multiplies the scale by 2 divided by the current scale about the last
						// pinch midpoint; from 3 this is a factor of about 0.667, giving 2.
						targetMatrix.postScale(DOUBLE_CLICK_SCALE / currentScale, DOUBLE_CLICK_SCALE / currentScale, middlePoint.x, middlePoint.y);
						zoomScrollY = -1;
						invalidate();
					}
				} else {
					mode = NONE;
					VelocityTracker velocityTracker = mVelocityTracker;
					// Velocity in pixels per second, capped at the system maximum.
					velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
					int initialVelocityX = (int) velocityTracker.getXVelocity();
					int initialVelocityY = (int) velocityTracker.getYVelocity();
					// The velocity is negated so that FlingRunnable moves the content the same way
					// the finger moved.
					if (Math.abs(initialVelocityY) > mMinimumVelocity) {
						if (mFlingRunnable == null) {
							mFlingRunnable = new FlingRunnable();
						}
						mFlingRunnable.start(-initialVelocityX, -initialVelocityY);
					} else {
						// A slow release: edge loading, chapter trimming, page display and
						// preloading run at once instead of after a fling.
						checkHeaderOrFooter();
						checkRemove();
						showComic();
						preLoadingPic();
					}
				}
				// The tracker is recycled on every release, and a new one is obtained on the next
				// event.
				if (mVelocityTracker != null) {
					mVelocityTracker.clear();
					mVelocityTracker.recycle();
					mVelocityTracker = null;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (((BaseReadingActivity) mContext).isMenuShow()) {
					((BaseReadingActivity) mContext).hideMenu();
				}
				mVelocityTracker.addMovement(event);
				if (mode == DRAG) {
					currentMatrix.set(savedMatrix);
					// The matrix is rebuilt from the saved state plus the whole finger offset,
					// then clamped to the strip bounds.
					currentMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
					checkMoveMatrix(currentMatrix, temp);
					invalidate();
				}
				if (mode == ZOOM) {
					float newDistance = getDistance(event);
					// Spreads of 10 px or less are ignored, which also covers the 0 that
					// getDistance returns on failure.
					if (newDistance > 10f) {
						float scale = newDistance / oldDistance;
						// Below MIN_SCALE, the pinch continues only if this factor grows past the
						// last one; above MAX_SCALE, only if it shrinks below it.
						if ((currentScale > MIN_SCALE || scale > lastZoomScale) && (currentScale < MAX_SCALE || scale < lastZoomScale)) {
							currentMatrix.set(savedMatrix);
							currentMatrix.postScale(scale, scale, middlePoint.x, middlePoint.y);
							checkZoomMatrix(currentMatrix, temp);
							// Records the scroll offset once, the first time the zoom goes below
							// 1, for the release animation.
							if (zoomScrollY < 0 && temp[Matrix.MSCALE_Y] < 1) {
								zoomScrollY = lastScrollY;
							}
							lastZoomScale = scale;
							invalidate();
						}
					}
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_2_DOWN:
				mVelocityTracker.addMovement(event);
				// Zoom mode starts only if the two pointers are more than 10 px apart; the
				// midpoint becomes the pivot for the whole pinch.
				oldDistance = getDistance(event);
				if (oldDistance > 10f) {
					savedMatrix.set(currentMatrix);
					middlePoint = midPoint(event);
					mode = ZOOM;
				}
				break;
			default:
				break;
			}
		}
		return true;
	}

	/**
	 * Displays the window around the current page: the current and next pages with showComic(true)
	 * and danmu allowed, the page after them with false, and the previous page with false and
	 * danmu allowed.
	 */
	public void showComic() {
		if (currentImageViewNum >= 0 && currentImageViewNum < imageViewsList.size()) {
			imageViewsList.get(currentImageViewNum).isCanShowDanmu = true;
			imageViewsList.get(currentImageViewNum).showComic(true);
		}
		if (currentImageViewNum + 1 < imageViewsList.size()) {
			imageViewsList.get(currentImageViewNum + 1).isCanShowDanmu = true;
			imageViewsList.get(currentImageViewNum + 1).showComic(true);
		}
		if (currentImageViewNum + 2 < imageViewsList.size()) {
			imageViewsList.get(currentImageViewNum + 2).showComic(false);
		}

		if (currentImageViewNum - 1 >= 0 && currentImageViewNum - 1 < imageViewsList.size()) {
			imageViewsList.get(currentImageViewNum - 1).isCanShowDanmu = true;
			imageViewsList.get(currentImageViewNum - 1).showComic(false);
		}
	}
	
	/**
	 * Holds danmu on the same four-page window that showComic uses; it is called on every touch
	 * down.
	 */
	public void holdDanmu(){
		if (currentImageViewNum >= 0 && currentImageViewNum < imageViewsList.size()) {
			imageViewsList.get(currentImageViewNum).holdDanmu();
		}
		if (currentImageViewNum + 1 < imageViewsList.size()) {
			imageViewsList.get(currentImageViewNum + 1).holdDanmu();
		}
		if (currentImageViewNum + 2 < imageViewsList.size()) {
			imageViewsList.get(currentImageViewNum + 2).holdDanmu();
		}
		if (currentImageViewNum - 1 >= 0 && currentImageViewNum - 1 < imageViewsList.size()) {
			imageViewsList.get(currentImageViewNum - 1).holdDanmu();
		}
	}
	
	/**
	 * Requests the images for pages three to five ahead through the reading image loader when they
	 * are not cached or downloaded; the listener does nothing, and the loop stops at the end of
	 * the list.
	 */
	private void preLoadingPic() {
		for (int i = 3; i < 6; i++) {
			if (currentImageViewNum + i < 0 || currentImageViewNum + i >= imageViewsList.size()) {
				break;
			}
			if (!ComicReadingDownloadManager.getInstance().isImageCachedOrDowloaded(imageViewsList.get(currentImageViewNum + i).imageInfo)) {
				BaseReadingActivity.getReadingImageLoader().get(imageViewsList.get(currentImageViewNum + i).imageInfo.getImageUrl(), new ImageLoader.ImageListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}

					@Override
					public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
					}
				});
			}
		}
	}

	/**
	 * Clamps the translation to the scaled strip: x from -viewWidth*(scale-1) up to 0, and y from
	 * viewHeight minus the scaled layout height up to 0; at scale 2 with viewWidth 1920, x stays
	 * within -1920 to 0.
	 */
	private void checkMoveMatrix(Matrix matrix, float[] temp) {
		matrix.getValues(temp);
		if (temp[Matrix.MTRANS_X] > 0) {
			temp[Matrix.MTRANS_X] = 0;
		}
		if (temp[Matrix.MTRANS_X] < -viewWidth * (temp[Matrix.MSCALE_X] - 1)) {
			temp[Matrix.MTRANS_X] = -viewWidth * (temp[Matrix.MSCALE_X] - 1);
		}
		if (temp[Matrix.MTRANS_Y] > 0) {
			temp[Matrix.MTRANS_Y] = 0;
		}
		if (temp[Matrix.MTRANS_Y] < -mLin_Comic.getHeight() * temp[Matrix.MSCALE_Y] + viewHeight) {
			temp[Matrix.MTRANS_Y] = -mLin_Comic.getHeight() * temp[Matrix.MSCALE_Y] + viewHeight;
		}
		matrix.setValues(temp);
	}

	/**
	 * Like checkMoveMatrix but clamps only y, so a pinch may shift the strip sideways.
	 */
	private void checkZoomMatrix(Matrix matrix, float[] temp) {
		matrix.getValues(temp);
		if (temp[Matrix.MTRANS_Y] > 0) {
			temp[Matrix.MTRANS_Y] = 0;
		}
		if (temp[Matrix.MTRANS_Y] < -mLin_Comic.getHeight() * temp[Matrix.MSCALE_Y] + viewHeight) {
			temp[Matrix.MTRANS_Y] = -mLin_Comic.getHeight() * temp[Matrix.MSCALE_Y] + viewHeight;
		}
		matrix.setValues(temp);
	}

	/**
	 * 两点的距离
	 */
	private float getDistance(MotionEvent event) {
		float distance = 0.0f;
		try {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			distance = FloatMath.sqrt(x * x + y * y);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return distance;
	}

	/**
	 * 两点的中点
	 */
	private PointF midPoint(MotionEvent event) {
		PointF point = new PointF();
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
		return point;
	}

	/**
	 * The probe point is lastScrollY plus half the screen width; inside the current page's range
	 * it resets far pages to loading, past either bound it moves the current page by one. Because
	 * each call moves at most one page, a long jump is tracked over several draws.
	 */
	private void checkScrollChanged() {
		if ((lastScrollY + screenOffset) < currentComicBottom && (lastScrollY + screenOffset) > currentComicTop) {
			showNum(currentImageViewNum + SHOW_NEXT_COUNT + 1);// 刷新当前的下一个的下一个
			showNum(currentImageViewNum - SHOW_NEXT_COUNT);
		} else if ((lastScrollY + screenOffset) > currentComicBottom
				&& currentImageViewNum + 1 >= 0 && currentImageViewNum + 1 < imageViewsList.size()) {
			currentImageViewNum++;
			currentImageInfo = imageViewsList.get(currentImageViewNum).imageInfo;
			// Moving down: the old bottom becomes the new top; with top 200, bottom 1280 and the
			// next page 2880 high, the range becomes 1280 to 4160.
			currentComicTop = currentComicBottom;
			currentComicBottom += getHeightFromWidth(currentImageInfo);
			if (listener != null) {
				// Reports the chapter's picture list and the new page; pageChangeCountSave runs
				// only if that page already has its bitmap.
				listener.onPagerChange(chapterList.get(currentImageInfo.getDetailId().getChapterId()), currentImageInfo);
				if (imageViewsList.get(currentImageViewNum).isSetBitmap) {
					((BaseReadingActivity) mContext).pageChangeCountSave();
				}
			}
		} else if ((lastScrollY + screenOffset) < currentComicTop
				&& currentImageViewNum - 1 >= 0 && currentImageViewNum - 1 < imageViewsList.size()) {
			// Moving up shifts the range up by the height of the page currently held in
			// currentImageInfo, then steps the index back.
			currentComicBottom = currentComicTop;
			currentComicTop -= getHeightFromWidth(currentImageInfo);
			currentImageViewNum--;
			currentImageInfo = imageViewsList.get(currentImageViewNum).imageInfo;
			if (listener != null) {
				listener.onPagerChange(chapterList.get(currentImageInfo.getDetailId().getChapterId()), currentImageInfo);
				if (imageViewsList.get(currentImageViewNum).isSetBitmap) {
					((BaseReadingActivity) mContext).pageChangeCountSave();
				}
			}
		}
	}

	/**
	 * Near the bottom (the view bottom within LOADING_HEIGHT of the layout end) it calls onFooter,
	 * otherwise near the top it calls onHeader; with viewHeight 1080 and a 10000 high layout,
	 * onFooter fires from lastScrollY 8720. Any staged top pages are then inserted.
	 */
	private void checkHeaderOrFooter() {
		if (mLin_Comic != null) {
			if (viewHeight + lastScrollY >= (mLin_Comic.getHeight() - LOADING_HEIGHT)) {// 底部加载
				if (listener != null) {
					listener.onFooter();
				}
			} else if (lastScrollY < LOADING_HEIGHT) {// 顶部加载
				if (listener != null) {
					listener.onHeader();
				}
			}
			if (preImageViewsList != null && preImageViewsList.size() > 0) {
				addTop();
			}
		}
	}

	/**
	 * Rebuilds the strip around one chapter and places page num at the top of the view; num must
	 * be a valid index into mlist.
	 */
	public void startRead(List<Picture> mlist, int num) {
		initView();
		mLin_Comic.removeAllViews();
		imageViewsList.clear();
		chapterList.clear();
		currentImageViewNum = num;
		currentImageInfo = mlist.get(currentImageViewNum);

		addLoadinglayout(-1);
		addListForBottom(mlist);
		// The top of page num equals the heights of the pages before it plus the top placeholder.
		currentComicTop = getScrollYByNum(num) + LOADING_HEIGHT;
		currentComicBottom = currentComicTop + getHeightFromWidth(currentImageInfo);
		currentMatrix.getValues(temp);
		// Scrolls to that page at the current scale values in temp.
		temp[Matrix.MTRANS_Y] = -(currentComicTop);
		currentMatrix.setValues(temp);
		invalidate();

		showComic();
	}

	/**
	 * An argument of 0 inserts the placeholder at the front; any other value appends it.
	 */
	private void addLoadinglayout(int num) {
		MyComicImageView preImageView = new MyComicImageView(getContext(), null, isRiman);
		android.widget.LinearLayout.LayoutParams preParam = new android.widget.LinearLayout.LayoutParams(viewWidth, LOADING_HEIGHT);
		preImageView.setLayoutParams(preParam);
		preImageView.setPadding(0, 5, 0, 5);
		preImageView.showLoadingMore();
		if (num == 0) {
			mLin_Comic.addView(preImageView, num);
		} else {
			mLin_Comic.addView(preImageView);
		}
	}

	/**
	 * Sums the heights of the first num page views, so num must not exceed the list size.
	 */
	public int getScrollYByNum(int num) {
		int height = 0;
		for (int i = 0; i < num; i++) {
			MyComicImageView imageView = imageViewsList.get(i);
			int h = getHeightFromWidth(imageView.imageInfo);
			height += h;
		}
		return height;
	}

	/**
	 * 添加到下边
	 */
	public void addListForBottom(List<Picture> mlist) {
		// Does nothing for a chapter already present. Otherwise the trailing placeholder is
		// removed once the layout has more than two children, the pages are appended, a new
		// placeholder follows them, and tags continue from the current list size.
		if (!chapterList.containsKey(mlist.get(0).getDetailId().getChapterId())) {
			if (mLin_Comic.getChildCount() > 2) {
				mLin_Comic.removeViewAt(mLin_Comic.getChildCount() - 1);
			}
			List<MyComicImageView> imageViews = new ArrayList<MyComicImageView>();
			int viewNum = imageViewsList.size();
			for (Picture imageInfo : mlist) {
				int h = getHeightFromWidth(imageInfo);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(viewWidth, h);
				MyComicImageView imageView = new MyComicImageView(getContext(), imageInfo, isRiman);
				imageView.setLayoutParams(param);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setPadding(0, 5, 0, 5);
				imageView.setTag(viewNum++);
				imageViews.add(imageView);
				mLin_Comic.addView(imageView);

			}
			addLoadinglayout(-1);
			imageViewsList.addAll(imageViews);
			List<Picture> pictures = new ArrayList<Picture>();
			pictures.addAll(mlist);
			chapterList.put(mlist.get(0).getDetailId().getChapterId(), pictures);
			setNextLoading();
		}
	}

	/**
	 * 添加到上边
	 */
	public void addListForTop(List<Picture> mlist) {
		// Stages a chapter above only when none is already staged; the chapter is recorded at
		// once, and checkHeaderOrFooter then inserts it right away if no gesture is active.
		if (!chapterList.containsKey(mlist.get(0).getDetailId().getChapterId()) && preImageViewsList.size() == 0) {
			for (Picture imageInfo : mlist) {
				int h = getHeightFromWidth(imageInfo);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(viewWidth, h);
				MyComicImageView imageView = new MyComicImageView(getContext(), imageInfo, isRiman);
				imageView.setLayoutParams(param);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setPadding(0, 5, 0, 5);
				preImageViewsList.add(imageView);
				preComicsHeight += h;
			}
			List<Picture> pictures = new ArrayList<Picture>();
			pictures.addAll(mlist);
			chapterList.put(mlist.get(0).getDetailId().getChapterId(), pictures);
			setPreLoading();
			checkHeaderOrFooter();
		}
	}

	/**
	 * Inserts the staged pages only when no gesture is active. It replaces the front placeholder,
	 * keeps page order by reversing twice around front inserts, renumbers tags, and moves the page
	 * range, the index and the translation down by the inserted height so the same content stays
	 * on screen.
	 */
	private void addTop() {
		if (mode == NONE) {
			mFlingRunnable.endFling();
			if (mLin_Comic.getChildCount() > 2) {
				mLin_Comic.removeViewAt(0);
			}
			Collections.reverse(preImageViewsList);
			for (MyComicImageView imageView : preImageViewsList) {
				mLin_Comic.addView(imageView, 0);
			}
			addLoadinglayout(0);
			Collections.reverse(preImageViewsList);
			imageViewsList.addAll(0, preImageViewsList);
			setNumForImageViewsList();
			currentComicTop += preComicsHeight;
			currentComicBottom = currentComicTop + getHeightFromWidth(currentImageInfo);
			currentImageViewNum += preImageViewsList.size();
			currentMatrix.getValues(temp);

			// For example, 3000 px inserted with lastScrollY 100 at scale 1 gives a y translation
			// of -3100.
			temp[Matrix.MTRANS_Y] = -(preComicsHeight + lastScrollY) * currentScale;
			currentMatrix.setValues(temp);
			invalidate();
			preComicsHeight = 0;
			preImageViewsList.clear();
			showComic();
		}
	}

	/**
	 * Runs only with more than three chapters loaded and no gesture active; it removes every
	 * chapter for which checkChapter gives a distance above 1 from the current chapter.
	 */
	private void checkRemove() {
		if (chapterList.size() > 3 && mode == NONE) {
			mFlingRunnable.endFling();
			Set<String> keys = chapterList.keySet();
			List<MyComicImageView> imageViews = new ArrayList<MyComicImageView>();
			List<String> removeKeys = new ArrayList<String>();
			int nowImageViewNum = currentImageViewNum;
			int nowRemoveHeight = 0;

			for (String key : keys) {
				if (Math.abs(((BaseReadingActivity) mContext).checkChapter(currentImageInfo.getDetailId().getChapterId(), key)) > 1) {
					for (MyComicImageView imageView : imageViewsList) {
						if (imageView.imageInfo.getDetailId().getChapterId().equals(key)) {
							imageViews.add(imageView);
							mLin_Comic.removeView(imageView);
							// Chapters for which checkChapter returns below -1 count as lying
							// above, so their pages lower the current index and the removed
							// height.
							if (((ReadingActivity) mContext).checkChapter(currentImageInfo.getDetailId().getChapterId(), key) < -1) {
								nowRemoveHeight += getHeightFromWidth(imageView.imageInfo);
								nowImageViewNum--;
							}
						}
					}
					removeKeys.add(key);
				}
			}
			if (imageViews.size() != 0) {
				for (String removeKey : removeKeys) {
					chapterList.remove(removeKey);
				}
				imageViewsList.removeAll(imageViews);
				currentImageViewNum = nowImageViewNum;
				if (nowRemoveHeight != 0) {
					currentComicTop -= nowRemoveHeight;
					currentComicBottom = currentComicTop + getHeightFromWidth(currentImageInfo);
					setNumForImageViewsList();
					currentMatrix.getValues(temp);
					// Keeps the view on the same content; removing 2000 px above at lastScrollY
					// 5000 and scale 1 gives a y translation of -3000.
					temp[Matrix.MTRANS_Y] = -(lastScrollY - nowRemoveHeight) * currentScale;
					currentMatrix.setValues(temp);
				}
			}
			// A recommendation view at the end is swapped back for a loading placeholder.
			if (readinglastPageView != null) {
				mLin_Comic.removeView(readinglastPageView);
				readinglastPageView = null;
				addLoadinglayout(-1);
			}
			invalidate();
		}
	}

	public boolean checkIsHasChapter(String chapterId) {
		return chapterList.containsKey(chapterId);
	}

	/**
	 * Makes each page view's tag equal its list index after inserts or removals.
	 */
	private void setNumForImageViewsList() {
		for (int i = 0; i < imageViewsList.size(); i++) {
			imageViewsList.get(i).setTag(i);
		}
	}

	/**
	 * Adds the danmu only to the current page view.
	 */
	public void addDanmu(DanmuInfo danmuInfo) {
		if (imageViewsList.get(currentImageViewNum) != null) {
			imageViewsList.get(currentImageViewNum).addDanmu(danmuInfo);
		}
	}

	/**
	 * Skipped during a pinch; for a valid index whose view already has a bitmap, it shows that
	 * page's loading state and stops its danmu.
	 */
	private void showNum(int num) {
		if (mode != ZOOM && num >= 0 && num <= (imageViewsList.size() - 1)) {
			MyComicImageView imageView = imageViewsList.get(num);
			if (imageView != null && imageView.isSetBitmap) {
				imageView.showLoading(imageView.imageInfo);
				imageView.stopDanmu();
			}
		}
	}

	/** 根据宽度计算图片真实高度 **/
	private int getHeightFromWidth(Picture imageinfo) {
		int height = 0;
		if (imageinfo != null) {
			height = (int) (viewWidth / ((float)imageinfo.width / (float)imageinfo.height));
		}
		return height;
	}

	/**
	 * Total scaled height of a picture list, using the same rule as each page view.
	 */
	public int chapterAllHeight(List<Picture> mList) {
		int height = 0;
		for (Picture im : mList) {
			height += getHeightFromWidth(im);
		}
		return height;
	}

	/**
	 * Picture of the current page; currentImageViewNum must be a valid index.
	 */
	public Picture getImageInfo() {
		return (imageViewsList.get(currentImageViewNum).imageInfo != null) ? imageViewsList.get(currentImageViewNum).imageInfo : null;
	}

	public Bitmap getBitmap() {
		return imageViewsList.get(currentImageViewNum).getBitmap();
	}

	/**
	 * Labels the top placeholder, which must be the first child.
	 */
	public void setNoPre() {
		((MyComicImageView) mLin_Comic.getChildAt(0)).setText(mContext.getString(R.string.already_first));
	}

	/**
	 * When the last child is still a placeholder, it labels it as the end and shows
	 * recommendations, either from the given data or from a new request; comicBook must be set
	 * first, since setGuessView needs it.
	 */
	public void setNoNext(GuessResponse data, Comic comic) {
		View last_View = mLin_Comic.getChildAt(mLin_Comic.getChildCount() - 1);
		if (last_View != null && !(last_View instanceof MyReadinglastPageView)) {
			((MyComicImageView) last_View).setText(mContext.getString(R.string.already_last));
			comicBook = comic;
			if (data == null) {
				startGuessRequest(comic.getId());
			} else {
				setGuessView(data);
			}
		}
	}

	/**
	 * These setters label the first or last child, which must be a placeholder view.
	 */
	public void setPreLoading() {
		((MyComicImageView) mLin_Comic.getChildAt(0)).setText("正在加载...");
	}

	public void setNextLoading() {
		((MyComicImageView) mLin_Comic.getChildAt(mLin_Comic.getChildCount() - 1)).setText("正在加载...");
	}

	public void setPrePay() {
		((MyComicImageView) mLin_Comic.getChildAt(0)).setText("请购买后浏览");
	}

	public void setNextPay() {
		((MyComicImageView) mLin_Comic.getChildAt(mLin_Comic.getChildCount() - 1)).setText("请购买后浏览");
	}

	/**
	 * onPagerChange comes from checkScrollChanged; onHeader and onFooter come from
	 * checkHeaderOrFooter.
	 */
	public interface OnComicPagerChangeListener {
		public void onPagerChange(List<Picture> mlist, Picture imageInfo);

		public void onHeader();

		public void onFooter();
	}

	/**
	 * Tears the view down: recycles the tracker, clears and nulls both collections, removes all
	 * children, and stops and drops the fling runner.
	 */
	public void stopView() {
		if (mVelocityTracker != null) {
			mVelocityTracker.clear();
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
		if (imageViewsList != null) {
			imageViewsList.clear();
			imageViewsList = null;
		}
		if (chapterList != null) {
			chapterList.clear();
			chapterList = null;
		}
		if (mLin_Comic != null) {
			mLin_Comic.removeAllViews();
		}
		if (mFlingRunnable != null) {
			mFlingRunnable.endFling();
			mFlingRunnable = null;
		}
	}

	/**
	 * At the very top it only runs the edge check; otherwise it animates up by three quarters of
	 * the view height. With lastScrollY 2000 and viewHeight 1080 the target offset is 1190, a y
	 * translation of -2380 at scale 2.
	 */
	public void scrollToUp() {
		if (animationStartTime <= 0) {
			mode = NONE;
			if (lastScrollY == 0) {
				checkHeaderOrFooter();
			} else {
				animationStartTime = System.currentTimeMillis();
				targetMatrix.set(currentMatrix);
				targetMatrix.getValues(temp2);
				temp2[Matrix.MTRANS_Y] = -(lastScrollY - viewHeight * 3 / 4) * currentScale;
				targetMatrix.setValues(temp2);
				checkMoveMatrix(targetMatrix, temp2);
				invalidate();
			}
		}
	}

	/**
	 * The mirror of scrollToUp: at the bottom it runs the edge check, otherwise it animates down
	 * three quarters of a screen, clamped to the strip.
	 */
	public void scrollToDown() {
		if (mLin_Comic != null && animationStartTime <= 0) {
			mode = NONE;
			if (lastScrollY == mLin_Comic.getHeight() - viewHeight) {
				checkHeaderOrFooter();
			} else {
				animationStartTime = System.currentTimeMillis();
				targetMatrix.set(currentMatrix);
				targetMatrix.getValues(temp2);
				temp2[Matrix.MTRANS_Y] = -(lastScrollY + viewHeight * 3 / 4) * currentScale;
				targetMatrix.setValues(temp2);
				checkMoveMatrix(targetMatrix, temp2);
				invalidate();
			}
		}
	}

	/*************************************** 猜你喜欢 ***********************************************/
	private void setGuessView(GuessResponse data) {
		if (comicBook != null) {
			mLin_Comic.removeViewAt(mLin_Comic.getChildCount() - 1);
			readinglastPageView = new MyReadinglastPageView(mContext, data, comicBook, 1);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DeviceManager.getInstance().getScreenHeight(), DeviceManager.getInstance().getScreenHeight());
			readinglastPageView.setLayoutParams(param);
			mLin_Comic.addView(readinglastPageView);
		}
	}

	/**
	 * Requests recommendations for the comic without caching; a non-null response goes to
	 * setGuessView, and errors are ignored.
	 */
	private void startGuessRequest(String comicId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("comic_id", comicId);
		String requestUrl = RequestHelper.getRequestUrl("Comic/getRecommendComic", params);
		GsonRequest<GuessResponse> mGsonRequest = new GsonRequest<GuessResponse>(requestUrl, GuessResponse.class, new GuessResponseListener(), new GuessResponseErrorListener());
		mGsonRequest.setShouldCache(false);
		ComicApplication.getRequestQueue().add(mGsonRequest);
	}

	/**
	 * Snapshot of currentMatrix at touch down or pinch start; drags and pinches are rebuilt from
	 * it.
	 */
	private Matrix savedMatrix;

	/**
	 * Drives a fling with a Scroller, posting itself once per step and translating currentMatrix
	 * by the change in scroller position.
	 */
	private class FlingRunnable implements Runnable {
		private int lastFlingX;
		private int lastFlingY;
		public boolean isRunning = false;
		private boolean isShowed = false;
		private long lastTime = 0;
		private float lastFlingScrollY = 0;

		private Scroller scroller;

		public FlingRunnable() {
			scroller = new Scroller(getContext());
		}

		public void start(int initialVelocityX, int initialVelocityY) {
			// A negative velocity starts from Integer.MAX_VALUE so that positions fall, otherwise
			// from 0; after the fling is set up, a start of 0 becomes -10, so the first step
			// carries an extra 10 px.
			lastFlingX = initialVelocityX < 0 ? Integer.MAX_VALUE : 0;
			lastFlingY = initialVelocityY < 0 ? Integer.MAX_VALUE : 0;
			scroller = new Scroller(getContext());
			scroller.fling(lastFlingX, lastFlingY, initialVelocityX, initialVelocityY, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
			isRunning = true;
			if (lastFlingX == 0) {
				lastFlingX = -10;
			}
			if (lastFlingY == 0) {
				lastFlingY = -10;
			}
			isShowed = false;
			lastTime = System.currentTimeMillis();
			MyComicScrollView.this.post(this);
		}

		/**
		 * Stops the fling: it clears the flag, removes any pending post and halts the scroller.
		 */
		private void endFling() {
			isRunning = false;
			MyComicScrollView.this.removeCallbacks(this);
			scroller.forceFinished(true);
		}

		@Override
		public void run() {

			final Scroller scroller = this.scroller;

			boolean more = scroller.computeScrollOffset();
			final int y = scroller.getCurrY();
			int deltaY = lastFlingY - y;
			if (deltaY > 0) {
				deltaY = Math.min(getHeight() - 1, deltaY);
			} else {
				deltaY = Math.max(-(getHeight() - 1), deltaY);
			}
			final int x = scroller.getCurrX();
			int deltaX = lastFlingX - x;
			if (lastFlingX == Integer.MAX_VALUE) {
				deltaX = 0;
			} else if (lastFlingY == Integer.MAX_VALUE) {

			}
			currentMatrix.postTranslate(deltaX, deltaY);
			long now = System.currentTimeMillis();
			// About every 10 ms it samples speed; once lastScrollY moves less than 40 units per
			// sample (30 gives 3, under 4), the nearby pages are shown once.
			if (now - lastTime > 10) {
				if (!isShowed) {
					float v = Math.abs(lastScrollY - lastFlingScrollY) / 10;
					if (v < 4) {
						isShowed = true;
						showComic();
					}
				}
				lastTime = now;
				lastFlingScrollY = lastScrollY;
			}
			checkMoveMatrix(currentMatrix, temp);
			// Continues only while the scroller has more, the step is non-zero and the offset is
			// strictly inside the strip; otherwise it ends and runs the same edge checks as a slow
			// release.
			if (more && (deltaX != 0 || deltaY != 0) && lastScrollY > 0 && lastScrollY < mLin_Comic.getHeight() - viewHeight) {
				invalidate();
				lastFlingX = x;
				lastFlingY = y;
				MyComicScrollView.this.post(this);
			} else {
				endFling();
				checkHeaderOrFooter();
				checkRemove();
				showComic();
				invalidate();
			}

		}
	};

	/**
	 * Shows the recommendation view when a response arrives.
	 */
	private class GuessResponseListener implements Response.Listener<GuessResponse> {

		@Override
		public void onResponse(GuessResponse response) {
			if (response != null) {
				setGuessView(response);
			}
		}
	}

	private class GuessResponseErrorListener implements com.android.volley.Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
		}
	}

	/**
	 * Comic for the recommendation view, set by setNoNext.
	 */
	private Comic comicBook;

	/**
	 * Called from the tap zones in onSingleTapConfirmed; a tap does nothing unless this listener
	 * is set.
	 */
	public interface onSingleClickListenter {
		void onDown();

		void onUp();

		void onMenu();
	}

	public void setSingleClickListenter(onSingleClickListenter singleClickListenter) {
		this.singleClickListenter = singleClickListenter;
	}

	public void setOnComicPagerChangeListener(OnComicPagerChangeListener listener) {
		this.listener = listener;
	}

}
