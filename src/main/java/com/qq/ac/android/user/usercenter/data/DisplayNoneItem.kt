package com.qq.ac.android.user.usercenter.data

/**
 * The slot of a "display_none" module: it shows nothing and keeps the module's async key and id,
 * so that the card built when the async data arrives takes its place and its module id.
 */
class DisplayNoneItem(private val async: String?, override val moduleId: String?) : ModuleIdentifiable {
    override val wxModuleType: String
        get() = "display_none"

    override fun getAsync(): String? = async
}
