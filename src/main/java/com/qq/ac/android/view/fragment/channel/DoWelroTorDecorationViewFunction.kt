package com.qq.ac.android.view.fragment.channel

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to DynamicModuleListAdapter.doWelroTorDecorationView; keep the name and signature
 * strings in step with that method.
 */
internal class DoWelroTorDecorationViewFunction(ref: Any?) :
    FunctionReferenceImpl(2, ref, DynamicModuleListAdapter::class.java, "doWelroTorDecorationView", "doWelroTorDecorationView(Lcom/qq/ac/android/view/dynamicview/bean/DynamicViewData;I)V", 0),
    Function2<DynamicViewData, Int, Any?> {
    override fun invoke(data: DynamicViewData, moduleIndex: Int) {
        (receiver as DynamicModuleListAdapter).doWelroTorDecorationView(data, moduleIndex)
    }
}
