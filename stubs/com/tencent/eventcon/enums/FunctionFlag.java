package com.tencent.eventcon.enums;

/**
 * Stand-in for the event-collection SDK's function switches (outside SDK, not served): each
 * switch is one bit of the meta data's flag, its seq. The app names no switch, so none is listed.
 */
public enum FunctionFlag {
    ;

    private final int seq;

    FunctionFlag(int seq) {
        this.seq = seq;
    }

    public int getSeq() {
        return seq;
    }
}
