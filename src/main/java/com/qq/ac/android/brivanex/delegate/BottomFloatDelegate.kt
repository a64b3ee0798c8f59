/*
 * Runs the bottom floating bar of the detail screen. It hides the comment, count and iron
 * elements, moves the collect-state label, and routes taps on the read button and the collect
 * card. A collect tap checks login first. An already collected book gets a confirmation dialog,
 * and any add or delete waits for a network check before going to BookShelfBrivaNexModel. The
 * label is repainted from the activity's collected flag or from result codes passed to the two
 * result callbacks. initViews looks views up by id, so it needs the activity's layout in place.
 */
package com.qq.ac.android.brivanex.delegate

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.qq.ac.android.ColorRes
import com.qq.ac.android.DrawableRes
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.IdRes
import com.qq.ac.android.StringRes
import com.qq.ac.android.bookshelf.brivanex.BookShelfBrivaNexModel
import com.qq.ac.android.brivanex.details.BrivaNexDetailActivity
import com.qq.ac.android.library.manager.NetworkManager
import com.qq.ac.android.presenter.ComicDetailPresenterNew
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.bindView
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import helper.DialogHelper
import helper.UIHelper
import router.InteractiveReadRouter
import toast.ToastHelper

class BottomFloatDelegate(private val activity: BrivaNexDetailActivity) {

    private val itemView by activity.bindView<View>(IdRes.item_bottom_float)

    private val startReadButton by activity.bindView<TextView>(IdRes.bottom_float_start_read)

    private val collectCard by activity.bindView<View>(IdRes.bottom_float_collect_card)

    private val collectStateText by activity.bindView<TextView>(IdRes.bottom_float_collect_state)

    /**
     * Scoped to the activity's ViewModelProvider, so every caller using the same activity gets the
     * same model instance; it is created on first use.
     */
    private val viewModel by lazy {
        ViewModelProvider(activity).get(BookShelfBrivaNexModel::class.java)
    }

    fun initViews() {
        // 隐藏不需要的元素
        activity.findViewById<View>(IdRes.bottom_float_comment_icon).visibility = View.GONE
        activity.findViewById<View>(IdRes.bottom_float_comment).visibility = View.GONE
        activity.findViewById<View>(IdRes.bottom_float_collect_count).visibility = View.GONE
        activity.findViewById<View>(IdRes.bottom_float_iron_layout).visibility = View.GONE

        // 调整收藏状态文本的布局
        adjustLayout(collectStateText)

        // 设置点击监听；浮层自身的点击被拦截，不做处理
        itemView.setOnClickListener { }
        startReadButton.setOnClickListener { onReadClick() }
        collectCard.setOnClickListener { handleCollectClick() }
    }

    fun getActivity(): BrivaNexDetailActivity = activity

    // 统一调整布局样式
    private fun adjustLayout(view: View) {
        // The cast throws if the label's parent does not supply ConstraintLayout params.
        val params = view.layoutParams as ConstraintLayout.LayoutParams
        params.bottomToBottom = collectCard.id
        params.bottomMargin = ScreenUtils.dp2px(3f)
        params.topMargin = 0
        // Assigning the params back makes the view lay out again with the new bottom anchor and
        // margins.
        view.layoutParams = params
    }

    // 刷新收藏状态
    fun refreshCollectState() {
        // Repaints the label with the same text and colour as updateCollectState, reading the flag
        // directly from the activity.
        if (activity.isCollected()) {
            collectStateText.text = "已加书架"
            collectStateText.setTextColor(activity.resources.getColor(ColorRes.text_color_9))
        } else {
            collectStateText.text = "收藏"
            collectStateText.setTextColor(activity.resources.getColor(ColorRes.text_color_3))
        }
    }

    // 更新收藏状态
    fun updateCollectState() {
        if (isCollected()) {
            setCollectedStyle()
        } else {
            setUncollectedStyle()
        }
    }

    fun setStartReadText(text: String) {
        startReadButton.text = text
        // The background and white text are reset on every call, so whatever text is set always
        // shows in the start-read style.
        startReadButton.setBackgroundResource(DrawableRes.bg_comic_detail_start_read)
        startReadButton.setTextColor(activity.resources.getColor(ColorRes.white))
    }

    private fun setCollectedStyle() {
        collectStateText.text = "已加书架"
        collectStateText.setTextColor(activity.resources.getColor(ColorRes.text_color_9))
    }

    private fun setUncollectedStyle() {
        collectStateText.text = "收藏"
        collectStateText.setTextColor(activity.resources.getColor(ColorRes.text_color_3))
    }

    private fun handleCollectClick() {
        // A logged-out tap starts login with request code 100 and reports nothing.
        if (activity.isLogin()) {
            // Removing a collected book needs confirmation: the negative button only reports, and
            // the positive button may delete.
            if (isCollected()) {
                activity.reportClick(
                        "tools",
                        "collection_cancel")
                DialogHelper.showCancelCollectDialog(activity, object : CommonDialog.NegativeClickListener {
                    override fun onClick() {
                        activity.reportClick(
                                "collection_cancel",
                                "no")
                    }
                }, object : CommonDialog.PositiveClickListener {
                    override fun onClick() {
                        // A network state of 0 shows the network-error toast and skips the delete.
                        if (NetworkManager.getInstance().getNetworkState() != 0) {
                            // Login is checked again when the dialog is confirmed; if it is no
                            // longer active, login is started instead of deleting.
                            if (activity.isLogin()) {
                                // Only the current book is deleted, wrapped as a one-element list.
                                val ids = arrayListOf(activity.getBookId())
                                viewModel.deleteCollection(ids, true)
                            } else {
                                activity.startLogin()
                            }
                        } else {
                            ToastHelper.show(FrameworkApplication.getInstance().getString(StringRes.net_error))
                        }
                        // "yes" is reported even when the delete was skipped for network or login.
                        activity.reportClick(
                                "collection_cancel",
                                "yes")
                    }
                })
            } else {
                if (NetworkManager.getInstance().getNetworkState() != 0) {
                    // Adding needs no confirmation; the whole detail response is handed to the
                    // model.
                    viewModel.addCollection(activity.getDetailResponse())
                } else {
                    ToastHelper.show(FrameworkApplication.getInstance().getString(StringRes.net_error))
                }
                // "collect" is reported whether or not the network check passed.
                activity.reportClick("tools", "collect")
            }
        } else {
            UIHelper.startLogin(activity, 100)
        }
    }

    private fun onReadClick() {
        startReading()
        activity.reportClick("tools", "read")
    }

    private fun startReading() {
        // With no detail response loaded, a read tap opens nothing and is only reported.
        val info = activity.getDetailResponse()
        if (info != null) {
            // Overwrites the button label stored in the response and marks reading as started
            // before routing by the two book ids.
            info.readButton = "继续阅读"
            activity.setReadStarted(true)
            InteractiveReadRouter
                    .startRead(
                            activity,
                            info.bookId,
                            info.ddcsBookId)
        }
    }

    private fun isCollected(): Boolean = activity.isCollected()

    // 收藏操作结果回调
    fun onAddCollectResult(state: Int) {
        // Success sets the collected style with a success toast. The limit code only toasts the
        // limit message and leaves the label as it was. Any other code shows a generic error.
        val subscribeResult = ComicDetailPresenterNew
        if (state == subscribeResult.getSuccessCode()) {
            collectStateText.text = "已加书架"
            collectStateText.setTextColor(activity.resources.getColor(ColorRes.text_color_9))
            ToastHelper.showSuccess("已加入书架")
        } else if (state == subscribeResult.getLimitExceededCode()) {
            ToastHelper.show(FrameworkApplication.getInstance().getString(StringRes.collection_exceeds_the_upper_limit))
        } else {
            ToastHelper.showError("添加收藏失败")
        }
    }

    /**
     * Only the success code flips the label back to uncollected. Every other code leaves the label
     * alone and shows an error toast.
     */
    fun onCancelCollectResult(state: Int) {
        val subscribeResult = ComicDetailPresenterNew
        if (state == subscribeResult.getSuccessCode()) {
            collectStateText.text = "收藏"
            collectStateText.setTextColor(activity.resources.getColor(ColorRes.text_color_3))
            ToastHelper.show("已从书架中删除")
        } else {
            ToastHelper.showError("取消收藏失败")
        }
    }
}
