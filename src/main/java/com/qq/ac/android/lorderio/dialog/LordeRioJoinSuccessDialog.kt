/*
 * Shows a full-screen success dialog from four optional strings passed through the fragment
 * arguments. Each view is filled only when its string is non-empty. Otherwise the text views keep
 * their layout text, and the icon and badge row are hidden. Closing happens by an outside tap or
 * the close icon, and no result is reported to the caller.
 */
package com.qq.ac.android.lorderio.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.image.ImageLoader
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.lorderio.view.LordeRioLevelBadgeView

/**
 * 加入粉丝团成功弹窗。
 */
class LordeRioJoinSuccessDialog : DialogFragment() {

    companion object {
        /**
         * Every parameter defaults to null. A null stored with putString reads back as null in
         * onCreate and is then treated as absent.
         */
        fun newInstance(
            iconUrl: String? = null,
            successText: String? = null,
            memberName: String? = null,
            titleName: String? = null
        ): LordeRioJoinSuccessDialog {
            return LordeRioJoinSuccessDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_ICON_URL, iconUrl)
                    putString(ARG_SUCCESS_TEXT, successText)
                    putString(ARG_MEMBER_NAME, memberName)
                    putString(ARG_TITLE_NAME, titleName)
                }
            }
        }

        private const val ARG_SUCCESS_TEXT = "success_text"
        private const val ARG_MEMBER_NAME = "member_name"
        private const val ARG_ICON_URL = "icon_url"
        private const val ARG_TITLE_NAME = "title_name"
    }

    private var successText: String? = null
    private var memberName: String? = null
    private var iconUrl: String? = null
    private var titleName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No frame, plus the transparent window background set in onCreateView, so only the
        // layout's own drawing is visible.
        setStyle(STYLE_NO_FRAME, 0)
        arguments?.let {
            iconUrl = it.getString(ARG_ICON_URL)
            successText = it.getString(ARG_SUCCESS_TEXT)
            titleName = it.getString(ARG_TITLE_NAME)
            memberName = it.getString(ARG_MEMBER_NAME)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(LayoutRes2.dialog_fan_club_join_success, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // A full-screen window lets the fl_root tap area cover the screen. Taps on
            // fl_dialog_content are consumed by its empty listener, so they do not close the
            // dialog.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.CENTER)
            setDimAmount(0f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<FrameLayout>(ViewIds.fl_root).setOnClickListener { dismiss() }
        // 拦截内容区域点击，避免触发外层关闭
        view.findViewById<View>(ViewIds.fl_dialog_content).setOnClickListener {}
        view.findViewById<View>(ViewIds.iv_close).setOnClickListener { dismiss() }

        view.findViewById<TextView>(ViewIds.tv_success_text).apply {
            // A null or empty successText leaves the text from the layout in place.
            successText?.takeIf { it.isNotEmpty() }?.let { text = it }
        }

        view.findViewById<ImageView>(ViewIds.iv_club_icon).apply {
            iconUrl?.takeIf { it.isNotEmpty() }?.let {
                ImageLoader.with(this@LordeRioJoinSuccessDialog.context).displayCover(it, this)
                visibility = View.VISIBLE
            } ?: run { visibility = View.GONE }
        }

        view.findViewById<TextView>(ViewIds.tv_current_title_hint).apply {
            // For example, memberName "X" gives "当前X头衔". A null or empty name keeps the layout
            // text.
            memberName?.takeIf { it.isNotEmpty() }?.let { text = "当前${it}头衔" }
        }

        val badgeTitle = view.findViewById<LordeRioLevelBadgeView>(ViewIds.badge_title)
        val badgeRow = view.findViewById<View>(ViewIds.ll_badge_row)
        titleName?.takeIf { it.isNotEmpty() }?.let {
            // The level is always 1 here, whatever level the joining dialog showed.
            badgeTitle.setLevel(1, it)
            badgeTitle.visibility = View.VISIBLE
            // Both the badge and its row are made visible, in case the layout hides either one by
            // default.
            badgeRow.visibility = View.VISIBLE
        } ?: run { badgeRow.visibility = View.GONE }
    }
}
