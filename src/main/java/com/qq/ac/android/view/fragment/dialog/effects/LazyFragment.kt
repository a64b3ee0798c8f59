/*
 * An abstract fragment that can delay building its content until the fragment first becomes
 * visible to the user. onCreateView reads the isLazy and topMargin arguments and stores the
 * inflater, container and saved state. In lazy mode it returns an empty full-size FrameLayout and
 * fills it at once if the fragment is already visible, or later from setUserVisibleHint.
 * Subclasses build the content in createLazyView, and callers set the arguments with the isLazyKey
 * and topMarginKey names.
 */
package com.qq.ac.android.view.fragment.dialog.effects

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.qq.ac.android.view.fragment.base.HomeBaseFragment

abstract class LazyFragment : HomeBaseFragment() {
    private var container: ViewGroup? = null
    private var inflater: LayoutInflater? = null
    private var savedState: Bundle? = null
    private var hasLoaded = false
    private lateinit var rootContainer: ViewGroup
    private var lazyView: View? = null

    private var isLazy = false

    private var topMargin = 0

    private fun attachView(view: View) {
        rootContainer.removeAllViews()
        rootContainer.addView(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // 懒加载时先返回一个空的 FrameLayout 占位，可见时再创建内容
        isLazy = arguments?.getBoolean(KEY_IS_LAZY) ?: false
        // Missing arguments or a missing key give 0, which applyTopMargin treats as no change.
        topMargin = arguments?.getInt(KEY_TOP_MARGIN) ?: 0
        // These inputs are kept so that setUserVisibleHint can build the content later with the
        // same values.
        setInflater(inflater)
        setContainer(container)
        setSavedState(savedInstanceState)
        if (isLazy) {
            rootContainer = FrameLayout(requireContext())
            rootContainer.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Both are reset on every view creation, so a recreated view gets new content instead
            // of the previous view.
            hasLoaded = false
            lazyView = null
            if (userVisibleHint) {
                hasLoaded = true
                lazyView = createLazyView(inflater, container, savedInstanceState, true)
                attachView(lazyView!!)
            }
            return rootContainer
        }
        // In eager mode the content is built at once with isLazyLoad false; hasLoaded is not
        // touched because setUserVisibleHint ignores fragments that are not lazy.
        return createLazyView(inflater, container, savedInstanceState, false).also {
            lazyView = it
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // hasLoaded limits this to the first visible hint for each created view; later visibility
        // changes never rebuild or reattach content.
        if (isLazy && isVisibleToUser && !hasLoaded) {
            // isLazy only becomes true inside onCreateView, which also assigns rootContainer, so
            // this branch never finds rootContainer uninitialized.
            hasLoaded = true
            if (lazyView == null) {
                // The content is built with the inputs saved by onCreateView, with isLazyLoad
                // true.
                lazyView = createLazyView(getInflater(), getContainer(), getSavedState(), true)
            }
            // attachView removes the placeholder's children first, so the content ends up as the
            // container's only child.
            attachView(lazyView!!)
        }
    }

    open fun getContainer() = container

    open fun setContainer(container: ViewGroup?) {
        this.container = container
    }

    open fun getInflater() = inflater

    open fun setInflater(inflater: LayoutInflater?) {
        this.inflater = inflater
    }

    open fun getSavedState() = savedState

    open fun setSavedState(savedState: Bundle?) {
        this.savedState = savedState
    }

    /**
     * isLazyLoad 为 true 表示在可见时才创建
     */
    abstract fun createLazyView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        isLazyLoad: Boolean
    ): View

    fun getLazyView() = lazyView

    // 用 topMargin 作为该 view 的高度
    open fun applyTopMargin(view: View?) {
        // Only a positive topMargin is applied; for example, 120 sets the view's height to 120
        // pixels. The view's layoutParams must be MarginLayoutParams, or the cast throws.
        if (view != null && topMargin > 0) {
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.height = topMargin
            view.layoutParams = layoutParams
        }
    }

    companion object {
        /**
         * These getters expose the private argument keys, so callers can build the Bundle that
         * onCreateView reads.
         */
        val isLazyKey get() = KEY_IS_LAZY

        val topMarginKey get() = KEY_TOP_MARGIN

        private const val KEY_IS_LAZY = "isLazy"
        private const val KEY_TOP_MARGIN = "topMargin"
    }

}
