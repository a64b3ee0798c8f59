/*
 * View holder that adds no fields or logic to RecyclerView.ViewHolder and only wraps itemView.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ComicLastTopicVH protected constructor(itemView: View) : RecyclerView.ViewHolder(itemView)
