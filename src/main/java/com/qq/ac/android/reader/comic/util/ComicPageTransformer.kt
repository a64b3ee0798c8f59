package com.qq.ac.android.reader.comic.util

import android.view.MotionEvent
import android.view.View
import adapter.ViewAdapter
import transformer.BasePageTransformer

// Both hooks are left empty so the view is never moved.
class ComicPageTransformer(viewAdapter: ViewAdapter) : BasePageTransformer(viewAdapter) {

    override fun transformPage(page: View?, position: Float) {}

    override fun transformPageWithEvent(page: View?, position: Float, ev: MotionEvent?) {}
}
