/*
 * Shows the list of downloaded items and lets the user select and delete them through an edit bar.
 * On each resume the screen resets its selection and edit state, then asks DownloadPresenter to
 * load the list. The list arrives through showDownloadList or showEmptyView, and the first list
 * creates the DownloadAdapter. The editMode and selectAll flags track the adapter's state and
 * drive the edit button label, the select-all label and icon, and the delete button style. A
 * broadcast receiver registered in initViews and unregistered in onDestroy redraws the rows when a
 * download succeeds.
 */
package com.qq.ac.android.view.activity

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.qq.ac.android.R
import com.qq.ac.android.adapter.DownloadAdapter
import com.qq.ac.android.presenter.DownloadPresenter
import com.qq.ac.android.core.callback.DialogButtonCallback
import com.qq.ac.android.library.dialog.DialogHelper
import toast.ToastHelper
import com.qq.ac.android.library.manager.BroadcastManager
import com.qq.ac.android.view.viewinterface.DownloadView
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeRelativeLayout
import com.qq.ac.android.view.themeview.ThemeTextView

class DownloadActivity : BaseActionBarActivity(), DownloadView {
    private var listView: ListView? = null
    /**
     * Stays null until the first showDownloadList call, so every adapter use before that is
     * guarded or skipped.
     */
    private var adapter: DownloadAdapter? = null
    private var backButton: View? = null
    private var editLayout: LinearLayout? = null
    private var selectAllButton: LinearLayout? = null
    private var deleteButton: LinearLayout? = null
    private var emptyPlaceholder: ThemeRelativeLayout? = null
    private var selectImage: ImageView? = null
    private var deleteImage: ThemeImageView? = null
    private var selectText: TextView? = null
    private var deleteText: ThemeTextView? = null
    private var editContainer: View? = null
    private var editButton: ThemeTextView? = null
    /**
     * Set by onSelectAllClick and setSelectAll, and cleared by resetState and hideEditBar.
     */
    private var selectAll = false
    /**
     * Flipped by the edit container and forced false by back, delete, reset and exitEditMode.
     */
    private var editMode = false
    private var presenter: DownloadPresenter? = null

    /**
     * Only a dialog shown with id 22 gets a handler here; for any other id the OK button gets no
     * listener from this code.
     */
    private val dialogCallback = object : DialogButtonCallback {
        override fun onDialogCreated(buttonId: Int, view: View, dialog: Dialog) {
            // 22 is the id the delete confirmation dialog is shown with
            if (22 == buttonId) {
                val sureButton = view.findViewById<View>(R.id.btn_ok)
                sureButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (adapter != null) {
                            adapter?.deleteSelected()
                            // A null adapter list counts as 0. An empty result switches to the
                            // placeholder before edit mode ends.
                            val count = adapter?.getData()?.size ?: 0
                            if (count == 0) {
                                showEmptyView()
                            }
                            exitEditMode()
                        }
                        // Runs even when the adapter is null, so OK always closes the dialog.
                        dialog.dismiss()
                    }
                })
            }
        }
    }
    private val comicDownloadReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Other actions reaching this receiver are ignored; a success only redraws the rows
            // from the adapter's current data.
            if ("com.qq.ac.intent.action.ACTION_DOWNLOAD_SUCCESS" == intent.action) {
                adapter?.notifyDataSetChanged()
            }
        }

    }

    override fun onNewCreate(bundle: Bundle?) {
        setContentView(R.layout.activity_download)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // resetState runs before loadData, so the incoming list starts with no selection and the
        // edit bar hidden.
        resetState()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initViews, which is done without passing the activity.
        BroadcastManager.unregisterReceiver(getActivity(), comicDownloadReceiver)
    }

    private fun initViews() {
        emptyPlaceholder = findViewById(R.id.placeholder_empty)
        backButton = findViewById(R.id.btn_actionbar_back)
        editLayout = findViewById(R.id.edit_layout)
        selectAllButton = findViewById(R.id.select_all_button)
        deleteButton = findViewById(R.id.delete_button)
        selectImage = findViewById(R.id.select_img)
        deleteImage = findViewById(R.id.delete_img)
        deleteImage?.setImageResource(R.drawable.icon_trash)
        selectText = findViewById(R.id.select_text)
        deleteText = findViewById(R.id.delete_text)
        editContainer = findViewById(R.id.edit_container)
        editButton = findViewById(R.id.btn_edit)
        listView = findViewById(R.id.listview)
        // Created here so it exists before onResume calls loadData.
        presenter = DownloadPresenter(this)
        bindClickListeners()
        BroadcastManager.registerComicDownloadReceiver(comicDownloadReceiver)
    }

    override fun onBackPressed() {
        // In edit mode, back closes the bar and relabels the edit button instead of finishing the
        // activity.
        if (editMode) {
            editMode = false
            hideEditBar()
            updateEditButtonText()
        } else {
            super.onBackPressed()
        }
    }

    private fun loadData() {
        presenter?.loadDownloadList()
    }

    private fun bindClickListeners() {
        // The container, icon and text of select-all all share one handler, so tapping any of them
        // acts the same; delete is wired the same way below.
        selectAllButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onSelectAllClick()
            }
        })
        selectImage?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onSelectAllClick()
            }
        })
        selectText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onSelectAllClick()
            }
        })
        deleteButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onDeleteClick()
            }
        })
        deleteImage?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onDeleteClick()
            }
        })
        deleteText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onDeleteClick()
            }
        })
        editContainer?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Toggling needs an adapter holding at least one item. With no adapter,
                // getDataCount() gives null and the tap does nothing.
                if (adapter?.getDataCount() != null && adapter?.getDataCount() != 0) {
                    editMode = !editMode
                    if (editMode) {
                        enterEditMode()
                    } else {
                        exitEditMode()
                    }
                }
            }
        })
        backButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
    }

    private fun onSelectAllClick() {
        // The flag flips only when an adapter exists, but the label, icon and delete style are
        // refreshed either way.
        if (adapter != null) {
            selectAll = !selectAll
            adapter?.setAllSelected(selectAll)
        }
        if (selectAll) {
            selectText?.text = "取消全选"
            selectImage?.setImageResource(R.drawable.icon_deselect_all)
        } else {
            selectText?.text = "全选"
            selectImage?.setImageResource(R.drawable.icon_select_all)
        }
        updateDeleteButton()
    }

    /**
     * Unlike onSelectAllClick, this sets the flag and its label and icon without calling the
     * adapter.
     */
    fun setSelectAll(selectAll: Boolean) {
        this.selectAll = selectAll
        if (this.selectAll) {
            selectText?.text = "取消全选"
            selectImage?.setImageResource(R.drawable.icon_deselect_all)
        } else {
            selectText?.text = "全选"
            selectImage?.setImageResource(R.drawable.icon_select_all)
        }
        updateDeleteButton()
    }

    fun updateDeleteButton() {
        // Zero selected gives text type 6 with the gray icon; any selection gives type 2 with the
        // normal icon.
        if (adapter?.getSelectedCount() == 0) {
            deleteText?.setTextType(6)
            deleteImage?.setImageResource(R.drawable.icon_delete_all_gray)
        } else {
            deleteText?.setTextType(2)
            deleteImage?.setImageResource(R.drawable.icon_delete_all)
        }
    }

    private fun resetState() {
        // Flags go false, the select-all and delete controls return to their starting look, the
        // bar hides, and an existing adapter loses its selection.
        selectAll = false
        editMode = false
        updateEditButtonText()
        selectText?.text = getString(R.string.select_all)
        selectImage?.setImageResource(R.drawable.icon_select_all)
        deleteImage?.setImageResource(R.drawable.icon_delete_all_gray)
        deleteText?.setTextType(6)
        editLayout?.visibility = View.GONE
        if (adapter != null) {
            adapter?.clearSelection()
        }
    }

    private fun confirmDelete() {
        if (adapter == null) {
            return
        }
        // Reads getCheckedCount(), while the delete button style reads getSelectedCount(). With
        // zero checked, only a toast is shown and no dialog opens.
        if (adapter != null && adapter?.getCheckedCount() == 0) {
            ToastHelper.showToast(getActivity(), R.string.bookshelf_delete_no_selected)
            return
        }
        val title = getString(R.string.attention)
        // dialogCallback matches the id 22 passed here to attach the delete handler.
        DialogHelper.showConfirmDialog(getActivity(), title,
                "确认删除选中的漫画？", dialogCallback, 22)

    }

    /**
     * Clears the select-all flag, restores its label and icon and hides the bar. The adapter
     * leaves edit mode through cancelEdit().
     */
    private fun hideEditBar() {
        if (adapter != null) {
            adapter?.cancelEdit()
        }
        selectAll = false
        selectText?.text = getString(R.string.select_all)
        selectImage?.setImageResource(R.drawable.icon_select_all)
        editLayout?.visibility = View.GONE
    }

    private fun updateEditButtonText() {
        if (editMode) {
            editButton?.text = "完成"
        } else {
            editButton?.text = "编辑"
        }
    }

    /**
     * The flag, the adapter mode, the bar visibility and the button label change together so they
     * stay in step.
     */
    fun enterEditMode() {
        editMode = true
        if (adapter != null) {
            adapter?.setEditMode(true)
        }
        editLayout?.visibility = View.VISIBLE
        updateEditButtonText()
    }

    /**
     * Goes through hideEditBar, so the adapter's cancelEdit and the select-all reset happen too.
     */
    fun exitEditMode() {
        editMode = false
        hideEditBar()
        updateEditButtonText()
    }

    /**
     * The flag and button label return to the non-edit state before confirmation, whether the
     * delete is confirmed, cancelled or refused for an empty selection. The bar itself closes only
     * when the dialog's OK handler calls exitEditMode.
     */
    fun onDeleteClick() {
        editMode = false
        updateEditButtonText()
        confirmDelete()
    }

    override fun showDownloadList(list: List<String>) {
        // The adapter is created and attached only on the first list; later calls just replace its
        // data.
        if (adapter == null) {
            adapter = DownloadAdapter(this)
            listView?.setAdapter(adapter)
        }
        if (adapter != null) {
            adapter?.setData(list)
        }
        showListView()
    }

    /**
     * The list view hides and the placeholder shows. Passing null to setData clears the rows, but
     * the adapter object is kept for the next list.
     */
    override fun showEmptyView() {
        listView?.setVisibility(View.GONE)
        if (emptyPlaceholder != null) {
            emptyPlaceholder?.setVisibility(View.VISIBLE)
        }
        if (adapter != null) {
            adapter?.setData(null)
        }
    }

    /**
     * Reverses showEmptyView's visibility swap and leaves the adapter data as it is.
     */
    fun showListView() {
        listView?.setVisibility(View.VISIBLE)
        if (emptyPlaceholder != null) {
            emptyPlaceholder?.setVisibility(View.GONE)
        }
    }

}
