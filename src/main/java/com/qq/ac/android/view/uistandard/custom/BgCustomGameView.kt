/*
 * A home-feed card that shows a grid of mini-game entries, an optional challenge block, an
 * operation area and a background. setData fills the title bar, picks the welrotor challenge
 * layout or the standard challenge view from the task's extra type, hands the children to
 * GameAdapter, and sets a background image or a theme color. The view listens on EventBus only
 * while attached to a window. A reward event for the current task's item posts
 * VClubMiniGameBackEvent, and game or operation clicks post VClubGoMiniGameEvent.
 */
package com.qq.ac.android.view.uistandard.custom

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.challenge.event.ChallengeRewardEvent
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.databinding.WelrotorGameItemBinding
import com.qq.ac.android.databinding.WelrotorGameTaskViewBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.thirdlibs.multitype.GridSpaceItemDecoration
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.TextViewUtil
import com.qq.ac.android.view.dynamicview.HomeItemIntegratedView
import com.qq.ac.android.view.dynamicview.HomeItemOperationView
import com.qq.ac.android.view.dynamicview.bean.ButtonsData
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorHelper
import com.qq.ac.export.ILoginService
import app.drawable.CornerDrawable
import app.dynamicview.DynamicChildView
import events.VClubGoMiniGameEvent
import events.VClubMiniGameBackEvent
import app.image.ImageLoader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ralratix.beacon.ReportTarget as IReport

class BgCustomGameView : HomeItemIntegratedView {
    /**
     * Inflation attaches the layout to this view as a child; the first access happens in init, so
     * the children exist before any setData call.
     */
    private val layout by lazy { WelrotorGameTaskViewBinding.inflate(LayoutInflater.from(context), this, true) }
    private val adapter = GameAdapter()
    private val layoutManager = GridLayoutManager(context, COLUMN)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Property initializers and init blocks run in declaration order, so adapter and layoutManager
     * are already built when this block uses them.
     */
    init {
        layout.bgImage.setBorderRadiusInDP(6)

        layout.recycler.adapter = adapter
        layout.recycler.layoutManager = layoutManager

        // The decoration's column count must match the grid's COLUMN (3) for the 12dp gaps to land
        // between cells.
        layout.recycler.addItemDecoration(GridSpaceItemDecoration(COLUMN, horizontalSpacing, verticalSpacing))

        layout.welrotorChallengeButton.background = WelroTorHelper.createCornerDrawable(30f)

        // Title text is drawn with a white-to-gold gradient
        TextViewUtil.setGradientShader(layout.welrotorChallengeTitle, Color.WHITE, Color.parseColor("#FFCE70"))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with unregister in onDetachedFromWindow, so subscriber methods run only while the
        // card is on screen.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }


    /**
     * 领取奖励成功，会发送响应event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetChallengeRewardSuccess(event: ChallengeRewardEvent) {
        // Both sides are read through safe calls, so the check also passes when the event carries
        // no data and infoData has no task.
        if (event.data?.itemId == infoData?.task?.itemId) {
            EventBus.getDefault().post(VClubMiniGameBackEvent())
        }
    }

    override fun setData(data: DynamicViewData) {
        super.setData(data)
        // Without children the method stops after super.setData, leaving the title, challenge,
        // grid and background as the previous bind left them.
        val list = data.children ?: return

        layout.run {
            titleLayout.setData(data)
            titleLayout.setUpMoreText(data.view?.button, data.view?.color)
            titleLayout.setUpMoreAction(data.action, data.moduleId, data.report)
            titleLayout.setUpTagView(data)
            // No task hides the whole challenge block, both welrotor and standard.
            if (data.task == null) {
                challengeLayout.visibility = View.GONE
            } else {
                challengeLayout.visibility = View.VISIBLE
                // An extra type of 2 selects the welrotor challenge layout. Any other value,
                // including null, uses the standard challenge view.
                val isWelrotor = data.task?.extra?.type == 2
                if (isWelrotor) {
                    challenge.visibility = View.GONE
                    welrotorChallengeLayout.visibility = View.VISIBLE
                    welrotorChallengeTitle.text = data.task?.view?.title
                    welrotorChallengeDesc.text = data.task?.view?.description

                    // Only the first button is used; an empty list or a null first entry leaves
                    // the button's text and listener unchanged.
                    data.task?.view?.buttons?.let { buttons ->
                        if (buttons.size > 0) {
                            buttons[0]?.let {
                                welrotorChallengeButton.text = it.title
                                welrotorChallengeButton.setOnClickListener { v ->
                                    jumpToButtonAction(it, this@BgCustomGameView, data, v)
                                }
                            }
                        }
                    }
                } else {
                    challenge.visibility = View.VISIBLE
                    welrotorChallengeLayout.visibility = View.GONE
                    // The task is read again here, and a null makes the whole method return before
                    // the grid and background are filled. page must implement IReport or the cast
                    // throws.
                    challenge.setData(data.task ?: return, page as IReport, moduleId, moduleIndex, 0)
                    layout.challenge.applyDisabledStyle()
                }

            }
            // Fills the grid from the list checked at the top of the method.
            adapter.setData(list)
            // Each of the two click slots gets its own listener, and each posts
            // VClubGoMiniGameEvent after the base handling.
            operationView.setData(data, OperationClickListener(), OperationClickListener(), data.theme)

            // A null or empty background gives a 6dp rounded fill, white only when theme is
            // exactly "white" and color_353535 otherwise. The image is cleared so a recycled card
            // does not keep an old picture.
            if (TextUtils.isEmpty(data.view?.background)) {
                bgImage.setImageDrawable(null)
                bgImage.background = CornerDrawable().apply {
                    setRadiusDpRes(6)
                    setColor(
                        context.resources.getColor(
                            if (data.theme == "white") {
                                ColorRes2.white
                            } else {
                                ColorRes2.color_353535
                            }
                        )
                    )
                }
            } else {
                WelroTorHelper.loadImage(context, bgImage, data.view?.background)
            }
        }
    }

    /**
     * clickListener and infoData are read when each instance is created, which happens on every
     * setData call.
     */
    private inner class OperationClickListener :
        HomeItemOperationView.ActionClickListener(clickListener, infoData, null, null, null) {
        override fun onClick(v: View?) {
            super.onClick(v)
            EventBus.getDefault().post(VClubGoMiniGameEvent())
        }
    }

    private inner class GameAdapter : RecyclerView.Adapter<GameAdapter.GameViewHolder>() {
        private val items = mutableListOf<DySubViewActionBase>()

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
            holder.bind(items[position], position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
            return GameViewHolder(WelrotorGameItemBinding.inflate(LayoutInflater.from(parent.context)))
        }

        /**
         * Copies the list so later changes by the caller do not reach the adapter, then redraws
         * every cell.
         */
        fun setData(list: List<DySubViewActionBase>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        private inner class GameViewHolder(private val binding: WelrotorGameItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            init {
                binding.pic.setBorderRadiusInDP(12)
            }

            /**
             * Holders are recycled, so every field is written on each bind to keep values from an
             * earlier item from showing.
             */
            fun bind(data: DySubViewActionBase, position: Int) {
                val imageLoader = ImageLoader.forImageView(binding.pic)
                imageLoader.displayCover(data.view?.icon, binding.pic)
                binding.title.text = data.view?.title
                binding.desc.text = data.view?.description
                binding.button.text = data.view?.button

                // Both tag views are made visible first because an earlier bind may have hidden
                // them.
                binding.tagBg.visibility = View.VISIBLE
                binding.tagText.visibility = View.VISIBLE
                // tag wins over tip: a non-empty tag gets the yellow background and dark text,
                // otherwise a non-empty tip gets the blue background and white text, and with
                // neither the tag views are hidden.
                if (!TextUtils.isEmpty(data.view?.tag)) {
                    binding.tagBg.setImageResource(DrawableRes2.welrotor_game_tag_yellow)
                    binding.tagText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            ColorRes2.text_color_3_default
                        )
                    )
                    binding.tagText.text = data.view?.tag
                } else if (!TextUtils.isEmpty(data.view?.tip)) {
                    binding.tagBg.setImageResource(DrawableRes2.welrotor_game_tag_blue)
                    binding.tagText.setTextColor(Color.WHITE)
                    binding.tagText.text = data.view?.tip
                } else {
                    binding.tagBg.visibility = View.GONE
                    binding.tagText.visibility = View.GONE
                }

                // A logged-out user is sent to login and no event is posted. A logged-in tap
                // reports the item at indexInModule + position (module index 2 and cell 1 give 3),
                // then posts VClubGoMiniGameEvent.
                binding.button.setOnClickListener { v ->
                    val isLoggedIn = LoginManager.isLoggedIn()
                    if (!isLoggedIn) {
                        LoginManager
                            .loginWithFrom(context, null, ILoginService.From.Comic)
                        return@setOnClickListener
                    } else {
                        mItemClickListener?.onItemClick(
                            data,
                            moduleId,
                            data.view?.button,
                            moduleIndex,
                            indexInModule + position
                        )
                    }

                    EventBus.getDefault().post(VClubGoMiniGameEvent())
                }
            }
        }
    }

    companion object {
        private const val COLUMN = 3

        /**
         * Converted to pixels once, when the companion object is first loaded.
         */
        private val horizontalSpacing: Int = ScreenUtils.dpToPx(12f)
        private val verticalSpacing: Int = ScreenUtils.dpToPx(12f)

        /**
         * Does nothing when the button has no action. Otherwise the card's context must be an
         * Activity and its page an IReport, or the casts throw; the from id comes from the page
         * for this card's moduleId.
         */
        private fun jumpToButtonAction(
            button: ButtonsData,
            owner: BgCustomGameView,
            data: DynamicViewData,
            view: View
        ) {
            val action = button.action
            if (action != null) {
                PubJumpType.startToJump(
                    owner.context as Activity,
                    DynamicChildView.toJumpAction(action),
                    data.report,
                    (owner.page as IReport).getFromId(owner.moduleId),
                    owner.moduleId
                )
            }
        }
    }
}
