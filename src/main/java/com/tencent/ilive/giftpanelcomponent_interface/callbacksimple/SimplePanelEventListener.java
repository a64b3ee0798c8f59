/*
 * No-op implementation of every PanelEventListener callback, so a caller can subclass it and
 * override only the events it needs; each method ignores its argument and returns at once.
 */
package com.tencent.ilive.giftpanelcomponent_interface.callbacksimple;

import com.tencent.ilive.giftpanelcomponent_interface.callback.PanelEventListener;
import com.tencent.ilive.giftpanelcomponent_interface.model.PanelSendGiftEvent;

public class SimplePanelEventListener implements PanelEventListener
{

    @Override
    public void sendGift(PanelSendGiftEvent model)
    {

    }

    @Override
    public void sendComboGiftEvent(PanelSendGiftEvent model)
    {

    }

    @Override
    public void sendGiftOver(PanelSendGiftEvent model)
    {

    }

    @Override
    public void onLeftBalanceLow(int code)
    {

    }

    @Override
    public void onSendGiftNeedAuth()
    {

    }
}
