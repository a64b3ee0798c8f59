/*
 * Abstract base for themed message item views and their click handling. Both constructors call the
 * subclass's initView at once, so subclass fields set in their declarations, and the presenter,
 * are not yet assigned while it runs. The presenter is injected later through setPresenter.
 * onWindowVisible is called each time the window turns visible.
 */
package com.qq.ac.android.view.uistandard.message

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.qq.ac.android.view.themeview.ThemeRelativeLayout

abstract class MessageCommonView : ThemeRelativeLayout, OnMessageActionListener<Any> {
    protected var mPresenter: MessageAdapterCallback<ViewBindData>? = null
    protected var redSize: String? = null
    protected var msgLine: View? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    fun setPresenter(presenter: MessageAdapterCallback<ViewBindData>?) {
        mPresenter = presenter
    }

    abstract fun initView()

    /**
     * Does nothing until a subclass assigns msgLine. Hiding uses INVISIBLE, so the line keeps its
     * layout space.
     */
    open fun setMsgLineVisible(visible: Boolean) {
        if (msgLine != null) {
            msgLine!!.visibility = if (visible) VISIBLE else INVISIBLE
        }
    }

    open fun onWindowVisible() {
    }

    /**
     * Only a change to VISIBLE triggers the hook. Other visibility values are passed to super
     * alone.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == VISIBLE) {
            onWindowVisible()
        }
    }

    /**
     * 点击时将绑定的数据交给 presenter
     *
     */
    open class PresenterClickListener(
        private var presenter: MessageAdapterCallback<ViewBindData>?,
        data: ViewBindData?
    ) : TaggedClickListener<ViewBindData>(data) {

        /**
         * Returns early when no data was tagged. It also does nothing when no presenter was given.
         */
        override fun onClick(v: View?) {
            val data = tag ?: return
            presenter?.setData(data)
        }
    }
}
