/*
 * Instrumentation test that builds a recommendation request with argument 1, runs it through the
 * shared API client and asserts a non-null, successful response; any declared exception thrown by
 * the call fails the test.
 */
package com.qq.ac.android.api;

import android.test.AndroidTestCase;

import com.qq.ac.android.client.ApiServiceClientManager;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class RecommendComicResposneTest extends AndroidTestCase {

    private RecommendComicRequest request;

    private RecommendComicResponse response;

    public void testResposne() throws ClientProtocolException, ApiException, IOException {
        request = new RecommendComicRequest(1);

        // The cast throws ClassCastException if the client returns another response type for this
        // request.
        response = (RecommendComicResponse) ApiServiceClientManager.getInstance().getClient().execute(request);
        assertNotNull(response);
        assertTrue(response.isSuccess());
    }

}
