/*
 * Settings for the progress dialog RequestManager shows while a request runs: the context used to
 * build it and resolve text, the message string resource id, and whether the user can cancel it.
 * Instances come only from the static factories. Their defaults are R.string.sending for the
 * message and true for cancelable. The fields have no setters.
 */
package com.qq.ac.android.request;

import android.content.Context;

import com.qq.ac.android.R;

public class RequestProgressConfig {

  private Context context;

  /**
   * String resource id, resolved with the context's getString when the dialog is built.
   */
  private int contentTextId;

  private boolean cancelable;

  private RequestProgressConfig(Context context, int contentTextId, boolean cancelable) {
    this.context = context;
    this.contentTextId = contentTextId;
    this.cancelable = cancelable;
  }
  
  public static RequestProgressConfig requestWaiting(Context context) {
    // Default for both settings: the sending message and a cancelable dialog.
    return requestWaiting(context, R.string.sending, true);
  }
  
  public static RequestProgressConfig requestWaiting(Context context, boolean cancelable) {
    return new RequestProgressConfig(context, R.string.sending, cancelable);
  }

  public static RequestProgressConfig requestWaiting(Context context, int contentTextId) {
    // Custom message but cancelable by default.
    return requestWaiting(context, contentTextId, true);
  }

  public static RequestProgressConfig requestWaiting(Context context, int contentTextId,
      boolean cancelable) {
    return new RequestProgressConfig(context, contentTextId, cancelable);
  }

  public Context getContext() {
    return context;
  }

  public int getContentTextId() {
    return contentTextId;
  }

  public boolean getCancelable() {
    return cancelable;
  }

}
