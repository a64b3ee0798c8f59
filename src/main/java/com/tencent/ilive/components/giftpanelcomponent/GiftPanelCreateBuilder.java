/*
 * Creates the gift panel component and bridges it to the SDK's room, gift, balance, user and host
 * services. build() first resolves every service into fields, then hands the component an adapter
 * whose methods read those fields when called. Panel requests (open panel, backpack queries,
 * balance, send gift) go from the adapter to the gift or balance service. Their asynchronous
 * results are converted from service models (GiftInfo, GiftMessage, QueryTBalanceRsp) into panel
 * models (PanelGiftInfo, PanelSendGiftEvent, BalanceInfo) before reaching the panel's callbacks.
 * The only state kept besides the service references is the gift logo URL template, which is
 * resolved lazily and then reused.
 */
package com.tencent.ilive.components.giftpanelcomponent;

import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.tencent.falco.base.libapi.activitylife.ActivityLifeService;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.hostproxy.HostChargeCallback;
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.falco.base.libapi.hostproxy.SdkInfoInterface;
import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.login.NoLoginObserver;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.utils.StringUtil;
import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.giftpanelcomponent.GiftPanelComponentImpl;
import com.tencent.ilive.giftpanelcomponent_interface.GiftPanelComponent;
import com.tencent.ilive.giftpanelcomponent_interface.GiftPanelComponentAdapter;
import com.tencent.ilive.giftpanelcomponent_interface.callback.BackpackDetailQueryCallback;
import com.tencent.ilive.giftpanelcomponent_interface.callback.BackpackSingleGiftQueryCallback;
import com.tencent.ilive.giftpanelcomponent_interface.callback.ChargeCallback;
import com.tencent.ilive.giftpanelcomponent_interface.callback.GiftPanelResProvider;
import com.tencent.ilive.giftpanelcomponent_interface.callback.UiServiceCallback;
import com.tencent.ilive.giftpanelcomponent_interface.callbacksimple.SimpleGiftPanelResProvider;
import com.tencent.ilive.giftpanelcomponent_interface.callbacksimple.SimpleUiServiceCallback;
import com.tencent.ilive.giftpanelcomponent_interface.model.BackpackDetailGiftReq;
import com.tencent.ilive.giftpanelcomponent_interface.model.BackpackSingleGiftReq;
import com.tencent.ilive.giftpanelcomponent_interface.model.BalanceInfo;
import com.tencent.ilive.giftpanelcomponent_interface.model.GiftUserInfo;
import com.tencent.ilive.giftpanelcomponent_interface.model.OpenPanelReq;
import com.tencent.ilive.giftpanelcomponent_interface.model.PanelGiftInfo;
import com.tencent.ilive.giftpanelcomponent_interface.model.PanelSendGiftEvent;
import com.tencent.ilive.giftpanelcomponent_interface.model.QueryAllGiftRsp;
import com.tencent.ilivesdk.balanceservice_interface.BalanceServiceInterface;
import com.tencent.ilivesdk.balanceservice_interface.QueryTBalanceReq;
import com.tencent.ilivesdk.balanceservice_interface.QueryTBalanceRsp;
import com.tencent.ilivesdk.giftservice_interface.GiftServiceInterface;
import com.tencent.ilivesdk.giftservice_interface.model.GiftInfo;
import com.tencent.ilivesdk.giftservice_interface.model.GiftMessage;
import com.tencent.ilivesdk.giftservice_interface.model.TabInfo;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.qualityreportservice_interface.AudQualityServiceInterface;
import com.tencent.ilivesdk.qualityreportservice_interface.QualityReportServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Component builder whose build() must run initServiceInterface before the adapter is used, since
 * every adapter method dereferences the service fields without null checks.
 */
public class GiftPanelCreateBuilder extends BaseComponentBuilder {

    /**
     * Room, gift and balance services come from the room accessor, the user info service from the
     * user accessor, and the rest below from the live accessor, all assigned in
     * initServiceInterface.
     */
    private RoomServiceInterface mRoomServiceInterface;
    private GiftServiceInterface mGiftServiceInterface;
    private UserInfoServiceInterface mUserInfoServiceInterface;
    private BalanceServiceInterface mBalanceServiceInterface;

    private ActivityLifeService mActivityLifeService;
    private AppGeneralInfoService mAppGeneralInfoService;
    private ChannelInterface mChannelInterface;
    private DataReportInterface mDataReportInterface;
    private HttpInterface mHttpInterface;
    private ImageLoaderInterface mImageLoaderInterface;
    private LogInterface mLogInterface;
    private ToastInterface mToastInterface;
    private LiveConfigServiceInterface mConfigServiceInterface;
    private HostProxyInterface mHostProxyInterface;
    /**
     * Audience quality reporter taken from QualityReportServiceInterface; sendGift reports start,
     * success and failure of each gift send through it.
     */
    private AudQualityServiceInterface audQualityServiceInterface;

    /**
     * URL template for gift logos, filled on the first getGiftLogoUrl call with a non-empty resId
     * and kept for later calls; it stays null until then.
     */
    private String mGiftLogoUrlPrefix;

    /**
     * Copies the display fields of a service gift into a new panel gift one to one; mTabId is not
     * copied here, so callers that need it set it themselves.
     */
    private PanelGiftInfo convertGiftInfo2PanelGiftInfo(GiftInfo giftInfo) {
        PanelGiftInfo info = new PanelGiftInfo();
        info.mGiftId = giftInfo.mGiftId;
        info.mGiftName = giftInfo.mGiftName;
        info.mPrice = giftInfo.mPrice;
        info.mPriority = giftInfo.mPriority;
        info.mSmallIcon = giftInfo.mSmallIcon;
        info.mBigIcon = giftInfo.mBigIcon;
        info.mTimestamp = giftInfo.mTimestamp;
        info.mGiftType = giftInfo.mGiftType;
        info.mTagUrl = giftInfo.mTagUrl;
        info.expiryTimeStamp = giftInfo.expiryTimeStamp;
        info.expiryCount = giftInfo.expiryCount;
        info.totalCount = giftInfo.totalCount;
        return info;
    }

    /**
     * Maps each gift in order into a new list; an empty input gives an empty list.
     */
    private List<PanelGiftInfo> convertGiftInfoList2PanelGiftInfoList(List<GiftInfo> giftInfoList) {
        List<PanelGiftInfo> panelGiftInfoList = new ArrayList<>();
        for (GiftInfo item : giftInfoList) {
            panelGiftInfoList.add(convertGiftInfo2PanelGiftInfo(item));
        }
        return panelGiftInfoList;
    }

    /**
     * Builds the panel model in two independent parts: the tab list, with each service tab's type
     * becoming its tab id, and a map from tab id to that tab's gifts.
     */
    private QueryAllGiftRsp convertToUiModel(Map<Integer, List<GiftInfo>> allGifts,
                                             List<TabInfo> mTabInfoList) {
        QueryAllGiftRsp uiModel = new QueryAllGiftRsp();

        uiModel.mTabList = new ArrayList<>();
        for (TabInfo tab : mTabInfoList) {
            com.tencent.ilive.giftpanelcomponent_interface.model.TabInfo tabInfo = new com.tencent.ilive.giftpanelcomponent_interface.model.TabInfo();
            tabInfo.mTabId = tab.type;
            tabInfo.mTabName = tab.name;
            uiModel.mTabList.add(tabInfo);
        }

        uiModel.mGiftTypeMap = new HashMap<>();
        // Gifts are grouped by each gift's own mTabId, not by the key of the incoming map. For
        // example, gifts with mTabId 2 and 3 found under key 1 land in lists 2 and 3. A tab with
        // no gifts gets no map entry.
        for (Map.Entry<Integer, List<GiftInfo>> item : allGifts.entrySet()) {
            List<GiftInfo> infos = item.getValue();
            for (GiftInfo info : infos) {
                PanelGiftInfo panelGiftInfo = convertGiftInfo2PanelGiftInfo(info);
                int tabId = info.mTabId;
                panelGiftInfo.mTabId = info.mTabId;
                List<PanelGiftInfo> dest = uiModel.mGiftTypeMap.get(tabId);
                // Creates the list for a tab the first time a gift with that id appears, so gifts
                // keep the order in which they were iterated.
                if (dest == null) {
                    dest = new ArrayList<>();
                    uiModel.mGiftTypeMap.put(tabId, dest);
                }
                dest.add(panelGiftInfo);
            }
        }

        return uiModel;
    }

    /**
     * Fills a gift message from a panel send event. The event's mPlayUin is written to both the
     * anchor id and the play uid. The gift count sent is the current combo send count, while the
     * total combo count and sequence travel separately.
     */
    private void eventToMessage(PanelSendGiftEvent event, GiftMessage message) {
        message.mAnchorId = message.mPlayUid = event.mPlayUin;
        message.mRoomId = event.mRoomId;
        message.mSubRoomId = event.mSubRoomId;

        message.mGiftType = event.mGiftType;
        message.mGiftId = event.mGiftId;
        message.mGiftNum = event.mComboCurrSendCount;
        message.mComboCount = event.mComboCount;
        message.mComboSeq = event.mComboSeq;
        message.mFromType = event.mFromType;
    }

    /**
     * Returns a new adapter on each call; every getter returns the builder's field at call time
     * rather than a copy taken when the adapter is created.
     */
    private GiftPanelComponentAdapter getGiftComponentAdapter() {
        return new GiftPanelComponentAdapter() {
            @Override
            public ActivityLifeService getActivityLifeService() {
                return mActivityLifeService;
            }

            @Override
            public AppGeneralInfoService getAppGeneralInfoService() {
                return mAppGeneralInfoService;
            }

            @Override
            public ChannelInterface getChannel() {
                return mChannelInterface;
            }

            @Override
            public DataReportInterface getDataReport() {
                return mDataReportInterface;
            }

            // Returns an empty string for an empty resId before touching the template. Otherwise
            // it resolves the template once, from the "gift_logo_pic" entry of the "common_urls"
            // config, falling back to the built-in template, and then formats it.
            @Override
            public String getGiftLogoUrl(String resId, long timestamp) {
                if (StringUtil.isEmpty(resId)) {
                    return "";
                }
                if (TextUtils.isEmpty(mGiftLogoUrlPrefix)) {
                    String configUrl = null;
                    try {
                        // JSONObject.get throws JSONException when the key is absent; the catch
                        // leaves configUrl null so the fallback below applies.
                        JSONObject jsonObjectUrls = mConfigServiceInterface.getJson("common_urls");
                        if (jsonObjectUrls != null) {
                            configUrl = (String) jsonObjectUrls.get("gift_logo_pic");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(configUrl)) {
                        configUrl = "https://cdn.example/resource/%s?timastamp=%d";
                    }
                    mGiftLogoUrlPrefix = configUrl;
                }

                // The template receives resId then timestamp, so it must hold a string placeholder
                // followed by an integer one. For example, a template "x/%s?t=%d" with resId "abc"
                // and timestamp 100 gives "x/abc?t=100".
                return String.format(Locale.CHINA, mGiftLogoUrlPrefix, resId, timestamp);
            }

            // Looks the host proxy up through BizEngineMgr's live engine instead of the stored
            // field, and returns 0 when either the host proxy or its SDK info is missing.
            @Override
            public int getGiftSortingMethod() {
                HostProxyInterface hostProxyInterface = BizEngineMgr.getInstance().getLiveEngine().getService(HostProxyInterface.class);
                if (hostProxyInterface == null) {
                    return 0;
                }
                SdkInfoInterface sdkInfoInterface = hostProxyInterface.getSdkInfoInterface();

                if (sdkInfoInterface == null) {
                    return 0;
                }
                return sdkInfoInterface.giftSortingMethod();
            }

            // The sender comes from the user's self info when present. Otherwise it falls back to
            // the login info's ids, the app's client type, "-" as name and an empty head URL. The
            // receiver is always the current live room's anchor.
            @Override
            public GiftUserInfo getGiftUserInfo() {
                GiftUserInfo giftUserInfo = new GiftUserInfo();
                // getSelfInfo is called once for the check and again for each field, so it is
                // expected to return the same object each time.
                if (mUserInfoServiceInterface.getSelfInfo() != null) {
                    giftUserInfo.mSenderUid = mUserInfoServiceInterface.getSelfInfo().uid;
                    giftUserInfo.mSenderBusinessUid = mUserInfoServiceInterface.getSelfInfo().businessUid;
                    giftUserInfo.mSenderClientType = mUserInfoServiceInterface.getSelfInfo().clientType;
                    giftUserInfo.mSenderName = mUserInfoServiceInterface.getSelfInfo().nick;
                    giftUserInfo.mSenderHeadUrl = mUserInfoServiceInterface.getSelfInfo().headUrl;
                } else {
                    LoginServiceInterface loginServiceInterface = BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class);
                    giftUserInfo.mSenderUid = loginServiceInterface.getLoginInfo().uid;
                    giftUserInfo.mSenderBusinessUid = loginServiceInterface.getLoginInfo().businessUid;
                    giftUserInfo.mSenderClientType = mAppGeneralInfoService.getClientType();
                    giftUserInfo.mSenderName = "-";
                    giftUserInfo.mSenderHeadUrl = "";
                }
                giftUserInfo.mReceiverUid = mRoomServiceInterface.getLiveInfo().anchorInfo.uid;
                giftUserInfo.mReceiverName = mRoomServiceInterface.getLiveInfo().anchorInfo.getNickName();
                return giftUserInfo;
            }

            @Override
            public HttpInterface getHttp() {
                return mHttpInterface;
            }

            @Override
            public ImageLoaderInterface getImageLoaderInterface() {
                return mImageLoaderInterface;
            }

            @Override
            public LogInterface getLogger() {
                return mLogInterface;
            }

            // Builds a new provider on every call whose charge text colour and coin drawable are
            // both 0.
            @Override
            public GiftPanelResProvider getResProvider() {
                return new SimpleGiftPanelResProvider() {
                    @ColorInt
                    @Override
                    public int getChargeTvColor() {
                        return 0;
                    }

                    @DrawableRes
                    @Override
                    public int getCoinResId() {
                        return 0;
                    }
                };
            }

            // Room id and type are read from the room service's current live info on each call, so
            // they follow whatever room is loaded at that moment.
            @Override
            public long getRoomId() {
                return mRoomServiceInterface.getLiveInfo().roomInfo.roomId;
            }

            @Override
            public int getRoomType() {
                return mRoomServiceInterface.getLiveInfo().roomInfo.roomType;
            }

            @Override
            public ToastInterface getToast() {
                return mToastInterface;
            }

            // Forwards the charge jump to the host's SDK event interface and relays its error and
            // success results unchanged. When the host has no event interface, nothing happens and
            // chargeCallback is never called.
            @Override
            public void onChargeJump(final ChargeCallback chargeCallback) {
                if (mHostProxyInterface.getSdkEventInterface() != null) {
                    mHostProxyInterface.getSdkEventInterface().onChargeJump(new HostChargeCallback() {
                        @Override
                        public void onChargeError(int i, String s) {
                            chargeCallback.onChargeError(i, s);
                        }

                        @Override
                        public void onChargeOk(long l) {
                            chargeCallback.onChargeOk(l);
                        }
                    });
                }
            }

            // Without a callback there is no one to receive the result, so the query is not sent
            // at all.
            @Override
            public void queryAllGifts(OpenPanelReq openPanelReq, UiServiceCallback serviceCallback) {
                if (serviceCallback == null) {
                    return;
                }
                queryAllGiftsInfo(openPanelReq, serviceCallback);
            }

            // Passes the request's page number and size to the gift service. Success hands the
            // converted list plus the total count and no-more flag to the panel; any failure
            // becomes a bare onFail without the code or message.
            @Override
            public void queryBackpackDetailGifts(BackpackDetailGiftReq backpackDetailGiftReq, final BackpackDetailQueryCallback callback) {
                if (callback == null) {
                    return;
                }
                mGiftServiceInterface.queryBackpackDetailGiftsInfo(backpackDetailGiftReq.getPageNo(), backpackDetailGiftReq.getPageSize()
                        , new GiftServiceInterface.OnQueryBackpackDetailGiftsInfoCallback() {
                            @Override
                            public void onFail(int errCode, String errMsg) {
                                callback.onFail();
                            }

                            @Override
                            public void onGetGiftsInfo(List<GiftInfo> gifts, int totalCount, boolean noMore) {
                                callback.onQueryGifts(convertGiftInfoList2PanelGiftInfoList(gifts), totalCount, noMore);
                            }
                        });
            }

            // On success only the gift id, total count, expiry count and expiry timestamp reach
            // the panel; other fields of the returned gift are left at their defaults.
            @Override
            public void queryBackpackSingleGift(BackpackSingleGiftReq backpackSingleGiftReq, final BackpackSingleGiftQueryCallback callback) {
                if (callback == null) {
                    return;
                }

                mGiftServiceInterface.queryBackpackSingleGiftInfo(backpackSingleGiftReq.getGiftId(), new GiftServiceInterface.OnQueryBackpackSingleGiftInfoCallback() {
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        callback.onFail();
                    }

                    @Override
                    public void onGetGiftInfo(GiftInfo giftInfoInService) {
                        PanelGiftInfo panelGiftInfo = new PanelGiftInfo();
                        panelGiftInfo.mGiftId = giftInfoInService.mGiftId;
                        panelGiftInfo.totalCount = giftInfoInService.totalCount;
                        panelGiftInfo.expiryCount = giftInfoInService.expiryCount;
                        panelGiftInfo.expiryTimeStamp = giftInfoInService.expiryTimeStamp;
                        callback.onQuerySingleGift(panelGiftInfo);
                    }
                });
            }

            // Queries the balance with an empty request. On failure, error code 17 tells the login
            // service the ticket has expired, and other codes are not passed on. On success the
            // balance and save amount are copied for the panel if a callback was given.
            @Override
            public void queryTBalance(final UiServiceCallback serviceCallback) {
                mBalanceServiceInterface.queryTBalance(new QueryTBalanceReq(), new BalanceServiceInterface.QueryTBalanceCallback() {
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        if (errCode == 17) {
                            getUserAccessor().getService(LoginServiceInterface.class).notifyNoLogin(NoLoginObserver.NoLoginReason.TICKET_EXPIRED);
                        }
                    }

                    @Override
                    public void onGetBalance(QueryTBalanceRsp rsp) {
                        if (serviceCallback != null) {
                            BalanceInfo queryTBalanceRsp = new BalanceInfo();
                            queryTBalanceRsp.mBalance = rsp.mBalance;
                            queryTBalanceRsp.mSaveAmt = rsp.mSaveAmt;
                            serviceCallback.onQueryTBalance(queryTBalanceRsp);
                        }
                    }
                });
            }

            // Reports the send start, converts the panel event into a GiftMessage and asks the
            // gift service to present it. Each outcome reports success or failure to the quality
            // reporter before doing anything else.
            @Override
            public void sendGift(final PanelSendGiftEvent panelSendGiftEvent, final SimpleUiServiceCallback uiServiceCallback) {
                audQualityServiceInterface.reportSendGiftStart(panelSendGiftEvent.mGiftId);
                GiftMessage giftMessage = new GiftMessage();
                eventToMessage(panelSendGiftEvent, giftMessage);

                mGiftServiceInterface.presentGift(giftMessage, new GiftServiceInterface.SimpleOnPresentGiftCallback() {
                    @Override
                    public void onPresentGift(GiftMessage message) {
                        audQualityServiceInterface.reportSendGiftSuc(message.mGiftId);
                        if (uiServiceCallback == null) {
                            return;
                        }
                        // A new event is built for the panel instead of reusing the request. From
                        // type 0 carries only the balance, from type 4 carries the gift id, from
                        // type and sent count, and any other from type yields an empty event.
                        PanelSendGiftEvent panelSendGiftEvent = new PanelSendGiftEvent();
                        if (message.mFromType == 0) {
                            panelSendGiftEvent.mBalance = message.mBalance;
                        } else if (message.mFromType == 4) {
                            panelSendGiftEvent.mGiftId = message.mGiftId;
                            panelSendGiftEvent.mFromType = message.mFromType;
                            panelSendGiftEvent.mComboCurrSendCount = message.mGiftNum;

                        }
                        uiServiceCallback.onPresentGift(panelSendGiftEvent);
                    }

                    // Transport-level failure: reports using the original request's gift id, logs
                    // the code and message, and shows a toast with the server message appended. It
                    // does not call uiServiceCallback.
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        audQualityServiceInterface.reportSendGiftFail(panelSendGiftEvent.mGiftId, errCode);
                        mLogInterface.e("GiftPanel", "sendGift--onFail--errCode=" + errCode + ";errMsg=" + errMsg);
                        mToastInterface.showToast("送礼失败：" + errMsg, 1);
                    }

                    @Override
                    public void onPresentGiftFail(GiftMessage message) {
                        audQualityServiceInterface.reportSendGiftFail(message.mGiftId, -1);
                        if (uiServiceCallback == null) {
                            return;
                        }
                        PanelSendGiftEvent panelSendGiftEvent = new PanelSendGiftEvent();
                        panelSendGiftEvent.mBalance = message.mBalance;
                        panelSendGiftEvent.sendGiftErrorCode = message.sendGiftErrorCode;
                        panelSendGiftEvent.sendGiftErrorMsg = message.sendGiftErrorMsg;
                        uiServiceCallback.onPresentGiftFail(panelSendGiftEvent);
                    }
                });
            }
        };
    }

    /**
     * Resolves each service once from its accessor; the adapter and queries later use these
     * references directly. The quality service's getAudQualityReporter is called straight away, so
     * that service must be registered before build.
     */
    private void initServiceInterface() {
        mChannelInterface = getLiveAccessor().getService(ChannelInterface.class);
        mDataReportInterface = getLiveAccessor().getService(DataReportInterface.class);
        mHttpInterface = getLiveAccessor().getService(HttpInterface.class);
        mLogInterface = getLiveAccessor().getService(LogInterface.class);
        mActivityLifeService = getLiveAccessor().getService(ActivityLifeService.class);
        mAppGeneralInfoService = getLiveAccessor().getService(AppGeneralInfoService.class);
        mImageLoaderInterface = getLiveAccessor().getService(ImageLoaderInterface.class);
        mToastInterface = getLiveAccessor().getService(ToastInterface.class);
        mConfigServiceInterface = getLiveAccessor().getService(LiveConfigServiceInterface.class);

        mGiftServiceInterface = getRoomAccessor().getService(GiftServiceInterface.class);
        mBalanceServiceInterface = getRoomAccessor().getService(BalanceServiceInterface.class);
        mUserInfoServiceInterface = getUserAccessor().getService(UserInfoServiceInterface.class);
        mRoomServiceInterface = getRoomAccessor().getService(RoomServiceInterface.class);
        mHostProxyInterface = getLiveAccessor().getService(HostProxyInterface.class);
        audQualityServiceInterface = getLiveAccessor().getService(QualityReportServiceInterface.class).getAudQualityReporter();
    }

    /**
     * Sends the request's room id, room type and sorting method to the gift service and converts a
     * successful result through convertToUiModel. Failures reach neither the panel nor the log.
     */
    private void queryAllGiftsInfo(OpenPanelReq openPanelReq, final UiServiceCallback serviceCallback) {
        mGiftServiceInterface.queryAllGiftsInfo(openPanelReq.getRoomId(), openPanelReq.getRoomType(), openPanelReq.getGiftSortingMethod(), new GiftServiceInterface.OnQueryAllGiftsInfoCallback() {
            @Override
            public void onFail(int errCode, String errMsg) {

            }

            @Override
            public void onGetAllGiftsInfo(Map<Integer, List<GiftInfo>> allGifts, List<TabInfo> mTabInfoList) {
                serviceCallback.onQueryAllGifts(convertToUiModel(allGifts, mTabInfoList));
            }
        });
    }

    /**
     * Order matters: services are resolved first, then the component is created and initialised
     * with the adapter, and the initialised component is returned.
     */
    @Override
    public Object build() {
        initServiceInterface();
        GiftPanelComponent component = new GiftPanelComponentImpl();
        component.init(getGiftComponentAdapter());
        return component;
    }
}
