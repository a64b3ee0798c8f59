/*
 * Keeps the refresh state of a list header as one of five int states and offers guarded
 * transitions between them. Each transition method changes mUpdatingState only from the states it
 * accepts and otherwise does nothing, so callers may repeat a call without harm. Subclasses read
 * the protected state before or after calling these methods to decide how to update their own
 * views.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class UpdatableHeaderView extends FrameLayout {
    protected static final int UPDATING_IDLE = 0;
    protected static final int UPDATING_PREPARING = 1;
    protected static final int UPDATING_READY = 2;
    protected static final int UPDATING_UNDERWAY= 3;
    protected static final int UPDATING_FINISHED = 4;

    /**
     * Starts idle; subclasses read and compare this same field, so it is the header's single
     * record of state.
     */
    protected int mUpdatingState = UPDATING_IDLE;

    public UpdatableHeaderView(Context context) {
        super(context);
    }

    public UpdatableHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpdatableHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isIdle(){
        return mUpdatingState == UPDATING_IDLE;
    }

    public boolean isPreparing(){
        return mUpdatingState == UPDATING_PREPARING;
    }

    public boolean isReadyToUpdate(){
        return mUpdatingState == UPDATING_READY;
    }

    public boolean isUpdating(){
        return mUpdatingState == UPDATING_UNDERWAY;
    }

    public boolean isJustUpdated(){
        return mUpdatingState == UPDATING_FINISHED;
    }

    /**
     * Only idle or ready headers move to preparing; readyToUpdate accepts idle or preparing, so
     * the two states can swap back and forth while the header is dragged.
     */
    public void prepareUpdate(){
        if(mUpdatingState == UPDATING_IDLE || mUpdatingState == UPDATING_READY){
            mUpdatingState = UPDATING_PREPARING;
        }
    }

    public void readyToUpdate(){
        if(mUpdatingState == UPDATING_IDLE || mUpdatingState == UPDATING_PREPARING){
            mUpdatingState = UPDATING_READY;
        }
    }

    public void startUpdating(){
        if(mUpdatingState == UPDATING_READY){
            mUpdatingState = UPDATING_UNDERWAY;
        }
    }

    /**
     * Unlike startUpdating, this goes to underway from any state and skips the ready step.
     */
    public void forceToUpdating(){
        if(mUpdatingState != UPDATING_UNDERWAY){
            mUpdatingState = UPDATING_UNDERWAY;
        }
    }

    /**
     * The successful flag does not affect the state. Only an underway header becomes finished, and
     * releaseUpdate brings any state back to idle.
     */
    public void finishUpdating(boolean successful){
        if(mUpdatingState == UPDATING_UNDERWAY){
            mUpdatingState = UPDATING_FINISHED;
        }
    }

    public void releaseUpdate(){
        if(mUpdatingState != UPDATING_IDLE){
            mUpdatingState = UPDATING_IDLE;
        }
    }
}
