/*
 * Implements the rich editor's UploadController with app navigation, dialogs and uploads. The
 * draft-check fragment calls navigateToEdit or navigateToRichEditor to replace itself with an
 * editor screen, and the editor calls navigateToTagSelect to push the tag page. Draft choices and
 * deletions are confirmed through CommonDialog, whose buttons only run the caller's lambdas. Image
 * uploads go straight to the shared ImageUploadManager.
 */
package com.qq.ac.impl

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import app.richeditor.UploadController
import com.qq.ac.android.R
import com.qq.ac.android.bean.ImageMediaEntity
import com.qq.ac.android.community.draft.db.DraftEntity
import com.qq.ac.android.library.manager.ImageUploadManager
import com.qq.ac.android.richeditor.DraftCheckFragment
import com.qq.ac.android.richeditor.RichEditorFragment
import com.qq.ac.android.view.fragment.dialog.CommonDialog

class DraftNavigator: UploadController {
    override fun navigateToEdit(fragment: DraftCheckFragment, bundle: Bundle) {
        val navOptions = NavOptions.Builder()
            .build()
        // Popping draft_check_fragment inclusively before navigating replaces the check screen, so
        // pressing back from the edit page skips it. The pop must come before the navigate call.
        NavHostFragment.findNavController(fragment)
            .popBackStack(R.id.draft_check_fragment, true)
        NavHostFragment.findNavController(fragment)
            .navigate(R.id.publish_edit_fragment, bundle, navOptions)
    }

    override fun showDraftChoiceDialog(
        activity: Activity,
        hasSingleDraft: Boolean,
        leftClick: () -> Unit,
        rightClick: () -> Unit
    ) {
        // With a single draft the dialog offers to continue editing it, and with several it sends
        // the user to the draft box. The left (negative) button carries that choice, while the
        // right (positive) button always starts a new article.
        val text = if (hasSingleDraft) {
            "您有尚未发布的文章，\n是否进行编辑"
        } else {
            "您有多个尚未发布的文章，\n进入草稿箱查看"
        }
        var leftButtonText = if (hasSingleDraft) {
            "继续编辑"
        } else {
            "进入草稿箱"
        }
        CommonDialog(activity)
            .setTitleVisibility(View.GONE)
            .setDesc(text)
            .setNegativeButton(leftButtonText, object : CommonDialog.NegativeClickListener {
                override fun onClick() {
                    leftClick.invoke()
                }
            })
            .setPositiveButton("发布新文章", object : CommonDialog.PositiveClickListener {
                override fun onClick() {
                    rightClick.invoke()
                }
            })
            .show()
    }

    override fun finishHost(fragment: Fragment) {
        fragment.requireActivity().finish()
    }

    /**
     * Uses the same pop-then-navigate replacement as navigateToEdit, but lands on the rich editor
     * destination.
     */
    override fun navigateToRichEditor(fragment: DraftCheckFragment, bundle: Bundle) {
        val navOptions = NavOptions.Builder()
            .build()
        NavHostFragment.findNavController(fragment)
            .popBackStack(R.id.draft_check_fragment, true)
        NavHostFragment.findNavController(fragment)
            .navigate(R.id.draft_check_rich_editor, bundle, navOptions)
    }

    override fun openPublish(activity: Activity, it: DraftEntity?, type: Int) {
        JumpHelper.openPublish(
            activity,
            JumpHelper.PublishParams().apply {
                originalTopic = 3
                // Type 2 marks an article and type 3 a short comic; any other value sets neither
                // flag. With no draft, the draft id falls back to -1.
                isArticle = type == 2
                isShortComic = type == 3
                articleDraftId = it?.id ?: -1L
                publishTopicId = it?.topicId.toString()
            }
        )
    }

    override fun uploadImage(imageMediaEntity: ImageMediaEntity, uploadId: String) {
        ImageUploadManager.getInstance().upload(imageMediaEntity, uploadId)
    }

    /**
     * The cancel button has no listener, so only the confirm button runs the callback.
     */
    override fun confirmDeleteDraft(activity: Activity, confirm: () -> Unit) {
        CommonDialog(activity)
            .setDesc("确认删除此草稿吗？")
            .setTitleVisibility(View.GONE)
            .setMood(0)
            .setNegativeButton("取消", null)
            .setPositiveButton("确认", object : CommonDialog.PositiveClickListener {
                override fun onClick() {
                    confirm.invoke()
                }
            })
            .show()
    }

    override fun navigateToTagSelect(fragment: RichEditorFragment, bundle: Bundle) {
        // 跳转到标签选择页
        val navOptions = NavOptions.Builder()
            .setEnterAnim(com.tencent.yyb.R.anim.slide_right_in)
            .setExitAnim(com.tencent.yyb.R.anim.slide_left_out)
            .setPopEnterAnim(com.tencent.yyb.R.anim.slide_left_in)
            .setPopExitAnim(com.tencent.yyb.R.anim.slide_right_out)
            .build()
        // Unlike the draft-check navigations, this pushes without popping, so back returns to the
        // editor, and the pop animations slide the other way.
        NavHostFragment.findNavController(fragment)
            .navigate(R.id.publish_tag_select, bundle, navOptions)
    }

    override fun showPermissionDialog(
        activity: Activity,
        msg: String,
        negativeClickListener: View.OnClickListener
    ) {
        DialogHelper.showPermissionDialog(activity, msg, negativeClickListener)
    }
}
