package com.qq.ac.android.view.gallery

/**
 * Told the position of the item that a Gallery has settled on.
 */
interface OnPageChangeListener {
    fun onPageSelected(position: Int)
}
