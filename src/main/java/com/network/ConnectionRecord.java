package com.network;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 连接记录
 */
public final class ConnectionRecord {
    public static final ConnectionRecord instance = new ConnectionRecord();
    /**
     * Keyed by Call.hashCode(), so two live calls with the same hash share one slot and overwrite
     * each other.
     */
    public static final HashMap<Integer, Long> connectStartTimes = new HashMap<>();
    public static final HashMap<Integer, Long> connectDurations = new HashMap<>();

    private ConnectionRecord() {
    }

    public final void recordConnectEnd(Call call) {
        int hashCode = call.hashCode();
        // The start time is removed here, so a connectEnd with no matching start records nothing.
        // Example: start 1000 ms, end 1250 ms gives 250.
        Long it = connectStartTimes.remove(Integer.valueOf(hashCode));
        if (it != null) {
            connectDurations.put(hashCode, Long.valueOf(System.currentTimeMillis() - ((Number) it).longValue()));
        }
    }

    public final void recordConnectStart(Call call) {
        connectStartTimes.put(call.hashCode(), Long.valueOf(System.currentTimeMillis()));
    }

    /**
     * Returns 0 for a null call or a call with no finished connect. The stored duration is removed
     * once read, so a later read returns 0.
     */
    public final long getConnectDuration(Call call) {
        Long it;
        if (call == null || (it = connectDurations.remove(Integer.valueOf(call.hashCode()))) == null) {
            return 0;
        }
        return it.longValue();
    }
}
