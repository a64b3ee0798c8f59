/*
 * Volley ErrorListener whose onErrorResponse does nothing, so any error passed to it is dropped.
 */
package com.qq.ac.android.http.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class EmptyErrorResponse implements Response.ErrorListener {

	@Override
	public void onErrorResponse(VolleyError error) {
		
	}

}
