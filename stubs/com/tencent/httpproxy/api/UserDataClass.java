// Stand-in for the video download proxy's user data entry (outside code, not served): a typed
// key and value handed to the proxy.
package com.tencent.httpproxy.api;

public class UserDataClass {
    public int type;
    public String key;
    public String value;

    public UserDataClass(int type, String key, String value) {
        this.type = type;
        this.key = key;
        this.value = value;
    }
}
