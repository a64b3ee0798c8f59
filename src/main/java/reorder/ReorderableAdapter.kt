package reorder

/**
 * A list adapter whose items can be dragged into a new order while it is in edit mode, as
 * DragItemCallback drives it.
 */
interface ReorderableAdapter {
    fun isEditing(): Boolean

    fun onEditModeChanged(isEditMode: Boolean)

    fun canMoveItem(position: Int): Boolean

    fun moveItem(fromPosition: Int, toPosition: Int)

    fun onItemClick(position: Int)
}
