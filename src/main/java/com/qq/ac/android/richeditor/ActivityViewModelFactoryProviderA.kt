/*
 * Returns the host activity's default ViewModel factory on each call; it throws if the fragment is
 * unattached, via requireActivity.
 */
package com.qq.ac.android.richeditor

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProviderA(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return this.fragment.requireActivity().defaultViewModelProviderFactory
    }
}
