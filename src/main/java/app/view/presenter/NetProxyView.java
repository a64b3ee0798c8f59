/*
 * Takes a non-null NetProxyResponse, and a separate refresh notice with no arguments.
 */
package app.view.presenter;

import com.qq.ac.android.bean.httpresponse.NetProxyResponse;

import org.jetbrains.annotations.NotNull;

public interface NetProxyView {

   void showNetProxy(@NotNull NetProxyResponse resp);

   void onNetProxyRefresh();
}
