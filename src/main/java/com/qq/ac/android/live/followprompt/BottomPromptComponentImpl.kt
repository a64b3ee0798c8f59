/*
 * Bottom banner inviting the viewer to follow the anchor or to join the fan club, chosen per call
 * to showPrompt. onCreate inflates the ViewStub layout and routes banner, avatar, name and button
 * clicks to one onClick. showPrompt needs onCreate to have run; it reveals the banner, fills its
 * avatar, texts and button style for the type, and reports which module was shown. Button taps
 * report the stored type to the listener, avatar and name taps go to its anchor callback, and
 * other taps hide the banner.
 */
package com.qq.ac.android.live.followprompt

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import com.qq.ac.android.live.LiveManager
import com.qq.ac.android.live.R
import com.tencent.ilive.circleimageview.CircleImageView
import com.tencent.ilive.uicomponent.UIBaseComponent

class BottomPromptComponentImpl : UIBaseComponent(), BottomPromptComponent,View.OnClickListener {
    private var rootView: ViewGroup? = null
    private var anchorHeadImage: CircleImageView? = null
    private var anchorNameText: TextView? = null
    private var summaryText: TextView?=null
    private var followButton: TextView?=null
    private var elementClickListener: BottomPromptComponent.OnElementClickListener? = null
    /**
     * Set by showPrompt and handed to onButtonClick so the listener knows which prompt was shown.
     */
    var promptType:PromptType=PromptType.FOLLOW


    override fun setOnElementClickListener(listener: BottomPromptComponent.OnElementClickListener) {
        this.elementClickListener = listener
    }

    override fun hidePrompt() {
        rootView?.visibility = View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.follow_btn ->{
                elementClickListener?.onButtonClick(promptType)
            }
            R.id.anchor_head_img,
            R.id.anchor_name_tv ->{
                elementClickListener?.onAnchorClick()
            }
            else -> rootView?.visibility = View.GONE

        }

    }


    override fun onCreate(rootView: View?) {
        super.onCreate(rootView)
        val viewStub = rootView as ViewStub
        viewStub.layoutResource = R.layout.layout_prompt_follow_anchor
        val inflated = viewStub.inflate()
        this.rootView = inflated as ViewGroup
        anchorHeadImage = this.rootView?.findViewById<CircleImageView>(R.id.anchor_head_img)
        anchorNameText = this.rootView?.findViewById<TextView>(R.id.anchor_name_tv)
        summaryText = this.rootView?.findViewById<TextView>(R.id.tv_summary)
        followButton = this.rootView?.findViewById<TextView>(R.id.follow_btn)
        // Taps landing outside the three clickable children reach this root listener and hide the
        // banner.
        this.rootView?.setOnClickListener(this)
        anchorHeadImage?.setOnClickListener(this)
        anchorNameText?.setOnClickListener(this)
        followButton?.setOnClickListener(this)
    }

    override fun showPrompt(promptType: PromptType,anchorIcon: String?, anchorName: String?) {
        this.promptType=promptType
        rootView?.visibility = View.VISIBLE
        // A null or empty icon keeps whatever avatar the view already shows.
        if (!TextUtils.isEmpty(anchorIcon)) {
            imageLoader.displayImage(anchorIcon, anchorHeadImage)
        }
        var name:String?=anchorName
        if (promptType==PromptType.FOLLOW){
            anchorNameText?.text =anchorName
            summaryText?.text=rootView?.resources?.getString(R.string.live_prompt_follow_summary)
            followButton?.text =rootView?.resources?.getString(R.string.follow_user)
            followButton?.background=rootView?.resources?.getDrawable(R.drawable.back_btn_background,rootView?.context?.theme)
            LiveManager.instance.reportModuleShow("follow")
        }else{
            // Only the fan-club title shortens the name. A 9-character name becomes its first 6
            // characters plus "...", names of 6 or fewer characters stay whole, and the follow
            // branch shows the full name.
            if(name!=null&&name.length>6){
                val newName=name.substring(0,6)+"..."
                name=newName
            }
            anchorNameText?.text =rootView?.resources?.getString(R.string.live_prompt_join_fan_club_title,name)
            summaryText?.text=rootView?.resources?.getString(R.string.live_prompt_join_fan_club_summary)
            followButton?.text =rootView?.resources?.getString(R.string.live_prompt_join_fan_club)
            followButton?.background=rootView?.resources?.getDrawable(R.drawable.bg_prompt_join_fan_club,rootView?.context?.theme)
            LiveManager.instance.reportModuleShow("follow_group")
        }

    }
}
