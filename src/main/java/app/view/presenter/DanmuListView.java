/*
 * Takes a non-null DanmuListResponse through its single callback.
 */
package app.view.presenter;

import com.qq.ac.android.bean.httpresponse.DanmuListResponse;

import org.jetbrains.annotations.NotNull;

public interface DanmuListView {

  void showDanmuList(@NotNull DanmuListResponse danmuListResponse);
}
