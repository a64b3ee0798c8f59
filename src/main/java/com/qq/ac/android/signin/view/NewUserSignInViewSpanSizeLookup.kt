/*
 * Gives two grid spans to items that isLastItem marks on the view's adapter, and one to every
 * other item. The view must be set before layout.
 */
package com.qq.ac.android.signin.view

import androidx.recyclerview.widget.GridLayoutManager

class NewUserSignInViewSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    lateinit var view: NewUserSignInView

    override fun getSpanSize(position: Int): Int {
        return if (isLastItem(position, view.adapter)) {
            2
        } else {
            1
        }
    }
}
