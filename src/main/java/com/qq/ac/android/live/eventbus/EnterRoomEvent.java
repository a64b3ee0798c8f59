/*
 * Immutable event carrying the id of the room being entered; two events are equal exactly when
 * their room ids match.
 */
package com.qq.ac.android.live.eventbus;

public final class EnterRoomEvent {

    public final long roomId;

    public EnterRoomEvent(long roomId) {
        this.roomId = roomId;
    }

    public final long getRoomId() {
        return roomId;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof EnterRoomEvent) {
                EnterRoomEvent event = (EnterRoomEvent) o;
                if (roomId == event.roomId) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high half into its low half, matching
        // Long.hashCode; for example, id 1L<<32 gives 1.
        return (int) (roomId ^ roomId >>> 32);
    }

    @Override
    public String toString() {
        return "EnterRoomEvent(roomId=" + roomId + ")";
    }
}
