// Stand-in for the diagnosis SDK's logger adapter interface (outside code, not served): the host's
// log backend that the SDK flushes and whose level it sets.
package com.tencent.tddiag.protocol;

public interface LoggerAdapter {
    void flushLog();

    void setColorLevel(int level);
}
