/*
 * Extends BaseView with six methods; save, update and error each receive a BaseResponse, and
 * update also takes a method and a content string.
 */
package ui.view;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.GetPushSettingResponse;

public interface PushSettingView extends BaseView {
    void showPushSetting(GetPushSettingResponse response);

    void onPushSaved(BaseResponse response);

    void onPushUpdated(BaseResponse response, String method, String content);

    void onPushReset();

    void onPushError(BaseResponse response);

    void hidePushDialog();
}
