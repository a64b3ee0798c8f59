/*
 * Unwraps an event reply: getEventList returns the children list of the inherited payload, or null
 * when no payload arrived.
 */
package com.qq.ac.android.bean.httpresponse;

import java.util.ArrayList;

public class IndoorsyEventResponse extends TeltaNixResponse<IndoorsyEventResponse.IndoorsyEvent> {

    private static final long serialVersionUID = 1L;

    public ArrayList<com.qq.ac.android.bean.IndoorsyEvent> getEventList() {
        return getData() == null ? null : getData().children;
    }

    public class IndoorsyEvent {

        /**
         * No code here assigns children; its value comes from the payload's children key when the
         * reply is deserialized.
         */
        private ArrayList<com.qq.ac.android.bean.IndoorsyEvent> children;
    }
}
