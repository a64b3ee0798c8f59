/*
 * Turns a finger drag on the floating window's controller into window coordinates: a down event
 * records where the finger and the window started, and each move adds the finger's travel to that
 * start and passes the sum to the VodController set through setVodController. The position is kept
 * only in this view, starting at 0,0, so the first drag counts from there.
 */
package com.tencent.liteav.play.superplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.qq.ac.android.LayoutRes2;

/**
 * The controller of the floating player window (play mode 3). Dragging it reports the window's
 * new position to the player (VodController.onFloatUpdate), which moves the window.
 */
public class TCVodControllerFloat extends RelativeLayout {
    private TCVodControllerBase.VodController mVodController;
    private float mDownRawX;
    private float mDownRawY;
    private int mStartX;
    private int mStartY;
    private int mWindowX;
    private int mWindowY;

    public TCVodControllerFloat(Context context) {
        super(context);
        init(context);
    }

    public TCVodControllerFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TCVodControllerFloat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes2.vod_controller_float, this);
    }

    public void setVodController(TCVodControllerBase.VodController vodController) {
        mVodController = vodController;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                // Taking the window's start here, not the finger's, makes each move an offset from
                // the down point: down at raw x 500 with the window at 40, then a move to 530,
                // gives 70.
                mStartX = mWindowX;
                mStartY = mWindowY;
                return true;
            case MotionEvent.ACTION_MOVE:
                mWindowX = mStartX + (int) (event.getRawX() - mDownRawX);
                mWindowY = mStartY + (int) (event.getRawY() - mDownRawY);
                // With no VodController set, the position still changes, so a later drag starts
                // from where this one ended.
                if (mVodController != null) {
                    mVodController.onFloatUpdate(mWindowX, mWindowY);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
