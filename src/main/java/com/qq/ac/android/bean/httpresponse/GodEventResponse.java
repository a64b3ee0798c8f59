/*
 * Paged API response whose data list holds GodEvent items; getEventList returns that same list as
 * is, so it is null if data was never set.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.GodEvent;

import java.util.List;

public class GodEventResponse extends BasePageApiResponse {

    private static final long serialVersionUID = 1L;

    public List<GodEvent> data;

    public List<GodEvent> getEventList() {
        return data;
    }

}
