package com.qq.ac.android.evrovik.limitcard

import com.qq.ac.android.network.Response
import com.qq.ac.android.reader.comic.pay.data.LimitCardInfo
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The limited free card's requests for one comic. The paths follow the limited free card's other
 * requests (app.event5.LimitCardApi: LimitFreeCard/<method>/<param>/{...}) and the tree's form of a
 * comic id parameter (comic_id/{comic_id}).
 */
interface LimitCardService {
    @GET("LimitFreeCard/receiveLimitCardAndUnlockComic/comic_id/{comic_id}")
    suspend fun receiveLimitCardAndUnlockComic(@Path("comic_id") comicId: String): Response<LimitCardInfo>

    @GET("LimitFreeCard/getLimitCardInfo/comic_id/{comic_id}")
    suspend fun getLimitCardInfo(@Path("comic_id") comicId: String): Response<LimitCardInfo>
}
