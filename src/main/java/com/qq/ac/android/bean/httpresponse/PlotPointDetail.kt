package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction

/**
 * 剧情点详情
 */

data class PlotPointDetail(
        @SerializedName("plot_point_id")
        var plotPointId: Int = 0, // 剧情点id

        var content: String?, // 剧情点描述

        var action: ViewAction? // 剧情点点击响应
)
