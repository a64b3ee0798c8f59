/*
 * Gives a multi-type adapter a diff helper that owns the displayed rows: submitList passes the
 * helper a copy of the list and keeps the caller's list, and reading items returns the helper's
 * current list.
 */
package com.qq.ac.android.user.usercenter

import com.drakeet.multitype.MultiTypeAdapter
import com.qq.ac.android.thirdlibs.multitype.ComicDiffHelper
import com.qq.ac.android.thirdlibs.multitype.DefaultItemCallback

class UserCenterAdapter : MultiTypeAdapter() {
    private val mHelperLazy = lazy { ComicDiffHelper<Any>(this, DefaultItemCallback()) }
    private val mHelper by mHelperLazy
    private var submittedList: List<Any>? = null
    override var items: List<Any> = emptyList<Any>()
        get() = mHelper.currentList

    val submittedListF: List<Any>
        get() = submittedList.orEmpty()

    fun submitList(list: List<Any>?) {
        // The helper gets its own ArrayList copy, so later changes to the caller's list do not
        // reach it; submittedListF still returns that original list, or an empty list when null
        // was passed.
        mHelper.submit(list?.let { ArrayList(it) })
        submittedList = list
    }
}
