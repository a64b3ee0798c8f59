/*
 * Binds fan-medal wall entries into RecyclerView rows through a multitype ItemViewDelegate.
 * onCreateViewHolder inflates the row layout. The holder looks up its child views once and gives
 * the read and vote buttons their fixed rounded backgrounds. onBindViewHolder then fills the
 * cover, title, rank text and level badge for each item, and sets which parts are visible. Clicks
 * on the read button, the vote button and the whole row go to the FansMedalClickListener with the
 * item's comicId.
 */
package com.qq.ac.android.fansmedal

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader2
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.R
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.bean.ViewAction

class FansMedalItemDelegate(
        private val context: Context,
        private val clickListener: FansMedalClickListener
) : ItemViewDelegate<FansMedalWallData.FansMedalData, FansMedalItemDelegate.FansMedalItemViewHolder>() {
    companion object{
        /**
         * Maps levels 1 to 5 to badge drawables. A null level is looked up as 0, so it and any
         * other level with no entry fall back to the level-5 icon.
         */
        private val levelIcons = mapOf(
                1 to R.drawable.icon_fans_medal_1,
                2 to R.drawable.icon_fans_medal_2,
                3 to R.drawable.icon_fans_medal_3,
                4 to R.drawable.icon_fans_medal_4,
                5 to R.drawable.icon_fans_medal_5
        )
    }

    override fun onBindViewHolder(holder: FansMedalItemViewHolder, item: FansMedalWallData.FansMedalData) {
        ImageLoader2.getInstance().load(context,item.pic,holder.coverImage)
        holder.titleText.text = item.title.toString()
        holder.descText.text = item.rankText.orEmpty()

        holder.voteTicketText.visibility = if (item.isShowMonthTicket) View.VISIBLE else View.GONE
        // Only the row at adapter position 1 gets rounded top corners; every other position is
        // reset to square corners, so a recycled holder never keeps the old shape.
        val last = holder.adapterPosition == 1
        holder.setTopRounded(last)

        holder.upRewardLayout.visibility = if (item.canGetAward()) View.VISIBLE else View.GONE

        holder.medalIcon.setImageResource(levelIcons[item.level ?: 0]?: R.drawable.icon_fans_medal_5 )
        // The badge caption shows only above level 1 and uses "粉丝" when subLevelName is null.
        // Level 1 or a null level clears the caption so recycled text does not linger.
        if ((item.level ?: 0) > 1){
            holder.medalIconText.text = item.subLevelName ?: "粉丝"
        }
        else{
            holder.medalIconText.text =""
        }

        // Listeners are reassigned on every bind so a recycled holder reports the current item's
        // comicId rather than the one it was first bound to.
        holder.readText.setOnClickListener {
            clickListener.onReadClick(item.comicId)
        }
        holder.voteTicketText.setOnClickListener {
            clickListener.onVoteClick(item.comicId)
        }
        holder.itemView.setOnClickListener {
            clickListener.onItemClick(item.comicId,item.action)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): FansMedalItemViewHolder {
       return FansMedalItemViewHolder(LayoutInflater.from(context).inflate(R.layout.view_fans_medal_wall_item,parent,false))
    }

    interface FansMedalClickListener{
        fun onReadClick(comicId: Long)
        fun onVoteClick(comicId: Long)
        fun onItemClick(comicId: Long,action: ViewAction?)
    }

    /**
     * Child views are looked up once per inflated row and then reused across binds.
     */
    class FansMedalItemViewHolder(view :View):RecyclerView.ViewHolder(view){
        private val rootView =view
        val coverImage = view.findViewById<RoundImageView>(R.id.cover_iv)
        val titleText = view.findViewById<TextView>(R.id.title_tv)
        val descText =  view.findViewById<TextView>(R.id.desc_tv)
        val readText = view.findViewById<TextView>(R.id.read_tv)
        val voteTicketText = view.findViewById<TextView>(R.id.vote_ticket_tv)

        val medalIcon = view.findViewById<ImageView>(R.id.medal_icon_iv)
        val medalIconText = view.findViewById<TextView>(R.id.medal_icon_tv)
        val upRewardLayout = view.findViewById<ViewGroup>(R.id.up_reward_ly)
        init {
            coverImage.setType(1)
            coverImage.setBorderRadiusInDP(6)

            //读按钮设置背景颜色
            val shape =  GradientDrawable().apply {
                this.shape = GradientDrawable.RECTANGLE
                // cornerRadii takes eight values, an x/y pair for each corner in the order
                // top-left, top-right, bottom-right, bottom-left. Setting all eight to 22dp gives
                // the read button pill-shaped ends, drawn with a white fill and a 1dp outline.
                cornerRadii = floatArrayOf(Companion.cornerRadius,Companion.cornerRadius,Companion.cornerRadius,Companion.cornerRadius,
                        Companion.cornerRadius,Companion.cornerRadius,Companion.cornerRadius,Companion.cornerRadius)
                setColor(Color.WHITE)
                setStroke(strokeWidth,view.resources.getColor(R.color.color_ff613e))
            }
            readText.background = shape
            //投票按钮
            val voteShape = GradientDrawable().apply {
                this.shape = GradientDrawable.RECTANGLE
                cornerRadii = floatArrayOf(Companion.cornerRadius,Companion.cornerRadius,Companion.cornerRadius,Companion.cornerRadius,
                        Companion.cornerRadius,Companion.cornerRadius,Companion.cornerRadius,Companion.cornerRadius)
                // The vote button uses the same pill shape, filled solid with the accent color and
                // with no stroke.
                setColor(view.resources.getColor(R.color.color_ff613e))
            }
            voteTicketText.background = voteShape
        }
        /**
         * Builds a new white background on each call. With true, only the first four radii (the
         * top-left and top-right corners) become 8dp, while false leaves all corners square.
         */
        fun setTopRounded(isTopRounded:Boolean){
            val shape = GradientDrawable().apply {
                this.shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
                cornerRadii = if (isTopRounded) {
                    floatArrayOf(subCornerRadius,subCornerRadius,subCornerRadius,subCornerRadius,0f,0f,0f,0f)
                }
                else  {
                    floatArrayOf(0f,0f,0f,0f,0f,0f,0f,0f)
                }
            }
            rootView.background = shape
        }

        companion object{
            /**
             * The dp sizes are converted to pixels once, when the companion object is first used,
             * and then shared by every holder.
             */
            private val cornerRadius = ScreenUtils.dpToPx(22f).toFloat()
            private val strokeWidth = ScreenUtils.dpToPx(1f)
            private val subCornerRadius = ScreenUtils.dpToPx(8f).toFloat()
        }
    }




}
