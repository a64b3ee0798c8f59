package com.qq.ac.android.reader.comic.data

enum class ScrollState{
    IDLE, //停止状态
    DRAGGING, //即手指在屏幕上滑动状态
    SETTLING //松手后的滑动状态
}
