package com.tencent.ilivesdk.giftservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.giftservice_interface.model.GiftInfo;
import com.tencent.ilivesdk.giftservice_interface.model.GiftMessage;
import com.tencent.ilivesdk.giftservice_interface.model.TabInfo;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the live SDK's gift service type (outside SDK, not served): the room's gifts by
 * tab, the viewer's backpack, sending a gift to the anchor, and one gift by its id
 * with the address pattern of gift pictures.
 */
public interface GiftServiceInterface extends ServiceBaseInterface {
    void queryAllGiftsInfo(long roomId, int roomType, OnQueryAllGiftsInfoCallback callback);

    void queryBackpackDetailGiftsInfo(int pageNo, int pageSize, OnQueryBackpackDetailGiftsInfoCallback callback);

    void queryBackpackSingleGiftInfo(int giftId, OnQueryBackpackSingleGiftInfoCallback callback);

    void presentGift(GiftMessage message, OnPresentGiftCallback callback);

    GiftInfo getGiftInfo(int giftId);

    void queryGiftInfo(int giftId, OnQueryGiftInfoCallback callback);

    String getGiftLogoUrlPrefix();

    interface OnQueryGiftInfoCallback {
        void onFail(int errCode, String msg);

        void onGetGiftInfo(GiftInfo giftInfo);
    }

    interface OnQueryAllGiftsInfoCallback {
        void onGetAllGiftsInfo(Map<Integer, List<GiftInfo>> giftMap, List<TabInfo> tabInfoList);

        void onFail(int code, String msg);
    }

    interface OnQueryBackpackDetailGiftsInfoCallback {
        void onGetGiftsInfo(List<GiftInfo> giftInfoList, int totalPage, boolean hasNextLoad);

        void onFail(int code, String msg);
    }

    interface OnQueryBackpackSingleGiftInfoCallback {
        void onGetGiftInfo(GiftInfo giftInfo);

        void onFail(int code, String msg);
    }

    interface OnPresentGiftCallback {
        void onPresentGift(GiftMessage message);

        void onPresentGiftFail(GiftMessage message);

        void onFail(int errCode, String errMsg);
    }

    abstract class SimpleOnPresentGiftCallback implements OnPresentGiftCallback {
        @Override
        public void onPresentGift(GiftMessage message) {
        }

        @Override
        public void onPresentGiftFail(GiftMessage message) {
        }

        @Override
        public void onFail(int errCode, String errMsg) {
        }
    }
}
