/*
 * Shows a grid of club privileges built once from the children of DynamicViewData, with a button
 * that switches between the first five items and the full list. It also rewrites item descriptions
 * when a gift price arrives over EventBus. setData builds the PrivilegeGroup and submits listData
 * to the adapter, and the more button flips expanded and resubmits. The view is registered on
 * EventBus only while attached, so the sticky IntHolder price is delivered again on each attach.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import dynamicview.ActionHelper
import app.event3.IntHolder
import app.privilege.PrivilegeGroup
import app.privilege.PrivilegeGroup.PrivilegeItem

import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.databinding.HomeWelroTorPrivilegeBinding
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.thirdlibs.multitype.GridSpaceItemDecoration
import com.qq.ac.android.utils.toDp
import com.qq.ac.android.view.dynamicview.HomeItemComposeView
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WelroTorHomePrivilegeView : HomeItemComposeView {
    private val binding = HomeWelroTorPrivilegeBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    private var privilegeInfo: PrivilegeGroup? = null
    private var adapter: ComicMultiTypeAdapter<PrivilegeItem>? = null
    /**
     * Starts true, and while true listData returns only the first five items.
     */
    private var expanded: Boolean = true
    /**
     * Stays 0 until the first event, so descriptions formatted before a price arrives show 0 in
     * place of the placeholder.
     */
    private var giftPrice: Int = 0
    // Collapsed state shows at most the first five privileges
    private val listData get() =
        if (expanded) privilegeInfo?.items?.let { it.subList(0, minOf(5, it.size)) }
        else privilegeInfo?.items
    /**
     * Five columns with 10dp spacing, so the five-item slice fills exactly one row.
     */
    constructor(context: Context) : super(context) {
        binding.privilegeList.layoutManager = GridLayoutManager(context, 5)
        binding.privilegeList.addItemDecoration(GridSpaceItemDecoration(5, 10.toDp, 0))
        adapter = ComicMultiTypeAdapter<PrivilegeItem>().apply {
            register(PrivilegeItem::class.java, WelroTorPrivilegeViewBinder())
        }
        binding.privilegeList.adapter = adapter
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding.privilegeList.layoutManager = GridLayoutManager(context, 5)
        binding.privilegeList.addItemDecoration(GridSpaceItemDecoration(5, 10.toDp, 0))
        adapter = ComicMultiTypeAdapter<PrivilegeItem>().apply {
            register(PrivilegeItem::class.java, WelroTorPrivilegeViewBinder())
        }
        binding.privilegeList.adapter = adapter
    }

    /**
     * Null children give an empty list, and a missing title becomes an empty string. Each item's
     * formatted description uses the giftPrice current at build time.
     */
    private fun buildPrivileges(data: DynamicViewData) {
        privilegeInfo = PrivilegeGroup()
        val items = arrayListOf<PrivilegeItem>()
        data.children?.forEach { item ->
            items.add(PrivilegeItem(
                item.view?.title ?: "",
                item.view?.pic,
                item.view?.description,
                formatPrice(item.view?.description ?: ""),
                { launchHome(it.toString()) }
            ))
        }

        privilegeInfo?.items = items
    }

    private fun launchHome(modId: String) {
        val params = ActionParams()
        params.modId = modId
        val viewAction = ViewAction("v_club/home", params)

        PubJumpType.startToJump(
            context as Activity,
            ActionHelper.viewActionMapper.toJumpAction(viewAction),
            null,
            null,
            ""
        )
    }

    /**
     * Replaces every {giftPrice} with the current price, e.g. "Gift worth {giftPrice}" with
     * giftPrice 30 becomes "Gift worth 30"; null input stays null.
     */
    private fun formatPrice(text: String?): String? {
        return text?.replace("{giftPrice}", giftPrice.toString())
    }

    /**
     * The toggle must run before submitList so that listData reads the new expanded value.
     */
    private fun onMoreClick(view: View) {
        togglePrivileges()
        adapter?.submitList(listData)
    }

    private fun togglePrivileges() {
        val drawable: Drawable
        if (expanded) {
            binding.welroTorPrivilegeMoreButton.text = "收起权益"
            drawable = resources.getDrawable(DrawableRes2.v_club_privilege_more_up, null)
            expanded = false
        } else {
            binding.welroTorPrivilegeMoreButton.text = "展开权益"
            drawable = resources.getDrawable(DrawableRes2.v_club_privilege_more_button, null)
            expanded = true
        }
        // setCompoundDrawables draws nothing without bounds, so they are set from the drawable's
        // minimum size.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        binding.welroTorPrivilegeMoreButton.setCompoundDrawables(null, null, drawable, null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sticky delivery hands over the last posted IntHolder as soon as the view registers on
     * attach.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onReceiveGiftPrice(event: IntHolder) {
        // A repeated value, including 0 before any price, skips the rewrite.
        if (giftPrice == event.value)return
        giftPrice = event.value
        var changePos = -1
        // Each description is rebuilt from originalDesc rather than from the current desc, so a
        // second price replaces the first and does not build on it.
        privilegeInfo?.items?.forEachIndexed { index, privilege ->
            privilege.desc = formatPrice(privilege.originalDesc)
            // changePos ends as the highest index whose text contained the placeholder.
            if (privilege.desc != privilege.originalDesc){
                changePos = index
            }
        }
        if (changePos >= 0){
            // With placeholders only at items 1 and 3, changePos is 3 and items 0 to 3 are
            // rebound, which includes unchanged item 0.
            adapter?.notifyItemRangeChanged(0, changePos + 1)
        }
    }

    override fun setData(data: DynamicViewData) {
        // Only the first call builds the list; later data is ignored for the life of this view.
        if (privilegeInfo != null) return
        buildPrivileges(data)
        adapter?.submitList(listData)
        // The more button gets its listener only once there is data to toggle.
        binding.welroTorPrivilegeMoreButton.setOnClickListener(::onMoreClick)
    }
}
