package com.tencent.ilivesdk.avplayerservice_interface;

/** Stand-in for the live SDK's player audio frame (outside SDK, not served). */
public class PlayerAudioFrameBuffer {
}
