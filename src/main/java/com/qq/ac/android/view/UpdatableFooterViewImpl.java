package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qq.ac.android.R;

public class UpdatableFooterViewImpl extends FrameLayout {
    private TextView mTv_Msg;
    private ProgressBar mProgressBar;

    public interface LoadingCallback{
        public void dataLoaded(Drawable drawable,String tips);
    }

    /**
     * This constructor inflates the same layout as the single-argument constructor, so the methods
     * below work with either one.
     */
    public UpdatableFooterViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.updatable_footer, this,true);
        mProgressBar = (ProgressBar) findViewById(R.id.footer_progressbar);
        mTv_Msg = (TextView) findViewById(R.id.updatable_load_more);
    }

    public UpdatableFooterViewImpl(Context context){
        super(context);
        LayoutInflater.from(context).inflate(R.layout.updatable_footer, this,true);
        mProgressBar = (ProgressBar) findViewById(R.id.footer_progressbar);
        mTv_Msg = (TextView) findViewById(R.id.updatable_load_more);
    }

    /**
     * 显示进度条和加载提示文字
     * @return void 返回类型
     */
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
        mTv_Msg.setText(R.string.updatable_load_more);
        //只有显示进度条，不再有可点击事件
        mTv_Msg.setOnClickListener(null);
    }

    /**
     * 隐藏progressBar
     * @return void 返回类型
     */
    public void hideProgessBar() {
        // INVISIBLE keeps the bar's space here, unlike GONE in showTryAgain and showNoMore.
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * 加载出错，显示重试加载
     * @return void 返回类型
     */
    public void showTryAgain(OnClickListener onClickListener) {
        mProgressBar.setVisibility(View.GONE);
        mTv_Msg.setText(R.string.try_again_load);
        mTv_Msg.setOnClickListener(onClickListener);
    }

    /**
     * 是否空闲中
     * @return boolean 返回类型
     */
    public boolean isIdle() {
        // Idle whenever the bar is not VISIBLE, so after hideProgessBar, showTryAgain or
        // showNoMore.
        if(mProgressBar.getVisibility()!=VISIBLE){
            return true;
        }

        return false;
    }

    /**
     * 显示没有更多的提示
     */
    public void showNoMore() {
        // The click listener is cleared, so one set by showTryAgain does not stay in place.
        mTv_Msg.setOnClickListener(null);
        mTv_Msg.setText(R.string.is_no_more);
        mProgressBar.setVisibility(View.GONE);
    }
}
