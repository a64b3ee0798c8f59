/*
 * Supplies the EvroVikWelroTorModel view model, scoped to the host fragment when there is one,
 * else to the host activity, and null when neither exists.
 */
package com.qq.ac.android.evrovik.view

import com.qq.ac.android.view.EvroVikView

import androidx.lifecycle.ViewModelProvider
import com.qq.ac.android.evrovik.model.EvroVikWelroTorModel
import kotlin.jvm.internal.Lambda

internal class WelroTorModelLazy(
    private val evroVikView: EvroVikView
) : Lambda<EvroVikWelroTorModel?>(0), Function0<EvroVikWelroTorModel?> {

    override fun invoke(): EvroVikWelroTorModel? {
        // Fragment scope wins, so a fragment host gets a model separate from its activity's.
        if (evroVikView.getHostFragment() != null) {
            return ViewModelProvider(evroVikView.getHostFragment()!!).get(EvroVikWelroTorModel::class.java)
        }
        if (evroVikView.getHostActivity() != null) {
            return ViewModelProvider(evroVikView.getHostActivity()!!).get(EvroVikWelroTorModel::class.java)
        }
        return null
    }
}
