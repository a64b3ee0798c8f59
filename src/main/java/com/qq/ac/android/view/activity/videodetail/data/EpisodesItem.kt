/*
 * Bundles a Cartoon list with selected season, selected cartoon and current season numbers as one
 * ListItem.
 */
package com.qq.ac.android.view.activity.videodetail.data

import com.qq.ac.android.bean.AnimationInfo
import com.qq.ac.android.bean.ListItem

data class EpisodesItem(
        var cartoonList: ArrayList<AnimationInfo.Cartoon>,
        var selectedSeasonNo: Int,
        var selectedCartoonNo: Int,
        var currSeasonNo: Int
) : ListItem()
