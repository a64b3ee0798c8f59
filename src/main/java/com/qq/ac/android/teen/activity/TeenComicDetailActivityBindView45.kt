/*
 * Resolves a view on demand: each call to invoke looks up the stored id in the given activity and
 * returns that view.
 */
package com.qq.ac.android.teen.activity

import android.app.Activity
import android.view.View
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class TeenComicDetailActivityBindView45(
    private val activity: Activity,
    private val id: Int,
) : Lambda<View>(0), Function0<View> {
    override fun invoke(): View {
        return activity.findViewById(id)
    }
}
