package api

import com.qq.ac.android.network.Response
import retrofit2.http.GET

/**
 * The penetration report request (its data is a list that PenetrationReportUtil hands item by
 * item to the beacon reporter). Path by the tree's '<Module>/<methodName>' form.
 */
interface PenetrationService {

    @GET("Penetration/getPenetrationReport")
    suspend fun getPenetrationReport(): Response<Any?>
}
