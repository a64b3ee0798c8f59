// Stand-in for the performance monitor SDK's report addresses (outside code, not served): the
// event-collection domain, empty unless set.
package com.tencent.qapmsdk.base.meta;

public class UrlMeta {
    public String athenaDomain = "";
}
