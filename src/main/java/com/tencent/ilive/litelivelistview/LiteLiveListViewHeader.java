/*
 * Pull-to-refresh header for a list: the owner calls setVisibleHeight as the user drags and
 * setState as the pull passes its thresholds, and the header swaps its hint text and loading
 * animation to match. Hint texts come from string resources and can be replaced through setHint,
 * which redraws the text for the current state.
 */
package com.tencent.ilive.litelivelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Px;

public class LiteLiveListViewHeader extends FrameLayout {

    private FrameLayout mContainer;

    private TextView mHintTextView;
    private View     mLoadingView;

    public LiteLiveListViewHeader(Context context) {
        super(context);
        initView(context);
    }


    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_FINISH = 3;  // 刷新完成

    private int mState = STATE_NORMAL;

    private CharSequence mHintNormal;   // hint text
    private CharSequence mHintReady;
    private CharSequence mHintLoading;

    private void initView(Context context) {
        // 初始情况，设置下拉刷新view高度为0
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, 0);
        mContainer = (FrameLayout) LayoutInflater.from(context).inflate(
                R.layout.layout_litelive_listview_header, null);
        // The hint and loading views are looked up after addView, because findViewById searches
        // this view's children.
        addView(mContainer, lp);

        mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        mLoadingView = findViewById(R.id.loading_ani);

        mHintNormal = getResources().getText(R.string.xlistview_header_hint_normal);
        mHintReady = getResources().getText(R.string.xlistview_header_hint_ready);
        mHintLoading = getResources().getText(R.string.xlistview_header_hint_loading);
    }

    public LiteLiveListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 获得下拉刷新view当前高度
     */
    public int getVisibleHeight() {
        return mContainer.getHeight();
    }

    public void setHint(CharSequence hintNormal, CharSequence hintReady, CharSequence hintLoading) {
        if (null != hintNormal) {
            mHintNormal = hintNormal;
        }
        if (null != hintReady) {
            mHintReady = hintReady;
        }
        if (null != hintLoading) {
            mHintLoading = hintLoading;
        }
        updateText();
    }

    /**
     * 设置下拉刷新view当前状态
     */
    public void setState(int state) {
        // Repeating the current state returns early, leaving the text and visibility as they are.
        if (state == mState) {
            return;
        }

        if (state == STATE_REFRESHING) {    // 显示进度
            mHintTextView.setVisibility(View.INVISIBLE);
        } else {    // 显示提示文字
            mHintTextView.setVisibility(View.VISIBLE);
        }

        switch (state) {
            case STATE_NORMAL:

                // The normal state keeps the hint text set but hidden, overriding the VISIBLE set
                // above, and hides the loader.
                mHintTextView.setText(mHintNormal);
                mHintTextView.setVisibility(View.INVISIBLE);
                mLoadingView.setVisibility(View.GONE);
                break;
            case STATE_READY:

                if (mState != STATE_READY) {

                    mHintTextView.setText(mHintReady);
                    mHintTextView.setVisibility(View.VISIBLE);
                    mLoadingView.setVisibility(View.GONE);
                }
                break;
            case STATE_REFRESHING:

                // GONE here replaces the INVISIBLE set above, so the hint takes no space while the
                // loader shows.
                mHintTextView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                break;
            case STATE_FINISH:
                // The finish text is fixed here and in updateText, so setHint cannot change it.
                mHintTextView.setText("刷新完成");
                mHintTextView.setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.GONE);
            default:
                break;
        }

        mState = state;
    }

    public void setVisibleHeight(@Px int height) {
        // Negative heights are clamped to 0, so a drag above the start point cannot give an
        // invalid layout height.
        if (height < 0)
            height = 0;
        ViewGroup.LayoutParams lp = mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    // 刷新头部文字信息
    public void updateText() {
        // Only the text for the current state changes, except that refreshing also hides the hint,
        // so a loading text set through setHint during a refresh stays hidden.
        if (mState == STATE_NORMAL) {
            mHintTextView.setText(mHintNormal);
        } else if (mState == STATE_READY) {
            mHintTextView.setText(mHintReady);
        } else if (mState == STATE_REFRESHING) {
            mHintTextView.setVisibility(View.INVISIBLE);
            mHintTextView.setText(mHintLoading);
        } else if (mState == STATE_FINISH) {
            mHintTextView.setText("刷新完成");
        }
    }

    // 头部是否显示时间的ui
    public void setTimeContainerVisible(boolean isVisible) {
    }
}
