/*
 * Lets the user pick at most one video collection from a list shown in a bottom sheet. updateData
 * feeds the list: an empty list only reveals the empty view, and a non-empty one goes to the
 * adapter. Each tap on an item's select icon toggles the selection flags stored on the beans
 * themselves. The bean is then reported through selectItemCallback, and the confirm button
 * dismisses the sheet before calling confirmCallback.
 */
package com.qq.ac.android.gc.view

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import com.qq.ac.android.R
import com.qq.ac.android.bean.GCVideoCollectionBean
import com.qq.ac.android.databinding.AdapterVideoCollectionBinding
import com.qq.ac.android.databinding.DialogVideoCollectionBinding
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.dialog.LegacyFullScreenDialog
import app.resources4.DialogThemes

// 视频合集选择
class VideoCollectionDialog(
    context: Context,
    private val confirmCallback: () -> Unit,
    private val selectItemCallback: (GCVideoCollectionBean) -> Unit
) : LegacyFullScreenDialog(context, DialogThemes.BottomDialog) {

    private val mBinding: DialogVideoCollectionBinding by lazy {
        DialogVideoCollectionBinding.inflate(LayoutInflater.from(context))
    }

    private var adapter: CollectionAdapter? = null
    private var adapterList: List<GCVideoCollectionBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        mBinding.btnNext.setOnClickListener(::onConfirmClick)
        // With no item animator, the full notifyDataSetChanged refreshes below redraw rows without
        // change animations.
        mBinding.rlList.itemAnimator = null
        mBinding.rlList.layoutManager = CustomLinearLayoutManager(context, RecyclerView.VERTICAL, false)

        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    fun updateData(data: List<GCVideoCollectionBean>) {
        // An empty list leaves any adapter set by an earlier call attached; only the empty view is
        // shown over it.
        if (data.isNotEmpty()) {
            mBinding.emptyView.visibility = View.GONE
            initAdapter(data)
        } else {
            mBinding.emptyView.visibility = View.VISIBLE
        }
    }

    /**
     * A new adapter and selection lambda are created whenever a different list is passed.
     * Calls with the same list only ask it to rebind.
     */
    private fun initAdapter(list: List<GCVideoCollectionBean>) {
        // The check compares references, not contents: a new list with equal items still builds a
        // new adapter.
        if (adapter == null || adapterList !== list) {
            adapterList = list
            adapter = CollectionAdapter(list) {
                // Selection is updated first, so selectItemCallback already sees the bean's new
                // isSelected value.
                toggleSelection(list, it)
                selectItemCallback.invoke(it)
            }
            mBinding.rlList.adapter = adapter
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    // Selects the tapped collection (clearing the previous one), or clears it if it was already selected
    private fun toggleSelection(list: List<GCVideoCollectionBean>, selectCollection: GCVideoCollectionBean) {
        // Only the first bean flagged as selected is treated as current. If several are flagged on
        // entry, the others keep their flags.
        val currentSelected = list.firstOrNull { it.isSelected }
        // Example: with A selected, tapping B clears A and selects B; tapping B again clears B,
        // leaving nothing selected.
        if (currentSelected != selectCollection) {
            currentSelected?.isSelected = false
            selectCollection.isSelected = true
        } else {
            selectCollection.isSelected = false
        }
        // The whole list is refreshed because both the old and the new selected rows may have
        // changed.
        adapter?.notifyDataSetChanged()
    }

    private fun onConfirmClick(view: View) {
        // The sheet is dismissed before confirmCallback runs.
        dismiss()
        confirmCallback.invoke()
    }

    /**
     * Renders each bean as a row and forwards taps on its select icon through selectItem. The
     * adapter keeps no selection state of its own; it reads isSelected on every bind.
     */
    class CollectionAdapter(
        private val dataList: List<GCVideoCollectionBean>,
        private val selectItem: (GCVideoCollectionBean) -> Unit
    ) : RecyclerView.Adapter<CollectionAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_video_collection, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int = dataList.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val bean = dataList[position]
            with(holder.viewBinding) {
                tvName.text = bean.title.orEmpty()
                // A null episode count is shown as 0.
                tvCount.text = "共${bean.totalEpisode ?: "0"}集"
                // A null or empty cover URL falls back to the default icon.
                if (bean.coverUrl?.isNotEmpty() == true) {
                    ImageLoader.forContext(ivIcon.context).displayCover(bean.coverUrl, ivIcon)
                } else {
                    ivIcon.setImageResource(R.drawable.ic_video_collection_default)
                }
                if (bean.isSelected) {
                    ivSelect.setImageResource(R.drawable.ic_video_collection_selected)
                } else {
                    ivSelect.setImageResource(R.drawable.ic_video_collection_add)
                }
                // The listener is replaced on every bind, so a recycled row always reports the
                // bean at its current position.
                ivSelect.setOnClickListener { view -> onItemClick(bean, view) }
            }
        }

        private fun onItemClick(bean: GCVideoCollectionBean, view: View) {
            selectItem.invoke(bean)
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Binding happens on first access and is reused for later binds of the same holder.
             */
            val viewBinding: AdapterVideoCollectionBinding by lazy {
                AdapterVideoCollectionBinding.bind(itemView)
            }
        }
    }
}
