package com.tencent.eventcon.enums;

/**
 * Stand-in for the event-collection SDK's device key kinds (outside SDK, not served): the number
 * (seq) a key event's data records. The app names no key, so none is listed.
 */
public enum UiActionKey {
    ;

    private final int seq;

    UiActionKey(int seq) {
        this.seq = seq;
    }

    public int getSeq() {
        return seq;
    }
}
