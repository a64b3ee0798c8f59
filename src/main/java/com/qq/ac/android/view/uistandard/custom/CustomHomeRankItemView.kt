/*
 * Builds one page of rank cards: a fixed-width horizontal layout wraps a vertical column with a
 * 10dp spacer, followed by cardTotalPeerPage CustomHomeRankCardView instances. The cards are
 * created once in init and reused. setData binds a list of actions onto them by index, loads each
 * cover image and forwards clicks to mCardClickListener.
 */
package com.qq.ac.android.view.uistandard.custom

import app.image.ImageLoader2
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class CustomHomeRankItemView(context: Context, cardTotalPeerPage: Int) : LinearLayout(context) {
    private val cardViews = mutableListOf<CustomHomeRankCardView>()
    private var cardCount: Int
    private var container: LinearLayout

    init {
        cardCount = cardTotalPeerPage
        orientation = HORIZONTAL
        // Card width as a fixed fraction of the screen width
        val cardWidth = ScreenUtils.getScreenWidth() * 0.8486111f
        this.layoutParams = RelativeLayout.LayoutParams(cardWidth.toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
        container = LinearLayout(context)
        container.orientation = VERTICAL
        val cardContainerLayoutParams = LinearLayout.LayoutParams(cardWidth.toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
        cardContainerLayoutParams.leftMargin = ScreenUtils.dpToPx(0f)
        addView(container, cardContainerLayoutParams)
        initCards()
    }

    /**
     * Runs from init once container exists; calling it again would append another spacer and a
     * second set of cards. A cardCount of 0 or less creates no cards.
     */
    fun initCards() {
        val spaceView = View(context)
        val height: Int = ScreenUtils.dpToPx(10f)
        spaceView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        container.addView(spaceView)
        for (i in 1..cardCount) {
            val card = CustomHomeRankCardView(context)
            cardViews.add(card)
            container.addView(card)
        }
    }

    fun setData(dataList: List<DySubViewActionBase>) {
        // Returns without touching the cards, so an empty list leaves the previously bound content
        // showing.
        if (dataList.isEmpty() || cardViews.isEmpty()) {
            return
        }
        cardViews.forEachIndexed { index, cardView ->
            if (index >= dataList.size) {
                // Cards beyond the data are hidden, not removed: with 5 cards and 3 items, the
                // last two are GONE.
                cardView.visibility = View.GONE
            } else {
                cardView.visibility = View.VISIBLE
                var data: DySubViewActionBase? = dataList[index]
                ImageLoader2.getInstance().load(context, data?.view?.pic, cardView.mCoverView)
                cardView.setMsg(
                    data?.view?.title, data?.view?.descriptions?.getOrNull(0),
                    data?.view?.descriptions?.getOrNull(1), data?.itemSeq, data?.view?.tip
                )
                cardView.setOnClickListener {
                    // The listener is read at click time, not at bind time, so it may be set after
                    // setData.
                    mCardClickListener?.onCardClick(data!!)
                }
            }
        }
    }

    companion object {
    }

    var mCardClickListener: CardClickListener? = null

    interface CardClickListener {
        fun onCardClick(action:DySubViewActionBase)
    }

}
