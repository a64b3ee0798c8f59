package com.tencent.minisdk.livecase.builder;

/**
 * Stand-in for the live SDK's live-case maker (outside SDK, not served): a room's cases are made
 * for an anchor's or an audience's room.
 */
public interface IBaseLiveCaseBuilder {
    enum LiveCaseActionType {
        ANCHOR_LIVE_CASE,
        AUDIENCE_LIVE_CASE
    }
}
