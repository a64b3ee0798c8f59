/*
 * Holds a Flower list and the selected flower number as one ListItem.
 */
package com.qq.ac.android.view.activity.videodetail.data

import com.qq.ac.android.bean.AnimationInfo
import com.qq.ac.android.bean.ListItem

data class FlowerItem(
        var flowerList: ArrayList<AnimationInfo.Flower>,
        var selectedFlowerNo: Int
) : ListItem()
