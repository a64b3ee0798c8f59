/*
 * Lets an adapter's doPublicHome2R3CVertical travel as a function value taking view data and
 * module index.
 */
package com.qq.ac.android.view.fragment.channel

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import kotlin.jvm.internal.FunctionReferenceImpl

internal class DoPublicHome2R3CVerticalFunction(ref: Any?) :
    FunctionReferenceImpl(2, ref, DynamicModuleListAdapter::class.java, "doPublicHome2R3CVertical", "doPublicHome2R3CVertical(Lcom/qq/ac/android/view/dynamicview/bean/DynamicViewData;I)V", 0),
    Function2<DynamicViewData, Int, Any?> {
    /**
     * The receiver is cast back to the adapter on every call, and both arguments are passed
     * through without checks.
     */
    override fun invoke(data: DynamicViewData, moduleIndex: Int) {
        (receiver as DynamicModuleListAdapter).doPublicHome2R3CVertical(data, moduleIndex)
    }
}
