/*
 * Abstract holder for header rows, binding H-typed data through the inherited bind.
 */
package com.qq.ac.android.view.expand.recyclerview;

import android.view.View;

public abstract class HeadHolder<H> extends ExpandViewHolder<H> {
  public HeadHolder(View itemView) {
    super(itemView);
  }
}
