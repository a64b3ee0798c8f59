/*
 * Abstract holder for footer rows, binding F-typed data through the inherited bind.
 */
package com.qq.ac.android.view.expand.recyclerview;

import android.view.View;

public abstract class FootHolder<F> extends ExpandViewHolder<F> {

  public FootHolder(View itemView) {
    super(itemView);
  }
}
