/*
 * Gives the refresh state machine its visible form: an arrow, a progress spinner, a hint line and
 * a last-update line inflated from a layout. Most overrides change these views first, under the
 * same condition the base class checks, and then call super, so the views change only when the
 * state really moves; readyToUpdate instead compares the state before and after super. The arrow
 * turns with one animation on entering ready and turns back with the inverse on leaving it.
 * setUpdateTime stores the formatted last-refresh time, which releaseUpdate shows again.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qq.ac.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdatableHeaderViewImpl extends UpdatableHeaderView {
    /**
     * A static formatter shared by every instance that gives the time to the minute.
     */
    private static SimpleDateFormat sSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private ImageView mUpdateArrow = null;
    private ProgressBar mProgressBar = null;
    private TextView mHintTextView = null;
    private TextView mLastUpdateTime = null;

    /**
     * Played on entering ready; releaseUpdate plays the inverse when a header leaves ready,
     * turning the arrow back.
     */
    private Animation mUpdateArrowRotation = null;
    private Animation mUpdateArrowRotationInverse = null;

    private Date mDate = null;

    private long mUpdateTime = 0;

    private ImageView mBottomDivider = null;

    public UpdatableHeaderViewImpl(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.updatable_header, this, true);
        mUpdateArrow = (ImageView) findViewById(R.id.update_arrow);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mHintTextView = (TextView) findViewById(R.id.hint_text_view);
        mLastUpdateTime = (TextView) findViewById(R.id.last_update_time);

        mUpdateArrowRotation = AnimationUtils.loadAnimation(context, R.anim.updatable_arrow_rotate);
        mUpdateArrowRotationInverse = AnimationUtils.loadAnimation(context, R.anim.updatable_arrow_rotate_inverse);

        mBottomDivider = (ImageView) findViewById(R.id.bottom_divider);
    }

    @Override
    public void readyToUpdate() {
        // The arrow flips only when super actually moves the header into READY. The old state is
        // read before super, which overwrites mUpdatingState.
        boolean wasReady = mUpdatingState == UPDATING_READY;
        super.readyToUpdate();
        if(!wasReady && mUpdatingState == UPDATING_READY){
            mUpdateArrow.setVisibility(VISIBLE);
            mProgressBar.setVisibility(INVISIBLE);
            mHintTextView.setText(R.string.updatable_head_release_to_update);
            mUpdateArrow.startAnimation(mUpdateArrowRotation);
        }
    }

    /**
     * The arrow animation is cleared before the arrow is hidden so the spinner replaces a still
     * arrow. The check matches the base class, so a call made outside ready leaves the views
     * untouched.
     */
    @Override
    public void startUpdating() {
        if(mUpdatingState == UPDATING_READY){
            mUpdateArrow.clearAnimation();
            mUpdateArrow.setVisibility(INVISIBLE);
            mProgressBar.setVisibility(VISIBLE);
            mHintTextView.setText(R.string.updatable_head_updating);
        }
        super.startUpdating();
    }

    /**
     * Makes the same view changes as startUpdating, but from any state not already underway, for
     * refreshes started without a drag.
     */
    @Override
    public void forceToUpdating() {
        if(mUpdatingState != UPDATING_UNDERWAY) {
            mUpdateArrow.clearAnimation();
            mUpdateArrow.setVisibility(INVISIBLE);
            mProgressBar.setVisibility(VISIBLE);
            mHintTextView.setText(R.string.updatable_head_updating);
        }
        super.forceToUpdating();
    }

    /**
     * The hint reports success or failure, and the last-update line is made visible with a
     * separate string that replaces the time until releaseUpdate rewrites it.
     */
    @Override
    public void finishUpdating(boolean successful) {
        if(mUpdatingState == UPDATING_UNDERWAY){
            mUpdateArrow.clearAnimation();
            mUpdateArrow.setVisibility(INVISIBLE);
            mProgressBar.setVisibility(INVISIBLE);
            if(successful) {
                mHintTextView.setText(R.string.updatable_head_updated);
            } else{
                mHintTextView.setText(R.string.updatable_head_updated_failed);
            }
            mLastUpdateTime.setText(R.string.updatable_head_move_up_to_finish_updating);
            mLastUpdateTime.setVisibility(VISIBLE);
        }
        super.finishUpdating(successful);
    }

    /**
     * The state still holds the old value while the views are reset, so a header leaving ready
     * gets the inverse arrow turn and any other state just stops the arrow. The last-update line
     * shows the stored time, or is hidden if no time has been set.
     */
    @Override
    public void releaseUpdate() {
        if(mUpdatingState != UPDATING_IDLE){
            mUpdateArrow.setVisibility(VISIBLE);
            mProgressBar.setVisibility(INVISIBLE);
            mHintTextView.setText(R.string.updatable_head_drag_to_update);

            if(mUpdatingState == UPDATING_READY){
                mUpdateArrow.startAnimation(mUpdateArrowRotationInverse);
            }else{
                mUpdateArrow.clearAnimation();
            }

            if(mDate != null){
                mLastUpdateTime.setText(getResources().getString(R.string.updatable_head_last_update) + " " + sSDF.format(mDate));
                mLastUpdateTime.setVisibility(VISIBLE);
            }else{
                mLastUpdateTime.setVisibility(GONE);
            }
        }
        super.releaseUpdate();
    }

    /**
     * Reuses one Date object across calls instead of allocating a new one, and shows the formatted
     * time at once.
     */
    public void setUpdateTime(long time){
        if(mUpdateTime != time) {
            if(mDate == null){
                mDate = new Date(time);
            }else{
                mDate.setTime(time);
            }
            mLastUpdateTime.setText(getResources().getString(R.string.updatable_head_last_update) + " " + sSDF.format(mDate));
            mLastUpdateTime.setVisibility(VISIBLE);
        }
    }

    public void setBottomDivider(Drawable divider){
        mBottomDivider.setImageDrawable(divider);
    }
}
