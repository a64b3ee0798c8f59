/*
 * Extends DynamicViewCallback to take a user read-info response and a message-count response
 * through separate callbacks.
 */
package app.view.presenter;

import com.qq.ac.android.bean.httpresponse.MsgNumResponse;
import com.qq.ac.android.bean.httpresponse.UserReadInfoResponse;

public interface ReadInfoView extends DynamicViewCallback {

  void showReadInfo(UserReadInfoResponse userReadInfoResponse);

  void showMsgNum(MsgNumResponse msgNumResponse);
}
