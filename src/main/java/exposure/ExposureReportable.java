/*
 * Contract for views or modules whose exposure is reported: they expose module id, index,
 * sub-module id, report object and child action data, accept setters for these, and send exposure
 * reports for an item or a whole module.
 */
package exposure;

import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ExposureReportable {

    @Nullable
    List<DySubViewActionBase> getExposureChildrenData();

    @Nullable
    String getExposureModuleId();

    int getExposureModuleIndex();

    @Nullable
    String getExposureSubModuleId();

    @Nullable
    Object getExposureModuleReport();

    void reportExposure(@Nullable Object data, @Nullable Object params);

    void reportModuleExposure(@Nullable Object params, boolean isReset);

    void setExposureIndexInModule(int index);

    void setExposureModuleId(@NotNull String id);

    void setExposureModuleIndex(int index);

    void setExposureReport(@Nullable Object exposureReport);
}
