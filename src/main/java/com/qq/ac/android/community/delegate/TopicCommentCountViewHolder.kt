/*
 * Wraps a single TextView, left public so the caller can set its text directly.
 */
package com.qq.ac.android.community.delegate

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class TopicCommentCountViewHolder(val countView: TextView) : RecyclerView.ViewHolder(countView)
