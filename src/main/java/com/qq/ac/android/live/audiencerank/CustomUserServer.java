package com.qq.ac.android.live.audiencerank;

import com.tencent.ilivesdk.roomaudienceservice_interface.UserServer;

/**
 * A room audience member with the app's fan rank.
 */
public class CustomUserServer extends UserServer {
    private int rank;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
