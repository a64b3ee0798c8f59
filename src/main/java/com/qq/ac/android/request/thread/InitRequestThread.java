/*
 * Request thread that pads its run to roughly two seconds and then reports success with a null
 * payload.
 */
package com.qq.ac.android.request.thread;

import android.os.Handler;
import android.os.SystemClock;

import com.qq.ac.android.api.ApiException;
import com.qq.ac.android.request.Request;
import com.qq.ac.android.request.RequestThread;

import java.io.IOException;

public class InitRequestThread extends RequestThread{
    
    private static final int SLEEP_TIME_MS = 2000;
    
    public InitRequestThread(Handler mainHandler, Request request){
        super(mainHandler, request);
    }

    @Override
    protected void internalRun() throws ApiException, IOException {
        // currentThreadTimeMillis measures this thread's CPU time, not wall time; after 150 ms of
        // it, sleepTime is 2000 - 150 = 1850, and at 2000 ms or more no sleep happens.
        long runningTime = SystemClock.currentThreadTimeMillis();
        long sleepTime = SLEEP_TIME_MS - runningTime;
        
        if(sleepTime>0){
            try {
                Thread.sleep(sleepTime);
            } catch (Exception e) {}
        }
        
        sendSuccessMessage(null);
    }

}
