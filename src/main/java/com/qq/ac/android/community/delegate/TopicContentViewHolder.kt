/*
 * Wraps a ComplexTextView, public so the caller can fill its content directly.
 */
package com.qq.ac.android.community.delegate

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.view.ComplexTextView

class TopicContentViewHolder(val contentView: ComplexTextView) : RecyclerView.ViewHolder(contentView)
