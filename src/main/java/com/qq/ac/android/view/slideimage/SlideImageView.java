/*
 * Draws a vertical strip of comic pages and lets the user scroll it, fling it, pinch-zoom it and
 * double-tap to zoom. Vertical position lives in cameraOffsetY, which is in unscaled list units,
 * while zoom and sideways pan live in a canvas Matrix. Touch handlers build targetMatrix and move
 * cameraOffsetY through trackMotionScroll, and FlingRunnable keeps calling trackMotionScroll once
 * the finger lifts. onDraw applies the matrix and keeps cameraOffsetY inside the list. It draws
 * each visible page from ImageInfoEntryCacheManager and requests missing entries, which come back
 * through onImageInfoResponse and trigger a redraw. startRead adds each chapter only once, tracked
 * in allDetailIds, and jumpToIndex turns a chapter and index into a camera offset.
 */
package com.qq.ac.android.view.slideimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.core.ServiceManager;
import com.qq.ac.android.db.DownloadChapterDao;
import com.qq.ac.android.manager.ComicChapterManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Receives image-entry callbacks from ComicChapterManager requests made in onDraw.
 */
public class SlideImageView extends BaseSlideImageView implements
		ComicChapterManager.OnImageInfoResponseListener {
	/**
	 * Multiplies drag offsets; at 1.0 the content follows the finger pixel for pixel.
	 */
	private final static float TOUCH_MOVE_RATIO = 1.0f;
	public static final String DEBUG_TAG = "Comic";
	/**
	 * Passed as the ratio to trackMotionScroll during a fling, so at zoom 1 a scroller step of 40
	 * moves the camera 32 list units.
	 */
	private final static float FLING_RATIO = 0.8f;
	/**
	 * Pinch zoom is clamped to this range, and a double tap zooms to MAX_SCALE.
	 */
	private final static float MAX_SCALE = 2.0f;
	private final static float MINI_SCALE = 0.5f;

	/**
	 * Vertical offset and text size of the page number drawn on a gray placeholder.
	 */
	private final static int NUMBER_TEXT_OFFSET = 110;
	private final static int NUMBER_TEXT_SIZE = 320;

	/**
	 * Set in onDraw each time a loaded bitmap is drawn; within one pass the last visible loaded
	 * page wins.
	 */
	private Bitmap now_bitmap = null;

	private final static int VISIBLE_EXPAND_HEIGHT = 0;
	/**
	 * Gap drawn between consecutive pages, counted in list units by onDraw and jumpToIndex.
	 */
	private final static int DIVIDER_HEIGHT = 10;
	private final static int HEADER_HEIGHT = 1;
	private final static int FOOTER_HEIGHT = 1;
	/**
	 * Header and footer status act as latches, so each edge listener fires once per arrival at an
	 * edge.
	 */
	private final static int HEADER_STATUS_IDLE = 0;
	private final static int HEADER_STATUS_UPDATING = 1;
	private final static int FOOTER_STATUS_IDLE = 0;
	private final static int FOOTER_STATUS_UPDATING = 1;

	/**
	 * These are static, so every instance shares the size from the most recent onLayout.
	 */
	private static int viewWidth = 0;
	private static int viewHeight = 0;

	/**
	 * The last chapter and index reported to the listener; onDraw reports only when the topmost
	 * visible loaded page differs.
	 */
	private String currentChapterId;
	private int currentImageIndex;

	private SlideStateChangedListener slideStateChangedListener = null;
	private Mode mode = Mode.NONE;
	/**
	 * Pinch pivot, stored by midPoint() at the second pointer's down.
	 */
	private float[] midPoint = new float[2];
	private float distance;
	/**
	 * Finger distance at the second pointer's down; the current distance divided by it gives the
	 * pinch scale.
	 */
	private float lastestDistance;
	/**
	 * Nine-entry scratch arrays for Matrix.getValues, reused by onDraw, the scale tests and the
	 * offset calculations.
	 */
	private float[] temp;
	private float[] temp2;
	private float[] temp3;

	/**
	 * During a drag this holds the current finger position while lastestPoint keeps the down
	 * position, so the drag offset is measured from the down point.
	 */
	private PointF downPoint = new PointF();
	private PointF lastestPoint = new PointF();
	/**
	 * Top of the visible window in list units; onDraw starts drawing at -cameraOffsetY.
	 */
	private int cameraOffsetY = 0;
	private int touchSlop = 6;
	/**
	 * A value of -1 means no animation is running; startAnim sets it to the start time.
	 */
	private long animationStartTime = -1;

	/**
	 * currentMatrix is the one last applied to the canvas, targetMatrix is built by gestures, and
	 * originMatrix is the snapshot taken at touch-down or at the end of an animation.
	 */
	private Matrix currentMatrix = new Matrix();
	private Matrix targetMatrix = new Matrix();
	private Matrix originMatrix = new Matrix();
	private Matrix animStartMatrix = new Matrix();
	private Matrix animMidMatrix = new Matrix();
	private Matrix animEndMatrix = new Matrix();

	private Rect src;
	private Rect dst;
	private FlingRunnable flingRunnable;

	/**
	 * Set during ACTION_MOVE and consumed on ACTION_UP, which then snaps after a zoom or flings
	 * after a drag.
	 */
	private boolean isNeedCheckAfterScale = false;
	private boolean isNeedCheckFling = false;
	/**
	 * Touch is ignored until the first layout has filled viewWidth and viewHeight.
	 */
	private boolean isLayouted = false;
	private boolean isOffline;
	private Paint paint = null;

	private int headerStatus = HEADER_STATUS_IDLE;

	private int footerStatus = FOOTER_STATUS_IDLE;

	private int lastY;
	private int lastX;
	/**
	 * Set by events whose meta state is -1000 or 1000 and cleared at the next fling decision on
	 * ACTION_UP.
	 */
	private boolean isMetaStateDown;
	private boolean isMetaStateUp;
	private final int metaStateDown = -1000;

	private final int metaStateUp = 1000;
	/**
	 * Fling speed used for those meta-state events when the measured velocity points the wrong
	 * way.
	 */
	private final int Velocity4Volume = 1500;
	private VelocityTracker mVelocityTracker;
	private int mMinimumVelocity;
	private int mMaximumVelocity;
	/**
	 * Chapters already in the list; startRead uses it to jump to a page instead of adding the
	 * chapter again.
	 */
	private HashSet<DetailId> allDetailIds = new HashSet<DetailId>();

	public SlideImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SlideImageView(Context context) {
		super(context);
		init();
	}

	/**
	 * The gestureDetector and onDoubleTapListener field initializers run before the constructor
	 * body, so both exist here.
	 */
	private void init() {
		cameraOffsetY = 0;
		touchSlop = 6;
		temp = new float[9];
		temp2 = new float[9];
		temp3 = new float[9];
		src = new Rect();
		dst = new Rect();
		paint = new Paint();
		flingRunnable = new FlingRunnable();
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
		gestureDetector.setOnDoubleTapListener(onDoubleTapListener);
	}
	
	/**
	 * Each frame applies the animated or target matrix, clamps cameraOffsetY, fires the edge
	 * callbacks, then walks every page, drawing those in view and evicting the rest from the
	 * cache.
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.BLACK);
		if (this.getList() == null) {
			return;
		}
		updateBottom();
		if (this.animationStartTime > 0L) {
			// 动画过程
			long currentTime = System.currentTimeMillis();
			// The animation lasts 200 ms and advances linearly; at 50 ms percent is 0.25, so each
			// of the nine values is start + 0.25 × (end − start).
			if (currentTime - this.animationStartTime < 200L) {
				this.animStartMatrix.getValues(this.temp);
				this.animEndMatrix.getValues(this.temp2);
				float percent = (float) (currentTime - this.animationStartTime)
						/ 200.0F;
				if (percent < 0.0F) {
					percent = 0.0F;
				} else if (percent > 1.0F) {
					percent = 1.0F;
				}
				for (int i = 0; i < 9; i++) {
					this.temp3[i] = (this.temp[i] + percent
							* (this.temp2[i] - this.temp[i]));
				}
				this.animMidMatrix.setValues(this.temp3);
				canvas.setMatrix(this.animMidMatrix);
				// Requests another frame until the 200 ms have passed.
				invalidate();
			} else {
				// 动画结束
				this.animationStartTime = -1L;
				canvas.setMatrix(this.animEndMatrix);
				this.currentMatrix.set(this.animEndMatrix);
				this.originMatrix.set(this.animEndMatrix);
				invalidate();// 通知界面刷新
			}
		} else {
			// 非动画过程，直接设置
			canvas.setMatrix(this.targetMatrix);
			this.currentMatrix.set(this.targetMatrix);
		}

		boolean isFirstVisibleItem = true;
		int offsetY = -this.cameraOffsetY;
		// 当前画板的矩阵
		Matrix martix = canvas.getMatrix();
		martix.getValues(this.temp);
		// temp[5] is the canvas Y translation and temp[4] the Y scale; dividing by the scale
		// converts them to list units.
		float currY = temp[5];
		float currYZoom = temp[4];
		int currentCanvasTop = getListTop() - 1;
		int currentCanvasBottom = getListBottom() + 1;
		
		// Clamps the camera between the widened list bounds, corrected for zoom. At zoom 1 with no
		// pan, a list from 0 to 5000 and a 1000 px view, the range is −1 to 4001.
		if (cameraOffsetY <= currentCanvasTop + currY / currYZoom) {
			cameraOffsetY = (int) (currentCanvasTop + currY / currYZoom);
		} else if (cameraOffsetY >= currentCanvasBottom - viewHeight + (viewHeight * (currYZoom - 1.0f) + currY)
						/ currYZoom) {
			cameraOffsetY = (int) (currentCanvasBottom - viewHeight + (viewHeight
				* (currYZoom - 1.0f) + currY) / currYZoom);
		}
		
		// Visible window in list units, compared below with getListTop() plus each page's
		// position.
		int visibleTop = VISIBLE_EXPAND_HEIGHT + cameraOffsetY;
		int visibleBottom = VISIBLE_EXPAND_HEIGHT + cameraOffsetY + getHeight();
		int itemTop = 0;
		int itemBottom = 0;
		
		// Fires onHeaderTriggered once when the window top reaches the list top, and re-arms after
		// the window moves away.
		if (visibleTop > getListTop()) {
			headerStatus = HEADER_STATUS_IDLE;
		} else {
			if (headerStatus != HEADER_STATUS_UPDATING) {
				headerStatus = HEADER_STATUS_UPDATING;
				slideStateChangedListener.onHeaderTriggered();
			}
		}
		
		if (visibleBottom < getListBottom()) {
			footerStatus = FOOTER_STATUS_IDLE;
		} else {
			if (footerStatus != FOOTER_STATUS_UPDATING) {
				footerStatus = FOOTER_STATUS_UPDATING;
				slideStateChangedListener.onFooterTriggered();
			}
		}

		// offsetY is the canvas drawing position and itemTop/itemBottom the list-relative
		// position; both advance by a divider plus a page height for every item.
		for (ComicImageInfo info : getList()) {
			paint.setColor(Color.BLACK);
			paint.setStrokeWidth(DIVIDER_HEIGHT + 1);
			// The black divider has stroke width 11, centred 5 px into the 10 px gap.
			canvas.drawLine(0, offsetY + DIVIDER_HEIGHT / 2, 0 + viewWidth,
					offsetY + DIVIDER_HEIGHT / 2, paint);
			offsetY += DIVIDER_HEIGHT;

			int dstWidth = viewWidth;
			int dstHeight;
			// Scales the page to full view width; an 800×1200 image in a 1080 px view is 1620
			// tall, and an unknown size uses the default height.
			if (info.height <= 0 || info.width <= 0) {
				dstHeight = getDefaultImageHeight();
			} else {
				dstHeight = (info.height * viewWidth / info.width);
			}

			int preItemBottom = itemBottom;
			itemBottom += DIVIDER_HEIGHT;
			itemTop = preItemBottom + DIVIDER_HEIGHT;
			// Both branches leave itemTop at the page's top edge and itemBottom at its bottom
			// edge, matching the height used for offsetY.
			if (info.height > 0) {
				preItemBottom = itemBottom;
				itemBottom += dstHeight;
				itemTop = preItemBottom;
			} else {
				preItemBottom = itemBottom;
				itemBottom += getDefaultImageHeight();
				itemTop = preItemBottom;
			}
			// A page counts as visible when its span overlaps the window at all.
			boolean isVisible = (getListTop() + itemBottom >= visibleTop
					&& getListTop() + itemTop <= visibleBottom);

			// The URL is the cache key for lookup here and for eviction below.
			String imageUrl = ComicChapterManager.getInstance().getImageUrl(
					info.detailId, info.index, isOffline);
			if (isVisible) {

				// bitmap获取，缓存中没有时重新请求
				ComicChapterManager.ImageInfoEntry imageInfoEntry = null;
				// Running out of memory while decoding or requesting is handed to the device
				// manager, and the page is then drawn as a placeholder.
				try {
					imageInfoEntry = ImageInfoEntryCacheManager.INSTANCE
							.getImageInfoEntry(imageUrl);
					// On a cache miss, read this chapter's offline flag from the download records
					// and request the entry. The request may return null and answer later through
					// onImageInfoResponse, which caches the entry and redraws.
					if (imageInfoEntry == null) {
						boolean isChapterOffline = DownloadChapterDao
								.getInstance()
								.isComicChapterDownloaded(
										info.detailId.getComicId(),
										info.detailId.getChapterId());

						imageInfoEntry = ComicChapterManager
								.getInstance()
								.requestForImageInfos(this,
										info.detailId.getComicId(),
										info.detailId.getChapterId(),
										info.index, isChapterOffline, null);
						if (null != imageInfoEntry) {
							ImageInfoEntryCacheManager.INSTANCE
									.putImageInfoEntry(imageUrl,
											imageInfoEntry);
						}
					}
				} catch (OutOfMemoryError e) {
					ServiceManager.getDeviceManager().handleOutOfMemory();
				}

				// Only the topmost visible page that has an entry reports the index; later pages
				// in this pass skip it.
				if (imageInfoEntry != null && isFirstVisibleItem) {
					// 当已经滚动到另一话,其index又和前一话相同时,
					// 并且其章节Id已经改变, 界面也应该刷新
					if (!info.detailId.getChapterId().equals(this.currentChapterId)
							|| this.currentImageIndex != info.index) {
						this.slideStateChangedListener.onImageIndexChanged(
								info.detailId,
								imageInfoEntry.getImageCount(), info.index);
						this.currentImageIndex = info.index;
						this.currentChapterId = info.detailId.getChapterId();
						Log.i(DEBUG_TAG, "onImageIndexChanged:0000|"
										+ this.currentChapterId + "|"
										+ this.currentImageIndex);
					}
					isFirstVisibleItem = false;
				}
				if(imageInfoEntry != null && imageInfoEntry.getBitmap() != null){
					Bitmap bitmap = imageInfoEntry.getBitmap();
					now_bitmap = bitmap;				
					// The first time a bitmap's size is known it replaces the default height. If
					// the page lies wholly above the camera, the camera moves down by the growth
					// so the content on screen does not jump. This frame still uses the old
					// height, hence the invalidate.
					if (info.width == 0 || info.height == 0) {
						info.width = bitmap.getWidth();
						info.height = bitmap.getHeight();
						if (getListTop() + itemBottom <= cameraOffsetY) {
							cameraOffsetY = cameraOffsetY
									+ info.height * getScreenWidth()
									/ info.width - getDefaultImageHeight();
						}
						updateBottom();
						this.invalidate();
					}
					// The whole bitmap is stretched into a full-width rectangle at the page's
					// position.
					src.set(0, 0, info.width, info.height);
					dst.set(0, offsetY, 0 + dstWidth, dstHeight + offsetY);
					paint.reset();
					paint.setFilterBitmap(true);// 图片抗锯齿化
					canvas.drawBitmap(bitmap, src, dst, paint);
				}else{
					//if没获取到，添加默认的绘图
					paint.reset();
					paint.setColor(Color.GRAY);
					dst.set(0, offsetY, 0 + dstWidth, dstHeight + offsetY);
					canvas.drawRect(dst, paint);
					int textX = dstWidth / 2;
					int textY = dstHeight / 2 + offsetY + NUMBER_TEXT_OFFSET;
					paint.reset();
					paint.setColor(Color.BLACK);
					paint.setTextSize(NUMBER_TEXT_SIZE);
					paint.setTextAlign(Paint.Align.CENTER);
					canvas.drawText(String.valueOf(info.index), textX, textY, paint);
				}
	
			} else {
				//isVisible == false;的情况，就把它从手机内存中删掉，但是点下一页再点上一页还是要重新加载
				ImageInfoEntryCacheManager.INSTANCE.removeImageInfoEntry(imageUrl);
			}
			
			offsetY += dstHeight;
		}
	}


	/**
	 * 处理音量事件
	 */
	public void onVolumeTouchEvent(MotionEvent event) {
		// Routes these events through the normal touch path; their meta state marks them for the
		// fling and tap handlers.
		onTouchEvent(event);
	}

	public boolean onTouchEvent(MotionEvent event) {
		boolean bool = true;
		// 处理事件 下：-1000
		if (event.getMetaState() == metaStateDown) {
			isMetaStateDown = true;
		}
		// 处理事件 上：1000
		if (event.getMetaState() == metaStateUp) {
			isMetaStateUp = true;
		}

		// While an animation runs, every event is dropped and the gesture mode resets.
		if (!isLayouted) {
			return false;
		} else if (animationStartTime > 0) {
			this.mode = Mode.NONE;
			return false;
		} else if (animationStartTime > 0)
			// 动画执行过程中删除部分事件执行
			if (event.getAction() != MotionEvent.ACTION_DOWN
					&& event.getAction() != MotionEvent.ACTION_UP
					&& event.getAction() != MotionEvent.ACTION_MOVE) {
				mode = Mode.NONE; // 模式变更
				return false; // 不处理其他事件
			}
		// The detector receives every event only to detect single and double taps; its return
		// value is ignored.
		gestureDetector.onTouchEvent(event);
		/**
		 * 触摸主要分三类：下（DOWN），中（DRAG、Z00M、MOVE），上（UP）。
		 */
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downPoint.set(event.getX(), event.getY());
			lastestPoint.set(downPoint);
			// Snapshots the matrix that drag and zoom offsets are applied to, and stops any
			// running fling.
			originMatrix.set(currentMatrix);
			mode = Mode.DRAG;
			if (flingRunnable != null)
				flingRunnable.endFling();
			this.lastY = Integer.MIN_VALUE;
			this.lastX = Integer.MIN_VALUE;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			distance = distance(event);
			lastestDistance = distance;
			// Zoom starts only if the two fingers are more than 10 px apart.
			if (distance > 10) {
				mode = Mode.ZOOM;
				midPoint(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == Mode.DRAG) {
				downPoint.set(event.getX(), event.getY());

				// 拖拽处理
				int offsetX = (int) (downPoint.x - lastestPoint.x);
				int offsetY = (int) (downPoint.y - lastestPoint.y);
				// The slop is subtracted once movement exceeds it, so a 20 px move with slop 6
				// pans by 14 and the content does not jump.
				if (Math.abs(offsetX) > touchSlop
						|| Math.abs(offsetY) > touchSlop) {
					if (Math.abs(offsetX) > touchSlop) {
						if (offsetX > touchSlop) {
							offsetX -= touchSlop;
						} else {
							offsetX += touchSlop;
						}
					}
					if (Math.abs(offsetY) > touchSlop) {
						if (offsetY > touchSlop) {
							offsetY -= touchSlop;
						} else {
							offsetY += touchSlop;
						}
					}
					targetMatrix.set(originMatrix);
					targetMatrix.postTranslate(offsetX * TOUCH_MOVE_RATIO,
							offsetY * TOUCH_MOVE_RATIO);
					// At scale 1, checkTranslate resets the matrix, so vertical scrolling happens
					// only through cameraOffsetY below.
					checkTranslate();
				}
				// 实现连续滚动
				int x = (int) event.getX();
				int y = (int) event.getY();
				if (x != this.lastX || y != this.lastY) {
					// Uses the delta since the previous move; the first move after down falls back
					// to the slop-adjusted offset. Negating it means a downward finger lowers
					// cameraOffsetY and shows earlier content.
					y = (this.lastY != Integer.MIN_VALUE) ? y - this.lastY : offsetY;
					x = (this.lastX != Integer.MIN_VALUE) ? x
							- this.lastX : offsetX;

					if (x != 0 || y != 0) {
						trackMotionScroll(-x, -y, ScrollState.NORMAL, 1.0f);
					}
					this.lastX = (int) event.getX();
					this.lastY = (int) event.getY();
				}
				this.isNeedCheckFling = true;
			} else if (mode == Mode.ZOOM) {
				distance = distance(event);
				if (distance > 10f) {
					targetMatrix.set(originMatrix);
					// The scale is relative to originMatrix and clamped by its current scale; with
					// origin 1.5 and fingers spread 1.6×, 2.4 exceeds the maximum, so the scale
					// becomes 2/1.5.
					float scale = distance / lastestDistance;
					targetMatrix.getValues(temp);

					float nextScale = temp[0] * scale;
					if (nextScale < MINI_SCALE) {
						scale = MINI_SCALE / temp[0];
					} else if (nextScale > MAX_SCALE) {
						scale = MAX_SCALE / temp[0];
					}
					targetMatrix.preScale(scale, scale, midPoint[0], midPoint[1]);

					if (temp[0] < MINI_SCALE || temp[4] < MINI_SCALE) {
						temp[0] = MINI_SCALE;
						temp[4] = MINI_SCALE;
					} else if (temp[0] > MAX_SCALE || temp[4] > MAX_SCALE) {
						targetMatrix.setScale(MAX_SCALE, MAX_SCALE);
					}
					invalidate();
					this.isNeedCheckAfterScale = true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// Snap after zooming takes precedence over flinging.
			if (this.isNeedCheckAfterScale) {
				this.isNeedCheckAfterScale = false;
				checkTranslate();
			} else if (this.isNeedCheckFling) {
				this.isNeedCheckFling = false;
				final VelocityTracker mVT = mVelocityTracker;
				mVT.computeCurrentVelocity(1000, mMaximumVelocity);
				final int velocityX = (int) mVT.getXVelocity();
				int velocityY = (int) mVT.getYVelocity();

				// A fling velocity of −1500 here becomes +1500 for the scroller, so cameraOffsetY
				// grows and pages advance toward the list bottom; the up case does the reverse.
				if (this.isMetaStateDown) {
					Log.d("Cage-Down", String.valueOf(velocityY));
					velocityY = ((velocityY > 0) ? velocityY : -this.Velocity4Volume);
					this.isMetaStateDown = false;
				}
				if (this.isMetaStateUp) {
					Log.d("Cage-Up", String.valueOf(velocityY));
					velocityY = ((velocityY < 0) ? velocityY : this.Velocity4Volume);
					this.isMetaStateUp = false;
				}
				// 开始滚动处理
				if (Math.abs(velocityY) > mMinimumVelocity) {
					if (flingRunnable == null)
						flingRunnable = new FlingRunnable();
					Log.d("Cage-1",
							String.valueOf(-velocityX) + "/" + String.valueOf(-velocityY));
					flingRunnable.start(-velocityX, -velocityY);
				}
			}
			mode = Mode.NONE;

			/*
			 * 回收 mVelocityTracker 对象
			 */
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}

			break;
		case MotionEvent.ACTION_POINTER_UP:
		// Lifting one finger of a pinch ends the gesture without a snap; the remaining finger is
		// ignored until the next down.
		case MotionEvent.ACTION_CANCEL:			
			mode = Mode.NONE;
			// 回收 mVelocityTracker 对象
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			break;
		default:
			bool = true;
			break;
		}
		return bool;
	}

	/**
	 * Caches the size for onDraw and the offset calculations and enables touch handling.
	 */
	protected void onLayout(boolean changed, int left, int top,
			int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		viewWidth = getWidth();
		viewHeight = getHeight();
		this.isLayouted = true;
	}

	private void startAnim(Matrix startMatrix, Matrix endMatrix) {
		// A call within 200 ms of the last start is ignored; the initial −1 always passes. The
		// matrices are copied, so callers may keep changing targetMatrix.
		if (System.currentTimeMillis() - this.animationStartTime > 200L) {
			this.animStartMatrix.set(startMatrix);
			this.animEndMatrix.set(endMatrix);
			this.animationStartTime = System.currentTimeMillis();
			invalidate();
		}
	}

	/**
	 * 两指之间的距离
	 */
	@SuppressLint("FloatMath")
	private float distance(MotionEvent ev) {
		// Euclidean distance between the first two pointers.
		float x = ev.getX(0) - ev.getX(1);
		float y = ev.getY(0) - ev.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void midPoint(MotionEvent ev) {
		// Stores the centre between the first two pointers as the pinch pivot.
		float x = (ev.getX(0) + ev.getX(1)) / 2;
		float y = (ev.getY(0) + ev.getY(1)) / 2;
		midPoint[0] = x;
		midPoint[1] = y;
	}

	/**
	 * Only the X scale is read: within 0.001 of 1 counts as normal, below that counts as small,
	 * and anything else counts as zoomed in.
	 */
	private boolean isInNormalState() {
		targetMatrix.getValues(temp);
		return Math.abs(1.0f - temp[0]) < 0.001f;
	}

	private boolean isInSmallState() {
		targetMatrix.getValues(temp);
		return (1.0f - temp[0]) >= 0.001f;
	}

	/**
	 * Small scale animates back to identity, normal scale snaps to identity, and zoomed-in content
	 * is pushed to cover the view.
	 */
	private void checkTranslate() {
		if (isInSmallState()) {
			backToCenter();
		} else if (isInNormalState()) {
			center();
		} else {
			checkBounds();
		}
	}

	private void backToCenter() {
		targetMatrix.reset();
		startAnim(currentMatrix, targetMatrix);
	}

	/**
	 * Resetting drops any matrix pan at scale 1, so the matrix never holds a vertical scroll at
	 * that zoom.
	 */
	private void center() {
		targetMatrix.reset();
		invalidate();
	}

	private void checkBounds() {
		float deltaX = getOffsetX();
		float deltaY = getOffsetY();
		targetMatrix.postTranslate(deltaX, deltaY);
		invalidate();
	}

	/**
	 * Content width is viewWidth × scale. Narrower content is centred; otherwise a gap on either
	 * side is closed. At scale 2, width 1080 and left 100, the result is −100.
	 */
	private float getOffsetX() {
		targetMatrix.getValues(this.temp);
		int dwidth = viewWidth;
		int vwidth = getWidth();

		float scale = this.temp[0];
		float left = this.temp[2];
		float right = left + dwidth * scale;
		float deltaX = 0.0f;
		if (dwidth * scale - vwidth < 0.01f) {
			// 缩小图片宽度小于view宽度，居中
			deltaX = (vwidth - right + left) / 2 - left;
		} else if (left > 0.01f) {
			// 放大图片，左部出现空白
			deltaX = -left;
		} else if (right - vwidth < 0.01f) {
			// 放大图片，右部出现空白
			deltaX = vwidth - right;
		}
		return deltaX;
	}

	/**
	 * Treats the content as one view tall, so the matrix pan stays within the zoomed viewport
	 * while longer scrolling uses cameraOffsetY.
	 */
	private float getOffsetY() {
		targetMatrix.getValues(this.temp);
		int dHeight = viewHeight;
		int vheight = getHeight();

		float scale = this.temp[4];
		float top = this.temp[5];
		float bottom = top + dHeight * scale;
		float deltaY = 0.0f;
		if (dHeight * scale - vheight < 0.01f) {
			// 缩小图片高度小于view高度，居中
			deltaY = (vheight - bottom + top) / 2 - top;
		} else if (top > 0.01f) {
			// 放大图片，上部出现空白
			deltaY = -top;
		} else if (bottom - vheight < 0.01f) {
			// 放大图片，下部出现空白
			deltaY = vheight - bottom;
		}
		return deltaY;
	}

	/**
	 * Moves the camera vertically and the matrix horizontally, and reports which axes hit a bound.
	 * A fling passes the returned state back in, so an axis already at its end is skipped.
	 */
	private ScrollState trackMotionScroll(int distanceX, int distanceY,
			ScrollState state, float ratio) {
		ScrollState returnValue;
		if (state == ScrollState.BOTH_AT_END) {
			Log.i(DEBUG_TAG, "ScrollState.BOTH_AT_END");
			returnValue = ScrollState.BOTH_AT_END;
		} else {
			// 获取当前图片的状态，包括缩放、平移信息
			currentMatrix.getValues(this.temp);
			int currentCanvasTop = getListTop() - 1;
			int currentCanvasBottom = getListBottom() + 1;

			boolean isYAtEnd = false;
			if (state == ScrollState.Y_AT_END) {
				isYAtEnd = true;
			} else {
				int height = getHeight();
				// The step is capped below one view height, then divided by the zoom; at zoom 2,
				// 300 px becomes 150 list units.
				int adjustDistanceY = distanceY < 0 ? Math.max(-(height - 1),
						distanceY) : Math.min(height - 1, distanceY);

				float currY = this.temp[5];
				float currYZoom = this.temp[4];

				float adjustDistanceY2 = adjustDistanceY;
				
				if(currYZoom>0.001){
					adjustDistanceY2 = adjustDistanceY2 /currYZoom;
				}
				
				// Uses the same bounds as onDraw; reaching one pins the camera there and marks Y
				// as ended, and ratio applies only to the unpinned move.
				if (adjustDistanceY2 < 0
						&& cameraOffsetY + adjustDistanceY2 <= currentCanvasTop+ currY / currYZoom) {
					cameraOffsetY = (int) (currentCanvasTop + currY / currYZoom);
					isYAtEnd = true;
				} else if (adjustDistanceY2 > 0
						&& cameraOffsetY + adjustDistanceY2 >= currentCanvasBottom - height + (height	* (currYZoom - 1.0f) + currY) / currYZoom) {
					cameraOffsetY = (int) (currentCanvasBottom - height + (height
							* (currYZoom - 1.0f) + currY) / currYZoom);
					isYAtEnd = true;
				} else {
					cameraOffsetY = (int) (cameraOffsetY + adjustDistanceY2	* ratio);
				}
			}

			boolean isXAtEnd = false;
			if (state == ScrollState.X_AT_END) {
				isXAtEnd = true;
			} else {
				int width = getWidth();
				distanceX = distanceX < 0 ? Math.max(-(width - 1),
						distanceX) : Math.min(width - 1, distanceX);
				
				
				float currX = this.temp[2];
				float currXZoom = this.temp[0];
				
				// A gap at either side ends X. At scale 1 with no pan neither test holds, so the
				// pan is applied and then cleared by checkTranslate.
				if((currX > 0.0f) || (currX + width * currXZoom < width)){
					isXAtEnd = true;
				}else{
					targetMatrix.set(currentMatrix);
					targetMatrix.postTranslate(-(distanceX * ratio), 0.0f);
					checkTranslate();
				}
			}

			if ((isXAtEnd) && (isYAtEnd)) {
				returnValue = ScrollState.BOTH_AT_END;
			} else {
				if (isXAtEnd)
					returnValue = ScrollState.X_AT_END;
				else if (isYAtEnd)
					returnValue = ScrollState.Y_AT_END;
				else {
					returnValue = ScrollState.NORMAL;
				}
			}
		}
		return returnValue;
	}

	/**
	 * Must be set before a list is drawn or tapped, because onDraw and onSingleTapConfirmed call
	 * it without a check.
	 */
	public void setSlideStateChangedListener(
			SlideStateChangedListener slideStateChangedListener) {
		this.slideStateChangedListener = slideStateChangedListener;
	}

	public void appendListAtTop(List<ComicImageInfo> list) {
		super.appendListAtTop(list);
		// Adds the height of the prepended pages so the same content stays on screen.
		this.cameraOffsetY += getListImageHeight(list);
		invalidate();
	}

	public void appendListAtBottom(List<ComicImageInfo> list) {
		super.appendListAtBottom(list);
		invalidate();
	}

	/**
	 * An already loaded chapter only jumps to the page. Otherwise every image of the entry becomes
	 * a ComicImageInfo, and the current one takes its bitmap's size. isAppend chooses bottom or
	 * top, and jumpToIndex then recomputes the offset from the list start.
	 */
	public void startRead(String currentComicBookId,
			String currentChapterId,
			ComicChapterManager.ImageInfoEntry imageInfoEntry,
			int currentImageIndex, boolean isOffline, boolean isAppend) {
		DetailId currentDetailId = new DetailId(currentComicBookId,
				currentChapterId);
		Log.i(DEBUG_TAG, "startRead:" + currentComicBookId + "|" + currentChapterId
						+ "|" + currentImageIndex);
		if (allDetailIds.contains(currentDetailId)) {
			jumpToIndex(currentChapterId, currentImageIndex);
			postInvalidateDelayed(100);
			return;
		}
		allDetailIds.add(currentDetailId);
		this.isOffline = isOffline;
		List<ComicImageInfo> updatedList = new ArrayList<ComicImageInfo>();
		for (int index = 0; index < imageInfoEntry.getImageCount(); index++) {
			ComicImageInfo imageInfo = new ComicImageInfo(currentDetailId, index);
			if (index == currentImageIndex) {
				if(imageInfoEntry.getBitmap() == null){
					// If the entry has no bitmap, the current index is left out of the list.
					continue;
				}
				imageInfo.width = imageInfoEntry.getBitmap().getWidth();
				imageInfo.height = imageInfoEntry.getBitmap().getHeight();
			}		
			updatedList.add(imageInfo);
		}
		if (this.getList() == null) {
			this.setList(updatedList);
			jumpToIndex(currentChapterId, currentImageIndex);
			postInvalidateDelayed(100);
		} else if (isAppend) {
			this.appendListAtBottom(updatedList);
			jumpToIndex(currentChapterId, currentImageIndex);
		} else {
			this.appendListAtTop(updatedList);
			jumpToIndex(currentChapterId, currentImageIndex);
		}
	}

	/**
	 * Caches under the entry's own URL; onDraw looks entries up by getImageUrl, so the two keys
	 * must agree for the page to appear.
	 */
	public void onImageInfoResponse(ComicChapterManager.ImageInfoEntry imageInfoEntry) {
		// 图片缓存
		ImageInfoEntryCacheManager.INSTANCE.putImageInfoEntry(imageInfoEntry.getUrl(), imageInfoEntry);
		invalidate();
	}

	/**
	 * Nothing is stored, so the next frame with the page visible misses the cache and requests it
	 * again.
	 */
	public void onImageInfoFailed(ComicChapterManager.ImageInfoEntry imageInfoEntry, String comicId, String chapterId) {
	}

	private void jumpToIndex(String currentChapterId,
			int currentImageIndex) {
		// Starts at 1, then adds divider plus height for each earlier page. Two earlier
		// default-height pages of height H give 1 + 2 × (10 + H); with no match, the offset covers
		// the whole list.
		this.cameraOffsetY = DIVIDER_HEIGHT / 10;
		for (ComicImageInfo imageInfo : getList()) {
			if (imageInfo.detailId.getChapterId().equals(currentChapterId)
					&& imageInfo.index == currentImageIndex) {
				break;
			} else {
				int height;
				if (imageInfo.width <= 0 || imageInfo.height <= 0)
					height = getDefaultImageHeight();
				else {
					height = getScaledHeight(imageInfo.width, imageInfo.height);
				}
				this.cameraOffsetY += DIVIDER_HEIGHT;
				this.cameraOffsetY += height;
			}
		}
		// Recording the target stops onDraw from reporting it again as a change.
		this.currentChapterId = currentChapterId;
		this.currentImageIndex = currentImageIndex;
	}

	public void clearListIfChapterNotExist(DetailId detailId) {
		// An unknown chapter empties the list and the set of loaded chapters; cameraOffsetY is
		// left as is.
		if (!this.allDetailIds.contains(detailId)) {
			this.setList(null);
			this.allDetailIds.clear();
		}
	}

	public void clean() {
		this.setList(null);
		this.allDetailIds.clear();
	}

	public Bitmap getBitmap(){
		return now_bitmap;
	}

	/**
	 * A Scroller produces positions, and each posted frame turns the change since the last frame
	 * into a trackMotionScroll step.
	 */
	private class FlingRunnable implements Runnable {
		private final Scroller scroller;
		private int lastFlingX;
		private int lastFlingY;
		private SlideImageView.ScrollState state;

		public FlingRunnable() {
			scroller = new Scroller(getContext());
		}

		public void start(int initialVelocityX, int initialVelocityY) {
			// A negative velocity starts at Integer.MAX_VALUE so the position can fall within the
			// 0..MAX_VALUE range; a positive one starts at 0.
			this.lastFlingX = (initialVelocityX < 0 ? Integer.MAX_VALUE : 0);
			this.lastFlingY = (initialVelocityY < 0 ? Integer.MAX_VALUE : 0);

			scroller.fling(lastFlingX, lastFlingY, initialVelocityX,
					initialVelocityY, 0, Integer.MAX_VALUE, 0,
					Integer.MAX_VALUE);

			this.state = ScrollState.NORMAL;
			post(this);
		}

		private void endFling() {
			removeCallbacks(this);
		}

		public void run() {
			Scroller currentScroller = this.scroller;
			boolean more = currentScroller.computeScrollOffset();
			int y = currentScroller.getCurrY();

			// Going from 0 to 40 gives −40, passed on as +40, so the camera moves in the
			// scroller's direction; each step is capped below one view height.
			int deltaY = this.lastFlingY - y;
			if (deltaY > 0)
				deltaY = Math.min(SlideImageView.this.getHeight() - 1,
						deltaY);
			else {
				deltaY = Math.max(-(SlideImageView.this.getHeight() - 1),
						deltaY);
			}

			int x = currentScroller.getCurrX();
			int deltaX = this.lastFlingX - x;

			// While the X start sentinel is still in place, the horizontal step is zeroed.
			if (this.lastFlingX == Integer.MAX_VALUE) {
				deltaX = 0;
			}

			this.state = trackMotionScroll(-deltaX, -deltaY, this.state, FLING_RATIO);

			// Stops once the scroller finishes or both axes hit a bound.
			if ((more) && (this.state != ScrollState.BOTH_AT_END)) {
				invalidate();
				this.lastFlingX = x;
				this.lastFlingY = y;
				post(this);
			} else {
				endFling();
			}
		}
	}

	private enum Mode {
		NONE, DRAG, ZOOM
	}

	/**
	 * Which axes reached a bound during a scroll step.
	 */
	private enum ScrollState {
		NORMAL, Y_AT_END, X_AT_END, BOTH_AT_END;

		public String toString() {
			return name();
		}
	}

	/**
	 * Header and footer fire when the visible window reaches the list edges, index changes come
	 * from onDraw, and single taps come from the detector.
	 */
	public static abstract interface SlideStateChangedListener {
		public abstract void onHeaderTriggered();

		public abstract void onFooterTriggered();

		public abstract void onImageIndexChanged(DetailId detailId,
				int imageCount, int imageIndex);
		
		public abstract void onSingleTouch();
	}

	/**
	 * Every callback returns false; the detector exists to deliver single- and double-tap events.
	 */
	GestureDetector gestureDetector = new GestureDetector(
			new GestureDetector.OnGestureListener() {

				@Override
				public boolean onSingleTapUp(MotionEvent e) {
					return false;
				}

				@Override
				public void onShowPress(MotionEvent e) {
				}

				public boolean onScroll(MotionEvent e1,
						MotionEvent e2, float distanceX,
						float distanceY) {
					return false;
				}

				public void onLongPress(MotionEvent e) {
				}

				public boolean onFling(MotionEvent e1, MotionEvent e2,
						float velocityX, float velocityY) {
					return false;
				}

				public boolean onDown(MotionEvent e) {
					return false;
				}
			});

	GestureDetector.OnDoubleTapListener onDoubleTapListener = new GestureDetector.OnDoubleTapListener() {

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Single taps from meta-state events are not reported.
			if (e.getMetaState() != metaStateDown && e.getMetaState() != metaStateUp){
				slideStateChangedListener.onSingleTouch();
			}
			return false;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent motionEvent) {
			return false;
		}

		@Override
		public boolean onDoubleTap(MotionEvent motionEvent) {
			if (motionEvent.getMetaState() == metaStateDown
					|| motionEvent.getMetaState() == metaStateUp) {
				// 音量键事件，放弃处理
				return false;
			}
			// Toggles zoom: normal or small scale animates to 2× about the tap point, and zoomed
			// in animates back to identity, both starting from originMatrix.
			if (isInNormalState() || isInSmallState()) {
				targetMatrix.setScale(MAX_SCALE, MAX_SCALE, motionEvent.getX(),
						motionEvent.getY());
				startAnim(originMatrix, targetMatrix);
			} else {
				targetMatrix.reset();
				startAnim(originMatrix, targetMatrix);
			}
			return false;
		}
	};
}
