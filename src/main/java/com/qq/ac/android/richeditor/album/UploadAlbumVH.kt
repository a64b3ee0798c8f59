/*
 * ViewHolder wrapping one ImageView as its item view, kept public for binding.
 */
package com.qq.ac.android.richeditor.album

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class UploadAlbumVH(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
