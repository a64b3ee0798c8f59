/*
 * Shows a full-screen dialog with a chat's brief: a background image, a title and a description
 * taken from the TUIChatData handed to show(). show() stores that data on a new fragment before
 * adding it, and onCreateView builds the views from it. Opening the dialog also reports a
 * page-view event.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import com.qq.ac.tuiacbase.request.bean.TUIChatData
import com.tencent.qcloud.tuikit.tuichat.databinding.TuiChatBriefDialogLayoutBinding
import app.image.ImageLoader
import app.report.facade.ReportDispatcher
import app.tui.DeviceUtil

class TUIChatBriefFullScreenDialog : BaseFullScreenDialogFragment() {

    /**
     * Inflated on first access with the fragment's activity, which happens in onCreateView once
     * the fragment is attached.
     */
    private val binding: TuiChatBriefDialogLayoutBinding by lazy {
        TuiChatBriefDialogLayoutBinding.inflate(LayoutInflater.from(activity), null, false)
    }

    /**
     * Assigned only by show(), before the fragment is added.
     */
    private var chatInfo: TUIChatData? = null

    private fun initView() {
        setBackgroundImage()
        // The story name is used when the data reports a story, and the character name otherwise;
        // a null chatInfo takes the else branch and sets null text.
        if (chatInfo != null && chatInfo?.checkHasStory() == true) {
            binding.tuiChatBriefDialogTitle.text = chatInfo?.currentStoryName
        } else {
            binding.tuiChatBriefDialogTitle.text = chatInfo?.characterName
        }
        binding.tuiChatBriefDialogDesc.text = chatInfo?.chatBrief

        binding.tuiChatBriefDialogClose.setOnClickListener {
            dismiss()
        }
        // Tapping the mask closes the dialog the same way the close button does.
        binding.tuiChatBriefDialogBgMask.setOnClickListener {
            dismiss()
        }

        // Reported each time the view is built, with the character name, the report extra and the
        // device info as extensions.
        ReportDispatcher.reportPageView(
            ReportBuilder()
                .withPageInfoIds("ChatPage")
                .withEventType("story_popup")
                .withExts(chatInfo?.characterName, chatInfo?.reportExtra, DeviceUtil.getDeviceInfo())
        )
    }

    private fun setBackgroundImage() {
        ImageLoader.loadImage(binding.tuiChatBriefDialogBg, chatInfo?.backgroundImage)
    }

    override fun allowInitSystemBarConfig(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The views are filled before the root is returned, so the dialog shows populated content.
        initView()
        return binding.root
    }

    companion object {

        @JvmStatic
        fun show(activity: FragmentActivity?, data: TUIChatData?) {
            // A null activity shows nothing.
            if (activity == null) {
                return
            }
            val transaction = activity.supportFragmentManager.beginTransaction()
            val dialog = TUIChatBriefFullScreenDialog()
            dialog.chatInfo = data
            // commitAllowingStateLoss lets the add go ahead even after the activity has saved its
            // state; it always uses the fixed tag "tag".
            transaction.add(dialog, "tag").commitAllowingStateLoss()
        }
    }
}
