/*
 * Keeps a player state code with the previous code, and prints both as readable names. Access is
 * synchronized so that a thread reading the state sees the current and previous codes as a
 * matching pair.
 */
package com.tencent.qqlive.tvkplayer.ad.player;

import android.util.SparseArray;

public class PlayerState {
    private static final SparseArray<String> STATE_NAMES = new SparseArray();
    private int state = 1;
    private int previousState = 1;
    private int lastState = 1;

    static {
        STATE_NAMES.put(1, "IDLE");
        STATE_NAMES.put(2, "INITIALIZED");
        STATE_NAMES.put(3, "PREPARING");
        STATE_NAMES.put(4, "PREPARED");
        STATE_NAMES.put(5, "START");
        STATE_NAMES.put(6, "PAUSE");
        STATE_NAMES.put(7, "COMPLETE");
        STATE_NAMES.put(8, "STOPPED");
        STATE_NAMES.put(9, "ERROR");
        STATE_NAMES.put(10, "RELEASED");
    }

    /**
     * A repeated state is ignored, so previousState keeps the last different state: setting 5, 5,
     * 6 leaves previous at 5.
     */
    public synchronized void setState(int newState) {
        if (this.state != newState) {
            this.previousState = this.state;
            this.state = newState;
        }
    }

    @Override
    public synchronized String toString() {
        // A code with no entry in STATE_NAMES prints as null.
        return "state[ cur : " + STATE_NAMES.get(this.state) + " , " + "pre : " + STATE_NAMES.get(this.previousState) + " , " + "last : " + STATE_NAMES.get(this.lastState) + " ]";
    }

    public synchronized int getState() {
        return this.state;
    }
}
