package com.tencent.ilive.minisdk.builder.livegift;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.giftservice_interface.GiftServiceInterface;
import com.tencent.ilivesdk.giftservice_interface.model.GiftInfo;
import com.tencent.ilivesdk.giftservice_interface.model.GiftMessage;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Stand-in for the live SDK's default maker of its gift service (outside SDK, not served): a
 * plain service with no live server behind it, so the gift and backpack queries fail as with no
 * server, and a gift sent is answered unpaid: the viewer has no balance here, so the message comes
 * back as a failed present with a balance of 0.
 */
public class LiveGiftServiceBuilder implements BaseServiceBuilder {
    static final int NO_SERVER = -1;

    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements GiftServiceInterface {
        @Override
        public void onCreate(Context context) {
        }

        @Override
        public void clearEventOutput() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void queryAllGiftsInfo(long roomId, int roomType, OnQueryAllGiftsInfoCallback callback) {
            callback.onFail(NO_SERVER, "no live gift server");
        }

        @Override
        public void queryBackpackDetailGiftsInfo(int pageNo, int pageSize, OnQueryBackpackDetailGiftsInfoCallback callback) {
            callback.onFail(NO_SERVER, "no live gift server");
        }

        @Override
        public void queryBackpackSingleGiftInfo(int giftId, OnQueryBackpackSingleGiftInfoCallback callback) {
            callback.onFail(NO_SERVER, "no live gift server");
        }

        @Override
        public GiftInfo getGiftInfo(int giftId) {
            return null;
        }

        @Override
        public void queryGiftInfo(int giftId, OnQueryGiftInfoCallback callback) {
            callback.onFail(NO_SERVER, "no live gift server");
        }

        @Override
        public String getGiftLogoUrlPrefix() {
            return "%s?t=%d";
        }

        @Override
        public void presentGift(GiftMessage message, OnPresentGiftCallback callback) {
            message.mBalance = 0;
            callback.onPresentGiftFail(message);
        }
    }
}
