/*
 * Extends IView with two main-screen callbacks that display reading info and a message count from
 * server responses.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.MsgNumResponse;
import com.qq.ac.android.bean.httpresponse.UserReadInfoResponse;

public interface IMain extends IView {
    void showUserReadInfo(UserReadInfoResponse response);

    void showMsgNum(MsgNumResponse msgNumResponse);
}
