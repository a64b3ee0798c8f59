/*
 * Classify view callbacks: a ClassifyTypeResponse and a ComicClassifyDetailResponse arrive through
 * separate calls, with distinct empty and error signals. The explicit abstract modifiers have no
 * effect in an interface.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.ClassifyTypeResponse;
import com.qq.ac.android.bean.httpresponse.ComicClassifyDetailResponse;

public abstract interface IClassify
  extends com.qq.ac.android.view.interfacev.IView
{
  public abstract void onClassifyEmpty();
  
  public abstract void onClassifyError();
  
  public abstract void showClassifyDetail(ComicClassifyDetailResponse response);
  
  public abstract void showClassifyType(ClassifyTypeResponse response);
}
