package com.qq.ac.android.live.request.bean;

import java.util.ArrayList;

/**
 * A room's top fans from getTopFans.
 */
public final class GetTopFansResponse {
    private ArrayList<TopFans> fansList;

    public final ArrayList<TopFans> getFansList() {
        return fansList;
    }
}
