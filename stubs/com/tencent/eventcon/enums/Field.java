// Stand-in for the event-collection SDK's common event fields (outside code, not served): the one
// field the tree sets, the monitor's flag.
package com.tencent.eventcon.enums;

public enum Field {
    FLAG
}
