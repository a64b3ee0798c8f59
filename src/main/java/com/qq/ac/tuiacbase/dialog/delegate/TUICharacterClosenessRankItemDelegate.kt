/*
 * Binds one row of a character closeness ranking in a multitype list, showing avatar, name, rank
 * and score. Real rows open a chat with that character and report the click with the chat id and
 * character id. Placeholder rows, detected by isEmptyType, show only avatar and name and ignore
 * taps. onCreateViewHolder inflates the row, and onBindViewHolder fills it through bindRankItem.
 */
package com.qq.ac.tuiacbase.dialog.delegate

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.ac.tuiacbase.databinding.TuiDialogClosenessCharacterRankItemBinding
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.thirdlibs.multitype.PayloadItemDelegate
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.tuiacbase.request.bean.TUIChatCharacterRank
import app.image.ImageLoader
import app.report.facade.ReportDispatcher

/**
 * chatId and reportPage are read only by the click report in jumpToChat.
 */
internal class TUICharacterClosenessRankItemDelegate(
    private val chatId: String?,
    private val reportPage: String?,
) : PayloadItemDelegate<TUIChatCharacterRank, TUICharacterClosenessRankItemDelegate.CharacterRankItemVH>() {
    override fun onBindViewHolder(holder: CharacterRankItemVH, item: TUIChatCharacterRank) {
        super.onBindViewHolder(holder, item)
        bindRankItem(holder.binding, item)
    }

    private fun bindRankItem(
        binding: TuiDialogClosenessCharacterRankItemBinding,
        item: TUIChatCharacterRank
    ) {
        // Placeholder rows hide the rank and score and grey out the name; their clicks are ignored
        // below.
        ImageLoader.loadAvatar(binding.characterRankHeader, item.avatar)
        if (item.isEmptyType()) {
            binding.characterRankNum.isVisible = false
            binding.characterRankDesc.isVisible = false
            binding.characterRankName.text = item.name ?: ""
            binding.characterRankName.setTextColor(Color.parseColor("#999999"))
        } else {
            binding.characterRankNum.isVisible = true
            binding.characterRankDesc.isVisible = true
            binding.characterRankNum.text = item.rank.toString()
            binding.characterRankName.text = item.name ?: ""
            binding.characterRankDesc.text = "${item.score}亲密点"
            binding.characterRankName.setTextColor(Color.parseColor("#B35032"))
        }
        // Listeners are set on every bind, so a recycled holder never keeps the previous item's
        // click target. The avatar and the name lead to the same chat.
        binding.characterRankHeaderLayout.setOnClickListener {
            if (item.isEmptyType()) {
                return@setOnClickListener
            }
            jumpToChat(binding, item)
        }
        binding.characterRankName.setOnClickListener {
            if (item.isEmptyType()) {
                return@setOnClickListener
            }
            jumpToChat(binding, item)
        }
    }

    private fun jumpToChat(
        binding: TuiDialogClosenessCharacterRankItemBinding,
        item: TUIChatCharacterRank
    ) {
        // Uses the activity behind the row's context and falls back to the current activity when
        // none is found.
        PubJumpType.startToJump(
            ActivityUtils2.getActivity(binding.characterRankHeaderLayout.context) ?: ActivitiesManager.currentActivity(),
            ViewAction(
                "ai/chat",
                ActionParams(
                    characterId = item.characterId,
                    type = ""
                )
            ),
            ""
        )
        // The click is reported after the jump starts, with the chat id and character id as
        // extras.
        ReportDispatcher.reportClick(
            ReportBuilder().withPageInfoIds(reportPage)
                .withEventType("reward_uin")
                .withCategory("to_chat")
                .withExts(chatId, item.characterId)
        )
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): CharacterRankItemVH {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val binding = TuiDialogClosenessCharacterRankItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return CharacterRankItemVH(binding)
    }


    internal class CharacterRankItemVH(val binding: TuiDialogClosenessCharacterRankItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
