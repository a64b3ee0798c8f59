package com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative;

/**
 * Stand-in for the video player SDK's rotation callback (part of the SDK kept in the tree): told by
 * TVKAccelerometer the device's new rotation in degrees (0, 90, 180 or 270) when it changes.
 */
public interface TVKRotationCallback {
    void notifyRotationChanged(int rotation);
}
