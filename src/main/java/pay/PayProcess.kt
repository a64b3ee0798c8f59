package pay

import android.content.Context
import com.welredor.pay.model.PayParam
import com.welredor.pay.model.PayResult

/**
 * One payment channel: starts paying for the order and returns at once whether it started; the
 * outcome follows through the callback.
 */
interface PayProcess {
    fun pay(context: Context, orderInfo: String, payParam: PayParam, callback: (Int, String) -> Unit): PayResult
}
