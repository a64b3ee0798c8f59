/*
 * A Dialog base whose window is stretched to fill the screen in both directions once it is
 * created; subclasses keep this only by calling super.onCreate.
 */
package com.qq.ac.tuiacbase.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import style.StyleRes

open class FullScreenDialog @JvmOverloads constructor(context: Context, themeResId: Int = StyleRes.dialog_untran) :
    Dialog(context, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val lp =window?.attributes
        lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Edits to the attributes object only reach the window once it is assigned back here.
        window?.attributes = lp
    }
}
