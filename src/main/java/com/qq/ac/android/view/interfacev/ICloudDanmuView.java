/*
 * Danmu callbacks: show a DanmuListResponse, the sendDanmuGone signal, and a send click carrying
 * the typed text.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.DanmuListResponse;

public interface ICloudDanmuView {

    void showDanmuList(DanmuListResponse danmuListResponse);

    void sendDanmuGone();

    void clickSendDanmu(String danmuStr);
}
