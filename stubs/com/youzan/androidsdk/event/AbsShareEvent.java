package com.youzan.androidsdk.event;

import android.content.Context;

import com.youzan.androidsdk.model.goods.GoodsShareModel;

/** Stand-in for the shop SDK's share event (outside SDK): the page hands over what to share. */
public abstract class AbsShareEvent {
    public abstract void call(Context context, GoodsShareModel data);
}
