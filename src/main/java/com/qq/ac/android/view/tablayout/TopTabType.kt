package com.qq.ac.android.view.tablayout

/**
 * Chooses how a top tab renders in its selected and unselected states.
 */
enum class TopTabType {
    TITLE,        //显示标题 tab
    IMAGE,        //显示本地图片tab
    NET_IMAGE,    //显示网络图片tab
    PAG,          //选中显示PAG动画，未选中显示普通标题
    TITLE_BG      //选中时显示特殊背景的标题
}
