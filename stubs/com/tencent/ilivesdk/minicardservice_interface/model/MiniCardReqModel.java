package com.tencent.ilivesdk.minicardservice_interface.model;

/**
 * Stand-in for the live SDK's mini card query (outside SDK, not served).
 */
public class MiniCardReqModel {
    public CardServerUidInfo fromUid;
    public CardServerUidInfo toUid;
    public int bitmap;
    public int refer;
}
