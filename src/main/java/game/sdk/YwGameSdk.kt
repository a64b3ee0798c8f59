/*
 * Wraps the YW game web SDK: init passes the application context, game key and device channel (in
 * both channel slots) once, guarded by a flag, and play launches a game for the current openid or
 * an empty string.
 */
package game.sdk

import android.content.Context
import com.qq.ac.android.library.manager.DeviceManager
import env.AppEnv
import com.yw.game.websdk.YWGameSDK

object YwGameSdk {

    private val gameKey = "YOUR_YW_GAME_APP_KEY"
    private var sdkInitialized = false

    private val openId: String
        get() = AppEnv.openid ?: ""

    fun init(context: Context) {
        if (!sdkInitialized) {
            YWGameSDK.init(
                context.applicationContext,
                gameKey,
                DeviceManager.getInstance().channel,
                DeviceManager.getInstance().channel
            )
            sdkInitialized = true
        }
    }

    fun play(context: Context, gameID: String) {
        YWGameSDK.play(context, openId, gameID)
    }

    /** The launcher's name for init. */
    fun initSdk(context: Context) = init(context)
}
