package com.qq.ac.android.user.usercenter

import com.drakeet.multitype.MultiTypeAdapter
import com.qq.ac.android.thirdlibs.multitype.MultiTypeHelper

class UserCenterAdapter : MultiTypeAdapter() {
    private val mHelperLazy = lazy { MultiTypeHelper<Any>(this, MHelperCallback()) }
    private val mHelper by mHelperLazy
    private var submittedList: List<Any>? = null
    override var items: List<Any> = emptyList<Any>()
        get() = mHelper.currentList

    val submittedListF: List<Any>
        get() = submittedList.orEmpty()

    fun submitList(list: List<Any>?) {
        // A copy is submitted so later changes to the caller's list cannot alter the helper's
        // list; submittedListF returns the uncopied original.
        mHelper.submitList(list?.let { ArrayList(it) })
        submittedList = list
    }
}
