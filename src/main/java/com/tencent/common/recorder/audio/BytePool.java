/*
 * Pool of reusable byte arrays for the audio queue. getData hands out the first entry not marked
 * in use and adds a new entry when all are taken, so the pool only grows. freeByteData returns an
 * entry, matched by identity, and zeroes it.
 */
package com.tencent.common.recorder.audio;

import android.util.Log;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 *
 * 使用BytePool来聚焦所有需要的byte数组
 * 避免反复创建
 * */

public class BytePool {


    private static final byte sFillData = (byte) 0;

    private List<Data> mDataList = new LinkedList<>();

    /**
     * Number of entries; rises by one each time getData has to add an entry.
     */
    private int mCapacity;

    private int mDataCapacity;


    /**
     * mUsedLength counts the valid bytes at the start of mData. A caller may replace mData with a
     * larger array, and the entry then keeps it.
     */
    public class Data {
        public byte[] mData;

        private boolean mIsUsed;

        public int mUsedLength;


        public Data(int length) {
            mData = new byte[length];
            mIsUsed = false;
            mUsedLength = 0;
        }

        /**
         * Zeroes the whole array and marks the entry free for getData.
         */
        public void clear() {

            Arrays.fill(mData, sFillData);
            mUsedLength = 0;
            mIsUsed = false;
        }
    }



    public BytePool(
            int capacity,
            int dataCapacity) {

        mCapacity = capacity;
        mDataCapacity = dataCapacity;

        synchronized (mDataList) {
            for (int i = 0; i < mCapacity; i++) {
                mDataList.add(new Data(dataCapacity));
            }
        }

    }

    /**
     * Resets every entry to unused and zero, including entries callers still hold; AudioRecorder
     * calls it only while releasing.
     */
    public void clear() {
        int length = mDataList.size();
        for (int i = 0; i < length; i++) {
            mDataList.get(i).clear();
        }
    }

    /***
     * 需要主动调用freedata来把该data管理回去
     * */
    public void freeByteData(BytePool.Data data) {
        // Entries are matched by identity, so an entry from another pool is left untouched.
        try {
            int length = mDataList.size();
            for (int i = 0; i < length; i++) {
                Data compareData = mDataList.get(i);
                if (data == compareData) {
                    data.clear();
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("BytePool", e.getMessage());
        }
    }

    /***
     * 获取可以使用的byte数组
     */
    public Data getData() {
        // First fit under the list lock. When every entry is in use, an entry of the original
        // array size is created and appended; with 10 entries all held, for example, the 11th call
        // adds one and the count becomes 11.
        synchronized (mDataList) {
            int length = mDataList.size();
            for (int i = 0; i < length; i++) {
                Data data = mDataList.get(i);
                if (!data.mIsUsed) {
                    data.mIsUsed = true;
                    return data;
                }
            }
        }
        Data data = new Data(mDataCapacity);
        data.mIsUsed = true;

        synchronized (mDataList) {
            mDataList.add(data);
            mCapacity++;
        }

        return data;
    }
}
