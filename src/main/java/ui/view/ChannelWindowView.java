/*
 * Extends BaseView with one method that takes a list of channel windows and a refresh flag.
 */
package ui.view;

import com.qq.ac.android.bean.ChannelWindowResponse;

import java.util.List;

public interface ChannelWindowView extends BaseView {
    void showChannelWindows(List<ChannelWindowResponse.ChannelDySubViewActionBase> windows, boolean refresh);
}
