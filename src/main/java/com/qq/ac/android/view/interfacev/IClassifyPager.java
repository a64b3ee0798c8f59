/*
 * Visibility callbacks for a pager page: one when it is shown and one when it is hidden.
 */
package com.qq.ac.android.view.interfacev;

public abstract interface IClassifyPager
{
  public abstract void onPagerShow();
  
  public abstract void onPagerHide();
}
