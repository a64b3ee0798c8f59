/*
 * Each call yields the fragment activity's ViewModelStore, scoping view models to the activity; it
 * throws if detached.
 */
package com.qq.ac.android.richeditor

import androidx.lifecycle.ViewModelStore
import androidx.fragment.app.Fragment

class ActivityViewModelStoreProviderB(private  val  fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return this.fragment.requireActivity().viewModelStore
    }
}
