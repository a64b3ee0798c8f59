/*
 * Shows downloaded comics in a list, with an edit mode for selecting all items and deleting the
 * selected ones. SearchHistoryPresenter delivers data through the SearchHistoryView callbacks
 * showData and showEmpty. It is reloaded on every onResume, after the edit state has been reset.
 * The flags editMode and allSelected mirror the adapter's selection and set the button texts and
 * icons; onCancel, onBackPressed and updateEditState bring them back to the idle state. A
 * download-success broadcast redraws the list. Its receiver is registered in initView and
 * unregistered in onDestroy.
 */
package com.qq.ac.android.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import app.dialog2.DialogHelper
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.adapter.DownloadComicAdapter
import com.qq.ac.android.library.manager.BroadcastManager
import com.qq.ac.android.presenter.SearchHistoryPresenter
import com.qq.ac.android.view.EmptyView
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import toast.ToastHelper
import ui.view.SearchHistoryView

class MyDownloadActivity : BaseActionBarActivity(), SearchHistoryView {

    private var listView: ListView? = null
    private var adapter: DownloadComicAdapter? = null
    private var backButton: View? = null
    private var editLayout: LinearLayout? = null
    private var selectAllButton: LinearLayout? = null
    private var deleteButton: LinearLayout? = null
    private var emptyView: EmptyView? = null
    private var selectImg: ImageView? = null
    private var deleteImg: ThemeImageView? = null
    private var selectText: TextView? = null
    private var deleteText: TextView? = null
    private var editContainer: View? = null
    private var editButton: ThemeTextView? = null
    /**
     * Set by toggleSelectAll and setSelectAllState, and read to pick the select-all label and
     * icon.
     */
    private var allSelected: Boolean = false
    /**
     * True while the selection bar is shown; updateEditText reads it to set the edit button's
     * text.
     */
    private var editMode: Boolean = false
    private var presenter: SearchHistoryPresenter? = null

    private inner class DeleteConfirmListener : CommonDialog.PositiveClickListener {

        /**
         * Runs after the user confirms. It deletes the selected comics, switches to the empty
         * state if none remain, and then leaves edit mode through onCancel.
         */
        override fun onClick() {
            if (adapter != null) {
                adapter?.deleteSelected()
                val size = adapter?.dataList?.size ?: 0
                if (size == 0) {
                    showEmpty()
                }
                onCancel()
            }
        }
    }

    /**
     * One listener instance is reused for every confirmation dialog.
     */
    private val deleteConfirmListener = DeleteConfirmListener()

    private val comicDownloadReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Only the success action is handled; it redraws the current list without asking the
            // presenter to reload.
            if ("com.qq.ac.intent.action.ACTION_DOWNLOAD_SUCCESS" == intent.action) {
                adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun bindClickListeners() {
        selectAllButton?.let { btn ->
            btn.setOnClickListener {
                toggleSelectAll()
            }
        }

        // Tapping the image or the text does the same as tapping the select-all button.
        selectImg.let {
            selectImg?.setOnClickListener { toggleSelectAll() }
        }

        selectText.let {
            selectText?.setOnClickListener { toggleSelectAll() }
        }

        deleteButton?.let { btn ->
            btn.setOnClickListener { finishEditAndDelete() }
        }

        deleteImg?.let { img ->
            img.setOnClickListener { finishEditAndDelete() }
        }

        deleteText?.let { txt ->
            txt.setOnClickListener { finishEditAndDelete() }
        }

        editContainer.let {
            editContainer?.setOnClickListener {
                // Taps are ignored when there is no adapter or it has no data, so edit mode cannot
                // open on an empty list.
                if (adapter == null || adapter?.dataCount == 0) {
                    return@setOnClickListener
                }
                editMode = !editMode
                if (editMode) {
                    enterEditMode()
                } else {
                    onCancel()
                }
            }
        }

        backButton.let {
            backButton?.setOnClickListener {
                finish()
            }
        }
    }

    /**
     * This does not change editMode; each caller sets the flag itself.
     */
    private fun resetSelection() {
        adapter?.exitEditMode()
        selectText?.setText(getString(R.string.select_all))
        selectImg?.setImageResource(R.drawable.icon_select_all)
        editLayout?.visibility = View.GONE
    }

    private fun deleteSelected() {
        if (adapter == null) {
            return
        }
        // With nothing selected, only an error toast appears and no dialog opens.
        if (adapter!!.selectedCount == 0) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(R.string.bookshelf_delete_no_selected))
        } else {
            DialogHelper.showConfirmDeleteComicDialog(activity, deleteConfirmListener)
        }
    }

    private fun refreshPresenter() {
        presenter?.let { p ->
            p.loadHistory()
        }
    }

    private fun initView() {
        emptyView = findViewById(R.id.placeholder_empty) as EmptyView?
        emptyView?.apply {
            setStyle(1)
            setSize(0)
            setButtonVisibility(View.GONE)
            setTips(R.string.empty_view_tips)
        }
        backButton = findViewById(R.id.btn_actionbar_back)
        editLayout = findViewById(R.id.edit_layout) as LinearLayout?
        selectAllButton = findViewById(R.id.select_all_button) as LinearLayout?
        deleteButton = findViewById(R.id.delete_button) as LinearLayout?
        selectImg = findViewById(R.id.select_img) as ImageView?
        deleteImg = findViewById(R.id.delete_img) as ThemeImageView?
        deleteImg?.setImageResource(R.drawable.icon_trash)
        selectText = findViewById(R.id.select_text) as TextView?
        deleteText = findViewById(R.id.delete_text) as TextView?
        editContainer = findViewById(R.id.edit_container)
        editButton = findViewById(R.id.btn_edit) as ThemeTextView?
        listView = findViewById(R.id.listview) as ListView?
        presenter = SearchHistoryPresenter(this)
        bindClickListeners()
        // Registered once here and paired with the unregister call in onDestroy.
        BroadcastManager.registerDownloadReceiver(comicDownloadReceiver)
    }

    /**
     * This only resets the flag and the button text. The adapter's selection and the edit bar stay
     * in place until a confirmed delete calls onCancel.
     */
    fun finishEditAndDelete() {
        editMode = false
        updateEditText()
        deleteSelected()
    }

    fun enterEditMode() {
        editMode = true
        adapter?.setEditMode(true)
        editLayout?.visibility = View.VISIBLE
        updateEditText()
    }

    override fun showList() {
        listView?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
    }

    fun updateDeleteButton() {
        // A null adapter makes selectedNum null, which is not 0, so the active colours are used.
        if (adapter?.selectedNum == 0) {
            deleteText?.setTextColor(resources.getColor(R.color.text_color_c_default))
            deleteImg?.setImageResource(R.drawable.icon_delete_all_gray)
        } else {
            deleteImg?.setImageResource(R.drawable.icon_delete_all)
            deleteText?.setTextColor(resources.getColor(R.color.product_color))
        }
    }

    /**
     * Called on every resume before the reload, so the screen always comes back out of edit mode
     * with no selection.
     */
    private fun updateEditState() {
        allSelected = false
        editMode = false
        updateEditText()

        selectText?.setText(getString(R.string.select_all))
        selectImg?.setImageResource(R.drawable.icon_select_all)
        deleteImg?.setImageResource(R.drawable.icon_delete_all_gray)
        deleteText?.setTextColor(resources.getColor(R.color.text_color_c_default))
        editLayout?.visibility = View.GONE
        adapter?.clearSelection()
    }

    private fun toggleSelectAll() {
        // With a null adapter, allSelected is not flipped; the labels are redrawn from its current
        // value.
        adapter?.let { adapter ->
            allSelected = !allSelected
            adapter.selectAll(allSelected)
        }

        if (allSelected) {
            selectText?.text = "取消全选"
            selectImg?.setImageResource(R.drawable.icon_deselect_all)
        } else {
            selectText?.text = "全选"
            selectImg?.setImageResource(R.drawable.icon_select_all)
        }
        updateDeleteButton()
    }

    private fun updateEditText() {
        if (editMode) {
            editButton?.text = "完成"
        } else {
            editButton?.text = "编辑"
        }
    }

    override fun showEmpty() {
        listView?.visibility = View.GONE
        emptyView?.visibility = View.VISIBLE
        // The data is cleared as well, so the edit toggle's dataCount check treats the list as
        // empty.
        adapter?.setDataList(null)
    }

    override fun showData(list: List<String>) {
        if (adapter == null) {
            // The adapter is created and attached on the first data only; later calls replace its
            // list.
            adapter = DownloadComicAdapter(this@MyDownloadActivity)
            listView?.adapter = adapter
        }
        adapter?.setDataList(list)
        showList()
    }

    /**
     * Used by the edit toggle and after a confirmed delete, and reset in the same order as
     * onBackPressed.
     */
    fun onCancel() {
        editMode = false
        resetSelection()
        updateEditText()
        setSelectAllState(false)
    }

    override val reportPageId: String get() {
        return "ComicOfflineDownLoadPage"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in initView.
        BroadcastManager.unregisterReceiver(activity, comicDownloadReceiver)
    }

    override fun onNewCreate(bundle: Bundle?) {
        // The layout must be set before initView, because initView looks up every view by id.
        setContentView(R.layout.activity_download)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // The edit state is reset before the reload, so new data never arrives in a half-selected
        // screen.
        updateEditState()
        refreshPresenter()
    }

    /**
     * onCancel and onBackPressed call this with false; the delete button state is refreshed
     * afterwards.
     */
    fun setSelectAllState(allSelect: Boolean) {
        this.allSelected = allSelect
        if (this.allSelected) {
            selectText?.text = "取消全选"
            selectImg?.setImageResource(R.drawable.icon_deselect_all)
        } else {
            selectText?.text = "全选"
            selectImg?.setImageResource(R.drawable.icon_select_all)
        }
        updateDeleteButton()
    }

    override fun allowInitSystemBarConfig(): Boolean {
        return true
    }

    override fun onBackPressed() {
        // In edit mode, Back leaves edit mode instead of closing the screen.
        if (editMode) {
            editMode = false
            resetSelection()
            updateEditText()
            setSelectAllState(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

}
