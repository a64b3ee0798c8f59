/*
 * Inflates a select-all/delete bar, keeps references to its child views, and passes clicks on the
 * two buttons to an optional listener. Callers register a BookshelfEditListener, then push
 * selection state through updateState, which swaps the select label and icon and recolors the
 * delete control. hideSpace and setDeleteText adjust the spacer and delete label after
 * construction. Clicks are ignored while no listener has been set.
 */
package com.qq.ac.android.bookshelf.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.ViewIds

class BookshelfEditView : LinearLayout {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {}

    private var selectImg: ImageView

    private var selectText: TextView

    private var deleteImg: ImageView
    private var deleteText: TextView

    private lateinit var space: View
    private lateinit var selectAllButton: View
    private lateinit var deleteButton: View
    /**
     * Stays null until setOnBookshelfEditClickListener is called, which is why both click handlers
     * check it before forwarding.
     */
    private var listener: BookshelfEditListener? = null

    init {
        LayoutInflater.from(context).inflate(LayoutIds.layout_selectall_delete, this)
        selectAllButton = findViewById<View>(ViewIds.select_all_button)
        selectImg = findViewById(ViewIds.select_img)
        selectText = findViewById(ViewIds.select_text)
        deleteButton = findViewById<View>(ViewIds.delete_button)
        deleteImg = findViewById(ViewIds.delete_img)
        deleteText = findViewById(ViewIds.delete_text)
        // Default delete label; setDeleteText can replace it later.
        deleteText.setText("取消收藏")
        space = findViewById(ViewIds.space)
        // The spacer starts visible; only hideSpace turns it GONE.
        space.visibility = VISIBLE
        selectAllButton.setOnClickListener(View.OnClickListener { v -> onSelectAllClicked(v) })
        deleteButton.setOnClickListener(View.OnClickListener { v -> onDeleteClicked(v) })
    }

    private fun onSelectAllClicked(view: View) {
        if (listener != null) {
            listener!!.onSelectAll()
        }
    }

    private fun onDeleteClicked(view: View) {
        if (listener != null) {
            listener!!.onDelete()
        }
    }

    /**
     * Only changes appearance: for example, updateState(true, false) shows "取消全选" with the
     * deselect icon and a gray delete label and icon. canDelete does not block onDeleteClicked, so
     * the listener still receives onDelete while the control is gray.
     */
    fun updateState(isAllSelected: Boolean, canDelete: Boolean) {
        if (isAllSelected) {
            selectText.setText("取消全选")
            selectImg.setImageResource(DrawableRes2.icon_deselect_all)
        } else {
            selectText.setText("全选")
            selectImg.setImageResource(DrawableRes2.icon_select_all)
        }
        if (canDelete) {
            deleteText.setTextColor(resources.getColor(ColorRes2.product_color_default))
            deleteImg.setImageResource(DrawableRes2.icon_delete_all)
        } else {
            deleteText.setTextColor(resources.getColor(ColorRes2.text_color_c))
            deleteImg.setImageResource(DrawableRes2.icon_delete_all_gray)
        }
    }

    /**
     * 隐藏 space
     */
    fun hideSpace() {
        space.visibility = GONE
    }

    /**
     * Overrides the label set in init and is not reset by updateState.
     */
    fun setDeleteText(text: String) {
        deleteText.setText(text)
    }

    fun setOnBookshelfEditClickListener(listener: BookshelfEditListener) {
        this.listener = listener
    }

    interface BookshelfEditListener {
        fun onSelectAll()
        fun onDelete()
    }
}
