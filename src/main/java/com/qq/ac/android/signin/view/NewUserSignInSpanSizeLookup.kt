/*
 * Gives a grid cell two spans when isLastItem holds for its position, otherwise one.
 */
package com.qq.ac.android.signin.view

import androidx.recyclerview.widget.GridLayoutManager

class NewUserSignInSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (isLastItem(position, view.adapter)) 2 else 1
    }

    /**
     * Must be set before the layout manager asks for span sizes, or reading it throws.
     */
    lateinit var view: NewUserSignInView
}
