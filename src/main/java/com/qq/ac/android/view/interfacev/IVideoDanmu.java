/*
 * Single callback signalling that a video danmu was sent.
 */
package com.qq.ac.android.view.interfacev;

public interface IVideoDanmu {

    void onDanmuSend();

}
