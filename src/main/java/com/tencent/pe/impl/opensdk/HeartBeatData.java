/*
 * Mutable holder of audio and video rates, interface address and loss rate, with no behaviour.
 */
package com.tencent.pe.impl.opensdk;

public class HeartBeatData {
    public int audio_encode_br;
    public int audio_sample_rate;
    public int video_encode_fps;
    public int video_capture_fps;
    public String interface_ip;
    public byte[] interface_ip_byte;
    public int loss_rate;
}
