/*
 * Tests RequestManager's duplicate detection against its live request map. setUp clears that map
 * first, because the manager is a singleton shared across tests.
 */
package com.qq.ac.android.request;

import android.test.AndroidTestCase;

import com.qq.ac.android.api.UpdateComicRequest;

import java.util.Map;

public class RequestManagerTest extends AndroidTestCase{

    private RequestManager requestManager = RequestManager.getInstance();

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        requestManager.getRequests().clear();
    }

    public void testGetDuplicatedRequest_same_class_type(){
    }

    public void testGetDuplicatedRequest_same_class_type_but_not_same_value(){
        Map<Long,Request> requests = requestManager.getRequests();

        assertTrue(requests.isEmpty());

        Request request1 = new UpdateComicRequest(1);
        long duplicatedRequestId = requestManager.getDuplicatedRequest(request1);
        assertEquals(-1,duplicatedRequestId);

        // Puts the request straight into the map under id 1, so no thread is started.
        requests.put(1L,request1);

        Request request2 = new UpdateComicRequest(1);
        duplicatedRequestId = requestManager.getDuplicatedRequest(request2);
        // An equal constructor argument is expected to count as a duplicate of id 1.
        assertEquals(1,duplicatedRequestId);

        Request request3 = new UpdateComicRequest(2);
        duplicatedRequestId = requestManager.getDuplicatedRequest(request3);
        // This passes only if UpdateComicRequest compares its argument in isDuplicated, since
        // Request's default compares classes alone.
        assertEquals(-1,duplicatedRequestId);

    }
}
