package com.qq.ac.android.reader.comic.viewmodel

import app.api.DiscountApi
import com.qq.ac.android.bean.ContinuousPayGearDataList
import com.qq.ac.android.network.Response

/**
 * Queries with this view model's comicId; refer and modId are passed through unchanged.
 */
internal suspend fun ComicReaderViewModel.getContinuousPayGear(
    service: DiscountApi,
    refer: String,
    modId: String
): Response<ContinuousPayGearDataList> {
    return service.getContinuousPayGear(comicId, refer, modId)
}
