/*
 * ApiResponse carrying one DailyEventInfo, which holds a module id string and a list of DailyEvent
 * children.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.DailyEvent;

import java.util.ArrayList;

public class DailyEventResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;

    public class DailyEventInfo {
        public String module_id;
        public ArrayList<DailyEvent> children;
    }

    public DailyEventInfo data;
}
