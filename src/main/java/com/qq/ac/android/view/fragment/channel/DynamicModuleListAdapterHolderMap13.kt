/*
 * Binds the adapter to a parameterless function; arity 0 in the base constructor matches
 * Function0, and each invoke returns an InfoHolder.
 */
package com.qq.ac.android.view.fragment.channel

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.FunctionReferenceImpl

class DynamicModuleListAdapterHolderMap13(receiver: Any) :
    FunctionReferenceImpl(
        0,
        receiver,
        DynamicModuleListAdapter::class.java,
        "getThreeVerticalHolder",
        "getThreeVerticalHolder()Lcom/qq/ac/android/view/fragment/channel/DynamicModuleListAdapter\$InfoHolder;",
        0
    ),
    Function0<Any?> {
    override fun invoke(): DynamicModuleListAdapter.InfoHolder {
        // The work is done by getCustomModuleTitleHolder. The declared name getThreeVerticalHolder
        // does not change which method runs.
        return DynamicModuleListAdapter.getCustomModuleTitleHolder(receiver as DynamicModuleListAdapter)
    }
}
