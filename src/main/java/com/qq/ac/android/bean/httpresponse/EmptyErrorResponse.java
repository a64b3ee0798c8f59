/*
 * Volley error listener that ignores every error, for requests whose failures need no handling.
 */
package com.qq.ac.android.bean.httpresponse;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class EmptyErrorResponse implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
