/*
 * Builds the fragment's content either at once or only when the fragment first becomes visible to
 * the user. onCreateView reads the lazy flag and top margin from the arguments. In lazy mode it
 * returns an empty FrameLayout, and createLazyView runs later in onCreateView or
 * setUserVisibleHint, whichever first sees the fragment visible. It keeps the inflater, container
 * and saved state so that the deferred call gets the same inputs, and loaded stops the view from
 * being attached twice.
 */
package com.qq.ac.android.view.fragment.dialogEffects

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.qq.ac.android.view.fragment.base.HomeBaseFragment

abstract class LazyFragment : HomeBaseFragment() {
    /**
     * Assigned only in lazy mode, so attachView before onCreateView or in non-lazy mode throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootContainer: ViewGroup
    open var inflater: LayoutInflater? = null
    open var container: ViewGroup? = null
    open var savedInstanceState: Bundle? = null
    /**
     * True once the lazy view has been attached to the current rootContainer.
     */
    private var loaded = false
    var lazyView: View? = null
        private set
    private var lazy = false
    private var topMargin = 0

    companion object {
        private val TOP_MARGIN_KEY = "topMargin"
        fun getTopMarginKey(): String {
            return LazyFragment.TOP_MARGIN_KEY
        }

        private val IS_LAZY_KEY = "isLazy"
        fun getIsLazyKey(): String {
            return LazyFragment.IS_LAZY_KEY
        }
    }

    /**
     * 返回延迟加载的布局View
     */
    abstract fun createLazyView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, lazy: Boolean): View?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Missing arguments or keys fall back to false and 0, giving non-lazy mode and no margin.
        lazy = arguments?.getBoolean(getIsLazyKey()) ?: false
        topMargin = arguments?.getInt(getTopMarginKey()) ?: 0
        this.inflater = inflater
        this.container = container
        this.savedInstanceState = savedInstanceState
        val view = if (lazy) {
            rootContainer = FrameLayout(context)
            rootContainer.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // A new container starts empty, so the lazy view is created again for it.
            loaded = false
            lazyView = null
            // A hint set before onCreateView was ignored because lazy was still false then, so the
            // current hint is checked here.
            if (userVisibleHint) {
                loaded = true
                lazyView = createLazyView(inflater, container, savedInstanceState, true)
                attachView(lazyView!!)
            }
            rootContainer
        } else {
            lazyView = createLazyView(inflater, container, savedInstanceState, false)
            // Non-lazy mode needs createLazyView to return non-null, otherwise this throws
            // NullPointerException.
            lazyView!!
        }
        return view
    }

    /**
     * 或缺界面显示状态
     * 在此处做一些数据的加载和View的处理
     * @param isVisibleToUser 是否显示
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive many times, but loaded limits it to one attach per container, and
        // hiding never detaches the view.
        if (lazy && isVisibleToUser && !loaded) {
            loaded = true
            // Reuses an existing view rather than building a second one.
            if (lazyView == null) {
                lazyView = createLazyView(inflater, container, savedInstanceState, true)
            }
            attachView(lazyView!!)
        }
    }

    fun attachView(view: View) {
        rootContainer.removeAllViews()
        rootContainer.addView(view)
    }

    open fun applyTopMargin(viewGroup: View) {
        // A zero or negative topMargin leaves the layout untouched. Otherwise the view's params
        // must be MarginLayoutParams, or the cast throws, and topMargin is written into their
        // height.
        if (topMargin <= 0) {
            return
        }
        val params = viewGroup.layoutParams as ViewGroup.MarginLayoutParams
        params.height = topMargin
        viewGroup.layoutParams = params
    }

    private var viewCache: HashMap<*, *>? = null

    open fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Clears the cache after the base class has torn down its view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
