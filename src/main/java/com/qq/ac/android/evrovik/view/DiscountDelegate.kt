/*
 * Drives the discount-card flow inside an EvroVikView. A receive-discount result from the
 * activity-scoped DiscountViewModel plays a gift Lottie and fills in the card text. After 800 ms
 * it runs a scale-fade, starts the layout's motion transition and ends with a bounce on the
 * discount type view before notifying the plan-change listener. Clicks are frozen at the start and
 * unfrozen after the bounce, and the head layout's visibility is saved and restored around the
 * sequence. The selected discount is read from the list view rather than stored here.
 */
package com.qq.ac.android.evrovik.view

import com.qq.ac.android.view.EvroVikView

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import app.animation.listener.BlockAnimatorListener
import app.log.LogsManager

import com.qq.ac.android.databinding.LayoutEvroVikBinding
import com.qq.ac.android.reader.comic.data.bean.ReceiveDiscountResponse
import com.qq.ac.android.reader.comic.viewmodel.DiscountViewModel
import com.qq.ac.android.evrovik.discountcard.ScaleFadeTransition
import com.qq.ac.android.evrovik.discountcard.EndTransitionListener
import com.qq.ac.android.evrovik.discountcard.data.DiscountListData
import com.qq.ac.android.evrovik.discountcard.data.Params
import com.qq.ac.android.utils.ScreenUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DiscountDelegate(val evroVikView: EvroVikView, val binding: LayoutEvroVikBinding) {
    /**
     * Holds the head layout visibility captured before the animation hides it. It is null until
     * showDiscount runs, and while it is null restoreHeadLayout does nothing.
     */
    private var savedHeadVisibility: Int? = null
    /**
     * Set by markDiscountSelected and passed to the list in checkAndShowDiscountType; nothing here
     * resets it.
     */
    private var discountSelected = false
    /**
     * Kept so a repeated discount result can remove the earlier listener before adding a new one,
     * so the completion block does not run twice.
     */
    private var giftListener: BlockAnimatorListener? = null
    /**
     * Holds the pending transition-end listener; clearing it marks the end handling as done.
     */
    private var transitionEndListener: EndTransitionListener? = null

    /**
     * The context must be an AppCompatActivity or the cast throws; the view model is scoped to
     * that activity.
     */
    private val discountViewModel by lazy {
        ViewModelProvider(evroVikView.context as AppCompatActivity).get(DiscountViewModel::class.java)
    }

    /**
     * Observes for the activity's lifecycle, and null values are ignored.
     */
    init {
        discountViewModel.receiveDiscountLiveData.observe(evroVikView.context as AppCompatActivity) { data ->
            data?.let { showDiscount(it) }
        }
    }

    /**
     * When no listener is set this does nothing, not even the freeze. Otherwise it freezes clicks,
     * then passes on the discount, the type string and whether price info should reset.
     */
    private fun notifyDiscountPlanChanged(
        discount: DiscountListData?,
        type: String,
        resetPriceInfo: Boolean
    ) {
        evroVikView.discountPlanChangeListener?.let {
            evroVikView.showClickFreeze()
            it.invoke(discount, type, resetPriceInfo)
        }
    }

    private fun showDiscount(data: ReceiveDiscountResponse) {
        evroVikView.showClickFreeze()

        val pointLp = (binding.point.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The margins scale with screen size; for example, a 1080 px wide screen gives a 160
            // px left margin.
            leftMargin = (ScreenUtils.getScreenWidth() * 0.14814815f).toInt()
            bottomMargin = (ScreenUtils.getScreenHeight() * 0.078125f).toInt()
        }

        val discountTitleLp = (binding.discountTitle.layoutParams as ViewGroup.MarginLayoutParams).apply {
            leftMargin = (ScreenUtils.getScreenWidth() * 0.37962964f).toInt()
        }
        // The params are assigned back so the changed margins take effect.
        binding.discountTitle.layoutParams = discountTitleLp

        binding.point.layoutParams = pointLp

        binding.discountGiftGroup.visibility = View.VISIBLE
        binding.discountCardImg.alpha = 0f
        binding.discountCard.isClickable = false
        // Saved before hiding so that restoreHeadLayout can tell whether the head was visible.
        savedHeadVisibility = binding.headLayout.visibility
        binding.headLayout.visibility = View.INVISIBLE

        binding.discountGiftLottie.setAnimation("lottie/receive_discount_card/receive_discount.json")
        binding.discountGiftLottie.imageAssetsFolder = "lottie/receive_discount_card/images"
        binding.discountGiftLottie.repeatCount = 0
        // Removes the listener from an earlier run so it does not fire on this playback.
        giftListener?.let { binding.discountGiftLottie.removeAnimatorListener(it) }
        binding.discountGiftLottie.addAnimatorListener(BlockAnimatorListener {
            binding.discountText.visibility = View.VISIBLE
            binding.discountTitle.visibility = View.VISIBLE
            binding.discountDesc.visibility = View.VISIBLE
            binding.discountCount.visibility = View.VISIBLE
            binding.discountTitle.text = data.discountCard.discountCardName
            val extraInfo = data.discountCard.extraInfo
            // Null or blank extra info hides the second title; otherwise the text is wrapped in
            // parentheses, so "x" becomes "(x)".
            if (extraInfo.isNullOrBlank()) {
                binding.discountTitle2.visibility = View.GONE
            } else {
                binding.discountTitle2.visibility = View.VISIBLE
                binding.discountTitle2.text = "(${data.discountCard.extraInfo})"
            }
            binding.discountDesc.text = data.discountCard.discountCardDesc
            binding.discountCount.text = data.discountCard.percent.toString()

            // The delay runs off the main thread, and zoomOut switches to Main before it touches
            // any views.
            GlobalScope.launch {
                delay(800)
                zoomOut()
            }
        }.also { giftListener = it })
        binding.discountGiftLottie.playAnimation()
    }

    private fun startFinalAnimation() {
        // The head layout is shown again before the bounce, but only if it was visible before.
        restoreHeadLayout()

        binding.evroVikLayout.evroVikDiscountType.playBounceAnimation(BlockAnimatorListener {
            evroVikView.hideFreezeView()
            // Reports the list's current selection with type "2" and no price reset.
            notifyDiscountPlanChanged(selectedDiscount, "2", false)
        })
    }

    private fun restoreHeadLayout() {
        savedHeadVisibility?.let {
            if (it == View.VISIBLE) {
                evroVikView.showHeadLayout()
            }
        }
    }

    private fun startMotionTransition() {
        binding.discountCard.performClick()
        transitionEndListener?.let { binding.root.removeTransitionListener(it) }
        binding.root.addTransitionListener(EndTransitionListener { _, _ ->
            val listener = transitionEndListener ?: return@EndTransitionListener
            transitionEndListener = null
            // Removal is posted instead of done inside the callback, which leaves the listener
            // list unchanged during the current dispatch.
            binding.root.post { binding.root.removeTransitionListener(listener) }
            startFinalAnimation()
        }.also { transitionEndListener = it })
    }

    /**
     * Reached from list item clicks; the index is passed on as the type string, and the price info
     * is reset.
     */
    private fun updateDiscount(discount: DiscountListData, index: Int) {
        LogsManager.debug(
            "NewEvroVikDiscountListView",
            "updateDiscount -- discountId = ${discount.id}，selectedDiscountId = ${selectedDiscount?.id}"
        )
        notifyDiscountPlanChanged(discount, index.toString(), true)
    }

    /**
     * Switches to Main because the caller runs in a GlobalScope coroutine.
     */
    private suspend fun zoomOut() = withContext(Dispatchers.Main) {
        binding.discountCard.visibility = View.VISIBLE
        val discountCardGroup = binding.discountGift
        val card = binding.discountCardImg

        ScaleFadeTransition.startScaleTransition(discountCardGroup, card, BlockAnimatorListener {
            startMotionTransition()
        })
    }

    /**
     * Gives the list its current selection, the selected flag and params built from the view's
     * info; comicId and chapterId stay null when info is null. Each call sets the item click
     * listener again.
     */
    fun checkAndShowDiscountType(
        type: String,
        scene: String,
        ticketNum: Int,
        volumeId: String
    ): Unit = with(binding) {
        evroVikLayout.newDiscountList.also {
            // A local copy, so the getter is read only once.
            val selectedDiscount = selectedDiscount
            val params = Params().apply {
                this.comicId = evroVikView.info?.comicId
                this.chapterId = evroVikView.info?.chapterId
                this.scene = scene
                this.ticketNum = ticketNum.toString()
                this.volumeId = volumeId
                this.type = type
            }
            it.setData(selectedDiscount, params, discountSelected)
        }.apply {
            setItemClickListener { discount -> updateDiscount(discount, 2) }
        }
    }

    fun refreshDiscountList() {
        binding.evroVikLayout.newDiscountList.clearList()
    }

    fun isDiscountEnabled(): Boolean {
        return false
    }

    /**
     * Has no backing field: every read asks the list for its current selection.
     */
    val selectedDiscount: DiscountListData?
        get() = binding.evroVikLayout.newDiscountList.currentSelectData

    fun getSelectedDiscountId(): String {
        // Returns an empty string when nothing is selected.
        return selectedDiscount?.id ?: ""
    }

    /**
     * Sets the flag that checkAndShowDiscountType later passes to the list.
     */
    fun markDiscountSelected(discountId: String, desc: String, discountAttention: String) {
        discountSelected = true
    }
}
