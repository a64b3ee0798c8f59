/*
 * Binds five view fields of an AlbumPreviewActivity, including its androidx ViewPager, and clears
 * them again in unbind. Each field is filled by a.c with the root view, its resource id, a field
 * description and the expected class, in the same order in which unbind later nulls them.
 */
package com.qq.ac.android.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.qq.ac.android.R;

import e.b.a;

public class AlbumPreviewActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled first in unbind, so a repeated unbind call sees null and
     * throws IllegalStateException rather than clearing again.
     */
    private AlbumPreviewActivity target;

    @UiThread
    public AlbumPreviewActivity_ViewBinding(AlbumPreviewActivity albumPreviewActivity, View view) {
        this.target = albumPreviewActivity;
        albumPreviewActivity.actionbarBack = a.c(view, R.id.actionbarBack, "field 'actionbarBack'", LinearLayout.class);
        albumPreviewActivity.deleteBtn = a.c(view, R.id.deleteBtn, "field 'deleteBtn'", LinearLayout.class);
        albumPreviewActivity.chooseBtn = a.c(view, R.id.chooseBtn, "field 'chooseBtn'", RelativeLayout.class);
        albumPreviewActivity.chooseText = a.c(view, R.id.chooseText, "field 'chooseText'", TextView.class);
        albumPreviewActivity.viewPager = a.c(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        AlbumPreviewActivity albumPreviewActivity = this.target;
        if (albumPreviewActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        albumPreviewActivity.actionbarBack = null;
        albumPreviewActivity.deleteBtn = null;
        albumPreviewActivity.chooseBtn = null;
        albumPreviewActivity.chooseText = null;
        albumPreviewActivity.viewPager = null;
    }
}
