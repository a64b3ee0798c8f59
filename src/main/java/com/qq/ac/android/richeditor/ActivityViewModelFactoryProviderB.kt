/*
 * Each invocation fetches the default ViewModel factory of the fragment's activity;
 * requireActivity throws when the fragment has no activity.
 */
package com.qq.ac.android.richeditor

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProviderB(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return this.fragment.requireActivity().defaultViewModelProviderFactory
    }
}
