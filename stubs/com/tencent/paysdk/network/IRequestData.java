package com.tencent.paysdk.network;

/**
 * Stand-in for the video payment SDK's request body type: the video and column ids it is about.
 */
public interface IRequestData {
    String getCid();

    String getVid();
}
