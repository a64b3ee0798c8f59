/*
 * Holds the views of a card game row, all found once at construction: a card picture group with a
 * background, image, tag and title, plus a separate title and a button.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.R

class CardGameVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each id must exist in the inflated layout, or the field holds null.
     */
    val picLayout = itemView.findViewById<ConstraintLayout>(R.id.pic_layout)
    val picLayoutBg = itemView.findViewById<ImageView>(R.id.pic_layout_bg)
    val picLayoutImg = itemView.findViewById<ImageView>(R.id.pic_layout_img)
    val picLayoutTag = itemView.findViewById<ImageView>(R.id.pic_layout_tag)
    val picLayoutTitle = itemView.findViewById<TextView>(R.id.pic_layout_title)

    val titleView = itemView.findViewById<TextView>(R.id.title)
    val button = itemView.findViewById<TextView>(R.id.btn)
}
