package app.flutter

import android.app.Activity
import com.qq.ac.android.model.ShareMedalData

/**
 * The Flutter pages' way to the app: hands their calls to the [NativeBridge] that the app's start
 * sets as [dependence].
 */
class FlutterBridge private constructor() {

    val nativeBridge: NativeBridge
        get() = dependence ?: throw IllegalStateException("FlutterBridge.dependence is not set")

    fun sendShareMedal(shareMedalData: ShareMedalData) {
        nativeBridge.applyConfig(shareMedalData)
    }

    /** Called when the last page closes: the native side takes the activity over. */
    fun destroy(activity: Activity) {
        nativeBridge.attachActivity(activity)
    }

    companion object {
        @JvmStatic
        var dependence: NativeBridge? = null

        @JvmStatic
        val instance: FlutterBridge by lazy { FlutterBridge() }
    }
}
