/*
 * Builds the mini card UI component and connects it to the live-room services. build() first
 * caches the card, room, login, toast, supervision and log services in public fields. It then
 * gives the new component an adapter whose query and follow methods turn UI request models into
 * card-service request models, and turn the asynchronous replies back into UI results. Card
 * replies are converted by buildUiModel, which reads the cached room and login services. So
 * build() must have run before any reply is converted. The reply callbacks also use the cached
 * card service and logger rather than fresh lookups.
 */
package com.qq.ac.android.live.minicard.component;

import com.qq.ac.android.live.minicard.bean.MiniCardRspModelEx;
import com.qq.ac.android.live.minicard.bean.MiniCardUIModelEx;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardAdapter;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardComponent;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardUidInfo;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.UIMiniCardReqModel;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.UIOnQueryMiniCardInfoCallback;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.UIOnFollowUserCallback;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.UIOnQueryFollowCallback;
import com.tencent.ilivesdk.minicardservice_interface.MiniCardServiceInterface;
import com.tencent.ilivesdk.minicardservice_interface.OnFollowUserCallback;
import com.tencent.ilivesdk.minicardservice_interface.OnQueryFollowCallback;
import com.tencent.ilivesdk.minicardservice_interface.OnQueryMiniCardInfoCallback;
import com.tencent.ilivesdk.minicardservice_interface.model.CardServerUidInfo;
import com.tencent.ilivesdk.minicardservice_interface.model.FollowUserReqModel;
import com.tencent.ilivesdk.minicardservice_interface.model.FollowUserRspModel;
import com.tencent.ilivesdk.minicardservice_interface.model.MiniCardReqModel;
import com.tencent.ilivesdk.minicardservice_interface.model.MiniCardRspModel;
import com.tencent.ilivesdk.minicardservice_interface.model.QueryFollowReqModel;
import com.tencent.ilivesdk.minicardservice_interface.model.QueryFollowRspModel;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.supervisionservice_interface.SupervisionServiceInterface;
import com.tencent.ilivesdk.uicustomservice_interface.UICustomServiceInterface;

public class MiniCardCreateBuilder extends BaseComponentBuilder {
    /**
     * Set only by build() and null until it runs; buildUiModel reads the anchor's ids through it
     * when a card reply arrives.
     */
    public RoomServiceInterface roomService;
    /**
     * Set by build(); buildUiModel reads the current viewer's ids through it.
     */
    public LoginServiceInterface loginService;
    /**
     * Every card, follow-status and follow request made by the adapter goes through this instance.
     */
    public MiniCardServiceInterface miniCardService;
    public ToastInterface toastUtil;
    public SupervisionServiceInterface supervisionService;
    /**
     * The follow-status and follow callbacks log through this cached instance, so it must be set
     * before any reply comes back.
     */
    public LogInterface logger;

    @Override
    public Object build() {
        miniCardService = getRoomAccessor().getService(MiniCardServiceInterface.class);
        roomService = getRoomAccessor().getService(RoomServiceInterface.class);
        loginService = getUserAccessor().getService(LoginServiceInterface.class);
        toastUtil = getLiveAccessor().getService(ToastInterface.class);
        supervisionService = getRoomAccessor().getService(SupervisionServiceInterface.class);
        logger = getLiveAccessor().getService(LogInterface.class);

        MiniCardComponent miniCardComponent = new MiniCardComponentImpl();
        // Most adapter getters look the service up again through the accessor on every call; only
        // getToastUtil returns the instance cached above.
        miniCardComponent.init(new MiniCardAdapter() {
            @Override
            public LogInterface getLogger() {
                return getLiveAccessor().getService(LogInterface.class);
            }

            @Override
            public UICustomServiceInterface getCustomUIConfigService() {
                return getLiveAccessor().getService(UICustomServiceInterface.class);
            }

            @Override
            public RoomServiceInterface getRoomService() {
                return getRoomAccessor().getService(RoomServiceInterface.class);
            }

            @Override
            public LoginServiceInterface getLoginService() {
                return getUserAccessor().getService(LoginServiceInterface.class);
            }

            @Override
            public DataReportInterface getDataReporter() {
                return getLiveAccessor().getService(DataReportInterface.class);
            }

            @Override
            public AppGeneralInfoService getAppInfo() {
                return getLiveAccessor().getService(AppGeneralInfoService.class);
            }

            @Override
            public ToastInterface getToastUtil() {
                return toastUtil;
            }

            @Override
            public SupervisionServiceInterface getSupervisionService() {
                return getRoomAccessor().getService(SupervisionServiceInterface.class);
            }

            @Override
            public void queryMiniCardInfo(UIMiniCardReqModel request,
                    final UIOnQueryMiniCardInfoCallback callback) {
                // Copies the uid and business uid of both ends into the service's uid type, then
                // bitmap and refer, field by field; a null fromUid or toUid throws a
                // NullPointerException here before any request is sent.
                MiniCardReqModel model = new MiniCardReqModel();
                model.fromUid = new CardServerUidInfo(request.fromUid.uid, request.fromUid.businessUid);
                model.toUid = new CardServerUidInfo(request.toUid.uid, request.toUid.businessUid);
                model.bitmap = request.bitmap;
                model.refer = request.refer;
                miniCardService.queryMiniCardInfo(model, new OnQueryMiniCardInfoCallback() {
                    @Override
                    public void onFetchMiniCardFail(String s) {
                        callback.onFetchMiniCardFail(s);
                    }

                    @Override
                    public void onFetchMiniCardSuccess(MiniCardRspModel miniCardRspModel) {
                        // Goes through the static helper, which simply calls buildUiModel on this
                        // builder, so the conversion sees the builder's cached services.
                        MiniCardUIModelEx result = convertModel(MiniCardCreateBuilder.this, miniCardRspModel);
                        callback.onFetchMiniCardSuccess(result);
                    }
                });
            }

            @Override
            public void queryFollowStatus(MiniCardUidInfo targetUser, MiniCardUidInfo myUin, final UIOnQueryFollowCallback cb) {
                QueryFollowReqModel request = new QueryFollowReqModel();
                request.targetUin = new CardServerUidInfo(targetUser.uid, targetUser.businessUid);
                request.myUin = new CardServerUidInfo(myUin.uid, myUin.businessUid);
                miniCardService.queryFollowStatus(request, new OnQueryFollowCallback() {
                    @Override
                    public void onQueryFollowFail(String errorMessage) {
                        logger.e("MiniCardCreateProcessor","onQueryFollowFail:" + errorMessage);
                    }

                    @Override
                    public void onQueryFollowSuccess(QueryFollowRspModel queryFollowRspModel) {
                        // The reply object is logged through its own string form before its flag
                        // is passed on.
                        logger.i("MiniCardCreateProcessor","onQueryFollowSuccess: "  + queryFollowRspModel);
                        // Only the isFans flag of the reply reaches the UI callback; the rest of
                        // the reply is dropped.
                        cb.onQueryFollowSuccess(queryFollowRspModel.isFans);
                    }
                });
            }

            @Override
            public void performFollowUser(final boolean isFollow, final MiniCardUidInfo userInfo, final UIOnFollowUserCallback callback) {
                FollowUserReqModel request = new FollowUserReqModel();
                request.isFollow = isFollow;
                // Source and push are the same fixed values for every follow or unfollow sent from
                // the card; only the target ids, the client type and the isFollow flag vary per
                // call.
                request.source = 20001;
                request.isPush = 0L;
                request.userUid = new CardServerUidInfo(userInfo.uid, userInfo.businessUid);
                request.clientType = userInfo.clientType;
                miniCardService.followUser(request, new OnFollowUserCallback() {
                    @Override
                    public void onFollowUserSuccess(FollowUserRspModel followUserRspModel) {
                        logger.i("MiniCardCreateProcessor","onFollowUserSuccess uin:" + userInfo.toString() + " isFollow:" + isFollow +
                                " ret:" + followUserRspModel.ret);
                        // A reply delivered as success but carrying a non-zero ret is passed on as
                        // a failure, e.g. ret 5 gives the message errcode=5. Only ret 0 reaches
                        // onFollowUserSuccess.
                        if (followUserRspModel.ret != 0L){
                            callback.onFollowUserFail("errcode=" + followUserRspModel.ret);
                            return;
                        }
                        callback.onFollowUserSuccess();
                    }

                    @Override
                    public void onFollowUserFail(String s) {
                        // Service-side failures are passed to the UI callback with the service's
                        // message unchanged.
                        callback.onFollowUserFail(s);
                    }
                });
            }
        });

        return miniCardComponent;
    }

    /**
     * Static entry point that the anonymous reply callback uses; it gives the same result as
     * builder.buildUiModel(src).
     */
    public static MiniCardUIModelEx convertModel(MiniCardCreateBuilder builder, MiniCardRspModel src) {
        return builder.buildUiModel(src);
    }

    public final MiniCardUIModelEx buildUiModel(MiniCardRspModel src) {

        MiniCardUIModelEx result = new MiniCardUIModelEx();
        // Anchor and viewer ids come from the current room and login state at the moment of
        // conversion, not from the reply itself. The live info and login info must therefore be
        // non-null when a reply lands.
        result.anchorUid = new MiniCardUidInfo(roomService.getLiveInfo().anchorInfo.uid, roomService.getLiveInfo().anchorInfo.businessUid);
        result.myUid = new MiniCardUidInfo(loginService.getLoginInfo().uid, loginService.getLoginInfo().businessUid);

        result.logoUrl = src.logoUrl;
        result.userNick = src.userNick;
        result.userGender = src.userGender;
        result.residentCity = src.residentCity;
        // The reply stores follow state as a number; only the value 1 maps to true, so 0 or any
        // other value reads as not followed.
        result.isFollowed = src.isFollowed == 1;
        result.explicitUid = src.explicitUid;
        result.totalFans = src.totalFans;
        result.totalFollows = src.totalFollows;
        result.hotValue = src.hotValue;
        result.isGuest = src.isGuest;
        result.heroValue = src.heroValue;
        // Noble level, noble state and getLordeRioInfo exist only on the extended reply type; for
        // a plain MiniCardRspModel these fields are left unset here.
        if (src instanceof MiniCardRspModelEx) {
            MiniCardRspModelEx modelEx = (MiniCardRspModelEx) src;
            result.setNobleLevel(modelEx.getNobleLevel());
            result.setNobleState(modelEx.getNobleState());
            result.setLordeRioInfo(modelEx.getLordeRioInfo());
        }
        return result;
    }
}
