/*
 * Shows the special gifts of a gift model in a four-column grid, keeps one of them selected, and
 * sends a gift when the selected one is tapped again. Each emission of the model's gifts LiveData
 * goes to updateGiftSelection. That method reloads specialGifts, the character id and name, and
 * the story id from the model's currentGifts. It then resets the selection flags, reselects the
 * remembered gift or else the first one, and submits the list. Taps change the flags in place on
 * the shared gift objects. sendGift either posts a ChatGiftSuccess event or shows a toast or
 * recharge dialog, depending on the result code.
 */
package com.qq.ac.tuiacbase.dialog.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.chat.model.ChatGiftSuccess
import app.log.LogsManager
import app.report.facade.ReportDispatcher
import app.toast.ToastHelper
import com.qq.ac.ac.tuiacbase.databinding.TuiClosenessGiftLayoutBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.thirdlibs.multitype.GridSpaceItemDecoration
import com.qq.ac.android.utils.dp2px
import com.qq.ac.tuiacbase.dialog.TUIGiftSendRechargeDialog
import com.qq.ac.tuiacbase.dialog.delegate.TUIGiftClosenessItemDelegate
import com.qq.ac.tuiacbase.request.TUIChatGiftModel
import com.qq.ac.tuiacbase.request.TUIChatViewModel
import com.qq.ac.tuiacbase.request.bean.TUIChatGift
import com.qq.ac.tuiacbase.request.bean.TUIChatGiftData
import org.greenrobot.eventbus.EventBus

class ClosenessGiftFragment : Fragment() {

    companion object {
        private const val TAG = "ClosenessGiftFragment"
        private const val spanCount = 4
        /**
         * Only the position goes into the arguments bundle. The model, the ids and the report
         * values are set straight onto fields, so they exist only on the instance built here.
         */
        fun newInstance(
            position: Int,
            characterId: String?,
            storyId: String?,
            model: TUIChatGiftModel?,
            reportPage: String?,
            reportSource: String?,
        ): ClosenessGiftFragment =
            ClosenessGiftFragment().apply {
                val bundle = Bundle()
                bundle.putInt("POSITION", position)
                this.arguments = bundle
                this.chatGiftModel = model
                this.characterId = characterId
                this.storyId = storyId
                this.reportPage = reportPage
                this.reportSource = reportSource
            }
    }

    private var reportPage: String? = null
    private var reportSource: String? = null
    private var selectedGiftId: String? = null
    private var specialGifts: List<TUIChatGift>? = null
    private var chatGiftModel: TUIChatGiftModel? = null
    private var characterId: String? = null
    private var storyId: String? = null
    private var characterName: String? = null
    /**
     * Remembered selection that survives data refreshes. updateGiftSelection matches it against
     * new lists by id string, not by object.
     */
    private var selectedGift: TUIChatGift? = null

    /**
     * Inflated without a parent from the host activity. The first access happens in onCreateView,
     * and the binding is then kept for the fragment's lifetime.
     */
    private val bindingLazy = lazy {
        TuiClosenessGiftLayoutBinding.inflate(LayoutInflater.from(activity!!), null, false)
    }
    private val binding: TuiClosenessGiftLayoutBinding by bindingLazy

    private val adapter: ComicMultiTypeAdapter<TUIChatGift> =
        ComicMultiTypeAdapter(object : DiffUtil.ItemCallback<TUIChatGift>() {
            // Gifts are identified by id. Their content is compared with TUIChatGift's equals.
            override fun areItemsTheSame(oldItem: TUIChatGift, newItem: TUIChatGift): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: TUIChatGift, newItem: TUIChatGift): Boolean =
                oldItem == newItem
        })

    /**
     * The span count is the same constant given to GridSpaceItemDecoration, so the spacing lines
     * up with the columns.
     */
    private val layoutManager: GridLayoutManager = GridLayoutManager(context, spanCount)

    /**
     * The data argument sets specialGifts only for a moment: updateGiftSelection reloads it from
     * the model's currentGifts right away.
     */
    private fun onChatGiftData(data: TUIChatGiftData?) {
        LogsManager.debug(TAG, "tuiChatGiftData observe: data=$data")

        // 处理新礼物数据
        specialGifts = data?.specialGifts
        updateGiftSelection()
    }

    private fun initMultiTypeAdapter() {
        // The delegate reports the tapped id and a flag. That flag, together with the gift's own
        // isSelected, decides whether this tap sends the gift or only selects it.
        adapter.register(TUIChatGift::class.java, TUIGiftClosenessItemDelegate(callback = { id, isClickSelectedGift ->
            selectedGiftId = id
            LogsManager.debug(TAG, "onItemSelect: id=$id")
            var isUpdate = false
            specialGifts?.forEach { gift ->
                if (gift.id.toString() == id) {
                    // A gift is sent only when it is already selected and the flag is set. In that
                    // case its flag stays true.
                    if (gift.isSelected && isClickSelectedGift) {
                        sendGift(gift.giftType, id, characterId ?: "", storyId ?: "")
                    } else {
                        gift.isSelected = true
                    }
                    // This is true only when the tapped gift is a different object from the
                    // previous selection. Tapping the selected gift to send it leaves isUpdate
                    // false, so the list is not resubmitted. An id that matches no gift also
                    // leaves it false.
                    isUpdate = selectedGift != gift
                    selectedGift = gift
                } else {
                    gift.isSelected = false
                }
            }
            if (isUpdate) {
                // A new ArrayList is built so the adapter receives a list instance it has not seen
                // before.
                adapter.submitList(ArrayList<TUIChatGift>().apply {
                    specialGifts?.let { addAll(it) }
                })
                // The flags changed in place on the same gifts, so the diff alone rebinds none.
                adapter.notifyDataSetChanged()
            }
        }))
    }

    private fun sendGift(type: Int, giftId: String, characterId: String, storyId: String) {
        // A new view model is created for each send. Its callback supplies the result flag, an
        // error code, a failure reason and the returned gift.
        TUIChatViewModel().sendGift(type, giftId, characterId, storyId, "") { result, code, failReason, gift ->
            if (result) {
                if (gift != null) {
                    // Before it is posted, the returned gift gets id -1 and takes the selected
                    // gift's picture, name and level; the level falls back to 0.
                    gift.id = -1
                    gift.giftPic = selectedGift?.giftPic
                    gift.giftName = selectedGift?.giftName
                    gift.giftLevel = selectedGift?.giftLevel ?: 0
                    EventBus.getDefault().post(
                        ChatGiftSuccess(
                            type = 1,
                            characterId = characterId,
                            characterName = characterName,
                            tuiChatGift = gift,
                        ),
                    )
                } else {
                    // The result was true but no gift came back, so only the failure reason is
                    // shown, or an empty string when it is null. The click is still reported
                    // below.
                    ToastHelper.showToast(failReason.orEmpty())
                }
                // The click report is sent for every true result, carrying the character id and
                // the selected gift's name.
                ReportDispatcher.reportClick(
                    ReportBuilder()
                        .withPageInfoIds(reportPage, reportSource)
                        .withEventType("gift_popup")
                        .withCategory("gift_sure_intimacy")
                        .withExts(characterId,selectedGift?.giftName),
                )
            } else {
                // -1103 shows the failure reason, or a fixed message when the reason is empty.
                // -1104 opens the recharge dialog for the selected gift, but only while an
                // activity is attached. Every other code shows the reason, or an empty string when
                // it is null.
                when (code) {
                    -1103-> {
                        ToastHelper.showToast(
                            if (TextUtils.isEmpty(failReason)) "企鹅娘爱心提示：手速太快啦，不要重复购买哦~" else failReason.orEmpty(),
                        )
                    }

                    -1104 -> {
                        activity?.let {
                            TUIGiftSendRechargeDialog.show(it, selectedGift)
                        }
                    }

                    -111 -> {
                        ToastHelper.showToast(failReason.orEmpty())
                    }

                    else -> ToastHelper.showToast(failReason.orEmpty())
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The observer is registered before initView. initView runs its own selection pass only if
        // specialGifts is already set.
        initEvent()
        initView()
        return binding.root
    }

    private fun refreshGiftData() {
        // Without a model, the previous field values are kept.
        chatGiftModel ?: return
        val data = chatGiftModel!!.currentGifts
        specialGifts = data?.specialGifts
        characterId = chatGiftModel!!.currentGifts?.character?.characterId
        characterName = chatGiftModel!!.currentGifts?.character?.name
        // A story id given at construction takes precedence; the model's value only fills one that
        // is null or empty.
        if (storyId.isNullOrEmpty()) {
            storyId = chatGiftModel!!.currentGifts?.character?.storyId
        }
    }

    private fun updateGiftSelection() {
        refreshGiftData()

        // All flags are cleared first, so only gifts whose id matches the remembered selection end
        // up selected.
        specialGifts?.forEach {
            it.isSelected = false
        }
        if (selectedGift != null) {
            specialGifts?.forEach {
                if (it.id.toString() == selectedGift?.id.toString()) {
                    it.isSelected = true
                }
            }
        } else {
            // When nothing is remembered, the first gift is chosen: the list [A, B, C] selects A.
            // An empty or null list leaves selectedGift null.
            val defaultSelectedGift = specialGifts?.firstOrNull()
            if (defaultSelectedGift != null) {
                defaultSelectedGift.isSelected = true
            }
            selectedGift = defaultSelectedGift
        }

        // 更新礼物列表
        adapter.submitList(specialGifts)
    }

    private fun initEvent() {
        val model = chatGiftModel
        if (model == null) {
            LogsManager.debug(TAG, "initEvent: chatGiftViewModel is null")
            return
        }
        // The observer lives as long as the view. When the model's gifts is null, no observer is
        // added.
        model.gifts?.observe(viewLifecycleOwner) { data ->
            onChatGiftData(data)
        }
    }

    private fun initView() {
        initMultiTypeAdapter()

        binding.tuiGiftRecycler.layoutManager = layoutManager
        binding.tuiGiftRecycler.adapter = adapter

        val space = 5.dp2px()
        val padding = 15.dp2px()
        // The binding outlives the view, so this check keeps a second initView from stacking a
        // second spacing decoration.
        if (binding.tuiGiftRecycler.itemDecorationCount == 0) {
            binding.tuiGiftRecycler.addItemDecoration(
                GridSpaceItemDecoration(spanCount, space, padding),
            )
        }

        if (specialGifts != null) {
            updateGiftSelection()
        }
        // A page view is reported each time the view is created, with "intimacy" as the third ext.
        // characterId holds whatever was known at that moment.
        ReportDispatcher.reportPageView(
            ReportBuilder()
                .withPageInfoIds(reportPage, reportSource)
                .withEventType("gift_popup")
                .withExts(characterId, "" ,"intimacy"),
        )
    }
}
