package com.qq.ac.android.user.usercenter.data

/**
 * A user center card that stands for one server module, with the module's id and title.
 */
interface ModuleItem {
    val moduleId: String?
    val title: String
}
