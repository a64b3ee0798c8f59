/*
 * Shows a new-user sign-in card on the home feed: a four-column grid of sign-in entries taken from
 * a DynamicViewData's children, plus a pop-up sign-in dialog. setData fills in the title, time and
 * list on every bind, but asks the server about the dialog only on the first call. The dialog
 * receives data updates until it is dismissed, after which its reference is dropped and it never
 * appears again. A click on a grid entry goes through onClickSign, which signs in, posts a home
 * refresh event, closes the dialog and may show a result dialog.
 */
package com.qq.ac.android.view.uistandard.custom.sign

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.qq.ac.android.databinding.CustomNewUserSignInCardLayoutBinding
import com.qq.ac.android.eventbus.event.HomeRefreshAsyncData
import com.qq.ac.android.network.NetworkHelper
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.newusertask.data.manager.NewUserTaskManager
import com.qq.ac.android.report.report.IReport
import com.qq.ac.android.retrofit.client.RetrofitManager
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.thirdlibs.multitype.GridSpaceItemDecoration
import com.qq.ac.android.thirdlibs.multitype.OnClickItemView
import com.qq.ac.android.utils.DisplayUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.dynamicview.HomeItemComposeView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.uistandard.custom.sign.data.SignInApi
import com.qq.ac.android.view.uistandard.custom.sign.data.SignInResponse
import org.greenrobot.eventbus.EventBus

class CustomNewUserSignInCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HomeItemComposeView(context, attrs) {
    private val binding =
        CustomNewUserSignInCardLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Created in init and set to null by dismissSignInDialog, so after one dismissal the later
     * show and onDataChanged calls do nothing.
     */
    private var signInDialog: SignInDialog? = null

    /**
     * Ensures the sign-in info request runs once per view instance, although setData runs on every
     * rebind.
     */
    private var hasRequestedSignDialog = false

    internal val signInListAdapter = ComicMultiTypeAdapter<Any>()


    init {
        setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        signInDialog = SignInDialog(context).apply {
            // A dismissal by the user also drops the reference, so the dialog cannot be reopened
            // by a later response.
            setOnDismissListener {
                dismissSignInDialog()
            }
        }
        initSignInListView()
    }

    private fun initSignInListView() {
        binding.rvSignInList.animation = null
        binding.rvSignInList.setHasFixedSize(true)
        // Spacing for the grid's four columns, matching the span count of the layout manager
        // below.
        binding.rvSignInList.addItemDecoration(
            GridSpaceItemDecoration(
                4,
                DisplayUtils.dpToPx(5f),
                DisplayUtils.dpToPx(6f)
            )
        )
        binding.rvSignInList.adapter = signInListAdapter.apply {
            // Both binders handle DySubViewActionBase, so the linker picks one by position; any
            // position SignInUtils does not treat as a sign-in item gets the header binder.
            register(DySubViewActionBase::class.java).to(
                SignInHeaderBinder(isHorizontal = false, cardView = this@CustomNewUserSignInCardView),
                SignInItemBinder(isHorizontal = false, cardView = this@CustomNewUserSignInCardView)
            ).withKotlinClassLinker { position: Int, base: DySubViewActionBase ->
                if (SignInUtils.isSignInItemPosition(position, signInListAdapter)) {
                    SignInItemBinder::class
                } else {
                    SignInHeaderBinder::class
                }
            }
        }
        binding.rvSignInList.layoutManager =
            GridLayoutManager(context, 4).apply {
                this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // With seven items, positions 0 to 5 take one column each and position 6 takes
                    // two.
                    override fun getSpanSize(position: Int): Int {
                        val item = signInListAdapter.items[position] as DySubViewActionBase
                        // The last item spans two columns
                        return if (position == signInListAdapter.itemCount - 1) 2 else 1
                    }
                }
            }
    }

    override fun setData(data: DynamicViewData) {
        super.setData(data)
        binding.tvTitle.text = data.view?.title
        binding.tvTime.text = data.view?.description
        // Clears the adapter's current items first, so the new children replace them rather than
        // update them.
        signInListAdapter.submitList(null)
        signInListAdapter.submitList(data.children)

        if (!hasRequestedSignDialog) {
            hasRequestedSignDialog = true
            requestShowSignDialog()
        }
        // Runs on every bind while the dialog still exists, keeping its content in step with the
        // card.
        signInDialog?.onDataChanged(data)
    }

    private fun requestShowSignDialog() {
        val signInApi = RetrofitManager.getInstance().create(SignInApi::class.java)
        NetworkHelper.request({ signInApi.getSignInInfo() }, object : ResponseCallback<SignInResponse> {
                override fun onSuccess(response: Response<SignInResponse>) {
                    LogUtil.info(TAG, "===> pupState: ${response.data?.comeback}")
                    // The dialog shows only when comeback equals 2 and isSignPupComplete() returns
                    // true. markSignPupShowed then records the display. Any other reply closes and
                    // drops the dialog for good. A failed request only prints the stack trace and
                    // leaves the dialog in place.
                    if (response.data?.comeback == 2 && NewUserTaskManager.isSignPupComplete()) {
                        NewUserTaskManager.markSignPupShowed()
                        if (page is IReport && signInDialog != null) {
                            signInDialog?.onClickSourceChanged((page as IReport))
                        }
                        signInDialog?.show()
                    } else {
                        dismissSignInDialog()
                    }
                }

                override fun onFailed(response: Response<SignInResponse>?, throwable: Throwable?) {
                    throwable?.printStackTrace()
                }
            })
    }

    override fun getExposureModuleId() = "newuser_sign"

    override fun getExposureModuleReport(): Any? {
        return getInfoData()?.report
    }

    @OnClickItemView
    private fun onClickSign(view: View, base: DySubViewActionBase, position: Int) {
        // Without an IReport page the click does nothing: no sign-in and no report.
        if (page !is IReport) return
        SignInUtils.onClickSign(view, base, position) { result ->
            EventBus.getDefault().post(HomeRefreshAsyncData(null))
            dismissSignInDialog()
            // A result dialog appears only when the sign-in result carries a message.
            result.message?.let {
                SignInResultDialog(view.context, it, result.title, result.description, "2", page as IReport, getExposureModuleReport()).show()
            }
        }
        // Sent right away rather than in the callback, with a 1-based index, so position 0 is
        // reported as "1".
        SignInUtils.reportSignClickEvent(page as IReport, "newuser_sign", (position + 1).toString(), getExposureModuleReport())
    }

    /**
     * Can be called repeatedly. It closes the dialog only if it is showing, then always clears the
     * reference.
     */
    private fun dismissSignInDialog() {
        if (signInDialog?.isShowing == true) {
            signInDialog?.dismiss()
        }
        signInDialog = null
    }

    companion object {
        private const val TAG = "CustomNewUserSignInCardView"
    }

}
