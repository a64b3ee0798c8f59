/*
 * Connects a PublishImageDragAdapter.ViewHolder's fields to the views in its item layout by id
 * when constructed. unbind later clears those fields so the holder stops referencing the views.
 */
package com.qq.ac.android.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeImageView;

public class PublishImageDragAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Stays set from construction until unbind; null means the bindings have already been cleared.
     */
    private PublishImageDragAdapter.ViewHolder target;

    @UiThread
    public PublishImageDragAdapter$ViewHolder_ViewBinding(PublishImageDragAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Each required lookup throws if the id is missing from the view or the view has a
        // different type; the quoted field name goes into that error message.
        viewHolder.itemContainer = Utils.findRequiredViewAsType(view, R.id.itemContainer, "field 'itemContainer'", FrameLayout.class);
        viewHolder.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", ThemeImageView.class);
        // state_bg is bound as a plain View, so no type check is made for it.
        viewHolder.state_bg = Utils.findRequiredView(view, R.id.state_bg, "field 'state_bg'");
        viewHolder.deleteIcon = Utils.findRequiredViewAsType(view, R.id.deleteIcon, "field 'deleteIcon'", ImageView.class);
        viewHolder.txt = Utils.findRequiredViewAsType(view, R.id.txt, "field 'txt'", TextView.class);
        viewHolder.addContainer = Utils.findRequiredViewAsType(view, R.id.addContainer, "field 'addContainer'", RelativeLayout.class);
        viewHolder.addIcon = Utils.findRequiredViewAsType(view, R.id.addIcon, "field 'addIcon'", ThemeImageView.class);
        viewHolder.addText = Utils.findRequiredViewAsType(view, R.id.addText, "field 'addText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishImageDragAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            // Clearing the target first makes any second unbind call reach the
            // IllegalStateException below.
            this.target = null;
            viewHolder.itemContainer = null;
            viewHolder.image = null;
            viewHolder.state_bg = null;
            viewHolder.deleteIcon = null;
            viewHolder.txt = null;
            viewHolder.addContainer = null;
            viewHolder.addIcon = null;
            viewHolder.addText = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
