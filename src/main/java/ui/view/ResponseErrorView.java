/*
 * Extends BaseView; onResponse pairs a non-null BaseResponse with request and result code ints.
 */
package ui.view;

import com.qq.ac.android.bean.httpresponse.BaseResponse;

import org.jetbrains.annotations.NotNull;

public interface ResponseErrorView extends BaseView {
    void onResponse(@NotNull BaseResponse response, int requestCode, int resultCode);

    void onError();
}
