package com.tencent.utils;

import android.os.SystemClock;

public class TimeUtil {
    private static long mServerTime;
    private static long mCpuTime;
    public static long getServerCurTime() {
        // Until a server time is set, the device wall clock is returned with the same offset.
        if(mServerTime <= 0){
            return System.currentTimeMillis() + 28800000L;
        }
        // 28800000 ms = 8 hours offset
        return mServerTime+ (SystemClock.elapsedRealtime()-mCpuTime)+ 28800000L;
    }
    public static void setServerUTCTime(long second){
        mServerTime = second;
        // Base for the monotonic elapsed time added to the server time.
        mCpuTime  = SystemClock.elapsedRealtime();
    }
}
