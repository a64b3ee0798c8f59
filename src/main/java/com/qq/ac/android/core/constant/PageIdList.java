/*
 * Maps page classes to fixed page id strings and answers lookups by class name. The table is
 * filled once, when PageIdList is first initialized, from pairs of a class's simple name and its
 * id. getPageId then reads the table and turns a missing name into an empty string. Both the table
 * and INSTANCE are static, so every caller in the process shares the one table, and a page added
 * to the app gets an id only after a pair is added here.
 */
package com.qq.ac.android.core.constant;

import com.qq.ac.android.album.ui.AlbumActivity;
import com.qq.ac.android.classify.ui.ClassifyActivity;
import com.qq.ac.android.community.gallery.GalleryActivity;
import com.qq.ac.android.community.live.ui.AnchorRankActivity;
import com.qq.ac.android.community.publish.PublishActivity;
import com.qq.ac.android.monthticket.BuyMonthTicketActivity;
import com.qq.ac.android.rank.TagRankActivity;
import com.qq.ac.android.rank.ui.RankListActivity;
import com.qq.ac.android.readengine.ui.activity.NovelDetailActivity;
import com.qq.ac.android.readengine.ui.activity.NovelHomeBookListDetailActivity;
import com.qq.ac.android.readengine.ui.activity.NovelHomeBookListMoreActivity;
import com.qq.ac.android.readengine.ui.activity.NovelHomeMoreActivity;
import com.qq.ac.android.readengine.ui.activity.NovelReadActivity;
import com.qq.ac.android.search.activity.ComicSearchActivity;
import com.qq.ac.android.setting.SettingActivity;
import com.qq.ac.android.splash.SplashActivity;
import com.qq.ac.android.user.UserCenterFragment;
import com.qq.ac.android.user.UserHeaderActivity;
import com.qq.ac.android.user.edit.EditProfileActivity;
import com.qq.ac.android.view.activity.AboutActivity;
import com.qq.ac.android.view.activity.AlbumPreviewActivity;
import com.qq.ac.android.view.activity.AuthenticationActivity;
import com.qq.ac.android.view.activity.AutoBuyComicListActivity;
import com.qq.ac.android.view.activity.ChapterTopicListActivity;
import com.qq.ac.android.view.activity.ComicMoreListActivity;
import com.qq.ac.android.view.activity.CommentListActivity;
import com.qq.ac.android.view.activity.CommunityFragment;
import com.qq.ac.android.view.activity.CommunityPublishSelectDialog;
import com.qq.ac.android.view.activity.DownloadChapterSelectActivity;
import com.qq.ac.android.view.activity.DownloadManagerActivity;
import com.qq.ac.android.view.activity.DqPayActivity;
import com.qq.ac.android.view.activity.FansListActivity;
import com.qq.ac.android.view.activity.FeedRecommendActivity;
import com.qq.ac.android.view.activity.FellowListActivity;
import com.qq.ac.android.view.activity.GiftActivity;
import com.qq.ac.android.view.activity.HomeComicMoreActivity;
import com.qq.ac.android.view.activity.HomeTagManageActivity;
import com.qq.ac.android.view.activity.LastWeekComicMtRankActivity;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.activity.MessageDetailActivity;
import com.qq.ac.android.view.activity.MyDownloadActivity;
import com.qq.ac.android.view.activity.MyMessageActivity;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.activity.ReadTicketCountChooseActivity;
import com.qq.ac.android.view.activity.ReadTicketSelectActivity;
import com.qq.ac.android.view.activity.ScorePublishActivity;
import com.qq.ac.android.view.activity.ScorePublishFinishActivity;
import com.qq.ac.android.view.activity.SearchCartoonListActivity;
import com.qq.ac.android.view.activity.SearchComicListActivity;
import com.qq.ac.android.view.activity.SearchH5ComicListActivity;
import com.qq.ac.android.view.activity.SetPushActivity;
import com.qq.ac.android.view.activity.TagListActivity;
import com.qq.ac.android.view.activity.TopicCommentDetailActivity;
import com.qq.ac.android.view.activity.TopicDetailActivity;
import com.qq.ac.android.view.activity.UserAccountActivity;
import com.qq.ac.android.view.activity.UserCardActivity;
import com.qq.ac.android.view.activity.UserCardBgActivity;
import com.qq.ac.android.view.activity.UserCardBgPreViewActivity;
import com.qq.ac.android.view.activity.VideoPreviewActivity;
import com.qq.ac.android.view.activity.VipListActivity;
import com.qq.ac.android.view.activity.WebActivity;
import com.qq.ac.android.view.activity.WebSimpleActivity;
import com.qq.ac.android.view.activity.YouzanActivity;
import com.qq.ac.android.view.activity.comicdetail.ComicCatalogActivity;
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity;
import com.qq.ac.android.view.activity.videodetail.TVKVideoDetailActivity;
import com.qq.ac.android.view.fragment.BookShelfNovelFragment;
import com.qq.ac.android.view.fragment.ComicHistoryFragment;
import com.qq.ac.android.view.guide.GuideSexActivity;
import com.qq.ac.android.weex.MTDetailActivity;
import com.qq.ac.android.weex.WeexImplActivity;
import com.qq.ac.android.welfare.TodayWelfareFragment;

import java.util.Map;

import k.t.k0;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

/**
 * Keys are Class.getSimpleName() values, which carry no package, so callers must pass the bare
 * class name. A fully qualified name such as com.qq.ac.android.setting.SettingActivity finds
 * nothing and yields "".
 */
public final class PageIdList {

    /**
     * Assigned in the static block before pageIds is built, and it is the only instance, since the
     * constructor is private.
     */
    public static final PageIdList INSTANCE;

    // Maps a page class's simple name to its report page id
    public static final Map<String, String> pageIds;

    static {
        // Taking SettingActivity.class and the other class literals below does not run those
        // classes' static initializers; only their names are read here.
        INSTANCE = new PageIdList();
        // Several classes share one id. CommentListActivity and TopicCommentDetailActivity both
        // give "CommentDetailPage", the three search list activities give "SearceMorePage",
        // WeexImplActivity and MTDetailActivity give "WeexPage", and CommunityFragment and
        // CommunityPublishSelectDialog give "CommunityPublishPage". An id alone therefore does not
        // identify one class. Fragments and dialogs are keyed the same way as activities. Each
        // listed class needs a distinct simple name, because equal simple names from different
        // packages would produce the same key.
        pageIds = k0.g(new Pair<>(AboutActivity.class.getSimpleName(), "AboutPage"),
                new Pair<>(AlbumActivity.class.getSimpleName(), "PicVideoListPage"),
                new Pair<>(AlbumPreviewActivity.class.getSimpleName(), "PicPreviewPage"),
                new Pair<>(AuthenticationActivity.class.getSimpleName(), "AuthPage"),
                new Pair<>(AutoBuyComicListActivity.class.getSimpleName(), "AutoBuyPage"),
                new Pair<>(ChapterTopicListActivity.class.getSimpleName(), "ChapterTopicPage"),
                new Pair<>(ClassifyActivity.class.getSimpleName(), "ClassifyPage"),
                new Pair<>(ComicCatalogActivity.class.getSimpleName(), "ComicChapterMenuPage"),
                new Pair<>(ComicDetailActivity.class.getSimpleName(), "ComicDetailPage"),
                new Pair<>(ComicMoreListActivity.class.getSimpleName(), "ComicListPage"),
                new Pair<>(ComicSearchActivity.class.getSimpleName(), "SearchPage"),
                new Pair<>(CommentListActivity.class.getSimpleName(), "CommentDetailPage"),
                new Pair<>(CommunityFragment.class.getSimpleName(), "CommunityPublishPage"),
                new Pair<>(CommunityPublishSelectDialog.class.getSimpleName(), "CommunityPublishPage"),
                new Pair<>(DownloadChapterSelectActivity.class.getSimpleName(), "ComicDownLoadPage"),
                new Pair<>(DownloadManagerActivity.class.getSimpleName(), "DownLoadingPage"),
                new Pair<>(DqPayActivity.class.getSimpleName(), "PointTicketBuyPage"),
                new Pair<>(FansListActivity.class.getSimpleName(), "FansListPage"),
                new Pair<>(FeedRecommendActivity.class.getSimpleName(), "CommunityRecommendFeedsPage"),
                new Pair<>(FellowListActivity.class.getSimpleName(), "FollowListPage"),
                new Pair<>(GiftActivity.class.getSimpleName(), "GiftPage"),
                new Pair<>(GuideSexActivity.class.getSimpleName(), "GenderPage"),
                new Pair<>(HomeComicMoreActivity.class.getSimpleName(), "ComicListPage"),
                new Pair<>(HomeTagManageActivity.class.getSimpleName(), "MyChannelPage"),
                new Pair<>(LastWeekComicMtRankActivity.class.getSimpleName(), "MonthTicketRankPage"),
                new Pair<>(LoginActivity.class.getSimpleName(), "LoginPage"),
                new Pair<>(MessageDetailActivity.class.getSimpleName(), "MessageDetailPage"),
                new Pair<>(MyDownloadActivity.class.getSimpleName(), "ComicDownloadPage"),
                new Pair<>(MyMessageActivity.class.getSimpleName(), "MessagePage"),
                new Pair<>(NetDetectActivity.class.getSimpleName(), "NetCheckPage"),
                new Pair<>(GalleryActivity.class.getSimpleName(), "TopicPicPreviewPage"),
                new Pair<>(PublishActivity.class.getSimpleName(), "TopicPublishPage"),
                new Pair<>(RankListActivity.class.getSimpleName(), "RankPage"),
                new Pair<>(ReadTicketCountChooseActivity.class.getSimpleName(), "ReadTicketChoosePage"),
                new Pair<>(ReadTicketSelectActivity.class.getSimpleName(), "ReadTicketPage"),
                new Pair<>(ScorePublishActivity.class.getSimpleName(), "ScorePage"),
                new Pair<>(ScorePublishFinishActivity.class.getSimpleName(), "ScoreSharePage"),
                new Pair<>(SearchCartoonListActivity.class.getSimpleName(), "SearceMorePage"),
                new Pair<>(SearchComicListActivity.class.getSimpleName(), "SearceMorePage"),
                new Pair<>(SearchH5ComicListActivity.class.getSimpleName(), "SearceMorePage"),
                new Pair<>(SetPushActivity.class.getSimpleName(), "SetPushPage"),
                new Pair<>(SettingActivity.class.getSimpleName(), "SettingPage"),
                new Pair<>(SplashActivity.class.getSimpleName(), "SplashPage"),
                new Pair<>(TagListActivity.class.getSimpleName(), "SuperTopicListPage"),
                new Pair<>(TodayWelfareFragment.class.getSimpleName(), "WaitPage"),
                new Pair<>(TopicCommentDetailActivity.class.getSimpleName(), "CommentDetailPage"),
                new Pair<>(TopicDetailActivity.class.getSimpleName(), "TopicDetailPage"),
                new Pair<>(TVKVideoDetailActivity.class.getSimpleName(), "CloudPlayDetailPage"),
                new Pair<>(UserAccountActivity.class.getSimpleName(), "UserAccountPage"),
                new Pair<>(UserCardActivity.class.getSimpleName(), "VUserPage"),
                new Pair<>(UserCardBgActivity.class.getSimpleName(), "UserBgListPage"),
                new Pair<>(UserCardBgPreViewActivity.class.getSimpleName(), "UserBgPreviewPage"),
                new Pair<>(UserCenterFragment.class.getSimpleName(), "UserCenterPage"),
                new Pair<>(VideoPreviewActivity.class.getSimpleName(), "VideoPreviewPage"),
                new Pair<>(VipListActivity.class.getSimpleName(), "VipPage"),
                new Pair<>(WebActivity.class.getSimpleName(), "WebPage"),
                new Pair<>(WebSimpleActivity.class.getSimpleName(), "UserAgreePage"),
                new Pair<>(YouzanActivity.class.getSimpleName(), "YouzanPage"),
                new Pair<>(NovelHomeMoreActivity.class.getSimpleName(), "NovelListPage"),
                new Pair<>(NovelHomeBookListMoreActivity.class.getSimpleName(), "NovelBookListPage"),
                new Pair<>(NovelDetailActivity.class.getSimpleName(), "NovelDetailPage"),
                new Pair<>(NovelReadActivity.class.getSimpleName(), "NovelLoadingPage"),
                new Pair<>(NovelHomeBookListDetailActivity.class.getSimpleName(), "NovelBookDetailPage"),
                new Pair<>(BuyMonthTicketActivity.class.getSimpleName(), "BuyMonthTicketPage"),
                new Pair<>(ComicHistoryFragment.class.getSimpleName(), "HistoryComicPage"),
                new Pair<>(BookShelfNovelFragment.class.getSimpleName(), "BookShelfNovelPage"),
                new Pair<>(UserHeaderActivity.class.getSimpleName(), "ImagePreviewPage"),
                new Pair<>(EditProfileActivity.class.getSimpleName(), "EditPage"),
                new Pair<>(TagRankActivity.class.getSimpleName(), "TagRankPage"),
                new Pair<>(WeexImplActivity.class.getSimpleName(), "WeexPage"),
                new Pair<>(MTDetailActivity.class.getSimpleName(), "WeexPage"),
                new Pair<>(AnchorRankActivity.class.getSimpleName(), "ILiveRankPage"));
    }

    /**
     * Private so that INSTANCE stays the only object; the static block is its one caller.
     */
    private PageIdList() {
    }

    /**
     * Example: getPageId("SettingActivity") returns "SettingPage", and getPageId("Unknown")
     * returns "" rather than null, so callers can use the result without a null check.
     */
    public final String getPageId(String className) {
        // A null className fails here with an exception naming the parameter, before any lookup
        // happens.
        Intrinsics.checkNotNullParameter(className, "className");
        // Map.get gives null for a name with no entry, which the next line replaces with "".
        String str = pageIds.get(className);
        return str == null ? "" : str;
    }
}
