/*
 * Shows a list of channel sub-view action items and whether more remain to load.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.ChannelWindowResponse;

import java.util.List;

public interface IChannelWindow extends IView {
    void showChannelWindow(List<ChannelWindowResponse.ChannelDySubViewActionBase> data, boolean hasMore);
}
