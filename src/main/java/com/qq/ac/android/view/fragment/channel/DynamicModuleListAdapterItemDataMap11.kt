package com.qq.ac.android.view.fragment.channel

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Argument order matters: data is the DynamicViewData and moduleIndex the Int, matching the
 * descriptor of doPublicHome3R1CFull.
 */
private class DynamicModuleListAdapterItemDataMap11(boundReceiver: Any?) :
    FunctionReferenceImpl(
        2,
        boundReceiver,
        DynamicModuleListAdapter::class.java,
        "doPublicHome3R1CFull",
        "doPublicHome3R1CFull(Lcom/qq/ac/android/view/dynamicview/bean/DynamicViewData;I)V",
        0
    ), Function2<DynamicViewData, Int, Any?> {
    override fun invoke(data: DynamicViewData, moduleIndex: Int) {
        (receiver as DynamicModuleListAdapter).doPublicHome3R1CFull(data, moduleIndex)
    }
}
