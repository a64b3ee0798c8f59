/*
 * Declares two methods: one takes a non-null proxy response, the other signals an error.
 */
package ui.view;

import com.qq.ac.android.bean.httpresponse.NetProxyResponse;

import org.jetbrains.annotations.NotNull;

public interface NetProxyView {
    void showProxy(@NotNull NetProxyResponse data);

    void onProxyError();
}
