/*
 * Draws a ranked user's avatar with a border colour and a rank badge, both chosen from the rank
 * number; both constructors inflate the same layout, and setData then styles the two views and
 * loads the picture into the avatar through the image loader.
 */
package com.qq.ac.android.tag.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.R
import com.qq.ac.android.view.RoundImageView

class RankUserHead : RelativeLayout {
    private var headImage:RoundImageView?=null
    private var rankIndexView:ImageView?=null
    private val goldColor = Color.parseColor("#FFD03F")
    private val blueColor = Color.parseColor("#71C3FF")
    private val orangeColor = Color.parseColor("#FD9E73")

    constructor(context: Context) : super(context){
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initView()
    }

    private fun initView(){
        LayoutInflater.from(context).inflate(R.layout.layout_tag_talent_head,this)
        headImage = findViewById(R.id.head)
        rankIndexView = findViewById(R.id.rank_index)
    }

    fun setData(picUrl:String,rank: Int){
        // Rank is zero-based: 0 gives gold and the first badge, 1 gives blue and the second badge,
        // and every other value, including 2 or a negative number, gives orange and the third
        // badge.
        headImage?.setBorderColor(when(rank){
            0 -> goldColor
            1 -> blueColor
            else -> orangeColor
        })
        rankIndexView?.setImageResource(when(rank){
            0 -> R.drawable.fans_rank_first
            1 -> R.drawable.fans_rank_second
            else -> R.drawable.fans_rank_third
        })
        ImageLoader.getInstance().load(context, picUrl, headImage)
    }
}
