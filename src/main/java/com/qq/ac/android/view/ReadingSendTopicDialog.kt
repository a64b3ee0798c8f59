/*
 * A full-screen DialogFragment that hosts ReadingSendTopicView for posting a topic about a comic
 * chapter. newInstance packs the comic and chapter ids, the last-chapter flag and an extra string
 * into the arguments. onCreate reads them back before onCreateView builds the view from them.
 * While the dialog is open, it passes activity results and permission results on to the view. On
 * dismiss it calls the view's onDestroy and then the caller's dismiss listener.
 */
package com.qq.ac.android.view

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.qq.ac.android.AppStyles
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.LogUtil
import app.log.LogsManager
import app.ralratix.beacon.ReportTarget as IReport

class ReadingSendTopicDialog : DialogFragment() {

    companion object Factory {
        /**
         * The Bundle keys used here must match the ones initArguments reads. Values stored in
         * arguments are kept by the fragment framework when the fragment is recreated.
         */
        fun newInstance(
            comic_id: String?,
            chapter_id: String?,
            isLastChapter: Int,
            itemExt: String
        ): ReadingSendTopicDialog {
            val dialog = ReadingSendTopicDialog()
            val args = Bundle()
            args.putString("comicId", comic_id)
            args.putString("chapterId", chapter_id)
            args.putInt("isLastChapter", isLastChapter)
            args.putString("itemExt", itemExt)
            dialog.arguments = args
            return dialog
        }
    }

    private var activity: Activity? = null
    private var comicId: String? = null
    private var chapterId: String? = null
    private var lastChapter: Int = 0
    private var itemExt: String? = null

    private var topicView: ReadingSendTopicView? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null

    private fun initArguments() {
        comicId = arguments?.getString("comicId")
        chapterId = arguments?.getString("chapterId")
        // The elvis covers a null arguments Bundle. getInt already returns 0 for a missing key.
        lastChapter = arguments?.getInt("isLastChapter") ?: 0
        itemExt = arguments?.getString("itemExt")
        activity = getActivity()
    }

    /**
     * The ext value joins the chapter id and the flag with an underscore, for example chapterId
     * "123" and lastChapter 1 give "123_1". A null chapterId is written as "null". The hosting
     * activity has to implement IReport for the cast to succeed.
     */
    fun reportTopicPublish(subModId: String) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
            .withPageInfo(activity as IReport)
            .withEventType("chapterTopicPublish")
            .withCategoryName(subModId)
            .withExts(chapterId + "_" + lastChapter)
        )
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        dismissListener = listener
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        topicView?.onActivityResult(requestCode, resultCode, data)
        LogUtil.info("ReadingSendTopicDialog", "onActivityResult:$requestCode $resultCode data=$data")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initArguments()
        // setStyle takes effect only if it is called before the dialog is created, which is why it
        // runs in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, AppStyles.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This needs the activity cached by initArguments. If that is null, no view is built and
        // the dialog has no content.
        topicView = activity?.let { ReadingSendTopicView(it, comicId, chapterId, itemExt) }
        topicView?.setDialog(this)
        // A click on the topic view itself closes the dialog.
        topicView?.setOnClickListener { view -> onCloseClick(view) }
        topicView?.onStart()
        return topicView
    }

    /**
     * The view is torn down first, and only then is the external listener told, so the listener
     * sees a view that is already destroyed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        topicView?.onDestroy()
        dismissListener?.onDismiss(dialog)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        topicView?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        LogUtil.info("ReadingSendTopicDialog", "onRequestPermissionsResult: requestCode=" +
                requestCode + " grantResults=" + grantResults.size)
    }

    fun showDialog(manager: FragmentManager) {
        // Committing a fragment transaction after the state has been saved throws
        // IllegalStateException, so the call is logged and dropped instead.
        if (manager.isStateSaved) {
            LogsManager.error("ReadingSendTopicDialog", "show:isStateSaved")
            return
        }

        // If this instance is still attached from an earlier show, it is removed synchronously so
        // that showNow can add it again under the "custom" tag.
        if (isAdded) {
            manager.beginTransaction().remove(this).commitNow()
        }
        showNow(manager, "custom")
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }
}
