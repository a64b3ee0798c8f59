package com.tencent.ilive.barragecomponent_interface;

/** Stand-in for the live SDK's barrage listener (outside SDK, not served): the switch clicked, or a message's sender. */
public interface BarrageListener {
    void onBarrageSwitchClick();

    void onBarrageMsgClick(long uid);
}
