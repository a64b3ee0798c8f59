/*
 * Holds one loaded chapter: the fixed response values (error code, ids, requested HD type,
 * last-chapter flag, pictures) and many optional fields that are assigned after construction.
 * buildComicItems turns this state into the ordered list of reader items. It always adds pictures
 * and extra items, and adds a leading video, operation video, topic section, GDT ad and roll
 * footer depending on the ComicLoadParams reading mode, orientation and teen mode. The ten topic
 * wrappers are created once at construction and reused by every build.
 */
package com.qq.ac.android.reader.comic.data

import com.qq.ac.android.bean.DetailId
import com.qq.ac.android.bean.Picture
import com.qq.ac.android.reader.comic.data.bean.CardGameInfo
import com.qq.ac.android.reader.comic.data.bean.PicDetail
import com.qq.ac.android.reader.comic.data.bean.PictureAutoReadInfo
import com.qq.ac.android.reader.comic.data.bean.PictureVideoInfo
import com.qq.ac.android.reader.comic.pay.ComicEvroVikWrapper
import com.qq.ac.android.reader.comic.util.ComicReaderHDType
import com.qq.ac.android.utils.AppPreferences
import org.greenrobot.eventbus.EventBus
import java.util.Arrays

/**
 * buildComicItems reads the mutable fields at call time, so they must be set before it is called
 * for the result to include them.
 */
class ComicChapterData(
    val errCode: Int,
    val detailId:DetailId,
    val requestHDType: String,
    val isLastChapter: Boolean,
    val pictureList: List<Picture>,
) {
    var cyreVik: PicDetail.CyreVik? = null
    var clubExperienceCard: PicDetail.ClubExperienceCard? = null
    var sourceName: String? = null
    var extraCode: Int? = null
    var chapterName: String? = null
    var nextChapterId: String? = null
    var footerText: String? = null
    var ignoredString: String? = null // the chapter's animation vid
    var ignoredInteger: Int? = null // the chapter's animation seq no
    var tips: String? = null
    var offset = 0 // 漫画插入扩展条目的偏移值
    var currentIndex: Int = 1
    var hdType: String = ComicReaderHDType.LD.type
    // 添加漫后评区域
    val chapterTopicItem = ComicChapterTopicItem(this).apply {
        this.detailId = this@ComicChapterData.detailId
    }
    /**
     * Always holds ten wrappers with localIndex 1 to 10, made in init. The new-style topic section
     * appends them as one block, so their localIndex is not their list position.
     */
    val topicWrappers: MutableList<TopicWrapper> = mutableListOf()
    // 其他扩展条目
    val extraItems: MutableList<ComicItem> = mutableListOf()
    // 广告配置
    var adsConf: PicDetail.AdsConf? = null
    // 广点通广告
    var gdtAdItem: ComicGDTADItem? = null
    // picture info 自动阅读信息
    var autoReadInfo: PictureAutoReadInfo? = null
    var report: PicDetail.Report? = null
    // 卡牌游戏信息
    var cardGameInfo: CardGameInfo? = null
    // 运营视频
    var operationVideoItem: ComicOperationVideoItem? = null
    // 视频播放信息
    var pictureVideoInfo: PictureVideoInfo? = null
    var payState: ComicEvroVikWrapper? = null
        set(value) {
            field = value
            // Runs only when a evroVikInfo is present, and stamps it with this chapter's ids,
            // errCode, last-chapter flag and its own copy of pictureList. Setting null leaves an
            // earlier evroVikInfo as it was.
            value?.takeIf { it.evroVikInfo != null }?.evroVikInfo?.apply {
                comicId = this@ComicChapterData.detailId.comicId
                chapterId = this@ComicChapterData.detailId.chapterId
                pictureList = this@ComicChapterData.pictureList.toMutableList()
                errCode = this@ComicChapterData.errCode
                this.isLastChapter = this@ComicChapterData.isLastChapter
            }
        }
    // 缓存类型，缓存漫画列表中需要区别
    var cacheType: CacheType = CacheType.NONE

    val pictureCount: Int
        get() = pictureList.size

    init {
        // 预先创建 1 - 10 的 TopicWrapper
        (1..10).forEach { index ->
            topicWrappers.add(TopicWrapper().apply { localIndex = index })
        }
    }

    val unlockType get() = report?.unlockType
    // errCode 为 2 时才有视频信息
    val videoInfo get() = if (errCode == 2) pictureVideoInfo else null
    /**
     * False when autoReadInfo or its autoBuyState is null. True only for a state equal to 2.
     */
    val isAutoBuy
        get() = autoReadInfo?.autoBuyState == 2
    // 偏移值加扩展条目数量
    val itemCount get() = offset + extraItems.size

    // 拼装章节话题条目
    private fun addTopicItems(items: MutableList<ComicItem>, comicLoadParams: ComicLoadParams) {
        // Skipped in teen mode, in landscape, or when chapter topics are off. The new layout
        // appends a header, a status item, the ten wrappers and a footer, 13 items in all. The old
        // layout appends the single shared chapterTopicItem, stamped with its position in the
        // list.
        if (!comicLoadParams.isTeenMode && comicLoadParams.isPortrait && comicLoadParams.isShowChapterTopic) {
            if (AppPreferences.isNewComicReaderTopic()) {
                items.add(TopicHeaderItem())
                items.add(TopicStatusItem(this).apply {
                    this.detailId = this@ComicChapterData.detailId
                })
                val footerItem = TopicFooterItem(this).apply {
                    this.detailId = this@ComicChapterData.detailId
                }
                items.addAll(topicWrappers)
                items.add(footerItem)
            } else {
                chapterTopicItem.localIndex = items.size
                items.add(chapterTopicItem)
            }
        }
    }

    private fun addTopicFooter(items: MutableList<ComicItem>, comicLoadParams: ComicLoadParams) {
        // Adds the roll footer only for portrait, non-teen roll reading that is not on the last
        // chapter. A null footerText becomes an empty string.
        if (!comicLoadParams.isTeenMode && comicLoadParams.isPortrait &&
            comicLoadParams.readerMode == ComicReaderMode.ROLL && !this.isLastChapter) {
            items.add(TopicFooterRollItem(this.footerText ?: "").apply {
                this.detailId = this@ComicChapterData.detailId
            })
        }
    }

    private fun addGdtAd(items: MutableList<ComicItem>, comicLoadParams: ComicLoadParams) {
        // Besides appending the ad, this writes isShowInterceptGDTAD back into comicLoadParams and
        // posts the ad on the default EventBus when it is of intercept type. Without a gdtAdItem,
        // the flag is left untouched.
        if (!comicLoadParams.isTeenMode && comicLoadParams.isPortrait && comicLoadParams.isShowGDTAD &&
            comicLoadParams.readerMode == ComicReaderMode.ROLL) {
            gdtAdItem?.apply {
                localIndex = items.size
                items.add(this)
                comicLoadParams.isShowInterceptGDTAD = isInterceptType
                if (isInterceptType) {
                    EventBus.getDefault().post(this)
                }
            }
        }
    }

    private fun addOperationVideo(items: MutableList<ComicItem>, comicLoadParams: ComicLoadParams) {
        if (!comicLoadParams.isTeenMode && comicLoadParams.isPortrait && comicLoadParams.readerMode == ComicReaderMode.ROLL) {
            operationVideoItem?.apply {
                // Setting localIndex to items.size before adding gives the item's own index. For
                // example, 20 pictures, 2 extra items and no leading video give localIndex 22.
                localIndex = items.size
                items.add(this)
            }
        }
    }

    /**
     * Builds a new list on every call in a fixed order: optional leading video, pictures, extra
     * items, operation video, topics, GDT ad, then the roll footer. Shared items such as
     * chapterTopicItem, gdtAdItem and operationVideoItem are reused, and their localIndex is
     * overwritten each time.
     */
    fun buildComicItems(comicLoadParams: ComicLoadParams): List<ComicItem> {
        val items = mutableListOf<ComicItem>()
        if (comicLoadParams.readerMode == ComicReaderMode.ROLL && comicLoadParams.isPortrait) {
            // videoInfo is already null unless errCode is 2, so a chapter without video info adds
            // no VideoItem.
            if (videoInfo?.isVideoBeginning() == true && errCode == 2) {
                items.add(VideoItem(detailId, videoInfo))
            }
        }
        items.addAll(pictureList)
        items.addAll(extraItems)
        addOperationVideo(items, comicLoadParams)
        addTopicItems(items, comicLoadParams)
        addGdtAd(items, comicLoadParams)
        addTopicFooter(items, comicLoadParams)
        return items
    }

    // 传入值不会被保存
    fun setReservedCode(code: Int?) {}

    // 传入值不会被保存
    fun setReservedText(text: String?) {}

    /**
     * Only detailId is compared, so two loads of one chapter with different pictures or pay state
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ComicChapterData) {
            return false
        }
        return other.detailId == detailId
    }

    override fun hashCode(): Int {
        // Mixes the class name with detailId, which matches equals in ignoring every other field.
        return Arrays.hashCode(arrayOf(javaClass.name, detailId))
    }

    override fun toString(): String {
        return "ComicChapterData(errCode=$errCode, detailId=$detailId, requestHDType=$requestHDType, " +
            "isLastChapter=$isLastChapter, pictureList=$pictureList)"
    }
}
