/*
 * Holds a list row's root view for a RecyclerView.
 */
package com.qq.ac.android.decoration.index.delegate

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TabHotChallengeItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    val rootView = view
}
