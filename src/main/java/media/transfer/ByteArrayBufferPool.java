/*
 * Pool of fixed-length byte allocations whose allocate, release and trim synchronize on the pool.
 * Freed allocations form a stack in the first availableCount slots of availableBuffers and are
 * reused before new arrays are made, while allocatedCount counts those handed out. An optional
 * batch made at construction shares one backing array. Lowering the target size, or calling
 * releaseAllIfEnabled, trims the stack to what the target still allows.
 */
package media.transfer;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.util.Arrays;

public final class ByteArrayBufferPool implements BufferPool {
    /**
     * A reused one-element array that lets release go through releaseAll without creating a new
     * array; both methods hold the pool's lock.
     */
    private final Allocation[] singleSlot;
    @Nullable
    private final byte[] backingArray;
    private final int individualLength;
    private final boolean recycleOnTrim;

    /**
     * Slots below availableCount hold free allocations and slots above are null, so trimmed
     * entries can be collected.
     */
    private Allocation[] availableBuffers;

    private int allocatedCount;

    private int availableCount;

    private int targetBufferSize;

    public ByteArrayBufferPool(boolean recycleOnTrim, int individualLength) {
        this(recycleOnTrim, individualLength, 0);
    }

    /**
     * Example: 3 initial allocations of 64 bytes share one 192-byte array at offsets 0, 64 and
     * 128, all start as available, and the stack gets 100 spare slots beyond them.
     */
    public ByteArrayBufferPool(boolean recycleOnTrim, int individualLength, int initialAllocationCount) {
        Assertions.checkArgument(individualLength > 0);
        Assertions.checkArgument(initialAllocationCount >= 0);
        this.recycleOnTrim = recycleOnTrim;
        this.individualLength = individualLength;
        this.availableCount = initialAllocationCount;
        this.availableBuffers = new Allocation[initialAllocationCount + 100];
        if (initialAllocationCount > 0) {
            this.backingArray = new byte[initialAllocationCount * individualLength];

            for (int i = 0; i < initialAllocationCount; ++i) {
                int offset = i * individualLength;
                this.availableBuffers[i] = new Allocation(this.backingArray, offset);
            }
        } else {
            this.backingArray = null;
        }

        this.singleSlot = new Allocation[1];
    }

    @Override
    public synchronized void release(Allocation alloc) {
        this.singleSlot[0] = alloc;
        this.releaseAll(this.singleSlot);
    }

    @Override
    public synchronized Allocation allocate() {
        Allocation allocation;
        ++this.allocatedCount;
        // Pops the most recently released allocation and clears its slot; when none is free, a new
        // array of individualLength bytes at offset 0 is made.
        if (this.availableCount > 0) {
            allocation = Assertions.checkNotNull(this.availableBuffers[--this.availableCount]);
            this.availableBuffers[this.availableCount] = null;
        } else {
            allocation = new Allocation(new byte[this.individualLength], 0);
        }

        return allocation;
    }

    @Override
    public synchronized void releaseAll(Allocation[] allocations) {
        // Grows to the larger of double the capacity and the exact need, so with 100 slots, 98
        // free and 5 returned, it grows to 200.
        if (this.availableCount + allocations.length >= this.availableBuffers.length) {
            this.availableBuffers = Arrays.copyOf(this.availableBuffers, Math.max(this.availableBuffers.length * 2, this.availableCount + allocations.length));
        }

        for (Allocation allocation : allocations) {
            this.availableBuffers[this.availableCount++] = allocation;
        }

        this.allocatedCount -= allocations.length;
        // Wakes any thread waiting on this pool's monitor once allocations are back.
        this.notifyAll();
    }

    @Override
    public int getIndividualLength() {
        return this.individualLength;
    }

    /**
     * Bytes currently handed out, so 5 allocations of 64 bytes give 320.
     */
    public synchronized int getTotalAllocatedBytes() {
        return this.allocatedCount * this.individualLength;
    }

    /**
     * Sets a zero target only when recycleOnTrim is set. Because setTargetBufferSize trims only on
     * a decrease, a target already at zero triggers no trim.
     */
    public synchronized void releaseAllIfEnabled() {
        if (this.recycleOnTrim) {
            this.setTargetBufferSize(0);
        }

    }

    /**
     * Raising or keeping the target leaves the pool as it is; only a decrease trims at once.
     */
    public synchronized void setTargetBufferSize(int targetBufferSize) {
        boolean wasLowered = targetBufferSize < this.targetBufferSize;
        this.targetBufferSize = targetBufferSize;
        if (wasLowered) {
            this.trim();
        }

    }

    @Override
    public synchronized void trim() {
        // Keeps only enough free allocations to bring the total up to the target. A 1000-byte
        // target with 256-byte allocations needs 4, so with 1 handed out, 3 stay free.
        int targetAllocationCount = Util.ceilDivide(this.targetBufferSize, this.individualLength);
        int targetAvailableCount = Math.max(0, targetAllocationCount - this.allocatedCount);
        if (targetAvailableCount < this.availableCount) {
            if (this.backingArray != null) {
                // Move allocations backed by the shared array to the front so they are kept.
                int lowerFullIndex = 0;
                int upperNonFullIndex = this.availableCount - 1;

                // Two-pointer pass: lowerFullIndex skips shared-array entries at the front,
                // upperNonFullIndex skips other entries at the back, and a mismatched pair is
                // swapped. When the pointers cross, lowerFullIndex equals the number of
                // shared-array entries.
                while (lowerFullIndex <= upperNonFullIndex) {
                    Allocation lower = Assertions.checkNotNull(this.availableBuffers[lowerFullIndex]);
                    if (lower.data == this.backingArray) {
                        ++lowerFullIndex;
                    } else {
                        Allocation upper = Assertions.checkNotNull(this.availableBuffers[upperNonFullIndex]);
                        if (upper.data != this.backingArray) {
                            --upperNonFullIndex;
                        } else {
                            this.availableBuffers[lowerFullIndex] = upper;
                            this.availableBuffers[upperNonFullIndex] = lower;
                            --upperNonFullIndex;
                            ++lowerFullIndex;
                        }
                    }
                }

                // Shared-array entries are always kept, because the backingArray field keeps that
                // array reachable and dropping them would free no memory. The method returns if
                // they already cover every free entry.
                targetAvailableCount = Math.max(targetAvailableCount, lowerFullIndex);
                if (targetAvailableCount >= this.availableCount) {
                    return;
                }
            }

            // Nulls the dropped slots so the trimmed allocations can be garbage collected.
            Arrays.fill(this.availableBuffers, targetAvailableCount, this.availableCount, null);
            this.availableCount = targetAvailableCount;
        }
    }
}
