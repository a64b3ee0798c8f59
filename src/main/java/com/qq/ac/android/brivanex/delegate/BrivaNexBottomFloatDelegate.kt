/*
 * Runs the fixed bottom bar of the detail screen. The read button launches the reader for the
 * loaded book, and the collect control adds the book to the shelf or removes it through the
 * activity-scoped BookShelfBrivaNexModel. Views are looked up lazily from the activity, so
 * bindClickListeners and the style methods only work after the activity's layout is in place.
 * onAddShelfResult and onRemoveShelfResult turn a status code into a label change and a toast.
 * Collected state is always read from the activity.
 */
package com.qq.ac.android.brivanex.delegate

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringRes
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bookshelf.brivanex.BookShelfBrivaNexModel
import com.qq.ac.android.brivanex.details.BrivaNexDetailActivity
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.presenter.ComicDetailPresenterNew
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import app.jaldeto.JaldeToLauncher
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import toast.ToastHelper
import kotlin.collections.listOf

class BrivaNexBottomFloatDelegate(private val activity: BrivaNexDetailActivity) {

    private val itemView: View by lazy { activity.findViewById(ViewIds.item_bottom_float) }
    private val startReadView: TextView by lazy { activity.findViewById(ViewIds.ir_bottom_float_start_read) }
    private val collectLayout: View by lazy { activity.findViewById(ViewIds.ir_bottom_float_collect_layout) }
    private val collectText: TextView by lazy { activity.findViewById(ViewIds.ir_bottom_float_collect_text) }

    /**
     * ViewModelProvider scopes the model to the activity, so any other component that asks this
     * activity for BookShelfBrivaNexModel gets this same instance.
     */
    private val viewModel: BookShelfBrivaNexModel by lazy {
        ViewModelProvider(activity).get(BookShelfBrivaNexModel::class.java)
    }

    fun getActivity(): BrivaNexDetailActivity = activity

    fun bindClickListeners() {
        // Intercept clicks on the float bar itself
        itemView.setOnClickListener{}
        startReadView.setOnClickListener{ onReadClick() }
        collectLayout.setOnClickListener{ onCollectClick() }
    }

    private fun onReadClick() {
        // The click is reported even when the detail response is still null and nothing opens.
        onContinueRead()
        activity.reportClick("tools","read")
    }

    private fun setCollectStyle() {
        collectText.text = "收藏"
        collectText.setTextColor(activity.resources.getColor(ColorRes2.text_color_3))
    }

    private fun setAddedStyle() {
        collectText.text = "已加书架"
        collectText.setTextColor(activity.resources.getColor(ColorRes2.text_color_9))
    }

    /**
     * There are three paths. A logged-out user starts login with request code 100. A collected
     * book asks for confirmation before it is deleted. An uncollected book is added at once if a
     * network is present.
     */
    private fun onCollectClick() {
        if (activity.isLoggedIn()) {
            if (isCollected()) {
                activity.reportClick("tools","collection_cancel")
                // Only the negative listener deletes. The positive one just reports the choice.
                DialogHelper.showGiveUpCollectDialog(activity,object : CommonDialog.PositiveClickListener {
                    override fun onClick() {
                        activity.reportClick("collection_cancel","no")
                    }

                },object : CommonDialog.NegativeClickListener {
                    override fun onClick() {
                        // A net type of 0 takes the offline branch. Login is read again at click
                        // time, so a session lost while the dialog was open goes to openTargetPage
                        // instead of deleting.
                        if (NetworkStateManager.getInstance().getNetType() != 0) {
                            if (activity.isLoggedIn()) {
                                // The single book id is wrapped in a one-element set.
                                viewModel.delCollection(setOf(activity.bookId), true)
                            } else {
                                activity.openTargetPage()
                            }
                        } else {
                            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringRes.net_error))
                        }
                        // Reported for every negative click, whether or not the deletion was
                        // attempted.
                        activity.reportClick("collection_cancel","yes")
                    }

                })
            } else {
                if (NetworkStateManager.getInstance().getNetType() != 0) {
                    // getDetailResponse may be null, and it is passed to the view model unchecked.
                    viewModel.addCollection(activity.getDetailResponse())
                } else {
                    ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringRes.net_error))
                }
                // Reported even when the offline toast was shown and nothing was added.
                activity.reportClick("tools","collect")
            }
        } else {
            JumpHelper.loginForResult(activity, 100)
        }
    }

    private fun onContinueRead() {
        // Does nothing until the detail response has loaded. The response's readButton is
        // overwritten and the login-check flag is set on the activity before the reader starts.
        activity.getDetailResponse()?.let {
            it.readButton = "继续阅读"
            activity.setNeedCheckLogin(true)
            JaldeToLauncher.instance.startJaldeTo(activity,it.bookId,it.ddcsBookId)
        }
    }

    /**
     * Only STATE_OK changes the label, so a failed add leaves the collect style in place. Any code
     * other than STATE_OK and STATE_NETWORK_ERROR falls through to the generic failure notice.
     */
    fun onAddShelfResult(result: Int) {
        if (result == ComicDetailPresenterNew.STATE_OK) {
            collectText.text = "已加书架"
            collectText.setTextColor(activity.resources.getColor(ColorRes2.text_color_9))
            ToastHelper.showDefaultToast("已加入书架")
        } else if (result == ComicDetailPresenterNew.STATE_NETWORK_ERROR) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringRes.collection_exceeds_the_upper_limit))
        } else {
            ToastHelper.showNoticeToast("添加收藏失败")
        }
    }

    /**
     * Only STATE_OK switches the label back to the collect style. Every other code keeps the added
     * style and shows a notice.
     */
    fun onRemoveShelfResult(result: Int) {
        if (result == ComicDetailPresenterNew.STATE_OK) {
            collectText.text = "收藏"
            collectText.setTextColor(activity.resources.getColor(ColorRes2.text_color_3))
            ToastHelper.showErrorToast("已从书架中删除")
        } else {
            ToastHelper.showNoticeToast("取消收藏失败")
        }
    }

    /**
     * This delegate keeps no copy of the state, so the label changes only when a refresh method or
     * a result handler runs.
     */
    private fun isCollected(): Boolean {
        return activity.isCollected()
    }

    /**
     * Sets the label straight from the activity's flag, giving the same result as
     * updateCollectState.
     */
    fun refreshCollectState() {
        if (activity.isCollected()) {
            collectText.text = "已加书架"
            collectText.setTextColor(activity.resources.getColor(ColorRes2.text_color_9))
        } else {
            collectText.text = "收藏"
            collectText.setTextColor(activity.resources.getColor(ColorRes2.text_color_3))
        }
    }

    fun updateCollectState() {
        if (isCollected()) {
            setAddedStyle()
        } else {
            setCollectStyle()
        }
    }

    /**
     * The background and white text colour are set again on every call, so the button's look is
     * restored whatever it was before.
     */
    fun setStartReadText(text: String) {
        startReadView.text = text
        startReadView.setBackgroundResource(DrawableRes2.bg_comic_detail_start_read)
        startReadView.setTextColor(activity.resources.getColor(ColorRes2.white))
    }
}
