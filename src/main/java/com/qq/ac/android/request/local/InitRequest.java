/*
 * Local request bound to InitRequestThread, which pauses up to two seconds and then reports
 * success with no payload.
 */
package com.qq.ac.android.request.local;

import com.qq.ac.android.request.RequestThread;
import com.qq.ac.android.request.thread.InitRequestThread;

public class InitRequest extends LocalRequest {

    private static final long serialVersionUID = 1L;

    @Override
    public Class<? extends RequestThread> getRequestThreadClass() {
        return InitRequestThread.class;
    }

}
