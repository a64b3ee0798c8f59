// Stand-in for the audio/video SDK's view request (outside code, not served): which source of a
// member's video is wanted and at which size.
package com.tencent.av.sdk;

public class AVView {
    public int videoSrcType;
    public int viewSizeType;
}
