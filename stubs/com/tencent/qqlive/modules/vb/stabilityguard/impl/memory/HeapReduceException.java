// Stand-in for the stability guard SDK's report of a failed heap reduction (outside code).
package com.tencent.qqlive.modules.vb.stabilityguard.impl.memory;

public class HeapReduceException extends RuntimeException {
    public HeapReduceException(String message) {
        super(message);
    }
}
