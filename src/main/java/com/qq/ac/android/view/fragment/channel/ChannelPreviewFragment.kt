/*
 * A channel page drawn with a white gradient, no item decoration and both search bar alpha values
 * fixed at 1.0. setNeedDecoration(false) runs in onCreate, before the view is built.
 * removeItemDecoration runs after super.onCreateView, to clear any decoration the base view added.
 */
package com.qq.ac.android.view.fragment.channel

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class ChannelPreviewFragment
    : ChannelFragment() {

    override fun getGradientColors() = intArrayOf(
            Color.WHITE,
            Color.WHITE
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNeedDecoration(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also {
            removeItemDecoration()
        }
    }

    override fun getSearchBarAlphaFactor(): Float {
        return 1.0f
    }

    override fun getSearchBarAlphaDimmed(): Float {
        return 1.0f
    }

    companion object ChannelPreviewFragmentFactory {
        fun create(): ChannelFragment {
            return ChannelPreviewFragment()
        }
    }
}
