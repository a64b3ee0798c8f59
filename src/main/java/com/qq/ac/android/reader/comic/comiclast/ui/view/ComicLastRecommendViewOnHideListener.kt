package com.qq.ac.android.reader.comic.comiclast.ui.view

// Default no-op hide callback
internal object ComicLastRecommendViewOnHideListener : () -> Unit {
    /**
     * A stateless singleton, so every default user shares one instance.
     */
    override fun invoke() {}
}
