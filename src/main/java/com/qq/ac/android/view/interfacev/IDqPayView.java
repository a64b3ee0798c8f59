/*
 * Holds an empty IDqPayViewPresenter marker and IDqView, which has start, success and failure
 * callbacks.
 */
package com.qq.ac.android.view.interfacev;

public abstract interface IDqPayView
{
  public static abstract interface IDqPayViewPresenter {}
  
  public static abstract interface IDqView
  {
    public abstract void getDqPayInfoFailed();
    
    public abstract void getDqPayInfoSuccess();
    
    public abstract void onDqPayStart();
  }
}
