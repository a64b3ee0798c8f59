/*
 * Bridges a module's recharge, login and environment requests to the app. It shows the common
 * recharge dialog fragment on the given activity, opens login through JumpHelper and reports
 * whether the network proxy is in test mode.
 */
package com.qq.ac.impl

import android.content.Context
import app.dialog2.JumpHelper
import app.service.JaldeToNavigator
import com.qq.ac.android.library.manager.NetProxyManager
import com.qq.ac.android.reader.comic.pay.ui.CommonDqRechargeFragment
import com.qq.ac.android.view.activity.BaseActionBarActivity

class DqRechargeDelegate:JaldeToNavigator {
    override fun showDqRecharge(activity: BaseActionBarActivity) {
        // The activity is passed as the fragment's report target, and the page and source names
        // are fixed for this recharge flow.
        val fragment = CommonDqRechargeFragment.newBuilder()
            .setIReport(activity)
            .setPageName("topic_reward_page")
            .setSourceName("ddbook")
            .build()
        val supportFragmentManager = activity.supportFragmentManager
        fragment.show(supportFragmentManager, "")
    }

    override fun openLogin(context: Context) {
        JumpHelper.openLogin(context)
    }

    override fun isTestEnv(): Boolean {
        return NetProxyManager.isTestEnv()
    }

}
