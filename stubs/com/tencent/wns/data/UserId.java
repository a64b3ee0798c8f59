// Stand-in for the long-connection SDK's user id pair (outside code, not served).
package com.tencent.wns.data;

public class UserId {
    public String uid;
    public long uin;

    public UserId() {
    }

    public UserId(String uid, long uin) {
        this.uid = uid;
        this.uin = uin;
    }
}
