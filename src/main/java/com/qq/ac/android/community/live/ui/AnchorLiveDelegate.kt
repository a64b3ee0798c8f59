/*
 * Binds two-column rows of live rooms in a multitype RecyclerView list. onCreateViewHolder
 * inflates the row layout, and the holder's init sizes both columns and both cover images once.
 * onBindViewHolder then fills the left column from leftInfo and the right column from rightInfo,
 * hiding the right column when it is absent. A tap on either column passes that room's id, as a
 * string, to the listener given at construction.
 */
package com.qq.ac.android.community.live.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.R
import com.qq.ac.android.community.live.data.LiveAnchorInfo
import com.qq.ac.android.community.live.data.LiveAnchorItem
import com.qq.ac.android.library.imageload.ImageLoaderHelper
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView

class AnchorLiveDelegate(val onLiveFollowClickListener: LiveFollowAnchorActivity.OnLiveFollowClickListener) : ItemViewDelegate<LiveAnchorItem, AnchorLiveDelegate.LiveViewHolder>(){
    override fun onBindViewHolder(holder: LiveViewHolder, item: LiveAnchorItem) {
        // Left fields fall back to empty strings, so a null leftInfo gives a blank column rather
        // than skipping the bind; the left column is never hidden.
        ImageLoaderHelper.getInstance().loadImage(holder.itemView.context, item.leftInfo?.cover_url ?: "", holder.getLeftPic())
        holder.getLeftTitle().setText(item.leftInfo?.room_title ?: "")
        holder.getLeftAuthorName().setText(item.leftInfo?.nick_name ?: "")
        holder.getLeftLiveNum().setText(item.leftInfo?.viewer_count_text ?: "")
        // The room id is passed as text; a missing anchor gives "null"
        holder.getLeftLayout().setOnClickListener(View.OnClickListener {
            onLiveFollowClickListener.onLiveClick( item.leftInfo?.room_id.toString() )
        })

        // INVISIBLE rather than GONE keeps the right column's space in the row, so the left column
        // stays where it is.
        if(item.rightInfo ==null){
            holder.getRightLayout().setVisibility(View.INVISIBLE)
        }else{
            // Visibility is set again because a recycled holder may have been hidden by an earlier
            // row that had no right anchor.
            holder.getRightLayout().setVisibility(View.VISIBLE)
            ImageLoaderHelper.getInstance().loadImage(holder.itemView.context, item?.rightInfo?.cover_url ?: "", holder.getRightPic())
            holder.getRightTitle().setText(item?.rightInfo?.room_title ?: "")
            holder.getRightAuthorName().setText(item?.rightInfo?.nick_name ?: "")
            holder.getRightLiveNum().setText(item?.rightInfo?.viewer_count_text ?: "")
            holder.getRightLayout().setOnClickListener(View.OnClickListener {
                onLiveFollowClickListener.onLiveClick( item.rightInfo?.room_id.toString() )
            })
        }
    }

    /**
     * With attachToRoot false, the RecyclerView attaches the view itself, while the parent still
     * supplies the root's layout params.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): LiveViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.layout_live_anchor_item, parent, false)
        return LiveViewHolder(itemView)
    }

    /**
     * Looks up each view once and exposes it through getters that onBindViewHolder uses on every
     * bind.
     */
    class LiveViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        private var leftLayout: View
        public fun getLeftLayout():View{
            return leftLayout
        }
        private var leftPic: RoundImageView
        public fun getLeftPic():RoundImageView{
            return leftPic
        }
        private var leftTitle: TextView
        public fun getLeftTitle(): TextView{
            return leftTitle
        }
        private var leftAuthorName:TextView
        public fun getLeftAuthorName(): TextView{
            return leftAuthorName
        }
        private var leftLiveNum: TextView
        public fun getLeftLiveNum():TextView{
            return leftLiveNum
        }
        private var rightLayout:View
        public fun getRightLayout(): View{
            return rightLayout
        }
        private var rightPic: RoundImageView
        public fun getRightPic(): RoundImageView{
            return rightPic
        }
        private var rightTitle: TextView
        public fun getRightTitle():TextView{
            return rightTitle
        }
        private var rightAuthorName: TextView
        public fun getRightAuthorName():TextView{
            return rightAuthorName
        }
        private var rightLiveNum:TextView
        public fun getRightLiveNum():TextView{
            return rightLiveNum
        }

        /**
         * Property initialisers and init run in declaration order, so these two values must stay
         * above init or it would read zero.
         */
        private val gapWidth = ScreenUtils.dpToPx(38f)
        // Two items share the screen width left after the gap
        private val itemWidth = (ScreenUtils.getScreenWidth() - gapWidth) / 2
        init {
            leftLayout = itemView.findViewById(R.id.left_layout)
            leftPic = itemView.findViewById(R.id.left_pic)
            leftTitle = itemView.findViewById(R.id.left_title)
            leftAuthorName = itemView.findViewById(R.id.left_author_name)
            leftLiveNum = itemView.findViewById(R.id.left_live_num)
            rightLayout = itemView.findViewById(R.id.right_layout)
            rightPic = itemView.findViewById(R.id.right_pic)
            rightTitle = itemView.findViewById(R.id.right_title)
            rightAuthorName = itemView.findViewById(R.id.right_author_name)
            rightLiveNum = itemView.findViewById(R.id.right_live_num)

            // Sizing happens once per holder rather than per bind. The casts assume each column
            // sits in a LinearLayout and each cover in a ConstraintLayout; any other parent throws
            // ClassCastException.
            var lp = leftLayout.getLayoutParams() as LinearLayout.LayoutParams
            lp.width = itemWidth
            leftLayout.setLayoutParams(lp)
            // The same variable is reused for the right column, which gets the identical width.
            lp = rightLayout.getLayoutParams() as LinearLayout.LayoutParams
            lp.width = itemWidth
            rightLayout.setLayoutParams(lp)
            leftPic.setCorner(3)
            leftPic.setBorderRadiusInDP(6)
            rightPic.setCorner(3)
            rightPic.setBorderRadiusInDP(6)
            // Covers are made square, each side as wide as its column, so row height follows the
            // screen width.
            val lp2 = leftPic.getLayoutParams() as ConstraintLayout.LayoutParams
            lp2.width = itemWidth
            lp2.height = itemWidth
            leftPic.setLayoutParams(lp2)
            val rlp2 = rightPic.getLayoutParams() as ConstraintLayout.LayoutParams
            rlp2.width = itemWidth
            rlp2.height = itemWidth
            rightPic.setLayoutParams(rlp2)
        }
    }
}
