package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.utils.LogUtil;

/**
 * A LinearLayoutManager that lays out extra off-screen space while its RecyclerView scrolls, so
 * items ahead are bound before they appear. When the list is idle, or the extra amount is 0, it
 * uses the default. The view is captured in onAttachedToWindow.
 */
public class PreloadLinearLayoutManager extends LinearLayoutManager {
    private int mExtraLayoutSpace;
    private RecyclerView mRecyclerView;

    public PreloadLinearLayoutManager(Context context, int extraLayoutSpace) {
        super(context);
        this.mExtraLayoutSpace = extraLayoutSpace;
        LogUtil.log("PreloadLinearLayoutManager", "PreloadLinearLayoutManager: mExtraLayoutSpace=" + mExtraLayoutSpace);
    }


    /**
     * Leaves mExtraLayoutSpace at 0, so a manager built this way never adds extra space.
     */
    public PreloadLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // The default also applies before the manager is attached, since mRecyclerView is still
        // null then.
        if (mExtraLayoutSpace == 0 ||
                mRecyclerView == null || mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            return super.getExtraLayoutSpace(state);
        }
        return mExtraLayoutSpace;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
    }
}
