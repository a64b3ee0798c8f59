package com.tencent.ilive.uicomponent.minicardcomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 * Stand-in for the live SDK's mini profile card component type (outside SDK, not served), with
 * the report-reason listener its reason list calls; its maker hands it the adapter it asks for data.
 */
public interface MiniCardComponent extends UIOuter {
    void init(MiniCardAdapter adapter);

    interface ReportReasonCallback {
        void onReasonClick(boolean allowInput, int position, String reason);
    }
}
