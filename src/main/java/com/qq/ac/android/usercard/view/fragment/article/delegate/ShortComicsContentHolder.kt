/*
 * Plain view holder that exposes its root view as view.
 */
package com.qq.ac.android.usercard.view.fragment.article.delegate

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ShortComicsContentHolder(val view: View): RecyclerView.ViewHolder(view)
