/*
 * Wraps ComicEventInfo in a TeltaNixResponse and exposes its modules through null-safe accessors.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class ComicEventModuleResponse: TeltaNixResponse<ComicEventInfo>() {
    fun getComicTask() :DySubViewActionBase? {
        return data?.taskCenterModule?.module
    }

    fun getCradGameInfo() :CardGameModule? {
        return data?.cardGameModule
    }

    /**
     * Returns false when data, the task module or its flag is null.
     */
    fun isTaskTop() :Boolean {
        return data?.taskCenterModule?.isTaskTop?: false
    }
}
