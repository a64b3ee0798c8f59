/*
 * Feeds Flutter page lifecycle events into the native page tracker: init and show register the
 * page, update its context and push ids to a top BoostFlutterPage; hide and destroy end tracking.
 */
package com.qq.ac.android.flutter.channel.methodcall

import com.qq.ac.android.flutter.boost.BoostFlutterPage
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.report.util.PageParamsUtil
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import page.PageContextStore
import page.PageTracker

/**
 * 收录Flutter页生命周期方法
 */
class PageLifeCycleDispatcher : MethodCallHandler {
    override fun handle(call: MethodCall, result: MethodChannel.Result) {
        val pageName = call.argument<String>("page")
        // The id is the part before the first colon: "detail:42" gives "detail", a name without a
        // colon is used whole, and a null name gives null.
        val pageId = pageName?.split(":")?.get(0)
        when (call.argument<String>("method")) {
            "init", "show" -> {
                PageTracker.pageIn(pageName, false)
                PageContextStore.getContext(PageTracker.getPageKey(pageName)).curPage.pageId = pageId
                val contextId = call.argument<String>("contextId")
                PageParamsUtil.setContextId(pageName, contextId)

                // Read after pageIn and the id update, from the same context keyed by getPageKey,
                // and sent back to Flutter as the reply.
                val prePageId = PageContextStore.getContext(PageTracker.getPageKey(pageName)).prePageId
                result.success(prePageId)
                // 同步页面信息到当前顶部的 BoostFlutterPage
                ActivitiesManager.getTopActivity()?.let {
                    if (it is BoostFlutterPage) {
                        // An empty or null id keeps the activity's earlier reportPageId, while the
                        // refer and context id are overwritten even when null.
                        if (!pageId.isNullOrEmpty()) {
                            it.reportPageId = pageId
                        }
                        it.reportPageRefer = prePageId
                        it.setReportContextId(contextId)
                    }
                }
            }
            "hide" -> {
                PageTracker.pageOut(pageName)
            }
            "destroy" -> {
                PageTracker.removeContext(pageName)
            }
        }
    }
}
