/*
 * Holds the backend's answer for a link. Type picks jump-only or dialog-then-jump, and the action,
 * report, dialog info and ad tag are each optional.
 */
package com.qq.ac.android.clipboard.h5link

import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.Serializable

/**
 * <pre>
 * 简述：mac后端返回的Action scheme以及弹窗的类型，用来确定执行什么操作
 *
 * 弹窗类型：1、只跳转；2、弹窗跳转
 *
 * report、info、adtag均为根据type可能存在的对象，不一定有
 * </pre>
 */
data class MAcCheckInfo constructor(
        val type: Int = 0,
        val action: ViewAction?,
        val report: Report?,
        val info: DialogInfo?,
        val adtag: String?) : Serializable {

    //1.只跳转
    fun isOnlyJump(): Boolean {
        return type == 1
    }

    //2.弹窗跳转
    fun isJumpAndDialog(): Boolean {
        // Type 2 without dialog info counts as neither mode.
        return (type == 2) && (info != null)
    }
}
