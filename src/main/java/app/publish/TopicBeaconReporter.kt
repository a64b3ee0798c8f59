/*
 * Sends an "OnTopic" user action through ComicBeaconConfig with the topic id, topic type and the
 * referring page and module ids. Null values go into the map as they are.
 */
package app.publish

import com.qq.ac.android.report.util.ComicBeaconConfig

/**
 * 话题发布 Beacon 上报工具类。
 */
object TopicBeaconReporter {

    class TopicParams(
        val topicId: String?,
        val topicType: String?,
        val referPageId: String?,
        val referModId: String?
    )

    @JvmStatic
    fun reportTopic(params: TopicParams) {
        val map: MutableMap<String, String?> = HashMap()
        map["topic_id"] = params.topicId
        map["topic_type"] = params.topicType
        map["refer_page_id"] = params.referPageId
        map["refer_mod_id"] = params.referModId
        ComicBeaconConfig.onUserAction("OnTopic", map)
    }

}
