/*
 * Creates a new TopicBgSelectDialog, sets the caller's report target on it (which may be null) and
 * shows it through the given FragmentManager with a null tag.
 */
package com.qq.ac.impl

import androidx.fragment.app.FragmentManager
import com.qq.ac.android.usercard.view.dialog.TopicBgSelectDialog
import app.bootstrap.FragmentNavigator
import app.ralratix.beacon.ReportTarget as IReport

/**
 * 弹出话题背景选择对话框
 */
class TopicBgSelectDialogProvider : FragmentNavigator {
    override fun showFragment(
        fragmentManager: FragmentManager,
        topicInfo: IReport?
    ) {
        TopicBgSelectDialog().also {
            it.setReportTarget(topicInfo)
        }.show(fragmentManager, null)
    }
}
