package com.tencent.avflow.core.dataitem;

import java.nio.ByteBuffer;

/**
 * Stand-in for the AV pipeline library's media buffer (outside SDK, not served): one frame's bytes
 * (data, offset, length, or a byte buffer), its time stamp and type, and the state a reuse queue
 * keeps for it (its number, whether it is free, since when, and how often it was passed over).
 */
public class AVBuffer {
    public long mPts;
    public int mType;
    public byte[] mData;
    public int mBufferOffset;
    public int mBufferLen;
    public ByteBuffer mByteBuffer;
    public boolean mIsQueue;

    private int mIndex;
    private boolean mFree = true;
    private long mFreeSinceMs = System.currentTimeMillis();
    private int mFreeCount;

    public void setIndex(int index) {
        mIndex = index;
    }

    public int getNo() {
        return mIndex;
    }

    public void useItem() {
        mFree = false;
        mFreeCount = 0;
    }

    public boolean IsFree() {
        return mFree;
    }

    public void freeAndReset() {
        mPts = 0;
        mType = 0;
        mBufferOffset = 0;
        mBufferLen = 0;
        if (mByteBuffer != null) {
            mByteBuffer.clear();
        }
        mFree = true;
        mFreeSinceMs = System.currentTimeMillis();
    }

    public void Release() {
        freeAndReset();
        mData = null;
        mByteBuffer = null;
    }

    public int getFreeCount() {
        return mFreeCount;
    }

    public void addFreeCount() {
        mFreeCount++;
    }

    public long FreeTimeMs() {
        return mFree ? System.currentTimeMillis() - mFreeSinceMs : 0;
    }

    /** Takes the frame of another buffer: its own copy of the bytes when deep, else the same array. */
    public void copy(AVBuffer src, boolean deep) {
        mPts = src.mPts;
        mType = src.mType;
        if (deep && src.mData != null) {
            mData = new byte[src.mBufferLen];
            System.arraycopy(src.mData, src.mBufferOffset, mData, 0, src.mBufferLen);
            mBufferOffset = 0;
        } else {
            mData = src.mData;
            mBufferOffset = src.mBufferOffset;
        }
        mBufferLen = src.mBufferLen;
    }

    /** Copies the byte buffer's remaining bytes into the data array. */
    public void copyToDataFromByteBuffer() {
        if (mByteBuffer == null) {
            return;
        }
        ByteBuffer view = mByteBuffer.duplicate();
        mBufferLen = view.remaining();
        mData = new byte[mBufferLen];
        view.get(mData);
        mBufferOffset = 0;
    }
}
