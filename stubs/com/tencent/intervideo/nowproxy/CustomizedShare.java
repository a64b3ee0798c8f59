package com.tencent.intervideo.nowproxy;

/**
 * Stand-in for the live-room proxy SDK's share hook (outside SDK, not served): the host shares a
 * live room to each target itself.
 */
public abstract class CustomizedShare extends BaseCustomziedShare {
    public abstract void onShareToQQ(ShareData shareData);

    public abstract void onShareToQzone(ShareData shareData);

    public abstract void onShareToWx(ShareData shareData);

    public abstract void onShareToPYQ(ShareData shareData);

    public abstract void onShareToSina(ShareData shareData);
}
