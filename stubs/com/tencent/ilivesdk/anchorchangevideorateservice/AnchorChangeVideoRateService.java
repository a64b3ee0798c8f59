package com.tencent.ilivesdk.anchorchangevideorateservice;

import android.content.Context;
import com.tencent.ilivesdk.anchorchangerateservice.AnchorChangeRateAdapter;
import com.tencent.ilivesdk.anchorchangerateservice.AnchorChangeRateInterface;

/**
 * Stand-in for the live SDK's anchor's video-rate service (outside SDK, not served): it keeps its adapter until it
 * is destroyed; no live server is here, so it sends nothing.
 */
public class AnchorChangeVideoRateService implements AnchorChangeRateInterface {
    private AnchorChangeRateAdapter adapter;

    public void setAdapter(AnchorChangeRateAdapter adapter) {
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
