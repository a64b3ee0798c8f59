/*
 * Contract for a pool that hands out, takes back and trims fixed-length allocations.
 */
package media.transfer;

public interface BufferPool {
    void release(Allocation alloc);

    Allocation allocate();

    void releaseAll(Allocation[] alloc);

    int getIndividualLength();

    void trim();
}
