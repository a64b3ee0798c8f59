package com.tencent.ilivesdk.anchorrankservice;

import android.content.Context;

import com.tencent.ilivesdk.anchorrankservice_interface.AnchorRankServiceAdapter;
import com.tencent.ilivesdk.anchorrankservice_interface.AnchorRankServiceInterface;

/** Stand-in for the live SDK's anchor rank service (outside SDK, not served): it keeps its host adapter. */
public class AnchorRankService implements AnchorRankServiceInterface {
    private AnchorRankServiceAdapter adapter;

    @Override
    public void setAdapter(AnchorRankServiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void clearEventOutput() {
    }

    @Override
    public void onDestroy() {
        adapter = null;
    }
}
