/*
 * Extends DynamicViewCallback with an error callback that has no arguments, and a response
 * callback that carries a type and page.
 */
package app.view.presenter;

import com.qq.ac.android.bean.httpresponse.BaseResponse;

import org.jetbrains.annotations.NotNull;

public interface ResponseView extends DynamicViewCallback {

   void onError();

   void onResponse(@NotNull BaseResponse response, int type, int page);

}
