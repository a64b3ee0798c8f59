package com.tencent.ilivesdk.minicardservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.minicardservice_interface.model.FollowUserReqModel;
import com.tencent.ilivesdk.minicardservice_interface.model.MiniCardReqModel;
import com.tencent.ilivesdk.minicardservice_interface.model.QueryFollowReqModel;

/**
 * Stand-in for the live SDK's mini card service type (outside SDK, not served): a user's card, the
 * follow state and follow requests.
 */
public interface MiniCardServiceInterface extends ServiceBaseInterface {
    void queryMiniCardInfo(MiniCardReqModel request, OnQueryMiniCardInfoCallback callback);

    void queryFollowStatus(QueryFollowReqModel request, OnQueryFollowCallback callback);

    void followUser(FollowUserReqModel request, OnFollowUserCallback callback);
}
