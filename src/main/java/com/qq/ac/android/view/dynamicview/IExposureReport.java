/*
 * Contract for a module that takes part in exposure reporting. It exposes module and sub-module
 * ids, index getters and setters, its child action data and a report object.
 */
package com.qq.ac.android.view.dynamicview;

import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;

import java.util.List;

public interface IExposureReport {
    public String getExposureModuleId();
    public abstract List<DySubViewActionBase> getExposureChildrenData();
    public abstract void setExposureIndexInModule(int init);
    public abstract String getExposureSubModuleId();
    public abstract void setExposureModuleId(String s);
    public abstract Object getExposureModuleReport();
    public abstract int getExposureModuleIndex();
    public abstract void setExposureModuleIndex(int index);
}
