/*
 * Volley response listener that discards every response it receives.
 */
package com.qq.ac.android.bean.httpresponse;

import com.android.volley.Response;

public class EmptyResponse implements Response.Listener {

    @Override
    public void onResponse(Object response) {
    }
}
