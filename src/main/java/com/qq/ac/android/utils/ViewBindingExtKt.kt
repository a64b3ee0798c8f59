/*
 * Gives activities, fragments, dialogs and view groups a lazy delegate that builds a binding of
 * the reified type on first access. Once built, the binding is cached by the lazy delegate.
 */
package com.qq.ac.android.utils

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

// The generated binding class is created through its static inflate/bind method.

inline fun <reified VB : ViewBinding> ComponentActivity.binding() =
    lazy {
        // Inflates with the activity's layoutInflater. This call does not attach the new root to
        // any window or parent.
        VB::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
    }

inline fun <reified VB : ViewBinding> Fragment.binding() =
    lazy {
        // requireView throws if the binding is first read before the fragment's view exists or
        // after it is gone.
        VB::class.java.getMethod("bind", View::class.java)
            .invoke(null, requireView()) as VB
    }

inline fun <reified VB : ViewBinding> Fragment.binding(method: Method) =
    lazy {
        // Method.BIND binds to the fragment's existing view; any other value inflates a new layout
        // with the fragment's layoutInflater.
        if (method == Method.BIND) {
            VB::class.java.getMethod("bind", View::class.java)
                .invoke(null, requireView()) as VB
        } else {
            VB::class.java.getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, layoutInflater) as VB
        }
    }

inline fun <reified VB : ViewBinding> Dialog.binding() =
    lazy {
        VB::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
    }

inline fun <reified VB : ViewBinding> ViewGroup.binding(attachToParent: Boolean) =
    lazy {
        // Uses the three-argument inflate with this group as the parent, and attachToParent
        // decides whether the root is added to it.
        VB::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        ).invoke(null, LayoutInflater.from(context), this, attachToParent) as VB
    }
