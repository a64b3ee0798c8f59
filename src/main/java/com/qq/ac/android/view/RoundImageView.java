/*
 * Draws the drawable clipped to a circle or a rounded rectangle by painting it through a
 * BitmapShader instead of letting ImageView draw it. onDraw sends the no-drawable, unknown-shape
 * and nine-patch cases to the superclass and everything else to setBitmapShader. That method turns
 * the drawable into a bitmap and has updateMatrix map it into the view by scale type. It then
 * fills the shape, optionally strokes a circle border and squares off masked corners. circleRadius
 * comes from onMeasure, so drawing depends on layout having run; a GestureDetector forwards taps
 * to an optional listener.
 */
package com.qq.ac.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.qq.ac.android.utils.BitmapUtils;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.ThemeColors;

import resources.ViewStyleable;
import memory.MemoryEventBus;

@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_RECT = 1;
    private static final int TYPE_UNKNOWN = -1;

    /**
     * Shape to draw: TYPE_CIRCLE, TYPE_RECT, or TYPE_UNKNOWN, which hands drawing back to
     * ImageView. setType turns any other value into TYPE_UNKNOWN.
     */
    private int shapeType;

    // 计算图片缩放用的矩阵
    private Matrix drawMatrix;

    // 着色器的本地矩阵，为 null 时不设置
    private Matrix localMatrix;

    /**
     * Circle border stroke width in pixels. It is also subtracted from circleRadius so the fill
     * sits inside the stroke.
     */
    private float borderWidth;
    /**
     * Corner radius in pixels for TYPE_RECT, and also the side length of the squares painted over
     * masked corners.
     */
    private int borderRadius;
    /**
     * Half the measured width, set in onMeasure for circles. The circle is centred at
     * (circleRadius, circleRadius), so it fits a square view laid out from the top-left.
     */
    private int circleRadius;
    // 是否为按下态
    private boolean pressed = false;
    //画笔
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private BitmapShader bitmapShader;

    // 需要画成直角的角
    private int cornerMask;
    // 手势检测监听器
    private ImageEventListener eventListener;
    // 手势检测
    private GestureDetector gestureDetector;

    /**
     * When true, each rect draw overwrites borderRadius with 30% of the width, e.g. a 200 px wide
     * view gets a 60 px radius.
     */
    private boolean autoCalRadius;


    /**
     * Reused source and destination rectangles for setRectToRect, so no rectangles are allocated
     * per draw.
     */
    private final RectF srcRect = new RectF();
    private final RectF dstRect = new RectF();

    private RectF imageRect;
    /**
     * Indexed by ScaleType.ordinal() - 1, which relies on the platform order MATRIX, FIT_XY,
     * FIT_START, FIT_CENTER, FIT_END so that FIT_XY..FIT_END map to FILL, START, CENTER, END.
     */
    private static final Matrix.ScaleToFit[] scaleTypeModes = new Matrix.ScaleToFit[]{
            Matrix.ScaleToFit.FILL, Matrix.ScaleToFit.START,
            Matrix.ScaleToFit.CENTER, Matrix.ScaleToFit.END
    };

    public RoundImageView(Context context) {
        super(context);
        initView();
    }

    /**
     * Both constructors call this; updateImageRect and updateMatrix need imageRect and drawMatrix
     * to exist.
     */
    private void initView() {
        drawMatrix = new Matrix();
        imageRect = new RectF();
        // Each callback reaches the listener only if one is set, and onTouchEvent feeds this
        // detector only in that case.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(android.view.MotionEvent e) {
                if (eventListener != null) {
                    eventListener.onDoubleTap2();
                }
                return super.onDoubleTap(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (eventListener != null) {
                    eventListener.onLongPress2();
                }
                super.onLongPress(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (eventListener != null) {
                    eventListener.onClick();
                }
                return super.onSingleTapConfirmed(e);
            }
        });
    }

    /**
     * Covers the whole view; refreshed on size change and before every bitmap draw so the shape
     * follows the current size.
     */
    private void updateImageRect() {
        imageRect.set(0, 0, getWidth(), getHeight());
    }

    /**
     * Does the actual drawing: it prepares fillPaint from the drawable and paints the shape onto
     * the canvas.
     */
    private void setBitmapShader(Canvas canvas) {
        Drawable drawable = getDrawable();

        if (drawable == null)
            return;

        // A solid ColorDrawable needs no bitmap or matrix; the shape is simply filled with its
        // color.
        if (drawable instanceof ColorDrawable) {
            int color = ((ColorDrawable) drawable).getColor();
            fillPaint.setShader(null);
            fillPaint.setColor(color);
        } else {
            Bitmap b = getBitmapFromDrawable(drawable);
            // If no bitmap can be made from the drawable, nothing is drawn this frame.
            if (b == null)
                return;
            updateImageRect();
            // CLAMP extends the edge pixels, so areas the scaled bitmap does not reach (e.g. with
            // CENTER_INSIDE) take the image's edge colors.
            bitmapShader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            updateMatrix(b);
            // localMatrix is null when the bitmap already matches the view size, leaving the
            // shader unscaled.
            if (null != localMatrix) {
                bitmapShader.setLocalMatrix(localMatrix);
            }
            fillPaint.setShader(bitmapShader);
        }

        // The filter is set on every draw, so the last setPicPress or setPicNormal call decides
        // the look.
        if (pressed) {
            fillPaint.setColorFilter(pressedColorFilter);
        } else {
            fillPaint.setColorFilter(null);
        }

        // Applies anti-aliasing and bitmap filtering to everything drawn on this canvas.
        canvas.setDrawFilter(drawFilter);
        if (TYPE_RECT == shapeType) {
            if (autoCalRadius) {
                borderRadius = (int) (getWidth() * 0.3f);
            }
            canvas.drawRoundRect(imageRect, borderRadius, borderRadius, fillPaint);
        } else {
            // The stroke is centred at circleRadius - borderWidth/2 so its outer edge touches
            // circleRadius, and the fill uses circleRadius - borderWidth to stay inside it. E.g.
            // radius 50, border 4: the stroke spans 46..50 and the fill radius is 46.
            if (borderWidth != 0) {
                canvas.drawCircle(circleRadius, circleRadius, circleRadius - borderWidth / 2, borderPaint);
            }
            canvas.drawCircle(circleRadius, circleRadius, circleRadius - borderWidth, fillPaint);
        }

        // Bits match the CORNER_* constants. Each set bit paints a borderRadius square over that
        // corner with the same paint, hiding the rounding so the corner looks square.
        if ((cornerMask & 1) != 0) {
            canvas.drawRect(0, 0, borderRadius, borderRadius, fillPaint);
        }
        if ((cornerMask & 2) != 0) {
            canvas.drawRect(imageRect.right - borderRadius, 0, imageRect.right, borderRadius, fillPaint);
        }
        if ((cornerMask & 4) != 0) {
            canvas.drawRect(0, imageRect.bottom - borderRadius, borderRadius, imageRect.bottom, fillPaint);
        }
        if ((cornerMask & 8) != 0) {
            canvas.drawRect(imageRect.right - borderRadius, imageRect.bottom - borderRadius,
                    imageRect.right, imageRect.bottom, fillPaint);
        }
    }

    /**
     * Clears no paint flags and adds anti-alias and bitmap filtering to every paint drawn through
     * the canvas.
     */
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Multiplies the image by the theme's press color to darken it while pressed. Field
     * initializers run after the superclass constructor, so getContext() is already set here.
     */
    private ColorFilter pressedColorFilter = new PorterDuffColorFilter(ContextCompat.getColor(getContext(),
            ThemeColors.getPicCoverPress()),
            PorterDuff.Mode.MULTIPLY);

    public void invalidateView(String url) {
        invalidate();
    }

    /**
     * Follows ImageView's scale-type rules but stores the result in localMatrix for the shader.
     * Here dwidth and dheight are the view size, and vwidth and vheight are the bitmap size.
     */
    public void updateMatrix(Bitmap bitmap) {
        int dwidth = getWidth();
        int dheight = getHeight();
        int vwidth = bitmap.getWidth();
        int vheight = bitmap.getHeight();
        // True when the bitmap already has exactly the view's size, so no transform is needed.
        boolean fits = (vwidth < 0 || dwidth == vwidth) && (vheight < 0 || dheight == vheight);
        ScaleType scaleType = getScaleType();
        // FIT_XY, or a bitmap without a positive size, stretches the bitmap to fill the view,
        // ignoring its aspect ratio.
        if ((vwidth <= 0 || vheight <= 0) || ScaleType.FIT_XY == scaleType) {
            localMatrix = null;
            if (fits) {
                return;
            }
            srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            dstRect.set(0, 0, getWidth(), getHeight());
            drawMatrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL);
            localMatrix = drawMatrix;
        } else if (ScaleType.MATRIX == scaleType) {
            // MATRIX reuses drawMatrix as it stands and passes it on only when it is not the
            // identity.
            localMatrix = drawMatrix.isIdentity() ? null : drawMatrix;
        } else if (fits) {
            localMatrix = null;
        } else if (ScaleType.CENTER == scaleType) {
            // CENTER keeps the bitmap's size and centres it, e.g. a 100x100 view with a 60x40
            // bitmap shifts it by (20, 30).
            int dx = Math.round((dwidth - vwidth) * 0.5f);
            int dy = Math.round((dheight - vheight) * 0.5f);
            drawMatrix.setTranslate(dx, dy);
            localMatrix = drawMatrix;
        } else if (ScaleType.CENTER_CROP == scaleType) {
            float scale;
            float dx = 0, dy = 0;
            // Cross-multiplying compares aspect ratios without division. A relatively wider bitmap
            // is scaled to the view height and cropped at the sides; otherwise it is scaled to the
            // width and cropped top and bottom. E.g. view 100x100, bitmap 200x100: scale 1, dx =
            // -50.
            if (vwidth * dheight > dwidth * vheight) {
                scale = (float) dheight / (float) vheight;
                dx = (dwidth - vwidth * scale) * 0.5f;
            } else {
                scale = (float) dwidth / (float) vwidth;
                dy = (dheight - vheight * scale) * 0.5f;
            }
            drawMatrix.setScale(scale, scale);
            drawMatrix.postTranslate(Math.round(dx), Math.round(dy));
            localMatrix = drawMatrix;
        } else if (ScaleType.CENTER_INSIDE == scaleType) {
            float scale;
            float dx;
            float dy;

            // CENTER_INSIDE never enlarges: a bitmap that already fits stays at scale 1. Otherwise
            // it shrinks by the smaller ratio so both sides fit.
            if (vwidth <= dwidth && vheight <= dheight) {
                scale = 1.0f;
            } else {
                scale = Math.min((float) dwidth / (float) vwidth, (float) dheight / (float) vheight);
            }
            dx = Math.round((dwidth - vwidth * scale) * 0.5f);
            dy = Math.round((dheight - vheight * scale) * 0.5f);
            drawMatrix.setScale(scale, scale);
            drawMatrix.postTranslate(dx, dy);
            localMatrix = drawMatrix;
        } else {
            srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            dstRect.set(0, 0, getWidth(), getHeight());
            // Only FIT_START, FIT_CENTER and FIT_END reach here; ordinal - 1 gives 1..3 for them,
            // which selects START, CENTER or END.
            drawMatrix.setRectToRect(srcRect, dstRect, scaleTypeModes[scaleType.ordinal() - 1]);
            localMatrix = drawMatrix;
        }
    }

    /**
     * Protected so subclasses can supply the bitmap another way; a null result skips drawing.
     */
    protected Bitmap getBitmapFromDrawable(Drawable drawable) {
        return BitmapUtils.drawableToBitmap(drawable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Nine-patch drawables go to ImageView so their stretch regions are kept, since a shader would
     * scale them as a plain bitmap.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null || shapeType == TYPE_UNKNOWN) {
            super.onDraw(canvas);
        } else if (getDrawable() instanceof NinePatchDrawable) {
            super.onDraw(canvas);
        } else {
            // Any Error or Exception while drawing, out-of-memory included, is logged and reported
            // to MemoryEventBus instead of propagating out of onDraw.
            try {
                setBitmapShader(canvas);
            } catch (Error e) {
                e.printStackTrace();
                MemoryEventBus.getInstance().handleError();
            } catch (Exception e) {
                e.printStackTrace();
                MemoryEventBus.getInstance().handleError();
            }
        }
    }

    /**
     * Only the width sets circleRadius; a zero measured width keeps the previous radius.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (shapeType == TYPE_CIRCLE) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            if (width > 0) {
                circleRadius = width / 2;
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateImageRect();
    }

    /**
     * With a listener set, every touch goes to the gesture detector and is consumed, bypassing
     * ImageView's own click handling. Without one, normal handling applies.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (eventListener != null) {
            gestureDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Auto radius defaults to true whenever an XML border width is given. initView runs last.
     */
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Load attributes
        TypedArray a = context.obtainStyledAttributes(attrs, ViewStyleable.RoundImageView);
        // Defaults to TYPE_CIRCLE.
        shapeType = a.getInt(ViewStyleable.RoundImageView_image_type, 0);//类型

        borderWidth = a.getDimension(ViewStyleable.RoundImageView_round_border, 0);
        autoCalRadius = a.getBoolean(ViewStyleable.RoundImageView_isAutoCalRadius, (borderWidth != 0));
        borderPaint.setColor(a.getColor(ViewStyleable.RoundImageView_round_border_color, Color.WHITE));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);

        // TypedArray 用完后被回收
        a.recycle();

        invalidateView("");
        initView();
    }

    //公共方法---------------------------------
    public void setBorderColor(int borderColor) {
        borderPaint.setColor(borderColor);
    }

    /**
     * Converts dp to px and switches to TYPE_RECT. Auto radius is turned off so draws don't
     * overwrite the given radius; an unchanged radius does nothing.
     */
    public void setBorderRadiusInDP(int borderRadius_in_DP) {
        int radius = ScreenUtils.dpToPx(borderRadius_in_DP);
        if (borderRadius != radius) {
            setType(TYPE_RECT);
            borderRadius = radius;
            invalidate();
            autoCalRadius = false;
        }
    }

    /**
     * Unlike the dp variant, this leaves autoCalRadius as it is, so an enabled auto radius still
     * replaces this value when drawing.
     */
    public void setBorderRadiusInPX(int borderRadius) {
        if (this.borderRadius != borderRadius) {
            setType(TYPE_RECT);
            this.borderRadius = borderRadius;
            invalidate();
        }
    }

    // 传入保留圆角的角，其余的角画成直角
    public void setCorner(int borderRadius_in_DP) {
        // XOR with all four bits inverts the argument, so the corners passed in stay rounded and
        // the rest become square. E.g. CORNER_TOP_LEFT | CORNER_TOP_RIGHT (3) gives mask 12, which
        // squares both bottom corners. No redraw is requested.
        cornerMask = borderRadius_in_DP ^ (CORNER_TOP_LEFT | CORNER_TOP_RIGHT | CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT);
    }

    public void setIEvent(ImageEventListener e) {
        eventListener = e;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        invalidate();
    }

    public void setIsAutoCalRadius(boolean isAutoCalRadius) {
        autoCalRadius = isAutoCalRadius;
    }

    public void setPicNormal() {
        pressed = false;
        invalidate();
    }

    public void setPicPress() {
        pressed = true;
        invalidate();
    }

    /**
     * Updates the border paint only; the change shows on the next draw.
     */
    public void setStrokeWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(this.borderWidth);
    }

    /**
     * Layout is requested because onMeasure computes circleRadius only for circles.
     */
    public void setType(int type) {
        if (shapeType != type) {
            shapeType = type;
            if (shapeType != TYPE_RECT && shapeType != TYPE_CIRCLE
                    && shapeType != TYPE_UNKNOWN) {
                shapeType = TYPE_UNKNOWN;
            }
            requestLayout();
        }
    }

    /**
     * Bit flags for setCorner; combine them with |.
     */
    public static final int CORNER_TOP_LEFT = 1;

    public static final int CORNER_TOP_RIGHT = 1 << 1;

    public static final int CORNER_BOTTOM_LEFT = 1 << 2;

    public static final int CORNER_BOTTOM_RIGHT = 1 << 3;

    /**
     * Gesture callbacks: onClick on a confirmed single tap, onDoubleTap2 on a double tap,
     * onLongPress2 on a long press.
     */
    public interface ImageEventListener {
        void onClick();

        void onDoubleTap2();

        void onLongPress2();
    }
}
