/*
 * Wraps a bare spacer view in a ViewHolder that has no binding logic.
 */
package com.qq.ac.android.community.delegate

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TopicBottomSpaceViewHolder(private val spaceView: View) : RecyclerView.ViewHolder(spaceView)
