/*
 * Declares one method taking a non-null danmu list response.
 */
package ui.view;

import com.qq.ac.android.bean.httpresponse.DanmuListResponse;

import org.jetbrains.annotations.NotNull;

public interface DanmuListView {
    void showDanmuList(@NotNull DanmuListResponse danmuListResponse);
}
