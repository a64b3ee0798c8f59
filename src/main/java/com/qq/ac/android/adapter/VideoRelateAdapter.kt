/*
 * Renders a list of DySubViewActionBase items as cards, each with a cover image, a title, up to
 * two description lines and an optional tip label, and opens the item's action when a card is
 * tapped. Assigning dataList refreshes the list. getItemViewType then picks one layout for every
 * row from the list size, and onCreateViewHolder inflates the matching holder, which sizes its own
 * root. onBindViewHolder fills that holder. The activity passed in is the context for inflation,
 * image loading and jumps.
 */
package com.qq.ac.android.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.R
import com.qq.ac.android.library.imageload.ImageLoaderHelper
import com.qq.ac.android.report.mtareport.IMta
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.activity.TYVideoDetailActivity
import com.qq.ac.android.view.dynamicview.DynamicViewBase
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeLinearLayout
import com.qq.ac.android.view.themeview.ThemeTextView

class VideoRelateAdapter(val activity: TYVideoDetailActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are the ids returned by getItemViewType and matched in onCreateViewHolder; if they
     * were equal, every row would be created and bound as the one-card layout.
     */
    var oneLayoutType = 1
    var twoLayoutType = 2

    /**
     * Only reassigning the list refreshes the view; adding to or removing from the same ArrayList
     * does not go through this setter.
     */
    var dataList : ArrayList<DySubViewActionBase>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        // A null list counts as empty, so no rows are created or bound.
        return if(dataList!=null) dataList!!.size else 0
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends on the list size, not on the position, so all rows share one layout: a
        // single item gets type 1, while a list of 3 gives type 2 on every row.
        return if(dataList != null && dataList!!.size>1) twoLayoutType else oneLayoutType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is VideoOneLayout) {
            try {
                // get throws IndexOutOfBoundsException when position is past the current end of
                // the list, and the catch below absorbs it; a null list yields null data instead,
                // so the texts are set to null and show empty.
                val data = dataList?.get(position)
                // Missing descriptions leave the matching text empty, and the rest of the row
                // is still bound.
                val view = data?.view
                (holder as VideoOneLayout).titleView.text = view?.title
                (holder as VideoOneLayout).typeView.text = view?.descriptions?.getOrNull(0)
                (holder as VideoOneLayout).introView.text = view?.descriptions?.getOrNull(1)
                // Recycled holders may still show an earlier row's tip, so both branches set the
                // visibility explicitly.
                if(TextUtils.isEmpty(view?.tip)) {
                    (holder as VideoOneLayout).tipView.visibility = View.GONE
                }else {
                    (holder as VideoOneLayout).tipView.text = view?.tip
                    (holder as VideoOneLayout).tipView.visibility = View.VISIBLE
                }

                ImageLoaderHelper.getInstance().loadImage(activity, view?.pic, (holder as VideoOneLayout).coverImage)
                (holder as VideoOneLayout).rootView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View?) {
                        // The list and position are read when the tap happens, not at bind time,
                        // so the tap uses whatever item sits at that index then; a null list
                        // passes a null action into toJumpAction.
                        val viewAction = dataList?.get(position)?.action
                        val action = DynamicViewBase.Companion.toJumpAction(viewAction)
                        // The activity must implement IMta, or this cast throws ClassCastException
                        // on tap.
                        action.startToJump(activity, action, (activity as IMta).getSessionId(""))
                    }

                })
            }catch (e: IndexOutOfBoundsException) {
                // missing entries leave the rest of the item unbound
            }
        }else if(holder is VideoTwoLayout) {
            try {
                val data = dataList?.get(position)
                val view = data?.view
                (holder as VideoTwoLayout).titleView.text = view?.title
                (holder as VideoTwoLayout).typeView.text = view?.descriptions?.getOrNull(0)
                (holder as VideoTwoLayout).introView.text = view?.descriptions?.getOrNull(1)
                if(TextUtils.isEmpty(view?.tip)) {
                    (holder as VideoTwoLayout).tipView.visibility = View.GONE
                }else {
                    (holder as VideoTwoLayout).tipView.visibility = View.VISIBLE
                    (holder as VideoTwoLayout).tipView.text = view?.tip
                    // Only a tip equal to this exact literal gets the product background; any
                    // other non-empty tip is reset to green, so a recycled holder does not keep
                    // the previous row's background.
                    if(view?.tip == "漫画") {
                        (holder as VideoTwoLayout).tipView.setBackgroundResource(R.drawable.tip_right_circle_product)
                    }else {
                        (holder as VideoTwoLayout).tipView.setBackgroundResource(R.drawable.tip_right_circle_green)
                    }
                }

                ImageLoaderHelper.getInstance().loadImage(activity, view?.pic, (holder as VideoTwoLayout).coverImage)
                (holder as VideoTwoLayout).rootView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View?) {
                        val viewAction = dataList?.get(position)?.action
                        val action = DynamicViewBase.Companion.toJumpAction(viewAction)
                        action.startToJump(activity, action, (activity as IMta).getSessionId(""))
                    }

                })
            }catch (e: IndexOutOfBoundsException) {
                // missing entries leave the rest of the item unbound
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType == oneLayoutType) {
            // Inflating with a null parent drops the layout root's XML layout params, which is why
            // each holder's init assigns its own.
            val oneLayoutView = LayoutInflater.from(activity).inflate(R.layout.layout_relate_info_one, null)
            return VideoOneLayout(oneLayoutView)
        }else if(viewType == twoLayoutType){
            val twoLayoutView = LayoutInflater.from(activity).inflate(R.layout.layout_relate_info_two, null)
            return VideoTwoLayout(twoLayoutView)
        }
        // Any unknown view type falls back to the one-card layout.
        val oneLayoutView = LayoutInflater.from(activity).inflate(R.layout.layout_relate_info_one, null)
        return VideoOneLayout(oneLayoutView)
    }

    inner class VideoOneLayout(root : View) : RecyclerView.ViewHolder(root) {
        val rootView: View = root
        val coverImage: RoundImageView = root.findViewById(R.id.comic_cover)
        val titleView: ThemeTextView = root.findViewById(R.id.comic_title)
        val typeView: ThemeTextView = root.findViewById(R.id.comic_type)
        val introView: ThemeTextView = root.findViewById(R.id.comic_introduction)
        val tipView : TextView = root.findViewById(R.id.tip)

        init {
            val userHead : ThemeImageView = root.findViewById(R.id.wait_head)
            val readView: ThemeLinearLayout = root.findViewById(R.id.btn_read)
            if (coverImage != null) {
                coverImage.setBorderRadiusInDP(2)
            }
            // The tip starts hidden with the green background until binding decides whether to
            // show it.
            tipView.visibility = View.GONE
            tipView.setBackgroundResource(R.drawable.tip_right_circle_green)
            val layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
            )
            // Cards are wrap_content with 12dp top and left margins, converted to pixels for the
            // current screen density.
            layoutParams.topMargin = ScreenUtils.dp2px(12.0f)
            layoutParams.leftMargin = ScreenUtils.dp2px(12.0f)
            root.layoutParams = layoutParams
        }
    }

    inner class VideoTwoLayout(root : View) : RecyclerView.ViewHolder(root) {
        val rootView: View = root
        val coverImage: RoundImageView = root.findViewById(R.id.comic_cover)
        val titleView: ThemeTextView = root.findViewById(R.id.comic_title)
        val typeView: ThemeTextView = root.findViewById(R.id.comic_type)
        val introView: ThemeTextView = root.findViewById(R.id.comic_introduction)
        val tipView : TextView = root.findViewById(R.id.tip)

        init {
            val userHead : ThemeImageView = root.findViewById(R.id.wait_head)
            if (coverImage != null) {
                coverImage.setBorderRadiusInDP(2)
            }
            val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            // The width is half of the screen width left after three 15dp gaps; for a 1080px
            // screen where 15dp is 45px, (1080 - 135) / 2 = 472px, and integer division drops any
            // odd pixel.
            layoutParams.width = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(15.0f) * 3) / 2
            root.layoutParams = layoutParams
            tipView.visibility = View.GONE
            tipView.setBackgroundResource(R.drawable.tip_right_circle_green)
        }
    }
}
