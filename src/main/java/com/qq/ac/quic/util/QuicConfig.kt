package com.qq.ac.quic.util

import com.obtenia.easyandroid.easy.c
import com.obtenia.easyandroid.easy.d

import java.io.Serializable

/**
 * @description:quic的配置类
 */
class QuicConfig : d(), Serializable {
    //是否开启quic
    @c(a = "QuicConfig_isEnableQuic")
    var isEnableQuic = false

    /**
     * Empty companion object, allowing companion extensions declared on QuicConfig.
     */
    companion object
}
