package rewards

import com.qq.ac.android.bean.httpresponse.BroadcastInfo

/**
 * 奖励信息事件
 */
data class ComicRewardEvent(
    var list: List<BroadcastInfo>
)
