/*
 * Shows one channel's list of dynamic modules in a RecyclerView, backed by a WelroTorViewModel
 * obtained from the host activity and the channel id taken from the fragment arguments.
 * onCreateView binds the layout, then reads the arguments, builds the adapter, subscribes to three
 * LiveData streams and only then requests the tab message, so every observer is in place before a
 * result can arrive. All three result streams end in updateList, which replaces the adapter data
 * wholesale. Exposure is reported from the recycler's report listener, after fresh data, or when
 * the parent pager calls reportExposure.
 */
package com.qq.ac.android.welrotor

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.dynamicview.ExposureReportable
import app.home.tab.HomeTabMsgWrapper
import com.qq.ac.android.R
import com.qq.ac.android.bean.httpresponse.HomeTabMsgResponse
import com.qq.ac.android.databinding.WelrotorTabChannelLayoutBinding
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.android.view.fragment.channel.DynamicModuleListAdapter
import app.log.LogsManager
import toast.ToastHelper

class WelroTorTabFragment : ComicBaseFragment() {

    companion object {
        const val TAG = "WelroTorTabFragment"
    }

    /**
     * Also serves as reportPageId; it stays empty until readArguments finds arguments.
     */
    private var moduleId: String = ""
    private var channelId: String = ""
    private var binding: WelrotorTabChannelLayoutBinding? = null

    /**
     * Lazy, so channelId is read from the arguments before the view model is first fetched; in
     * initView that first access is in initData, after readArguments.
     */
    private val viewModel : WelroTorViewModel by lazy {
        WelroTorViewModel.getViewModel(requireActivity(), channelId)
    }

    private lateinit var adapter: DynamicModuleListAdapter

    private var layoutManager: LinearLayoutManager? = null

    override val reportPageId: String get() {
        return moduleId
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.welrotor_tab_channel_layout, container, false)
        binding = WelrotorTabChannelLayoutBinding.bind(root)
        LogsManager.debug(TAG, "onCreateView")
        initView()
        return root
    }

    /**
     * Returning false leaves exposure to the explicit reporting paths in this fragment.
     */
    override fun autoReport(): Boolean {
        return false
    }

    private fun reportRecyclerExposure() {
        binding?.recycler?.reportVisibleItems()
    }

    /**
     * Public entry used by WelroTorTabPagerIndicate.reportExposure for the page currently shown in
     * the pager.
     */
    fun reportExposure() {
        reportRecyclerExposure()
    }

    fun loadData() {
        // Re-reads the arguments when channelId is still empty, so the request is not built from
        // an unset channel.
        if (TextUtils.isEmpty(channelId)) {
            readArguments()
        }
        LogsManager.debug(TAG, "loadData")
        viewModel.getTabMsg(channelId, false)
    }

    private fun initView() {
        // Must run first: the adapter takes channelId, and the lazy view model is fetched with it.
        readArguments()
        initRecyclerView()
        initData()
        loadData()
    }

    private fun initData() {
        // Bound to viewLifecycleOwner, so the observers are dropped when the view is destroyed and
        // a new view subscribes again.
        viewModel.getTabMsgLiveData().observe(viewLifecycleOwner) {
            handleModuleResult(it)
        }
        viewModel.getHomeAsyncState().observe(viewLifecycleOwner) {
            handleHomeAsyncResult(it)
        }
        viewModel.getSlotsLiveData().observe(viewLifecycleOwner) {
            handleChannelResult(it)
        }
    }

    private fun readArguments() {
        // With no arguments both fields keep their current values; a missing key becomes an empty
        // string.
        arguments?.let {
            moduleId = it.getString("MODULE_ID").orEmpty()
            channelId = it.getString("CHANNEL_ID").orEmpty()
            LogsManager.debug(TAG, "getBundleValue -- moduleId = $moduleId, channelId = $channelId")
        }
    }

    private fun initRecyclerView() {
        layoutManager = LinearLayoutManager(mActivity)
        adapter = DynamicModuleListAdapter(this, mActivity, channelId, mCurrentPosition)
        // Child changes are requested only while the network is connected; otherwise a notice
        // toast is shown and nothing is sent.
        adapter.setActionListener { info, options ->
            if (NetworkStateManager.getInstance().isConnected) {
                viewModel.changeChildren(info, options)
            } else {
                ToastHelper.showNoticeToast("无网络连接")
            }
        }
        binding?.recycler?.setLayoutManager(layoutManager)
        binding?.recycler?.setAdapter(adapter)
        // The first and last positions are only logged; every child currently attached to the
        // layout manager that implements ExposureReportable reports, with this fragment as
        // listener. Nothing is reported while the fragment is not showing, and an exception ends
        // the loop and is only printed.
        binding?.recycler?.setRecyclerReportListener { fristPos, lastPos ->
            LogsManager.debug(TAG, "needReportIndex -- isShowing = ${isShowing}, startIndex = $fristPos, endIndex = $lastPos")
            if (!isShowing) {
                return@setRecyclerReportListener
            }
            try {
                val count = layoutManager?.childCount ?: 0
                for (i in 0 until count) {
                    val child = layoutManager?.getChildAt(i)
                    if (child is ExposureReportable) {
                        (child as ExposureReportable).onExposureReport(this)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * 处理接口返回结果
     */
    private fun handleModuleResult(b: HomeTabMsgWrapper?) {
        if (b == null) {
            return
        }
        // Any status other than SUCCESS or ERROR is ignored.
        if (b.status == Status.SUCCESS) {
            showContent(b.homeTabMsgResponse)
        } else if (b.status ==
            Status.ERROR
        ) {
            showError(b.homeTabMsgResponse)
        }
    }

    /**
     * 根据返回状态更新列表数据
     */
    private fun handleHomeAsyncResult(b: WelroTorMsgWrapper?) {
        if (b == null) {
            return
        }
        if (b.status == Status.SUCCESS) {
            // Success replaces the list unconditionally, unlike showContent, which fills only an
            // empty list.
            showHomeResponse(b.response, b.cached)
        } else if (b.status == Status.ERROR) {
            LogUtil.debug("ChannelFragment", "onGetHomeAsyncError ${b.error?.message}")
        }
    }

    private fun showHomeResponse(response: HomeTabMsgResponse?, cached: Boolean) {
        updateList(response)
    }

    /**
     * 按刷新原因处理频道结果
     */
    private fun handleChannelResult(b: HomeTabMsgWrapper?) {
        if (b == null) {
            return
        }
        // Reasons 4 and 2 both replace the list and report exposure on success; only reason 2 logs
        // an error, and any other reason is dropped.
        when(b.refreshReason){
            4 -> {
                if(b.status == Status.SUCCESS){
                    updateList(b.homeTabMsgResponse)
                    reportRecyclerExposure()
                }
            }
            2->{
                if(b.status == Status.SUCCESS){
                    updateList(b.homeTabMsgResponse)
                    reportRecyclerExposure()
                }else if(b.status == Status.ERROR){
                    LogUtil.debug("ChannelFragment", "onGetHomeAsyncError ${b.error?.message}")

                }
            }
        }
    }

    private fun showContent(response: HomeTabMsgResponse?) {
        // Hides every page state first, so only the branch taken below decides what is visible.
        binding?.pageState?.hideAllStates()

        if (response == null) {
            ToastHelper.showErrorToast("没有数据")
            binding?.pageState?.showError(false)
            return
        }
        // No-data is shown only while the fragment is showing; a hidden fragment with no
        // view-model data falls through to the update below.
        if (!viewModel.hasData() && isShowing) {
            ToastHelper.showErrorToast("没有数据")
            binding?.pageState?.showError(false)
            return
        }

        LogsManager.debug(
            TAG,
            "结果数据：needRefresh = ${response.needRefresh}, list.isNotEmpty = ${
                adapter.getItemDataList().isNullOrEmpty()
            }, result.list = ${response.list?.size}"
        )
        //列表为空时才更新数据
        if (adapter.getItemDataList().isNullOrEmpty()) {
            updateList(response)
        }
        // Posted so the exposure report runs after the recycler has laid out the new items; cached
        // responses do not report here.
        if (!response.isCache) {
            binding?.recycler?.post {
                reportRecyclerExposure()
            }
        }
    }

    private fun updateList(response: HomeTabMsgResponse?){
        // A null response or null list yields an empty list, which clears the adapter; the copy
        // keeps the adapter off the response's own list.
        val list = ArrayList(response?.list.orEmpty())
        adapter.setData(list, 0, false, reportPageRefer, false)
        adapter.notifyDataSetChanged()
    }

    private fun showError(response: HomeTabMsgResponse?) {
        binding?.pageState?.hideAllStates()
        // The error state appears only when the view model has no data, so content already on
        // screen stays visible.
        if (!viewModel.hasData()) {
            binding?.pageState?.showError(false)
        }
        if (response == null) {
            return
        }
        if (response.isCache) {
            // Clearing the flag on the shared response object means a later error carrying the
            // same object will not report exposure again.
            response.isCache = false
            reportRecyclerExposure()
        }
    }
}
