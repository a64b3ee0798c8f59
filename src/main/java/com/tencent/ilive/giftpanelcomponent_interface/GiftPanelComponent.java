/*
 * Contract for a gift panel UI component: it takes an adapter through init, opens and closes the
 * panel with a PanelEventListener for its send and balance events, and takes the user's auth and
 * adult status.
 */
package com.tencent.ilive.giftpanelcomponent_interface;

import com.tencent.ilive.giftpanelcomponent_interface.callback.PanelEventListener;
import com.tencent.ilive.giftpanelcomponent_interface.model.OpenPanelReq;
import com.tencent.ilive.uicomponent.UIOuter;

public interface GiftPanelComponent extends UIOuter
{
     void init(GiftPanelComponentAdapter giftPanelComponentAdapter);
     void openGiftPanel(OpenPanelReq openPanelReq, PanelEventListener panelEventListener);
     void setPEL(PanelEventListener panelEventListener);
     void closeGiftPanel();
     void setUserAuthResult(boolean authSuccess);
     void setUserIsAdult(boolean isAdult);
     void initBackpackGiftDot();
}
