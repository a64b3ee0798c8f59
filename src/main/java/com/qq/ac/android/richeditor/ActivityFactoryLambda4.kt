/*
 * Supplies the hosting activity's default ViewModel factory on each call; requireActivity throws
 * if the fragment is not attached.
 */
package com.qq.ac.android.richeditor

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryLambda4(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
