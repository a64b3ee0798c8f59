/*
 * Backs one tag list, where itemType 0 or 1 picks the click actions, the background and the edit
 * icon. It binds HomeTagBean items into HomeTagItemView cells and, as a ReorderableAdapter,
 * answers DragItemCallback about editing, movability and clicks. It never changes its own list;
 * clicks and moves go to OnItemChangeListener, whose owner must update items and call setData or
 * notify. That owner must also call setEditMode, since onEditModeChanged only reports the change.
 */
package com.qq.ac.android.hometag.component

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.bean.HomeTagBean
import reorder.ReorderableAdapter

class HomeTagManageAdapter(
    private val listener: OnItemChangeListener,
    private val itemType: Int
) : RecyclerView.Adapter<HomeTagManageAdapter.InterestSelectHolder>(),
    ReorderableAdapter {
    /**
     * setData assigns the caller's list itself, so both sides share one ArrayList.
     */
    var items = ArrayList<HomeTagBean>()
    private var editMode: Boolean = false
    init {
        // Stable ids come from getItemId, which hashes the bean; beans with equal hashes would
        // share an id.
        setHasStableIds(true)
    }

    // 未选中item处于编辑状态
    private fun isUnselectedEditing(): Boolean {
        return itemType == 0 && editMode
    }

    // 未选中item处于非编辑状态
    private fun isUnselectedIdle(): Boolean {
        return itemType == 0 && !editMode
    }

    // 选中且未编辑
    private fun isSelectedIdle(): Boolean {
        return itemType == 1 && !editMode
    }

    // 选中且编辑中
    private fun isSelectedEditing(): Boolean {
        return itemType == 1 && editMode
    }

    override fun onEditModeChanged(isEditMode: Boolean) {
        listener.onEditModeChanged(isEditMode)
    }

    override fun moveItem(fromPosition: Int, toPosition: Int) {
        // Only forwards the move; DragItemCallback calls notifyItemMoved right after, so the
        // listener must reorder items before returning for the data and the views to stay aligned.
        listener.onItemMoved(fromPosition, toPosition)
    }

    override fun isEditing(): Boolean {
        return editMode
    }

    /**
     * Moves are allowed only for type 0 in edit mode and never for stuck items, so type 1 items
     * cannot be dragged.
     */
    override fun canMoveItem(position: Int): Boolean =
        isUnselectedEditing() && isValidPosition(position) && !items[position].isStick

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].hashCode().toLong()

    override fun onBindViewHolder(holder: InterestSelectHolder, position: Int) {
        holder.tagView.setText(items[position].title)
        updateItemState(holder, position)
    }

    private fun updateItemState(holder: InterestSelectHolder, position: Int) {
        // The text stays enabled except on stuck items while editing. The icon appears only in
        // edit mode on non-stuck items: a close icon for type 0 and an add icon for type 1.
        holder.tagView.setTextEnable(!editMode ||  !items[position].isStick)
        holder.tagView.setTextBackground(if (itemType == 0) DrawableRes2.shape_rect_f6_radius_400 else DrawableRes2.shape_rect_f7_radius_400)
        if (editMode && !items[position].isStick) {
            holder.tagView.setIconVisible(true)
            holder.tagView.setIcon(if (itemType == 0) DrawableRes2.home_tag_close else DrawableRes2.home_tag_add)
        } else {
            holder.tagView.setIconVisible(false)
        }
    }

    override fun onBindViewHolder(holder: InterestSelectHolder, position: Int, payloads: MutableList<Any>) {
        when {
            // Empty payloads fall through to the base call, which runs the full bind above; any
            // payload refreshes only the state and leaves the title as it is.
            payloads.isEmpty() -> super.onBindViewHolder(holder, position, payloads)
            else -> updateItemState(holder, position)
        }
    }

    private fun isValidPosition(position: Int) = position >= 0 && position < itemCount

    override fun onItemClick(position: Int) {
        val bean = items[position]
        // An itemType other than 0 or 1 matches no branch, so the click is ignored; in type 1
        // editing a delete is requested whether or not the item is stuck.
        when {
        /**非编辑状态下点击未选中项，请求添加*/
            isUnselectedIdle() -> {
                listener.onItemAddRequested(bean, position)
            }

            /**非编辑状态下点击已选中项，请求打开*/
            isSelectedIdle() -> {

                listener.onItemOpenRequested(bean, position)
            }
            /**编辑状态下点击未选中项，非固定项时请求移除*/
            isUnselectedEditing() -> {
                if (!bean.isStick) {
                    listener.onItemRemoveRequested(bean, position)
                }
            }
            /**编辑状态下点击已选中项，请求删除*/
            isSelectedEditing() -> {
                listener.onItemDeleteRequested(bean, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InterestSelectHolder {
        return InterestSelectHolder(HomeTagItemView(parent.context))
    }

    fun setEditMode(isEditMode: Boolean) {
        // Does not refresh the list; callers must notify it so that the icons and enabled states
        // change.
        editMode = isEditMode
    }

    fun setData(newItems: ArrayList<HomeTagBean>) {
        items = newItems
        notifyDataSetChanged()
    }

    inner class InterestSelectHolder(root: HomeTagItemView) : RecyclerView.ViewHolder(root) {
        val tagView: HomeTagItemView = root
    }

    interface OnItemChangeListener {
        fun onItemMoved(fromPosition: Int, toPosition: Int)
        fun onEditModeChanged(isEditMode: Boolean)
        fun onItemOpenRequested(bean: HomeTagBean, position: Int)
        fun onItemAddRequested(bean: HomeTagBean, position: Int)
        fun onItemDeleteRequested(bean: HomeTagBean, position: Int)
        fun onItemRemoveRequested(bean: HomeTagBean, position: Int)
    }

    companion object
}
