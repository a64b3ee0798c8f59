/*
 * Extends PhotoView with a GestureDetector fed from dispatchTouchEvent, so confirmed single taps
 * reach the OnRangeClickListener while PhotoView still receives every touch event for zoom and
 * pan. A tap within 500 ms of the last reported tap is dropped.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.qq.ac.android.library.photoview.PhotoView;

import com.qq.ac.android.reader.comic.listener.OnRangeClickListener;

/**
 * PhotoView that reports single taps to a OnRangeClickListener by horizontal third: 0 left, 1 centre,
 * 2 right.
 */
public class VerticalPhotoImageView extends PhotoView {
    private GestureDetector gestureDetector;
    private OnRangeClickListener rangeClickListener;
    /**
     * Area of the most recent confirmed tap; it is recomputed on every tap.
     */
    private int clickArea = 1; // 1:center 2:right 0:left;
    /**
     * Time of the last tap passed to the listener, used for the 500 ms filter.
     */
    private long lastClickTime = 0;

    public VerticalPhotoImageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        enabled = true;
        gestureDetector = new GestureDetector(getContext(), new SingleTapListener());
    }


    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Example with a width of 900: x 400 is the centre, x 700 is the right and x 300 is
            // the left. A tap exactly on a boundary falls outside the open centre range, so x 300
            // counts as left and x 600 as right.
            if (e.getX() > getWidth() * 1.0f / 3 && e.getX() < getWidth() * 1.0f * 2 / 3) {
                //点击图片中部
                clickArea = 1;
            } else if (e.getX() > getWidth() * 1.0f / 3) {
                //点击图片右部
                clickArea = 2;
            } else {
                //点击图片左部
                clickArea = 0;
            }

            // A tap within 500 ms of the last reported one consumes the event without calling the
            // listener.
            if (System.currentTimeMillis() - lastClickTime < 500) {
                return true;
            }
            lastClickTime = System.currentTimeMillis();


            if (null != rangeClickListener) {
                rangeClickListener.onRangeClick(clickArea);
            }
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees each event first and its result is ignored, so PhotoView still handles
        // every event.
        gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }


    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Setting a bitmap also makes the view visible, including after it was hidden for a text
        // message.
        setVisibility(VISIBLE);
    }

    public void setRangeClickListener(OnRangeClickListener rangeClickListener) {
        this.rangeClickListener = rangeClickListener;
    }

    public VerticalPhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** Zooming and moving share PhotoView's one switch, so each turns it on. */
    public void enableZoom() {
        enable();
    }

    public void enablePan() {
        enable();
    }
}
