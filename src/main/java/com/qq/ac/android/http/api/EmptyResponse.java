/*
 * Volley Listener whose onResponse does nothing with any object it receives.
 */
package com.qq.ac.android.http.api;

import com.android.volley.Response;

public class EmptyResponse implements Response.Listener<Object> {

	@Override
	public void onResponse(Object response) {

	}

}
