/*
 * Header that shows an entry's icon and description. Each view is hidden when its value is null or
 * empty, and shown and filled otherwise.
 */
package com.qq.ac.android.lorderio.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.R
import com.qq.ac.android.bean.httpresponse.LordeRioEntry
import app.image.ImageLoader
import kotlin.jvm.JvmOverloads

class LordeRioHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val iconView: ImageView
    private val descView: TextView

    /**
     * The layout is attached to this view before the lookups, which is what lets findViewById find
     * the two children assigned to the vals.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_fan_club_header, this, true)
        iconView = findViewById(R.id.iv_name_image)
        descView = findViewById(R.id.tv_member_desc)
    }

    fun setData(entry: LordeRioEntry) {
        val iconUrl = entry.iconUrl
        if (!iconUrl.isNullOrEmpty()) {
            // The image loads asynchronously, but the view is made visible at once.
            ImageLoader.forContext(context).displayCover(iconUrl, iconView)
            iconView.visibility = VISIBLE
        } else {
            // The previously loaded image is only hidden, not cleared.
            iconView.visibility = GONE
        }

        val entryText = entry.entryText
        if (!entryText.isNullOrEmpty()) {
            descView.text = entryText
            descView.visibility = VISIBLE
        } else {
            descView.visibility = GONE
        }
    }
}
