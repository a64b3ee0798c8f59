/*
 * Wraps an adapter's doLimitTimeFreeView as a function value bound to one adapter instance.
 */
package com.qq.ac.android.view.fragment.channel

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import kotlin.jvm.internal.FunctionReferenceImpl

internal class DoLimitTimeFreeViewFunction(ref: Any?) :
    FunctionReferenceImpl(2, ref, DynamicModuleListAdapter::class.java, "doLimitTimeFreeView", "doLimitTimeFreeView(Lcom/qq/ac/android/view/dynamicview/bean/DynamicViewData;I)V", 0),
    Function2<DynamicViewData, Int, Any?> {
    /**
     * The receiver is cast on each call and both arguments go through unchanged; the adapter
     * method's effects are the only result.
     */
    override fun invoke(data: DynamicViewData, moduleIndex: Int) {
        (receiver as DynamicModuleListAdapter).doLimitTimeFreeView(data, moduleIndex)
    }
}
