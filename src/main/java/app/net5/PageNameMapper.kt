/*
 * Maps a screen class's simple name to a page id string, using one table that starts out filled
 * with activity and fragment names. getPageName reads the table and setPageName writes to it.
 * Because the object is a singleton, an id set at runtime is seen by every later lookup in the
 * process. Keys are simple names rather than fully qualified names, so a caller must pass exactly
 * what `Class.simpleName` returns for the screen.
 */
package app.net5

import com.qq.ac.android.album.ui.AlbumActivity
import com.qq.ac.android.classify.ui.ClassifyActivity
import com.qq.ac.android.comicreward.ui.BuyMonthTicketActivity
import com.qq.ac.android.community.gallery.GalleryActivity
import com.qq.ac.android.publish.PublishActivity
import com.qq.ac.android.hometag.HomeTagManageActivity
import com.qq.ac.android.rank.TagRankActivity
import com.qq.ac.android.rank.ui.RankListActivity
import com.qq.ac.android.readengine.ui.activity.NovelDetailActivity
import com.qq.ac.android.readengine.ui.activity.NovelHomeBookListDetailActivity
import com.qq.ac.android.readengine.ui.activity.NovelHomeBookListMoreActivity
import com.qq.ac.android.readengine.ui.activity.NovelHomeMoreActivity
import com.qq.ac.android.readengine.ui.activity.NovelReadActivity
import com.qq.ac.android.reader.comic.ComicReaderActivity
import com.qq.ac.android.search.activity.ComicSearchActivity
import com.qq.ac.android.setting.SettingActivity
import com.qq.ac.android.splash.SplashActivity
import com.qq.ac.android.user.usercenter.UserCenterFragment
import com.qq.ac.android.view.activity.AboutActivity
import com.qq.ac.android.view.activity.AlbumPreviewActivity
import com.qq.ac.android.view.activity.AuthenticationActivity
import com.qq.ac.android.view.activity.AutoBuyComicListActivity
import com.qq.ac.android.view.activity.ChapterTopicListActivity
import com.qq.ac.android.view.activity.ComicMoreListActivity
import com.qq.ac.android.view.activity.CommentListActivity
import com.qq.ac.android.view.activity.CommunityFragment
import com.qq.ac.android.view.activity.DownloadChapterSelectActivity
import com.qq.ac.android.view.activity.DownloadManagerActivity
import com.qq.ac.android.view.activity.DqPayActivity
import com.qq.ac.android.view.activity.FansListActivity
import com.qq.ac.android.view.activity.FeedRecommendActivity
import com.qq.ac.android.view.activity.FellowListActivity
import com.qq.ac.android.view.activity.GiftActivity
import com.qq.ac.android.view.activity.HomeComicMoreActivity
import com.qq.ac.android.view.activity.LastWeekComicMtRankActivity
import com.qq.ac.android.view.activity.MessageDetailActivity
import com.qq.ac.android.view.activity.MothTicketWeexActivity
import com.qq.ac.android.view.activity.MyDownloadActivity
import com.qq.ac.android.view.activity.MyMessageActivity
import com.qq.ac.android.view.activity.NetDetectActivity
import com.qq.ac.android.view.activity.ReadTicketCountChooseActivity
import com.qq.ac.android.view.activity.ReadTicketSelectActivity
import com.qq.ac.android.view.activity.ScorePublishActivity
import com.qq.ac.android.view.activity.ScorePublishFinishActivity
import com.qq.ac.android.view.activity.SearchCartoonListActivity
import com.qq.ac.android.view.activity.SearchComicListActivity
import com.qq.ac.android.view.activity.SetPushActivity
import com.qq.ac.android.view.activity.TagListActivity
import com.qq.ac.android.view.activity.TopicCommentDetailActivity
import com.qq.ac.android.view.activity.TopicDetailActivity
import com.qq.ac.android.view.activity.UserAccountActivity
import com.qq.ac.android.view.activity.VideoPreviewActivity
import com.qq.ac.android.view.activity.VipListActivity
import com.qq.ac.android.view.activity.WebSimpleActivity
import com.qq.ac.android.view.activity.YouzanActivity
import com.qq.ac.android.view.activity.comicdetail.ComicCatalogActivity
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.videodetail.TVKVideoDetailActivity
import com.qq.ac.android.view.activity.web.WebActivity
import com.qq.ac.android.view.fragment.BookShelfNovelFragment
import com.qq.ac.android.view.fragment.ComicHistoryFragment
import com.qq.ac.android.view.guide.GuideSexActivity
import com.qq.ac.android.weex.WeexImplActivity

/**
 *  Class 与 pageID 的关联类
 */
object PageNameMapper {

    /**
     * Keys come from `::class.java.simpleName`, so "ComicDetailActivity" maps to
     * "ComicDetailPage". Keys are not limited to activities: CommunityFragment,
     * UserCenterFragment, ComicHistoryFragment and BookShelfNovelFragment are also entries. The
     * mapping is many-to-one. ComicMoreListActivity and HomeComicMoreActivity both give
     * "ComicListPage", CommentListActivity and TopicCommentDetailActivity both give
     * "CommentDetailPage", the two search list activities share one id, and both weex activities
     * give "WeexPage". If two pairs ever carried the same key, mutableMapOf would keep the value
     * from the later pair.
     */
    private val pageNames = mutableMapOf(
        Pair(AboutActivity::class.java.simpleName, "AboutPage"),
        Pair(AlbumActivity::class.java.simpleName, "PicVideoListPage"),
        Pair(AlbumPreviewActivity::class.java.simpleName, "PicPreviewPage"),
        Pair(AuthenticationActivity::class.java.simpleName, "AuthPage"),
        Pair(AutoBuyComicListActivity::class.java.simpleName, "AutoBuyPage"),
        Pair(ChapterTopicListActivity::class.java.simpleName, "ChapterTopicPage"),
        Pair(ClassifyActivity::class.java.simpleName, "ClassifyPage"),
        Pair(ComicCatalogActivity::class.java.simpleName, "ComicChapterMenuPage"),
        Pair(ComicDetailActivity::class.java.simpleName, "ComicDetailPage"),
        Pair(ComicMoreListActivity::class.java.simpleName, "ComicListPage"),
        Pair(ComicSearchActivity::class.java.simpleName, "SearchPage"),
        Pair(CommentListActivity::class.java.simpleName, "CommentDetailPage"),
        Pair(CommunityFragment::class.java.simpleName, "CommunityPublishPage"),
        Pair(DownloadChapterSelectActivity::class.java.simpleName, "ComicDownLoadPage"),
        Pair(DownloadManagerActivity::class.java.simpleName, "DownLoadingPage"),
        Pair(DqPayActivity::class.java.simpleName, "PointTicketBuyPage"),
        Pair(FansListActivity::class.java.simpleName, "FansListPage"),
        Pair(FeedRecommendActivity::class.java.simpleName, "CommunityRecommendFeedsPage"),
        Pair(FellowListActivity::class.java.simpleName, "FollowListPage"),
        Pair(GiftActivity::class.java.simpleName, "GiftPage"),
        Pair(GuideSexActivity::class.java.simpleName, "GenderPage"),
        Pair(HomeComicMoreActivity::class.java.simpleName, "ComicListPage"),
        Pair(HomeTagManageActivity::class.java.simpleName, "MyChannelPage"),
        Pair(LastWeekComicMtRankActivity::class.java.simpleName, "MonthTicketRankPage"),
        Pair(MessageDetailActivity::class.java.simpleName, "MessageDetailPage"),
        Pair(MyDownloadActivity::class.java.simpleName, "ComicOfflineDownLoadPage"),
        Pair(MyMessageActivity::class.java.simpleName, "MessagePage"),
        Pair(NetDetectActivity::class.java.simpleName, "NetCheckPage"),
        Pair(GalleryActivity::class.java.simpleName, "TopicPicPreviewPage"),
        Pair(PublishActivity::class.java.simpleName, "TopicPublishPage"),
        Pair(RankListActivity::class.java.simpleName, "RankPage"),
        Pair(ReadTicketCountChooseActivity::class.java.simpleName, "ReadTicketChoosePage"),
        Pair(ReadTicketSelectActivity::class.java.simpleName, "ReadTicketPage"),
        Pair(ScorePublishActivity::class.java.simpleName, "ScorePage"),
        Pair(ScorePublishFinishActivity::class.java.simpleName, "ScoreSharePage"),
        Pair(SearchCartoonListActivity::class.java.simpleName, "SearceMorePage"),
        Pair(SearchComicListActivity::class.java.simpleName, "SearceMorePage"),
        Pair(SetPushActivity::class.java.simpleName, "SetPushPage"),
        Pair(SettingActivity::class.java.simpleName, "SettingPage"),
        Pair(SplashActivity::class.java.simpleName, "SplashPage"),
        Pair(TagListActivity::class.java.simpleName, "SuperTopicListPage"),
        Pair(TopicCommentDetailActivity::class.java.simpleName, "CommentDetailPage"),
        Pair(TopicDetailActivity::class.java.simpleName, "TopicDetailPage"),
        Pair(TVKVideoDetailActivity::class.java.simpleName, "CloudPlayDetailPage"),
        Pair(UserAccountActivity::class.java.simpleName, "UserAccountPage"),
        Pair(UserCenterFragment::class.java.simpleName, "UserCenterPage"),
        Pair(VideoPreviewActivity::class.java.simpleName, "VideoPreviewPage"),
        Pair(VipListActivity::class.java.simpleName, "VipPage"),
        Pair(WebActivity::class.java.simpleName, "WebPage"),
        Pair(WebSimpleActivity::class.java.simpleName, "UserAgreePage"),
        Pair(YouzanActivity::class.java.simpleName, "YouzanPage"),
        Pair(NovelHomeMoreActivity::class.java.simpleName, "NovelListPage"),
        Pair(NovelHomeBookListMoreActivity::class.java.simpleName, "NovelBookListPage"),
        Pair(NovelDetailActivity::class.java.simpleName, "NovelDetailPage"),
        Pair(NovelReadActivity::class.java.simpleName, "NovelLoadingPage"),
        Pair(NovelHomeBookListDetailActivity::class.java.simpleName, "NovelBookDetailPage"),
        Pair(BuyMonthTicketActivity::class.java.simpleName, "BuyMonthTicketPage"),
        Pair(ComicHistoryFragment::class.java.simpleName, "HistoryComicPage"),
        Pair(BookShelfNovelFragment::class.java.simpleName, "BookShelfNovelPage"),
        Pair(TagRankActivity::class.java.simpleName, "TagRankPage"),

        // weex
        Pair(WeexImplActivity::class.java.simpleName, "WeexPage"),
        Pair(MothTicketWeexActivity::class.java.simpleName, "WeexPage"),
        Pair(ComicReaderActivity::class.java.simpleName, "ComicReadingPage")
    )


    /**
     * Looks the name up by exact, case-sensitive match and falls back to an empty string when
     * there is no entry. For example, "SettingActivity" yields "SettingPage", but
     * "com.qq.ac.android.setting.SettingActivity" yields "" because no key is fully qualified.
     * Since the fallback is "", a caller cannot tell an unmapped class from one that setPageName
     * mapped to "".
     */
    fun getPageName(className: String): String {
        return pageNames[className] ?: ""
    }

    /**
     * Adds a new entry or replaces the existing id for that name. After setPageName("WebActivity",
     * "X"), getPageName("WebActivity") returns "X" instead of "WebPage". No method here removes an
     * entry, so a mapping stays for the life of the process.
     */
    fun setPageName(className: String, pageId: String) {
        pageNames[className] = pageId
    }
}
