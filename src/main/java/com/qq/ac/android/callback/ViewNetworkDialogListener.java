/*
 * Callback pair for a network dialog: one method checks the connection and the other issues the
 * request.
 */
package com.qq.ac.android.callback;

public interface ViewNetworkDialogListener {  
        /**  
         * 网络连接接口  
         */ 
        void netDect();
       /**
        * 网络请求接口
        */
        void networkRequest();
}
