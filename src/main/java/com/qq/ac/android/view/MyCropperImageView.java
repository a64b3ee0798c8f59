/*
 * A View that shows a bitmap scaled to a fixed width and centred, with a movable crop box drawn
 * over it, and that cuts the boxed region out as a new bitmap. setImageBitmap waits until the view
 * has a size, then calls fitBitmapToView to work out the image bounds and reset the box to cover
 * the whole image. onDraw draws the mask, the grid and the handles, and stores the box corners in
 * the four point fields. On a touch down, chooseDragMode reads those points to pick dragMode, and
 * each move sends its delta to the drag methods. All of this needs setImageBitmap to have run
 * first, because it creates the points and lastTouch.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.utils.BitmapUtil;
import com.qq.ac.android.utils.ScreenUtils;

public class MyCropperImageView extends View implements View.OnTouchListener {
    /**
     * Side length in pixels of each corner handle bitmap. Handles are drawn centred on the crop
     * corners, and twice this value is the half-width of every hit square in chooseDragMode.
     */
    public final int handleSize = ScreenUtils.dpToPxWithContext(ComicApplication.getInstance(), 17.0f);//每个拖拽点的宽高，手动指定
    /**
     * Moves the four border lines outward from the crop edges, so the border sits just outside the
     * box.
     */
    public final int strokeOffset = ScreenUtils.dpToPxWithContext(ComicApplication.getInstance(), 4.0f);//截图框由于有边框，偏移4dp
    /**
     * Smallest crop width and height that the edge drags enforce. The image-bound clamp runs after
     * it, so an image smaller than this still limits the box to the image.
     */
    public final int minSize = ScreenUtils.dpToPxWithContext(ComicApplication.getInstance(), 150.0f);//截图框裁剪到的最小宽高
    public Bitmap cornerBottomLeft;//截图框四个角，圆圈图标
    public Bitmap cornerBottomRight;//截图框四个角，圆圈图标
    public Bitmap cornerTopLeft;//截图框四个角，圆圈图标
    public Bitmap cornerTopRight;//截图框四个角，圆圈图标
    public int scaledHeight;//缩放后图片展示高度
    /**
     * Set from aspectRatio times scaledHeight and truncated to int, so it can differ by a pixel
     * from the fitted bitmap's real width.
     */
    public int scaledWidth;//缩放后图片展示宽度
    public int viewWidth;//view宽度
    public int viewHeight;//view高度
    /**
     * These four values are the on-view rectangle of the scaled image. Every crop coordinate is
     * kept inside it, and getCroppedBitmap subtracts imageLeft and imageTop to turn view
     * coordinates into bitmap coordinates.
     */
    public int imageLeft;//缩放后图片与view左边的偏移(展示在屏幕上真实有效的图片x起点)
    public int imageRight;//缩放后图片与view右边的偏移(展示在屏幕上真实有效的图片x终点)
    public int imageTop;//缩放后图片与view上边的偏移(展示在屏幕上真实有效的图片y起点)
    public int imageBottom;//缩放后图片与view下边的偏移(展示在屏幕上真实有效的图片y终点)
    public float aspectRatio;//缩放后图片的宽高比
    /**
     * 拖拽模式：0上边，1左边，2下边，3右边，4整体移动剪裁框，5剪裁框外，
     * 6左上角，7右上角，8左下角，9右下角
     */
    public int dragMode = -1;
    public int cropTop;//剪裁框的上边y坐标点
    public int cropLeft;//剪裁框的左边x坐标点
    public int cropBottom;//剪裁框的下边y坐标点
    public int cropRight;//剪裁框的右边x坐标点
    public Bitmap scaledBitmap;//展示的缩放位图
    public Paint linePaint;//截图框边框及分割线画笔
    public Paint maskPaint;//剪裁框外面的蒙层画笔
    /**
     * The four points stay null until setImageBitmap creates them. onDraw rewrites them to the
     * crop corners on every frame and the hit tests read them, so the hit areas follow the box as
     * it was last drawn.
     */
    public Point topLeftPoint;//截图框左上角点
    public Point topRightPoint;//截图框右上角点
    public Point bottomLeftPoint;//截图框左下角点
    public Point bottomRightPoint;//截图框右下角点
    /**
     * Stays null until setImageBitmap runs, and onTouch ignores downs and moves while it is null.
     */
    public PointF lastTouch;//最后触摸点
    public Context context;//上下文
    /**
     * onTouch feeds every event to this detector. All of its own callbacks return false and do
     * nothing; it is there to drive the double-tap listener attached in the constructor.
     */
    public GestureDetector gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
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
    });
    /**
     * Only onDoubleTap acts: it resets the box to the whole image when the second tap lands inside
     * the box.
     */
    public GestureDetector.OnDoubleTapListener doubleTapListener = new GestureDetector.OnDoubleTapListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }

        //在剪裁框内双击时，剪裁框恢复为整张图片
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            chooseDragMode(e.getX(), e.getY());
            // Mode 4 means the tap is inside the box but outside every corner and edge hit square,
            // so a double tap on a handle does not reset the box.
            if (dragMode == 4) {
                cropTop = imageTop;
                cropLeft = imageLeft;
                cropRight = imageRight;
                cropBottom = imageBottom;
                // These midpoint positions do not last: invalidate leads to onDraw, which sets all
                // four points back to the corners of the new box.
                topLeftPoint.set((cropLeft + cropRight) / 2, cropTop);
                topRightPoint.set(cropLeft, (cropTop + cropBottom) / 2);
                bottomLeftPoint.set((cropLeft + cropRight) / 2, cropBottom);
                bottomRightPoint.set(cropRight, (cropTop + cropBottom) / 2);
                invalidate();
            }
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    };
    public boolean laidOut = false;//为true时不再在布局完成后设置暂存的位图
    public boolean cropEnabled = true;//是否允许裁减
    /**
     * Holds a bitmap that was passed in before the view had a size. The global layout listener
     * hands it to setImageBitmap on a later layout pass.
     */
    public Bitmap pendingBitmap = null;//尚未完成布局时暂存的位图
    /**
     * Kept so that setCropEnabled can refit from the unscaled source rather than from the already
     * scaled copy.
     */
    private Bitmap originalBitmap = null;//传入的原始位图

    public MyCropperImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOnTouchListener(this);
        this.gestureDetector.setOnDoubleTapListener(this.doubleTapListener);
        this.maskPaint = new Paint();
        this.maskPaint.setColor(-16777216);
        // setAlpha after setColor replaces the colour's alpha, so the mask is drawn at about half
        // opacity (127 of 255).
        this.maskPaint.setAlpha(127);
        // This listener fires on every global layout pass. The pendingBitmap check makes it act
        // only when a bitmap is waiting.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!laidOut && pendingBitmap != null) {
                    setImageBitmap(pendingBitmap);
                    pendingBitmap = null;
                }
            }
        });
    }

    /**
     * Moves the left edge by dx. It first keeps the edge at least minSize left of cropRight, then
     * pushes it back inside the image. For example, with cropRight 500 and minSize 300,
     * cropLeft+dx of 250 becomes 200; if imageLeft is 220 it ends at 220, so the image bound wins
     * over the minimum size.
     */
    public final void dragLeftEdge(float dx) {
        // The int cast truncates, so only the whole-pixel part of the sum is kept.
        this.cropLeft = (int) (this.cropLeft + dx);
        if (this.cropLeft > this.cropRight - this.minSize) {
            this.cropLeft = this.cropRight - this.minSize;
        }
        if (this.cropLeft < this.imageLeft) {
            this.cropLeft = this.imageLeft;
        }
    }

    /**
     * Mirrors dragLeftEdge for the right edge: the minimum width is checked against cropLeft
     * first, then the edge is capped at imageRight.
     */
    public final void dragRightEdge(float dx) {
        this.cropRight = (int) (this.cropRight + dx);
        if (this.cropRight < this.cropLeft + this.minSize) {
            this.cropRight = this.cropLeft + this.minSize;
        }
        if (this.cropRight > this.imageRight) {
            this.cropRight = this.imageRight;
        }
    }

    /**
     * Same pattern on the vertical axis: the minimum height is checked against cropTop first, then
     * the edge is capped at imageBottom.
     */
    public final void dragBottomEdge(float dy) {
        this.cropBottom = (int) (this.cropBottom + dy);
        if (this.cropBottom < this.cropTop + this.minSize) {
            this.cropBottom = this.cropTop + this.minSize;
        }
        if (this.cropBottom > this.imageBottom) {
            this.cropBottom = this.imageBottom;
        }
    }

    /**
     * The minimum height is checked against cropBottom first, then the edge is raised back to
     * imageTop if needed, so the image bound wins.
     */
    public final void dragTopEdge(float dy) {
        this.cropTop = (int) (this.cropTop + dy);
        if (this.cropTop > this.cropBottom - this.minSize) {
            this.cropTop = this.cropBottom - this.minSize;
        }
        if (this.cropTop < this.imageTop) {
            this.cropTop = this.imageTop;
        }
    }

    /**
     * Scales both axes by newWidth divided by the source width, which keeps the aspect ratio. For
     * example, a 1080x1920 source with newWidth 560 uses a factor of about 0.5185 and comes out
     * roughly 560x996.
     */
    public final Bitmap scaleBitmapToWidth(Bitmap bitmap, float newWidth) {
        Matrix matrix = new Matrix();
        float factor = newWidth / ((float) bitmap.getWidth());
        matrix.postScale(factor, factor);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Each edge test is a square of half-width dmax centred on the middle of that edge, built from
     * the point fields rather than the crop ints. Here x is the top-left point's x, and y is
     * halfway between the top-left and bottom-left points.
     */
    public final boolean hitLeftEdge(float x, float y, int dmax) {
        return x >= ((float) (this.topLeftPoint.x - dmax)) && x <= ((float) (this.topLeftPoint.x + dmax)) && y >= ((float) (this.topLeftPoint.y + ((this.bottomLeftPoint.y - this.topLeftPoint.y) / 2))) - ((float) dmax) && y <= ((float) (this.topLeftPoint.y + ((this.bottomLeftPoint.y - this.topLeftPoint.y) / 2))) + ((float) dmax);
    }

    public final boolean hitBottomEdge(float x, float y, int dmax) {
        return x >= ((float) (this.bottomLeftPoint.x + ((this.bottomRightPoint.x - this.bottomLeftPoint.x) / 2))) - ((float) dmax) && x <= ((float) (this.bottomLeftPoint.x + ((this.bottomRightPoint.x - this.bottomLeftPoint.x) / 2))) + ((float) dmax) && y >= ((float) (this.bottomLeftPoint.y - dmax)) && y <= ((float) (this.bottomLeftPoint.y + dmax));
    }

    public final boolean hitRightEdge(float x, float y, int dmax) {
        return x >= ((float) (this.bottomRightPoint.x - dmax)) && x <= ((float) (this.bottomRightPoint.x + dmax)) && y >= ((float) (this.topRightPoint.y + ((this.bottomRightPoint.y - this.topRightPoint.y) / 2))) - ((float) dmax) && y <= ((float) (this.topRightPoint.y + ((this.bottomRightPoint.y - this.topRightPoint.y) / 2))) + ((float) dmax);
    }

    public final boolean hitTopEdge(float x, float y, int dmax) {
        return x >= ((float) (this.topLeftPoint.x + ((this.topRightPoint.x - this.topLeftPoint.x) / 2))) - ((float) dmax) && x <= ((float) (this.topLeftPoint.x + ((this.topRightPoint.x - this.topLeftPoint.x) / 2))) + ((float) dmax) && y >= ((float) (this.topLeftPoint.y - dmax)) && y <= ((float) (this.topLeftPoint.y + dmax));
    }

    /**
     * Each corner test is a square of half-width dmax around its point. With handleSize 34 px,
     * dmax is 68, so a touch up to 68 px away on both axes counts as a hit.
     */
    public final boolean hitTopLeftCorner(float x, float y, int dmax) {
        return x >= ((float) (this.topLeftPoint.x - dmax)) && x <= ((float) (this.topLeftPoint.x + dmax)) && y >= ((float) (this.topLeftPoint.y - dmax)) && y <= ((float) (this.topLeftPoint.y + dmax));
    }

    public final boolean hitTopRightCorner(float x, float y, int dmax) {
        return x >= ((float) (this.topRightPoint.x - dmax)) && x <= ((float) (this.topRightPoint.x + dmax)) && y >= ((float) (this.topRightPoint.y - dmax)) && y <= ((float) (this.topRightPoint.y + dmax));
    }

    public final boolean hitBottomLeftCorner(float x, float y, int dmax) {
        return x >= ((float) (this.bottomLeftPoint.x - dmax)) && x <= ((float) (this.bottomLeftPoint.x + dmax)) && y >= ((float) (this.bottomLeftPoint.y - dmax)) && y <= ((float) (this.bottomLeftPoint.y + dmax));
    }

    public final boolean hitBottomRightCorner(float x, float y, int dmax) {
        return x >= ((float) (this.bottomRightPoint.x - dmax)) && x <= ((float) (this.bottomRightPoint.x + dmax)) && y >= ((float) (this.bottomRightPoint.y - dmax)) && y <= ((float) (this.bottomRightPoint.y + dmax));
    }

    /**
     * Inclusive on all four sides, so a touch exactly on an edge line counts as inside.
     */
    public final boolean isInsideCropArea(float x, float y) {
        return y >= ((float) this.cropTop) && y <= ((float) this.cropBottom) && x <= ((float) this.cropRight) && x >= ((float) this.cropLeft);
    }

    /**
     * Unlike scaleBitmapToWidth, this scales each axis on its own to reach the exact target size,
     * so the aspect ratio can change. A null input returns null.
     */
    public final Bitmap scaleBitmapTo(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(((float) newWidth) / ((float) width), ((float) newHeight) / ((float) height));
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Draws nothing until a scaled bitmap exists. In crop mode it draws the image, the mask
     * strips, the border and third lines, and the handles, then returns. Otherwise it draws one
     * mask rect the size of the screen over the image.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.scaledBitmap != null) {
            canvas.drawBitmap(this.scaledBitmap, (float) imageLeft, (float) imageTop, null);
            if (this.cropEnabled) {
                // Refreshing the points here keeps the hit tests in chooseDragMode lined up with
                // the box drawn in this frame.
                this.topLeftPoint.set(this.cropLeft, this.cropTop);
                this.topRightPoint.set(this.cropRight, this.cropTop);
                this.bottomLeftPoint.set(this.cropLeft, this.cropBottom);
                this.bottomRightPoint.set(this.cropRight, this.cropBottom);
                //以下几句画出截图框以外的蒙层区域
                canvas.drawRect(new Rect(imageLeft, imageTop, imageRight, this.cropTop), this.maskPaint);
                // The top and bottom strips span the full image width, and the side strips span
                // only the box height, so no area is darkened twice.
                canvas.drawRect(new Rect(imageLeft, this.cropTop, this.cropLeft, this.cropBottom), this.maskPaint);
                canvas.drawRect(new Rect(imageLeft, this.cropBottom, imageRight, imageBottom), this.maskPaint);
                canvas.drawRect(new Rect(this.cropRight, this.cropTop, imageRight, this.cropBottom), this.maskPaint);
                //以下几句画出4个白线 边框，4条中间线，总计共画出8条白线
                canvas.drawLine((float) (this.cropLeft - this.strokeOffset), (float) (this.cropTop - this.strokeOffset), (float) (this.cropRight + this.strokeOffset), (float) (this.cropTop - this.strokeOffset), this.linePaint);
                // The inner lines sit at integer thirds of the box. For example, cropTop 100 and
                // cropBottom 400 put them at y 200 and 300, while the border lines are pushed out
                // by strokeOffset.
                canvas.drawLine((float) (this.cropLeft - this.strokeOffset), (float) (this.cropTop + ((this.cropBottom - this.cropTop) / 3)), (float) (this.cropRight + this.strokeOffset), (float) (this.cropTop + ((this.cropBottom - this.cropTop) / 3)), this.linePaint);
                canvas.drawLine((float) (this.cropLeft - this.strokeOffset), (float) (this.cropTop + (((this.cropBottom - this.cropTop) / 3) * 2)), (float) (this.cropRight + this.strokeOffset), (float) (this.cropTop + (((this.cropBottom - this.cropTop) / 3) * 2)), this.linePaint);
                canvas.drawLine((float) (this.cropLeft - this.strokeOffset), (float) (this.cropTop - this.strokeOffset), (float) (this.cropLeft - this.strokeOffset), (float) (this.cropBottom + this.strokeOffset), this.linePaint);
                canvas.drawLine((float) (this.cropLeft + ((this.cropRight - this.cropLeft) / 3)), (float) (this.cropTop - this.strokeOffset), (float) (this.cropLeft + ((this.cropRight - this.cropLeft) / 3)), (float) (this.cropBottom + this.strokeOffset), this.linePaint);
                canvas.drawLine((float) (this.cropLeft + (((this.cropRight - this.cropLeft) / 3) * 2)), (float) (this.cropTop - this.strokeOffset), (float) (this.cropLeft + (((this.cropRight - this.cropLeft) / 3) * 2)), (float) (this.cropBottom + this.strokeOffset), this.linePaint);
                canvas.drawLine((float) (this.cropLeft - this.strokeOffset), (float) (this.cropBottom + this.strokeOffset), (float) (this.cropRight + this.strokeOffset), (float) (this.cropBottom + this.strokeOffset), this.linePaint);
                canvas.drawLine((float) (this.cropRight + this.strokeOffset), (float) (this.cropTop - this.strokeOffset), (float) (this.cropRight + this.strokeOffset), (float) (this.cropBottom + this.strokeOffset), this.linePaint);
                // Subtracting half of handleSize centres each handle bitmap on its corner; a 34 px
                // handle starts 17 px up and to the left of the corner.
                canvas.drawBitmap(this.cornerTopLeft, (float) (this.topLeftPoint.x - (this.handleSize / 2)), (float) (this.topLeftPoint.y - (this.handleSize / 2)), null);
                canvas.drawBitmap(this.cornerBottomLeft, (float) (this.bottomLeftPoint.x - (this.handleSize / 2)), (float) (this.bottomLeftPoint.y - (this.handleSize / 2)), null);
                canvas.drawBitmap(this.cornerBottomRight, (float) (this.bottomRightPoint.x - (this.handleSize / 2)), (float) (this.bottomRightPoint.y - (this.handleSize / 2)), null);
                canvas.drawBitmap(this.cornerTopRight, (float) (this.topRightPoint.x - (this.handleSize / 2)), (float) (this.topRightPoint.y - (this.handleSize / 2)), null);
                // Returning here skips the full-screen mask that the non-crop branch draws.
                return;
            }
            //不能裁剪
            canvas.drawRect(new Rect(0, 0, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()), this.maskPaint);
        }
    }

    /**
     * Returns true for every event so the view keeps receiving the moves that follow a down. When
     * cropping is off, events are taken and ignored.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.cropEnabled) {
            // The detector sees each event before the switch. So on a double tap, the reset in
            // onDoubleTap runs before this down event picks its drag mode on the reset box.
            this.gestureDetector.onTouchEvent(event);
            switch (event.getAction()) {
                // Action 0 is ACTION_DOWN: it records the start point and picks the mode for the
                // whole gesture. Up and cancel are not handled; the next down replaces dragMode.
                case 0:
                    if (this.lastTouch != null) {
                        this.lastTouch.set(event.getX(), event.getY());
                        chooseDragMode(this.lastTouch.x, this.lastTouch.y);
                        break;
                    }
                    break;
                // Action 2 is ACTION_MOVE. Each delta is measured from the previous event rather
                // than from the down point, because lastTouch is updated before the delta is
                // applied.
                case 2:
                    if (this.lastTouch != null) {
                        float dx = event.getX() - this.lastTouch.x;
                        float dy = event.getY() - this.lastTouch.y;
                        this.lastTouch.set(event.getX(), event.getY());
                        // A dragMode of -1, meaning no down has been handled yet, matches no case
                        // and only causes a redraw.
                        switch (this.dragMode) {
                            case 0:
                                dragTopEdge(dy);
                                break;
                            case 1:
                                dragLeftEdge(dx);
                                break;
                            case 2:
                                dragBottomEdge(dy);
                                break;
                            case 3:
                                dragRightEdge(dx);
                                break;
                            case 4:
                                // Moving the whole box tests each axis on its own, and skips that
                                // axis entirely rather than clamping when the moved box would
                                // reach or pass the image bound. For example, cropTop 12, imageTop
                                // 10 and dy -5 give 7, which fails the test, so the box keeps its
                                // vertical position while the horizontal move can still apply.
                                if (this.cropTop + dy > ((float) this.imageTop) && this.cropBottom + dy < ((float) this.imageBottom)) {
                                    this.cropTop = (int) (this.cropTop + dy);
                                    this.cropBottom = (int) (this.cropBottom + dy);
                                }
                                if (this.cropLeft + dx > ((float) this.imageLeft) && this.cropRight + dx < ((float) this.imageRight)) {
                                    this.cropLeft = (int) (this.cropLeft + dx);
                                    this.cropRight = (int) (this.cropRight + dx);
                                }
                                break;
                            case 5:
                                // A touch outside the box returns at once, with no redraw.
                                return true;
                            // Each corner mode combines two edge drags, so each axis gets its own
                            // minSize check and bound clamp.
                            case 6:
                                dragTopEdge(dy);
                                dragLeftEdge(dx);
                                break;
                            case 7:
                                dragTopEdge(dy);
                                dragRightEdge(dx);
                                break;
                            case 8:
                                dragBottomEdge(dy);
                                dragLeftEdge(dx);
                                break;
                            case 9:
                                dragBottomEdge(dy);
                                dragRightEdge(dx);
                                break;
                        }
                        invalidate();
                        break;
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * A null input is ignored. Before the view has a size, the bitmap is parked for the layout
     * listener. Otherwise the method fits the image, rebuilds the paints, loads the four handle
     * bitmaps and resizes them to handleSize square, creates the points and lastTouch that touch
     * handling needs, and redraws.
     */
    public void setImageBitmap(Bitmap bm) {
        if (bm == null) {
            return;
        }
        if (getWidth() == 0 || getHeight() == 0) {
            this.pendingBitmap = bm;
            return;
        }
        this.originalBitmap = bm;
        // Must run before the last rescale below, because it sets scaledWidth and scaledHeight.
        fitBitmapToView(bm);
        this.linePaint = new Paint();//截图框边框及分割线画笔
        this.linePaint.setColor(-1);
        this.linePaint.setStrokeWidth(2.0f);
        this.maskPaint = new Paint();//剪裁框外面的蒙层画笔
        this.maskPaint.setColor(-16777216);
        this.maskPaint.setAlpha(127);
        this.cornerTopLeft = BitmapUtil.decodeResource(this.context, R.drawable.cut_top_left);
        this.cornerTopLeft = scaleBitmapTo(this.cornerTopLeft, this.handleSize, this.handleSize);
        this.cornerBottomLeft = BitmapUtil.decodeResource(this.context, R.drawable.cut_bottom_left);
        this.cornerBottomLeft = scaleBitmapTo(this.cornerBottomLeft, this.handleSize, this.handleSize);
        this.cornerBottomRight = BitmapUtil.decodeResource(this.context, R.drawable.cut_bottom_right);
        this.cornerBottomRight = scaleBitmapTo(this.cornerBottomRight, this.handleSize, this.handleSize);
        this.cornerTopRight = BitmapUtil.decodeResource(this.context, R.drawable.cut_top_right);
        this.cornerTopRight = scaleBitmapTo(this.cornerTopRight, this.handleSize, this.handleSize);
        this.topLeftPoint = new Point();//截图框左上角点
        this.topRightPoint = new Point();//截图框右上角点
        this.bottomLeftPoint = new Point();//截图框左下角点
        this.bottomRightPoint = new Point();//截图框右下角点
        this.lastTouch = new PointF();//最后触摸点
        // Resizes the fitted bitmap to scaledWidth by scaledHeight. Since scaledWidth comes from
        // aspectRatio times the height, the size either stays the same or changes by a pixel.
        this.scaledBitmap = scaleBitmapTo(this.scaledBitmap, this.scaledWidth, this.scaledHeight);//展示的缩放位图
        invalidate();
    }

    public void setCropEnabled(boolean cropEnabled) {
        // Switching modes refits the original bitmap at the other width, which also
        // resets the crop box.
        this.cropEnabled = cropEnabled;
        // Before any image is set, only the flag is stored; fitBitmapToView reads it once an image
        // arrives.
        if (this.scaledBitmap != null) {
            fitBitmapToView(this.originalBitmap != null ? this.originalBitmap : this.scaledBitmap);
            invalidate();
        }
    }

    /**
     * Does nothing while the points are null, so dragMode stays as it was.
     */
    public final void chooseDragMode(float x, float y) {//传入触摸的x，y坐标
        if (isHandleMissing()) {
            return;
        }
        // A dmax of twice handleSize makes the touch squares large enough to overlap on a small
        // box. The order of the tests settles overlaps: corners first, then edges, then inside,
        // and mode 5 otherwise.
        int dmax = this.handleSize * 2;
        if (hitTopLeftCorner(x, y, dmax)) {
            this.dragMode = 6;
        } else if (hitTopRightCorner(x, y, dmax)) {
            this.dragMode = 7;
        } else if (hitBottomLeftCorner(x, y, dmax)) {
            this.dragMode = 8;
        } else if (hitBottomRightCorner(x, y, dmax)) {
            this.dragMode = 9;
        } else if (hitTopEdge(x, y, dmax)) {
            this.dragMode = 0;
        } else if (hitLeftEdge(x, y, dmax)) {
            this.dragMode = 1;
        } else if (hitBottomEdge(x, y, dmax)) {
            this.dragMode = 2;
        } else if (hitRightEdge(x, y, dmax)) {
            this.dragMode = 3;
        } else if (isInsideCropArea(x, y)) {
            this.dragMode = 4;
        } else {
            this.dragMode = 5;
        }
    }

    public final boolean isHandleMissing() {
        return this.topRightPoint == null || this.topLeftPoint == null || this.bottomRightPoint == null || this.bottomLeftPoint == null;
    }

    /**
     * Cuts the region from the displayed scaled bitmap, so the result has the resolution of the
     * on-screen image, not of the original. Before any image is fitted the crop fields are all
     * zero, so the first check returns null.
     */
    public Bitmap getCroppedBitmap() {
        if (this.cropRight - this.cropLeft <= 0 || this.cropBottom - this.cropTop <= 0) {
            return null;
        }
        int width = this.cropRight - this.cropLeft;
        if (width > this.scaledBitmap.getWidth()) {
            width = this.scaledBitmap.getWidth();
        }
        int height = this.cropBottom - this.cropTop;
        if (height > this.scaledBitmap.getHeight()) {
            height = this.scaledBitmap.getHeight();
        }
        // Trims the size so that offset plus size stays inside scaledBitmap. For example,
        // imageLeft 40, cropLeft 60 and width 300 on a 310-wide bitmap give 20 + 300 > 310, so
        // width becomes 290. This also takes in the extra pixel that centring can add to
        // imageBottom.
        if (this.cropTop - this.imageTop + height > this.scaledBitmap.getHeight()) {
            height = this.scaledBitmap.getHeight() - (this.cropTop - this.imageTop);
        }
        if (this.cropLeft - this.imageLeft + width > this.scaledBitmap.getWidth()) {
            width = this.scaledBitmap.getWidth() - (this.cropLeft - this.imageLeft);
        }
        // The offsets turn view coordinates into bitmap coordinates; a null matrix copies the
        // region without scaling.
        return Bitmap.createBitmap(this.scaledBitmap, this.cropLeft - this.imageLeft, this.cropTop - this.imageTop, width, height, null, true);
    }

    /**
     * Scales the bitmap to a fixed width (280 dp in crop mode, the full screen width otherwise),
     * centres it in the view, and resets the crop box to the whole image.
     */
    public final void fitBitmapToView(Bitmap bitmap) {
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
        if (this.cropEnabled) {
            this.scaledBitmap = scaleBitmapToWidth(bitmap, ((float) ScreenUtils.dpToPxWithContext(getContext(), 280.0f)) * 1.0f);
        } else {
            this.scaledBitmap = scaleBitmapToWidth(bitmap, ScreenUtils.getScreenWidth());
        }
        this.aspectRatio = ((float) this.scaledBitmap.getWidth()) / ((float) this.scaledBitmap.getHeight());
        this.scaledHeight = this.scaledBitmap.getHeight();
        this.scaledWidth = (int) (this.aspectRatio * ((float) this.scaledHeight));
        // Worked example: with view height 1001 and scaled height 500, the margin is 501/2 = 250,
        // so imageTop is 250 and imageBottom is 751, one pixel taller than the bitmap. An image
        // taller or wider than the view gives a negative top or left and is drawn partly outside
        // the view.
        this.imageTop = (this.viewHeight - this.scaledHeight) / 2;
        this.imageBottom = this.viewHeight - ((this.viewHeight - this.scaledHeight) / 2);
        this.imageLeft = (this.viewWidth - this.scaledWidth) / 2;
        this.imageRight = this.imageLeft + this.scaledWidth;
        // Setting the box equal to the image bounds is what clears any earlier crop each time the
        // image is refitted.
        this.cropLeft = this.imageLeft;
        this.cropRight = this.imageRight;
        this.cropTop = this.imageTop;
        this.cropBottom = this.imageBottom;
    }
}
