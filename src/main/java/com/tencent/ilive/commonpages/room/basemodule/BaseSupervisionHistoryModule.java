/*
 * Backs the supervision history dialog. On create it builds the history component, hands it an
 * adapter whose methods forward to private helpers, and shows the dialog whenever a
 * ShowSupervisionHistoryEvent arrives. Each helper reads the anchor uid and room id from the room
 * context, calls the ban-chat or kick-out side of the supervision service, and relays the result
 * to the component's callback. History results are converted into PunishedPerson objects on the
 * way. Services are looked up from the room engine on every call rather than kept in fields, and
 * nothing is sent when the room context is null.
 */
package com.tencent.ilive.commonpages.room.basemodule;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.utils.StringUtil;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.pages.room.RoomBizContext;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.ShowSupervisionHistoryEvent;
import com.tencent.ilive.supervisionhistorycomponent_interface.SupervisionHistoryAdapter;
import com.tencent.ilive.supervisionhistorycomponent_interface.SupervisionHistoryComponent;
import com.tencent.ilive.supervisionhistorycomponent_interface.model.PunishedPerson;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.supervisionservice_interface.BanChatInterface;
import com.tencent.ilivesdk.supervisionservice_interface.KickOutRoomInterface;
import com.tencent.ilivesdk.supervisionservice_interface.SupervisionServiceInterface;
import com.tencent.ilivesdk.supervisionservice_interface.model.PunishedUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des: 监管历史页面
 */
public class BaseSupervisionHistoryModule extends RoomBizModule
{
    /**
     * Built in onCreate through initHistoryComponent and null before that, which is why the event
     * observer checks it.
     */
    public SupervisionHistoryComponent historyComponent;

    /**
     * The component gets all its data and services through this adapter. Punishment calls go
     * through the Inner helpers, which read the room context when they are called, not when the
     * adapter is created.
     */
    public final SupervisionHistoryAdapter supervisionAdapter = new SupervisionHistoryAdapter() {
        @Override
        public void cancelBanChat(long punishId, final CancelPunishCallback callback)
        {
            cancelBanChatInner(punishId, callback);
        }

        @Override
        public void cancelKickOutUser(long punishId, final CancelPunishCallback callback)
        {
            cancelKickOutUserInner(punishId, callback);
        }

        @Override
        public void getBanedHistory(int pageNo, int pageSize, final GetPunishHistoryCallback callback)
        {
            getBanedHistoryInner(pageNo, pageSize, callback);
        }

        @Override
        public void getKickOutHistory(int pageNo, int pageSize, final GetPunishHistoryCallback callback)
        {
            getKickOutHistoryInner(pageNo, pageSize, callback);
        }

        // The service getters look up the room engine on every call, so they return whatever
        // service the engine holds at that moment.
        @Override
        public LogInterface getLogger()
        {
            return getRoomEngine().getService(LogInterface.class);
        }

        @Override
        public ImageLoaderInterface getImageLoader()
        {
            return getRoomEngine().getService(ImageLoaderInterface.class);
        }

        @Override
        public ToastInterface getToast()
        {
            return getRoomEngine().getService(ToastInterface.class);
        }

        @Override
        public DataReportInterface getReporter()
        {
            return getRoomEngine().getService(DataReportInterface.class);
        }

        @Override
        public String getUserLogoUrl(String logoUrl, String uid, int size)
        {
            return getUserLogoUrlInner(logoUrl, uid, size);
        }
    };

    /**
     * 解禁用户
     */
    private void cancelBanChatInner(long punishId, final SupervisionHistoryAdapter.CancelPunishCallback callback)
    {
        // Without a room context there is no anchor or room to address, so the method returns
        // silently and the callback is never invoked. Callers must not rely on a reply in that
        // case.
        RoomBizContext context = getRoomBizContext();
        if (context == null) {
            return;
        }
        long anchorUserId = context.getAnchorInfo().uid;
        long roomId = context.getRoomInfo().roomId;
        // The punishId from the service is passed through unchanged. With a null adapter callback
        // the request is still sent, but nobody hears the result.
        getRoomEngine().getService(SupervisionServiceInterface.class).getBanChatInterface().cancelBanChat(anchorUserId, roomId, punishId, new BanChatInterface.SetBanChatCallback() {
            @Override
            public void onSuccess(long punishId)
            {
                if (callback != null) {
                    callback.onSuccess(punishId);
                }
            }

            @Override
            public void onFail(boolean handled, int code, String msg)
            {
                if (callback != null) {
                    callback.onFail(handled, code, msg);
                }
            }
        });
    }

    /**
     * 取消踢出
     */
    private void cancelKickOutUserInner(long punishId, final SupervisionHistoryAdapter.CancelPunishCallback callback)
    {
        // Same silent return as in cancelBanChatInner.
        RoomBizContext context = getRoomBizContext();
        if (context == null) {
            return;
        }
        long anchorUserId = context.getAnchorInfo().uid;
        long roomId = context.getRoomInfo().roomId;
        // Mirrors the unban flow on the kick-out interface, so a lifted kick-out reports through
        // the same CancelPunishCallback shape.
        getRoomEngine().getService(SupervisionServiceInterface.class).getKickOutRoomInterface().cancelKickOutUser(anchorUserId, roomId, punishId, new KickOutRoomInterface.KickOutUserCallback() {
            @Override
            public void onSuccess(long punishId)
            {
                if (callback != null) {
                    callback.onSuccess(punishId);
                }
            }

            @Override
            public void onFail(boolean handled, int code, String msg)
            {
                if (callback != null) {
                    callback.onFail(handled, code, msg);
                }
            }
        });
    }

    /**
     * 查询禁言历史
     */
    private void getBanedHistoryInner(int pageNo, int pageSize, final SupervisionHistoryAdapter.GetPunishHistoryCallback callback)
    {
        RoomBizContext context = getRoomBizContext();
        if (context == null) {
            return;
        }
        long anchorUserId = context.getAnchorInfo().uid;
        long roomId = context.getRoomInfo().roomId;
        // pageNo and pageSize are forwarded as given. The page number reported back is the one the
        // service returns, not the requested one.
        getRoomEngine().getService(SupervisionServiceInterface.class).getBanChatInterface().queryBanedHistory(
            anchorUserId,
            roomId,
            pageNo,
            pageSize,
            new BanChatInterface.QueryBanedHistoryCallback() {
                @Override
                public void onSuccess(List<PunishedUserInfo> userInfos, int pageNo, boolean bHasMore)
                {
                    // A null list with no further pages is turned into a failure with code -1 and
                    // an empty message. A null list while bHasMore is true, or an empty list,
                    // still goes to onSuccess, where transUserInfoList yields null.
                    if (userInfos == null && !bHasMore) {
                        if (callback != null) {
                            callback.onFail(false, -1, "");
                        }
                        return;
                    }

                    if (callback != null) {
                        callback.onSuccess(transUserInfoList(userInfos), pageNo, bHasMore);
                    }
                }

                @Override
                public void onFail(boolean handled, int code, String msg)
                {
                    if (callback != null) {
                        callback.onFail(handled, code, msg);
                    }
                }
            }
        );
    }

    /**
     * 查询踢人历史
     */
    private void getKickOutHistoryInner(int pageNo, int pageSize, final SupervisionHistoryAdapter.GetPunishHistoryCallback callback)
    {
        RoomBizContext context = getRoomBizContext();
        if (context == null) {
            return;
        }
        long anchorUserId = context.getAnchorInfo().uid;
        long roomId = context.getRoomInfo().roomId;
        // Same paging and result rules as getBanedHistoryInner, applied to the kick-out history.
        getRoomEngine().getService(SupervisionServiceInterface.class).getKickOutRoomInterface().queryKickOutHistory(
            anchorUserId,
            roomId,
            pageNo,
            pageSize,
            new KickOutRoomInterface.QueryKickOutHistoryCallback() {
            @Override
            public void onSuccess(List<PunishedUserInfo> userInfos, int pageNo, boolean bHasMore)
            {
                if (userInfos == null && !bHasMore) {
                    if (callback != null) {
                        callback.onFail(false, -1, "");
                    }
                    return;
                }

                if (callback != null) {
                    callback.onSuccess(transUserInfoList(userInfos), pageNo, bHasMore);
                }
            }

            @Override
            public void onFail(boolean handled, int code, String msg)
            {
                if (callback != null) {
                    callback.onFail(handled, code, msg);
                }
            }
        });
    }

    /**
     * 获取头像
     */
    private String getUserLogoUrlInner(String originUrl, String uid, int size)
    {
        // Order of precedence: a non-empty stored url is returned unchanged; otherwise an empty
        // uid yields an empty string; otherwise a url is built from uid and size.
        if (!StringUtil.isEmpty(originUrl)) {
            return originUrl;
        } else if (StringUtil.isEmpty(uid)) {
            return "";
        }

        String defaultImageUrl = null;
        try {
            // The base url comes from the live config's common_urls object under person_head_pic.
            // A missing key makes get throw JSONException, which is caught so that the built-in
            // base is used instead.
            JSONObject jsonObj = getRoomEngine().getService(LiveConfigServiceInterface.class).getJson("common_urls");
            if (jsonObj != null) {
                String headPicUrl = (String) jsonObj.get("person_head_pic");
                if (!StringUtil.isEmpty(headPicUrl)) {
                    defaultImageUrl = headPicUrl;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This fallback covers a missing config object, a missing or empty key, and the exception
        // path.
        if (TextUtils.isEmpty(defaultImageUrl)) {
            defaultImageUrl = "https://avatar.example/hy_personal/";
        }
        getRoomEngine().getService(AppGeneralInfoService.class).isDebug();
        // The base is joined into the format pattern, and then uid and size fill the trailing
        // %s/%d. For example, base B/, uid 123 and size 80 give B/123/80.
        String result = String.format(defaultImageUrl + "%s/%d", uid, size);

        return result;
    }

    /**
     * 初始化历史记录模块
     */
    private void initHistoryComponent()
    {
        // Must run before any event can show the dialog. init passes the adapter so the component
        // can fetch history and cancel punishments.
        historyComponent = (SupervisionHistoryComponent) getComponentFactory().getComponent(SupervisionHistoryComponent.class).build();
        historyComponent.init(supervisionAdapter);
    }

    /**
     * 转换
     */
    private List<PunishedPerson> transUserInfoList(List<PunishedUserInfo> origList)
    {
        // Null or empty input returns null rather than an empty list, so history callbacks can
        // receive null on success.
        if (origList == null || origList.isEmpty()) {
            return null;
        }
        List<PunishedPerson> resultList = new ArrayList<>();
        for(PunishedUserInfo userInfo : origList) {
            // Records without nested user info are dropped. The result can therefore be shorter
            // than the input, or even empty.
            if (userInfo.userInfo != null) {
                PunishedPerson person = new PunishedPerson();
                person.uid = userInfo.userInfo.uid;
                person.nick = userInfo.userInfo.nick;
                person.headUrl = userInfo.userInfo.headUrl;
                person.headKey = userInfo.userInfo.headKey;
                // endTime comes from the outer record, while the identity fields come from the
                // nested user info.
                person.endTime = userInfo.endTime;
                resultList.add(person);
            }
        }
        return resultList;
    }

    @Override
    public void onEnterRoom(boolean isLive)
    {
        super.onEnterRoom(isLive);
    }

    @Override
    public void onCreate(final Context context)
    {
        super.onCreate(context);
        initHistoryComponent();
        // Each event reopens the dialog. The context passed to onCreate must be a
        // FragmentActivity, or the cast throws ClassCastException. The second argument is true
        // whenever the screen is not portrait.
        getEvent().observe(ShowSupervisionHistoryEvent.class, new Observer<ShowSupervisionHistoryEvent>() {
            @Override
            public void onChanged(@Nullable ShowSupervisionHistoryEvent event)
            {
                if (historyComponent != null) {
                    // 显示历史记录
                    historyComponent.showHistoryDialog(((FragmentActivity) context), !UIUtil.isScreenPortrait(context));
                }
            }
        });
    }
}
