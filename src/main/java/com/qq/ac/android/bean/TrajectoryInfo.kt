/*
 * Holds one danmu track's queue; new danmu are queued right after the current index, and
 * getNextDanmu cycles through the list.
 */
package com.qq.ac.android.bean

import android.widget.FrameLayout

/**
 * 弹幕轨道的信息
 */
class TrajectoryInfo {
    /**
     * 当前弹幕信息索引
     */
    var currentPosition:Int = 0

    /**
     * 轨道父窗口
     */
    var trajectoryLayout:FrameLayout? = null

    /**
     * 轨道的弹幕信息列表
     */
    var danmuInfoList:MutableList<DanmuInfo> = mutableListOf()

    /**
     * Inserting at currentPosition + 1 makes the new danmu the next one returned; at or past the
     * end it is appended.
     */
    fun addNewDanmu(info:DanmuInfo){
        if(currentPosition + 1 >= danmuInfoList.size){
            danmuInfoList.add(info)
        }else {
            danmuInfoList.add(currentPosition + 1,info)
        }
    }

    fun getNextDanmu():DanmuInfo? {
        var danmuInfo:DanmuInfo? = null
        if(isNeedShowNext()){
            // The index wraps: with 3 items at position 2, it becomes 3 and resets to 0.
            currentPosition++
            if(currentPosition >= danmuInfoList.size){
                reSetPosition()
            }
            danmuInfo = danmuInfoList[currentPosition]
        }
        return danmuInfo
    }

    /**
     * 已经屏幕中通道中的View更多才需要获取下一个弹幕
     */
    fun isNeedShowNext():Boolean {
        // An empty list gives false, so getNextDanmu never indexes an empty list.
        return (danmuInfoList.size > (trajectoryLayout?.childCount ?: 0))
    }

    fun reSetPosition(){
        currentPosition = 0
    }

}
