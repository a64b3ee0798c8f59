/*
 * Sends analytics events through the StatService library, one static method per tracked user
 * action or screen. initMTA sets up the shared StatConfig, and initQQ records the reported uin.
 * Most other methods build a java.util.Properties map, often adding the uin from LoginManager, and
 * pass it with a fixed event ID to trackCustomKVEvent, or to the begin/end pair for timed events.
 * Many event IDs are shared by several methods that differ only in which key they set. A few
 * methods throttle themselves with timestamps kept in SharedPreferencesUtil, and helpers such as
 * mtaComicCover fire a fixed sequence of the single-event methods.
 */
package com.qq.ac.android.library.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.toolbox.StringRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.HomepageDetailV2;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.stat.StatAppMonitor;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;

import java.util.Properties;

/**
 * Mta 统计工具类
 */
public class MtaUtil {
    /**
     * 初始化MobileStat的相关信息
     */
    public static void initMTA() {
        // Configures the static, process-wide StatConfig, so every later StatService call in this
        // class runs under these settings: debug output off, uncaught exceptions captured by the
        // library, and the INSTANT report strategy.
        StatConfig.setDebugEnable(false);
        // 自动捕获异常
        StatConfig.setAutoExceptionCaught(true);
        StatConfig.setStatSendStrategy(StatReportStrategy.INSTANT); // 采用即时发送策略

        // The app key and the install channel from DeviceManager are registered against the
        // application instance from ComicApplication, not against a screen context.
        String appKey = "YOUR_MTA_APP_KEY";
        StatConfig.setAppKey(ComicApplication.getInstance(), appKey);
        StatConfig.setInstallChannel(DeviceManager.getInstance().getChannel());

    }

    //qq 号统计
    public static void initQQ(String qq) {
        // The uin goes to the library and is also stored in DeviceManager. onWaitHomeV750 reads it
        // back through getMtaUin, so that event carries whatever value was last passed here.
        StatService.reportQQ(ComicApplication.getInstance(), qq);
        DeviceManager.getInstance().setMtaUin(qq);
    }

    public static void onDetailPage(Context context, String bookname) {
        // Properties extends Hashtable, so put throws NullPointerException for a null key or
        // value; bookname must be non-null. Most single-key methods below have the same
        // precondition on their string arguments.
        Properties prop = new Properties();
        prop.put("title", bookname);
        StatService.trackCustomKVEvent(context, "OnDetailPage", prop);
    }

    public static void onSystemMessageClick(String msgID) {
        Properties prop = new Properties();
        // A logged-out user is reported with uin "0", so the uin key is present on every call.
        if (LoginManager.getInstance().isLogin()) {
            prop.put("uin", LoginManager.getInstance().getUin());
        } else {
            prop.put("uin", "0");
        }
        prop.put("sid", msgID);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "onSystemMessageClick", prop);
    }


    public static void onClassifyV2(Context context, String titles) {
        Properties prop = new Properties();
        prop.put("classify_title", titles);
        StatService.trackCustomKVEvent(context, "OnClassifyV2", prop);
    }

    public static void onLogin(Context context, String id, String msg) {
        // The login id goes under a key named like the event, OnLogin, with the message alongside
        // under msg.
        Properties prop = new Properties();
        prop.put("OnLogin", id);
        prop.put("msg", msg);
        StatService.trackCustomKVEvent(context, "OnLogin", prop);
    }

    public static void onChannelBoxV715Type(Context context, String type) {
        // The three onChannelBoxV715 methods share the event ID OnChannelBoxV715 and differ only
        // in the single key they set, so each call reports one dimension: type, normal area or
        // channel.
        Properties prop = new Properties();
        prop.put("type", type);
        StatService.trackCustomKVEvent(context, "OnChannelBoxV715", prop);
    }

    public static void onChannelBoxV715Area(Context context, String area) {
        Properties prop = new Properties();
        prop.put("normalarea", area);
        StatService.trackCustomKVEvent(context, "OnChannelBoxV715", prop);
    }

    public static void onChannelBoxV715Channel(Context context, String channel) {
        Properties prop = new Properties();
        prop.put("channel", channel);
        StatService.trackCustomKVEvent(context, "OnChannelBoxV715", prop);
    }

    public static void onNewLogin(int mode) {
        // A logged-in user gets the uin, then login_type "1" when isQQLogin holds or "2" when
        // isWXLogin holds (tested in that order, left out if neither), and the mode as a string. A
        // logged-out user gets only uin "0", with no mode; for example onNewLogin(3) while logged
        // out sends just {uin=0}.
        Properties prop = new Properties();
        if (LoginManager.getInstance().isLogin()) {
            prop.put("uin", LoginManager.getInstance().getUin());
            if (LoginManager.getInstance().isQQLogin()) {
                prop.put("login_type", "1");
            } else if (LoginManager.getInstance().isWXLogin()){
                prop.put("login_type", "2");
            }
            prop.put("mode", "" + mode);
        } else {
            prop.put("uin", "0");
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnNewLogin", prop);
    }

    public static void onRank(Context context, String bookname) {
        Properties prop = new Properties();
        prop.put("rankName", bookname);
        StatService.trackCustomKVEvent(context, "OnRank", prop);
    }

    public static void onOpenVipBtn(Context context) {
        // The VIP channel methods below put a constant equal to the key, so the key name alone
        // tells which element was used. onOpenVipBtn and onPayVip share OnVipChannel; the four
        // rank methods share OnVipChannelRank.
        Properties prop = new Properties();
        prop.put("openVipBtn", "openVipBtn");
        StatService.trackCustomKVEvent(context, "OnVipChannel", prop);
    }

    public static void onPayVip(Context context) {
        Properties prop = new Properties();
        prop.put("payVip", "payVip");
        StatService.trackCustomKVEvent(context, "OnVipChannel", prop);
    }

    public static void onVipRankWeek(Context context) {
        Properties prop = new Properties();
        prop.put("weekNum", "weekNum");
        StatService.trackCustomKVEvent(context, "OnVipChannelRank", prop);
    }

    public static void onVipRankUpdate(Context context) {
        Properties prop = new Properties();
        prop.put("latestUpdate", "latestUpdate");
        StatService.trackCustomKVEvent(context, "OnVipChannelRank", prop);
    }

    public static void onVipRankBoys(Context context) {
        Properties prop = new Properties();
        prop.put("boysFavorite", "boysFavorite");
        StatService.trackCustomKVEvent(context, "OnVipChannelRank", prop);
    }

    public static void onVipRankGirls(Context context) {
        Properties prop = new Properties();
        prop.put("girlsFavorite", "girlsFavorite");
        StatService.trackCustomKVEvent(context, "OnVipChannelRank", prop);
    }

    public static void onVipGame(Context context, String bookname) {
        // Each VIP content method from here sends the book name under its own key and to its own
        // event ID.
        Properties prop = new Properties();
        prop.put("vipGame", bookname);
        StatService.trackCustomKVEvent(context, "OnVipChannelGame", prop);
    }

    public static void onVipSuggest(Context context, String bookname) {
        Properties prop = new Properties();
        prop.put("vipSuggest", bookname);
        StatService.trackCustomKVEvent(context, "OnVipChannelSuggest", prop);
    }

    public static void onVipUpdate(Context context, String bookname) {
        Properties prop = new Properties();
        prop.put("vipUpdate", bookname);
        StatService.trackCustomKVEvent(context, "OnVipChannelUpdate", prop);
    }
    public static void onVipJapan(Context context, String bookname) {
        Properties prop = new Properties();
        prop.put("vipJapan", bookname);
        StatService.trackCustomKVEvent(context, "OnVipChannelJapan", prop);
    }
    public static void onVipGm(Context context, String bookname) {
        Properties prop = new Properties();
        prop.put("vipGm", bookname);
        StatService.trackCustomKVEvent(context, "OnVipChannelGm", prop);
    }
    public static void onVipFinish(Context context, String bookname) {
        Properties prop = new Properties();
        prop.put("vipFinish", bookname);
        StatService.trackCustomKVEvent(context, "OnVipChannelFinish", prop);
    }
    public static void onBoyChannel(String type, String id) {
        // The caller supplies both key and value, so type must be a non-null key. The uin is added
        // only for a logged-in user, with no placeholder otherwise. onLightChannel and
        // onGirlAdvert repeat this pattern with other event IDs.
        Properties prop = new Properties();
        prop.put(type, id);
        if (LoginManager.getInstance().isLogin()) {
            String uinID = LoginManager.getInstance().getUin();
            prop.put("uin", uinID);
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnBoyschannelV700", prop);
    }
    public static void onLightChannel(String type, String id) {
        Properties prop = new Properties();
        prop.put(type, id);
        if (LoginManager.getInstance().isLogin()) {
            String uinID = LoginManager.getInstance().getUin();
            prop.put("uin", uinID);
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnStripV640", prop);
    }
    /**
     * 女生频道氛围图
     * @param type
     * @param id
     */
    public static void onGirlAdvert(String type, String id) {
        Properties prop = new Properties();
        prop.put(type, id);
        if (LoginManager.getInstance().isLogin()) {
            String uinID = LoginManager.getInstance().getUin();
            prop.put("uin", uinID);
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnStripAdV720", prop);
    }

    public static void onLeagueJoin(Context context, String leagueName) {
        // Every league event uses the key league_id, whether the caller's argument is a league
        // name or an id.
        Properties prop = new Properties();
        prop.put("league_id", leagueName);
        StatService.trackCustomKVEvent(context, "OnLeagueJoin", prop);
    }

    public static void onEnterLeagueMemList(Context context, String id) {
        Properties prop = new Properties();
        prop.put("league_id", id);
        StatService.trackCustomKVEvent(context, "OnEnterLeagueMemList", prop);
    }

    public static void onLeagueExit(Context context, String leagueName) {
        Properties prop = new Properties();
        prop.put("league_id", leagueName);
        StatService.trackCustomKVEvent(context, "OnLeagueExit", prop);
    }

    public static void onLeagueSwitchTab(Context context, String leagueName, int positon) {
        Properties prop = new Properties();
        prop.put("league_id", leagueName);
        // position is put as an int, so it is stored as an Integer object, not as a String. Other
        // methods turn numbers into text with "" + n first.
        prop.put("position", positon);
        StatService.trackCustomKVEvent(context, "OnLeagueSwitchTab", prop);
    }

    public static void onLeagueLoadMore(Context context, String leagueName, int positon) {
        Properties prop = new Properties();
        prop.put("league_id", leagueName);
        prop.put("position", positon);
        StatService.trackCustomKVEvent(context, "OnLeagueLoadMore", prop);
    }

    public static void onLeagueJoinSucc(Context context, String leagueName) {
        Properties prop = new Properties();
        prop.put("league_id", leagueName);
        StatService.trackCustomKVEvent(context, "OnLeagueJoinSucc", prop);
    }

    public static void onLeagueSendTopic(Context context, String leagueName) {
        Properties prop = new Properties();
        prop.put("league_id", leagueName);
        StatService.trackCustomKVEvent(context, "OnLeagueSendTopic", prop);
    }

    public static void onLeagueEnterTopic(Context context, String leagueName) {
        Properties prop = new Properties();
        prop.put("league_id", leagueName);
        StatService.trackCustomKVEvent(context, "OnLeagueEnterTopic", prop);
    }

    public static void onLeagueThumbnail(Context context) {
        Properties prop = new Properties();
        // The value is a constant; the event ID and key alone mark the thumbnail click.
        prop.put("leagueThumbnail", "LeagueThumbnail");
        StatService.trackCustomKVEvent(context, "OnLeagueThumbnail", prop);
    }

    public static void onLeagueHeadArea(Context context) {
        Properties prop = new Properties();
        prop.put("headArea", "headArea");
        StatService.trackCustomKVEvent(context, "OnLeagueHeadArea", prop);
    }

    public static void onTalent(Context context, String id) {
        Properties prop = new Properties();
        prop.put("talentName", id);
        StatService.trackCustomKVEvent(context, "OnTalent", prop);
    }

    public static void onAnimation(Context context, String name) {
        Properties prop = new Properties();
        prop.put("id", name);
        StatService.trackCustomKVEvent(context, "OnAnimation", prop);
    }

    public static void onInnerApp(Context context, String position) {
        Properties prop = new Properties();
        prop.put("innerApp", position);
        StatService.trackCustomKVEvent(context, "OnInnerApp", prop);
    }

    /**
     * 首页 banner资源位点击
     *
     * @param type banner 关联类型
     * @param position banner位置
     * @param banner_id bannerID
     * @param banner_title banner标题
     */
    public static void OnBannerActionV64(String viewType, int type, int position, int banner_id, String banner_title){
        // Numeric banner fields are turned into strings with "" + n, and the channel is added from
        // DeviceManager. viewType and banner_title must be non-null for put.
        Properties prop = new Properties();
        prop.put("homeBanner", viewType);
        prop.put("type", "" + type);
        prop.put("position", "" + position);
        prop.put("banner_id", "" + banner_id);
        prop.put("banner_title", banner_title);
        prop.put("channel", DeviceManager.getInstance().getChannel());
        // The same properties go to one of two event IDs depending on PublicUtil.isNewUser.
        // onHomePicClickV64 uses the same pair of event IDs.
        if (PublicUtil.isNewUser()) {
            StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnHomeNewdetelV640", prop);
        } else {
            StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnHomeNormaldetelV640", prop);
        }
    }

    /**
     * @param object 首页列表数据
     * @param paramerCount 点击项的下标
     */
    public static void onHomePicClickV64(Object object, int paramerCount){
        Properties prop = new Properties();
        // Only the four known section types fill homeCytaVia. Any other object, including null,
        // still sends the event, with no properties.
        if ((object instanceof HomepageDetailV2.Comic)){
            // Each branch looks up the clicked item in the section's data list by paramerCount, so
            // paramerCount must be a valid index there. It then calls StringUtil.implode with "-"
            // as its first argument, followed by section title, item title, item id and the index
            // as a string.
            String bTitle = ((HomepageDetailV2.Comic) object).title;
            String cTitle = ((HomepageDetailV2.Comic) object).data.get(paramerCount).title;
            String id =((HomepageDetailV2.Comic) object).data.get(paramerCount).comic_id;
            prop.put("homeCytaVia", StringUtil.implode("-", bTitle ,cTitle , id, "" + paramerCount));
        }else if ((object instanceof HomepageDetailV2.LightComic)){
            String bTitle = ((HomepageDetailV2.LightComic) object).title;
            String cTitle = ((HomepageDetailV2.LightComic) object).data.get(paramerCount).title;
            String id = ((HomepageDetailV2.LightComic) object).data.get(paramerCount).comic_id;
            prop.put("homeCytaVia", StringUtil.implode("-", bTitle ,cTitle , id, "" + paramerCount));
        }else if ((object instanceof HomepageDetailV2.Cartoon)){
            String bTitle = ((HomepageDetailV2.Cartoon) object).title;
            String cTitle = ((HomepageDetailV2.Cartoon) object).data.get(paramerCount).title;
            // Cartoon items supply cartoon_id where the other section types supply comic_id.
            String id = ((HomepageDetailV2.Cartoon) object).data.get(paramerCount).cartoon_id;
            prop.put("homeCytaVia", StringUtil.implode("-", bTitle ,cTitle , id, "" + paramerCount));
        }else if ((object instanceof HomepageDetailV2.Top)){
            String bTitle = ((HomepageDetailV2.Top) object).title;
            String cTitle = ((HomepageDetailV2.Top) object).data.get(paramerCount).title;
            // Top's comic_id is concatenated with an empty string to produce a String before it is
            // passed on.
            String id = ((HomepageDetailV2.Top) object).data.get(paramerCount).comic_id + "";
            prop.put("homeCytaVia", StringUtil.implode("-", bTitle ,cTitle , id, "" + paramerCount));
        }
        if (PublicUtil.isNewUser()) {
            StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnHomeNewdetelV640", prop);
        } else {
            StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnHomeNormaldetelV640", prop);
        }
    }

    public static void onHomeCytaViaV2(Context context, String bookname) {
        Properties prop = new Properties();
        prop.put("homeCytaVia", bookname);
        StatService.trackCustomKVEvent(context, "OnHomeFocusPicV2", prop);
    }

    public static void onHomeTiaomanPic(Context context, String bookname) {
        Properties prop = new Properties();
        prop.put("homeTiaomanPic", bookname);
        StatService.trackCustomKVEvent(context, "OnHomeTiaomanPic", prop);
    }

    public static void onHomeColumnV2(Context context, String bookname) {
        Properties prop = new Properties();
        prop.put("homeColumn", bookname);
        StatService.trackCustomKVEvent(context, "OnHomeColumnV2", prop);
    }

    /**
     * 顶部tab点击
     * @param context
     * @param bookname
     */
    public static void onHomeTabV2(Context context, String bookname) {
        Properties prop = new Properties();
        // The value is the literal "顶部tab", then the R.string.underline resource, then the tab
        // name. The context passed in must be able to resolve resources.
        StringBuffer sb = new StringBuffer();
        sb.append("顶部tab");
        sb.append(context.getResources().getString(R.string.underline));
        sb.append(bookname);
        prop.put("OnHomeTab", sb.toString());
        StatService.trackCustomKVEvent(context, "OnHomeTabV2", prop);
    }

    public static void onSpecialTabV630(Context context, String bannerTitle) {
        Properties prop = new Properties();
        prop.put("onSpecialTab", bannerTitle);
        StatService.trackCustomKVEvent(context, "OnSpecialTabV630", prop);
    }

    public static void onHomeVIP(Context context, String VIP, String bookname) {
        Properties prop = new Properties();
        // The VIP argument goes under homeVIP and the book name under flag.
        prop.put("homeVIP", VIP);
        prop.put("flag", bookname);
        StatService.trackCustomKVEvent(context, "OnHomeVIP", prop);
    }

    public static void onHomeScrollBottom(Context context) {
        Properties prop = new Properties();
        prop.put("scrollBottom", "homeScrollBottom");
        StatService.trackCustomKVEvent(context, "OnHomeScrollBottom", prop);
    }

    public static void onGroundBookArea(Context context, String area) {
        Properties prop = new Properties();
        prop.put("groundBookArea", area);
        StatService.trackCustomKVEvent(context, "OnGroundBookArea", prop);
    }

    public static void onAddToFav(Context context, String id) {
        Properties prop = new Properties();
        prop.put("comicID", id);
        // The push token is read from XGPushConfig for the given context and sent with the comic
        // ID. user_qq falls back to "0" when logged out.
        prop.put("token", XGPushConfig.getToken(context));
        if (LoginManager.getInstance().isLogin()) {
            prop.put("user_qq", LoginManager.getInstance().getUin());
        } else {
            prop.put("user_qq", "0");
        }
        StatService.trackCustomKVEvent(context, "onAddToFav", prop);
    }

    public static void onPrprClick(Context context, String name) {
        Properties prop = new Properties();
        prop.put("onPrprClick", name);
        StatService.trackCustomKVEvent(context, "onPrprPage", prop);
    }

    public static void onMessageClick(Context context, String content, String title) {
        Properties prop = new Properties();
        prop.put("content", content);
        prop.put("title", title);
        StatService.trackCustomKVEvent(context, "OnNewsV620", prop);
    }

    public static void OnReadPageCount(String cid, int page) {
        Properties prop = new Properties();
        // Four parts are packed into one underscore-joined value: device ID, comic ID, page and
        // uin. For example, logged out with cid "123" and page 5 the value is the device ID
        // followed by "_123_5_0". String concatenation never yields null, so this put cannot
        // throw.
        String nick = "0";
        if (LoginManager.getInstance().isLogin()) {
            nick = LoginManager.getInstance().getUin();
        }
        prop.put("readPageCount", DeviceManager.getInstance().getDeviceId() + "_" +  cid + "_" + page + "_" + nick);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnReadPageCount", prop);
    }

    public static void OnReadPageCountTest(String opid, String cid, int page) {
        Properties prop = new Properties();
        // Builds the same packed value as OnReadPageCount, but puts it under the caller's key opid
        // and sends it to a separate event ID.
        String nick = "0";
        if (LoginManager.getInstance().isLogin()) {
            nick = LoginManager.getInstance().getUin();
        }
        prop.put(opid, DeviceManager.getInstance().getDeviceId() + "_" +  cid + "_" + page + "_" + nick);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnReadPageCountTest", prop);
    }

    /**
     * 阅读模式切换统计，根据切换前后的模式（1-4）计算切换类型 change_type（1-12），未切换时为0
     * @param reading_model 切换后的模式
     * @param from_model 切换前的模式
     * @param model_btn
     */
    public static void OnReadingModel(int reading_model, int from_model, int model_btn){
        Properties prop = new Properties();
        // change_type numbers every switch between two different modes in 1 to 4. It equals 3 ×
        // (from − 1) plus the target's rank among the other three modes. For example, 2 to 4 gives
        // 3 + 3 = 6, and 3 to 2 gives 6 + 2 = 8. Same-mode or out-of-range pairs leave it at 0.
        int change_type = 0;
        switch (from_model){
            case 1:
                if (reading_model == 2){
                    change_type = 1;
                }else if (reading_model == 3){
                    change_type = 2;
                }else if (reading_model == 4){
                    change_type = 3;
                }
                break;
            case 2:
                if (reading_model == 1){
                    change_type = 4;
                }else if (reading_model == 3){
                    change_type = 5;
                }else if (reading_model == 4){
                    change_type = 6;
                }
                break;
            case 3:
                if (reading_model == 1){
                    change_type = 7;
                }else if (reading_model == 2){
                    change_type = 8;
                }else if (reading_model == 4){
                    change_type = 9;
                }
                break;
            case 4:
                if (reading_model == 1){
                    change_type = 10;
                }else if (reading_model == 2){
                    change_type = 11;
                }else if (reading_model == 3){
                    change_type = 12;
                }
                break;
        }
        // reading_model carries the target mode only when no switch was recognised. For example, 3
        // to 3 sends reading_model 3 and change_type 0, while 3 to 2 sends reading_model 0 and
        // change_type 8. All three values are stored as Integer objects.
        if (change_type == 0){
            prop.put("reading_model", reading_model);
        }else{
            prop.put("reading_model", 0);
        }
        prop.put("model_btn", model_btn);
        prop.put("change_type", change_type);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnReadingModel", prop);
    }

    public static void OnReadingTools(int part, int action) {
        // part picks one of ten keys, from loading_action for 1 to setting_action for 10, and
        // action becomes that key's string value. Any other part sends the event with no
        // properties.
        Properties prop = new Properties();
        switch (part) {
            case 1:
                prop.put("loading_action", "" + action);
                break;
            case 2:
                prop.put("vertical_action", "" + action);
                break;
            case 3:
                prop.put("landscape_action", "" + action);
                break;
            case 4:
                prop.put("last_recommend_action", "" + action);
                break;
            case 5:
                prop.put("share_action", "" + action);
                break;
            case 6:
                prop.put("topic_list_action", "" + action);
                break;
            case 7:
                prop.put("chapter_list_action", "" + action);
                break;
            case 8:
                prop.put("download_list_action", "" + action);
                break;
            case 9:
                prop.put("bright_action", "" + action);
                break;
            case 10:
                prop.put("setting_action", "" + action);
                break;
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnReadingTools", prop);
    }

    /**
     * mta 我的界面点击事件
     * @param action 点击行为的序号
     */
    public static void OnMyCenterClick(int action){
        // action maps to one of eighteen fixed button labels. For any other value name stays
        // empty, and the check below returns without sending.
        String name = "";
        switch (action){
            case 1:name = "点击登录";break;
            case 2:name = "VIP特权";break;
            case 3:name = "我的账户";break;
            case 4:name = "逗币商城";break;
            case 5:name = "小纸条";break;
            case 6:name = "每日任务";break;
            case 7:name = "每日阅点";break;
            case 8:name = "我的话题";break;
            case 9:name = "喵我的人";break;
            case 10:name = "签到按钮";break;
            case 11:name = "个人设置";break;
            case 12:name = "充值点券";break;
            case 13:name = "已购漫画";break;
            case 14:name = "阅点有效期";break;
            case 15:name = "VIP开通/续费";break;
            case 16:name = "我的话题-话题";break;
            case 17:name = "我的话题-评论回复";break;
            case 18:name = "小纸条-全部已读";break;
        }
        if (!name.equals("")){
            Properties prop = new Properties();
            prop.put("Button_Name", name);
            StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnMyCenterClick", prop);
        }
    }

    public static void OnReadingTimeStart(String comic_id, String chapter_id, String recommend_trace_id){
        // Begins the timed OnReadingTime event. OnReadingTimeEnd builds the same four keys from
        // the same arguments to close it. comicId_chapterId joins the IDs with a colon, so comic
        // "12" and chapter "3" give "12:3". A null trace ID becomes an empty string because
        // setProperty rejects null; comic_id must be non-null.
        Properties prop = new Properties();
        prop.setProperty("comicId", comic_id);
        prop.setProperty("comicId_chapterId", comic_id + ":" + chapter_id);
        prop.setProperty("trace_id", recommend_trace_id != null ? recommend_trace_id: "");
        // A logged-out user is sent with an empty uin here, not the "0" placeholder used by many
        // other methods.
        String uin = "";
        if(LoginManager.getInstance().isLogin()){
            uin = LoginManager.getInstance().getUin();
        }
        prop.setProperty("uin", uin);
        StatService.trackCustomBeginKVEvent(ComicApplication.getInstance(), "OnReadingTime", prop);
    }

    public static void OnReadingTimeEnd(String comic_id, String chapter_id, String recommend_trace_id){
        // Builds the same properties as OnReadingTimeStart but ends the OnReadingTime event
        // instead of beginning it.
        Properties prop = new Properties();
        prop.setProperty("comicId", comic_id);
        prop.setProperty("comicId_chapterId", comic_id + ":" + chapter_id);
        prop.setProperty("trace_id", recommend_trace_id != null ? recommend_trace_id: "");
        String uin = "";
        if(LoginManager.getInstance().isLogin()){
            uin = LoginManager.getInstance().getUin();
        }
        prop.setProperty("uin", uin);
        StatService.trackCustomEndKVEvent(ComicApplication.getInstance(), "OnReadingTime", prop);
    }

    public static void OnReadingTimeForComicStart(String comic_id, String title, String trace_id){
        // A null or empty comic_id returns here, so no begin event is opened for it.
        if (StringUtil.isNullOrEmpty(comic_id)){
            return;
        }
        Properties prop = new Properties();
        prop.setProperty("comic_id", comic_id);
        prop.setProperty("comic_title", title == null ? "":title);
        prop.setProperty("trace_id", trace_id  == null ? "":trace_id);
        String uin = "";
        if(LoginManager.getInstance().isLogin()){
            uin = LoginManager.getInstance().getUin();
        }
        prop.setProperty("uin", uin);
        // network_type is NetWorkManager's value turned into a string; the end method reads it
        // again at the time it is called.
        prop.setProperty("network_type", "" + NetWorkManager.getInstance().getNetworkType());
        StatService.trackCustomBeginKVEvent(ComicApplication.getInstance(), "OnReadingTimeForComic", prop);
    }

    public static void OnReadingTimeForComicEnd(String comic_id, String title, String trace_id){
        // Builds the same keys as OnReadingTimeForComicStart and closes the timed
        // OnReadingTimeForComic event. Null title and trace ID become empty strings.
        Properties prop = new Properties();
        prop.setProperty("comic_id", comic_id);
        prop.setProperty("comic_title", title == null ? "":title);
        prop.setProperty("trace_id", trace_id  == null ? "":trace_id);
        String uin = "";
        if(LoginManager.getInstance().isLogin()){
            uin = LoginManager.getInstance().getUin();
        }
        prop.setProperty("uin", uin);
        prop.setProperty("network_type", "" + NetWorkManager.getInstance().getNetworkType());
        StatService.trackCustomEndKVEvent(ComicApplication.getInstance(), "OnReadingTimeForComic", prop);
    }

    public static void OnJsonNeedTimeStart(String cid, long time) {
        // Only a non-null comic ID with a duration from 0 to 20000 inclusive is reported; for
        // example 25000 or -1 sends nothing. The time is sent as a decimal string.
        if(cid != null && time >= 0 && time <= 20000) {
            Properties prop = new Properties();
            prop.setProperty("comicId", cid);
            prop.setProperty("time", "" + time);
            StatService.trackCustomKVEvent(ComicApplication.getInstance(), "onJsonUseTime", prop);
        }
    }

    /**
     * mta 收费行为点击
     * @param comic_id
     * @param chapter_id
     * @param action
     */
    public static void OnPurchaseAction(String comic_id, String chapter_id, int action){
        // time is the wall-clock milliseconds at the moment of the call, as a string, and action
        // is sent as type.
        Properties prop = new Properties();
        prop.put("comic_id", comic_id);
        prop.put("chapter_id", chapter_id);
        prop.put("type", "" + action);
        prop.put("time", "" + System.currentTimeMillis());
        if (LoginManager.getInstance().isLogin()){
            prop.put("uin",LoginManager.getInstance().getUin());
        }else{
            prop.put("uin", "0");
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnPurchaseAction", prop);
    }

    public static void onTopicBrowseAction(int action, String comic_id){
        Properties prop = new Properties();
        prop.put("type", "" + action);
        prop.put("comic_id", comic_id);
        if (LoginManager.getInstance().isLogin()){
            prop.put("uin",LoginManager.getInstance().getUin());
        }else{
            prop.put("uin", "0");
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "onTopicBrowseAction", prop);
    }

    /**
     * mta 弹幕发送成功
     * @param comic_id
     *
     */
    public static void OnDanmuSendSuccessAction(String comic_id){
        // uin falls back to "0" when logged out, and comic_id must be non-null.
        Properties prop = new Properties();
        prop.put("comic_id", comic_id);
        if (LoginManager.getInstance().isLogin()){
            prop.put("uin",LoginManager.getInstance().getUin());
        }else{
            prop.put("uin", "0");
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnDanmuSendSuccessAction", prop);
    }

    /**
     * mta 搜索按钮点击
     * @param btn_name
     * @param detail
     */
    public static void OnSearchKeyAction(String btn_name, String detail){
        // detail is optional and left out when null. btn_name is always put and must be non-null.
        Properties prop = new Properties();
        prop.put("btn_name", btn_name);
        if (detail != null){
            prop.put("detail", detail);
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnSearchKeyAction", prop);
    }

    public static void onSearchKeyword(String content){
        // Eight search methods share the OnSearch event ID, each setting a different single key.
        // One event stream therefore holds keyword, search mode, result, failed word, area,
        // entrance, device and QQ.
        Properties prop = new Properties();
        prop.put("keyword", content);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnSearch", prop);
    }

	public static void onRecommendBehaviorV700(String name) {
		// The three part-keyed recommend events (plain, Gen and Simple) all use the key part.
		// mtaComicCover and mtaComicMore choose between Gen and Simple with PublicUtil.isNewUser.
		Properties prop = new Properties();
		prop.put("part", name);
		StatService.trackCustomKVEvent(ComicApplication.getInstance(),"OnRecommendBehaviorV700", prop);
	}
	
	public static void onRecommendBehaviorGenV700(String name) {
		Properties prop = new Properties();
		prop.put("part", name);
		StatService.trackCustomKVEvent(ComicApplication.getInstance(),"OnRecommendBehaviorGenV700", prop);
	}

	public static void onRecommendBottomV700(String name) {
		// Uses the key Bottom rather than part, under its own event ID.
		Properties prop = new Properties();
		prop.put("Bottom", name);
		StatService.trackCustomKVEvent(ComicApplication.getInstance(),"OnRecommendBottomV700", prop);
	}
	
	public static void onRecommendBehaviorSimpleV700(String name) {
		Properties prop = new Properties();
		prop.put("part", name);
		StatService.trackCustomKVEvent(ComicApplication.getInstance(),"OnRecommendBehaviorSimpleV700", prop);
	}

    public static void onSearchRecommend(int position){
        // The range check keeps position inside the four-entry label array: position 2 reports the
        // third label, and position 4 returns without sending.
        if (position > 3 || position < 0){
            return;
        }
        String[] types = {"普通推荐","输入推荐","输入内容","搜索历史"};
        Properties prop = new Properties();
        prop.put("sea_models", types[position]);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnSearch", prop);
    }

    public static void onSearchBtn(int position){
        // Only 0 and 1 index the two-entry array; any other value returns without sending.
        if (position > 1 || position < 0){
            return;
        }
        String[] types = {"成功","取消"};
        Properties prop = new Properties();
        prop.put("sea_success", types[position]);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnSearch", prop);
    }

    public static void onSearchFailWord(String content){
        Properties prop = new Properties();
        prop.put("sea_fail", content);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnSearch", prop);
    }

    public static void onSearchArea(int position){
        // Accepts 0 to 3 for the four area labels; any other value returns without sending.
        if (position > 3 || position < 0){
            return;
        }
        String[] types = {"取消","键盘搜索","返回", "漫画书城"};
        Properties prop = new Properties();
        prop.put("sea_areas", types[position]);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnSearch", prop);
    }

    public static void onSearchSourcePage(String position) {
        Properties prop = new Properties();
        prop.put("entrance", position);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnSearch", prop);
    }
    public static void onSearchDevice(){
        Properties prop = new Properties();
        // A null device ID is replaced by the text "null" because Properties rejects null values.
        prop.put("设备号", DeviceManager.getInstance().getDeviceId() == null ? "null": DeviceManager.getInstance().getDeviceId());
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnSearch", prop);
    }

    public static void onSearchQQ(){
        // Nothing is sent for a logged-out user. Otherwise the event carries the uin under the key
        // qq.
        if (LoginManager.getInstance().isLogin()){
            Properties prop = new Properties();
            if(LoginManager.getInstance().isLogin()){
                prop.put("qq", LoginManager.getInstance().getUin());
            } else {
                prop.put("qq", "0");
            }
            StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnSearch", prop);
        }
    }

    public static void onAnimationTitle(String title){
        Properties prop = new Properties();
        prop.put("animation", title);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnAnimationV400", prop);
    }

    public static void onAnimationContinue(boolean isPlay){
        Properties prop = new Properties();
        prop.put("continue", isPlay ? "开始播放":"续看");
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnAnimationV400", prop);
    }

    public static void onAnimationDetail(String cid){
        Properties prop = new Properties();
        prop.put("detail", cid);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnAnimationV400", prop);
    }

    public static void onAnimationHistory(String title, String id, String vid, String seq){
        // qq falls back to "0" when logged out. The device ID comes from
        // DeviceManager.getDeviceFromMta rather than getDeviceId. title, id, vid and seq must be
        // non-null.
        Properties prop = new Properties();
        if (LoginManager.getInstance().isLogin()) {
            prop.put("qq", LoginManager.getInstance().getUin());
        }else{
            prop.put("qq", "0");
        }
        prop.put("title", title);
        prop.put("id", id);
        prop.put("vid", vid);
        prop.put("seq", seq);
        prop.put("deviceId", DeviceManager.getInstance().getDeviceFromMta());
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnAnimationHistory", prop);
    }

    /**
     * mta pay_vip 按钮点击
     * @param comic_id
     * @param action
     */
    public static void OnPayVIPAction(String comic_id, int action){
        Properties prop = new Properties();
        // A null comic ID is sent as the Integer 0 and a non-null one as its string. For a
        // logged-out user the uin placeholder here is an empty string.
        if (comic_id == null){
            prop.put("comic_id", 0);
        }else{
            prop.put("comic_id", comic_id);
        }
        prop.put("action_type", "" + action);
        if (LoginManager.getInstance().isLogin()){
            prop.put("uin",LoginManager.getInstance().getUin());
        }else{
            prop.put("uin", "");
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnPayVIP", prop);
    }

    /**
     * mta 购买vip按钮点击
     * @param action
     * @param type
     */
    public static void OnPayVipClick(int action, String type){
        Properties prop = new Properties();
        // With a type, the value is action and type joined by an underscore, so 2 and "month" give
        // "2_month". Without a type it is just "2".
        if (type != null){
            prop.put("action_type", action + "_" +type);
        }else{
            prop.put("action_type","" + action);
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnPayVipClick", prop);
    }

    /**
     * mta 首页挂件
     * @param action
     */
    public static void onHangingBanner(String action){
        Properties prop = new Properties();
        prop.put("operating", action);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnHangingBanner", prop);
    }

    /**
     * mta 弹窗行为统计点击
     * @param type
     * @param msg
     */
    public static void OnReadBagAction(int type, int msg){
        // A zero type or zero msg returns without sending. type 1 to 7 picks the key, from
        // enter_type to second_buy_fail, and msg becomes its string value. Any other non-zero type
        // sends the event with no properties.
        if (type == 0 || msg == 0){
            return;
        }
        Properties prop = new Properties();
        switch (type){
            case 1:
                prop.put("enter_type", "" + msg);
                break;
            case 2:
                prop.put("click_first_buy", "" + msg);
                break;
            case 3:
                prop.put("click_second_buy", "" + msg);
                break;
            case 4:
                prop.put("first_buy_success", "" + msg);
                break;
            case 5:
                prop.put("first_buy_fail", "" + msg);
                break;
            case 6:
                prop.put("second_buy_success", "" + msg);
                break;
            case 7:
                prop.put("second_buy_fail", "" + msg);
                break;
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnReadBagAction", prop);
    }

    /**
     * MTA 评分行为统计
     * @param type
     */
    public static void onScoreV730(int type){
        Properties prop = new Properties();
        // type 1 to 4 picks a key whose value is a fixed lowercase word. Any other type sends the
        // event with no properties.
        switch (type){
            case 1: prop.put("Click", "click");break;
            case 2: prop.put("Issue", "issue");break;
            case 3: prop.put("IssueTopic", "issueTopic");break;
            case 4: prop.put("UpdateTopic", "updateTopic");break;
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnScoreV730", prop);
    }
    /**
     * mta 智能首页点击
     */
    public static void OnHomeIntelligenceClick(){
        // The six intelligence and non-intelligence click methods below are identical except for
        // the event ID. Each sends only the uin, "0" when logged out.
        Properties prop = new Properties();
        if (LoginManager.getInstance().isLogin()){
            prop.put("uin", LoginManager.getInstance().getUin());
        }else{
            prop.put("uin", "0");
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnHomeIntelligenceClick", prop);
    }

    /**
     * mta 非智能首页点击
     */
    public static void OnHomeNonIntelligenceClick(){
        Properties prop = new Properties();
        if (LoginManager.getInstance().isLogin()){
            prop.put("uin", LoginManager.getInstance().getUin());
        }else{
            prop.put("uin", "0");
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnHomeNonIntelligenceClick", prop);
    }

    /**
     * mta 智能详情页点击
     */
    public static void OnDetailIntelligenceClick(){
        Properties prop = new Properties();
        if (LoginManager.getInstance().isLogin()){
            prop.put("uin", LoginManager.getInstance().getUin());
        }else{
            prop.put("uin", "0");
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnDetailIntelligenceClick", prop);
    }

    /**
     * mta 详情非智能页点击
     */
    public static void OnDetailNonIntelligenceClick(){
        Properties prop = new Properties();
        if (LoginManager.getInstance().isLogin()){
            prop.put("uin", LoginManager.getInstance().getUin());
        }else{
            prop.put("uin", "0");
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnDetailNonIntelligenceClick", prop);
    }

    /**
     * mta 最后一页智能推荐阅读点击
     */
    public static void OnReadLastIntelligenceClick(){
        Properties prop = new Properties();
        if (LoginManager.getInstance().isLogin()){
            prop.put("uin", LoginManager.getInstance().getUin());
        }else{
            prop.put("uin", "0");
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnReadLastIntelligenceClick", prop);
    }

    /**
     * mta 最后一页非智能推荐阅读点击
     */
    public static void OnReadLastNonIntelligenceClick(){
        Properties prop = new Properties();
        if (LoginManager.getInstance().isLogin()){
            prop.put("uin", LoginManager.getInstance().getUin());
        }else{
            prop.put("uin", "0");
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnReadLastNonIntelligenceClick", prop);
    }

    /**
     * mta 智能阅读行为
     */
    public static void OnIntelligenceReadingAction(){
        Properties prop = new Properties();
        if (LoginManager.getInstance().isLogin()){
            prop.put("uin", LoginManager.getInstance().getUin());
        }else{
            prop.put("uin", "0");
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnIntelligenceReadingAction", prop);
    }

    /**
     * mta 进入话题详情页
     * @param topic_id
     */
    public static void OnTopicDetailIn(String topic_id){
        // The uin falls back to "0", and topic_id must be non-null.
        Properties prop = new Properties();
        if (LoginManager.getInstance().isLogin()){
            prop.put("uin", LoginManager.getInstance().getUin());
        }else{
            prop.put("uin", "0");
        }
        prop.put("topic_id", topic_id);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnTopicDetailIn", prop);
    }

    /**
     * mta 猜你喜欢统计
     * @param type
     * @param num
     */
    public static void onGuessV660(String type, String num){
        Properties prop = new Properties();
        // Both key and value come from the caller, so neither may be null.
        prop.put(type, num);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "onGuessV660", prop);
    }

    /**
     * mta 设置行为统计
     * @param action
     */
    public static void OnSettingAction(int action){
        Properties prop = new Properties();
        // action is stored as an Integer under action_type.
        prop.put("action_type", action);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnSettingAction", prop);
    }

    //获取IMEI遍历测试
    public static void OnTestGetImeiAction(int type){
        Properties prop = new Properties();
        prop.put("type", type);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnTestGetImeiAction", prop);
    }
    //本期话题
    public static void OnVoteTopicAction(int type, int msg){
        Properties prop = new Properties();
        // type 1 reports msg under type and type 2 under deadline. Any other type sends the event
        // with no properties; msg is stored as an Integer.
        switch (type){
            case 1:
                prop.put("type", msg);
                break;
            case 2:
                prop.put("deadline", msg);
                break;
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnVoteTopicAction", prop);
    }

    /**
     * 页面进入和发布按钮
     * @param type
     * @param msg
     */
    public static void OnSendVoteTopicAction(int type, int msg){
        Properties prop = new Properties();
        // type 1 reports msg under choose_type and type 2 under final_type. Other types send no
        // properties.
        switch (type){
            case 1:
                prop.put("choose_type", msg);
                break;
            case 2:
                prop.put("final_type", msg);
                break;
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnSendVoteTopicAction", prop);
    }

    /**
     * 发布页统计
     * @param action_type 1:投票信息 2:增删选项 3:标题
     */
    public static void OnSendVoteTopicMsg(int action_type, int choose_count, int remaining_time, int vote_type,
                                          int user_level, String user_type, int add_or_remove, int title_msg){
        Properties prop = new Properties();
        // action_type decides which arguments are read: 1 takes the five voting fields, 2 only
        // add_or_remove, 3 only title_msg. The remaining arguments are ignored, and user_type must
        // be non-null in case 1.
        switch (action_type){
            case 1:
                prop.put("choose_count", choose_count);
                prop.put("remaining_time", remaining_time);
                prop.put("vote_type", vote_type);
                prop.put("user_level", user_level);
                prop.put("user_type", user_type);
                break;
            case 2:
                prop.put("add_or_remove", add_or_remove);
                break;
            case 3:
                prop.put("title_msg", title_msg);
                break;
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnSendVoteTopicMsg", prop);
    }

    public static void OnCollectAction(int enter, int cancel){
        Properties prop = new Properties();
        // Zero means not given: enter and cancel are each sent only when non-zero, so one call can
        // report entry, cancellation, both or neither. The uin is always present.
        if (enter != 0){
            prop.put("col_entrance", enter);
        }
        if (cancel != 0){
            prop.put("cancel_entrance", cancel);
        }
        if (LoginManager.getInstance().isLogin()){
            prop.put("uin",LoginManager.getInstance().getUin());
        }else{
            prop.put("uin", "0");
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnCollectAction", prop);
    }

    /**
     * 分享行为统计，触发方式、分享类型、分享结果分别上报
     * @param form 分享来源标记
     * @param action 触发分享的方式
     * @param share_type 分享的类型
     * @param share_result 分享结果
     */
    public static void OnShareAction(int form, int action, int share_type, int share_result){
        //过滤为0的情况
        if (action != 0){
            // Each non-zero stage is a separate OnShareAction event. For example, form 3 with
            // action 2, share_type 1 and share_result 1 sends {form_3=2, action_type_all=2}, then
            // {form_3=101, share_type_all=1}, then {form_3=1001, share_success_type_all=1}.
            Properties prop_form = new Properties();
            prop_form.put("form_" + form, action);
            prop_form.put("action_type_all", action);
            StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnShareAction", prop_form);
        }

        if (share_type != 0){
            Properties prop_type = new Properties();
            // The 100 and 1000 offsets let the single form_ key tell the three stages apart by
            // size, as long as action stays below 100 and share_type below 900.
            prop_type.put("form_" + form, 100 + share_type);
            prop_type.put("share_type_all", share_type);
            StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnShareAction", prop_type);
        }

        if (share_result != 0){
            Properties prop_result = new Properties();
            prop_result.put("form_" + form, 1000 + share_result);
            prop_result.put("share_success_type_all", share_result);
            StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnShareAction", prop_result);
        }
    }

    /**
     * 统计阅读回看气泡
     */
    public static void OnHomeBubbleV630(int type, String title){
        Properties prop = new Properties();
        // action_type is the Integer type, and bubble_type joins type and title with an
        // underscore, so 2 and "X" give "2_X".
        prop.put("action_type", type);
        prop.put("bubble_type", type + "_" + title);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnHomeBubbleV630", prop);
    }


    /**
     * mta条漫，插页播放
     */
    public static void OnReadStripV640(int type, int entrance) {
        Properties properties = new Properties();
        // Zero means not given for both type and entrance, so either key may be missing. Both are
        // stored as Integers.
        if (type != 0) {
            properties.put("type", type);
        }
        if (entrance != 0) {
            properties.put("modelinto", entrance);
        }

        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnReadStripV640", properties);
    }

    /**
     * 点击风雨榜
     */
    public static void OnComicV750(String comicId, int pos) {
        Properties properties = new Properties();
        // Three overloads share the OnComicV750 event ID and differ in their keys: entrance here,
        // animation in the next, and area, comic_state and tab in the last. A logged-out user gets
        // uin as the Integer 0.
        properties.put("comic_id", comicId);
        properties.put("entrance", pos);
        if(LoginManager.getInstance().isLogin()) {
            properties.put("uin", LoginManager.getInstance().getUin());
        } else {
            properties.put("uin", 0);
        }

        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnComicV750", properties);
    }

    /**
     * 点击阅读榜
     */
    public static void OnComicV750(String comicId, String animationId) {
        Properties properties = new Properties();
        properties.put("comic_id", comicId);
        properties.put("animation", animationId);
        if(LoginManager.getInstance().isLogin()) {
            properties.put("uin", LoginManager.getInstance().getUin());
        } else {
            properties.put("uin", 0);
        }

        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnComicV750", properties);
    }

    /**
     * 点击漫画
     */
    public static void OnComicV750(String comicId, int position, int comic_state, int type, String datatype, String dataID) {
        Properties properties = new Properties();
        // change_state and activity are added only when StringUtil.isEmpty does not hold for them.
        // position, comic_state and type are Integers under area, comic_state and tab.
        properties.put("comic_id", comicId);
        properties.put("area", position);
        properties.put("comic_state", comic_state);
        properties.put("tab", type);
        if(!StringUtil.isEmpty(datatype)) {
            properties.put("change_state", datatype);
        }
        if (!StringUtil.isEmpty(dataID)) {
            properties.put("activity", dataID);
        }
        if(LoginManager.getInstance().isLogin()) {
            properties.put("uin", LoginManager.getInstance().getUin());
        } else {
            properties.put("uin", 0);
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnComicV750", properties);
    }

    /**
     * 接口监控统计
     * @param ctx
     * @param name 接口名称
     * @param consume 消耗时间（单位毫秒）
     * @param reqSize 请求数据大小（可选，不需要传-1）（单位字节）
     * @param respSize 响应数据大小（可选，不需要传-1）（单位字节）
     * @param type 1:接口成功 其它:接口失败
     * @param sampling 采集率
     */
    public static void interfaceMonitor(Context ctx, String name, long consume, long reqSize, long respSize, int type, int sampling) {
        // -1 marks a size as not given, so request and response sizes are set only when not -1.
        // type 1 becomes result type 0 and every other value becomes 1, reversing the caller's
        // convention. sampling is passed through unchanged.
        StatAppMonitor monitor = new StatAppMonitor(name);
        monitor.setMillisecondsConsume(consume);

        if (reqSize != -1) {
            monitor.setReqSize(reqSize);
        }
        if (respSize != -1) {
            monitor.setRespSize(respSize);
        }
        if (type == 1) {
            monitor.setResultType(0);
        } else {
            monitor.setResultType(1);
        }
        monitor.setSampling(sampling);
        StatService.reportAppMonitorStat(ctx, monitor);
    }

    /**
     * 点券门票
     */
    public static void OnWillbuyPointTicktetV750(int entrance,String buttonname, String chooseornot, String comicID,String chapterID,String behavior) {
        Properties properties = new Properties();
        // Each optional string is replaced by an empty string when StringUtil.isEmpty holds for
        // it, and entrance is stored as an Integer. onWillbuyMonthlytTicketV750 builds exactly
        // these properties under its own event ID.
        properties.put("source", entrance);
        properties.put("stalls", (StringUtil.isEmpty(buttonname) ? "" : buttonname));
        properties.put("exposureOrwillpay", (StringUtil.isEmpty(chooseornot) ? "" : chooseornot));
        properties.put("comic_id", (StringUtil.isEmpty(comicID) ? "" : comicID));
        properties.put("chapter_id", (StringUtil.isEmpty(chapterID) ? "" : chapterID));
        properties.put("uin", LoginManager.getInstance().getUin());
        properties.put("result", (StringUtil.isEmpty(behavior) ? "" : behavior));
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnWillbuyPointTicktetV750", properties);
    }


    /**
     * 月票门票
     */
    public static void onWillbuyMonthlytTicketV750(int entrance,String buttonname, String chooseornot, String comicID,String chapterID,String behavior) {
        Properties properties = new Properties();
        properties.put("source", entrance);
        properties.put("stalls", (StringUtil.isEmpty(buttonname) ? "" : buttonname));
        properties.put("exposureOrwillpay", (StringUtil.isEmpty(chooseornot) ? "" : chooseornot));
        properties.put("comic_id", (StringUtil.isEmpty(comicID) ? "" : comicID));
        properties.put("chapter_id", (StringUtil.isEmpty(chapterID) ? "" : chapterID));
        properties.put("uin", LoginManager.getInstance().getUin());
        properties.put("result", (StringUtil.isEmpty(behavior) ? "" : behavior));
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnWillbuyMonthlytTicketV750", properties);
    }

    /**
     * 阅读拦截
     */
    public static void OnReadingInterceptionV750(int type, int isVip, int state) {
        // isVip goes under chapter_state and state under area; all three values are Integers.
        Properties properties = new Properties();
        properties.put("type", type);
        properties.put("chapter_state", isVip);
        properties.put("area", state);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnReadingInterceptionV750", properties);
    }


    /**
     * 购买门票
     */
    public static void OnBuyReadingticketV750(int type, String area) {
        Properties properties = new Properties();
        // exposure is the Integer type, and area is added only when StringUtil.isEmpty does not
        // hold for it.
        properties.put("exposure", type);
        if (!StringUtil.isEmpty(area)) {
            properties.put("area", area);
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnBuyReadingticketV750", properties);
    }

    /**
     * 统计特定数据
     * @param key
     * @param value
     * @param eventId
     */
    public static void trackCustomKVEvent(String key, String value, String eventId) {
        // The event is dropped when value is null or NetWorkManager reports no connection; nothing
        // is kept for a later retry. It is sent against the application context.
        if(value != null) {
            if (NetWorkManager.getInstance().isConnected()) {
                Properties codePro = new Properties();
                codePro.setProperty(key, value);
                StatService.trackCustomKVEvent(ComicApplication.getInstance().getApplicationContext(), eventId, codePro);
            }
        }
    }

    /**
     * 页面加载计时开始
     * @param page
     */
    public static void trackReadingBegin(String page) {
        // Opens the timed OnPageLoadingTime event keyed by page name. trackReadingEnd with the
        // same page name closes it.
        Properties codePro = new Properties();
        codePro.setProperty("pagename", page);
        StatService.trackCustomBeginKVEvent(ComicApplication.getInstance(), "OnPageLoadingTime", codePro);
    }

    /**
     * 页面加载计时结束
     * @param page
     */
    public static void trackReadingEnd(String page) {
        Properties codePro = new Properties();
        codePro.setProperty("pagename", page);
        StatService.trackCustomEndKVEvent(ComicApplication.getInstance(), "OnPageLoadingTime", codePro);
    }

    public static void onTaskShareClick(Context context) {
        // Sent with an empty Properties map, so the event ID alone records the click.
        Properties properties = new Properties();
        StatService.trackCustomKVEvent(context, "task_dialog_share_click", properties);
    }

    /**
     * 统计热更新补丁加载情况
     * @param success
     * @param versionName
     */
    public static void onPatchLoad(boolean success, String versionName) {
        Properties properties = new Properties();
        // On success the value is the app version, "-" and the patch version, for example "7.5-2"
        // from "7.5" and "2", under success. On failure only the app version goes under failure.
        // onPatchFileDown shares the OnTinkerPatch event ID with the key patch_download.
        if(success) {
            properties.put("success", DeviceManager.getInstance().getVersionName() + "-" + versionName);
        } else {
            properties.put("failure", DeviceManager.getInstance().getVersionName());
        }

        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnTinkerPatch", properties);
    }

    /**
     * 统计热更新文件下载情况
     * @param versionName
     */
    public static void onPatchFileDown(String versionName) {
        Properties properties = new Properties();
        // StringUtil.joinStr is given the app version, "-" and the patch version as three separate
        // arguments.
        properties.put("patch_download", StringUtil.joinStr(DeviceManager.getInstance().getVersionName(), "-",versionName));
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnTinkerPatch", properties);
    }

    /**
     * 每日任务统计
     * @param taskName
     * @param taskType
     */
    public static void onTaskReport(String taskName, int taskType) {
        Properties properties = new Properties();
        properties.put("completed", taskName);
        // taskName goes under completed, and taskType is stored as an Integer under tasknum.
        properties.put("tasknum", taskType);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnTaskCompletedV430", properties);
    }

    public static void onWaitHomeV750(String moduleID,String comicID, String adID, String advertID,int position,String version, String gender) {
        Properties properties = new Properties();
        // uin comes from DeviceManager.getMtaUin (the uin initQQ last reported), not from LoginManager as in most methods here.
        properties.put("uin", DeviceManager.getInstance().getMtaUin());
        properties.put("channel",DeviceManager.getInstance().getChannel());
        properties.put("moduleID", moduleID);
        properties.put("comicID", comicID);
        properties.put("adID", adID);
        properties.put("advertID", advertID);
        properties.put("position", position);
        properties.put("version", version);
        properties.put("gender",gender);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnWaitHomeV750", properties);
    }

    public static void onDoTask(String taskName) {
        Properties properties = new Properties();
        properties.put("dotask", taskName);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnDoTaskV430", properties);
    }

    public static void onCheckin(String taskName, String taskType) {
        Properties properties = new Properties();
        properties.put("action", taskType);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnCheckinV440", properties);
    }

    public static void onNewTask(String taskName) {
        Properties properties = new Properties();
        properties.put("action", taskName);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnNoviceTaskV440", properties);
    }

    public static void onLiveClick(String area, String clickid, String click) {
        Properties properties = new Properties();
        // Each of area, room and type is added only when StringUtil.isNullOrEmpty does not hold,
        // so the event can go out with any subset of them, including none.
        if(!StringUtil.isNullOrEmpty(area)) {
            properties.put("area", area);
        }

        if(!StringUtil.isNullOrEmpty(clickid)) {
            properties.put("room", clickid);
        }

        if(!StringUtil.isNullOrEmpty(click)) {
            properties.put("type", click);
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnLiveV640", properties);
    }

    public static void devRecommendBehaviorV700(String uin, String moduleID, String comicID, String adID, String advertID,
                                                int position, String version, String gender) {
        // Returns without sending if any of the five identifying strings is null. version and
        // gender are not checked here but must still be non-null for put, and position is stored
        // as an Integer.
        if (uin == null || moduleID == null || comicID == null || adID == null || advertID == null) {
            return;
        }
        Properties properties = new Properties();
        properties.put("uin", uin);
        properties.put("moduleID", moduleID);
        properties.put("comicID", comicID);
        properties.put("adID", adID);
        properties.put("advertID", advertID);
        properties.put("position", position);
        properties.put("version", version);
        properties.put("gender", gender);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "DevRecommendBehaviorV700", properties);
    }

    /**
     * 推荐模块漫画封面点击统计
     * @param ctx
     * @param moduleID
     * @param comicID
     * @param comicTitle
     * @param position
     * @param version
     * @param gender
     */
    public static void mtaComicCover(Context ctx, String moduleID,
                                     String comicID, String comicTitle,
                                     int position, String version, String gender) {
        // A cover click fans out in this order: three OnRecommendBehaviorV700 events (content,
        // contentAll, module ID), three more under the Simple or Gen variant chosen by
        // PublicUtil.isNewUser, one DevRecommendBehaviorV700 and one OnRecommendDetailV700.
        MtaUtil.onRecommendBehaviorV700("content");
        MtaUtil.onRecommendBehaviorV700("contentAll");
        MtaUtil.onRecommendBehaviorV700(moduleID);

        if (PublicUtil.isNewUser()) {
            MtaUtil.onRecommendBehaviorSimpleV700("content");
            MtaUtil.onRecommendBehaviorSimpleV700("contentAll");
            MtaUtil.onRecommendBehaviorSimpleV700(moduleID);
        } else {
            MtaUtil.onRecommendBehaviorGenV700("content");
            MtaUtil.onRecommendBehaviorGenV700("contentAll");
            MtaUtil.onRecommendBehaviorGenV700(moduleID);
        }

        // comicTitle is passed in the adID position and "0" in the advertID position. mtaComicAD
        // instead sends "0" as the comic ID and its real advertID.
        MtaUtil.devRecommendBehaviorV700(LoginManager.getInstance().getUin(), moduleID,
                comicID, comicTitle, "0", position,
                version, gender);

        // The detail joins ten fields with the R.string.underline resource: uin, module, comic ID,
        // title, position, "0", "0", version, gender, channel. Concatenation turns a null field
        // into the text "null", so this event is still sent when the uin is null, while the dev
        // event above returns early.
        MtaUtil.onRecommendDetailV700(LoginManager.getInstance().getUin()
                + ctx.getResources().getString(R.string.underline)
                + moduleID
                + ctx.getResources().getString(R.string.underline)
                + comicID
                + ctx.getResources().getString(R.string.underline)
                + comicTitle
                + ctx.getResources().getString(R.string.underline)
                + position
                + ctx.getResources().getString(R.string.underline)
                + "0"
                + ctx.getResources().getString(R.string.underline)
                + "0"
                + ctx.getResources().getString(R.string.underline)
                + version
                + ctx.getResources().getString(R.string.underline)
                + gender
                + ctx.getResources().getString(R.string.underline)
                + DeviceManager.getInstance().getChannel());
    }

    public static void mtaComicAD(Context ctx, String moduleID,
                                  String comicTitle, String advertID,
                                  int position, String version, String gender) {

        // An advert click sends only the dev and detail events, none of the part-keyed recommend
        // events.
        MtaUtil.devRecommendBehaviorV700(LoginManager.getInstance().getUin(), moduleID,
                "0", comicTitle, advertID, position,
                version, gender);

        // Field order matches mtaComicCover, with "0" in the comic ID slot and advertID in the
        // sixth slot.
        MtaUtil.onRecommendDetailV700(LoginManager.getInstance().getUin()
                + ctx.getResources().getString(R.string.underline)
                + moduleID
                + ctx.getResources().getString(R.string.underline)
                + "0"
                + ctx.getResources().getString(R.string.underline)
                + comicTitle
                + ctx.getResources().getString(R.string.underline)
                + position
                + ctx.getResources().getString(R.string.underline)
                + advertID
                + ctx.getResources().getString(R.string.underline)
                + "0"
                + ctx.getResources().getString(R.string.underline)
                + version
                + ctx.getResources().getString(R.string.underline)
                + gender
                + ctx.getResources().getString(R.string.underline)
                + DeviceManager.getInstance().getChannel());
    }

    public static void mtaComicMore(Context ctx, String moduleID,
                                    String version, String gender) {
        // A "more" click counts only toward contentAll in the part-keyed events. The dev event
        // gets "0" for comic, ad and advert IDs and position -1.
        MtaUtil.onRecommendBehaviorV700("contentAll");
        if (PublicUtil.isNewUser()) {
            MtaUtil.onRecommendBehaviorSimpleV700("contentAll");
        } else {
            MtaUtil.onRecommendBehaviorGenV700("contentAll");
        }
        MtaUtil.devRecommendBehaviorV700(LoginManager.getInstance().getUin(), moduleID,
                "0", "0", "0", -1,
                version, gender);

        // Field order matches the cover and advert details, with "0" in the comic, title, position
        // and advert slots and "more" in the seventh slot, where those details send "0".
        MtaUtil.onRecommendDetailV700(LoginManager.getInstance().getUin()
                + ctx.getResources().getString(R.string.underline)
                + moduleID
                + ctx.getResources().getString(R.string.underline)
                + "0"
                + ctx.getResources().getString(R.string.underline)
                + "0"
                + ctx.getResources().getString(R.string.underline)
                + "0"
                + ctx.getResources().getString(R.string.underline)
                + "0"
                + ctx.getResources().getString(R.string.underline)
                + "more"
                + ctx.getResources().getString(R.string.underline)
                + version
                + ctx.getResources().getString(R.string.underline)
                + gender
                + ctx.getResources().getString(R.string.underline)
                + DeviceManager.getInstance().getChannel());
    }

    public static void onRecommendDetailV700(String detail) {
        Properties properties = new Properties();
        properties.put("detail", detail);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnRecommendDetailV700", properties);
    }

    public static void onEntranceV700(String firstName){
        Properties properties = new Properties();
        properties.put("first_name", firstName);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnEntranceV700", properties);
    }

    /**
     * 单话话题统计，只上报第一组有效数据
     * @param area
     * @param write_comic_title
     * @param write_comic_id
     * @param praise_comic_title
     * @param praise_comic_id
     */
    public static void OnSingleChapterTopicV700(int area, String write_comic_title, String write_comic_id,String praise_comic_title,String praise_comic_id){
        // Only the first usable group is sent: a non-zero area wins, then a write title/id pair
        // where both are non-empty, then a praise pair. If none qualifies, the map stays empty and
        // the size check sends nothing; for example area 0 with a praise title but no praise ID
        // sends nothing.
        Properties properties = new Properties();
        if(area != 0) {
            properties.put("area", "" + area);
        }else if(write_comic_title != null && !write_comic_title.isEmpty() && write_comic_id != null && !write_comic_id.isEmpty()){
            properties.put("write_comic_title", write_comic_title);
            properties.put("write_comic_id", write_comic_id);
        }else if(praise_comic_title != null && !praise_comic_title.isEmpty() && praise_comic_id != null && !praise_comic_id.isEmpty()){
            properties.put("praise_comic_title", praise_comic_title);
            properties.put("praise_comic_id", praise_comic_id);
        }
        if(properties.size() != 0){
            StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnSingleChapterTopicV700", properties);
        }
    }

    /**
     * 漫画详情页点击阅读统计
     * @param get_light
     * @param get_area
     * @param get_type
     */
    public static void OnComicDetailGoReadV700(String get_light,int get_area,String get_type){
        // A non-empty light value takes priority and sends light and all_light. Otherwise a
        // non-zero area with a non-empty type sends read and all_read; areas 1 to 3 add
        // button_read, area 4 adds catalog_read, and other areas add nothing more. If neither case
        // holds, nothing is sent.
        Properties properties = new Properties();
        if(get_light != null && !get_light.isEmpty()) {
            properties.put("light", get_light);
            properties.put("all_light", "1");
        }else if(get_area != 0 && get_type != null && !get_type.isEmpty()){
            properties.put("read", get_type);
            properties.put("all_read", "1");
            switch (get_area){
                case 1:
                    properties.put("button_read", get_type);
                    properties.put("all_button_read", "1");
                    break;
                case 2:
                    properties.put("button_read", get_type);
                    properties.put("all_button_read", "1");
                    break;
                case 3:
                    properties.put("button_read", get_type);
                    properties.put("all_button_read", "1");
                    break;
                case 4:
                    properties.put("catalog_read", get_type);
                    properties.put("all_catalog_read", "1");
                    break;
            }
        }
        if(properties.size() != 0){
            StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnComicDetailGoReadV700", properties);
        }
    }

    /**
     * 分类页
     * @param get_type
     * @param get_letter
     */
    public static void OnClassificationV700(String get_type,String get_letter){
        Properties properties = new Properties();
        // Null arguments are left out rather than put, since Properties rejects null values. The
        // event is sent even when both are null, and the null-skipping methods below follow the
        // same rule.
        if(get_type != null){
            properties.put("class_tab",get_type);
        }
        if(get_letter != null){
            properties.put("theme",get_letter);
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnClassificationV700", properties);
    }

    /**
     * 漫画分类页内容统计
     * @param get_area
     * @param get_light
     * @param comic_title
     * @param comic_id
     * @param uin
     */
    public static void OnClassificationContentV700(int get_area,String get_light,

            String comic_title, String comic_id,String uin){
        Properties properties = new Properties();
        // An area of 0 is left out. Otherwise it is sent as a string under proportion; get_light
        // goes under details.
        if(get_area != 0){
            properties.put("proportion","" + get_area);
        }
        if(get_light != null){
            properties.put("details",get_light);
        }
        if(comic_title != null){
            properties.put("comic_title",comic_title);
        }
        if(comic_id != null){
            properties.put("comic_id",comic_id);
        }
        if(uin != null){
            properties.put("uin",uin);
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnClassificationContentV700", properties);
    }

    /**
     * 老用户首页统计
     * @param gender
     * @param get_area
     * @param get_light
     */
    public static void onHomeNormal(String gender,String get_area ,String get_light){
        Properties properties = new Properties();
        // gender is sent under load, area under area and light under more; the key names differ
        // from the parameter names.
        if(gender != null){
            properties.put("load",gender);
        }
        if(get_area != null){
            properties.put("area",get_area);
        }
        if(get_light != null){
            properties.put("more",get_light);
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnHomeNormalV640", properties);
    }

    /**
     * 新用户首页统计
     * @param gender
     * @param days
     * @param get_area
     * @param get_light
     */
    public static void onHomeNew(String gender,int days,String get_area, String get_light){
        Properties properties = new Properties();
        // daysNum is sent as an Integer only when days is positive. The other keys match
        // onHomeNormal but go to the OnHomeNew640 event.
        if(days > 0){
            properties.put("daysNum",days);
        }
        if(gender != null){
            properties.put("load",gender);
        }
        if(get_area != null){
            properties.put("area",get_area);
        }
        if(get_light != null){
            properties.put("more",get_light);
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnHomeNew640", properties);
    }

    /**
     * 性别选择
     * @param loading
     * @param show
     * @param click
     */
    public static void OnGenderSelection(String loading,String show ,String click){
        Properties properties = new Properties();
        // show goes under choose and click under setchoose, and uin is added only when logged in.
        if(loading != null){
            properties.put("loading",loading);
        }
        if(show != null){
            properties.put("choose",show);
        }
        if(click != null){
            properties.put("setchoose",click);
        }
        if(LoginManager.getInstance().isLogin()) {
            properties.put("uin", LoginManager.getInstance().getUin());
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnGenderSelection", properties);
    }

    /**
     * 开机页load
     * @param loading
     * @param show
     * @param click
     */
    public static void OnSplashLoad(String loading,String show ,String click){
        Properties properties = new Properties();
        // loading is sent under type, show under title and click under failed.
        if(loading != null){
            properties.put("type",loading);
        }
        if(show != null){
            properties.put("title",show);
        }
        if(click != null){
            properties.put("failed",click);
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnSplash_loadV640", properties);
    }

    /**
     * 开机页click
     * @param loading
     * @param show
     * @param click
     */
    public static void OnSplashClick(String loading,String show ,String click){
        Properties properties = new Properties();
        // loading is sent under all_type, show under jump_type and click under detail.
        if(loading != null){
            properties.put("all_type",loading);
        }
        if(show != null){
            properties.put("jump_type",show);
        }
        if(click != null){
            properties.put("detail",click);
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnSplash_clickV640", properties);
    }

    /**
     * 红包活动
     * @param type
     */
    public static void OnRedLuckV650(int type ){
        Properties properties = new Properties();
        // types 1 and 2 send get = 1 or 2; types 3 to 8 send exchange = type − 2, so type 5 gives
        // exchange 3. Values are Integers.
        switch (type){
            case 1:
                properties.put("get",1);
                break;
            case 2:
                properties.put("get",2);
                break;
            case 3:
                properties.put("exchange",1);
                break;
            case 4:
                properties.put("exchange",2);
                break;
            case 5:
                properties.put("exchange",3);
                break;
            case 6:
                properties.put("exchange",4);
                break;
            case 7:
                properties.put("exchange",5);
                break;
            case 8:
                properties.put("exchange",6);
                break;
        }
        // type 0 sends nothing. Any other type outside 1 to 8 sends the event with no properties.
        if(type != 0) {
            StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnRedLuckV650", properties);
        }
    }

    /**
     * 排行榜入口
     * @param rankEntrance
     * @param rankBottom
     */
    public static void OnRankingClickV700(String rankEntrance,String rankBottom ){
        Properties properties = new Properties();
        // rankEntrance goes under selectRank and rankBottom under comicRank.
        if(rankEntrance != null){
            properties.put("selectRank",rankEntrance);
        }
        if(rankBottom != null){
            properties.put("comicRank",rankBottom);
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnRankingClickV700", properties);
    }

    /**
     * 排行榜排行点击
     * @param rankEntrance
     * @param rankBottom
     */
    public static void OnRankingEntranceV700(String rankEntrance,String rankBottom ){
        Properties properties = new Properties();
        // rankEntrance goes under Entrance and rankBottom under Bottom.
        if(rankEntrance != null){
            properties.put("Entrance",rankEntrance);
        }
        if(rankBottom != null){
            properties.put("Bottom",rankBottom);
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnRankingEntranceV700", properties);
    }

    /**
     * 人气榜排行
     * @param rankBottom
     * @param rankEntrance
     */
    public static void OnRankPopularitV700(String rankBottom,String rankEntrance ){
        Properties properties = new Properties();
        // The eight rank-list methods from here build the same two optional keys and differ only
        // in event ID: rankBottom goes under rank and rankEntrance under comictitle.
        if(rankBottom != null){
            properties.put("rank",rankBottom);
        }
        if(rankEntrance != null){
            properties.put("comictitle",rankEntrance);
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnRankPopularitV700", properties);
    }

    /**
     * 新书榜排行
     * @param rankBottom
     * @param rankEntrance
     */
    public static void OnRankNewworkV700(String rankBottom,String rankEntrance ){
        Properties properties = new Properties();
        if(rankBottom != null){
            properties.put("rank",rankBottom);
        }
        if(rankEntrance != null){
            properties.put("comictitle",rankEntrance);
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnRankNewworkV700", properties);
    }

    /**
     * 完结榜排行
     * @param rankBottom
     * @param rankEntrance
     */
    public static void OnRankEndV700(String rankBottom,String rankEntrance ){
        Properties properties = new Properties();
        if(rankBottom != null){
            properties.put("rank",rankBottom);
        }
        if(rankEntrance != null){
            properties.put("comictitle",rankEntrance);
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnRankEndV700", properties);
    }

    /**
     * 畅销榜排行
     * @param rankBottom
     * @param rankEntrance
     */
    public static void OnRankBestsellinV700(String rankBottom,String rankEntrance ){
        Properties properties = new Properties();
        if(rankBottom != null){
            properties.put("rank",rankBottom);
        }
        if(rankEntrance != null){
            properties.put("comictitle",rankEntrance);
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnRankBestsellinV700", properties);
    }

    /**
     * 月票排行
     * @param rankBottom
     * @param rankEntrance
     */
    public static void OnRankMonthticketV700(String rankBottom,String rankEntrance ){
        Properties properties = new Properties();
        if(rankBottom != null){
            properties.put("rank",rankBottom);
        }
        if(rankEntrance != null){
            properties.put("comictitle",rankEntrance);
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnRankMonthticketV700", properties);
    }

    /**
     * vip排行
     * @param rankBottom
     * @param rankEntrance
     */
    public static void OnRankVIPV700(String rankBottom,String rankEntrance ){
        Properties properties = new Properties();
        if(rankBottom != null){
            properties.put("rank",rankBottom);
        }
        if(rankEntrance != null){
            properties.put("comictitle",rankEntrance);
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnRankVIPV700", properties);
    }

    /**
     * 男神榜排行
     * @param rankBottom
     * @param rankEntrance
     */
    public static void OnRankMaleV700(String rankBottom,String rankEntrance ){
        Properties properties = new Properties();
        if(rankBottom != null){
            properties.put("rank",rankBottom);
        }
        if(rankEntrance != null){
            properties.put("comictitle",rankEntrance);
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnRankMaleV700", properties);
    }

    /**
     * 女神榜排行
     * @param rankBottom
     * @param rankEntrance
     */
    public static void OnRankFemaleV700(String rankBottom,String rankEntrance ){
        Properties properties = new Properties();
        if(rankBottom != null){
            properties.put("rank",rankBottom);
        }
        if(rankEntrance != null){
            properties.put("comictitle",rankEntrance);
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnRankFemaleV700", properties);
    }

    /**
     * 频道的增删
     * @param action
     */
    public static void OnAddChannelV500(String action){
        Properties properties = new Properties();
        // act is left out when action is null, and the event is still sent.
        if(action != null){
            properties.put("act",action);
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnAddChannelV500", properties);
    }

    /**
     * 列表结果
     * @param manResult
     * @param femailResult
     */
    public static void OnChannelResultV500(String manResult,String femailResult ){
        Properties properties = new Properties();
        // manResult goes under result and femailResult under its own name.
        if(manResult != null){
            properties.put("result",manResult);
        }
        if(femailResult != null){
            properties.put("femailResult",femailResult);
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnChannelResultV500", properties);
    }

    /**
     * 更多统计
     * @param light
     * @param click
     * @param upload
     * @param bottom
     * @param area
     * @param detail
     */
    public static void OnMoreV500(String light ,String click ,String upload ,String bottom,String area ,String detail ){
        Properties properties = new Properties();
        // Each of the six optional keys is added only when non-null, and uin is added only when
        // logged in.
        if(light != null){
            properties.put("light",light);
        }
        if(click != null){
            properties.put("click",click);
        }
        if(upload != null){
            properties.put("upload",upload);
        }
        if(bottom != null){
            properties.put("bottom",bottom);
        }
        if(area != null){
            properties.put("area",area);
        }
        if(detail != null){
            properties.put("detail",detail);
        }
        if(LoginManager.getInstance().isLogin()) {
            properties.put("uin", LoginManager.getInstance().getUin());
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnMoreV500", properties);
    }

    /**
     * QQ 登录失败信息
     * @param type
     */
    public static void OnQQLoginFailMsg(int type, String error_code, String msg){
        Properties properties = new Properties();
        // type is sent as a string; error_code and msg must be non-null.
        properties.put("type", "" + type);
        properties.put("error_code", error_code);
        properties.put("msg", msg);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnQQLoginFailMsg", properties);
    }

    /**
     * 启动打点, 12小时只统计一次数据
     */
    public static void DevStartUp(){
        // With no saved time the default 0 lets the first call through. 12 × 60 × 60 × 1000 =
        // 43,200,000 ms, which fits in an int.
        long lastTime = SharedPreferencesUtil.readLong("LAST_UPDATA_DEC_START_UP_TIME", 0);
        if((System.currentTimeMillis() - lastTime) < 12 * 60 * 60 * 1000){
            return;
        }
        Properties properties = new Properties();
        String userType = "";
        String userGender = "";
        // userType is "0" while NEW_USER_CHECK still reads "0", otherwise "simple" or "general"
        // depending on PublicUtil.isNewUser.
        if (SharedPreferencesUtil.readString("NEW_USER_CHECK", "0").equals("0")){
            userType = "0";
        }else if (PublicUtil.isNewUser()){
            userType = "simple";
        }else{
            userType = "general";
        }

        // USER_SEXUAL 1 means male and any other non-zero value female; 0 leaves the gender empty.
        if (SharedPreferencesUtil.readInt("USER_SEXUAL", 0) != 0){
            if (SharedPreferencesUtil.readInt("USER_SEXUAL", 0) == 1){
                userGender = "male";
            }else{
                userGender = "female";
            }
        }
        // Returning here happens before the timestamp is saved, so a user without a chosen gender
        // is checked again on the next call instead of waiting 12 hours.
        if (userType.equals("") || userGender.equals("")){
            return;
        }
        properties.put("userType", userType);
        properties.put("gender", userGender);

        // The timestamp is saved before the event is sent, so the 12-hour window starts now
        // whether or not sending succeeds.
        SharedPreferencesUtil.saveLong("LAST_UPDATA_DEC_START_UP_TIME", System.currentTimeMillis());
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "DevStartUp", properties);

        // After the event, a request to the Support/reportHeader URL from RequestHelper is queued
        // on the shared request queue with caching turned off. No listeners are attached, so its
        // response is not examined here.
        String url = RequestHelper.getRequestUrl("Support/reportHeader");


        StringRequest mRequest = new StringRequest(url, null, null);
        mRequest.setShouldCache(false);

        ComicApplication.getRequestQueue().add(mRequest);


    }

    public static void DevTopicViewV710(String top_id, int index, int mode){
        // The four Dev topic methods send position and mode as strings and use uin "-1" for a
        // logged-out user, unlike the "0" used elsewhere.
        Properties properties = new Properties();
        properties.put("ids", top_id);
        properties.put("position", "" + index);
        properties.put("mode", "" + mode);
        if (LoginManager.getInstance().isLogin()){
            properties.put("uin", LoginManager.getInstance().getUin());
        }else{
            properties.put("uin", "-1");
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "DevTopicViewV710", properties);
    }

    /**
     * banner 回调统计
     * @param ids
     * @param title
     * @param position
     * @param type
     * @param index
     * @param gender
     */
    public static void devBannerV710(int ids, String title,int position, int type,int index, int gender){
        // title_version joins title and version index with an underscore, so "Spring" and 2 give
        // "Spring_2". The int fields are stored as Integers, and the channel comes from
        // DeviceManager.
        Properties properties = new Properties();
        properties.put("bannerID" ,ids);
        properties.put("bannerTitle" ,title);
        properties.put("channel" ,DeviceManager.getInstance().getChannel());
        properties.put("position" ,position);
        properties.put("type" ,type);
        properties.put("version" ,index);
        properties.put("gender" ,gender);
        properties.put("title_version" ,title + "_" + index);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "DevBannerV710", properties);
    }

    /**
     * 话题图片点击
     * @param top_id
     * @param index
     */
    public static void DevPicClickV710(String top_id, int index){
        Properties properties = new Properties();
        properties.put("ids", top_id);
        properties.put("position", "" + index);
        // mode is fixed at "1" here, while DevTopicViewV710 takes it from the caller.
        properties.put("mode", "1");
        if (LoginManager.getInstance().isLogin()){
            properties.put("uin", LoginManager.getInstance().getUin());
        }else{
            properties.put("uin", "-1");
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "DevPicClickV710", properties);
    }

    /**
     * 话题正文点击
     * @param top_id
     * @param index
     */
    public static void DevTopicClickV710(String top_id, int index){
        Properties properties = new Properties();
        properties.put("ids", top_id);
        properties.put("position", "" + index);
        properties.put("mode", "1");
        if (LoginManager.getInstance().isLogin()){
            properties.put("uin", LoginManager.getInstance().getUin());
        }else{
            properties.put("uin", "-1");
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "DevTopicClickV710", properties);
    }

    /**
     * 话题分享按钮
     * @param top_id
     */
    public static void DevTopicShareV710(String top_id){
        Properties properties = new Properties();
        properties.put("ids", top_id);
        properties.put("mode", "1");
        if (LoginManager.getInstance().isLogin()){
            properties.put("uin", LoginManager.getInstance().getUin());
        }else{
            properties.put("uin", "-1");
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "DevTopicShareV710", properties);
    }

    // 首页王者版本的首页的点击统计
    public static void honorPicClickV740(Context context, int position, int bannerIndex,String bannerTitle){
        Properties properties = new Properties();
        // detail is the banner index, the R.string.underline resource, then the title; area is the
        // Integer position.
        properties.put("area", position);
        properties.put("detail", bannerIndex + context.getResources().getString(R.string.underline) +bannerTitle);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnKingV740", properties);
    }

    // 夜间模式点击统计
    public static void brightSettingV740(int actionPosition) {
        Properties properties = new Properties();

        String actionId = "";
        String actionModle = "";

        // Positions 1 and 3 send Night "1", 2 and 4 send "2", and 5 sends "3". The switch also
        // chooses the event ID, so the screen is told apart by event ID and not by a property.
        switch (actionPosition) {
            case 1:
                actionId = "OnNight.My_onV7.4";
                actionModle = "1";
                break;
            case 2:
                actionId = "OnNight.My_offV7.4";
                actionModle = "2";
                break;
            case 3:
                actionId = "OnNight.View_onV7.4";
                actionModle = "1";
                break;
            case 4:
                actionId = "OnNight.View_offV7.4";
                actionModle = "2";
                break;
            case 5:
                actionId = "OnNight.RemindV7.4";
                actionModle = "3";
                break;
            default:
                break;
        }

        properties.put("Night", actionModle);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), actionId, properties);
    }

    public static void testUpdateMsg(){
        // Any exception while building or sending is swallowed, so a failure in this report never
        // reaches the caller.
        try {
            Properties prop = new Properties();
            prop.put("type", DeviceManager.getInstance().getDeviceId());
            StatService.trackCustomKVEvent(ComicApplication.getInstance(), "testUpdateMsg", prop);
        }catch (Exception e){
            // 忽略统计异常
        }
    }

    public static void OnAppNormalOpen(){
        try {
            // 3小时内只上报一次
            if (System.currentTimeMillis() - SharedPreferencesUtil.readLong("last_normal_open_save_time",0) > 3 * 60 * 60 * 1000){
                // 3 × 60 × 60 × 1000 = 10,800,000 ms. The time is stored before sending, so a
                // failed send still starts a new window, and with no saved time the default 0 lets
                // the first call through.
                SharedPreferencesUtil.saveLong("last_normal_open_save_time", System.currentTimeMillis());
                Properties prop = new Properties();
                prop.put("type", "1");
                StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnAppNormalOpen", prop);
            }
        }catch (Exception e){
            // 忽略统计异常
        }
    }

    /**
     * 金刚区统计
     * @param action
     */
    public static void OnToptenNoviceV530(String action){
        Properties properties = new Properties();
        properties.put("operating",action );
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnToptenNoviceV530", properties);
    }

    /**
     * 按传入的事件ID上报单个键值
     */
    public static void OnShelfCleV2(String eventID, String action, String isSuccess){
        // eventID, action and isSuccess are logged through LogComUtils, separated by spaces,
        // before reporting. Both the event ID and the single key come from the caller.
        StringBuilder sb = new StringBuilder();
        sb.append(eventID);
        sb.append(" ");
        sb.append(action);
        sb.append(" ");
        sb.append(isSuccess);
        LogComUtils.d("OnShelfCleV2", sb.toString());

        Properties properties = new Properties();
        properties.put(action, isSuccess);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), eventID, properties);
    }

    /**
     * 稍后阅读点击
     * @param comicID
     * @param keyID
     * @param tebID
     */
    public static void OnMoreForWaitClickV750(String comicID,String keyID,String tebID,String area) {
        // The uin comes from LoginManager, falls back to the device ID when TextUtils.isEmpty
        // holds (null or empty), and then to the text "null". A null comicID, keyID or tebID drops
        // the event; area must be non-null for put.
        String uin = LoginManager.getInstance().getUin();
        if (TextUtils.isEmpty(uin)) {
            uin = DeviceManager.getInstance().getDeviceId();
        }

        if (uin == null) {
            uin = "null";
        }

        if(comicID == null || keyID == null || tebID == null || uin == null) {
            return;
        }

        Properties properties = new Properties();
        properties.put("uin", uin);
        properties.put("comicID", comicID);
        properties.put("keyID", keyID);
        properties.put("tebID", tebID);
        properties.put("area", area);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnMoreForWaitClickV750", properties);
    }

    /**
     * @param keyID
     * @param tebID
     */
    public static void OnMoreForWaitLightV550(String keyID, String tebID) {
        // Uses the same uin fallback as OnMoreForWaitClickV750; a null keyID or tebID drops the
        // event.
        String uin = LoginManager.getInstance().getUin();
        if (TextUtils.isEmpty(uin)) {
            uin = DeviceManager.getInstance().getDeviceId();
        }

        if (uin == null) {
            uin = "null";
        }

        if(keyID == null || tebID == null || uin == null) {
            return;
        }

        Properties properties = new Properties();
        properties.put("uin", uin);
        properties.put("keyID", keyID);
        properties.put("tebID", tebID);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnMoreForWaitLightV550", properties);
    }

    /**
     * @param keyID
     * @param tebID
     */
    public static void OnMoreForWaitScrollV550(String keyID, String tebID, String operation) {
        // Uses the same uin fallback and null checks; operation is not checked but must be
        // non-null for put.
        String uin = LoginManager.getInstance().getUin();
        if (TextUtils.isEmpty(uin)) {
            uin = DeviceManager.getInstance().getDeviceId();
        }

        if (uin == null) {
            uin = "null";
        }

        if(keyID == null ||  tebID == null  || uin == null) {
            return;
        }

        Properties properties = new Properties();
        properties.put("uin", uin);
        properties.put("keyID", keyID);
        properties.put("tebID", tebID);
        properties.put("operation", operation);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnMoreForWaitScrollV550", properties);
    }


    /*
     * 签到弹窗统计
     */
    public static void OnGiftV750(String mainArea,String area, String normal,String vip,String comicID) {

        // Uses the same uin fallback; only a null comicID stops the event. mainArea goes under
        // area, area under moduleID, normal under readticket and vip under readpoint, all required
        // non-null.
        String uin = LoginManager.getInstance().getUin();
        if (TextUtils.isEmpty(uin)) {
            uin = DeviceManager.getInstance().getDeviceId();
        }

        if (uin == null) {
            uin = "null";
        }

        if(comicID == null ||  uin == null) {
            return;
        }

        Properties properties = new Properties();
        properties.put("area", mainArea);
        properties.put("moduleID", area);
        properties.put("readticket", normal);
        properties.put("readpoint", vip);
        properties.put("comicID", comicID);
        properties.put("uin", uin);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnGiftV750", properties);
    }

    /*
     * 账号模块点击
     */
    public static void OnAccountV750(String area) {

        Properties properties = new Properties();
        properties.put("area", area);
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnAccountV750", properties);
    }

    /*
     * 我的页面点击
     */
    public static void OnMyselfV750(String area) {

        Properties properties = new Properties();
        properties.put("area", area);
        // A logged-in user gets type "2" when isArtist holds, else "3" when isTalent holds, else
        // "1"; artist is tested first, so a user who is both reports "2".
        if(LoginManager.getInstance().isLogin()){
            properties.put("uin", LoginManager.getInstance().getUin());
            if(LoginManager.getInstance().isArtist()) {
                properties.put("type", "2");
            } else if(LoginManager.getInstance().isTalent()) {
                properties.put("type", "3");
            } else {
                properties.put("type", "1");
            }
        } else {
            // A logged-out user gets the device ID, or the text "null", as uin, and no type key.
            properties.put("uin", DeviceManager.getInstance().getDeviceId()==null?"null":DeviceManager.getInstance().getDeviceId());
        }
        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnMyselfV750", properties);
    }


    /* 关注、取消关注
     *
     * */
    public static void OnRelationshipV750(String comicid, String operating, String entrance, String result) {
        Properties properties = new Properties();

        // uin is the login uin, or else the device ID, or the text "null" when that is null.
        if(LoginManager.getInstance().isLogin()) {
            properties.put("uin", LoginManager.getInstance().getUin());
        } else {
            properties.put("uin", DeviceManager.getInstance().getDeviceId()==null?"null":DeviceManager.getInstance().getDeviceId());
        }

        // Each of the four optional strings is added only when StringUtil.isNullOrEmpty does not
        // hold, so any subset can be sent.
        if(!StringUtil.isNullOrEmpty(comicid)) {
            properties.put("comicid", comicid);
        }

        if(!StringUtil.isNullOrEmpty(operating)) {
            properties.put("operating", operating);
        }

        if(!StringUtil.isNullOrEmpty(entrance)) {
            properties.put("entrance", entrance);
        }

        if(!StringUtil.isNullOrEmpty(result)) {
            properties.put("result", result);
        }

        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnRelationshipV750", properties);
    }

    /**
     * 新闻点击
     * @param pos
     * @param title
     */
    public static void OnNewsV750(int pos,String title) {

        Properties properties = new Properties();
        // pos is stored as an Integer under content; title is added only when StringUtil.isEmpty
        // does not hold for it.
        properties.put("content", pos);
        if(!StringUtil.isEmpty(title)) {
            properties.put("title", title);
        }

        StatService.trackCustomKVEvent(ComicApplication.getInstance(), "OnNewsV750", properties);
    }
}
