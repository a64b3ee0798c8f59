/*
 * Push-setting callbacks: showing the current settings, loading on and off, and the success,
 * result or error of a change.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.GetPushSettingResponse;

public interface ISetPush extends IView {
    /**
     * Receives the changed field and value along with the server response.
     */
    void onSetPushResult(BaseResponse response, String field, String value);

    void showPushSetting(GetPushSettingResponse getPushSettingResponse);

    void onSetPushSuccess(BaseResponse response);

    void showPushLoading();

    void hidePushLoading();

    void onPushError(BaseResponse response);
}
