// Stand-in for the performance monitor SDK's user settings (outside code, not served): app id,
// build uuid, user, version and device id.
package com.tencent.qapmsdk.base.meta;

public class UserMeta {
    public int appId;
    public String uuid = "";
    public String uin = "";
    public String version = "";
    public String deviceId = "";
}
