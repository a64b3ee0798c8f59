/*
 * Runs a debug screen that switches a floating jump window on and off and lists jump actions as a
 * two-column grid. onCreate binds the click handlers, matches the toggle icon to
 * PubJumpFloatWindow's current state, creates the view model and wires the adapter before it asks
 * for data. Each time the view model's live data changes, a fixed demo action is prepended and the
 * whole grid is refreshed. The adapter keeps no list of its own and reads its count and items from
 * the live data.
 */
package com.qq.ac.android.view.activity.debug

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.adapter.CommonRecyclerAdapter
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.bindView
import com.qq.ac.android.view.CustomDecoration
import com.qq.ac.android.view.activity.debug.viewmodel.PubJumpViewModel
import com.qq.ac.android.view.activity.debug.viewmodel.PubJumpViewModelFactory
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.SubViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

class PubJumpActivity : FragmentActivity() {

    private val settingIcon by bindView<ImageView>(ViewIds.pubjump_btn)
    private val pubjumpText by bindView<View>(ViewIds.pubjump_text)
    private val backButton by bindView<View>(ViewIds.back)
    private val recyclerView by bindView<RecyclerView>(ViewIds.recycler)
    /**
     * Tracks what the toggle icon shows. Only setSelectedIcon and setUnselectedIcon change it.
     */
    private var isSelected = false
    /**
     * Null until onCreate creates it. Everything that reads it uses a safe call, so nothing
     * happens before then.
     */
    private var viewModel: PubJumpViewModel? = null
    private var adapter: CommonRecyclerAdapter<DySubViewActionBase?>? = null

    private fun setUnselectedIcon() {
        settingIcon.setImageResource(DrawableRes2.setting_unselected)
        isSelected = false
    }

    private fun setupRecyclerView(){
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        recyclerView.addItemDecoration(
            CustomDecoration(
                ScreenUtils.dpToPx(12f),
                2
            )
        )
        initAdapter()
        recyclerView.adapter = adapter

        // Each emission first asks the view model to prepend the demo item, then redraws every
        // cell, because the adapter cannot tell which rows changed.
        viewModel?.liveData?.observe(this){
            submitDemoAction()
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Builds a jump to a pgc animation page with fixed animation and video ids, titled with the
     * text in SubViewData.
     */
    private fun submitDemoAction() {
        /**
         * 示例：
         * data: {"title":"漫剧页面"}
         * view_action: {"action":"animation/view/pgc","params":{"animationId":"461","vid":"3728"}}
         */
        val subViewData = SubViewData(
            title = "漫剧页面"
        )
        val actionParam = ActionParams().apply {
            animationId = "461"
            vid = "3728"
        }
        val viewAction = ViewAction("animation/view/pgc", actionParam)
        val actionBase = DySubViewActionBase(
            subViewData,
            null,
            viewAction,
            null,
            0,
            null,
            "1"
        )

        viewModel?.prependItem(actionBase)
    }

    private fun stopOverlayService() {
        PubJumpFloatWindow.dismiss()
    }

    private fun startOverlayService() {
        PubJumpFloatWindow.show(this)
    }

    private fun setSelectedIcon() {
        settingIcon.setImageResource(DrawableRes2.setting_selected)
        isSelected = true
    }

    /**
     * Settings.canDrawOverlays needs API 23, so the lint warning is suppressed here.
     */
    @SuppressLint("NewApi")
    private fun onToggleClicked(){
        // If overlay permission is missing, this opens the system permission screen for this
        // package and returns without toggling. The user has to tap again after granting it.
        if (!Settings.canDrawOverlays(this)) {
            startActivity(Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                Uri.parse("package:$packageName")))
            return
        }
        if (isSelected) {
            setUnselectedIcon()
            stopOverlayService()
        } else {
            setSelectedIcon()
            startOverlayService()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes2.activity_pub_jump)

        backButton.setOnClickListener{
            finish()
        }
        // Starts the icon in line with a floating window that may already be showing, so the next
        // tap dismisses it instead of showing a second one.
        if (PubJumpFloatWindow.isShowing()) {
            setSelectedIcon()
        } else {
            setUnselectedIcon()
        }
        settingIcon.setOnClickListener {
            onToggleClicked()
        }
        pubjumpText.setOnClickListener {
            onToggleClicked()
        }
        val factory = PubJumpViewModelFactory()
        // The view model must exist before setupRecyclerView. Otherwise the live data observer is
        // never registered and the adapter reports zero items.
        viewModel = ViewModelProvider(this, factory).get(PubJumpViewModel::class.java)
        setupRecyclerView()
        // Data is loaded only after the observer is attached, so the first result triggers the
        // demo prepend and a refresh.
        viewModel?.loadData()
    }

    /**
     * Reports the interaction to SilentCallMonitor before the normal handling.
     */
    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()

    }

    private fun initAdapter(){
        adapter = CommonRecyclerAdapter<DySubViewActionBase?> {
            onGetLayoutResource = { LayoutRes2.item_pubjump }
            // A null list counts as zero items, so the grid stays empty until data arrives.
            onGetItemCount = { viewModel?.liveData?.value?.size ?: run { 0 } }
            onBind = { _, position, data, itemView, _ ->
                    val txt = itemView.findViewById<TextView>(ViewIds.txt)
                    txt.text = "${position + 1}." + data?.view?.title
                    txt.setOnClickListener {
                        // Cells with no action ignore taps.
                        data?.action?.let { action ->
                            PubJumpType.startToJump(this@PubJumpActivity, action, null)
                        }
                    }
                }
            onGetData = { position -> viewModel?.liveData?.value?.get(position) }
        }
    }

}
