/*
 * Shows or hides a hint badge inflated from view_new_hint; the badge starts hidden and setCount
 * makes it visible for positive counts.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;

/**
 * 右下角新的红点图标
 */
public class NewHintView extends LinearLayout {

    private TextView tvCount;
    

    /**
     * 构造方法
     * 
     * @param context
     *            the context
     */
    public NewHintView(Context context) {
        super(context);
        init();
    }

    /**
     * 构造方法
     * 
     * @param context
     *            the context
     * @param attrs
     *            the attrs
     */
    public NewHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    	View root = LayoutInflater.from(getContext()).inflate(R.layout.view_new_hint, this, true);
    	tvCount = (TextView)root.findViewById(R.id.new_hint_count);
        // INVISIBLE keeps the badge's space in the parent layout, so showing it does not shift
        // neighbouring views.
        setVisibility(View.INVISIBLE);
    }

    public void setCount(int count) {
    	// Zero and negative counts both hide the badge; this method changes only the visibility.
    	if (count > 0) {
    		setVisibility(View.VISIBLE);
        } else {
        	setVisibility(View.INVISIBLE);
        }
    }
}
