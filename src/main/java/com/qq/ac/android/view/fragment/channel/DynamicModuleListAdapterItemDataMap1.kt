/*
 * Binds doPublicHome1R1CW100Video to an adapter as a two-argument function that takes
 * DynamicViewData and an Int and runs only for its effect.
 */
package com.qq.ac.android.view.fragment.channel

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import kotlin.jvm.internal.FunctionReferenceImpl

private class DynamicModuleListAdapterItemDataMap1(boundReceiver: Any?) :
    FunctionReferenceImpl(
        2,
        boundReceiver,
        DynamicModuleListAdapter::class.java,
        "doPublicHome1R1CW100Video",
        "doPublicHome1R1CW100Video(Lcom/qq/ac/android/view/dynamicview/bean/DynamicViewData;I)V",
        0
    ), Function2<DynamicViewData, Int, Any?> {
    /**
     * The descriptor ends in V, so the method returns nothing and invoke yields Unit.
     */
    override fun invoke(data: DynamicViewData, moduleIndex: Int) {
        (receiver as DynamicModuleListAdapter).doPublicHome1R1CW100Video(data, moduleIndex)
    }
}
