// Stand-in for the live audio/video SDK's recorder interface (outside code, not served): the
// recorder kinds the tree names.
package com.tencent.interfaces;

public interface IRecorder {
    enum RecorderType {
        UpDownLoad
    }
}
