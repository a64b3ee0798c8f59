/*
 * A PreferenceSupport subclass that is also Serializable, holding one QUIC on/off flag; it
 * defaults to false and is annotated with the key QuicConfig_isEnableQuic.
 */
package com.qq.ac.quic.util

import com.obtenia.easyandroid.easy.PreferenceRename
import com.obtenia.easyandroid.easy.PreferenceSupport

import java.io.Serializable

/**
 * @description:quic的配置类
 */
class QuicConfig : PreferenceSupport(), Serializable {
    //是否开启quic
    @PreferenceRename("QuicConfig_isEnableQuic")
    var isEnableQuic = false

    companion object
}
