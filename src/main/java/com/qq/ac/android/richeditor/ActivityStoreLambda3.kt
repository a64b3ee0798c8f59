/*
 * Hands back the hosting activity's ViewModelStore, so view models are shared at activity scope;
 * it throws when the fragment is detached.
 */
package com.qq.ac.android.richeditor

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreLambda3(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
