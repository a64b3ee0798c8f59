/*
 * Pairs the SubViewData to render with the ViewAction to run for it, reachable only through its
 * getters and setters.
 */
package com.qq.ac.android.bean;

import com.qq.ac.android.view.dynamicview.bean.SubViewData;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

public class DailyInfo {

    private SubViewData view;

    private ViewAction action;

    /**
     * The accessors are final, so subclasses cannot override them.
     */
    public final SubViewData getView() {
        return view;
    }

    public final void setView(SubViewData view) {
        this.view = view;
    }

    public final ViewAction getAction() {
        return this.action;
    }

    public final void setAction(ViewAction action) {
        this.action = action;
    }
}
