package com.qq.ac.android.reader.comic.viewmodel

import com.qq.ac.android.bean.httpresponse.UserComicInfoResponse
import com.qq.ac.android.network.Response
import app.api.UserComicInfoApi

/**
 * Uses this view model's comicId; the returned data may be null.
 */
internal suspend fun ComicReaderViewModel.getUserComicInfoResponse(
    api: UserComicInfoApi
): Response<UserComicInfoResponse.UserComicInfo> {
    return api.getUserComicInfo(comicId)
}
