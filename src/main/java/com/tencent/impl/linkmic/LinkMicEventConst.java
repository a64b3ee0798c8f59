/*
 * Integer codes 1 through 9 naming link-mic events, such as auth or role changes, capture start
 * and missing streams.
 */
package com.tencent.impl.linkmic;

public interface LinkMicEventConst {
    int CHANGE_AUTH_EVENT = 1;
    int CHANGE_ROLE_EVENT = 2;
    int START_CAPTURE_EVENT = 3;
    int FIRST_FRAME_EVENT = 4;
    int PLAYER_TOUCHED_EVENT = 5;
    int VIDEO_VIEWS_CHANGE_EVENT = 6;
    int START_LINK_MIC_EVENT = 7;
    int STOP_LINK_MIC_EVENT = 8;
    int RECV_NO_STREAM_EVENT = 9;
}
