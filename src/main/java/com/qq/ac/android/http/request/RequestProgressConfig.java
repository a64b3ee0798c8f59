/*
 * Settings for the progress dialog RequestManager shows while a request runs: the Context hosting
 * it, a string resource id for its message and whether the user can cancel it. Instances are made
 * only through the static requestWaiting overloads, which fill in defaults.
 */
package com.qq.ac.android.http.request;

import android.content.Context;

import com.qq.ac.android.R;

/** 
 * 请求的进度框的配置信息
 */
public class RequestProgressConfig {
    /** 显示进度框所在的界面 **/
    private Context context;
    
    /** 进度框中的文字 **/
    private int contentTextId;
    
    /** 进度框尘是否可以取消 **/
    private boolean cancelable;
    
    /**
     * Private so every instance comes from a requestWaiting factory.
     */
    private RequestProgressConfig(Context context, int contentTextId, boolean cancelable) {
        super();
        this.context = context;
        this.contentTextId = contentTextId;
        this.cancelable = cancelable;
    }
    
    /**
    *　<p>
    * 请求等待进度框的配置，进度提示信息“正在发送数据”，进度框设置为可知，消失
    *　</p>
    *　
    *　@param context 进度框所在界面
    *　@return
     */
    public static RequestProgressConfig requestWaiting(Context context) {
        // Defaults to the R.string.sending message and a cancelable dialog.
        return requestWaiting(context, R.string.sending, true);
    }
    
    /**
     * Keeps the R.string.sending message but lets the caller choose whether the dialog can be
     * cancelled.
     */
    public static RequestProgressConfig requestWaiting(Context context, boolean cancelable) {
        return new RequestProgressConfig(context, R.string.sending, cancelable);
    }
    
    /**
     *　<p>
     * 请求等待进度框的配置，进度框设置为可知，消失
     *　</p>
     *　
     *　@param context 进度框所在界面
     *　@param contentTextId  配置的进度提示语
     *　@return
      */
    public static RequestProgressConfig requestWaiting(Context context, int contentTextId) {
        // Custom message with a cancelable dialog.
        return requestWaiting(context, contentTextId, true);
    }
    
    /**
    *　<p>
    * 请求等待进度框的配置
    *　</p>
    *　
    *　@param context 进度框所在界面
    *　@param contentTextId 配置的进度提示语
    *　@param cancelable 是否可以消失
    *　@return
     */
     public static RequestProgressConfig requestWaiting(Context context, int contentTextId, boolean cancelable) {
         return new RequestProgressConfig(context, contentTextId, cancelable);
     }
     
     /**
      * Used by RequestManager.createProgressDialog both to build the dialog and to resolve the
      * message string.
      */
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
