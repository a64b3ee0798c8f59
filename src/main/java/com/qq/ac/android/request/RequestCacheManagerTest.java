/*
 * Instrumentation tests for the singleton response cache, which is looked up by response class.
 * Saving twice under the same class must replace the earlier entry. An entry must report expiry
 * once its lifetime has passed while still holding its response.
 */
package com.qq.ac.android.request;

import android.test.AndroidTestCase;

public class RequestCacheManagerTest extends AndroidTestCase{

    public void testSaveCache(){
        MockApiResponse response1 = new MockApiResponse("tag1");
        // A 60000 ms lifetime is long enough that the entry cannot expire while the assertions
        // run.
        RequestCacheManager.getInstance().saveResponseCache(response1,60000);
        RequestCacheManager.RequestCacheEntry entry = RequestCacheManager.getInstance()
                .getCachedResponse(MockApiResponse.class);

        assertNotNull(entry);
        assertFalse(entry.isExpired());
        assertEquals("tag1",((MockApiResponse)entry.getResponse()).tag);

        MockApiResponse response2 = new MockApiResponse("tag2");
        // Same class as response1, so this save is expected to overwrite the cached entry rather
        // than sit beside it.
        RequestCacheManager.getInstance().saveResponseCache(response2,60000);
        entry = RequestCacheManager.getInstance().getCachedResponse(MockApiResponse.class);

        assertNotNull(entry);
        assertFalse(entry.isExpired());
        assertEquals("tag2",((MockApiResponse)entry.getResponse()).tag);
    }

    public void testExpired() throws InterruptedException {
        MockApiResponse response1 = new MockApiResponse("tag");
        RequestCacheManager.getInstance().saveResponseCache(response1,1000);
        RequestCacheManager.RequestCacheEntry entry = RequestCacheManager.getInstance()
                .getCachedResponse(MockApiResponse.class);
        assertNotNull(entry);
        // Sleeps the full 1000 ms lifetime; the next assertion relies on the entry counting as
        // expired once at least that much time has passed.
        Thread.sleep(1000);
        assertTrue(entry.isExpired());
        // Expiry does not clear the entry, so its response stays readable.
        assertEquals("tag",((MockApiResponse)entry.getResponse()).tag);
    }

    /**
     * Minimal Response that gives the cache a distinct class to key on and a tag to check.
     */
    private static class MockApiResponse implements Response{

        MockApiResponse(String tag2){
            this.tag = tag2;
        }

        private String tag;
    }
}
