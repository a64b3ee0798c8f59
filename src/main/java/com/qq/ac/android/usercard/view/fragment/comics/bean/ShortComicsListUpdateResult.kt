/*
 * Pairs a status with false-default empty and more flags and a null-default Topic list.
 */
package com.qq.ac.android.usercard.view.fragment.comics.bean

import com.qq.ac.android.bean.Topic

class ShortComicsListUpdateResult(
    val status: UpdateResultStatus,
    val isEmpty: Boolean = false,
    val isMore: Boolean = false,
    val list: List<Topic>? = null
)
