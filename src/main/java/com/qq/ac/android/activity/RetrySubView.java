/*
 * Shows a retry layout whose button passes each click to a listener registered by the caller. With
 * no listener set, a click does nothing.
 */
package com.qq.ac.android.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.view.skin.SkinButton;

public class RetrySubView extends LinearLayout {
    
    public interface OnRetryClickListener {
        public void onRetry();
    }
    
    private OnRetryClickListener onRetryClickListener = null;

    public RetrySubView(Activity activity, ViewGroup parent) {
        super(activity);
        
        View view = LayoutInflater.from(activity).inflate(R.layout.retry, parent, false);
        addView(view);
        
        // Runs after addView, because the retry button is found through this view's own hierarchy
        // and would not be present before.
        initView();
    }
    
    public void setOnRetryClickListener(OnRetryClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }
    
    private void initView() {
        SkinButton retry = (SkinButton)findViewById(R.id.retry);
        retry.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(onRetryClickListener != null) {
                    onRetryClickListener.onRetry();
                }
            }
        });
    }
}
