// Stand-in for the performance monitor SDK's shared base information (outside code, not served):
// the application and the user's and the addresses' settings, which the monitor's start fills; that
// start is not in the tree, so they keep their empty values.
package com.tencent.qapmsdk.base.meta;

import android.app.Application;

public class BaseInfo {
    public static Application app;
    public static UserMeta userMeta = new UserMeta();
    public static UrlMeta urlMeta = new UrlMeta();
}
