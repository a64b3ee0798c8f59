/*
 * Package-private base holder that the head, child and foot holders extend.
 */
package com.qq.ac.android.view.expand.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

abstract class ExpandViewHolder<B> extends RecyclerView.ViewHolder {

  public ExpandViewHolder(View itemView) {
    super(itemView);
  }

  /**
   * Subclasses draw data using the expanded flag, position and first/last flags.
   */
  public abstract void bind(B data, boolean expanded, int position, boolean isFirst, boolean isLast);
}
