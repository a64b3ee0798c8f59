/*
 * Fills the album holder's view fields by looking up each id in the source view and casting it to
 * the field's type. Butterknife's findRequired helpers throw when a view is missing or has the
 * wrong type, so the item layout must contain all seven ids.
 */
package com.qq.ac.android.publish.edit.ui.delegate

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.qq.ac.android.R
import com.qq.ac.android.view.themeview.ThemeImageView

class `PublishEditAlbumDelegate$PublishEditAlbumHolder_ViewBinding` : Unbinder {
    private var target: PublishEditAlbumDelegate.PublishEditAlbumHolder? = null

    @UiThread
    constructor(target: PublishEditAlbumDelegate.PublishEditAlbumHolder, source: View) {
        this.target = target
        target.itemContainer = Utils.findRequiredViewAsType(
            source,
            R.id.itemContainer,
            "field 'itemContainer'",
            FrameLayout::class.java
        ) as FrameLayout
        target.image = Utils.findRequiredViewAsType(
            source,
            R.id.image,
            "field 'image'",
            ThemeImageView::class.java
        ) as ThemeImageView
        target.deleteIcon = Utils.findRequiredViewAsType(
            source,
            R.id.deleteIcon,
            "field 'deleteIcon'",
            ImageView::class.java
        ) as ImageView
        target.tvState = Utils.findRequiredViewAsType(
            source,
            R.id.tv_state,
            "field 'tvState'",
            TextView::class.java
        ) as TextView
        target.uploadStateLayout = Utils.findRequiredViewAsType(
            source,
            R.id.upload_state_layout,
            "field 'uploadStateLayout'",
            ViewGroup::class.java
        ) as ViewGroup
        target.errorLayout = Utils.findRequiredViewAsType(
            source,
            R.id.error_layout,
            "field 'errorLayout'",
            ViewGroup::class.java
        ) as ViewGroup
        // btnRetry is found as a plain View, so the layout may use any view type for it.
        target.btnRetry = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry'")
    }

    /**
     * Only the reference to the holder is cleared. Views already assigned to the holder's fields
     * stay there.
     */
    override fun unbind() {
        target = null
    }
}
