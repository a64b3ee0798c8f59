/*
 * Lazily returns the host activity's ViewModelStore, so a fragment's ViewModels are shared at
 * activity scope.
 */
package com.qq.ac.android.view.shortvideoflow

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProducer(private val fragment: Fragment): Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
