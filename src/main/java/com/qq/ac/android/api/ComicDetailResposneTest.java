/*
 * Instrumentation test that builds a detail request for comic 502277, chapter 1, as the logged-in
 * user. It sends the request through the shared client and asserts a non-null, successful reply.
 */
package com.qq.ac.android.api;

import android.test.AndroidTestCase;

import com.qq.ac.android.client.ApiServiceClientManager;
import com.qq.ac.android.manager.LoginManager;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class ComicDetailResposneTest extends AndroidTestCase {

	private ComicDetailRequest request;
	private ComicDetailResponse response;

	public ComicDetailResposneTest() {
		super();
	}

	public void testResposne() throws ClientProtocolException, ApiException, IOException {
		request = new ComicDetailRequest("502277", "1", LoginManager.getInstance().getUin());

		// If the client returns another response type for this request, the cast throws
		// ClassCastException.
		response = (ComicDetailResponse) ApiServiceClientManager.getInstance().getClient().execute(request);
		assertNotNull(response);
		assertTrue(response.isSuccess());
	}

}
