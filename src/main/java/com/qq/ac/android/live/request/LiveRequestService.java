/*
 * Declares the live-room HTTP endpoints as a Retrofit service, with every path under ILive/ and
 * resolved against the base URL of the Retrofit instance that creates it. Each method ends with a
 * Kotlin Continuation and returns Object, which is how a Kotlin suspend function appears from
 * Java. Kotlin callers therefore await each call and receive the app's Response wrapper around the
 * matching bean. The GET endpoints carry their identifiers as URL path segments, and only the
 * view-time report sends a form-encoded POST body.
 */
package com.qq.ac.android.live.request;

import com.qq.ac.android.live.request.bean.GetAnchorListResponse;
import com.qq.ac.android.live.request.bean.GetLordeRioSeatResponse;
import com.qq.ac.android.live.request.bean.GetFansRankResponse;
import com.qq.ac.android.live.request.bean.GetLiveGiftConfResponse;
import com.qq.ac.android.live.request.bean.GetLivePayConfResponse;
import com.qq.ac.android.live.request.bean.GetNobleInfoResponse;
import com.qq.ac.android.live.request.bean.GetRoomInfoResponse;
import com.qq.ac.android.live.request.bean.GetTopFansResponse;
import com.qq.ac.android.live.request.bean.GetUserInfoResponse;
import com.qq.ac.android.live.request.bean.GetVitalityStoneRewardResponse;
import com.qq.ac.android.network.Response;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LiveRequestService {

    /**
     * 上层获取主播列表
     **/
    @GET("ILive/getAnchorList")
    Object getAnchorList(Continuation<? super Response<GetAnchorListResponse>> continuation);
    
    /**
     * 直播->获取用户当前房间访问信息
     **/
    @GET("ILive/getUserInfo/host_qq/{host_qq}/room_id/{room_id}")
    Object getUserInfo(@Path("host_qq") String hostQq,
                       @Path("room_id") long roomId,
                       Continuation<? super Response<GetUserInfoResponse>> continuation);
    
    
    /**
     * 上报观看直播时长
     **/
    @FormUrlEncoded
    @POST("ILive/viewTimeReport")
    Object viewTimeReport(@Field("anchor_uin") String host_qq,
                          @Field("duration") int duration,
                          @Field("start_time") long startTime,
                          @Field("end_time") long endTime,
                          Continuation<? super Response<Void>> continuation);
    
    
    /**
     * 获取贵族信息
     **/
    @GET("ILive/getNobelInfo")
    Object getNobelInfo(Continuation<? super Response<GetNobleInfoResponse>> continuation);
    
    
    /**
     * 获取礼物额度信息
     **/
    @GET("ILive/getPayConf/refer/{refer}/mod_id/{modId}/context_id/{contextId}")
    Object getPayConf(@Path("refer") String zoneId,
                      @Path("modId") String hostQq,
                      @Path("contextId") String pathLevel,
                      Continuation<? super Response<GetLivePayConfResponse>> continuation);

    
    /**
     * 获取礼物列表
     **/
    @GET("ILive/getGiftConf")
    Object getGiftConf(Continuation<? super Response<GetLiveGiftConfResponse>> continuation);
    
    
    /**
     * 获取疲劳值奖励
     **/
    @GET("ILive/sendVitalityStone/room_id/{roomId}/uid/{uid}")
    Object sendVitalityStone(@Path("roomId") long roomId,
                             @Path("uid") long uid,
                             Continuation<? super Response<GetVitalityStoneRewardResponse>> continuation);

    
    /**
     * 获取用户榜单信息
     **/
    @GET("ILive/getFansRank/room_id/{room_id}")
    Object getFansRank(@Path("room_id") String roomId,
                       Continuation<? super Response<GetFansRankResponse>> continuation);
    
    
    /**
     * 获取守护榜礼物PK信息
     **/
    @GET("ILive/getTopFans/room_id/{roomId}")
    Object getTopFans(@Path("roomId") long roomId,
                      Continuation<? super Response<GetTopFansResponse>> continuation);
    
    
    /**
     * 获取房间信息，包括连麦状态/PK状态等
     **/
    @GET("ILive/getRoomInfo/room_id/{roomId}")
    Object getRoomInfo(@Path("roomId") long roomId,
                       Continuation<? super Response<GetRoomInfoResponse>> continuation);
    
    
    /**
     * 获取后宫相关信息
     **/
    @GET("ILive/getFansClubSeatInfo/room_id/{roomId}")
    Object getFansClubSeatInfo(@Path("roomId") long roomId,
                               Continuation<? super Response<GetLordeRioSeatResponse>> continuation);
    
}
