/*
 * Lets doPublicAd1R1CW100Big be passed around as a Function2, so calling it hands data and
 * moduleIndex to the bound adapter.
 */
package com.qq.ac.android.view.fragment.channel

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import kotlin.jvm.internal.FunctionReferenceImpl

private class DynamicModuleListAdapterItemDataMap12(boundReceiver: Any?) :
    FunctionReferenceImpl(
        2,
        boundReceiver,
        DynamicModuleListAdapter::class.java,
        "doPublicAd1R1CW100Big",
        "doPublicAd1R1CW100Big(Lcom/qq/ac/android/view/dynamicview/bean/DynamicViewData;I)V",
        0
    ), Function2<DynamicViewData, Int, Any?> {
    /**
     * The arguments keep their order, and the method returns void, so invoke gives Unit.
     */
    override fun invoke(data: DynamicViewData, moduleIndex: Int) {
        (receiver as DynamicModuleListAdapter).doPublicAd1R1CW100Big(data, moduleIndex)
    }
}
