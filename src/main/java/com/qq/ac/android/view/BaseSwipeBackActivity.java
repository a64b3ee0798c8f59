/*
 * Turns off the entry transition for each subclass and gives its window a half-transparent black
 * background.
 */
package com.qq.ac.android.view;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.view.activity.BaseActionBarActivity;

/**
 * 处理页面切入动画
 */
public abstract class BaseSwipeBackActivity extends BaseActionBarActivity  {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate so the zero animations replace the default opening
        // transition.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        Drawable d = new ColorDrawable(getResources().getColor(ColorRes2.black_50));
        getWindow().getDecorView().setBackground(d);
    }

}
