/*
 * Instrumentation test that runs a search for "ac" on page 1 through the shared API client and
 * asserts a non-null, successful response; any declared exception fails the test.
 */
package com.qq.ac.android.api;

import android.test.AndroidTestCase;

import com.qq.ac.android.client.ApiServiceClientManager;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class SearchResultResposneTest extends AndroidTestCase {

    private SearchResultRequest request;

    private SearchResultResponse response;

    public void testResposne() throws ClientProtocolException, ApiException, IOException {
        request = new SearchResultRequest("ac", 1);

        // The cast throws ClassCastException if the client returns another response type.
        response = (SearchResultResponse) ApiServiceClientManager.getInstance().getClient().execute(request);
        assertNotNull(response);
        assertTrue(response.isSuccess());

    }

}
