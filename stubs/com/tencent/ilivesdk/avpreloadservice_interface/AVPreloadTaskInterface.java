package com.tencent.ilivesdk.avpreloadservice_interface;

/** Stand-in for the live SDK's stream preload task (outside SDK, not served), with its report. */
public interface AVPreloadTaskInterface {
    class TaskReportInfo {
    }
}
