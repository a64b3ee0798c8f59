/*
 * Extends BaseView with eight methods: four show tab messages or DynamicViewData, and four report
 * changes or failures, three of which carry a non-null Throwable.
 */
package ui.view;

import com.qq.ac.android.bean.httpresponse.HomeTabMsgResponse;
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HomeTabView extends BaseView {
    void showHomeTabMsg(@Nullable HomeTabMsgResponse msgResponse);

    /**
     * pageOffset is a boxed Integer that may be null, which is distinct from an offset of zero.
     */
    void showDynamicView(@NotNull DynamicViewData dynamicData, @Nullable Integer pageOffset);

    void showHomeTabTitle(@Nullable HomeTabMsgResponse msgResponse, @NotNull String channelName, @NotNull String position);

    /**
     * The second data argument may be null, while the first is marked non-null.
     */
    void showDynamicPair(@NotNull DynamicViewData dynamicData, @Nullable DynamicViewData defaultData);

    void onHomeTabError(@NotNull Throwable throwable);

    void onHomeTabChanged(@Nullable HomeTabMsgResponse msgResponse, boolean success);

    void onHomeTabFailed(@NotNull Throwable throwable);

    void onDynamicFailed(@NotNull Throwable throwable);
}
