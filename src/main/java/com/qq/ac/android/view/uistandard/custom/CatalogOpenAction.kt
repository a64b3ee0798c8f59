package com.qq.ac.android.view.uistandard.custom

/**
 * The banner item that was showing when the catalog was opened, kept for the app's run so the
 * banner can open at it again (CustomBannerLoseIn records and restores it).
 */
object CatalogOpenAction {
    private var recordItemId: String? = null

    @JvmStatic
    fun getRecordItemId(): String? = recordItemId

    @JvmStatic
    fun setRecordItemId(itemId: String?) {
        recordItemId = itemId
    }
}
