/*
 * Pairs one receiver object with its own name-to-Method cache, created lazily without locking, so
 * it is meant for a single thread.
 */
package com.qq.ac.android.thirdlibs.multitype

import androidx.collection.ArrayMap
import java.lang.reflect.Method
import kotlin.LazyThreadSafetyMode

class ReceiverWrapper(val receiver: Any) {

    private val methods : ArrayMap<String, Method> by lazy(LazyThreadSafetyMode.NONE){
        ArrayMap<String, Method>()
    }

    val methodCache : ArrayMap<String, Method>
    get() {
        return methods
    }
}
