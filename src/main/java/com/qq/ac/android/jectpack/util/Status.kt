package com.qq.ac.android.jectpack.util

// 加载状态
enum class Status {
    SUCCESS,//成功
    ERROR,//出错
    /**
     * Any exhaustive when over Status must handle all three values.
     */
    LOADING//加载中
}
