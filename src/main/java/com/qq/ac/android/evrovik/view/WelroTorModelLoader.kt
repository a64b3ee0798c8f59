/*
 * Gets the shared EvroVikWelroTorModel, scoped to the view's fragment when there is one and
 * otherwise to its activity. It returns null when the view has neither.
 */
package com.qq.ac.android.evrovik.view

import com.qq.ac.android.view.EvroVikView

import androidx.lifecycle.ViewModelProvider
import com.qq.ac.android.evrovik.model.EvroVikWelroTorModel

class WelroTorModelLoader(private val view: EvroVikView) : () -> EvroVikWelroTorModel? {
    override fun invoke(): EvroVikWelroTorModel? {
        val fragment = view.fragment
        val activity = view.activity
        // The fragment is checked first, so callers under the same fragment get the same model
        // instance.
        return when {
            fragment != null -> {
                ViewModelProvider(fragment).get(EvroVikWelroTorModel::class.java)
            }

            activity != null -> {
                ViewModelProvider(activity).get(EvroVikWelroTorModel::class.java)
            }

            else -> {
                null
            }
        }
    }
}
