package com.qq.ac.android.push.config

import com.obtenia.easyandroid.easy.PreferenceSupport

/**
 * Push settings kept by EasySharedPreferences: whether the subscribe flow has shown its push
 * permission dialog once.
 */
class PushConfig : PreferenceSupport() {
    var subscribed: Boolean = false
}
