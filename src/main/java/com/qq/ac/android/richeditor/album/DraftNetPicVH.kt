/*
 * ViewHolder whose whole item view is a single ImageView, exposed for binding.
 */
package com.qq.ac.android.richeditor.album

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class DraftNetPicVH(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
