package com.qq.ac.android.longpic.delegate

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * 局部解码使用的viewHolder
 */
class RegionDecodeVH(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
