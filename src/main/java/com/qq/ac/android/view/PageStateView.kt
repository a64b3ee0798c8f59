package com.qq.ac.android.view

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.resources4.ColorResources
import app.resources4.DrawableRes2
import app.resources4.IdResources
import app.resources4.LayoutRes2
import app.resources4.StringResources
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.view.themeview.ThemeButton2

class PageStateView : RelativeLayout, View.OnClickListener {

    /**
     * Each stub, view and back-button group below stays null until its ensure...Inflated method
     * runs. The stub field also serves as the inflated flag, because after inflate() the stub
     * leaves the tree and findViewById would no longer find it.
     */
    private var copyrightErrorStub: ViewStub? = null
    private var copyrightErrorView: View? = null
    private var copyrightBackBtn: View? = null
    private var returnButton: View? = null
    private var temporaryLoadingStub: ViewStub? = null
    private var temporaryLoadingView: View? = null
    private var pageStateListener: PageStateListener2? = null
    private var loadingCatStub: ViewStub? = null
    private var loadingBackBtn: View? = null
    private var errorStub: ViewStub? = null
    private var errorView: View? = null
    private var errorBackBtn: View? = null
    private var retryButton: View? = null
    private var networkErrorTips: TextView? = null
    private var networkErrorTips2: TextView? = null
    private var offlineIcon: ImageView? = null
    private var retryText: TextView? = null
    /**
     * Only ever set to true, by setDarkMode. ensureErrorInflated reads it on each error show, so
     * it must be set before an error state is shown for the colors to change.
     */
    private var darkMode = false

    private var emptyStub: ViewStub? = null
    private var emptyView: View? = null
    private var emptyBackBtn: View? = null
    private var emptyPic: ImageView? = null
    private var emptyTips: TextView? = null
    private var emptyRefreshButton: ThemeButton2? = null

    /**
     * A second, separate empty layout driven through the EmptyView widget by showEmptyWithOptions;
     * hideEmpty hides it together with the older empty panel.
     */
    private var emptyViewStub: ViewStub? = null
    private var newEmptyView: View? = null
    private var emptyViewWidget: EmptyView? = null
    private var newEmptyBackBtn: View? = null


    /**
     * 0为没有展示 1为loading 2为empty 3为error 4为临时loading
     */
    var pageState: Int = 1
    /**
     * Public so callers can reach the inflated loading panel; null until a loading state is shown
     * for the first time.
     */
    var mViewLoading: LoadingCat? = null
    var mLinError: LinearLayout? = null
    var mLinEmpty: LinearLayout? = null
    /**
     * Handler() is bound to the looper of the thread that builds this view. Each show and hide
     * method calls removeCallbacksAndMessages(null) on it, which drops everything queued on it.
     */
    private var handler: Handler? = null

    /**
     * Both constructors inflate the shared page-state layout into this view, so the stubs looked
     * up later are children of this view.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_page_state, this)
        handler = Handler()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_page_state, this)
        handler = Handler()
    }

    /**
     * Shared body of showLoading, showLoadingWithTips and showTransparentLoading. Inflation comes
     * before hideAllStates so the new panel is reset too. hideAllStates leaves this view GONE, so
     * the VISIBLE steps must come after it.
     */
    private fun showLoadingState(isNeedBackBtn: Boolean, tips: String?){
        handler?.removeCallbacksAndMessages(null)
        ensureLoadingInflated()
        hideAllStates()
        visibility = View.VISIBLE
        mViewLoading?.visibility = View.VISIBLE

        if (isNeedBackBtn) {
            loadingBackBtn?.visibility = View.VISIBLE
        } else {
            loadingBackBtn?.visibility = View.GONE
        }
        pageState = PAGE_STATE_LOADING
    }

    private fun hideCopyrightError() {
        handler?.removeCallbacksAndMessages(null)
        copyrightErrorView?.visibility = View.GONE
    }

    private fun hideTemporaryLoading() {
        handler?.removeCallbacksAndMessages(null)
        temporaryLoadingView?.visibility = View.GONE
    }

    /**
     * Both the return button and the back button call onClick, which maps either id to onBack.
     */
    private fun ensureCopyrightErrorInflated() {
        if (copyrightErrorStub == null) {
            copyrightErrorStub = findViewById(IdResources.stub_copyright_error) as ViewStub?
            copyrightErrorView = copyrightErrorStub?.inflate()
            copyrightBackBtn = copyrightErrorView?.findViewById(IdResources.error_btn_back)
            returnButton = copyrightErrorView?.findViewById(IdResources.return_button)
            returnButton?.setOnClickListener(this)
            copyrightBackBtn?.setOnClickListener(this)
        }
    }


    /**
     * The picture, tips, container and refresh button are found with findViewById on this whole
     * view, not on emptyView. The non-null casts on empty_pic, tv_network_empty_tips and lin_empty
     * throw if those ids are missing once the stub is inflated.
     */
    private fun ensureEmptyInflated() {
        if (emptyStub == null) {
            emptyStub = findViewById(IdResources.stub_empty) as ViewStub
            emptyView = emptyStub?.inflate()
            emptyBackBtn = emptyView?.findViewById(IdResources.empty_btn_back)
            emptyPic = findViewById(IdResources.empty_pic) as ImageView
            emptyTips = findViewById(IdResources.tv_network_empty_tips) as TextView
            mLinEmpty = findViewById(IdResources.lin_empty) as LinearLayout
            emptyRefreshButton = findViewById(IdResources.empty_refresh) as ThemeButton2?
            val params = emptyBackBtn?.layoutParams as RelativeLayout.LayoutParams
            // On KITKAT (API 19) and later the back button is pushed down by
            // ScreenNotchUtils.getStatusBarHeight; below that the margin is 0. The cast above
            // needs the button's parent to be a RelativeLayout.
            params.topMargin =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ScreenNotchUtils.getStatusBarHeight(context) else 0
            emptyBackBtn?.layoutParams = params
            emptyBackBtn?.setOnClickListener(this)
        }
    }

    /**
     * This back button uses its own lambda instead of onClick, and it reports onBack.
     */
    private fun ensureEmptyViewInflated() {
        if (emptyViewStub == null) {
            emptyViewStub = findViewById(IdResources.stub_empty_view) as ViewStub?
            newEmptyView = emptyViewStub?.inflate()
            emptyViewWidget =  newEmptyView?.findViewById(IdResources.empty_view) as EmptyView?
            newEmptyBackBtn = newEmptyView?.findViewById(IdResources.new_empty_btn_back)
            newEmptyBackBtn?.setOnClickListener {
                pageStateListener?.onBack()
            }
        }
    }


    /**
     * Inflation happens once, but the dark-mode recoloring below runs on every call. setDarkMode
     * therefore takes effect at the next error show even after the panel exists. Nothing here
     * restores the light colors.
     */
    private fun ensureErrorInflated() {
        if (errorStub == null) {
            errorStub = findViewById(IdResources.stub_error) as ViewStub
            errorView = errorStub!!.inflate()
            errorBackBtn = errorView?.findViewById(IdResources.error_btn_back)
            retryButton = errorView?.findViewById<View>(IdResources.retry_button) as View
            networkErrorTips = findViewById(IdResources.tv_network_error_tips) as TextView
            networkErrorTips2 = findViewById(IdResources.tv_network_error_tips_2) as TextView
            mLinError = findViewById(IdResources.lin_error) as LinearLayout
            offlineIcon = findViewById(IdResources.iv_offline) as ImageView?
            retryText = findViewById(IdResources.retry_text) as TextView?
            val params = errorBackBtn?.layoutParams as RelativeLayout.LayoutParams
            params.topMargin =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ScreenNotchUtils.getStatusBarHeight(context) else 0
            errorBackBtn?.layoutParams = params
            errorBackBtn?.setOnClickListener(this)
            retryButton?.setOnClickListener(this)
        }
        if (darkMode) {
            offlineIcon?.setImageResource(DrawableRes2.offline_dark)
            networkErrorTips?.setTextColor(resources.getColor(ColorResources.text_color_6))
            networkErrorTips2?.setTextColor(resources.getColor(ColorResources.text_color_6))
            retryText?.setTextColor(resources.getColor(ColorResources.text_color_9))
            retryButton?.setBackgroundColor(resources.getColor(ColorResources.menu_background))
        }
    }

    /**
     * The stub's inflated root is cast to LoadingCat, so that layout's root must be a LoadingCat
     * or the cast throws.
     */
    private fun ensureLoadingInflated() {
        if (loadingCatStub == null) {
            loadingCatStub = findViewById(IdResources.stub_loading_cat) as ViewStub?
            mViewLoading =  loadingCatStub?.inflate() as LoadingCat?
            loadingBackBtn = mViewLoading?.findViewById(IdResources.loading_btn_back)
            val params = loadingBackBtn?.layoutParams as RelativeLayout.LayoutParams
            params.topMargin =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ScreenNotchUtils.getStatusBarHeight(context) else 0
            loadingBackBtn?.layoutParams = params
            loadingBackBtn?.setOnClickListener(this)
        }
    }

    /**
     * The !! throws if stub_temporary_loading is missing. Unlike the other states, this panel has
     * no back button or click wiring.
     */
    private fun ensureTemporaryLoadingInflated() {
        if (temporaryLoadingStub == null) {
            temporaryLoadingStub = findViewById<ViewStub>(IdResources.stub_temporary_loading)!!
            temporaryLoadingView = temporaryLoadingStub?.inflate()
        }
    }


    /**
     * showError first writes the default net_error text and clears the second line, so the codes
     * must be written afterwards. For example, ("E1", "E2") ends with E1 on the first line and E2
     * on the second.
     */
    fun showErrorWithCodes(isNeedBackBtn: Boolean, errorCode1: String, errorCode2: String) {
        showError(isNeedBackBtn)
        networkErrorTips?.text = errorCode1
        networkErrorTips2?.text = errorCode2
    }

    /**
     * isNeedRetryBtn changes only retryText's visibility. This method never touches the visibility
     * of retryButton itself.
     */
    fun showNetworkError(isNeedBackBtn: Boolean, isNeedRetryBtn: Boolean) {
        handler?.removeCallbacksAndMessages(null)
        ensureErrorInflated()
        hideAllStates()
        // Both text lines are reset on each show, so codes or messages written by an earlier error
        // call do not carry over.
        networkErrorTips?.text = resources.getString(StringResources.net_error)
        networkErrorTips2?.text = ""
        visibility = View.VISIBLE
        errorView?.visibility = View.VISIBLE

        if (isNeedBackBtn) {
            errorBackBtn?.visibility = View.VISIBLE
        } else {
            errorBackBtn?.visibility = View.GONE
        }

        if (isNeedRetryBtn) {
            retryText?.visibility = View.VISIBLE
        } else {
            retryText?.visibility = View.GONE
        }
        pageState = PAGE_STATE_ERROR
    }

    /**
     * 默认显示LoadingCat
     */
    fun showLoading(isNeedBackBtn: Boolean) {
        showLoadingState(isNeedBackBtn, null)
    }

    /**
     * 默认显示LoadingCat
     */
    fun showLoadingWithTips(isNeedBackBtn: Boolean, tips: String?) {
        showLoadingState(isNeedBackBtn, tips)
    }


    /**
     * 展示临时loading
     */
    fun showTemporaryLoading() {
        // This state has no back-button option and records pageState 4.
        handler?.removeCallbacksAndMessages(null)
        ensureTemporaryLoadingInflated()
        hideAllStates()
        visibility = View.VISIBLE
        temporaryLoadingView?.visibility = View.VISIBLE
        pageState = PAGE_STATE_TEMPORARY_LOADING
    }

    fun showTransparentLoading(isNeedBackBtn: Boolean) {
        showLoadingState(isNeedBackBtn, null)
        mViewLoading?.setTransparent()
        setBackgroundColor(Color.TRANSPARENT)
    }


    /**
     * Each show method calls this after inflating and before showing its panel. It ends with this
     * view GONE and pageState 0, which is all showSuccess does.
     */
    fun hideAllStates() {
        handler?.removeCallbacksAndMessages(null)
        hideLoading()
        hideError()
        hideEmpty()
        hideEmptyView()
        hideTemporaryLoading()
        hideCopyrightError()
        visibility = View.GONE
        pageState = PAGE_STATE_NONE
    }

    /**
     * Also hides the EmptyView-based panel, so one call clears both empty layouts.
     */
    fun hideEmpty() {
        handler?.removeCallbacksAndMessages(null)
        emptyView?.visibility = View.GONE
        hideEmptyView()
    }

    fun hideEmptyView() {
        handler?.removeCallbacksAndMessages(null)
        newEmptyView?.visibility = View.GONE
    }


    fun hideError() {
        handler?.removeCallbacksAndMessages(null)
        errorView?.visibility = View.GONE
    }

    fun hideLoading() {
        handler?.removeCallbacksAndMessages(null)
        mViewLoading?.visibility = View.GONE
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            IdResources.empty_btn_back -> if (pageStateListener != null) {
                pageStateListener!!.onBack()
            }
            IdResources.retry_button -> if (pageStateListener != null) {
                pageStateListener!!.onRetry()
            }
            IdResources.loading_btn_back -> if (pageStateListener != null) {
                pageStateListener!!.onLoadingBack()
            }
            IdResources.return_button, IdResources.error_btn_back -> {
                pageStateListener?.onBack()
            }
            else -> {
            }
        }
    }

    //版权页面
    fun showCopyrightError() {
        // Records PAGE_STATE_ERROR (3), the same value a network error records, so pageState alone
        // cannot tell the two apart.
        handler?.removeCallbacksAndMessages(null)
        ensureCopyrightErrorInflated()
        hideAllStates()
        copyrightErrorView?.visibility = View.VISIBLE
        visibility = View.VISIBLE
        pageState = PAGE_STATE_ERROR
    }

    /**
     * An imgRes of 0 or empty tips keeps whatever the panel showed last. For example,
     * showEmpty(false, 0, "") after showEmptyWithAction still shows empty_image1 and the retry
     * text at 12sp. The refresh button made visible there is not hidden here either.
     */
    fun showEmpty(isNeedBackBtn: Boolean, imgRes: Int, tips: String) {
        handler?.removeCallbacksAndMessages(null)
        ensureEmptyInflated()
        hideAllStates()
        visibility = View.VISIBLE
        emptyView?.visibility = View.VISIBLE

        if (imgRes != 0) {
            emptyPic?.setImageResource(imgRes)
        }
        if (!TextUtils.isEmpty(tips)) {
            emptyTips?.text = tips
        }

        if (isNeedBackBtn) {
            emptyBackBtn?.visibility = View.VISIBLE
        } else {
            emptyBackBtn?.visibility = View.GONE
        }
        pageState = PAGE_STATE_EMPTY
    }

    /**
     * The back button is always hidden here. Each call makes the refresh button visible and gives
     * it a new listener, replacing any set by setActionListener.
     */
    fun showEmptyWithAction(listener: ActionListener) {

        handler?.removeCallbacksAndMessages(null)
        ensureEmptyInflated()
        hideAllStates()
        visibility = View.VISIBLE
        emptyView?.visibility = View.VISIBLE
        emptyPic?.setImageResource(DrawableRes2.empty_image1)
        emptyTips?.text = "企鹅娘也不知道发生了什么，点击重试一下吧"
        emptyTips?.setTextSize(12f)
        emptyBackBtn?.visibility = View.GONE
        pageState = PAGE_STATE_EMPTY

        emptyRefreshButton?.visibility = View.VISIBLE
        emptyRefreshButton?.setOnClickListener {
            listener.onAction()
        }
    }

    /**
     * Does not call super, so this view's own background stays as it is. Only the four panels
     * inflated so far are recolored. A panel inflated later, the EmptyView panel and the temporary
     * loading panel keep their layout backgrounds.
     */
    override fun setBackgroundColor(color: Int) {
        errorView?.setBackgroundColor(color)
        emptyView?.setBackgroundColor(color)
        copyrightErrorView?.setBackgroundColor(color)
        mViewLoading?.contentLayout?.setBackgroundColor(color)
    }

    /**
     * There is no matching call to turn dark mode off; see ensureErrorInflated for where it is
     * read.
     */
    fun setDarkMode() {
        this.darkMode = true
    }

    /**
     * Sets a square size in pixels: a width of 240 gives a 240×240 picture. It inflates the empty
     * panel if needed but does not show it or change pageState.
     */
    fun setEmptyPicSize(width: Int) {
        ensureEmptyInflated()
        val lp = emptyPic?.layoutParams
        lp?.width = width
        lp?.height = width

        emptyPic?.layoutParams = lp
    }

    /**
     * One listener serves every state; a second call replaces the first.
     */
    fun setPageStateClickListener(listener: PageStateListener2) {
        pageStateListener = listener
    }

    /**
     * Forwards to showEmptyWithOptions with hasBg always true. The defaults give empty button text
     * and no click listener.
     */
    fun showEmptyWithButton(isNeedBackBtn: Boolean, imgRes: Int, btnImgRes: Int, tips: String, btnText: String = "",
                            btnOnClickListener: View.OnClickListener? = null, isNeedPagerBackBtn: Boolean = false) {
       showEmptyWithOptions(isNeedBackBtn, imgRes, btnImgRes, tips, btnText, btnOnClickListener, isNeedPagerBackBtn, true)
    }

    /**
     * isNeedBackBtn controls the EmptyView widget's own button. isNeedPagerBackBtn controls the
     * separate page back button, which reports onBack through the lambda set in
     * ensureEmptyViewInflated.
     */
    fun showEmptyWithOptions(isNeedBackBtn: Boolean, imgRes: Int, btnImgRes: Int, tips: String, btnText: String, btnOnClickListener: View.OnClickListener?,
                            isNeedPagerBackBtn: Boolean, hasBg: Boolean) {
        handler?.removeCallbacksAndMessages(null)
        ensureEmptyViewInflated()
        hideAllStates()
        visibility = View.VISIBLE
        newEmptyView?.visibility = View.VISIBLE

        if (imgRes != 0) {
            emptyViewWidget?.setStyle(imgRes)
        }

        // setSize runs on every call with btnImgRes and hasBg as given. Style and tips, by
        // contrast, are skipped when imgRes is 0 or tips is empty.
        emptyViewWidget?.setSize(btnImgRes, hasBg)

        if (!TextUtils.isEmpty(tips)) {
            emptyViewWidget?.setTips(tips)
        }
        if (isNeedBackBtn) {
            emptyViewWidget?.setButtonVisibility(View.VISIBLE)
        } else {
            emptyViewWidget?.setButtonVisibility(View.GONE)
        }

        newEmptyBackBtn?.visibility = if (isNeedPagerBackBtn) View.VISIBLE else View.GONE
        // The button text and listener are passed on every call, even when empty or null.
        emptyViewWidget?.setButtonText(btnText)
        emptyViewWidget?.setButtonClickListener(btnOnClickListener)


        pageState = PAGE_STATE_EMPTY
    }

    /**
     * showError(false) hides the back button and shows the retry text. The message then replaces
     * the default first line, and the second line stays empty.
     */
    fun showErrorMessage(errorMsg: String) {
        showError(false)
        networkErrorTips?.text = errorMsg
    }

    fun showError(isNeedBackBtn: Boolean) {
        showNetworkError(isNeedBackBtn, true)
    }

    /**
     * Same as showNetworkError; the one-argument form always shows the retry text.
     */
    fun showError(isNeedBackBtn: Boolean, isNeedRetryBtn: Boolean) {
        showNetworkError(isNeedBackBtn, isNeedRetryBtn)
    }

    fun showSuccess() {
        hideAllStates()
    }

    /**
     * Keeps the default net_error text on the first line and puts the code on the second.
     */
    fun showErrorWithCode(isNeedBackBtn: Boolean, errorCode: String) {
        showError(isNeedBackBtn)
        networkErrorTips2?.text = errorCode
    }

    /**
     * Each callback has an empty default body, so an implementer overrides only the events it
     * needs.
     */
    interface PageStateListener2 {
        fun onRetry() {}
        fun onLoadingBack() {}
        fun onBack() {}
    }

    /**
     * onAction is called from the refresh button set up by showEmptyWithAction or
     * setActionListener.
     */
    interface ActionListener {
        fun onAction() {}
    }

    /**
     * These values match the comment on pageState. The constants are private, so callers compare
     * pageState against the raw numbers.
     */
    companion object {
        private const val PAGE_STATE_NONE = 0
        private const val PAGE_STATE_LOADING = 1
        private const val PAGE_STATE_EMPTY = 2
        private const val PAGE_STATE_ERROR = 3
        private const val PAGE_STATE_TEMPORARY_LOADING = 4
    }

    /** The retry action of the empty state's refresh button, as showEmptyWithAction sets it. */
    fun setActionListener(listener: ActionListener) {
        // Inflates the empty panel without showing it or changing pageState. A later
        // showEmptyWithAction replaces this listener.
        ensureEmptyInflated()
        emptyRefreshButton?.setOnClickListener { listener.onAction() }
    }
}
