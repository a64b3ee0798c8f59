package game.sdk

import android.content.Context
import app.pag.text.TextHelper
import com.yw.game.websdk.YWGameSDK

object YwGameSdk {

    private val gameKey = "YOUR_YW_GAME_APP_KEY"
    private var sdkInitialized = false

    /**
     * Read on every access, so play always sends the current id; a null id is sent as an empty
     * string.
     */
    private val openId: String
        get() = TextHelper.openId() ?: ""

    /**
     * Only the first call reaches YWGameSDK.init; later calls do nothing.
     */
    fun init(context: Context) {
        if (!sdkInitialized) {
            YWGameSDK.init(
                context.applicationContext,
                gameKey,
                TextHelper.channelId(),
                TextHelper.channelId()
            )
            sdkInitialized = true
        }
    }

    fun play(context: Context, gameID: String) {
        YWGameSDK.play(context, openId, gameID)
    }
}
