/*
 * Stores the target's current load task as a tag on its view, so a later lookup on the same view
 * finds that task.
 */
package com.qq.ac.android.pag

import android.view.View
import app.resources4.IdResources

/**
 * target和request绑定
 */
interface PagViewTarget : PagRetryCallback {
    /**
     * 要加载的view
     */
    val view: View

    /**
     * 获取target绑定的request
     */
    fun getRequest(): PagLoadTask? {
        return view.getTag(IdResources.tag_pag_request) as? PagLoadTask
    }

    /**
     * 绑定request和target
     */
    fun setRequest(request: PagLoadTask) {
        view.setTag(IdResources.tag_pag_request, request)
    }
}
