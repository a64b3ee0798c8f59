// Stand-in for the privacy monitor SDK's executor interface (outside code, not served).
package com.tencent.qmethod.pandoraex.api;

public interface IThreadExecutor {
    void normalThreadExecute(Runnable runnable, long delayMillis);
}
