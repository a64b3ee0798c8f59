/*
 * Builds a new in-memory mini card service on each call. followUser adds or drops a uid in that
 * instance's set, and both queries read the set and answer their callback at once on the calling
 * thread.
 */
package com.tencent.ilive.minisdk.builder.minicard;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.minicardservice_interface.MiniCardServiceInterface;
import com.tencent.ilivesdk.minicardservice_interface.OnFollowUserCallback;
import com.tencent.ilivesdk.minicardservice_interface.OnQueryFollowCallback;
import com.tencent.ilivesdk.minicardservice_interface.OnQueryMiniCardInfoCallback;
import com.tencent.ilivesdk.minicardservice_interface.model.FollowUserReqModel;
import com.tencent.ilivesdk.minicardservice_interface.model.FollowUserRspModel;
import com.tencent.ilivesdk.minicardservice_interface.model.MiniCardReqModel;
import com.tencent.ilivesdk.minicardservice_interface.model.MiniCardRspModel;
import com.tencent.ilivesdk.minicardservice_interface.model.QueryFollowReqModel;
import com.tencent.ilivesdk.minicardservice_interface.model.QueryFollowRspModel;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the live SDK's default maker of its mini card service (outside SDK, not served): no
 * live server stands behind it, so it keeps the follows made through it for the room and answers
 * a card and a follow state from them.
 */
public class MiniCardServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements MiniCardServiceInterface {
        private final Set<Long> followed = new HashSet<>();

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
        public void queryMiniCardInfo(MiniCardReqModel request, OnQueryMiniCardInfoCallback callback) {
            MiniCardRspModel card = new MiniCardRspModel();
            card.explicitUid = request.toUid.uid;
            // A uid in the set gives the int flag 1; any other uid gives 0.
            card.isFollowed = followed.contains(request.toUid.uid) ? 1 : 0;
            callback.onFetchMiniCardSuccess(card);
        }

        @Override
        public void queryFollowStatus(QueryFollowReqModel request, OnQueryFollowCallback callback) {
            QueryFollowRspModel answer = new QueryFollowRspModel();
            answer.isFans = followed.contains(request.targetUin.uid);
            callback.onQueryFollowSuccess(answer);
        }

        @Override
        public void followUser(FollowUserReqModel request, OnFollowUserCallback callback) {
            if (request.isFollow) {
                followed.add(request.userUid.uid);
            } else {
                followed.remove(request.userUid.uid);
            }
            callback.onFollowUserSuccess(new FollowUserRspModel());
        }
    }
}
