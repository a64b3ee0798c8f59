/*
 * Holds a check result: type 1 means jump only and type 2 means jump with a dialog, alongside the
 * action, grouping ids, report and dialog info.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.view.dynamicview.bean.ViewAction

data class MAcCheckInfo(
        var type:Int,  //1、仅跳转  2、跳转，带弹窗
        val action: ViewAction,
        val test_id: Int, //对照组Id
        val bucket_id: Int, //分桶Id
        val report: Report,
        val info: DialogInfo
){
    fun isOnlyJump(): Boolean{
        return  type == 1
    }
    fun isJumpAndDialog(): Boolean{
        return type == 2 && info != null
    }
}
