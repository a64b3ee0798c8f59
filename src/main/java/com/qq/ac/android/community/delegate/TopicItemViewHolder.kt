/*
 * Shows the source topic of a forwarded feed card inside a CardContentView and wires its clicks.
 * bindSourceTopic unwraps the source topic, and bindTopic then resets the view and fills it in one
 * of three ways: a grey placeholder for a deleted or expired topic, an article layout with a
 * clickable author prefix, or body text with a user hyperlink followed by pictures or a video. A
 * new CardCallback is set on every bind and captures that topic, so clicks act on the topic bound
 * last. Most handlers report through the TopicItemListener before they jump through JumpHelper or
 * start an activity.
 */
package com.qq.ac.android.community.delegate

import app.report.page.ViewActionFactory
import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.R
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.Tag
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.community.CardContentView
import com.qq.ac.android.community.gallery.GalleryActivity
import com.qq.ac.android.longpic.LongPicActivity
import com.qq.ac.android.utils.GsonProvider
import com.qq.ac.android.utils.VideoHelper
import com.qq.ac.android.view.ComplexTextView.HyperType
import com.qq.ac.android.view.ComplexTextView.Hyperlink
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.emoji.bean.ContentSize
import app.dialog2.JumpHelper
import org.apache.commons.lang3.StringEscapeUtils

/**
 * comicId and tagId are only read in bindAdInfo, where together they decide whether the
 * author-praise tag is shown.
 */
class TopicItemViewHolder(
    val contentView: CardContentView,
    private val comicId: String?,
    private val tagId: String?,
    private val callback: TopicItemDelegate.TopicItemListener
) :
    RecyclerView.ViewHolder(contentView) {

    /**
     * The card shows the topic this one forwards, not info itself; position and subPosition only
     * reach the video binding.
     */
    fun bindSourceTopic(info: Topic, position: Int, subPosition: Int) {
        val sourceTopicInfo = info.getSourceTopicInfo()
        bindTopic(sourceTopicInfo, position, subPosition)
    }

    private fun bindTopic(info: Topic, position: Int, subPosition: Int) {
        // The view is reset before anything else is set because RecyclerView reuses this holder
        // for other topics.
        contentView.reset()
        contentView.setBackgroundColor(contentView.resources.getColor(R.color.forward_topic_bg))
        contentView.setContentTextSize(ContentSize.CONTENT)
        // Deleted is checked before expired. Both show a placeholder in the smaller comment size
        // and skip media, ad and tag binding, but they still get the click callback below.
        if (info.isDelete()) {
            contentView.setContentText("抱歉，此贴已被发布者删除。", info.getTypeIconList(), textColor = R.color.text_color_6)
            contentView.setContentTextSize(ContentSize.COMMENT)
        } else if (info.isExpire()) {
            contentView.setContentText("此贴已消失在时间长河。", info.getTypeIconList(), textColor = R.color.text_color_6)
            contentView.setContentTextSize(ContentSize.COMMENT)
        } else {
            // Articles put the author prefix on the title when there is one. Otherwise the prefix
            // goes on the body.
            if (info.isArticleTopic()) {
                //文章
                val nickBuilder = StringBuilder()
                val commentUserName = info.nickName
                if (!TextUtils.isEmpty(commentUserName)) {
                    nickBuilder.append(commentUserName)
                }
                nickBuilder.append("：")
                val nick = nickBuilder.toString()
                // The span covers the name plus the full-width colon. The length uses the
                // HTML-unescaped name, so an entity counts as one character: "a&amp;b" becomes
                // "a&b", which is 3 + 1 = 4.
                val nickLength = StringEscapeUtils.unescapeHtml4(commentUserName ?: "").length + 1
                // Example: nickName "Ann", empty title, content "hi" gives "Ann：hi" with the user
                // span over 0..4, and the whole text goes into the content slot.
                val builder = SpannableStringBuilder(nick + if (TextUtils.isEmpty(info.title)) info.content else info.title)
                val clickSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        callback.reportClick("forward_user")
                        JumpHelper.openUserCard(contentView.context, info.hostQq)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                        ds.color = contentView.context.resources.getColor(R.color.support_color_blue_default)
                    }
                }
                // Tapping the span reports "forward_user" and opens the author's user card. It is
                // drawn blue without an underline.
                builder.setSpan(clickSpan, 0, nickLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                // With an empty title, the empty title is passed through and the prefixed text
                // becomes the content. With a title, the prefixed title replaces it and the
                // content stays plain.
                val title = if (TextUtils.isEmpty(info.title)) info.title else builder
                val content = if (TextUtils.isEmpty(info.title)) builder else info.content
                // Only the first attachment's picture is used as the article cover. It is null
                // when attach is null or empty.
                val picUrl = info.attach?.firstOrNull()?.picUrl
                contentView.setArticleContent(title, content, picUrl)
            } else {
                //非文章
                val hyperlinkList = java.util.ArrayList<Hyperlink>()
                val nickBuilder = StringBuilder()
                val commentUserName = info.nickName
                if (!TextUtils.isEmpty(commentUserName)) {
                    nickBuilder.append(commentUserName)
                }
                nickBuilder.append("：")
                // Same rule as the article branch: unescaped name length plus one for "：", so
                // "a&amp;b" gives a user hyperlink over 0..4.
                val nickLength = StringEscapeUtils.unescapeHtml4(commentUserName ?: "").length + 1    //处理特殊符号占多个长度的问题，/n各种符号
                // Clicks on this user hyperlink come back through onLinkSpanClick into
                // handleHyperClick's Type_User branch.
                val frendHyper = Hyperlink(HyperType.Type_User, 0, nickLength, info)
                hyperlinkList.add(frendHyper)

                contentView.setContentText(
                    nickBuilder.toString() + info.content,
                    info.getTypeIconList(),
                    hyperlinkList,
                    5
                )
                // Pictures or video are bound only for non-article topics. Articles get their
                // cover through setArticleContent instead.
                bindMedia(contentView, info, position, subPosition)
            }
            // Ad link, tags, vote state and the cleared comment row are set for both article and
            // non-article topics.
            bindAdInfo(contentView, info)
        }
        contentView.setCallback(object : CardContentView.CardCallback {
            override fun onVoteClick() {
            }

            override fun onTagClick(tag: Tag, selectPosition: Int) {
                // selectPosition is zero-based, so the reported position is one-based, meaning the
                // first tag reports 1.
                callback.onViewAction(ViewActionFactory.INSTANCE.createAction("topic/list", tag.tagId), selectPosition + 1, "tag")
                JumpHelper.openTagDetail(contentView.context, tag.tagId, info.comicInfo?.comicId)
            }

            override fun onUserClick(userId: String?) {
            }

            override fun onCommentClick() {
            }

            override fun onCommentMoreClick() {
            }

            override fun onPicsChanged(position: Int, imgSet: ArrayList<Parcelable>?, isGif: Boolean) {
                callback.reportClick(if (isGif) "gif" else "pic")
                // Long-picture topics open LongPicActivity with every attachment and start at the
                // tapped one. When attach is null, the click is reported and nothing opens.
                if (info.isLongPicTopic()) {
                    val activity = contentView.context
                    if (info.attach == null) {
                        return
                    }
                    with(LongPicActivity) { activity.startWithNetworkImages(info.attach, info.attach[position]) }
                } else {
                    // The gallery receives the image set, the tapped index as a string, a source
                    // code of 3 and the list of attachment picture URLs.
                    val intent = Intent(contentView.context, GalleryActivity::class.java)
                    intent.putParcelableArrayListExtra("imagePaths", imgSet)
                    intent.putExtra("ID", "$position")
                    intent.putExtra("from", 3)
                    val urls = ArrayList<String?>()
                    for (i in info.attach.indices) {
                        urls.add(info.attach[i].picUrl)
                    }
                    intent.putStringArrayListExtra("data", urls)
                    contentView.context.startActivity(intent)
                }
            }

            override fun onVideoClick(selectPosition: Int) {
                callback.reportClick("video")

                // For a feed video still under review, fillVideoInfo runs before the topic is
                // serialized, so the JSON passed to the recommend page is built after that call.
                if (info.isFeedVideo() && info.isVerifying()) {
                    VideoHelper.fillVideoInfo(info.topicId, info.videoInfo)
                }

                val feed = GsonProvider.toJson(info)
                // A missing trace id becomes an empty string here, while onRootClick passes a null
                // trace id through unchanged.
                val traceId = info.report?.traceId ?: ""
                JumpHelper.openFeedRecommend(contentView.context, feed, traceId)
            }

            override fun onLinkSpanClick(data: Hyperlink) {
                handleHyperClick(data, info)
            }

            override fun onLinkClick() {
                // Nothing happens when the topic has no ad or the ad has no action.
                val link = info.getAd()?.action
                if (link != null) {
                    callback.onViewAction(link)
                }
            }

            override fun onLongClick(): Boolean {
                return false
            }

            override fun onRootClick() {
                callback.reportClick("forward_content")
                JumpHelper.newTopicDetailLauncher(contentView.context, info.topicId)
                    .setTraceId(info.report?.traceId)
                    .launch()
            }
        })
    }

    /**
     * Only the user branch opens the topic's host. The other branches read the hyperlink's
     * dataSource or open the topic detail. Types not listed are ignored.
     */
    private fun handleHyperClick(hyperlink: Hyperlink, topic: Topic) {
        if (hyperlink.type === HyperType.Type_Comic) {
            callback.reportClick("book")
            val dataSourceStr = hyperlink.dataSource.toString()
            if (hyperlink.dataSource != null && !TextUtils.isEmpty(dataSourceStr) && dataSourceStr.length >= 2) {
                // The first and last characters are dropped, so a dataSource string "<ab>"
                // searches for "ab". The length check of at least 2 keeps the substring range
                // valid, and a two-character string searches for an empty keyword.
                val keyWord = dataSourceStr.substring(1, dataSourceStr.length - 1)
                JumpHelper.openComicSearchAuto(contentView.context, keyWord, true)
            }
        } else if (hyperlink.type === HyperType.Type_Show_All) {
            callback.reportClick("forward_content")
            JumpHelper.newTopicDetailLauncher(contentView.context, topic.topicId)
                .setTraceId(topic.report?.traceId)
                .launch()
        } else if (hyperlink.type === HyperType.Type_User) {
            callback.reportClick("forward_user")
            JumpHelper.openUserCard(contentView.context, topic.hostQq)
        } else if (hyperlink.type === HyperType.Type_View_Action) {
            // Only ViewAction data sources jump. The view's context is cast to Activity, so this
            // needs the view to be hosted directly in an Activity.
            if (hyperlink.dataSource is ViewAction) {
                callback.reportClick("forward_user")
                val activity = contentView.context
                PubJumpType.startToJump((activity as Activity), hyperlink.dataSource, "")
            }
        }
    }

    /**
     * Picture, title and button text all come from the ad's view and are each null when the topic
     * has no ad.
     */
    private fun bindAdInfo(contentView: CardContentView, info: Topic) {
        val link = info.getAd()?.view?.pic
        val linkTitle = info.getAd()?.view?.title
        val buttonTitle = info.getAd()?.view?.button
        contentView.setLinkInfo(link, linkTitle, buttonTitle)
        // The author-praise tag is added only when this list has a non-empty comicId and the topic
        // reports praise for tagId.
        val wrapTag = if (!TextUtils.isEmpty(comicId) && info.isPraisedByComicAuthor(tagId)) {
            Tag("", "作者赞过")
        } else {
            null
        }
        contentView.setTags(wrapTag, info.tagInfo, Int.MAX_VALUE)
        contentView.setVoteState(info.isVote(), info.getVoteCount())
        // The comment row is always cleared for forwarded topics: not shown, no data and a count
        // of 0.
        contentView.setCommentInfo(false, null, null, 0)
    }

    private fun bindMedia(contentView: CardContentView, info: Topic, position: Int, selectPosition: Int) {
        // Pictures take precedence. A video is considered only when attach is null or empty.
        if (info.attach != null && info.attach.size != 0) {
            val url = ArrayList<String?>()
            for (i in info.attach.indices) {
                url.add(info.attach[i].picUrl)
            }
            val attServer = info.attach
            contentView.setPicList(attServer)
        } else {
            val videoInfo = info.videoInfo
            if (videoInfo != null) {
                // A video is shown only when both vid and videoPic are present. Otherwise the card
                // has no media.
                if (videoInfo.vid != null && videoInfo.videoPic != null) {
                    val isVerifyingVideo = info.isVerifying()
                    if (isVerifyingVideo) {
                        // Topics under review get the same fillVideoInfo call as in onVideoClick
                        // before the player view is set up.
                        VideoHelper.fillVideoInfo(info.topicId, info.videoInfo)
                    }
                    contentView.setVideo(
                        info.topicId,
                        videoInfo.videoPic,
                        position,
                        videoInfo.duration.toFloat(),
                        videoInfo.vid,
                        info.report?.traceId,
                        selectPosition,
                        videoInfo.height,
                        videoInfo.width,
                        isVerifyingVideo
                    )
                }
            }
        }
    }
}
