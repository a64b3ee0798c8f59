package com.qq.ac.android.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.view.dynamicview.bean.ActionParams

import java.util.HashMap

// ActionParams
@Throws(ClassNotFoundException::class, IllegalAccessException::class)
fun ActionParams.toMap(): Map<String, Any?>? {
    // Only fields declared on ActionParams are read, not inherited ones.
    val fields = Class.forName(ActionParams::class.java.name).declaredFields
    val map = HashMap<String, Any?>()
    for (field in fields) {
        // 字段没有指定@SerializedName属性时，
        // 使用字段名作为key
        var key = field.name
        field.getAnnotation(SerializedName::class.java)?.value?.let {
            key = it
        }
        field.isAccessible = true
        val value = field.get(this)
        // Null fields are left out of the map entirely.
        if (value != null) {
            map[key] = value
        }
    }
    return map
}

@Throws(ClassNotFoundException::class, IllegalAccessException::class)
fun ActionParams.toUrlParam(): String {
    val beanClass = Class.forName(ActionParams::class.java.name)
    val builder = StringBuilder()
    val fields = beanClass.declaredFields
    // declaredFields has no fixed order, so pair order can differ between runs.
    for (field in fields) {
        // 字段没有指定@SerializedName属性时，
        // 使用字段名作为key
        var key = field.name
        field.getAnnotation(SerializedName::class.java)?.value?.let {
            key = it
        }
        field.isAccessible = true
        val value = field.get(this)
        if (value != null) {
            // Only the first pair has no leading "&", e.g. "a=1&b=2".
            if (TextUtils.isEmpty(builder.toString())) {
                builder.append("$key=$value")
            } else {
                builder.append("&$key=$value")
            }
        }
    }
    return builder.toString()
}

// ViewJumpAction
// 小程序的地址
fun ViewJumpAction.getWeChatMiniPath(): String {
    // "wechat_mini" uses pathUrl as is, or "" when missing.
    if (this.name == "wechat_mini") {
        return this.params?.pathUrl ?: ""
    } else {
        // Other names become e.g. "/home/index?params={...}" with params as JSON.
        return "/${this.name}/index?params=${JsonUtils.toJson(this.params)}"
    }
}

fun ViewJumpAction.isWeChatMiniProgram(): Boolean {
    // This checks receiver, not name as getWeChatMiniPath does.
    return this.receiver == "wechat_mini_program"
}
