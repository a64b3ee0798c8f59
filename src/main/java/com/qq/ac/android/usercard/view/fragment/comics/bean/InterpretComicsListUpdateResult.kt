/*
 * Bundles a status with empty and more flags (default false) and an optional item list (default
 * null).
 */
package com.qq.ac.android.usercard.view.fragment.comics.bean

import com.qq.ac.android.bean.InterpretComicsBean

class InterpretComicsListUpdateResult(
    val status: UpdateResultStatus,
    val isEmpty: Boolean = false,
    val isMore: Boolean = false,
    val list: List<InterpretComicsBean>? = null
)
