/*
 * Shows one character's gifts in a four-column grid and sends the selected gift. newInstance sets
 * the model, ids and report ids on fields. onCreateView then observes the model's gift LiveData
 * and sets up the list and send button. Each emission reloads gifts and character info from the
 * model's current gifts, restores or defaults the selection and resubmits the list. Sending calls
 * TUIChatViewModel.sendGift. Its callback shows a success dialog, clears the used free key and
 * posts a ChatGiftSuccess event on EventBus, or shows a toast or the recharge dialog depending on
 * the error code.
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
import com.qq.ac.ac.tuiacbase.databinding.TuiCommonGiftLayoutBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.thirdlibs.multitype.GridSpaceItemDecoration
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.utils.dp2px
import com.qq.ac.tuiacbase.dialog.TUIGiftSendRechargeDialog
import com.qq.ac.tuiacbase.dialog.TUIGiftSendSuccessDialog
import com.qq.ac.tuiacbase.dialog.delegate.TUIGiftItemDelegate
import com.qq.ac.tuiacbase.request.TUIChatGiftModel
import com.qq.ac.tuiacbase.request.TUIChatViewModel
import com.qq.ac.tuiacbase.request.bean.TUIChatGift
import com.qq.ac.tuiacbase.request.bean.TUIChatGiftData
import org.greenrobot.eventbus.EventBus

class CommonGiftFragment : Fragment() {
    /**
     * Inflated once on first access with no parent and kept for the fragment's life, so every
     * onCreateView returns this same root view and RecyclerView.
     */
    private val binding by lazy {
        TuiCommonGiftLayoutBinding.inflate(LayoutInflater.from(activity), null, false)
    }
    /**
     * Set only by newInstance; while it is null, initEvent observes nothing and loadGiftInfo
     * leaves all fields unchanged.
     */
    private var chatGiftModel: TUIChatGiftModel? = null

    private var characterId: String? = null
    private var storyId: String? = null
    private var characterName: String? = null //角色名

    //礼物集合
    private var normalGifts: List<TUIChatGift>? = null
    /**
     * Items match by id and are equal by data-class equality; selection is written into isSelected
     * on the same gift objects, which is why the select handler forces a full rebind.
     */
    private val giftAdapter = ComicMultiTypeAdapter<TUIChatGift>(object : DiffUtil.ItemCallback<TUIChatGift>() {
        override fun areItemsTheSame(oldItem: TUIChatGift, newItem: TUIChatGift): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: TUIChatGift, newItem: TUIChatGift): Boolean =
            oldItem == newItem
    })
    private var selectedId: String? = null
    private var freeReceiveKey: String? = null
    private var selectedGift: TUIChatGift? = null
    private var reportPageId: String? = null
    private var reportSourceId: String? = null
    /**
     * Uses spanCount from the companion object, so the grid has 4 columns, the same count the item
     * decoration is given.
     */
    private val layoutManager = GridLayoutManager(context, spanCount)

    /**
     * When chatGiftModel is set, the normalGifts assigned here is replaced at once by
     * loadGiftInfo, which reads the model's currentGifts instead of the emitted value.
     */
    private fun onGiftDataChanged(data: TUIChatGiftData?) {
        LogsManager.debug(TAG, "tuiChatGiftData observe: data=$data")
        normalGifts = data?.normalGifts
        refreshGifts()
    }

    private fun initMultiTypeAdapter() {
        // The delegate reports the tapped gift's id as a string, so it is compared against
        // it.id.toString(); only the gift that matches becomes selectedGift, and every other gift
        // is unselected.
        giftAdapter.register(TUIChatGift::class.java, TUIGiftItemDelegate { id, freeReceiveKey->
            // 选中礼物处理逻辑
            selectedId = id
            this@CommonGiftFragment.freeReceiveKey = freeReceiveKey
            LogsManager.debug(TAG, "onItemSelect: id=$id, freeKey=$freeReceiveKey")
            //更新选中状态
            normalGifts?.forEach {
                if (it.id.toString() == id) {
                    it.isSelected = true
                    selectedGift = it
                } else {
                    it.isSelected = false
                }
            }
            // An empty or null key means a paid send; a non-empty key turns the button into a
            // free-claim button for this gift.
            if (freeReceiveKey.isNullOrEmpty()) {
                binding.tuiGiftSend.text = "确认送出"
            } else {
                binding.tuiGiftSend.text = "领取免费畅聊"
            }
            // A new list instance is submitted because submitList ignores a list it already holds.
            // The flags changed in place on the same gifts, so the diff sees no change and
            // notifyDataSetChanged rebinds them.
            val list = mutableListOf<TUIChatGift>()
            normalGifts?.let { list.addAll(it) }
            giftAdapter.submitList(list)
            giftAdapter.notifyDataSetChanged()
        })
    }

    private fun onSendClick(view: View) {
        // Both a selection and a character id are required; if no gift object is selected,
        // giftType falls back to 1, and a missing storyId is sent as an empty string.
        if (selectedId.isNullOrEmpty() || characterId.isNullOrEmpty()) {
            ToastHelper.showToast("送礼失败")
        } else {
            sendGift(
                selectedGift?.giftType ?: 1,
                selectedId ?: "",
                characterId ?: "",
                storyId ?: "",
                freeReceiveKey
            )
            ReportDispatcher.reportClick(
                ReportBuilder()
                    .withPageInfoIds(reportPageId, reportSourceId)
                    .withEventType("gift_popup")
                    .withCategory("gift_sure")
                    .withExts(characterId, "", "chat")
            )
        }
    }

    /**
     * Clears the used free key on every all-character gift that carries it, so the next
     * refreshGifts reads an empty key and shows the paid label; a null key clears nothing.
     */
    private fun removeGiftFreeReceiveKey(freeReceiverKey: String?) {
        if (freeReceiverKey == null) {
            return
        }

        //处理 canFreeReceived 标志
        normalGifts?.forEach {
            if (it.isAllCharacterGift() && it.giftFreeReceiveKey == freeReceiverKey) {
                LogsManager.debug("TUIChatData", "removeGiftFreeReceiveKey: freeReceiverKey=$freeReceiverKey")
                it.giftFreeReceiveKey = ""
            }
        }
    }

    private fun sendGift(giftType: Int, giftId: String, characterId: String, storyId: String, freeReceiverKey: String?) {
        // A new view model is created for each send; the callback gives success, an error code, a
        // message and the sent gift data.
        TUIChatViewModel().sendGift(giftType, giftId, characterId, storyId, freeReceiverKey) { success, errorCode, msg , data->
            if (success) { //送礼成功
                if (data != null) {
                    //弹送礼成功的弹框
                    ActivityUtils2.getActivity(context)?.let {
                        TUIGiftSendSuccessDialog(it, data, characterName).show()
                    }
                    //移除免费key
                    removeGiftFreeReceiveKey(freeReceiverKey)
                    // The returned gift gets id -1 and takes its picture, name and level from the
                    // selected gift, with level 0 when none is selected, before it is posted to
                    // EventBus.
                    data.id = -1
                    // 用当前选中礼物补充图片、名称和等级
                    data.giftPic = selectedGift?.giftPic
                    data.giftName = selectedGift?.giftName
                    data.giftLevel = selectedGift?.giftLevel?:0
                    //发送礼物成功消息
                    EventBus.getDefault().post(
                        ChatGiftSuccess(
                            type = 2,
                            characterId = characterId,
                            characterName = this.characterName,
                            data
                        )
                    )
                    ReportDispatcher.reportPageView(
                        ReportBuilder()
                            .withPageInfoIds(reportPageId, reportSourceId)
                            .withEventType("gift_send")
                            .withExts(characterId, "", "chat")
                    )
                } else { //服务器未返回，只提示
                    ToastHelper.showToast(msg.orEmpty())
                }
                // Leaves the callback so a successful send never reaches the error-code branch
                // below.
                return@sendGift
            }

            // -111 and unknown codes show the server message, which may be empty; -1103 shows a
            // default hint when the message is empty; -1104 opens the recharge dialog for the
            // selected gift.
            when (errorCode) {
                -111 -> {
                    ToastHelper.showToast(msg.orEmpty())
                }

                -1103 -> { //-1103 手快
                    ToastHelper.showToast(if (TextUtils.isEmpty(msg)) "企鹅娘爱心提示：手速太快啦，不要重复购买哦~" else msg.orEmpty())
                }

                -1104 -> { //-1104 余额不足
                    activity?.let {
                        TUIGiftSendRechargeDialog.show(it, selectedGift)
                    }
                }
                else -> ToastHelper.showToast(msg.orEmpty())
            }
        }
    }

    /**
     * A storyId passed to newInstance is kept and is only filled from the character when it is
     * empty. characterId is always overwritten, and becomes null if currentGifts or its character
     * is null.
     */
    private fun loadGiftInfo() {
        if (chatGiftModel == null) {
            return
        }
        val tuiChatGiftData = chatGiftModel?.currentGifts

        normalGifts = tuiChatGiftData?.normalGifts
        characterId = tuiChatGiftData?.character?.characterId
        characterName = tuiChatGiftData?.character?.name //保存角色名
        if (storyId.isNullOrEmpty()) {
            this.storyId = tuiChatGiftData?.character?.storyId
        }
    }

    /**
     * Example: with gifts [A, B, C] and nothing selected yet, A is flagged and becomes
     * selectedGift. If B was selected before, only B is flagged and selectedId stays B's id. The
     * button label then follows selectedGift's free key.
     */
    private fun refreshGifts() {
        loadGiftInfo()

        // 选中逻辑，处理数据源，如果有选择记录则勾选对应礼物
        normalGifts?.forEach { it.isSelected = false }
        val lastSelectedGift = selectedGift // 记录上次选中礼物
        if (lastSelectedGift != null) {
            normalGifts?.forEach {
                if (it.id.toString() == lastSelectedGift.id.toString()) {
                    it.isSelected = true
                }
            }
            selectedId = lastSelectedGift.id.toString()
        } else { // 默认选中第一个
            val firstGift = normalGifts?.firstOrNull()
            firstGift?.isSelected = true
            selectedGift = firstGift
            selectedId = firstGift?.id?.toString()
        }
        freeReceiveKey = selectedGift?.giftFreeReceiveKey
        if (freeReceiveKey.isNullOrEmpty()) {
            binding.tuiGiftSend.text = "确认送出"
        } else {
            binding.tuiGiftSend.text = "领取免费畅聊"
        }
        giftAdapter.submitList(normalGifts)
    }

    /**
     * Observing with viewLifecycleOwner stops delivery when the view is destroyed and starts it
     * again for a new view.
     */
    private fun initEvent() {
        val model = chatGiftModel
        if (model == null) {
            LogsManager.debug(TAG, "initEvent: chatGiftViewModel is null")
            return
        }
        model.gifts?.observe(viewLifecycleOwner) { data ->
            onGiftDataChanged(data)
        }
    }

    private fun initView() {
        initMultiTypeAdapter()
        binding.tuiGiftRecycler.apply {
            layoutManager = this@CommonGiftFragment.layoutManager
            adapter = giftAdapter
            // The RecyclerView comes from the lazy binding and outlives view recreation, so this
            // check keeps a second onCreateView from stacking spacing decorations.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    GridSpaceItemDecoration(spanCount, 5.dp2px(), 15.dp2px())
                )
            }
        }
        binding.tuiGiftSend.setOnClickListener { onSendClick(it) }
        // Restores the selection and list right away when gifts were already loaded, for example
        // when the view is created again.
        if (normalGifts != null) {
            refreshGifts()
        }
        ReportDispatcher.reportPageView(
            ReportBuilder().withPageInfoIds(reportPageId, reportSourceId)
                .withEventType("gift_popup")
                .withExts(characterId, "", "chat")
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // initEvent must run first because it registers the observer that later fills normalGifts;
        // initView only refreshes if normalGifts is already set.
        initEvent()
        initView()

        return binding.root
    }

    companion object Factory {
        private const val spanCount = 4
        const val TAG = "CommonGiftFragment"

        fun getTag(): String {
            return TAG
        }

        fun newInstance(
            position: Int,
            characterId: String?,
            storyId: String?,
            giftModel: TUIChatGiftModel?,
            reportPageId: String?,
            reportSourceId: String?
        ): CommonGiftFragment {

            return CommonGiftFragment().apply {
                arguments = Bundle().apply {
                    // Only the position goes into the arguments Bundle; the model, ids and report
                    // ids are written straight to fields on the new instance.
                    putInt("POSITION", position)
                }
                chatGiftModel = giftModel
                this.characterId = characterId
                this.storyId = storyId
                this.reportPageId = reportPageId
                this.reportSourceId = reportSourceId
            }

        }
    }
}
