// Stand-in for the stability guard SDK's report of a failed allocation (outside code): the error
// that MemoryManager reports once when memory had to be cleaned for an allocation.
package com.tencent.qqlive.modules.vb.stabilityguard.impl.memory;

public class MemoryMallocFailedException extends RuntimeException {
    public MemoryMallocFailedException(long size) {
        super("memory allocation failed, required: " + size);
    }
}
