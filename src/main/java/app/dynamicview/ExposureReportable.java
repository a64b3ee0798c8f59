/*
 * Declares what a view element must provide so its exposure can be tracked and reported. It holds
 * a module id, the module's position, and the element's own position inside that module. It also
 * supplies extra exposure strings and child action data, and it receives exposure-change and
 * report callbacks.
 */
package app.dynamicview;

import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 曝光上报接口
 */
public interface ExposureReportable {
    final class ExposureUtils {
        @Nullable
        public static List<String> extractExposureExt(@NotNull ExposureReportable tag) {
            // Returns null for every tag, whatever the tag holds.
            return null;
        }
    }

    @Nullable
    String getExposureModuleId();

    void setExposureModuleId(@NotNull String exposureModuleId);

    /**
     * 模块 index，即所在模块的位置
     */
    void setExposureModuleIndex(int moduleIndex);

    int getExposureModuleIndex();

    /**
     * 元素在模块中的 index，即在模块中的位置
     */
    void setExposureIndexInModule(int indexInModule);

    void reportExposure(@Nullable Object action, @Nullable Object data);

    @Nullable
    Object getExposureModuleReport();

    /**
     * @see ExposureUtils#extractExposureExt
     */
    @Nullable
    List<String> getExposureExt();

    void onExposureChanged(@Nullable Object action, boolean selected);

    void onExposureReport(@Nullable Object data);

    @Nullable
    String getExposureSubModuleId();

    @Nullable
    List<DySubViewActionBase> getExposureChildrenData();
}
