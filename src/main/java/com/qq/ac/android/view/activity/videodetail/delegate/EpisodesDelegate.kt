/*
 * Binds an episodes block made of a row of season titles and a horizontal cartoon list for the
 * season currently shown. onBindViewHolder first defaults both the selected and the shown season
 * to 0 when nothing is selected yet. It then calls bindEpisodes, which rebuilds the titles and the
 * list from currSeasonNo. Clicking a title of another season writes its index into currSeasonNo,
 * rebinds and asks the listener to refresh the intro. The delegate keeps only the layout manager
 * and CartoonAdapter made by the latest bind, and refresh and scrollToPosition act on those.
 */
package com.qq.ac.android.view.activity.videodetail.delegate

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DimenRes
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.AnimationInfo
import com.qq.ac.android.utils.ThemeColors
import com.qq.ac.android.view.activity.videodetail.TVKVideoDetailActivity
import com.qq.ac.android.view.activity.videodetail.component.CartoonAdapter
import com.qq.ac.android.view.activity.videodetail.data.EpisodesItem
import com.qq.ac.android.view.themeview.ThemeTextView

class EpisodesDelegate(val activity: TVKVideoDetailActivity, onItemOperateCallback: TVKVideoDetailActivity.VideoDetailListener) : ItemViewDelegate<EpisodesItem, EpisodesDelegate.EpisodesViewHolder>() {

    /**
     * Replaced on every bind, so it always belongs to the most recently bound holder.
     */
    private var layoutManager: LinearLayoutManager? = null
    private var cartoonAdapter: CartoonAdapter? = null

    private val callback = onItemOperateCallback

    /**
     * Each title is inserted at index 0, so titles appear in reverse list order: for three seasons
     * the row reads 2, 1, 0. Every position above 0 carries a divider on its right, which
     * therefore falls between neighbours and never after the last title. The shown season is
     * highlighted in the product color and is the only one passed to checkSeasonPermission.
     */
    private fun addEpisodeView(holder: EpisodesViewHolder, item: EpisodesItem, position: Int, cartoon: AnimationInfo.Cartoon, isCurrSeason: Boolean) {
        if (isCurrSeason) {
            activity.checkSeasonPermission(cartoon)
        }

        val episodeTextView = ThemeTextView(holder.itemView.context)
        episodeTextView.text = cartoon.title
        episodeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
        episodeTextView.setTextColor(ContextCompat.getColor(holder.itemView.context, if (isCurrSeason) ThemeColors.getProductColor() else ColorRes2.text_color_6))
        if (position > 0) {
            val divideLine = holder.itemView.resources.getDrawable(DrawableRes2.cartoon_line)
            divideLine.setBounds(0, 0, divideLine.minimumWidth, divideLine.minimumHeight)
            episodeTextView.setCompoundDrawables(null, null, divideLine, null)
            episodeTextView.compoundDrawablePadding = holder.itemView.resources.getDimension(DimenRes.ground_pacing).toInt()
        }
        episodeTextView.setPadding(0, 0, holder.itemView.resources.getDimension(DimenRes.ground_pacing).toInt(), 0)
        episodeTextView.tag = position
        episodeTextView.setOnClickListener {
            onEpisodeClicked(isCurrSeason, item, position, this@EpisodesDelegate, holder, it)
        }
        holder.titleLayout.addView(episodeTextView, 0)
    }

    companion object {
        /**
         * A click on the season already shown does nothing. selectedSeasonNo is left unchanged, so
         * browsing to another season does not move the selection.
         */
        private fun onEpisodeClicked(isCurrSeason: Boolean, episodesItem: EpisodesItem, position: Int, delegate: EpisodesDelegate, holder: EpisodesViewHolder, view: View) {
            if (!isCurrSeason) {
                episodesItem.currSeasonNo = position
                delegate.bindEpisodes(holder, episodesItem)
                delegate.callback.refreshIntro()
            }
        }

        private fun onUpdateInfoClicked(delegate: EpisodesDelegate, view: View) {
            delegate.callback.showEpisodePopup()
        }
    }

    private fun initSelectedSeason(item: EpisodesItem) {
        // -1 marks an item that has never had a season chosen; the first season becomes both
        // selected and shown.
        if (item.selectedSeasonNo == -1) {
            item.selectedSeasonNo = 0
            item.currSeasonNo = 0
        }
    }

    /**
     * Scrolls so that the item before the selection sits at the start, leaving one neighbour
     * visible. For example, selectedNo 5 puts item 4 at offset 0, while 0 or -1 scroll to item 0.
     */
    private fun scrollToPosition(selectedNo: Int) {
        layoutManager?.scrollToPositionWithOffset(if (selectedNo > 0) selectedNo - 1 else 0, 0)
    }

    /**
     * Requires a non-empty cartoonList and a currSeasonNo inside it, otherwise the indexing
     * throws. The selected cartoon is passed as -1 when the shown season is not the selected one,
     * so no episode is marked and the list scrolls to its start.
     */
    private fun bindEpisodes(holder: EpisodesViewHolder, item: EpisodesItem) {
        holder.updateInfoText.text = item.cartoonList[item.currSeasonNo].updateInfo
        // Titles are cleared before they are re-added, because each rebind would otherwise append
        // a duplicate set.
        holder.titleLayout.removeAllViews()
        for ((position, cartoon) in item.cartoonList.withIndex()) {
            addEpisodeView(holder, item, position, cartoon, position == item.currSeasonNo)
        }
        holder.recyclerView.run {
            bindCartoonList(this, item.cartoonList[item.currSeasonNo], item.currSeasonNo, if (item.currSeasonNo != item.selectedSeasonNo) -1 else item.selectedCartoonNo)
        }
    }

    private fun bindCartoonList(view: RecyclerView, cartoon: AnimationInfo.Cartoon, seasonNo: Int, selectedCartoonNo: Int) {
        // The layout manager is assigned to the view before scrollToPosition runs, since scrolling
        // goes through this field.
        layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        view.layoutManager = layoutManager
        cartoonAdapter = CartoonAdapter(callback)
        cartoonAdapter?.run {
            setLayoutStyle(0)
            view.adapter = this
            setData(cartoon.cartoonList, seasonNo, selectedCartoonNo, cartoon.showDesc)
        }
        scrollToPosition(selectedCartoonNo)
    }

    public override fun onBindViewHolder(holder: EpisodesViewHolder, item: EpisodesItem) {
        holder.updateInfoText.setOnClickListener {
            onUpdateInfoClicked(this@EpisodesDelegate, it)
        }
        initSelectedSeason(item)
        bindEpisodes(holder, item)
    }

    public override fun onCreateViewHolder(context: Context, parent: ViewGroup): EpisodesViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutRes2.item_video_detail_episodes, parent, false)
        return EpisodesViewHolder(view)
    }

    /**
     * Only notifies the adapter from the most recent bind, and does nothing before the first bind.
     */
    public fun refresh() {
        cartoonAdapter?.notifyDataSetChanged()
    }

    /**
     * Holds the season update text, the title row that addEpisodeView fills, and the horizontal
     * cartoon list.
     */
    class EpisodesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            val layout: RelativeLayout = itemView.findViewById(ViewIds.episode_layout)
        }

        val updateInfoText = itemView.findViewById<TextView>(ViewIds.season_update_info)
        val titleLayout = itemView.findViewById<LinearLayout>(ViewIds.cartoon_title_layout)
        val recyclerView = itemView.findViewById<RecyclerView>(ViewIds.cartoon_list)
    }
}
