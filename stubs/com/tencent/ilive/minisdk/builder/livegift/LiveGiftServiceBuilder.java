package com.tencent.ilive.minisdk.builder.livegift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.ac.android.live.gift.bean.AnchorGiftInfo;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.giftservice_interface.GiftServiceInterface;
import com.tencent.ilivesdk.giftservice_interface.model.GiftInfo;
import com.tencent.ilivesdk.giftservice_interface.model.GiftMessage;
import com.tencent.ilivesdk.giftservice_interface.model.TabInfo;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;
import com.tencent.protobuf.iliveGiftInfoNew.nano.GiftInfoRsp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the live SDK's default maker of its gift service (outside SDK, not served): a
 * plain service with no live server behind it. The room's gifts are the data file beside this class
 * (gifts.json: the tabs, and each gift's tab, id, name and price), each handed over as the gift
 * server's raw gift turns into the host's gift (AnchorGiftInfo) and answered on the main thread;
 * the backpack and single-gift queries fail as with no server, and a gift sent is answered unpaid:
 * the viewer has no balance here, so the message comes back as a failed present with a balance of 0.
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
            final Map<Integer, List<GiftInfo>> gifts = new LinkedHashMap<>();
            final List<TabInfo> tabs = new ArrayList<>();
            try {
                JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(
                        "stubs", "com", "tencent", "ilive", "minisdk", "builder", "livegift", "gifts.json")), StandardCharsets.UTF_8));
                JSONArray tabList = data.getJSONArray("tabs");
                for (int i = 0; i < tabList.length(); i++) {
                    TabInfo tab = new TabInfo();
                    tab.type = tabList.getJSONObject(i).getInt("type");
                    tab.name = tabList.getJSONObject(i).getString("name");
                    tabs.add(tab);
                }
                JSONArray giftList = data.getJSONArray("gifts");
                for (int i = 0; i < giftList.length(); i++) {
                    JSONObject item = giftList.getJSONObject(i);
                    GiftInfoRsp raw = new GiftInfoRsp();
                    raw.giftId = item.getInt("giftId");
                    raw.giftName = item.getString("giftName");
                    raw.price = item.getInt("price");
                    GiftInfo gift = AnchorGiftInfo.Companion.transRawDataToGiftInfo(raw);
                    gift.mTabId = item.getInt("tab");
                    gifts.computeIfAbsent(gift.mTabId, tab -> new ArrayList<>()).add(gift);
                }
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("the live gift list's data file", e);
            }
            new Handler(Looper.getMainLooper()).post(() -> callback.onGetAllGiftsInfo(gifts, tabs));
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
