/*
 * Abstract holder for child rows, binding C-typed data through the inherited bind.
 */
package com.qq.ac.android.view.expand.recyclerview;

import android.view.View;

public abstract class ChildHolder<C> extends ExpandViewHolder<C> {

  public ChildHolder(View itemView) {
    super(itemView);
  }
}
