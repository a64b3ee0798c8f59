/*
 * Inflates a prompt that invites the viewer to follow the anchor, fills it with the anchor's
 * avatar and name, and routes its clicks. Clicks on the follow button, the avatar or the name go
 * to a listener supplied by the owning module, and follow clicks are also reported. Any other
 * click on the prompt hides it. onCreate must run before showPrompt or dismissPrompt, because
 * until then the container is null and both calls do nothing.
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

class FollowPromptComponentImpl : UIBaseComponent(), FollowPromptComponent, View.OnClickListener {

    private var container: ViewGroup? = null

    private var headImageView: CircleImageView? = null
    private var nameView: TextView? = null
    private var followButton: TextView? = null

    /**
     * Stays null until setElementClickListener is called, so earlier clicks on the avatar, name or
     * button reach no listener, though follow clicks are still reported.
     */
    private var elementClickListener: FollowPromptComponent.OnElementClickListener? = null

    override fun setElementClickListener(listener: FollowPromptComponent.OnElementClickListener) {
        this.elementClickListener = listener
    }

    override fun onClick(v: View?) {
        // A null view has no id, so it falls through to the else branch and hides the prompt.
        when (v?.id) {
            R.id.follow_btn -> {
                elementClickListener?.onFollowButtonClick()
                LiveManager.reportClick("follow","follow")
            }
            R.id.anchor_head_img, R.id.anchor_name_tv -> elementClickListener?.onAnchorClick()
            // a click anywhere else on the prompt hides it
            else -> container?.visibility = View.GONE
        }
    }

    override fun onCreate(stub: View?) {
        super.onCreate(stub)
        (stub as ViewStub).setLayoutResource(R.layout.layout_prompt_follow_anchor)
        container = stub.inflate() as ViewGroup
        headImageView = container?.findViewById(R.id.anchor_head_img)
        nameView = container?.findViewById(R.id.anchor_name_tv)
        followButton = container?.findViewById(R.id.follow_btn)
        // The avatar, name and button have their own listeners, so their clicks never reach this
        // container listener, which only sees taps on blank areas.
        container?.setOnClickListener(this)
        headImageView?.setOnClickListener(this)
        nameView?.setOnClickListener(this)
        followButton?.setOnClickListener(this)
    }

    override fun showPrompt(headUrl: String?, nickName: String?) {
        container?.visibility = View.VISIBLE
        // An empty URL or name leaves the previous image or text in place instead of clearing it.
        if(!TextUtils.isEmpty(headUrl)){
            getImageLoader().displayImage(headUrl, headImageView)
        }
        if (!TextUtils.isEmpty(nickName)){
            nameView?.text = nickName
        }
        // Exposure is reported on every call, even when the prompt was already visible.
        LiveManager.reportExposure("follow")
    }

    override fun dismissPrompt() {
        container?.visibility = View.GONE
    }
}
