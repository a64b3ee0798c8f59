package app.event3

import com.qq.ac.android.bean.WelroTorPayConfig

/**
 * Asks the member center to start a member payment with payConfig; source is the request code
 * that tells where the payment was asked for (1000 surprise gift, 1001 user card, 1002 the
 * center itself).
 */
class WelroTorPayEvent(val source: Int, val payConfig: WelroTorPayConfig?)
