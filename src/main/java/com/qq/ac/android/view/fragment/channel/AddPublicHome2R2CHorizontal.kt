/*
 * Binds addPublicHome2R2CHorizontal to one DynamicModuleListAdapter as a (DynamicViewData, Int)
 * function, so that builder can be passed around and called later as a callback.
 */
package com.qq.ac.android.view.fragment.channel

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import kotlin.jvm.internal.FunctionReferenceImpl

internal class AddPublicHome2R2CHorizontal(adapter: DynamicModuleListAdapter) : FunctionReferenceImpl(2, adapter, DynamicModuleListAdapter::class.java, "addPublicHome2R2CHorizontal", "addPublicHome2R2CHorizontal(Lcom/qq/ac/android/view/dynamicview/bean/DynamicViewData;I)V", 0), Function2<DynamicViewData, Int, Any?> {
    /**
     * The receiver is the adapter given to the constructor, so this cast cannot fail.
     */
    override fun invoke(data: DynamicViewData, moduleIndex: Int) {
        (receiver as DynamicModuleListAdapter).addPublicHome2R2CHorizontal(data, moduleIndex)
    }
}
