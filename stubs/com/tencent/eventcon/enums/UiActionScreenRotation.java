package com.tencent.eventcon.enums;

/**
 * Stand-in for the event-collection SDK's screen orientations (outside SDK, not served): the
 * number (seq) a rotation event's data records. The app names no orientation, so none is listed.
 */
public enum UiActionScreenRotation {
    ;

    private final int seq;

    UiActionScreenRotation(int seq) {
        this.seq = seq;
    }

    public int getSeq() {
        return seq;
    }
}
