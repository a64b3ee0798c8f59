/*
 * Fixed string ids used when reporting the collect button within search results.
 */
package com.qq.ac.android.search.bean

object SearchReport {
    @JvmField val MOD_ID_RESULT = "result"   // 搜索结果内按钮

    @JvmField val BUTTON_ID_COLLECT = "collect"  // 订阅按钮

    @JvmField val EXT_COLLECT = "1"   //订阅
}
