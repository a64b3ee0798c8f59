package com.tencent.ilivesdk.accompanywatchservice;

import android.content.Context;
import com.tencent.ilivesdk.accompanywatchserviceinterface.AccompanyWatchServiceAdapter;
import com.tencent.ilivesdk.accompanywatchserviceinterface.AccompanyWatchServiceInterface;

/**
 * Stand-in for the live SDK's watch-together service (outside SDK, not served): it keeps its adapter until it
 * is destroyed; no live server is here, so it sends nothing.
 */
public class AccompanyWatchService implements AccompanyWatchServiceInterface {
    private AccompanyWatchServiceAdapter adapter;

    public void setAdapter(AccompanyWatchServiceAdapter adapter) {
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
