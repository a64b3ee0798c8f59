package com.qq.ac.android.user.usercenter.data

/**
 * A user center card that stands for one server module: its module id, its mini program module
 * type, and the async key that its data arrives under (null for a card that takes no async data).
 */
interface ModuleIdentifiable {
    val moduleId: String?
    val wxModuleType: String

    fun getAsync(): String? = null
}
