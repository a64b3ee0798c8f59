// Stand-in for the live media SDK's audio frame (outside code, not served), which its recorders
// (com.tencent.common.recorder) take from the stream: the frame's size and its bytes, held either
// as an array or as a buffer.
package com.tencent.data;

import com.tencent.ilive.opensdk.coreinterface.ICoreFrame;

import java.nio.ByteBuffer;

public class AudioFrame implements ICoreFrame {
    public int nFrameSize;
    public byte[] frameBytes;
    public ByteBuffer frameByteBuffer;
}
