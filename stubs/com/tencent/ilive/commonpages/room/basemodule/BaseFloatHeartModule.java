package com.tencent.ilive.commonpages.room.basemodule;

import android.content.Context;
import android.util.SparseIntArray;

import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilivesdk.floatheartservice_interface.FloatHeartServiceInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live SDK's float heart module base (outside SDK, not served): it holds the room's
 * float heart service, the heart kinds the room offers, the hearts of each kind still to be played
 * and whether the module has stopped. No live server is here to name heart kinds, so the list
 * starts empty.
 */
public abstract class BaseFloatHeartModule extends RoomBizModule {
    protected FloatHeartServiceInterface mHeartServiceInterface;
    protected List<Integer> heartTypeList = new ArrayList<>();
    protected SparseIntArray mToPlayHeartsNum = new SparseIntArray();
    protected boolean mIsStop;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        mIsStop = false;
        mHeartServiceInterface = getRoomEngine().getService(FloatHeartServiceInterface.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsStop = true;
    }
}
