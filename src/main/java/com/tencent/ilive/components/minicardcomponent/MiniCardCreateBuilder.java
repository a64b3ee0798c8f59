/*
 * Builds the mini-card UI component and connects it to the room, login, toast, supervision, log
 * and mini-card services, which it gets through the builder's accessors. build() stores several of
 * these services in public fields. It then gives the component an anonymous adapter. Some adapter
 * methods look services up again on each call; others turn UI request models into mini-card
 * service requests. Service replies come back through callbacks that turn them into UI values and
 * pass them to the UI callbacks, so build() must have filled the fields before any of these
 * request methods run.
 */
package com.tencent.ilive.components.minicardcomponent;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.uicomponent.minicardcomponent.MiniCardComponentImpl;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardAdapter;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardComponent;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardUIModel;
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
     * These fields are set in build() and read later by the adapter's callbacks and by
     * convertToMiniCardUIModel, so they stay null until build() has run.
     */
    public MiniCardServiceInterface mMiniCardService;
    public SupervisionServiceInterface mSupervisionService;
    public RoomServiceInterface mRoomService;
    public LoginServiceInterface mLoginSevice;
    public LogInterface mLogger;
    public ToastInterface toastInterface;

    /**
     * Copies the profile fields from the server reply and adds the anchor uid pair and the
     * logged-in user's uid pair, which are read from the room and login services when this runs,
     * not taken from the reply. It needs mRoomService and mLoginSevice to have been set by
     * build().
     */
    private MiniCardUIModel convertToMiniCardUIModel(MiniCardRspModel rspModel) {
        MiniCardUIModel uiModel = new MiniCardUIModel();
        uiModel.anchorUid = new MiniCardUidInfo(mRoomService.getLiveInfo().anchorInfo.uid,
                mRoomService.getLiveInfo().anchorInfo.businessUid);
        uiModel.myUid = new MiniCardUidInfo(mLoginSevice.getLoginInfo().uid,
                mLoginSevice.getLoginInfo().businessUid);
        uiModel.logoUrl = rspModel.logoUrl;
        uiModel.userNick = rspModel.userNick;
        uiModel.userGender = rspModel.userGender;
        uiModel.residentCity = rspModel.residentCity;
        // The server sends the follow state as a number; only exactly 1 becomes true, so 0, 2 or
        // any other value shows as not followed.
        if (rspModel.isFollowed == 1) {
          uiModel.isFollowed = true;
        } else {
          uiModel.isFollowed = false;
        }
        uiModel.explicitUid = rspModel.explicitUid;
        uiModel.totalFans = rspModel.totalFans;
        uiModel.totalFollows = rspModel.totalFollows;
        uiModel.hotValue = rspModel.hotValue;
        uiModel.heroValue = rspModel.heroValue;
        uiModel.userFromStr = rspModel.userFromStr;
        uiModel.isGuest = rspModel.isGuest;
        return uiModel;
    }
    @Override
    public Object build() {
        // Room-level services come from the room accessor, login from the user accessor, and toast
        // and log from the live accessor; the adapter's request callbacks use these stored fields
        // rather than new lookups.
        mMiniCardService = getRoomAccessor().getService(MiniCardServiceInterface.class);
        mRoomService = getRoomAccessor().getService(RoomServiceInterface.class);
        mLoginSevice = getUserAccessor().getService(LoginServiceInterface.class);
        toastInterface = getLiveAccessor().getService(ToastInterface.class);
        mSupervisionService = getRoomAccessor().getService(SupervisionServiceInterface.class);
        mLogger = getLiveAccessor().getService(LogInterface.class);
        MiniCardComponent component = new MiniCardComponentImpl();
        // The component reaches services only through this adapter, which init receives before the
        // component is returned.
        component.init(new MiniCardAdapter() {
            @Override
            public AppGeneralInfoService getAppInfo() {
                return getLiveAccessor().getService(AppGeneralInfoService.class);
            }

            @Override
            public UICustomServiceInterface getCustomUIConfigService() {
                return getLiveAccessor().getService(UICustomServiceInterface.class);
            }

            @Override
            public LoginServiceInterface getLoginService() {
                return getUserAccessor().getService(LoginServiceInterface.class);
            }

            @Override
            public RoomServiceInterface getRoomService() {
                return getRoomAccessor().getService(RoomServiceInterface.class);
            }

            @Override
            public ToastInterface getToastUtil() {
                // Unlike the other getters here, this returns the instance stored in build()
                // instead of looking the service up again.
                return toastInterface;
            }

            @Override
            public LogInterface getLogger() {
                return getLiveAccessor().getService(LogInterface.class);
            }

            @Override
            public SupervisionServiceInterface getSupervisionService() {
                return getRoomAccessor().getService(SupervisionServiceInterface.class);
            }

            @Override
            public DataReportInterface getDataReporter() {
                return getLiveAccessor().getService(DataReportInterface.class);
            }

            @Override
            public void performFollowUser(final boolean isFollow, final MiniCardUidInfo userUid, final UIOnFollowUserCallback callback) {
                // Builds a follow or unfollow request from the UI uid pair; the client type goes
                // along beside the uid pair, not inside it.
                FollowUserReqModel model = new FollowUserReqModel();
                model.isFollow = isFollow;
                // The same constant source and an isPush of 0 are sent with every follow or
                // unfollow request.
                model.source = 20001;
                model.isPush = 0L;
                model.userUid = new CardServerUidInfo(userUid.uid, userUid.businessUid);
                model.clientType = userUid.clientType;
                mMiniCardService.followUser(model, new OnFollowUserCallback() {
                    @Override
                    public void onFollowUserSuccess(FollowUserRspModel rspModel) {
                        mLogger.i("MiniCardCreateProcessor", "onFollowUserSuccess uin:" +userUid.toString()+
                                " isFollow:" +isFollow+" ret:"+rspModel.ret);
                        // A reply can arrive on the success path and still carry a nonzero server
                        // ret. That case is passed to the UI as a failure, for example ret 5
                        // becomes the message "errcode=5", so the UI's success callback fires only
                        // when ret is 0.
                        if (rspModel.ret != 0) {
                            callback.onFollowUserFail("errcode="+rspModel.ret);
                            return;
                        }
                        callback.onFollowUserSuccess();
                    }

                    @Override
                    public void onFollowUserFail(String errMsg) {
                        callback.onFollowUserFail(errMsg);
                    }
                });
            }

            @Override
            public void queryFollowStatus(MiniCardUidInfo targetUid, MiniCardUidInfo myUid, final UIOnQueryFollowCallback callback) {
                QueryFollowReqModel model = new QueryFollowReqModel();
                // Both uid pairs are copied into server uid objects; targetUid and myUid must be
                // non-null.
                model.targetUin = new CardServerUidInfo(targetUid.uid, targetUid.businessUid);
                model.myUin = new CardServerUidInfo(myUid.uid, myUid.businessUid);
                mMiniCardService.queryFollowStatus(model, new OnQueryFollowCallback() {
                    @Override
                    public void onQueryFollowSuccess(QueryFollowRspModel rspModel) {
                        mLogger.i("MiniCardCreateProcessor", "onQueryFollowSuccess: " + rspModel);
                        // Only the isFans flag of the reply goes to the UI.
                        callback.onQueryFollowSuccess(rspModel.isFans);
                    }

                    @Override
                    public void onQueryFollowFail(String errMsg) {
                        // On failure the error is only logged, and the UI callback is not called
                        // at all.
                        mLogger.e("MiniCardCreateProcessor", "onQueryFollowFail:" + errMsg);
                    }
                });
            }

            @Override
            public void queryMiniCardInfo(UIMiniCardReqModel reqModel, final UIOnQueryMiniCardInfoCallback callback) {
                // The from and to uid pairs, the bitmap and refer are copied across unchanged;
                // reqModel.fromUid and reqModel.toUid must be non-null.
                MiniCardReqModel model = new MiniCardReqModel();
                model.fromUid = new CardServerUidInfo(reqModel.fromUid.uid, reqModel.fromUid.businessUid);
                model.toUid = new CardServerUidInfo(reqModel.toUid.uid, reqModel.toUid.businessUid);
                model.bitmap = reqModel.bitmap;
                model.refer = reqModel.refer;
                mMiniCardService.queryMiniCardInfo(model, new OnQueryMiniCardInfoCallback() {
                    @Override
                    public void onFetchMiniCardSuccess(MiniCardRspModel rspModel) {
                        // The conversion runs inside the service callback, so the anchor and login
                        // uids it adds are those current when the reply arrives.
                        callback.onFetchMiniCardSuccess(convertToMiniCardUIModel(rspModel));
                    }

                    @Override
                    public void onFetchMiniCardFail(String errMsg) {
                        callback.onFetchMiniCardFail(errMsg);
                    }
                });

            }

        });
        return component;
    }
}
