package com.tencent.ilivesdk.anchorfinishpageservice;

import android.content.Context;
import com.tencent.ilivesdk.anchorfinishpageserviceinterface.AnchorFinishPageServiceAdapter;
import com.tencent.ilivesdk.anchorfinishpageserviceinterface.AnchorFinishPageServiceInterface;

/**
 * Stand-in for the live SDK's anchor's finish-page service (outside SDK, not served): it keeps its adapter until it
 * is destroyed; no live server is here, so it sends nothing.
 */
public class AnchorFinishPageService implements AnchorFinishPageServiceInterface {
    private AnchorFinishPageServiceAdapter adapter;

    public void setAdapter(AnchorFinishPageServiceAdapter adapter) {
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
