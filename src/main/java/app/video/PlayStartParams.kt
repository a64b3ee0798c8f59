/*
 * Builds the key/value map of play-start report fields for the video reporting base class. The
 * data comes from the info source that the constructor stores in infoProvider. formatStartParams
 * logs the map and returns it, and it returns an empty map when there is no provider.
 */
package app.video

import com.qq.ac.android.utils.LogUtil
import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo
import videoreport.PlayerParamsProvider
import videoreport.PlayerParamsProvider.PlayerInfoSource

class PlayStartParams(info: PlayerInfoSource?) : PlayerParamsProvider(){
    init {
        infoProvider = info
    }

    override fun formatStartParams(
        netVideoInfo: TVKNetVideoInfo?,
        isSetVideoInfo: Boolean
    ): MutableMap<String, Any>? {
        val map = HashMap<String, Any>()

        (infoProvider)?.apply {
            // The id, pay and unlock fields are written only when vid is non-null.
            vid?.let {
                map["feed_id"] = it
                map["fml_vid"] = fmlVid ?: it
                if (isSetVideoInfo) {
                    // With video info set, play_vid is the vid with an "_AD" suffix, for example
                    // "abc" becomes "abc_AD".
                    map["play_vid"] = "${it}_AD"
                } else {
                    map["play_vid"] = fmlVid ?: it
                }
                map["pay_type"] = payType
                map["unlock_type"] = unlockType ?: "free"
            }
            videoInfo?.let {
                // When no current definition is available, vodf is reported as an empty string.
                map["vodf"] = it.curDefinition?.defnId?.toString() ?: ""
                map["pay_status"] = "${it.mediaVideoState}"
            }
        }
        LogUtil.e("saveStartParams: $map")
        return map
    }
}
