/*
 * Static helpers that open the app's screens (and one download service) by building Intents with
 * string-keyed extras and starting them from the caller's Context or Activity. Most helpers start
 * the target directly or through showActivityWithIntent. The comic-detail helpers instead go
 * through JumpHelper and then clear the comic's update flag in ComicHistoryFacade. The payment and
 * ticket helpers check LoginManager first and open the login screen with a toast when the user is
 * logged out. The only state the class holds is two static timestamps that throttle repeated
 * clicks and comment sends.
 */
package com.qq.ac.android.library.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.dialog2.JumpHelper;
import app.player.sdk.PlayerManagerConfig;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.CommentInfo;
import com.qq.ac.android.bean.ReadTicketBuyIntercept;
import com.qq.ac.android.bean.StripMtaEvent;
import com.qq.ac.android.library.db.facade.ComicHistoryFacade;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.comicreward.ui.BuyMonthTicketActivity;
import com.qq.ac.android.tag.activity.TagDetailActivity;
import com.qq.ac.android.upgrade.service.NewVersionDownLoadService;
import com.qq.ac.android.view.activity.videodetail.TVKVideoDetailActivity;
import com.qq.ac.android.view.activity.ChapterTopicListActivity;
import com.qq.ac.android.view.activity.ComicMoreListActivity;
import com.qq.ac.android.view.activity.DownloadManagerActivity;
import com.qq.ac.android.view.activity.DqPayActivity;
import com.qq.ac.android.view.activity.GiftActivity;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.activity.MyMessageActivity;
import com.qq.ac.android.community.gallery.GalleryActivity;
import com.qq.ac.android.publish.PublishActivity;
import com.qq.ac.android.rank.ui.RankListActivity;
import com.qq.ac.android.view.activity.ReadTicketCountChooseActivity;
import com.qq.ac.android.view.activity.ReadTicketSelectActivity;
import com.qq.ac.android.view.activity.TopicCommentDetailActivity;
import com.qq.ac.android.view.activity.SetPushActivity;
import com.qq.ac.android.view.activity.TopicDetailActivity;
import com.qq.ac.android.view.activity.UserAccountActivity;
import com.qq.ac.android.view.activity.comicdetail.Params;
import com.qq.ac.android.view.activity.web.WebActivity;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;

public class UIHelper {

    /**
     * Starts the given screen with no extras; a null context makes this a silent no-op rather than
     * a crash.
     */
    public static void showActivity(Context context, Class<?> newActiveClass) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, newActiveClass);
            context.startActivity(intent);
        }
    }
   
    /**
     * Shared launch point for many helpers below. The caller builds the Intent, and this method
     * only checks that the context is non-null before starting it.
     */
    public static void showActivityWithIntent(Context context,Intent intent) {
        if (context != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 漫画阅读Activity
     * @param context
     * @param comic_id
     */
    public static void showComicDetailActivity(Context context,String comic_id, int from) {
        // Both checks must pass before anything happens. comic_id must also parse as an int: "123"
        // clears the flag for comic 123, but a non-numeric id throws NumberFormatException after
        // the detail screen has already been requested.
        if (context != null && !StringUtil.isNullOrEmpty(comic_id)) {
            JumpHelper.openComicDetail(context, comic_id, from);
    
            // 把漫画的更新标志改成无
            ComicHistoryFacade.setUpdateState(Integer.parseInt(comic_id), false);
        }
    }
    
    /*
     * 购买月票界面
     */
    public static void showMonthTicketActivity(Context context,String comic_id,String title,String cover_url) {
        // The login check runs before the context and comic_id check. When logged out, the login
        // screen opens and a toast shows even if comic_id is empty, and context must be non-null
        // for that. The month ticket page is never opened in that case; the caller has to call
        // again after login.
        Intent intent = new Intent();
        if(!LoginManager.getInstance().isLogin()){
            ToastUtil.showToast(R.string.do_after_login);
            intent.setClass(context, LoginActivity.class);
            context.startActivity(intent);
            return;
        }
        // The page takes the comic id and the title; it shows no cover, so cover_url is unused.
        if (context != null && !StringUtil.isNullOrEmpty(comic_id)) {
            JumpHelper.openMothTicketWeex(context, comic_id, title);
        }
    }
    
    /*
    * 跳转到月票购买界面
    * intent extra
    * key: STR_MSG_COMIC_ID        value:String
    * key: STR_MSG_CHAPTER_ID      value:String
    */
    public static void showBuyTicketActivity(Context ctx,int from, String comic_id, String chapter_id) {
        // Unlike the Activity overload further down, this one does no login check. The from value
        // travels under YP_PAY_FROM, and comic and chapter ids under the keys listed above.
        Intent intent = new Intent();
        intent.setClass(ctx, BuyMonthTicketActivity.class);
        intent.putExtra("YP_PAY_FROM", from);
        intent.putExtra("STR_MSG_COMIC_ID", comic_id);
        intent.putExtra("STR_MSG_CHAPTER_ID", chapter_id);
        showActivityWithIntent(ctx, intent);
    }
    
    /*
     * 登录后的详细个人信息界面
     */
    public static void showAccountActivity(Context ctx) {
        // The Intent carries no extras, so the account screen must read everything it needs from
        // its own sources.
        Intent intent = new Intent();
        intent.setClass(ctx, UserAccountActivity.class);
        showActivityWithIntent(ctx, intent);
    }
    
    /*
     * 消息界面
     */
    public static void showMessageActivity(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, MyMessageActivity.class);
        showActivityWithIntent(ctx, intent);
    }
    
    /*
     * 设置push界面
     */
    public static void showSetPushActivity(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, SetPushActivity.class);
        showActivityWithIntent(ctx, intent);
    }
    
    /*
    * 跳转到月票购买界面
    */
    public static void showBuyTicketActivity(Activity activity,String source) {
        // Login is checked before anything else. A logged-out user gets the toast and the login
        // screen, and the method returns without opening the purchase page.
        Intent intent = new Intent();
        if(!LoginManager.getInstance().isLogin()){
            ToastUtil.showToast(R.string.do_after_login);
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
            return;
        }
    
        // The same Intent object is reused once login is confirmed; only the logged-in branch sets
        // the purchase class and the source extra.
        intent.setClass(activity, BuyMonthTicketActivity.class);
        intent.putExtra("STR_MSG_BUY_SOURCE", source);
        showActivityWithIntent(activity, intent);
    }
    
    /*
     * 显示消息等待界面
     */
    public static void showMsgWaitListActivity(Context ctx,int type,String title) {
        // The target is named by a string, so it is resolved only at run time. If no activity with
        // that name is declared, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent();
        intent.putExtra("STR_MSG_LIST", type);
        intent.putExtra("STR_MSG_LIST_TITLE", title);
        intent.setClassName(ctx, "com.qq.ac.android.view.activity.MessageWaitListActivity");
        showActivityWithIntent(ctx, intent);
    }
    
    /*
     * 显示消息At我事件界面
     */
    public static void showMsgAtmeListActivity(Context ctx,int type,String title) {
        // Takes the same two extras as the wait-list helper above; only the target class name
        // differs.
        Intent intent = new Intent();
        intent.putExtra("STR_MSG_LIST", type);
        intent.putExtra("STR_MSG_LIST_TITLE", title);
        intent.setClassName(ctx, "com.qq.ac.android.view.activity.MessageAtmeListActivity");
        showActivityWithIntent(ctx, intent);
    }
    
    /**
     * 显示带章节列表的界面
     * @param context
     * @param comic_id
     * @param goChapterTab
     */
    public static void showComicDetailActivity(Context context, String comic_id,boolean goChapterTab,int from) {
        // The detail screen's Params carry no chapter-tab choice, so goChapterTab is not passed on.
        // comic_id must parse as an int for the flag update after launch.
        if (context != null && !StringUtil.isNullOrEmpty(comic_id)) {
            JumpHelper.openComicDetail(context, comic_id, from);
    
            // 把漫画的更新标志改成无
            ComicHistoryFacade.setUpdateState(Integer.parseInt(comic_id), false);
        }
    }
    
    /**
     * 漫画阅读Activity
     * @param context
     * @param comic_id
     * @param comic_type 漫画类型
     */
    public static void showComicDetailActivityWithComicType(Context context,String comic_id, int comic_type, StripMtaEvent stripMtaEvent, int from) {
        // The detail screen's Params carry neither the comic type nor the strip event, so only
        // the id and from are passed on.
        if (context != null && !StringUtil.isNullOrEmpty(comic_id)) {
            JumpHelper.openComicDetail(context, comic_id, from);
    
            // 把漫画的更新标志改成无
            ComicHistoryFacade.setUpdateState(Integer.parseInt(comic_id), false);
        }
    }

    /**
     * 漫画阅读Activity
     * @param context
     * @param comic_id
     * @param trace_id 追踪ID
     */
    public static void showComicDetailActivity(Context context, String comic_id, String trace_id, int from) {
        // Only this overload passes a trace id, so it builds a full Params object rather than
        // using the id-and-from shortcut. The update flag is cleared after the launch, as in the
        // other overloads.
        if (context != null && !StringUtil.isNullOrEmpty(comic_id)) {
            Params params = new Params();
            params.setComicId(comic_id);
            params.setTraceId(trace_id);
            params.setFrom(from);
            JumpHelper.openComicDetailWithParams(context, params);

            // 把漫画的更新标志改成无
            ComicHistoryFacade.setUpdateState(Integer.parseInt(comic_id), false);
        }
    }
    
    /**
     * Both the raw id and the prebuilt Params go to the video detail screen. In this overload
     * STR_MSG_CARTOON_ID holds a String.
     */
    public static void ShowAnimationActivity(Context context, String comic_id, String title) {
        Intent intent = new Intent();
        intent.putExtra("STR_MSG_CARTOON_ID", comic_id);
        intent.putExtra("STR_COMIC_NAME", title);
        intent.putExtra("STR_MSG_ACTIVITY_PARAMS", cartoonParams(comic_id));
        intent.setClass(context, TVKVideoDetailActivity.class);
        showActivityWithIntent(context, intent);
    }
    
    public static void ShowAnimationActivity(Context context, int cartoon_id, String title,int season, int seq_no,boolean fromXG) {
        Intent intent = new Intent();
        intent.putExtra("BOOL_XG", fromXG);
        // Here STR_MSG_CARTOON_ID holds an int, while the String overload above stores a String
        // under the same key. The Params get the id as text, for example 57 becomes "57".
        intent.putExtra("STR_MSG_CARTOON_ID", cartoon_id);
        intent.putExtra("STR_COMIC_NAME", title);
        intent.putExtra("STR_MSG_CARTOON_SEASON", season);
        intent.putExtra("STR_MSG_CARTOON_SEQ_NO", seq_no);
        intent.putExtra("STR_MSG_ACTIVITY_PARAMS", cartoonParams(String.valueOf(cartoon_id)));
        intent.setClass(context, TVKVideoDetailActivity.class);
        showActivityWithIntent(context, intent);
    }
    
    /** The video detail screen's start parameters for a cartoon, as JumpHelper.openCartoonPlayer gives them. */
    private static TVKVideoDetailActivity.Params cartoonParams(String cartoonId) {
        TVKVideoDetailActivity.Params params = new TVKVideoDetailActivity.Params();
        params.standardHistory = true;
        params.cartoonId = cartoonId;
        params.cartoonType = 1;
        return params;
    }

    /**
     * 跳转到用户页
     * @param context
     * @param uin
     */
    public static void showUserActivity(Context context, String uin) {
        // Opens the same user card as showAuthorActivity and showDarenActivity.
        if (context != null && !StringUtil.isNullOrEmpty(uin)) {
            JumpHelper.openUserCard(context, uin);
        }
    }
    
    public static void showAuthorActivity(Context context, String uin) {
        if (context != null && !StringUtil.isNullOrEmpty(uin)) {
            JumpHelper.openUserCard(context, uin);
        }
    }

    /**
     * 跳转到铁杆粉
     * @param context
     * @param uin
     */
    public static void showDarenActivity(Context context, String uin) {
        if (context != null && !StringUtil.isNullOrEmpty(uin)) {
            JumpHelper.openUserCard(context, uin);
        }
    }
    
    /**
     * Like the two-argument showAuthorActivity; the user card reads only the uin, so nick is not
     * passed on. An empty uin opens nothing even when a nick is given.
     */
    public static void showAuthorActivity(Context context, String uin, String nick) {
        if (context != null && !StringUtil.isNullOrEmpty(uin)) {
            JumpHelper.openUserCard(context, uin);
        }
    }
    
    /**
     * 显示漫画讨论主题详情
     * @param context
     * @param topicId
     * @param title 漫画标题
     */
    public static void showTopicDetailActivity(Context context, String topicId,String comment_id, String title) {
        // Only topicId is required; comment_id and title may be null and are then stored as null
        // extras.
        if (context != null && !StringUtil.isNullOrEmpty(topicId)) {
            Intent intent = new Intent();

            intent.putExtra("STR_MSG_TOPIC_ID", topicId);
            intent.putExtra("STR_MSG_COMIC_TITLE_ID", title);
            intent.putExtra("STR_MSG_COMMENT_ID", comment_id);
            intent.setClass(context, TopicDetailActivity.class);
            context.startActivity(intent);
        }
    }
    
    /**
     * 显示漫画讨论主题详情
     * @param context
     * @param topicId
     * @param title 漫画标题
     */
    public static void showTopicDetailActivity(Context context, String topicId,String title) {
        // Same as the four-argument form but with no comment id extra, so the topic screen opens
        // without a target comment.
        if (context != null && !StringUtil.isNullOrEmpty(topicId)) {
            Intent intent = new Intent();

            intent.putExtra("STR_MSG_TOPIC_ID", topicId);
            intent.putExtra("STR_MSG_COMIC_TITLE_ID", title);
            intent.setClass(context, TopicDetailActivity.class);
            context.startActivity(intent);
        }
    }
    
    /**
     * 显示漫画讨论主题详情
     * @param context
     * @param topicId
     */
    public static void showTopicDetailActivity(Context context, String topicId) {
        // Minimal form: the topic screen gets only the topic id, with no title or comment.
        if (context != null && !StringUtil.isNullOrEmpty(topicId)) {
            Intent intent = new Intent();

            intent.putExtra("STR_MSG_TOPIC_ID", topicId);
            intent.setClass(context, TopicDetailActivity.class);
            context.startActivity(intent);
        }
    }
    
    /**
     * 显示圈子主题详情
     * @param context
     * @param leagueId
     */
    public static void showLeagueDetailActivity(Context context, String leagueId) {
        // The league screen is named by a string and receives only the league id.
        if (context != null && !StringUtil.isNullOrEmpty(leagueId)) {
            Intent intent = new Intent();

            intent.putExtra("STR_MSG_LEAGUE_ID", leagueId);
            intent.setClassName(context, "com.qq.ac.android.view.activity.LeagueDetailActivity");
            context.startActivity(intent);
        }
    }
    
    /**
     * 进入圈子大厅
     * @param context
     */
    public static void showLeagueListActivity(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClassName(context, "com.qq.ac.android.view.activity.LeagueListActivity");
            context.startActivity(intent);
        }
    }
    
    /**
     * 进入我的圈
     * @param context
     */
    public static void showMyLeagueActivity(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            // The LEAGUE_TYPE extra is what marks this list as the user's own leagues; it is the
            // only extra set here.
            intent.putExtra("LEAGUE_TYPE", "LEAGUE_TYPE_MY");
            intent.setClassName(context, "com.qq.ac.android.view.activity.MyLeagueListActivity");
            context.startActivity(intent);
        }
    }

    /**
     * 显示视频直播间
     * @param context
     * @param roomId
     */
    public static void showNowLiveActivity(Context context, long roomId) {
        if (context != null) {
            Intent intent = new Intent();
            // The room id travels as text, so 42 becomes "42".
            intent.putExtra("NOW_ROOM_ID", String.valueOf(roomId));
            intent.setClassName(context, "com.qq.ac.android.view.activity.NowContainerActivity");
            context.startActivity(intent);
        }
    }
    
    /**
     * 显示用户评论列表
     * @param context
     * @param topic_id
     * @param comment_id
     */
    public static void showReplyListActivity(Context context, int is_prpr,String topic_id, String comment_id,boolean fromXG) {
        // Both ids must be non-empty. is_prpr is written under two keys, INT_COMMENT_TYPE and
        // STR_MSG_TARGET_TYPE, so readers of either key get the same value.
        if (context != null && !StringUtil.isNullOrEmpty(topic_id) && !StringUtil.isNullOrEmpty(comment_id)) {
            Intent intent = new Intent();
            intent.putExtra("BOOL_XG",fromXG);
            intent.putExtra("INT_COMMENT_TYPE", is_prpr);
            intent.putExtra("STR_MSG_TARGET_TYPE", is_prpr);
            intent.putExtra("STR_MSG_TOPIC_ID", topic_id);
            intent.putExtra("STR_MSG_COMMENT_ID", comment_id);
            intent.setClass(context, TopicCommentDetailActivity.class);
            context.startActivity(intent);
        }
    }
    
    /**
     * 显示用户评论列表
     * @param context
     * @param topic_id
     * @param comment_id
     */
    public static void showReplyListActivity(Context context, String topic_id,String comic_id, String comic_title,String comment_id,
            String to_uin,String to_nick, boolean IsSecondReply,CommentInfo topicInfo,int target_type) {
        // Four values are required: topic id, comment id, target uin and nick. If any is empty,
        // nothing opens. comic_id, comic_title and topicInfo may still be null.
        if (context != null && !StringUtil.isNullOrEmpty(topic_id) 
                && !StringUtil.isNullOrEmpty(comment_id) && !StringUtil.isNullOrEmpty(to_uin)
                && !StringUtil.isNullOrEmpty(to_nick)) {
            Intent intent = new Intent();
            intent.putExtra("STR_MSG_TOPIC_ID", topic_id);
            intent.putExtra("STR_MSG_COMIC_ID", comic_id);
            intent.putExtra("STR_MSG_COMIC_TITLE_ID", comic_title);
            intent.putExtra("STR_MSG_COMMENT_ID", comment_id);
            intent.putExtra("STR_TO_UIN_ID", to_uin);
            intent.putExtra("STR_TO_NICK_ID", to_nick);
            intent.putExtra("BOOL_IS_SECOND_REPLY", IsSecondReply);
            intent.putExtra("INT_COMMENT_TYPE", target_type);
            intent.putExtra("STR_MSG_TARGET_TYPE", target_type);
            intent.putExtra("INFO_COMMENT", topicInfo);
            intent.setClass(context, TopicCommentDetailActivity.class);
            context.startActivity(intent);
        }
    }
    
    /**
     * Only prpr_id is checked, but commentInfo is dereferenced below, so it must be non-null. The
     * comment type is fixed at 2, and the comment's own id, author uin and nick become the reply
     * target.
     */
    public static void showPrprReplyCommentActivity(Context context, String prpr_id, CommentInfo commentInfo) {
        if (context != null && !StringUtil.isNullOrEmpty(prpr_id) ) {
            Intent intent = new Intent();
            intent.putExtra("INFO_COMMENT", commentInfo);
            intent.putExtra("STR_MSG_PRPR_ID", prpr_id);
            // The same CommentInfo object is placed under both INFO_COMMENT and INFO_TOPIC.
            intent.putExtra("INFO_TOPIC", commentInfo);
            intent.putExtra("INT_COMMENT_TYPE", 2);
            intent.putExtra("STR_MSG_TARGET_TYPE", 2);
            intent.putExtra("STR_MSG_TARGET_ID", prpr_id);
            intent.putExtra("STR_MSG_COMMENT_ID", commentInfo.getCommentId());
            intent.putExtra("STR_TO_UIN_ID", commentInfo.getHostQq());
            intent.putExtra("STR_TO_NICK_ID", commentInfo.getNickName());
            // The comment id is reused as the parent id, so a reply made from here hangs directly
            // under this comment.
            intent.putExtra("STR_MSG_PARENT_ID", commentInfo.getCommentId());
            intent.setClass(context, TopicCommentDetailActivity.class);
            context.startActivity(intent);
        }
    }
    
    /**
     * 显示新评论界面
     * @param context
     * @param prpr_id
     * @param to_uin
     * @param to_nick
     */
    public static void ShowChatReplyActivity(Context context, String prpr_id, CommentInfo commentInfo,String parent_id, String to_uin,String to_nick) {
        // Same extras as showPrprReplyCommentActivity, except that the reply target's uin, nick
        // and parent id come from the arguments instead of from commentInfo. That lets a reply be
        // aimed at a user inside a thread. commentInfo must still be non-null.
        if (context != null && !StringUtil.isNullOrEmpty(prpr_id) ) {
            Intent intent = new Intent();
            intent.putExtra("INFO_COMMENT", commentInfo);
            intent.putExtra("STR_MSG_PRPR_ID", prpr_id);
            intent.putExtra("INFO_TOPIC", commentInfo);
            intent.putExtra("INT_COMMENT_TYPE", 2);
            intent.putExtra("STR_MSG_TARGET_TYPE", 2);
            intent.putExtra("STR_MSG_TARGET_ID", prpr_id);
            intent.putExtra("STR_MSG_COMMENT_ID", commentInfo.getCommentId());
            intent.putExtra("STR_TO_UIN_ID", to_uin);
            intent.putExtra("STR_TO_NICK_ID", to_nick);
            intent.putExtra("STR_MSG_PARENT_ID", parent_id);
            intent.setClass(context, TopicCommentDetailActivity.class);
            context.startActivity(intent);
        }
    }
    
    /**
     * 显示WebPage
     * @param context
     * @param url
     * @param title
     */
    public static void showWebPage(Context context, String url,String title) {
        // url and title are passed through unchecked; only the context is guarded.
        if (context != null) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("STR_MSG_EVENT_URL", url);
            intent.putExtra("STR_MSG_EVENT_TITLE", title);
            context.startActivity(intent);
        }
    }
    
    /**
     * Adds a flag that asks the web screen to hide its share button.
     */
    public static void showWebPage(Context context, String url, String title,boolean hideShareBtn) {
        if (context != null) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("STR_MSG_EVENT_URL", url);
            intent.putExtra("STR_MSG_EVENT_TITLE", title);
            intent.putExtra("IS_HIDE_SHAREBTN", hideShareBtn);
            context.startActivity(intent);
        }
    }
    
    /**
     * Opens the web screen with its action bar hidden via IS_HIDE_ACTIONBAR.
     */
    public static void showWebPageWithOutBar(Context context, String url, String title) {
        if (context != null) {
        	// The web SDK's pre-initialisation is started with the application object before the
        	// page opens, so it does not depend on the caller's context.
        	QbSdk.preInit(FrameworkApplication.getInstance());
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("STR_MSG_EVENT_URL", url);
            intent.putExtra("STR_MSG_EVENT_TITLE", title);
            intent.putExtra("IS_HIDE_ACTIONBAR", true);
            context.startActivity(intent);
        }
    }

    /**
     * 分享页
     * @param context
     */
    public static void showSharePage(Context context) {
        if (context != null) {
        	Intent intent = new Intent(context, WebActivity.class);
			// When the user is logged out, uin stays empty and the page URL ends with a uin
			// parameter that has no value.
			String uin = "";
			if (LoginManager.getInstance().isLogin()){
				uin =  LoginManager.getInstance().getUin();
			}
        	// The uin is appended to the URL without encoding.
        	intent.putExtra("STR_MSG_EVENT_URL", "http://m.comic.example/event/growUpShare201511/index.html?uin="+uin);
        	intent.putExtra("STR_MSG_EVENT_TITLE", "示例漫画");
			context.startActivity(intent);
        }
    }

    /**
     * 用户使用协议
     * @param context
     */
    public static void showUserAgreementPage(Context context) {
        if (context != null) {
        	Intent intent = new Intent(context, WebActivity.class);
        	// Fixed agreement page. The share button is always hidden here.
        	intent.putExtra("STR_MSG_EVENT_URL", "http://m.comic.example/event/appHtmlPage/pay-service.html");
        	intent.putExtra("STR_MSG_EVENT_TITLE", "动漫用户协议");
        	intent.putExtra("IS_HIDE_SHAREBTN", true);
			context.startActivity(intent);
        }
    }
    
    /**
     * Prpr详情界面
     * @param context
     * @param id
     */
    public static void showPrprDetailActivity(Context context, String id) {
        if (context != null && !StringUtil.isNullOrEmpty(id)) {
            // The video SDK is set up only when the id is non-empty, and always before the detail
            // screen is started (a no-op once the app start has set it up).
            PlayerManagerConfig.getInstance().init(FrameworkApplication.getInstance(), FrameworkApplication.isDebug);

            Intent intent = new Intent();
            intent.putExtra("STR_MSG_PRPR_ID", id);
            intent.setClassName(context, "com.qq.ac.android.view.activity.PrprDetailActivity");
            context.startActivity(intent);
        }
    }
    
    public static void showVIPPayActivityForResult(Activity activity, String comic_id, boolean isShowBanner,int action_type) {
    }
    
    /**
     * The result comes back to the given activity's onActivityResult under requestCode. No null
     * check is done, so activity must be non-null.
     */
    public static void showActivityForResult(Activity activity,Class<? extends Activity> clazz,int requestCode) {
        Intent intent = new Intent(activity, clazz);
        activity.startActivityForResult(intent, requestCode);
    }
    
    /**
     * Login gate as in the other payment helpers. When logged in, the pay screen is started for a
     * result with request code 10002, so the caller's onActivityResult must match that number to
     * see the outcome.
     */
    public static void showDqPayActivity(Activity activity,boolean isShowBanner,boolean isAutoCancel,String comic_id,String chapter_id,int from) {
        Intent intent = new Intent();
        if(!LoginManager.getInstance().isLogin()){
            ToastUtil.showToast(R.string.do_after_login);
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
            return;
        }
        intent.putExtra("PAY_SHOW_BANNER", isShowBanner);
        intent.putExtra("PAY_AUTO_CANCEL", isAutoCancel);
        intent.putExtra("STR_MSG_COMIC_ID", comic_id);
        intent.putExtra("STR_MSG_CHAPTER_ID", chapter_id);
        intent.putExtra("DQ_PAY_FROM", from);
        intent.setClass(activity, DqPayActivity.class);
        // The login branch uses plain startActivity, so only this path reports back under 10002.
        activity.startActivityForResult(intent, 10002);
    }
    
    /**
     * Same login gate and request code 10002 as the other overload, but it identifies the purchase
     * by a source string instead of comic and chapter ids.
     */
    public static void showDqPayActivity(Activity activity,String source, boolean isShowBanner, boolean isAutoCancel,int from) {
        Intent intent = new Intent();
        if(!LoginManager.getInstance().isLogin()){
            ToastUtil.showToast(R.string.do_after_login);
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
            return;
        }
        intent.putExtra("PAY_SHOW_BANNER", isShowBanner);
        intent.putExtra("PAY_AUTO_CANCEL", isAutoCancel);
        intent.putExtra("STR_MSG_BUY_SOURCE", source);
        intent.putExtra("DQ_PAY_FROM", from);
        intent.setClass(activity, DqPayActivity.class);
        activity.startActivityForResult(intent,10002);
    }
    
    /**
     * Login-gated like the pay screens. This one reports back under request code 10003, which is
     * separate from the pay screen's 10002.
     */
    public static void showPurchaseReadBagActivity(Activity activity,int from) {
        Intent intent = new Intent();
        if(!LoginManager.getInstance().isLogin()){
            ToastUtil.showToast(R.string.do_after_login);
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
            return;
        }
        intent.setClassName(activity, "com.qq.ac.android.view.activity.PurchaseReadBagActivity");
        // from is an int here, while startTopicPublish stores a String under the same STR_MSG_FROM
        // key.
        intent.putExtra("STR_MSG_FROM", from);
        activity.startActivityForResult(intent,10003);
    }
    
    public static void ShowDownloadService(Activity activity, String downloadVersion,
            String downloadUrl, int apkSize, String fileMd5) {
        // This starts a service, not an activity. The service reads the size as a long.
        Intent intent = new Intent(activity, NewVersionDownLoadService.class);
        intent.putExtra("STR_MSG_NEW_VERSION", downloadVersion);
        intent.putExtra("STR_MSG_NEW_VERSION_URL", downloadUrl);
        intent.putExtra("STR_MSG_APK_SIZE", (long) apkSize);
        intent.putExtra("STR_MSG_APK_MD5", fileMd5);
        activity.startService(intent);
    }
    
    /**
     * The topic type is passed as a String; startTopicPublish converts its int type to match this
     * key.
     */
    public static void showSendTopicActivity(Activity activity,String id,String target_type)
    {
        Intent send_topic_intent = new Intent();
        send_topic_intent.putExtra("STR_MSG_COMIC_ID", id);
        send_topic_intent.putExtra("STR_MSG_TOPIC_TYPE", target_type);
        send_topic_intent.setClass(activity, PublishActivity.class);
        activity.startActivity(send_topic_intent);
    }
    
    /**
     * Like the three-argument form, but it prefills the publish screen with a title and content.
     */
    public static void showSendTopicActivity(Activity activity,String id,String title,String content,String target_type)
    {
        Intent send_topic_intent = new Intent();
        send_topic_intent.putExtra("STR_MSG_COMIC_ID", id);
        send_topic_intent.putExtra("STR_MSG_TOPIC_TYPE", target_type);
        send_topic_intent.putExtra("STR_MSG_TOPIC_TITLE", title);
        send_topic_intent.putExtra("STR_MSG_TOPIC_CONTENT", content);
        send_topic_intent.setClass(activity, PublishActivity.class);
        activity.startActivity(send_topic_intent);
    }
    
    /**
     * Adds a chapter id so the new topic is attached to one chapter.
     */
    public static void showSendChapterTopicActivity(Activity activity,String id,String chapter_id,String target_type)
    {
        Intent send_topic_intent = new Intent();
        send_topic_intent.putExtra("STR_MSG_COMIC_ID", id);
        send_topic_intent.putExtra("STR_MSG_CHAPTER_ID", chapter_id);
        send_topic_intent.putExtra("STR_MSG_TOPIC_TYPE", target_type);
        send_topic_intent.setClass(activity, PublishActivity.class);
        activity.startActivity(send_topic_intent);
    }
    
    public static void showComicMoreListActivity(Activity activity,String category_key,String title)
    {
        Intent intent = new Intent();
        intent.putExtra("COMIC_LIST_CATEGORY_KEY", category_key);
        // A null or empty title is replaced by the fixed default, so the list screen always
        // receives a non-empty title.
        intent.putExtra("COMIC_LIST_CATEGORY_TITLE", StringUtil.isNullOrEmpty(title) ? "示例漫画"
                : title);
        intent.setClass(activity, ComicMoreListActivity.class);
        activity.startActivity(intent);
    }
    
    public static void showWaitMoreListActivity(Activity activity,String category_key,String title)
    {
        Intent intent = new Intent();
        intent.putExtra("COMIC_LIST_CATEGORY_KEY", category_key);
        intent.putExtra("COMIC_LIST_CATEGORY_TITLE", StringUtil.isNullOrEmpty(title) ? "示例漫画"
                : title);
        // Uses the same keys and title fallback as showComicMoreListActivity, but the target is
        // resolved by class name at run time.
        intent.setClassName(activity, "com.qq.ac.android.view.activity.WaitMoreListActivity");
        activity.startActivity(intent);
    }
    
    public static void showRankListActivity(Activity activity,int rank_id)
    {
        Intent intent = new Intent();
        // The rank id is the only input; its meaning is decided by the rank screen.
        intent.putExtra("RANK_LIST_ID", rank_id);
        intent.setClass(activity, RankListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 下载管理
     * @param activity
     * @param comicId
     */
    public static void showDownloadManageActivity(Activity activity, String comicId) {
        // Passes the comic id, which may be null. The paid-work flag is not set in this form.
        Intent intent = new Intent();
        intent.putExtra("STR_MSG_COMIC_ID", comicId);
        intent.setClass(activity, DownloadManagerActivity.class);
        showActivityWithIntent(activity, intent);
    }

    /**
     * 下载管理
     * @param activity
     * @param comicId
     * @param isDownloadPaidWork
     */
    public static void showDownloadManageActivity(Activity activity, String comicId, boolean isDownloadPaidWork) {
        Intent intent = new Intent();
        intent.putExtra("STR_MSG_COMIC_ID", comicId);
        // Tells the download screen whether paid chapters are part of the download.
        intent.putExtra("STR_MSG_DOWNLOAD_PAID_WORK", isDownloadPaidWork);
        intent.setClass(activity, DownloadManagerActivity.class);
        showActivityWithIntent(activity, intent);
    }

    /**
     * Opens the chapter topic list for one chapter of a comic.
     */
    public static void showTopicInfoListActivity(Activity activity,String comicId, String title, String chapterId){
        Intent intent = new Intent();
        intent.putExtra("STR_MSG_COMIC_ID", comicId);
        intent.putExtra("STR_MSG_COMIC_TITLE_ID", title);
        intent.putExtra("STR_MSG_CHAPTER_ID", chapterId);
        intent.setClass(activity, ChapterTopicListActivity.class);
        showActivityWithIntent(activity, intent);
    }

    /**
     * Despite the name, this opens the tag detail screen, passing the comic id and title.
     */
    public static void showTopicInfoMulListActivity(Activity activity,String comicId, String title){
        Intent intent = new Intent();
        intent.putExtra("STR_MSG_COMIC_ID", comicId);
        intent.putExtra("STR_MSG_COMIC_TITLE_ID", title);
        intent.setClass(activity, TagDetailActivity.class);
        showActivityWithIntent(activity, intent);
    }

    public static void showPicGalleryActivity(Activity activity, int id, boolean isShowBtnLayout, ArrayList<String> attach) {
        // Any exception raised while building or starting this Intent is caught and dropped, so
        // the call simply returns with no gallery shown.
        try {
            Intent intent = new Intent(activity, GalleryActivity.class);
            // The numeric id is sent as text, for example 7 becomes "7".
            intent.putExtra("ID", String.valueOf(id));
            intent.putExtra("isShowBtnLayout", isShowBtnLayout);
            // The attachment list is sent under the key "data"; a null list is stored as a null
            // extra.
            intent.putStringArrayListExtra("data", attach);
            activity.startActivity(intent);
        }catch (Exception e){
        }
    }

    /**
     * Opens the ticket count chooser. The ReadTicketBuyIntercept object travels as an extra, so it
     * must be a type Intent.putExtra accepts; otherwise the call will not compile. Exceptions at
     * launch are swallowed.
     */
    public static void showReadTicketCountChooseActivity(Activity activity, ReadTicketBuyIntercept readTicketInfo,
                                                         int read_ticket_type, String source, String comic_id,String chapter_id, int from) {
        try {
            Intent intent = new Intent(activity, ReadTicketCountChooseActivity.class);
            intent.putExtra("ReadTicketBuyIntercept", readTicketInfo);
            intent.putExtra("read_ticket_type",read_ticket_type);
            intent.putExtra("STR_MSG_BUY_SOURCE", source);
            intent.putExtra("STR_MSG_COMIC_ID", comic_id);
            intent.putExtra("STR_MSG_CHAPTER_ID", chapter_id);
            intent.putExtra("DQ_PAY_FROM",from);
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Same as the seven-argument form plus two extras: whether the purchase came from the download
     * flow, and how many tickets are missing.
     */
    public static void showReadTicketCountChooseActivity(Activity activity, ReadTicketBuyIntercept readTicketInfo,
                                                         int read_ticket_type, String source, String comic_id,String chapter_id,
                                                         int from, boolean is_from_download, int not_enough_count) {
        try {
            Intent intent = new Intent(activity, ReadTicketCountChooseActivity.class);
            intent.putExtra("ReadTicketBuyIntercept", readTicketInfo);
            intent.putExtra("read_ticket_type",read_ticket_type);
            intent.putExtra("STR_MSG_BUY_SOURCE", source);
            intent.putExtra("STR_MSG_COMIC_ID", comic_id);
            intent.putExtra("STR_MSG_CHAPTER_ID", chapter_id);
            intent.putExtra("DQ_PAY_FROM",from);
            intent.putExtra("is_from_download",is_from_download);
            intent.putExtra("not_enough_count",not_enough_count);
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Starts the same count-chooser screen as showReadTicketCountChooseActivity with the same
     * extras, only in a different order, so the two are interchangeable for callers.
     */
    public static void showReadTicketPurchaseActivity(Activity activity, ReadTicketBuyIntercept readTicketInfo,
            int read_ticket_type,String source, String comic_id, String chapter_id, int from) {
        try {
            Intent intent = new Intent(activity, ReadTicketCountChooseActivity.class);
            intent.putExtra("ReadTicketBuyIntercept", readTicketInfo);
            intent.putExtra("read_ticket_type",read_ticket_type);
            intent.putExtra("STR_MSG_COMIC_ID", comic_id);
            intent.putExtra("STR_MSG_CHAPTER_ID", chapter_id);
            intent.putExtra("DQ_PAY_FROM",from);
            intent.putExtra("STR_MSG_BUY_SOURCE", source);
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * No login check here. isShowAll and isShowBorrow control what the selection screen lists.
     */
    public static void showReadTicketSelectActivity(Activity activity, String comic_id,
                                                    String chapter_id, boolean isShowAll, boolean isShowBorrow, int from) {
        try {
            Intent intent = new Intent(activity, ReadTicketSelectActivity.class);
            intent.putExtra("STR_MSG_COMIC_ID", comic_id);
            intent.putExtra("STR_MSG_CHAPTER_ID", chapter_id);
            intent.putExtra("isShowAll", isShowAll);
            intent.putExtra("isShowBorrow", isShowBorrow);
            intent.putExtra("DQ_PAY_FROM",from);
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void showReadTicketSelectActivity(Activity activity, String comic_id,
                                                    String chapter_id, String source,int from) {
        // This overload is login-gated, unlike the one above. A logged-out user gets the toast and
        // the login screen, and the selection screen is skipped.
        if(!LoginManager.getInstance().isLogin()){
        	Intent intent = new Intent();
            ToastUtil.showToast(R.string.do_after_login);
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
            return;
        }
        try {
            Intent intent = new Intent(activity, ReadTicketSelectActivity.class);
            intent.putExtra("STR_MSG_COMIC_ID", comic_id);
            intent.putExtra("STR_MSG_CHAPTER_ID", chapter_id);
            intent.putExtra("STR_MSG_BUY_SOURCE", source);
            intent.putExtra("DQ_PAY_FROM",from);
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Passes the comic, gift and source ids to the gift-send screen, which is resolved by class
     * name at run time.
     */
    public static void showGiftSendActivity(Activity activity,String comicId,String giftId,String sourceId) {
        Intent intent = new Intent();
        intent.putExtra("STR_MSG_COMIC_ID", comicId);
        intent.putExtra("STR_MSG_GIFT_ID", giftId);
        intent.putExtra("GIFT_SEND_SOURCE_ID", sourceId);
        intent.setClassName(activity, "com.qq.ac.android.view.activity.GiftSendActivity");
        showActivityWithIntent(activity, intent);
    }
    
    /**
     * pagerIndex picks the page the gift screen opens on.
     */
    public static void showGiftActivity(Activity activity, int pagerIndex) {
        Intent intent = new Intent();
        intent.putExtra("STR_MSG_GIFT_INDEX", pagerIndex);
        intent.setClass(activity, GiftActivity.class);
        showActivityWithIntent(activity, intent);
    }

    /**
     * Time of the last accepted click, in epoch milliseconds. It is static, so one value is shared
     * by every caller in the process, and it starts at 0 so the first call is always accepted.
     */
    private static long lastClickTime = 0;
    /**
     * Time of the last accepted comment send, in epoch milliseconds. It is shared process-wide and
     * starts at 0, like lastClickTime.
     */
    private static long lastSendCommentTime = 0;
    /**
     * 防暴力点击跳转
     *
     * @return true 可以跳转
     */
    public static boolean preventViolenceClick() {
        long nowClickTime = System.currentTimeMillis();
        // A click is rejected when no more than 1000 ms have passed since the last accepted one.
        // With the last one at 5000, a call at 5800 gets false and a call at 6001 gets true.
        if (nowClickTime - lastClickTime <= 1000) {
            return false;
        } else {
            // Only accepted clicks move the timestamp, so rejected taps do not extend the wait.
            // The clock is read a second time here, so the stored value can be a few ms later than
            // the one compared.
            lastClickTime = System.currentTimeMillis();
            return true;
        }
    }

    /**
     * 防暴力评论
     *
     * @return true 可以发送评论
     */
    public static boolean isCanSendComment() {
        long nowClickTime = System.currentTimeMillis();
        // The window is 10,000 ms. With the last send at 20000, a call at 29000 returns false and
        // a call at 30001 returns true and becomes the new last send.
        if (nowClickTime - lastSendCommentTime <= 1000 * 10) {
            return false;
        } else {
            // As in preventViolenceClick, rejected attempts leave the timestamp alone, so the 10 s
            // counts from the last accepted send.
            lastSendCommentTime = System.currentTimeMillis();
            return true;
        }
    }

    /** The login screen, under the name BookShelfRecommendItem calls. */
    public static void showLoginActivity(Context context) {
        showActivity(context, LoginActivity.class);
    }

    public static void startTopicPublish(Activity activity, String comicId, int type, String tagId, String tagTitle, String fromPage) {
        Intent intent = new Intent(activity, PublishActivity.class);
        intent.putExtra("STR_MSG_COMIC_ID", comicId);
        // The int type is stored as text, for example 3 becomes "3", to match the String value
        // that showSendTopicActivity puts under STR_MSG_TOPIC_TYPE.
        intent.putExtra("STR_MSG_TOPIC_TYPE", String.valueOf(type));
        intent.putExtra("STR_TAG_ID", tagId);
        intent.putExtra("STR_TAG_TITLE", tagTitle);
        // Here STR_MSG_FROM carries a String page name, while showPurchaseReadBagActivity puts an
        // int under the same key.
        intent.putExtra("STR_MSG_FROM", fromPage);
        activity.startActivity(intent);
    }

    public static void startVideoPublish(Activity activity) {
        // Delegates to the Kotlin companion's startActivity on the video publish screen, so any
        // extras are set there.
        com.qq.ac.android.gc.publish.GCVideoPublishActivity.Companion.startActivity(activity);
    }
}
