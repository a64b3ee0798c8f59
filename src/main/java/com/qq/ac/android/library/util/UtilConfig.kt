package com.qq.ac.android.library.util

/**
 * Settings kept for the whole process. originalTopic is the publish page's stored topic type, read
 * when the launch bundle names none; 0 means none is stored.
 */
object UtilConfig {
    @JvmField
    var originalTopic: Int = 0
}
