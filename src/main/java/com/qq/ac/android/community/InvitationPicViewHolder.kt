/*
 * Holds one picture cell for a RecyclerView: a rounded image, a text mask and a type icon, each
 * looked up once from the item view. The mask's background is built in init, so it is styled when
 * the holder is created.
 */
package com.qq.ac.android.community

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.drawable.CornerDrawable
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.themeview.ThemeImageView

class InvitationPicViewHolder(private val root: View) : RecyclerView.ViewHolder(root) {
    val picView: RoundImageView = root.findViewById(ViewIds.pic)
    val maskView: TextView = root.findViewById(ViewIds.mask)
    val type: ThemeImageView = root.findViewById(ViewIds.type)

    init {
        // The drawable uses the black_40 color resource and a 2dp corner radius.
        val maskDrawable = CornerDrawable().apply {
            setColor(root.context.resources.getColor(ColorRes2.black_40))
            setRadiusDp(2f)
        }

        maskView.background = maskDrawable
    }
}
