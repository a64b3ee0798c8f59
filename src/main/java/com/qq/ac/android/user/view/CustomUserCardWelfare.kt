/*
 * Shows the welfare entries of a dynamic-layout module as a grid of items. setData keeps the
 * DynamicViewData and hands its children to the adapter. It also loads the module's background
 * image with Glide and sets it as this view's background. The item delegate fills in each item's
 * title, description and picture. On a click it passes the module id, position and item to the
 * IUserCenter given through setIView. Clicks do nothing until setIView has supplied an IUserCenter
 * and setData has stored the data.
 */
package com.qq.ac.android.user.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.GlideApp
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.qq.ac.android.R
import com.qq.ac.android.databinding.ItemUserCenterWelfareLayoutBinding
import com.qq.ac.android.eventbus.event.WelfareEnterEvent
import com.qq.ac.android.thirdlibs.multitype.BindingViewHolder
import com.qq.ac.android.thirdlibs.multitype.ComicBindingItemDelegate
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.utils.dip2px
import com.qq.ac.android.utils.logI
import com.qq.ac.android.view.CustomGridLayoutManager
import com.qq.ac.android.view.dynamicview.DynamicViewBase
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.interfacev.IUserCenter
import com.qq.ac.android.view.interfacev.IView
import imageloader.loadImage
import org.greenrobot.eventbus.EventBus

class CustomUserCardWelfare @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr), DynamicViewBase {

    /**
     * Stays null until setIView receives an IUserCenter; the click handler calls it through a safe
     * call, so nothing is shown until then.
     */
    private var userCenter: IUserCenter? = null
    /**
     * Set only when setData gets a non-empty children list; the click handler skips all actions
     * while it is null.
     */
    private var dynamicData: DynamicViewData? = null

    /**
     * The two async values whose items also post a WelfareEnterEvent after the click action runs.
     */
    private val rewardTag = "today_reward"
    private val giftTag = "my_gift"

    private val adapter = ComicMultiTypeAdapter<Any>()
    /**
     * One delegate serves every item, because it is the only type registered on the adapter in
     * init.
     */
    private val mItemDelegate =
        object : ComicBindingItemDelegate<DySubViewActionBase, ItemUserCenterWelfareLayoutBinding>() {
            override fun bindItem(binding: ItemUserCenterWelfareLayoutBinding, item: DySubViewActionBase, position: Int) {
                binding.tvTitle.text = item.view?.title
                binding.tvDesc.text = item.view?.description

                item.view?.pic?.let {
                    binding.ivPic.loadImage(url = it)
                    // Shows the divider only for the first and third items (positions 0 and 2).
                    // This is set only when the item has a picture.
                    binding.divider.visibility = if (position == 0 || position == 2) View.VISIBLE else View.INVISIBLE
                }
            }

            override fun createBinding(parent: ViewGroup, itemView: View): ItemUserCenterWelfareLayoutBinding {
                return ItemUserCenterWelfareLayoutBinding.bind(itemView)
            }

            override fun onViewHolderCreated(binding: ItemUserCenterWelfareLayoutBinding, holder: BindingViewHolder) {
                holder.itemView.setOnClickListener {
                    // The holder may have no adapter position while it is being removed or laid
                    // out again, so such clicks are dropped.
                    holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                            ?.let { pos ->
                                val item = adapter.items[pos] as DySubViewActionBase
                                if (dynamicData != null) {
                                    userCenter?.showSubViewAction(it, dynamicData!!.moduleId, pos, item, false)
                                    // For example, an item whose async is "today_reward" runs
                                    // showSubViewAction first and then posts the event.
                                    if (item.async == rewardTag || item.async == giftTag) {
                                        EventBus.getDefault().post(WelfareEnterEvent())
                                    }
                                }
                            }
                }
            }

            override fun getLayoutId(): Int = R.layout.item_user_center_welfare_layout
        }

    override fun getData(): DynamicViewData? {
        return dynamicData
    }

    /**
     * 动态布局数据
     *
     * @param dynamicViewData
     */
    override fun setData(dynamicViewData: DynamicViewData) {
        val children = dynamicViewData.children
        // A null or empty list returns before anything is stored, so the previous data and items
        // stay as they were.
        if (children == null || children.isEmpty()) return
        dynamicData = dynamicViewData

        // The non-null assertion holds because the check above has already returned on null.
        adapter.items = dynamicViewData.children!!

        val requests = GlideApp.with(context)
        // With no background URL, the method returns after the items are set and the current
        // background is left in place.
        val backgroundUrl = dynamicViewData.view?.background ?: return
        requests
                .load(backgroundUrl)
                .into(object : CustomViewTarget<View, Drawable>(this) {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        logI("===> background onLoadFailed", this@CustomUserCardWelfare)
                    }

                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        // Replaces the view's background only once Glide has delivered the
                        // drawable.
                        background = resource
                    }

                    // Left empty, so clearing the request does not remove a background that was
                    // already set.
                    override fun onResourceCleared(placeholder: Drawable?) {}
                })
    }

    override fun setIView(iView: IView) {
        // Any IView that is not an IUserCenter is ignored and leaves userCenter unchanged.
        when (iView) {
            is IUserCenter -> {
                userCenter = iView
            }
        }
    }

    override fun onDestroyView() {
    }

    /**
     * Returns a new empty list on each call.
     */
    override fun getVisiableChildList(): ArrayList<DySubViewActionBase> {
        return arrayListOf<DySubViewActionBase>()
    }

    init {
        layoutManager = CustomGridLayoutManager(context, 2)
        adapter.register(DySubViewActionBase::class.java, mItemDelegate)
        setAdapter(adapter)

        val params = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT)
        // Adds a top margin of 10 dp above the grid, converted to pixels by dip2px.
        params.setMargins(0, 10.dip2px(), 0, 0)
        layoutParams = params
    }
}
