/*
 * Extends DynamicViewCallback with home-tab callbacks. Dynamic view data is shown with a total
 * that may be null, or changed together with a second view that may be null. Three methods take a
 * HomeTabMsgResponse that may be null, and three take a non-null Throwable for failure, retry and
 * error.
 */
package app.view.presenter;

import com.qq.ac.android.bean.httpresponse.HomeTabMsgResponse;
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HomeTabView extends DynamicViewCallback {

   void onDynamicViewChanged(@NotNull DynamicViewData subView, @Nullable DynamicViewData view);

   void onHomeTabFailure(@NotNull Throwable home);

   void onHomeTabRetry(@NotNull Throwable homeTabResponse);

   void showDynamicView(@NotNull DynamicViewData view, @Nullable Integer total);

   void showHomeTabMsg(@Nullable HomeTabMsgResponse response, @NotNull String title, @NotNull String text);

   void showHomeTabs(@Nullable HomeTabMsgResponse response, boolean hasMore);

   void onHomeTabLoaded(@Nullable HomeTabMsgResponse response);

   void onHomeTabError(@NotNull Throwable parent);
}
