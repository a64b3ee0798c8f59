/*
 * Extends DynamicViewCallback with push-setting callbacks: load start, a settings response to
 * show, save and set notices, an update carrying a key and value, and an error carrying the
 * BaseResponse.
 */
package app.view.presenter;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.GetPushSettingResponse;

public interface PushView extends DynamicViewCallback {

  void onPushSaved();

  void onPushLoadStart();

  void showPushSetting(GetPushSettingResponse getPushSettingResponse);

  void onPushUpdated(BaseResponse baseResponse, String key, String value);

  void onPushSet(BaseResponse baseResponse);

  void onPushError(BaseResponse baseResponse);
}
