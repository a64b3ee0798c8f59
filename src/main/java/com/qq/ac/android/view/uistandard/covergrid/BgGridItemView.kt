/*
 * Shows one grid cell as a LinearLayout: a rounded cover image, title, description, a tag, a top
 * tag and optional video and VIP icons. Each constructor inflates view_bg_grid_layout into the
 * view, looks up the child views and rounds the cover. setData then fills the cover, texts and
 * tags from DySubViewActionBase and applies the theme last. The icon setters and
 * setUpWidthAndHeight are separate calls that the caller makes as needed. Each tag and icon is
 * hidden when its value is null or empty, and shown with that value otherwise.
 */
package com.qq.ac.android.view.uistandard.covergrid

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.image.ImageLoader2
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class BgGridItemView : LinearLayout {
    /**
     * These fields have no initializer, so each of the three constructors must assign every one of
     * them.
     */
    var mCoverView: RoundImageView
    var mTagView:TextView
    var mTitleView:TextView
    var mDesView:TextView
    var videoIcon:ImageView
    var vipTag:ImageView
    var topTag:TextView
    constructor(context: Context):super(context) {
        LayoutInflater.from(context).inflate(LayoutRes2.view_bg_grid_layout, this)
        mCoverView = findViewById(ViewIds.cover_img)
        mTagView = findViewById(ViewIds.tag_view)
        mTitleView = findViewById(ViewIds.title)
        mDesView = findViewById(ViewIds.des)
        videoIcon = findViewById(ViewIds.video_icon)
        vipTag = findViewById(ViewIds.tvk_vip_tag)
        // Rounds the cover corners with radius 6 through setBorderRadiusInDP.
        mCoverView.setBorderRadiusInDP(6)
        topTag = findViewById(ViewIds.top_tag_view)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(LayoutRes2.view_bg_grid_layout, this)
        mCoverView = findViewById(ViewIds.cover_img)
        mTagView = findViewById(ViewIds.tag_view)
        mTitleView = findViewById(ViewIds.title)
        mDesView = findViewById(ViewIds.des)
        videoIcon = findViewById(ViewIds.video_icon)
        vipTag = findViewById(ViewIds.tvk_vip_tag)
        mCoverView.setBorderRadiusInDP(6)
        topTag = findViewById(ViewIds.top_tag_view)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(LayoutRes2.view_bg_grid_layout, this)
        mCoverView = findViewById(ViewIds.cover_img)
        mTagView = findViewById(ViewIds.tag_view)
        mTitleView = findViewById(ViewIds.title)
        mDesView = findViewById(ViewIds.des)
        videoIcon = findViewById(ViewIds.video_icon)
        vipTag = findViewById(ViewIds.tvk_vip_tag)
        mCoverView.setBorderRadiusInDP(6)
        topTag = findViewById(ViewIds.top_tag_view)
    }

    /**
     * Both tag views get their visibility set on every call, so a value from an earlier call does
     * not stay visible when the new data lacks it.
     */
    fun setData(data: DySubViewActionBase,theme:String?) {
        ImageLoader2.getInstance().load(this.context,data.view?.pic,mCoverView)
        mTitleView.text = data.view?.title
        mDesView.text = data.view?.description
        if (TextUtils.isEmpty(data.view?.tag)) {
            mTagView.visibility = View.GONE
        } else {
            mTagView.visibility = View.VISIBLE
            mTagView.text = data.view?.tag
        }
        if(!data.view?.tip.isNullOrEmpty()){
            topTag.visibility = View.VISIBLE
            topTag.text = data.view?.tip
        }else{
            topTag.visibility = View.GONE
        }

        setTheme(theme)
    }

    /**
     * "dark" uses white title and forty_white description; "white" uses the default 3 and 9 text
     * colors; any other value, including null, recurses once with "dark".
     */
    private fun setTheme(themeRes: String?) {
        when (themeRes) {
            "dark" -> {
                mTitleView.setTextColor(Color.WHITE)
                mDesView.setTextColor(context.resources.getColor(ColorRes2.forty_white))
            }
            "white" -> {
                mTitleView.setTextColor(context.resources.getColor(ColorRes2.text_color_3_default))
                mDesView.setTextColor(context.resources.getColor(ColorRes2.text_color_9_default))
            }
            else -> {
                setTheme("dark")
            }
        }
    }

    /**
     * Width and height are in pixels; new FrameLayout.LayoutParams replace the inflated ones,
     * dropping any margins or gravity set in the layout.
     */
    fun  setUpWidthAndHeight(width:Int,height:Int){
        this.mCoverView.layoutParams = (FrameLayout.LayoutParams(width, height))
    }

    fun setVipIcon(vipTagUrl:String?){
        // A null or empty URL hides the VIP icon; otherwise it is shown and loaded from the URL.
        if (vipTagUrl.isNullOrEmpty()){
            vipTag.visibility = View.GONE
        } else {
            vipTag.visibility = View.VISIBLE
            ImageLoader2.getInstance().load(context, vipTagUrl , vipTag)
        }
    }

    fun setVideoIcon(videoIcon:String?){
        // The parameter shadows the property of the same name, hence this.videoIcon for the view.
        if (videoIcon.isNullOrEmpty()){
            this.videoIcon.visibility = View.GONE
        } else {
            this.videoIcon.visibility = View.VISIBLE
            ImageLoader2.getInstance().load(context, videoIcon , this.videoIcon)
        }
    }
}
