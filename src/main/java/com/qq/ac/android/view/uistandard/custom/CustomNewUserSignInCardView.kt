/*
 * Shows a home-feed card with a title, a time line and a four-column grid of sign-in items, and
 * asks the server once whether a sign-in popup should open. Every item except the last uses the
 * portrait delegate and takes one column; the last uses the landscape delegate and spans two. The
 * first setData call sets hasRequestedSignDialog, so later rebinds of the same view never repeat
 * the popup request. onClickSign, marked with @OnClickItemView, signs in, posts a home refresh
 * event, shows a prize dialog and reports the click.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import signin.api.SignInApi
import com.qq.ac.android.databinding.CustomNewUserSignInCardLayoutBinding
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.newusertask.component.NewUserTaskDialogManager
import com.qq.ac.android.report.beacon.BeaconReporter
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.signin.bean.SignPupState
import com.qq.ac.android.signin.view.LandscapeSignDelegate
import com.qq.ac.android.signin.view.NewUserSignInSuccessDialog
import com.qq.ac.android.signin.view.PortraitSignDelegate
import com.qq.ac.android.signin.view.SignInDialog
import com.qq.ac.android.signin.view.isLastItem
import com.qq.ac.android.signin.view.reportClick
import com.qq.ac.android.signin.view.signIn
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.thirdlibs.multitype.GridSpaceItemDecoration
import com.qq.ac.android.thirdlibs.multitype.OnClickItemView
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.dp
import com.qq.ac.android.view.dynamicview.HomeItemComposeView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.eventbus.event.HomeRefreshAsyncData
import app.log.LogsManager
import org.greenrobot.eventbus.EventBus

class CustomNewUserSignInCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HomeItemComposeView(context, attrs) {

    /**
     * Declared above init, so the binding exists when init calls initSignInListView; inflation
     * attaches the layout to this view.
     */
    private val binding = CustomNewUserSignInCardLayoutBinding.inflate(LayoutInflater.from(this.context), this, true)

    /**
     * Holds data.children; both the class linker and the span lookup read its items and itemCount
     * to find the last item.
     */
    internal val signInListAdapter = ComicMultiTypeAdapter<Any>()

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        initSignInListView()
    }

    /**
     * Declared after init, but only read in setData, so its false default is already set before
     * first use.
     */
    private var hasRequestedSignDialog = false

    private fun initSignInListView() {
        val itemSpaceDp = 5.0f
        // With no item animator, replacing the list in setData redraws the grid without change
        // animations.
        binding.rvSignInList.itemAnimator = null
        binding.rvSignInList.setHasFixedSize(true)
        // The 4 here matches the span count of the GridLayoutManager set below; both spacings are
        // dp values converted to pixels.
        binding.rvSignInList.addItemDecoration(GridSpaceItemDecoration(4, itemSpaceDp.dp, 6.0f.dp))
        binding.rvSignInList.adapter = signInListAdapter.apply {
            register(DySubViewActionBase::class.java)
                .to(
                    PortraitSignDelegate(this@CustomNewUserSignInCardView),
                    LandscapeSignDelegate(this@CustomNewUserSignInCardView),
                )
                .withKotlinClassLinker { index, item ->
                    // the last item spans two columns and uses the landscape layout
                    if (isLastItem(index, signInListAdapter)) {
                        LandscapeSignDelegate::class
                    } else {
                        PortraitSignDelegate::class
                    }
                }
        }

        binding.rvSignInList.layoutManager = GridLayoutManager(context, 4).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val itemData = signInListAdapter.items[position] as DySubViewActionBase
                    // Example with 7 items: positions 0 to 5 take one column each, filling a row
                    // of 4 and then 2, and position 6 takes 2, completing the second row.
                    return if (position == signInListAdapter.itemCount - 1) 2 else 1
                }
            }
        }

    }

    override fun setData(data: DynamicViewData) {
        super.setData(data)
        binding.tvTitle.text = data.view?.title
        binding.tvTime.text = data.view?.description
        // The adapter is emptied and then refilled; the last of data.children gets the landscape,
        // two-column slot.
        signInListAdapter.submitList(null)
        signInListAdapter.submitList(data.children)

        // Runs only on the first setData of this instance, even if the request later fails.
        if (!hasRequestedSignDialog) {
            hasRequestedSignDialog = true
            requestShowSignDialog()
        }
    }

    private fun requestShowSignDialog() {
        val signInApi = RetrofitManager.getRetrofit().create(SignInApi::class.java)
        RetrofitExecutor.executeLegacy(
            { signInApi.getSignInPup() },
            object : ResponseCallback<SignPupState> {
                // A failure only prints the stack trace: no dialog, and since the flag is already
                // set, this view never retries.
                override fun onFailed(response: Response<SignPupState>?, e: Throwable?) {
                    e?.printStackTrace()
                }

                override fun onSuccess(response: Response<SignPupState>) {
                    LogUtil.info("CustomNewUserSignInCardView", "===> pupState: ${response.data?.pupState}")
                    // Only a pupState of 2 can open the dialog; any other value, or null data,
                    // just gets logged.
                    if (response.data?.pupState == 2) {
                        // The popup also needs NewUserTaskDialogManager to report isEnabled false
                        // and shouldShowPopup true.
                        if (!NewUserTaskDialogManager.isEnabled() && NewUserTaskDialogManager.shouldShowPopup()) {
                            // If the context does not resolve to a FragmentActivity, nothing is
                            // shown and the popup time is not recorded.
                            if (ActivityUtils2.getActivity(context) is FragmentActivity) {
                                // The popup time is recorded before the dialog is shown.
                                NewUserTaskDialogManager.setPopupTime()
                                SignInDialog.showDialog(
                                    ActivityUtils2.getActivity(context) as FragmentActivity,
                                    page as ReportTarget,
                                    4
                                )
                            }
                        }
                    }
                }
            }
        )
    }

    @OnClickItemView
    private fun onClickSign(view: View, itemData: DySubViewActionBase, position: Int) {
        // Every later `page as ReportTarget` cast relies on this guard.
        if (page == null) {
            return
        }
        LogsManager.debug("CustomNewUserSignInCardView", "signIn item click itemData=$itemData")
        // The callback's argument carries the prize fields; the refresh event is posted even when
        // it is null.
        signIn(context) {
            EventBus.getDefault().post(HomeRefreshAsyncData(null))
            // The success dialog needs both a non-null result and a context that is itself an
            // AppCompatActivity. It is built with the current top activity but shown through the
            // context's fragment manager.
            if (context is AppCompatActivity && it != null) {
                ActivitiesManager.currentActivity()?.let { topActivity ->
                    NewUserSignInSuccessDialog(
                        topActivity,
                        it.prizeType,
                        it.prizeName,
                        it.description,
                        it.iconUrl,
                        "2", page as ReportTarget, exposureModuleReport
                    ).show((context as AppCompatActivity).supportFragmentManager, "SignSuccessDialog")
                    // A missing prizeType is reported as an empty string.
                    BeaconReporter.reportEventAction(
                        page as ReportTarget, "newuser_sign", "2", it.prizeType ?: "", 0, exposureModuleReport,
                        (page as ReportTarget).reportPageId
                    )
                }
            }
        }
        // This runs right after signIn is called, without waiting for its callback, and reports a
        // 1-based position: the first item is sent as "1".
        reportClick(page as ReportTarget, "newuser_sign", (position + 1).toString(), exposureModuleReport)
    }

    override fun getExposureModuleId(): String {
        return "newuser_sign"
    }

    override fun getExposureModuleReport(): Any? {
        // Null when infoData has not been set.
        return infoData?.report
    }
}
