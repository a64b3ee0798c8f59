/*
 * Wraps doBgCustom2R1D3CView of a given adapter as a Function2 value that forwards its data and
 * module index unchanged.
 */
package com.qq.ac.android.view.fragment.channel

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2, the method name and the JVM descriptor describe the target for reflection and reference
 * equality.
 */
internal class DoBgCustom2R1D3CView(adapter: DynamicModuleListAdapter) : FunctionReferenceImpl(2, adapter, DynamicModuleListAdapter::class.java, "doBgCustom2R1D3CView", "doBgCustom2R1D3CView(Lcom/qq/ac/android/view/dynamicview/bean/DynamicViewData;I)V", 0), Function2<DynamicViewData, Int, Any?> {
    override fun invoke(data: DynamicViewData, moduleIndex: Int) {
        (receiver as DynamicModuleListAdapter).doBgCustom2R1D3CView(data, moduleIndex)
    }
}
