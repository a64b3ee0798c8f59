/*
 * Gson-mapped sign-in entry data: which page type to open, today's sign status, and optional
 * report, operation and ad-reward data.
 */
package com.qq.ac.android.signin.bean

import com.google.gson.annotations.SerializedName

/**
 * isSign and canSignInToday use opposite codes: 1 means already signed for isSign but signable for
 * canSignInToday.
 */
data class SignEntranceInfo(@SerializedName("sign_type") var signType: Int,//1-新签到页面（每月签到）；2-旧签到页面（连续签到）
                            @SerializedName("is_sign_today") var isSign: Int = 0,//今天是否签到.0:未知 1已签到 2未签到
                            @SerializedName("report") var report: Any? = null,
                            @SerializedName("operate_data") var operateData: OperateData? = null,
                            @SerializedName("can_sign_in_today") var canSignInToday: Int = 0,//0-今天已签到 1-今天可签到
                            @SerializedName("today_ad_reward") var todayAdReward: TodayAdReward? = null) //观看视频集赞当天信息
