/*
 * Row holder that keeps only the item view and looks up no child views.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ComicLastRecommendTitleVH(itemView: View): RecyclerView.ViewHolder(itemView)
