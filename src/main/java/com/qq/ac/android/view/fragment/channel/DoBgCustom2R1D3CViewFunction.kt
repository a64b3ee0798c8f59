/*
 * Binds one DynamicModuleListAdapter to its doBgCustom2R1D3CView method so callers can invoke it
 * as a plain function of data and index.
 */
package com.qq.ac.android.view.fragment.channel

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import kotlin.jvm.internal.FunctionReferenceImpl

internal class DoBgCustom2R1D3CViewFunction(ref: Any?) :
    FunctionReferenceImpl(2, ref, DynamicModuleListAdapter::class.java, "doBgCustom2R1D3CView", "doBgCustom2R1D3CView(Lcom/qq/ac/android/view/dynamicview/bean/DynamicViewData;I)V", 0),
    Function2<DynamicViewData, Int, Any?> {
    /**
     * The receiver is cast only at call time, so a wrong receiver fails on the first invoke, not
     * at construction.
     */
    override fun invoke(data: DynamicViewData, moduleIndex: Int) {
        (receiver as DynamicModuleListAdapter).doBgCustom2R1D3CView(data, moduleIndex)
    }
}
