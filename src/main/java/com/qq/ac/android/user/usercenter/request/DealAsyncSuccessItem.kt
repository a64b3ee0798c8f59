/*
 * Stores an asynchronously loaded item into its slot in the display list. The list is then
 * published again on the main thread.
 */
package com.qq.ac.android.user.usercenter.request

import com.qq.ac.android.user.usercenter.data.DynamicDataBinder
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun UserCenterViewModel.dealAsyncSuccessItem(wrapper: Any?, data: DynamicViewData?, list: ArrayList<Any?>, index: Int) {
    if (wrapper is DynamicDataBinder) {
        wrapper.setData(data)
    }
    // The slot is overwritten even when wrapper is not a DynamicDataBinder, so index must already
    // be inside the list's bounds.
    list[index] = wrapper
    // The list is written first and the refresh runs on the main thread afterwards, so the display
    // sees the new item.
    withContext(Dispatchers.Main) {
        postDisplayListOf()
    }
}
