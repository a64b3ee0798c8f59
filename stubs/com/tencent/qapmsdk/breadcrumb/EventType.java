// Stand-in for the performance monitor SDK's breadcrumb event kinds (outside code, not served),
// which BreadCrumb switches on: crash, lag, or none.
package com.tencent.qapmsdk.breadcrumb;

public enum EventType {
    EVENT_CRASH,
    EVENT_LAG,
    EVENT_NONE
}
