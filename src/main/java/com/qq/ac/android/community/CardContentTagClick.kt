package com.qq.ac.android.community

import com.qq.ac.android.bean.Tag

// Forwards a tag click to the card view's listener, if one is set.
class CardContentTagClick(private val view: CardContentView) : Function2<Tag, Int, Unit> {
    override fun invoke(tag: Tag, position: Int) {
        // The callback is fetched on every click, so later listener changes apply.
        view.getCallback()?.onTagClick(tag, position)
    }
}
