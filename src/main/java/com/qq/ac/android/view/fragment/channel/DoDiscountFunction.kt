/*
 * Packages an adapter's doDiscount as a two-argument function, fixed to the instance passed into
 * the constructor.
 */
package com.qq.ac.android.view.fragment.channel

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import kotlin.jvm.internal.FunctionReferenceImpl

internal class DoDiscountFunction(ref: Any?) :
    FunctionReferenceImpl(2, ref, DynamicModuleListAdapter::class.java, "doDiscount", "doDiscount(Lcom/qq/ac/android/view/dynamicview/bean/DynamicViewData;I)V", 0),
    Function2<DynamicViewData, Int, Any?> {
    /**
     * Any receiver that is not a DynamicModuleListAdapter throws ClassCastException here, at call
     * time.
     */
    override fun invoke(data: DynamicViewData, moduleIndex: Int) {
        (receiver as DynamicModuleListAdapter).doDiscount(data, moduleIndex)
    }
}
