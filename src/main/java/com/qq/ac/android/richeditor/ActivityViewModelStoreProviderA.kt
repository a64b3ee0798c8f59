/*
 * Returns the host activity's ViewModelStore, so view models kept there are shared activity-wide;
 * it throws when unattached.
 */
package com.qq.ac.android.richeditor

import androidx.lifecycle.ViewModelStore
import androidx.fragment.app.Fragment

class ActivityViewModelStoreProviderA(private  val  fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return this.fragment.requireActivity().viewModelStore
    }
}
