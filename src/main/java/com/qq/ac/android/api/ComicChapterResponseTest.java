/*
 * Android test that sends a chapter request for comic 2252, page 1, through the shared client and
 * expects a non-null, successful response.
 */
package com.qq.ac.android.api;

import android.test.AndroidTestCase;

import com.qq.ac.android.client.ApiServiceClientManager;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class ComicChapterResponseTest extends AndroidTestCase {

  private ComicChapterRequest request;
  private ComicChapterResponse response;
  public void testResposne() throws ClientProtocolException, ApiException, IOException {    
    request = new ComicChapterRequest("2252",1);
    // The result is cast to ComicChapterResponse, the type ApiServiceMeta lists for this request;
    // any other runtime type throws ClassCastException.
    response = (ComicChapterResponse) ApiServiceClientManager.getInstance().getClient().execute(request);        
    assertNotNull(response);
    assertTrue(response.isSuccess());    
  }

}
