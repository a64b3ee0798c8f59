/*
 * Builds the parameter map for a player start event from the info provider's video ids, payment
 * and unlock data, and the current definition. The map is logged and returned, and it is empty
 * when the provider is null.
 */
package app.player.params

import com.qq.ac.android.utils.LogUtil
import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo
import videoreport.PlayerParamsProvider

/**
 * start事件上报参数
 *
 * @param infoProvider 播放信息源
 */
class StartParamsFormatter(infoProvider: PlayerParamsProvider.PlayerInfoSource?) : PlayerParamsProvider() {
    init {
        this.infoProvider = infoProvider
    }

    override fun formatStartParams(info: TVKNetVideoInfo?, isAd: Boolean): MutableMap<String, Any>? {
        val params = HashMap<String, Any>()
        val vid = infoProvider?.getVid()
        vid?.let {
            params.put("vid", it)
            val fmlVid = infoProvider?.getFmlVid() ?: it
            params.put("fml_vid", fmlVid)
            // An ad gets the vid with "_AD" appended, so "v1" becomes "v1_AD". Otherwise it gets
            // the fml vid, falling back to the vid.
            val itemVid = if (isAd) it + "_AD" else infoProvider?.getFmlVid() ?: it
            params.put("play_vid", itemVid)
            params.put("pay_type", infoProvider?.getPayType() ?: 0)
            params.put("unlock_type", infoProvider?.getUnlockType() ?: "")
        }

        // Runs even when vid is null, so vodf and pay_status can appear without the vid keys.
        infoProvider?.getVideoInfo()?.let {
            val quality = it.getCurDefinition()?.defnId?.toString() ?: ""
            params.put("vodf", quality)
            params.put("pay_status", it.getMediaVideoState().toString())
        }
        LogUtil.e("saveStartParams: $params")
        return params
    }
}
