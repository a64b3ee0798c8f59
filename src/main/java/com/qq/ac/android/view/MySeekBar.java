/*
 * A seek bar that holds its thumb drawable only through a weak reference recorded in setThumb.
 * Both getThumb and getSeekBarThumb return that reference, so either one yields null once nothing
 * else keeps the drawable alive.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.lang.ref.WeakReference;

/**
 * 自定义SeekBar 使用弱引用保存thumb，getThumb返回该引用
 *
 */
public class MySeekBar extends AppCompatSeekBar {

    public MySeekBar(Context context) {
        super(context);
    }

    public MySeekBar(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public MySeekBar(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    /**
     * This field has no initializer, so if the superclass constructor calls setThumb, the
     * reference it stores is not reset once construction finishes.
     */
    WeakReference<Drawable> thumbRef;

    public Drawable getSeekBarThumb() {
        return thumbRef == null ? null : thumbRef.get();
    }

    @Override
    public Drawable getThumb() {
        return thumbRef == null ? null : thumbRef.get();
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        thumbRef = new WeakReference<>(thumb);
    }

}
