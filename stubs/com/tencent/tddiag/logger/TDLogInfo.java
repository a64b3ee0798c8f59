// Stand-in for the diagnosis SDK's log record (outside code, not served): one log line's level,
// tags, text, throwable and writing thread, as the log writers read them.
package com.tencent.tddiag.logger;

public class TDLogInfo {
    public int level;
    public String tag;
    public String subTag;
    public String thirdTag;
    public String message;
    public Throwable throwable;
    public long tid;
    public String tName;
}
