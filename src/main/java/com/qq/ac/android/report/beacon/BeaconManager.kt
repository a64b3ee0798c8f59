package com.qq.ac.android.report.beacon

/**
 * The beacon reporting's device ids as the user-status check sends them: the default page id is
 * the qimei (user_qimei), the default module id the qimei36 (user_qimei36), both from QimeiManager.
 */
object BeaconManager {
    fun getDefaultPageId(): String = QimeiManager.getQimei16()

    fun getDefaultModId(): String = QimeiManager.getQimei36()
}
