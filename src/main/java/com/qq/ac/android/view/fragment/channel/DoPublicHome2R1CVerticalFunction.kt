/*
 * Holds one adapter and exposes its doPublicHome2R1CVertical as a function of view data and module
 * index.
 */
package com.qq.ac.android.view.fragment.channel

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import kotlin.jvm.internal.FunctionReferenceImpl

internal class DoPublicHome2R1CVerticalFunction(ref: Any?) :
    FunctionReferenceImpl(2, ref, DynamicModuleListAdapter::class.java, "doPublicHome2R1CVertical", "doPublicHome2R1CVertical(Lcom/qq/ac/android/view/dynamicview/bean/DynamicViewData;I)V", 0),
    Function2<DynamicViewData, Int, Any?> {
    /**
     * Casts the stored receiver at call time, so a non-adapter receiver fails only when the
     * function is first invoked.
     */
    override fun invoke(data: DynamicViewData, moduleIndex: Int) {
        (receiver as DynamicModuleListAdapter).doPublicHome2R1CVertical(data, moduleIndex)
    }
}
