/*
 * Exposes doPublicHome5R1CFull of a bound adapter as a Function2 over DynamicViewData and an Int
 * module index, with no result.
 */
package com.qq.ac.android.view.fragment.channel

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The arity of 2 must match Function2 and the descriptor's two parameters, DynamicViewData then
 * int.
 */
private class DynamicModuleListAdapterItemDataMap10(boundReceiver: Any?) :
    FunctionReferenceImpl(
        2,
        boundReceiver,
        DynamicModuleListAdapter::class.java,
        "doPublicHome5R1CFull",
        "doPublicHome5R1CFull(Lcom/qq/ac/android/view/dynamicview/bean/DynamicViewData;I)V",
        0
    ), Function2<DynamicViewData, Int, Any?> {
    override fun invoke(data: DynamicViewData, moduleIndex: Int) {
        (receiver as DynamicModuleListAdapter).doPublicHome5R1CFull(data, moduleIndex)
    }
}
