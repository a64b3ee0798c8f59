/*
 * Wraps a PAGView and a placeholder ImageView, both full-size children of this RelativeLayout, and
 * forwards playback and configuration calls to the PAGView. The children are created only on
 * KITKAT or later. Below that both fields stay null, every forwarding method does nothing, and
 * getProgress returns 0. play shows the animation and hides the placeholder, while the first- and
 * end-frame image setters do the reverse, so the two children swap visibility.
 */
package com.selvenor.common.pag;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.libpag.PAGComposition;
import org.libpag.PAGFile;
import org.libpag.PAGView;

@Deprecated
public class PAGAnimationView extends RelativeLayout {

    /**
     * Stays null below KITKAT, which is why every method checks it first.
     */
    private PAGView pagView;
    private ImageView placeholderImageView;

    public PAGAnimationView(Context context) {
        super(context);
        initPagView(context);
    }

    /**
     * Called from each constructor, so every construction path builds the same children.
     */
    private void initPagView(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pagView = new PAGView(context);
            placeholderImageView = new ImageView(context);
            setupChildViews();
        }
    }

    public void addAnimationListener(PAGView.PAGViewListener pagViewListener) {
        if (pagView != null) {
            pagView.addListener(pagViewListener);
        }

    }

    /**
     * Showing the animation and hiding the placeholder undoes an earlier first- or end-frame image
     * call.
     */
    public void play() {
        if (pagView != null) {
            pagView.setVisibility(View.VISIBLE);
            pagView.play();
        }
        if (placeholderImageView != null) {
            placeholderImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the specified listener for the animation state changes.
     *
     * @param listener the listener to be removed.
     */
    public void removeAnimationListener(PAGView.PAGViewListener listener) {
        if (pagView != null) {
            pagView.removeListener(listener);
        }
    }

    /**
     * Stopping leaves visibility unchanged; the placeholder is not shown again here.
     */
    public void stop() {
        if (pagView != null) {
            pagView.stop();
        }
    }

    /**
     * Returns 0 when no PAGView exists, the same value as an animation at its start.
     */
    public double getProgress() {
        if (pagView != null) {
            return pagView.getProgress();
        }
        return 0;
    }

    public PAGAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPagView(context);
    }

    public PAGAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPagView(context);
    }

    private void setupChildViews() {
        if (pagView != null) {
            ViewGroup.LayoutParams layoutParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            pagView.setLayoutParams(layoutParams);
            addView(pagView);
            pagView.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParamsPlaceholder =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            placeholderImageView.setLayoutParams(layoutParamsPlaceholder);
            // Added after the PAGView, so the placeholder is drawn above it when visible.
            addView(placeholderImageView);
            // The placeholder starts hidden until one of the frame image setters shows it.
            placeholderImageView.setVisibility(View.GONE);

        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setCacheEnabled(boolean enabled) {
        if (pagView != null) {
            pagView.setCacheEnabled(enabled);
        }
    }

    public void setCacheScale(float scale) {
        if (pagView != null) {
            pagView.setCacheScale(scale);
        }
    }

    public void setComposition(PAGComposition composition) {
        if (pagView != null) {
            pagView.setComposition(composition);
        }
    }

    /**
     * Has the same body as setFirstFrameImageResource: it hides the animation and shows res at
     * once, without waiting for playback to end.
     */
    public void setEndFrameImageResource(int res) {
        if (pagView != null) {
            pagView.setVisibility(View.GONE);
        }

        if (placeholderImageView != null) {
            placeholderImageView.setVisibility(View.VISIBLE);
            placeholderImageView.setImageResource(res);
        }
    }

    public void setFile(PAGFile pagFile) {
        if (pagView != null) {
            pagView.setComposition(pagFile);
        }
    }

    /**
     * The file is loaded on every call, and only when a PAGView exists, so nothing loads below
     * KITKAT.
     */
    public void setFile(AssetManager assetManager, String path) {
        if (pagView != null) {
            PAGFile pagFile = PAGFile.Load(assetManager, path);
            pagView.setComposition(pagFile);
        }
    }

    /**
     * Hides the animation and shows res in the placeholder until play is called.
     */
    public void setFirstFrameImageResource(int res) {

        if (pagView != null) {
            pagView.setVisibility(View.GONE);
        }

        if (placeholderImageView != null) {
            placeholderImageView.setVisibility(View.VISIBLE);
            placeholderImageView.setImageResource(res);
        }

    }

    public void setMatrix(Matrix matrix) {
        if (pagView != null) {
            pagView.setMatrix(matrix);
        }
    }

    public void setMaxFrameRate(float frameRate) {
        if (pagView != null) {
            pagView.setMaxFrameRate(frameRate);
        }
    }

    public void setProgress(double progress) {
        if (pagView != null) {
            pagView.setProgress(progress);
        }
    }

    public void setRepeatCount(int count) {
        if (pagView != null) {
            pagView.setRepeatCount(count);
        }
    }

    /**
     * The mode value is passed straight to PAGView without any check.
     */
    public void setScaleMode(int scaleMode) {
        if (pagView != null) {
            pagView.setScaleMode(scaleMode);
        }
    }


}
