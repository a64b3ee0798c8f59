/*
 * Exposes a channel id as a DynamicSizeInfo label, reporting type 2 and a ratio and scale of one.
 */
package app.dynamic2

import com.qq.ac.android.bean.Style

class ChannelInfo(private val channelId: String, style: Style?) :
    DynamicSizeInfo {

    override fun getLabel(): String = channelId

    override fun getType(): Int = 2

    override fun getRatio(): Float = 1F

    override fun getScale(): Float = 1F

}
