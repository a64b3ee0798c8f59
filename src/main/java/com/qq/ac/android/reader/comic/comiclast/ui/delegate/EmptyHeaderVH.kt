/*
 * Holds only the item view and binds no child views.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class EmptyHeaderVH(itemView: View) : RecyclerView.ViewHolder(itemView)
