/*
 * Shows a closeness ranking list inside a fragment. The first three entries are grouped into one
 * header item, and the rest follow as single rows; each is drawn by a delegate chosen by its item
 * class. A factory fills the fields before the view is built. onCreateView then wires the
 * RecyclerView and submits the data once. A touch listener reports a downward drag from the top of
 * the list to the close listener.
 */
package com.qq.ac.tuiacbase.dialog.rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.qq.ac.ac.tuiacbase.databinding.TuiClosenessTotalRankLayoutBinding
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.tuiacbase.dialog.delegate.TUIClosenessRankItemDelegate
import com.qq.ac.tuiacbase.dialog.delegate.TUIClosenessRankTopItemDelegate
import com.qq.ac.tuiacbase.request.bean.TUIClosenessRank
import app.log.LogsManager

class ChatClosenessRankFragment : Fragment() {
    private var rankType = 0
    /**
     * Entries in display order. Their rank fields are rewritten to 1-based positions when the list
     * is shown, and a null or empty list shows the empty layout instead.
     */
    private var rankData: MutableList<TUIClosenessRank>? = null
    private var nickname: String? = null
    private var avatarUrl: String? = null
    private var characterName: String? = null
    private var closeListener: OnCloseListener? = null

    private val binding: TuiClosenessTotalRankLayoutBinding by lazy {
        TuiClosenessTotalRankLayoutBinding.inflate(LayoutInflater.from(activity), null, false)
    }
    /**
     * Items match only when they are the same instance, and contents are compared with equals, so
     * a freshly built header list counts as a new item on each submit.
     */
    private val adapter = ComicMultiTypeAdapter<Any>(object : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem === newItem

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    })
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

    // Swallows a downward drag at the top of the list and closes once the gesture ends there.
    private fun createTouchListener(): View.OnTouchListener {
        return object : View.OnTouchListener {
            /**
             * Y of the gesture start, where 0 means no start is recorded, so the next move event
             * takes its own Y as the start.
             */
            private var startY = 0f
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        startY = event.y
                    }

                    MotionEvent.ACTION_MOVE -> {
                        if (startY <= 0) startY = event.y
                        val cannotScrollUp = !binding.tuiClosenessRankRecycler.canScrollVertically(-1)
                        // Example: a down event at y=100 and a move to y=350 give 250 > 200 while
                        // the list is at its top, so the event is consumed and the list does not
                        // scroll.
                        val isDownSwipe = event.y - startY > 200f
                        return cannotScrollUp && isDownSwipe
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // A release or cancel closes the list while the first item is fully
                        // visible, once the finger has moved down past the threshold.
                        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0 && event.y - startY > 200f) {
                            closeListener?.onClose()
                        }
                        // Reset after every release or cancel, whether or not the list closed.
                        startY = 0f
                    }
                }
                // Other events, and moves that fail either test, are left to the RecyclerView's
                // own scrolling.
                return false
            }
        }
    }

    private fun setupAdapterDelegates() {
        // The header item is a List, so it is matched by the list class, while each remaining
        // entry is matched by TUIClosenessRank. Both delegates get the same nickname, avatar and
        // character name.
        @Suppress("UNCHECKED_CAST")
        adapter.register(MutableList::class.java as Class<List<TUIClosenessRank>>, TUIClosenessRankTopItemDelegate(nickname, avatarUrl, characterName))
        adapter.register(TUIClosenessRank::class.java, TUIClosenessRankItemDelegate(nickname, avatarUrl, characterName))
    }

    private fun updateAdapterData() {
        val rankData = rankData
        // A null or empty list shows the empty layout and submits nothing, which leaves the
        // adapter's current items unchanged.
        if (rankData.isNullOrEmpty()) {
            LogsManager.debug(TAG, "setAdapterData rankData is null or empty")
            setEmptyVisible(true)
            return
        } else {
            setEmptyVisible(false)
        }
        val resultRank = mutableListOf<Any>()
        // The first three entries form one header item, padded with placeholders when fewer exist.
        val topRank = mutableListOf<Any>()
        // Example: two entries give a header of those two plus one placeholder and no further
        // rows. Five entries give a header of the first three, followed by rows for entries four
        // and five.
        if ((this.rankData?.size ?: 0) < 3) {
            topRank.addAll(this.rankData ?: emptyList())
            val numToAdd = 3 - (this.rankData?.size ?: 0)
            for (i in 0 until numToAdd) {
                topRank.add(
                    TUIClosenessRank(null, 0, null, null, "虚位以待").apply {
                        rank = 0
                        type = 1
                    }
                )
            }
            resultRank.add(0, topRank)
        } else {
            topRank.addAll(this.rankData?.subList(0, 3) ?: emptyList())
            resultRank.addAll(rankData.subList(3, rankData.size))
            resultRank.add(0, topRank)
        }
        // Ranks are set after the lists are built, but the header and rows hold the same objects,
        // so they still show each entry's 1-based position.
        this.rankData?.forEachIndexed { index, tuiClosenessRank ->
            tuiClosenessRank.rank = index + 1
        }
        adapter.submitList(resultRank)
    }

    private fun setEmptyVisible(visible: Boolean) {
        if (visible) {
            binding.tuiClosenessRankEmptyLayout.visibility = View.VISIBLE
            binding.tuiClosenessRankRecycler.visibility = View.GONE
        } else {
            binding.tuiClosenessRankEmptyLayout.visibility = View.GONE
            binding.tuiClosenessRankRecycler.visibility = View.VISIBLE
        }
    }

    private fun initView() {
        // Delegates are registered before the adapter is attached and data is submitted, so each
        // item class has a delegate when it is bound.
        setupAdapterDelegates()
        binding.tuiClosenessRankRecycler.layoutManager = layoutManager
        binding.tuiClosenessRankRecycler.adapter = adapter
        binding.tuiClosenessRankRecycler.setOnTouchListener(createTouchListener())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The passed inflater and container are not used. The view comes from the lazily inflated
        // binding, and data is submitted once here.
        initView()
        updateAdapterData()
        return binding.root
    }

    fun interface OnCloseListener {
        fun onClose()
    }

    companion object {
        private const val TAG = "ChatClosenessRankFragment"

        fun create(
            rankType: Int,
            rankData: MutableList<TUIClosenessRank>?,
            nickname: String?,
            avatarUrl: String?,
            characterName: String?,
            closeListener: OnCloseListener?
        ): ChatClosenessRankFragment {
            // Values are assigned straight onto the new instance's fields, so they are in place
            // before onCreateView reads them.
            return ChatClosenessRankFragment().apply {
                this.rankType = rankType
                this.rankData = rankData
                this.nickname = nickname
                this.avatarUrl = avatarUrl
                this.characterName = characterName
                this.closeListener = closeListener
            }
        }
    }
}
