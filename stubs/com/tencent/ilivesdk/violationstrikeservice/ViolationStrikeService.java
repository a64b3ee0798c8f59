package com.tencent.ilivesdk.violationstrikeservice;

import android.content.Context;

import com.tencent.ilivesdk.violationstrikeservice_interface.ViolationStrikeServiceAdapter;
import com.tencent.ilivesdk.violationstrikeservice_interface.ViolationStrikeServiceInterface;

/**
 * Stand-in for the live SDK's violation notice service (outside SDK, not served): it keeps its
 * host adapter; no live server pushes violation notices here.
 */
public class ViolationStrikeService implements ViolationStrikeServiceInterface {
    private ViolationStrikeServiceAdapter adapter;

    public void init(ViolationStrikeServiceAdapter adapter) {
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
