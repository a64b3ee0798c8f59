/*
 * Single IView callback that shows a ChannelWindowItem for a given int id.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.view.ChannelWindowItem;

public interface IChannelGift extends IView {
   void showChannelGift(int id, ChannelWindowItem data);
}
