package com.tencent.ilive.uicomponent.minicardcomponent_interface;

/**
 * Stand-in for the live SDK's mini card request of its card view (outside SDK, not served): whose
 * card is asked for, by whom, with the wanted fields (bitmap) and where it was opened from.
 */
public class UIMiniCardReqModel {
    public MiniCardUidInfo fromUid;
    public MiniCardUidInfo toUid;
    public int bitmap;
    public int refer;
}
