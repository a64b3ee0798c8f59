/*
 * Single callback handing a fetched live list response to the implementing view.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.LiveListResponse;

public interface ILive extends IBaseView {
    void showLiveList(LiveListResponse response);
}
