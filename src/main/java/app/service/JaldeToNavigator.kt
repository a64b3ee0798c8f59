package app.service

import android.content.Context
import com.qq.ac.android.view.activity.BaseActionBarActivity

/**
 * What the recharge pages ask of the host app: show the recharge sheet, open the login page, and
 * tell whether the test server is in use.
 */
interface JaldeToNavigator {
    fun showDqRecharge(activity: BaseActionBarActivity)

    fun openLogin(context: Context)

    fun isTestEnv(): Boolean
}
