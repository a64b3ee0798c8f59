/*
 * Callback interface with no implementation here. Most methods take a ReportBuilder, or strings
 * and item positions, and return nothing, while three return objects that the implementer creates
 * or looks up. The JetBrains annotations mark which arguments and results may be null.
 */
package app.ralratix.beacon;

import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.bean.BeaconInitBean;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ViewEventListener {
    void onExposure(@NotNull ReportBuilder builder);

    void onClick(@NotNull ReportBuilder builder);

    @Nullable
    String formatData(@Nullable Object tag);

    void onEvent(@NotNull ReportBuilder builder);

    void onScrollEvent(boolean isExp, @NotNull String eventKey, @NotNull String eventInfos, @Nullable Integer floor, boolean refreshed,
                    boolean loadMore, int firstVisibleItem, int lastVisibleItem);

    void onDataReport(@NotNull ReportBuilder dtReportPosExpAttr);

    void onPageReport(@NotNull String clickEvent, @NotNull String floor, @NotNull String info, int firstItem, int itemCount);

    @Nullable
    ViewAction findViewAction(@Nullable String actionViewId, @Nullable String actionName);

    /**
     * Declared never null, unlike the two methods that return ViewAction.
     */
    @NotNull
    BeaconInitBean getBeaconInitBean();

    @Nullable
    ViewAction createAction(@Nullable String name, @Nullable String param);
}
