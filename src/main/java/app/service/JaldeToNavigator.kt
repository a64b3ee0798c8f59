package app.service

import android.content.Context
import com.qq.ac.android.view.activity.BaseActionBarActivity

/**
 * Recharge page, login and test-environment check that the app hands to JaldeToServiceHolder.
 */
interface JaldeToNavigator {
    fun showDqRecharge(activity: BaseActionBarActivity)

    fun openLogin(context: Context)

    fun isTestEnv(): Boolean
}
