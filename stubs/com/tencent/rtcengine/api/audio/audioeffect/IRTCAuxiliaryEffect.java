package com.tencent.rtcengine.api.audio.audioeffect;

/**
 * Stand-in for the real-time audio/video engine's auxiliary audio effect type (outside SDK, not served: an audio
 * device effect, not rebuilt); the files built so far only name it.
 */
public interface IRTCAuxiliaryEffect {
}
