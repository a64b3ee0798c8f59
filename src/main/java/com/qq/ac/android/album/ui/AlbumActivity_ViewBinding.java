/*
 * Connects AlbumActivity's view fields to its layout and later clears them. The constructor fills
 * each field through a call given the root view, a layout id, a label naming the field and the
 * view class expected. unbind drops the link to the activity and sets those same eight fields back
 * to null.
 */
package com.qq.ac.android.album.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.qq.ac.android.R;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

import e.b.a;

public class AlbumActivity_ViewBinding implements Unbinder {
    private AlbumActivity target;

    @UiThread
    public AlbumActivity_ViewBinding(AlbumActivity albumActivity, View view) {
        this.target = albumActivity;
        albumActivity.bottomLayout = a.c(view, R.id.bottomLayout, "field 'bottomLayout'", RelativeLayout.class);
        albumActivity.actionBar = a.c(view, R.id.actionBar, "field 'actionBar'", RelativeLayout.class);
        albumActivity.actionbarBack = a.c(view, R.id.actionbarBack, "field 'actionbarBack'", LinearLayout.class);
        albumActivity.actionbarTitle = a.c(view, R.id.actionbarTitle, "field 'actionbarTitle'", TextView.class);
        // The layout id here is selected_list, not the field's name; the label still names the
        // field mSelectedRecyclerView.
        albumActivity.mSelectedRecyclerView = a.c(view, R.id.selected_list, "field 'mSelectedRecyclerView'", RecyclerView.class);
        albumActivity.completeBtn = a.c(view, R.id.completeBtn, "field 'completeBtn'", ThemeRelativeLayout.class);
        albumActivity.completeText = a.c(view, R.id.completeText, "field 'completeText'", TextView.class);
        albumActivity.placeholderLoading = a.c(view, R.id.placeholderLoading, "field 'placeholderLoading'", LoadingCat.class);
    }

    @Override
    public void unbind() {
        AlbumActivity albumActivity = this.target;
        // After the first unbind, target is null, so any later call returns here and changes
        // nothing.
        if (albumActivity == null) {
            return;
        }
        this.target = null;
        // Nulling each field means the activity no longer holds these views once unbound, even if
        // the activity object itself is still referenced.
        albumActivity.bottomLayout = null;
        albumActivity.actionBar = null;
        albumActivity.actionbarBack = null;
        albumActivity.actionbarTitle = null;
        albumActivity.mSelectedRecyclerView = null;
        albumActivity.completeBtn = null;
        albumActivity.completeText = null;
        albumActivity.placeholderLoading = null;
    }
}
