// Stand-in for the performance monitor SDK's thread block listener (outside code, not served).
package com.tencent.qapmsdk.qapmcrash.anr;

public interface IAnrListener {
    /**
     * Called when the watched thread did not answer in time. AnrImpl keeps the returned value as
     * its "in debug" flag: false restores the thread's threshold.
     */
    boolean onThreadBlock(Thread thread);
}
