/*
 * Draws a very large image without decoding it whole, either from a BitmapRegionDecoder or from a
 * plain Drawable, with an optional placeholder. Each setImage call clears the old image and bumps
 * a generation counter; the decoder is then opened on a single shared decode thread and handed
 * back to the main thread, where measuring and drawing use it. onDraw works out which blocks fall
 * inside both the canvas clip and the on-screen rect, draws those it holds and queues the rest for
 * decoding. Decoded blocks return through the main handler, and results for a replaced image or an
 * outdated sample size are thrown away.
 */
package com.qq.ac.android.view.longview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import com.qq.ac.android.view.longview.factory.BitmapDecoderFactory;
import com.qq.ac.android.view.longview.factory.FileBitmapDecoderFactory;
import com.qq.ac.android.view.longview.factory.InputStreamBitmapDecoderFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.image3.RegionDecoderSource;

/**
 * Shows an image too large to decode whole: a region decoder reads it in horizontal blocks, each
 * at the sample size that the drawn width needs, and only the blocks on screen are decoded and
 * kept. The image fills the view's width (or is drawn at setScale's ratio); the view's height
 * follows the image's aspect ratio unless the layout fixes it.
 */
public class UpdateImageView extends View implements ILargeImageView {

    /** Height of one block in decoded pixels. */
    private static final int BLOCK_SIZE = 512;

    /**
     * One thread for every instance, so opening, block decoding and recycling run strictly in the
     * order they were queued.
     */
    private static final ExecutorService DECODE_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Lets the RegionDecoderSource path and the factory path share open().
     */
    private interface DecoderOpener {
        BitmapRegionDecoder open() throws IOException;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Decoded blocks keyed by block index, all at blockSample.
     */
    private final SparseArray<Bitmap> blocks = new SparseArray<>();
    /**
     * Indices already queued for decoding, so a block is queued at most once until the blocks are
     * dropped.
     */
    private final SparseArray<Boolean> pending = new SparseArray<>();
    /**
     * These rects are reused on every draw rather than allocated in onDraw.
     */
    private final Rect clip = new Rect();
    private final Rect visible = new Rect();
    private final Rect src = new Rect();
    private final Rect dst = new Rect();

    private BitmapRegionDecoder decoder;
    private BitmapDecoderFactory factory;
    private Drawable drawable;
    private Drawable placeHolder;
    private int imageWidth;
    private int imageHeight;
    /**
     * Sample size of the blocks held; a change of sample drops all of them.
     */
    private int blockSample = 1;
    /**
     * Zero or less means "fit the image to the content width".
     */
    private float scale;
    /** Counts the images set, so that work for an image that was replaced is dropped. */
    private int generation;
    /**
     * Ensures onBlockImageLoadFinished fires at most once per image; only clear() resets it.
     */
    private boolean finishReported;
    private LargeImageListeners.OnImageLoadListener onImageLoadListener;
    /** Redraws when a scrolling parent moves this view, so the blocks that came on screen load. */
    private final ViewTreeObserver.OnScrollChangedListener scrollListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (decoder != null) {
                        invalidate();
                    }
                }
            };

    public UpdateImageView(Context context) {
        super(context);
    }

    public UpdateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpdateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * No factory is passed, so a replaced decoder is recycled directly.
     */
    public void setImage(final RegionDecoderSource source) {
        open(new DecoderOpener() {
            @Override
            public BitmapRegionDecoder open() throws IOException {
                return source.decode();
            }
        }, null, null);
    }

    @Override
    public void setImage(InputStream inputStream) {
        setImage(new InputStreamBitmapDecoderFactory(inputStream));
    }

    @Override
    public void setImage(String path) {
        setImage(new FileBitmapDecoderFactory(path));
    }

    @Override
    public void setImage(Bitmap bitmap) {
        // A null bitmap clears the view.
        setImageDrawable(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
    }

    @Override
    public void setImage(Drawable drawable) {
        setImageDrawable(drawable);
    }

    @Override
    public void setImage(BitmapDecoderFactory bitmapDecoderFactory) {
        setImage(bitmapDecoderFactory, null);
    }

    @Override
    public void setImage(final BitmapDecoderFactory bitmapDecoderFactory, Drawable placeHolder) {
        open(new DecoderOpener() {
            @Override
            public BitmapRegionDecoder open() throws IOException {
                return bitmapDecoderFactory.made();
            }
        }, bitmapDecoderFactory, placeHolder);
    }

    @Override
    public void setImage(int drawableId) {
        setImageDrawable(ContextCompat.getDrawable(getContext(), drawableId));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        clear();
        this.drawable = drawable;
        if (drawable != null) {
            imageWidth = drawable.getIntrinsicWidth();
            imageHeight = drawable.getIntrinsicHeight();
            // Size is reported only when there is a drawable; with null the size stays 0 from
            // clear().
            notifySize();
        }
        requestLayout();
        invalidate();
    }

    @Override
    public int getImageHeight() {
        return imageHeight;
    }

    @Override
    public int getImageWidth() {
        return imageWidth;
    }

    @Override
    public void setScale(float scale) {
        this.scale = scale;
        // Blocks are dropped so they are decoded again for the new ratio.
        dropBlocks();
        requestLayout();
        invalidate();
    }

    /**
     * The set ratio, or while none is set the one that fits the image to the view's width.
     */
    @Override
    public float getScale() {
        // Example: no scale set, image 2000 wide, content width 1000, giving 0.5. While the width
        // is unknown or the image is empty, the unset scale is returned and onDraw draws nothing.
        if (scale > 0 || imageWidth <= 0) {
            return scale;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return width > 0 ? (float) width / imageWidth : 0;
    }

    @Override
    public boolean hasLoad() {
        return decoder != null || drawable != null;
    }

    @Override
    public void setOnImageLoadListener(LargeImageListeners.OnImageLoadListener listener) {
        this.onImageLoadListener = listener;
    }

    @Override
    public LargeImageListeners.OnImageLoadListener getOnImageLoadListener() {
        return onImageLoadListener;
    }

    /**
     * clear() comes first so that gen captures the new generation; every later callback compares
     * against it.
     */
    private void open(final DecoderOpener opener, final BitmapDecoderFactory factory, Drawable placeHolder) {
        clear();
        this.factory = factory;
        this.placeHolder = placeHolder;
        final int gen = generation;
        // Redraws at once so the old image's content is no longer shown while the new decoder
        // opens.
        invalidate();
        DECODE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final BitmapRegionDecoder opened = opener.open();
                    // A null decoder is turned into a failure and reported through postFailure.
                    if (opened == null) {
                        throw new IOException("no decoder for the image");
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Still on the main thread, so generation cannot change during this
                            // check.
                            if (gen != generation) {
                                // Another image was set meanwhile: this decoder is let go.
                                DECODE_EXECUTOR.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A decoder made by a factory is released through that
                                        // factory; otherwise the decoder recycles itself.
                                        if (factory != null) {
                                            factory.recycle();
                                        } else {
                                            opened.recycle();
                                        }
                                    }
                                });
                                return;
                            }
                            decoder = opened;
                            imageWidth = opened.getWidth();
                            imageHeight = opened.getHeight();
                            notifySize();
                            requestLayout();
                            invalidate();
                        }
                    });
                } catch (final Exception e) {
                    postFailure(gen, e);
                }
            }
        });
    }

    /**
     * Failures for an image that has since been replaced are not reported.
     */
    private void postFailure(final int gen, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (gen == generation && onImageLoadListener != null) {
                    onImageLoadListener.onLoadFailed(e);
                }
            }
        });
    }

    private void notifySize() {
        if (onImageLoadListener != null) {
            onImageLoadListener.onLoadImageSize(imageWidth, imageHeight);
        }
    }

    /** Forgets the current image; its decoder is closed on the decode thread after any work. */
    private void clear() {
        // Bumping the generation makes every pending open or decode result for the old image be
        // dropped.
        generation++;
        finishReported = false;
        dropBlocks();
        final BitmapRegionDecoder oldDecoder = decoder;
        final BitmapDecoderFactory oldFactory = factory;
        // Recycling is queued behind block decodes already submitted for this decoder, so they run
        // before it is closed.
        if (oldDecoder != null) {
            DECODE_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    if (oldFactory != null) {
                        oldFactory.recycle();
                    } else {
                        oldDecoder.recycle();
                    }
                }
            });
        }
        decoder = null;
        factory = null;
        drawable = null;
        placeHolder = null;
        imageWidth = 0;
        imageHeight = 0;
    }

    private void dropBlocks() {
        blocks.clear();
        pending.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered only while attached, which keeps the tree observer from
        // holding this view afterwards.
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the spec, except when it is UNSPECIFIED; then it is the image width,
        // scaled if a scale is set, plus padding.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = scale > 0 ? (int) (imageWidth * scale) : imageWidth;
            width += getPaddingLeft() + getPaddingRight();
        }
        int height;
        // Height follows the image's aspect ratio unless it is exact or there is no image.
        // Example: content width 1080 and a 720x4000 image give s 1.5, so height 6000 plus
        // padding, capped by an AT_MOST limit.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY || imageWidth <= 0) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            float s = scale > 0 ? scale : (float) (width - getPaddingLeft() - getPaddingRight()) / imageWidth;
            height = (int) (imageHeight * s) + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new width changes the fit ratio, so blocks decoded for the old one no longer match.
        if (w != oldw) {
            dropBlocks();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float s = getScale();
        // Nothing is drawn until there is a ratio, meaning a set scale or a laid-out width
        // together with an image size.
        if (s <= 0) {
            return;
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        if (decoder == null) {
            Drawable shown = drawable != null ? drawable : placeHolder;
            if (shown != null) {
                // A real drawable is drawn at the image's scaled size, while the placeholder is
                // stretched over the whole content area.
                int w = drawable != null ? (int) (imageWidth * s) : getWidth() - getPaddingLeft() - getPaddingRight();
                int h = drawable != null ? (int) (imageHeight * s) : getHeight() - getPaddingTop() - getPaddingBottom();
                shown.setBounds(0, 0, w, h);
                shown.draw(canvas);
            }
            canvas.restore();
            return;
        }
        drawBlocks(canvas, s);
        canvas.restore();
    }

    private void drawBlocks(Canvas canvas, float s) {
        int sample = 1;
        // Doubles the sample while an image reduced by twice that much would still be at least as
        // wide as it is drawn. Example: width 4000 at s 0.25 (drawn 1000) goes 1 → 2 → 4, so
        // blocks decode 1000 wide.
        while (imageWidth / (sample * 2) >= imageWidth * s) {
            sample *= 2;
        }
        if (sample != blockSample) {
            blockSample = sample;
            dropBlocks();
        }
        // Only the part on screen is decoded: a long page inside a scrolling list is drawn whole
        // into its display list, so the canvas clip alone would ask for every block.
        if (!canvas.getClipBounds(clip) || !getLocalVisibleRect(visible)) {
            return;
        }
        // The canvas is already translated by the padding, so the visible rect is moved into the
        // same content coordinates as the clip.
        visible.offset(-getPaddingLeft(), -getPaddingTop());
        if (!clip.intersect(visible)) {
            return;
        }
        // Source rows per block. Example: sample 4 gives 2048 rows, and an image 5000 high gives
        // blockCount 3.
        int blockImageHeight = BLOCK_SIZE * sample;
        int blockCount = (imageHeight + blockImageHeight - 1) / blockImageHeight;
        // Clip edges are in drawn pixels; dividing by s turns them into source rows. Example:
        // clip.top 1200 at s 0.25 is row 4800, which is block 2.
        int first = Math.max(0, (int) (clip.top / s) / blockImageHeight);
        int last = Math.min(blockCount - 1, (int) (clip.bottom / s) / blockImageHeight);
        boolean allShown = true;
        for (int i = first; i <= last; i++) {
            Bitmap block = blocks.get(i);
            // A missing block is queued and left blank for this frame; its arrival calls
            // invalidate, which draws it.
            if (block == null) {
                allShown = false;
                requestBlock(i, sample, blockImageHeight);
                continue;
            }
            int top = i * blockImageHeight;
            int bottom = Math.min(imageHeight, top + blockImageHeight);
            src.set(0, 0, block.getWidth(), block.getHeight());
            // The whole decoded block is stretched onto its scaled place; the last block may be
            // shorter than the others.
            dst.set(0, (int) (top * s), (int) (imageWidth * s), (int) (bottom * s));
            canvas.drawBitmap(block, src, dst, null);
        }
        // Blocks far from the visible range are let go, so a long image keeps a few in memory.
        for (int k = blocks.size() - 1; k >= 0; k--) {
            int index = blocks.keyAt(k);
            // One block either side of the visible range is kept, so a small scroll does not
            // decode again.
            if (index < first - 1 || index > last + 1) {
                blocks.removeAt(k);
            }
        }
        // Reported the first time every block in a non-empty visible range is drawn in a single
        // pass.
        if (allShown && last >= first && !finishReported) {
            finishReported = true;
            if (onImageLoadListener != null) {
                onImageLoadListener.onBlockImageLoadFinished();
            }
        }
    }

    private void requestBlock(final int index, final int sample, final int blockImageHeight) {
        // Covers blocks already in flight and blocks whose decode failed. A failed block keeps its
        // pending mark, so it is not asked for again until the blocks are dropped.
        if (pending.get(index) != null) {
            return;
        }
        pending.put(index, Boolean.TRUE);
        final int gen = generation;
        // The decoder is captured now, because clear() sets the field to null; its recycling is
        // queued after this decode.
        final BitmapRegionDecoder source = decoder;
        // The region covers the full image width, and the last block is clipped at imageHeight.
        final Rect region = new Rect(0, index * blockImageHeight, imageWidth,
                Math.min(imageHeight, (index + 1) * blockImageHeight));
        DECODE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = sample;
                    bitmap = source.decodeRegion(region, options);
                } catch (Exception e) {
                    postFailure(gen, e);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A result for a replaced image or an old sample size is ignored; in both
                        // cases dropBlocks has already cleared its pending mark.
                        if (gen != generation || sample != blockSample) {
                            return;
                        }
                        pending.remove(index);
                        // A null bitmap only clears the pending mark, so the next draw asks for
                        // the block again.
                        if (bitmap != null) {
                            blocks.put(index, bitmap);
                            invalidate();
                        }
                    }
                });
            }
        });
    }
}
