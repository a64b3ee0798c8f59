package com.qq.ac.android.view.listener

/**
 * Told when an interest tag is checked or unchecked, with the tag's title.
 */
interface TagSelectListener {
    fun onTagChecked(checked: Boolean, title: String?)
}
