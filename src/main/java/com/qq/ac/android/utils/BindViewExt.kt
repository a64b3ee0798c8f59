package com.qq.ac.android.utils

import android.app.Activity
import android.view.View

/**
 * A view of this activity, looked up through BindViewLambda on first use.
 */
@Suppress("UNCHECKED_CAST")
fun <V : View> Activity.bindView(id: Int): Lazy<V> = lazy { BindViewLambda(this, id).invoke() as V }
