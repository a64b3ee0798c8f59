// Stand-in for the stability guard SDK's report of a failed thread creation (outside code): the
// error that MemoryManager reports once when threads had to be trimmed.
package com.tencent.qqlive.modules.vb.stabilityguard.impl.memory;

public class CreateFailedException extends RuntimeException {
    public CreateFailedException(int failCount) {
        super("thread creation failed, trimmed: " + failCount);
    }
}
