// Stand-in for the stability guard SDK's thread pool hook (outside code): the SDK trims idle threads
// of the pools it hooked; no pool is hooked here, so nothing is trimmed.
package com.tencent.qqlive.modules.vb.stabilityguard.impl.whitecrash.aop.crashfix;

public class ThreadHooker {
    /** The number of threads trimmed. */
    public static int trimThreadPools() {
        return 0;
    }
}
