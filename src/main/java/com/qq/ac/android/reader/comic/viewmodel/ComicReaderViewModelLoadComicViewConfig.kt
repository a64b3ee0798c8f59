/*
 * Applies a loaded comic view config: marks it loaded, adds closed ad ids, replaces the picture
 * ads, then publishes the config to observers.
 */
package com.qq.ac.android.reader.comic.viewmodel

import com.qq.ac.android.reader.comic.data.bean.ComicViewConfResponse
import com.qq.ac.database.entity.OperationAdPO

internal fun ComicReaderViewModel.applyComicViewConfig(
    closeAdList: List<OperationAdPO>,
    comicViewConfData: ComicViewConfResponse.ComicViewConfData
) {
    comicViewConfigLoaded = true
    closeAdList.forEach {
        closedAdItemIds.add(it.itemId)
    }
    // The list is cleared even when the new list is null.
    pictureAds.clear()
    comicViewConfData.operationAdList?.let {
        pictureAds.addAll(it)
    }
    comicViewConfLiveData.value = comicViewConfData
}
