/*
 * Sends the video-account requests for VIP info and for refreshing a login through the
 * VideoLoginApi Retrofit interface. Each method hands a request lambda and its callback to
 * RetrofitExecutor, and both requests carry the openid, access token and login type code held by
 * VideoLoginManager.
 */
package com.qq.ac.android.library.manager.login.model

import com.qq.ac.android.library.manager.login.VideoLoginManager
import com.qq.ac.android.library.manager.login.bean.VideoRefreshResponse
import com.qq.ac.android.library.manager.login.bean.VideoUserInfoResponse
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager
import login.video.VideoLoginApi

object VideoUserInfoModel {

    fun getVideoVipInfo(callback: ResponseCallback<VideoUserInfoResponse>) {
        val api = RetrofitManager.getInstance().create(VideoLoginApi::class.java)
        // The credentials are read inside the lambda, so they reflect VideoLoginManager's state
        // when the executor runs it.
        RetrofitExecutor.execute({
            api.getVideoVipInfo(
                VideoLoginManager.getOpenid(),
                VideoLoginManager.getAccessToken(),
                VideoLoginManager.getLoginTypeCode()
            ) as Response<VideoUserInfoResponse>?
        }, callback)
    }

    /**
     * The nullable uid and session are forwarded as given, after the three credentials.
     */
    fun refreshLogin(uid: String?, session: String?, callback: ResponseCallback<VideoRefreshResponse>) {
        val api = RetrofitManager.getInstance().create(VideoLoginApi::class.java)
        RetrofitExecutor.execute({
            api.refreshVideoInfo(
                VideoLoginManager.getOpenid(),
                VideoLoginManager.getAccessToken(),
                VideoLoginManager.getLoginTypeCode(),
                uid,
                session
            ) as Response<VideoRefreshResponse>?
        }, callback)
    }
}
