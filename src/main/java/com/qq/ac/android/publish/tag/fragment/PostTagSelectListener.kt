package com.qq.ac.android.publish.tag.fragment

import android.view.MotionEvent

/**
 * What the publish screen asks its visible tag page: whether a touch may go on to the window, and
 * whether back may leave (false when the page used the press itself, e.g. to close the keyboard).
 */
interface PostTagSelectListener {
    fun handleTouchEvent(motionEvent: MotionEvent?): Boolean

    fun onBackPressed(): Boolean
}
