package app.event5

import com.qq.ac.android.network.Response
import com.qq.ac.android.newusertask.data.LimitCardIntroResponse
import com.qq.ac.android.newusertask.data.LimitCardPopupResponse
import com.qq.ac.android.newusertask.data.LimitCardStateResponse
import com.qq.ac.android.newusertask.data.ReceiveLimitCardResponse

import retrofit2.http.GET
import retrofit2.http.Path

/**
 * 限免卡卡片
 */
interface LimitCardApi {
    /**
     * 领取限免卡
     * @param event 场景
     * @param type 来源
     */
    @GET(value = "LimitFreeCard/addCard/scene/{scene}/source/{source}")
    suspend fun addCard(
        @Path("scene") event: String,
        @Path("source") type: String
    ): Response<ReceiveLimitCardResponse>

    /**
     * 弹窗
     */
    @GET(value = "LimitFreeCard/popup")
    suspend fun getPopup(): Response<LimitCardPopupResponse>

    /**
     * 获取卡片信息
     */
    @GET(value = "LimitFreeCard/getCardInfo")
    suspend fun getCardInfo(): Response<LimitCardStateResponse>

    /**
     * 获取限免卡规则
     */
    @GET(value = "LimitFreeCard/getLimitCardIntro/type/{type}")
    suspend fun getLimitCardIntro(
        @Path("type") cardType: String
    ): Response<LimitCardIntroResponse>
}
