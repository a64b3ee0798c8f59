/*
 * List row that holds up to two live anchors, one per column.
 */
package com.qq.ac.android.community.live.data

import com.qq.ac.android.jectpack.recyclerview.ListItem

data class LiveAnchorItem(var leftInfo: LiveAnchorInfo?, var rightInfo: LiveAnchorInfo?): ListItem(){
    /**
     * True only while both slots are empty; a row with only a right anchor returns false.
     */
    fun isNeedSetLeft():Boolean{
        return leftInfo == null && rightInfo == null
    }
}
