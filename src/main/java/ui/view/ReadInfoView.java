/*
 * Extends BaseView with two methods, one for a read-info response and one for a message-count
 * response.
 */
package ui.view;

import com.qq.ac.android.bean.httpresponse.MsgNumResponse;
import com.qq.ac.android.bean.httpresponse.UserReadInfoResponse;

public interface ReadInfoView extends BaseView {
    void showReadInfo(UserReadInfoResponse readInfoResponse);

    void showMsgCount(MsgNumResponse msgNum);
}
