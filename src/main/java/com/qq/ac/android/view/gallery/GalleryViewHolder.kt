package com.qq.ac.android.view.gallery

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * @功能描述  画廊viewHolder
 */
internal class GalleryViewHolder(val contentView : View) : RecyclerView.ViewHolder(contentView){

}
