package com.qq.ac.android.newusertask.component

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.resource3.Resource
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.databinding.DialogLimitCardIntroBinding
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.newusertask.NewUserTaskViewModel
import com.qq.ac.android.newusertask.data.LimitCardIntroResponse
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import toast.ToastHelper

/**
 * Full-screen dialog fragment that asks NewUserTaskViewModel for limit-card intro text and renders
 * it as HTML; the close and confirm buttons both only dismiss it.
 */
class LimitCardIntroDialog : BaseFullScreenDialogFragment() {

    companion object {

        /**
         * cardType goes into the arguments bundle so it survives fragment recreation; onCreateView
         * reads it back under the same "cardType" key.
         */
        fun newInstance(cardType: String?): LimitCardIntroDialog {
            val fragment = LimitCardIntroDialog()
            val args = Bundle()
            args.putString("cardType", cardType)
            fragment.arguments = args
            return fragment
        }

        /**
         * When ActivityUtils2 reports the activity as not alive, nothing is shown and no
         * "free_card_rule" event is reported; otherwise the report follows the show call.
         */
        fun BaseActionBarActivity.showIntroDialog(cardType: String?) {
            if (!ActivityUtils2.isAlive(this)) return
            newInstance(cardType).show(supportFragmentManager, "LimitCardRuleDialog")
            val reportBuilder = ReportBuilder()
                .withPageInfo(this)
                .withEventType("free_card_rule")
            BeaconReportUtil.reportPageMod(reportBuilder)
        }
    }

    private var cardType: String? = null
    /**
     * Inflated on first access, with no parent container; onCreateView hands its root to the
     * fragment.
     */
    private val binding by lazy { DialogLimitCardIntroBinding.inflate(LayoutInflater.from(context)) }

    private val viewModel by viewModels<NewUserTaskViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // cardType must be read here, because onViewCreated runs afterwards and initData passes it
        // to the view model.
        cardType = arguments?.getString("cardType")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initData() {
        // Observing with the fragment as lifecycle owner means state changes are delivered only
        // while the fragment is at least started.
        viewModel.introData.observe(this) {
            handleState(it)
        }
        // A missing cardType falls back to "1".
        viewModel.getLimitCardIntro(cardType ?: "1")
    }

    private fun initView() {
        binding.close.setOnClickListener {
            onCloseClick(it)
        }

        binding.confirm.setOnClickListener {
            onConfirmClick(it)
        }
    }

    private fun handleState(state: Resource<out Any>?) {
        // A null state leaves the page unchanged.
        state ?: return
        when (state.status) {
            Status.LOADING -> {
                binding.pageState.showLoading(false)
            }
            Status.SUCCESS -> {
                binding.pageState.hideAllStates()
                // The data is cast to a nullable response, so a null payload or a null content
                // field both render as empty text.
                val data = state.data as LimitCardIntroResponse?
                val content = data?.content ?: ""
                // API 24 and later use the overload that takes flags; older versions use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.content.text = Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT)
                } else {
                    binding.content.text = Html.fromHtml(content)
                }
            }
            Status.ERROR -> {
                binding.pageState.showError(false)
                // Falls back to the generic network error string when the resource carries no
                // message of its own.
                val msg = state.message ?: context?.getString(StringResourceIds.net_error)
                ToastHelper.showErrorToast(msg)
            }
            else -> {

            }
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * Confirm behaves exactly like close.
     */
    private fun onConfirmClick(view: View) {
        dismiss()
    }

}
