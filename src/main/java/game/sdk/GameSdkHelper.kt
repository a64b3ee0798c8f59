/*
 * Wraps the game SDK so that initialisation runs at most once per process and games launch with
 * the current user's openid. init guards repeat calls with a flag. play reads the user id from
 * AppEnv on each call and passes it to the SDK with the game id.
 */
package game.sdk

import android.content.Context

import com.yw.game.websdk.YWGameSDK

import com.qq.ac.android.library.manager.DeviceManager
import env.AppEnv

/**
 * 游戏SDK工具类
 * 负责初始化和播放游戏
 */
object GameSdkHelper {
    private const val appKey = "YOUR_APP_KEY"
    /**
     * Set only after the SDK init call returns, so if that call throws, the flag stays false and a
     * later init tries again.
     */
    private var initialized = false
    
    /**
     * 获取用户ID，为null时返回空字符串
     */
    private fun getUserId(): String {
        return AppEnv.openid
    }
    
    /**
     * 初始化游戏SDK，只初始化一次
     * @param context 上下文
     */
    fun init(context: Context) {
        if (!initialized) {
            // The SDK gets the application context, not the caller's context, and the same device
            // channel value fills both channel parameters.
            YWGameSDK.init(context.applicationContext, appKey, DeviceManager.getInstance().channel, DeviceManager.getInstance().channel)
            initialized = true
        }
    }
    
    /**
     * 播放游戏
     * @param context 上下文
     * @param gameID 游戏ID
     */
    fun play(context: Context, gameID: String) {
        val userId = getUserId()
        YWGameSDK.play(
            context,
            userId,
            gameID
        )
    }
}
