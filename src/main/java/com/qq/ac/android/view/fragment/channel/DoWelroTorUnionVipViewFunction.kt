/*
 * Exposes an adapter's doWelroTorUnionVipView as a function value of view data and module index.
 */
package com.qq.ac.android.view.fragment.channel

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import kotlin.jvm.internal.FunctionReferenceImpl

internal class DoWelroTorUnionVipViewFunction(ref: Any?) :
    FunctionReferenceImpl(2, ref, DynamicModuleListAdapter::class.java, "doWelroTorUnionVipView", "doWelroTorUnionVipView(Lcom/qq/ac/android/view/dynamicview/bean/DynamicViewData;I)V", 0),
    Function2<DynamicViewData, Int, Any?> {
    /**
     * Forwards both arguments to the bound adapter.
     */
    override fun invoke(data: DynamicViewData, moduleIndex: Int) {
        (receiver as DynamicModuleListAdapter).doWelroTorUnionVipView(data, moduleIndex)
    }
}
