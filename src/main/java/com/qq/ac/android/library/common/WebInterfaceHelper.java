/*
 * Answers requests from in-app web pages with JSON replies and, for most requests, also opens a
 * native screen. Replies carry a "status" (2 for success, 1 for no record or a soft refusal, -1
 * for an error, -99 for not logged in) and a "msg", and successful replies usually add a "data"
 * object whose "key" is an MD5 of "User|" or "Client|", an action name, the login uin and the date
 * string from UserTaskHelper. Query methods read records through BehaviorFacade, CacheFacade and
 * ComicFacade, while navigation methods set the shared isGoNative flag and then start an activity.
 * Many of them bring MainActivity to the front after saving a SharedPreferences flag that names
 * the wanted tab. The reply builders at the top supply the common shapes reused further down.
 */
package com.qq.ac.android.library.common;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.core.AppConfig;
import com.qq.ac.android.core.callback.IPayCallback;
import com.qq.ac.android.library.db.facade.BehaviorFacade;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.db.facade.ComicFacade;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.ComicBookUtil;
import com.qq.ac.android.library.util.Md5Utils;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.presenter.MidasPresenter;
import com.qq.ac.android.view.activity.ClassifyActivity;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.main.MainActivity;
import com.qq.ac.android.view.activity.MyMessageActivity;
import com.qq.ac.android.view.activity.UserTaskActivity;
import com.qq.ac.android.view.activity.UserTopicActivity;
import com.qq.ac.android.view.fragment.dialog.SigninDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods; its single piece of state is the isGoNative flag, which all callers
 * share.
 */
public class WebInterfaceHelper {
    /**
     * Set to true by most navigation methods just before they start a native screen. The reader
     * launches through ComicBookUtil.startRead, the sign-in dialog and the logged-in payment
     * dialogs leave it unchanged. Nothing in this class ever sets it back to false, so any code
     * that reads it must reset it itself.
     */
    public static boolean isGoNative = false;

    /**
     * Builds the plain success shape, status 2, with the caller's message. If JSONObject.put
     * throws, the method returns null instead of a half-filled object.
     */
    public static JSONObject getSuccessParams(String msg){
        JSONObject obj = null;
        try{
            obj = new JSONObject();

            obj.put("status", 2);
            obj.put("msg", msg);

        }catch(Exception ex){
            obj = null;
        }
        return obj;
    }

    /**
     * Success shape plus a "data" object whose only field "key" holds the given string. The
     * addToTopic methods pass their MD5 action key through here rather than building the object
     * inline.
     */
    public static JSONObject getSuccessParamsWithKey(String msg, String keyJson){
        JSONObject obj = null;
        try{
            obj = new JSONObject();

            obj.put("status", 2);
            obj.put("msg", msg);
            JSONObject key = new JSONObject();
            key.put("key", keyJson);
            obj.put("data", key);

        }catch(Exception ex){
            obj = null;
        }
        return obj;
    }

    /**
     * Error shape with status -1 and the caller's message. openUrl passes the exception text here,
     * and callUpLiveQT uses it when a room or info id is missing.
     */
    public static JSONObject getErrorParams(String msg){
        JSONObject obj = null;
        try{
            obj = new JSONObject();

            obj.put("status", -1);
            obj.put("msg", msg);

        }catch(Exception ex){
            obj = null;
        }
        return obj;
    }

    /**
     * Not-logged-in shape with status -99 and a fixed message. isLogin returns it directly;
     * hasSignin builds its own -99 reply with a different message.
     */
    public static JSONObject getUnloginParams(){
        JSONObject obj = null;
        try{
            obj = new JSONObject();

            obj.put("status", -99);
            obj.put("msg", "未登录");

        }catch(Exception ex){
            obj = null;
        }
        return obj;
    }

    /**
     * Status -1 with a fixed message about empty parameters. goVisitorCenter returns it when the
     * id is null or empty.
     */
    public static JSONObject getEmptyParams(){
        JSONObject obj = null;
        try{
            obj = new JSONObject();

            obj.put("status", -1);
            obj.put("msg", "参数为空");

        }catch(Exception ex){
            obj = null;
        }
        return obj;
    }

    /**
     * Status 1 with the caller's message. The has* and getCollect queries use it when no record
     * exists, which keeps "nothing found" (1) apart from a real error (-1).
     */
    public static JSONObject getEmptyData(String msg){
        JSONObject obj = null;
        try{
            obj = new JSONObject();

            obj.put("status", 1);
            obj.put("msg", msg);

        }catch(Exception ex){
            obj = null;
        }
        return obj;
    }

    /**
     * When the user is logged in, returns status 2 with login_type, the caller's uin echoed back
     * as "key", the avatar and the nick name; otherwise it returns the status -99 shape from
     * getUnloginParams.
     */
    public static JSONObject isLogin(String uin) {
        JSONObject  obj = new JSONObject();
        try{
            if(LoginManager.getInstance().isLogin()){
                // Stays 0 when the user is logged in but neither isQQLogin nor isWXLogin is true.
                // It becomes 1 for QQ and 2 for WX; QQ is checked first.
                int loginType = 0;
                if(LoginManager.getInstance().isQQLogin()){
                    loginType = 1;
                }else if(LoginManager.getInstance().isWXLogin()){
                    loginType = 2;
                }
                obj.put("status", 2);
                obj.put("msg", "已经登录");

                JSONObject key = new JSONObject();
                key.put("login_type", loginType);
                // Echoes the uin argument unchanged; it is not the uin held by LoginManager and is
                // not hashed like the keys in the other replies.
                key.put("key", uin);
                key.put("head_pic", LoginManager.getInstance().getHead());
                key.put("nick_name", LoginManager.getInstance().getName());
                obj.put("data", key);
            }else{
                obj = getUnloginParams();
            }
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * 调起登录页
     * @param activity
     * @return
     */
    public static JSONObject appLogin(Activity activity, int id) {
        // Opens LoginActivity and replies at once. The reply only means the screen was requested;
        // it says nothing about whether the login later succeeds.
        JSONObject obj = new JSONObject();
        Intent intent = new Intent(activity, LoginActivity.class);
        // An id of 1 sends the Weixin-login extra as false, and an id of 2 sends the QQ-login
        // extra as false. Any other id adds neither extra, so LoginActivity falls back to its own
        // defaults.
        if(id == 1){
            intent.putExtra("BOOLEAN_CONTAIN_WEIXIN_LOGIN",false);
        }
        if(id == 2){
            intent.putExtra("BOOLEAN_CONTAIN_QQ_LOGIN",false);
        }
        // Set before the launch so the flag is already true by the time the new activity pauses
        // the web page.
        isGoNative = true;
        UIHelper.showActivityWithIntent(activity,intent);

        // The status 2 reply is built after the launch and does not depend on it.
        try{
            obj.put("status", 2);
            obj.put("msg", "呼起成功");
        }catch(Exception ex){

        }

        return obj;
    }

    /**
     * 通过id跳到作者中心
     * @param activity
     * @param id
     * @return
     */
    public static JSONObject goVisitorCenter(Activity activity, String id){
        // If Long.parseLong throws on a non-numeric id, the catch leaves this empty object as the
        // reply, so the page receives no status at all.
        JSONObject obj = new JSONObject();

        try{
            // A null or empty id skips navigation and returns the status -1 empty-parameter shape.
            if(!StringUtil.isNullOrEmpty(id)){

                isGoNative = true;
                // XORs the numeric id with a fixed constant before passing it to
                // showAuthorActivity. Applying the same XOR again restores the id the page sent.
                UIHelper.showAuthorActivity(activity, String.valueOf(Long.parseLong(id) ^ 0x140ed8L));
                obj = getSuccessParams("跳转成功");
            }else{
                obj = getEmptyParams();
            }
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * 跳转到用户中心
     * @param activity
     * @return
     */
    public static JSONObject goUserCenter(Activity activity) {
        // Asks MainActivity to show the user centre through the GO_USER_CENTER extra.
        // FLAG_ACTIVITY_REORDER_TO_FRONT moves an existing MainActivity instance to the top of the
        // task instead of stacking a new one.
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        intent.putExtra("GO_USER_CENTER", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        isGoNative = true;
        UIHelper.showActivityWithIntent(activity, intent);
        return null;

    }

    /**
     * Looks up the local read record for comic_id. Its union_id, extend and update_time columns
     * become comic_id, chapter_id and time. With no record it replies status 1.
     */
    public static JSONObject hasReadComic(String comic_id) {
        JSONObject  obj = new JSONObject();
        try{
            ContentValues values = BehaviorFacade.getReadComicRecord(comic_id);
            if(values != null){
                obj.put("status", 2);
                obj.put("msg", "已经阅读");
                JSONObject key = new JSONObject();
                key.put("comic_id",values.getAsString("union_id"));
                key.put("chapter_id" ,values.getAsString("extend"));
                key.put("time",values.getAsString("update_time"));
                // The key hashes a "|"-joined string. For uin 123 and date string D, that is MD5
                // of "User|HasReadComic|123|D", so it changes whenever the uin or UserTaskHelper's
                // date string changes. Every other key in this class follows the same pattern with
                // its own action name.
                key.put("key", Md5Utils.getMD5("User|HasReadComic|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                obj = getEmptyData("没有阅读记录");
            }
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Reads the watch record for animation_id and splits its extend column, which holds season and
     * episode joined by "_", into season_id and episode_id.
     */
    public static JSONObject hasWatchAnimation(String animation_id) {
        JSONObject  obj = new JSONObject();
        try{
            ContentValues values = BehaviorFacade.getWatchAnimationRecord(animation_id);
            if(values != null){
                obj.put("status", 2);
                obj.put("msg", "已经观看");
                JSONObject key = new JSONObject();
                String season = "";
                String episode = "";
                String uid = values.getAsString("extend");
                // Splits at the first underscore. "2_15" gives season "2" and episode "15", and
                // "2_3_4" gives season "2" and episode "3_4". A value with no underscore, such as
                // "7", reports season "1" and episode "1" and ignores the stored value.
                int index = uid.indexOf("_");
                if(index == -1){
                    season = "1";
                }else{
                    season = uid.substring(0,index);
                }
                if(index == -1){
                    episode = "1";
                }else{
                    // The end bound uid.length() takes everything after the underscore. A trailing
                    // underscore, as in "3_", therefore gives an empty episode string.
                    episode = uid.substring(index+1,uid.length());
                }
                key.put("animation_id",values.getAsString("union_id"));
                key.put("season_id",  season);
                key.put("episode_id",episode);
                key.put("time",values.getAsString("update_time"));
                key.put("key", Md5Utils.getMD5("User|HasWatchAnimation|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                obj = getEmptyData("没有观看记录");
            }
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * The only has* query that checks login first. Without login it writes status -99 inline with
     * its own message rather than using getUnloginParams.
     */
    public static JSONObject hasSignin() {
        JSONObject  obj = new JSONObject();
        try{
            if(LoginManager.getInstance().isLogin()){
                // getSignRecord takes no id. The reply's uin comes from the record's uid column,
                // not from LoginManager.
                ContentValues values = BehaviorFacade.getSignRecord();
                if(values != null){
                    obj.put("status", 2);
                    obj.put("msg", "已签到过");
                    JSONObject key = new JSONObject();
                    key.put("uin",values.getAsString("uid"));
                    key.put("time",values.getAsString("update_time"));
                    key.put("key", Md5Utils.getMD5("User|HasSign|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                    obj.put("data", key);
                }else{
                    obj = getEmptyData("尚未签到");
                }
            }else{
                obj.put("status", -99);
                obj.put("msg", "用户未登录");
            }
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Same record mapping as the other comment queries: union_id becomes topic_id and extend
     * becomes comment_id. Only the facade lookup and the action name in the key differ.
     */
    public static JSONObject hasCommentInComic(String topic_id) {
        JSONObject  obj = new JSONObject();
        try{
            ContentValues values = BehaviorFacade.getCommentInComicRecord(topic_id);
            if(values != null){
                obj.put("status", 2);
                obj.put("msg", "已经评论");
                JSONObject key = new JSONObject();
                key.put("topic_id",values.getAsString("union_id"));
                key.put("comment_id",values.getAsString("extend"));
                key.put("time",values.getAsString("update_time"));
                key.put("key", Md5Utils.getMD5("User|HasCommentInComic|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                obj = getEmptyData("没有评论记录");
            }
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Mirrors hasCommentInComic, but reads the league comment record and hashes the
     * HasCommentInLeague action.
     */
    public static JSONObject hasCommentInLeague(String topic_id) {
        JSONObject  obj = new JSONObject();
        try{
            ContentValues values = BehaviorFacade.getCommentInLeagueRecord(topic_id);
            if(values != null){
                obj.put("status", 2);
                obj.put("msg", "已经评论");
                JSONObject key = new JSONObject();
                key.put("topic_id",values.getAsString("union_id"));
                key.put("comment_id",values.getAsString("extend"));
                key.put("time",values.getAsString("update_time"));
                key.put("key", Md5Utils.getMD5("User|HasCommentInLeague|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                obj = getEmptyData("没有评论记录");
            }
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Mirrors hasCommentInComic, but reads the PRPR comment record and hashes the HasCommentInPRPR
     * action.
     */
    public static JSONObject hasCommentInPRPR(String topic_id) {
        JSONObject  obj = new JSONObject();
        try{
            ContentValues values = BehaviorFacade.getCommentInPRPRRecord(topic_id);
            if(values != null){
                obj.put("status", 2);
                obj.put("msg", "已经评论");
                JSONObject key = new JSONObject();
                key.put("topic_id",values.getAsString("union_id"));
                key.put("comment_id",values.getAsString("extend"));
                key.put("time",values.getAsString("update_time"));
                key.put("key", Md5Utils.getMD5("User|HasCommentInPRPR|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                obj = getEmptyData("没有评论记录");
            }
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * For topics, union_id is the target the topic was posted under and extend is the topic id.
     * That mapping is the reverse of the comment queries, where union_id is the topic.
     */
    public static JSONObject hasTopicInComic(String target_id) {
        JSONObject  obj = new JSONObject();
        try{
            ContentValues values = BehaviorFacade.getTopicInComicRecord(target_id);
            if(values != null){
                obj.put("status", 2);
                obj.put("msg", "已经发表话题");
                JSONObject key = new JSONObject();
                key.put("target_id",values.getAsString("union_id"));
                key.put("topic_id",values.getAsString("extend"));
                key.put("time",values.getAsString("update_time"));
                key.put("key", Md5Utils.getMD5("User|HasTopicInComic|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                obj = getEmptyData("没有发表话题记录");
            }
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Same mapping as hasTopicInComic, reading the league topic record. Its success message
     * differs slightly in wording.
     */
    public static JSONObject hasTopicInLeague(String target_id) {
        JSONObject  obj = new JSONObject();
        try{
            ContentValues values = BehaviorFacade.getTopicInLeagueRecord(target_id);
            if(values != null){
                obj.put("status", 2);
                obj.put("msg", "已发表过话题");
                JSONObject key = new JSONObject();
                key.put("target_id",values.getAsString("union_id"));
                key.put("topic_id",values.getAsString("extend"));
                key.put("time",values.getAsString("update_time"));
                key.put("key", Md5Utils.getMD5("User|HasTopicInLeague|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                obj = getEmptyData("没有发表话题记录");
            }
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Watch-live and share records store no extend value, so the reply carries only room_id, time
     * and key.
     */
    public static JSONObject hasWatchLive(String room_id) {
        JSONObject  obj = new JSONObject();
        try{
            ContentValues values = BehaviorFacade.getWatchLiveRecord(room_id);
            if(values != null){
                obj.put("status", 2);
                obj.put("msg", "已经看过直播");
                JSONObject key = new JSONObject();
                key.put("room_id",values.getAsString("union_id"));
                key.put("time",values.getAsString("update_time"));
                key.put("key", Md5Utils.getMD5("User|HasWatchLive|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                obj = getEmptyData("没有观看记录");
            }
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Reports the comic share record as comic_id and time. With no record it replies status 1.
     */
    public static JSONObject hasShareComic(String comic_id) {
        JSONObject  obj = new JSONObject();
        try{
            ContentValues values = BehaviorFacade.getShareComicRecord(comic_id);
            if(values != null){
                obj.put("status", 2);
                obj.put("msg", "已经分享");
                JSONObject key = new JSONObject();
                key.put("comic_id",values.getAsString("union_id"));
                key.put("time",values.getAsString("update_time"));
                key.put("key", Md5Utils.getMD5("User|HasShareComic|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                obj = getEmptyData("没有分享记录");
            }
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Reports the live-room share record as room_id and time, following the same pattern as
     * hasShareComic.
     */
    public static JSONObject hasShareLive(String room_id) {
        JSONObject  obj = new JSONObject();
        try{
            ContentValues values = BehaviorFacade.getShareLiveRecord(room_id);
            if(values != null){
                obj.put("status", 2);
                obj.put("msg", "已经分享");
                JSONObject key = new JSONObject();
                key.put("room_id",values.getAsString("union_id"));
                key.put("time",values.getAsString("update_time"));
                key.put("key", Md5Utils.getMD5("User|HasShareLive|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                obj = getEmptyData("没有分享记录");
            }
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Returns the local favourite ids as one comma-joined string. A null or empty list gives
     * status 1 rather than an empty string.
     */
    public static JSONObject getCollect() {
        JSONObject  obj = new JSONObject();
        try{
            ArrayList<String> strings = ComicFacade.getFavoriteIdList();
            if(strings != null && !strings.isEmpty()){
                StringBuffer buffer = new StringBuffer();
                for(int x =0;x<strings.size();x++){
                    buffer.append(strings.get(x));
                    // Adds a comma after every element except the last. For ["12","34","56"] the
                    // result is "12,34,56", with no trailing comma.
                    if(x != strings.size()-1){
                        buffer.append(',');
                    }
                }
                obj.put("status", 2);
                obj.put("msg", "收藏列表");
                JSONObject key = new JSONObject();
                key.put("comic_id",buffer.toString());
                key.put("key", Md5Utils.getMD5("User|GetCollect|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                obj = getEmptyData("没有收藏记录");
            }
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Reports today's reading time from the cached USER_READ_TIME record. It always replies status
     * 2, using 0 when there is no record or the record is stale.
     */
    public static JSONObject getReadDuration(){
        JSONObject  obj = new JSONObject();
        long duration = 0l;
        try{
            ContentValues values = CacheFacade.getRecord("USER_READ_TIME");
            if(values != null){
                long update_time = values.getAsLong("update_time");
                long todayBeginTime = UserTaskHelper.getTodayBeginTime();
                // Counts the stored value only if the record was updated at or after the start of
                // today. With today beginning at 1000 and update_time 999, yesterday's total is
                // ignored and duration stays 0.
                if(update_time >= todayBeginTime){
                    duration = values.getAsLong("value");
                }
            }
            obj.put("status", 2);
            obj.put("msg", "获取阅读时长成功");
            JSONObject key = new JSONObject();
            key.put("duration",duration);
            key.put("key", Md5Utils.getMD5("User|GetReadDuration|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
            obj.put("data", key);
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Shows the sign-in dialog, logs a check-in event with source "web", and replies success at
     * once. The dismiss listener is empty, so the page learns nothing about whether the user
     * actually signed in.
     */
    public static JSONObject popUpSignDialog(Activity activity) {
        //弹出签到弹窗
        DialogHelper.showSignInDialog(activity, new SigninDialog.OnSignDialogDisminnListener() {
            @Override
            public void onDismiss() {
            }
        });
        MtaUtil.onCheckin("action", "web");
        return getSuccessParams("呼起成功");
    }

    /**
     * Opens the comic detail screen for a non-empty comic_id and echoes that id back in data. An
     * empty id gives status 1 with an id-error message, not the -1 shape.
     */
    public static JSONObject callUpComicDetail(Activity ctx, String comic_id) {
        JSONObject  obj = new JSONObject();
        try{
            if(!StringUtil.isNullOrEmpty(comic_id)){
                isGoNative = true;
                UIHelper.showComicDetailActivity(ctx, comic_id, 10);
                obj.put("status", 2);
                obj.put("msg", "跳转成功");
                JSONObject key = new JSONObject();
                key.put("comic_id",comic_id);
                key.put("key", Md5Utils.getMD5("Client|CallUpComicDetail|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                obj.put("status", 1);
                obj.put("msg", "漫画ID错误");
            }
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Starts the reader at the given seqno. Only comic_id is checked, so seqno is passed on as the
     * page sent it. isGoNative is not set on this path.
     */
    public static JSONObject callUpComicViewChapter(Activity ctx, String comic_id,
                                          String seqno) {
        JSONObject  obj = new JSONObject();
        try{
            if(!StringUtil.isNullOrEmpty(comic_id)){
                ComicBookUtil.startRead(ctx, comic_id, seqno, null , false, null,0);
                obj.put("status", 2);
                obj.put("msg", "跳转成功");
                JSONObject key = new JSONObject();
                key.put("comic_id",comic_id);
                key.put("key", Md5Utils.getMD5("Client|CallUpComicViewChapter|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                obj.put("status", 1);
                obj.put("msg", "漫画ID错误");
            }
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Opens the reader at the newest chapter: ComicFacade.getLatedSeqno supplies the sequence
     * number, which is converted to a string for startRead.
     */
    public static JSONObject callUpComicViewNew(Activity ctx, String comic_id) {
        JSONObject  obj = new JSONObject();
        try{
            if(!StringUtil.isNullOrEmpty(comic_id)){
                ComicBookUtil.startRead(ctx, comic_id, String.valueOf(ComicFacade.getLatedSeqno(comic_id)), null, false, null, 0);

                obj.put("status", 2);
                obj.put("msg", "跳转成功");
                JSONObject key = new JSONObject();
                key.put("comic_id",comic_id);
                key.put("key", Md5Utils.getMD5("Client|CallUpComicViewNew|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                obj.put("status", 1);
                obj.put("msg", "漫画ID错误");
            }
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Resumes from the local read history. Integer.parseInt must accept comic_id; a non-numeric id
     * throws before startRead, and the reply stays an empty object.
     */
    public static JSONObject callUpComicViewContinue(Activity ctx, String comic_id) {
        JSONObject  obj = new JSONObject();
        int readHistorySeq = 0;
        try{
            if(!StringUtil.isNullOrEmpty(comic_id)){

                History his = ComicFacade.getHistory(Integer.parseInt(comic_id));
                // With no history the sequence stays 0, so startRead receives "0".
                if(his != null){
                    readHistorySeq = his.getLastReadChapter();
                }
                ComicBookUtil.startRead(ctx, comic_id, String.valueOf(readHistorySeq), null, false, null, 0);
                obj.put("status", 2);
                obj.put("msg", "跳转成功");
                JSONObject key = new JSONObject();
                key.put("comic_id",comic_id);
                key.put("key", Md5Utils.getMD5("Client|CallUpComicViewContinue|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                obj.put("status", 1);
                obj.put("msg", "漫画ID错误");
            }
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Only a positive animation_id is accepted; 0 or a negative id gives status 1. The display
     * name comes from the local comic table, with a fixed title used when none is stored.
     */
    public static JSONObject callUpAnimationView(Activity ctx, int animation_id,
                                       int season_no, int episode_no) {
        JSONObject  obj = new JSONObject();
        try{
            if(animation_id > 0){
                String name = ComicFacade.getComicNameById(animation_id);
                if(StringUtil.isNullOrEmpty(name)){
                    name = "腾讯动漫";
                }
                isGoNative = true;
                UIHelper.ShowAnimationActivity(ctx, animation_id,name,
                        season_no, episode_no, true);
                obj.put("status", 2);
                obj.put("msg", "跳转成功");
                JSONObject key = new JSONObject();
                key.put("key", Md5Utils.getMD5("Client|CallUpAnimationDetail|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                obj.put("status", 1);
                obj.put("msg", "漫画ID错误");
            }
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Opens a live page in the web view. It checks first that a tab titled "直播" exists, then that
     * both room_id and info_id are non-empty.
     */
    public static JSONObject callUpLiveQT(Activity ctx, String room_id, String info_id) {
        JSONObject  obj = new JSONObject();
        try{
            if(AppConfig.isTabExist("直播")){
                if(!StringUtil.isNullOrEmpty(room_id)&&!StringUtil.isNullOrEmpty(info_id)){
                    String pageTitle = "腾讯动漫";
                    // The URL is built by plain string concatenation of the two ids into its query
                    // string.
                    String liveUrl = "http://comic.example/event/QTLive201608/event.html?roomid="+room_id+"&infoid="+info_id;
                    isGoNative = true;
                    UIHelper.showWebPage(ctx, liveUrl, pageTitle);
                    obj.put("status", 2);
                    obj.put("msg", "跳转成功");
                    JSONObject key = new JSONObject();
                    key.put("key",Md5Utils.getMD5("Client|CallUpLiveQT|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                    obj.put("data", key);
                }else{
                    // A missing id returns -1 through getErrorParams. Most other methods reply
                    // status 1 for a bad argument.
                    obj = getErrorParams("参数错误");
                }
            }else{
                // When the live tab is absent, the reply is status 1, MainActivity is brought to
                // its home page with GO_RECOMMEND saved, and a channel-tips dialog names the
                // missing tab.
                obj.put("status", 1);
                obj.put("msg", "直播页卡已关闭");
                Intent intent = new Intent();
                intent.setClass(ctx, MainActivity.class);
                intent.putExtra("GO_HOME_PAGE", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // The preference is saved before the launch so it is already stored when
                // MainActivity comes to the front and reads which tab to show.
                SharedPreferencesUtil.saveBoolean("GO_RECOMMEND", true);
                isGoNative = true;
                UIHelper.showActivityWithIntent(ctx,intent);
                DialogHelper.showChannelTipsDialog(ctx, "直播");
            }

        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Same tab gate and fallback as callUpLiveQT. Long.parseLong must accept room_id; a
     * non-numeric id throws before navigation and leaves the reply empty.
     */
    public static JSONObject callUpLiveNow(Activity ctx, String room_id) {
        JSONObject  obj = new JSONObject();
        try{
            if(AppConfig.isTabExist("直播")){
                if(!StringUtil.isNullOrEmpty(room_id)){
                    isGoNative = true;
                    UIHelper.showNowLiveActivity(ctx, Long.parseLong(room_id));
                    obj.put("status", 2);
                    obj.put("msg", "跳转成功");
                    JSONObject key = new JSONObject();
                    key.put("key",Md5Utils.getMD5("Client|CallUpLiveNow|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                    obj.put("data", key);
                }else{
                    obj.put("status", 1);
                    obj.put("msg", "房间ID错误");
                }
            }else{
                obj.put("status", 1);
                obj.put("msg", "直播页卡已关闭");
                Intent intent = new Intent();
                intent.setClass(ctx, MainActivity.class);
                intent.putExtra("GO_HOME_PAGE", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                SharedPreferencesUtil.saveBoolean("GO_RECOMMEND", true);
                isGoNative = true;
                UIHelper.showActivityWithIntent(ctx,intent);
                DialogHelper.showChannelTipsDialog(ctx, "直播");
            }

        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Opens the league detail screen for a non-empty target_id. An empty id gives status 1 with a
     * parameter-error message.
     */
    public static JSONObject callUpLeagueDetail(Activity ctx, String target_id) {
        JSONObject  obj = new JSONObject();
        try{
            if(!StringUtil.isNullOrEmpty(target_id)){
                isGoNative = true;
                UIHelper.showLeagueDetailActivity(ctx, target_id);
                obj.put("status", 2);
                obj.put("msg", "跳转成功");
                JSONObject key = new JSONObject();
                key.put("key",Md5Utils.getMD5("Client|CallUpLeagueDetail|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                obj.put("status", 1);
                obj.put("msg", "参数错误");
            }
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Topic ids from comics and from leagues both open showTopicDetailActivity; the two methods
     * differ only in the action name hashed into the key.
     */
    public static JSONObject callUpTopicInComic(Activity ctx, String topic_id) {
        JSONObject  obj = new JSONObject();
        try{
            if(!StringUtil.isNullOrEmpty(topic_id)){
                isGoNative = true;
                UIHelper.showTopicDetailActivity(ctx, topic_id);
                obj.put("status", 2);
                obj.put("msg", "跳转成功");
                JSONObject key = new JSONObject();
                key.put("key",Md5Utils.getMD5("Client|CallUpTopicInComic|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                obj.put("status", 1);
                obj.put("msg", "参数错误");
            }
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Identical to callUpTopicInComic apart from the CallUpTopicInLeague action in the key.
     */
    public static JSONObject callUpTopicInLeague(Activity ctx, String topic_id) {
        JSONObject  obj = new JSONObject();
        try{
            if(!StringUtil.isNullOrEmpty(topic_id)){
                isGoNative = true;
                UIHelper.showTopicDetailActivity(ctx, topic_id);
                obj.put("status", 2);
                obj.put("msg", "跳转成功");
                JSONObject key = new JSONObject();
                key.put("key",Md5Utils.getMD5("Client|CallUpTopicInLeague|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                obj.put("status", 1);
                obj.put("msg", "参数错误");
            }
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Unlike the other two topic methods, this one opens the PRPR detail screen.
     */
    public static JSONObject callUpTopicInPRPR(Activity ctx, String topic_id) {
        JSONObject  obj = new JSONObject();
        try{
            if(!StringUtil.isNullOrEmpty(topic_id)){
                isGoNative = true;
                UIHelper.showPrprDetailActivity(ctx, topic_id);
                obj.put("status", 2);
                obj.put("msg", "跳转成功");
                JSONObject key = new JSONObject();
                key.put("key",Md5Utils.getMD5("Client|CallUpTopicInPRPR|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                obj.put("status", 1);
                obj.put("msg", "参数错误");
            }
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Has no precondition: the launch happens before the try, so the classify screen opens even if
     * building the reply fails.
     */
    public static JSONObject callUpCategory(Activity ctx) {
        JSONObject  obj = new JSONObject();
        isGoNative = true;
        UIHelper.showActivity(ctx, ClassifyActivity.class);
        try{
            obj.put("status", 2);
            obj.put("msg", "跳转成功");
            JSONObject key = new JSONObject();
            key.put("key",Md5Utils.getMD5("Client|CallUpCategory|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
            obj.put("data", key);
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Treats the rank tab as present only when usedChannelList holds more than three entries. With
     * 4 channels it navigates to the tab; with 3 or fewer, or a null list, it takes the
     * removed-page branch.
     */
    public static JSONObject callUpHomeOfRank(Activity ctx) {
        JSONObject  obj = new JSONObject();
        try{

            if(AppConfig.usedChannelList != null && AppConfig.usedChannelList.size() > 3){
                Intent intent = new Intent();
                intent.setClass(ctx, MainActivity.class);
                intent.putExtra("GO_HOME_PAGE", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // GO_RANK is saved before the launch so that MainActivity, brought to the front by
                // REORDER_TO_FRONT, finds the rank tab requested.
                SharedPreferencesUtil.saveBoolean("GO_RANK", true);
                isGoNative = true;
                UIHelper.showActivityWithIntent(ctx,intent);
                obj.put("status", 2);
                obj.put("msg", "跳转成功");
                JSONObject key = new JSONObject();
                key.put("key",Md5Utils.getMD5("Client|CallUpHomeOfRank|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{

                // The removed-page branch replies status 1, sends the page name in
                // H5_CALL_NOPAGE_ERRO, and falls back to the recommend tab through GO_RECOMMEND.
                obj.put("status", 1);
                obj.put("msg", "该页面已被移除");
                Intent intent = new Intent();
                intent.setClass(ctx, MainActivity.class);
                intent.putExtra("GO_HOME_PAGE", true);
                intent.putExtra("H5_CALL_NOPAGE_ERRO", "排行");
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                SharedPreferencesUtil.saveBoolean("GO_RECOMMEND", true);
                isGoNative = true;
                UIHelper.showActivityWithIntent(ctx,intent);
            }

        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Brings MainActivity's home page to the front with the recommend tab requested through the
     * GO_RECOMMEND preference.
     */
    public static JSONObject callUpHomeOfRecommend(Activity ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, MainActivity.class);
        intent.putExtra("GO_HOME_PAGE", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        SharedPreferencesUtil.saveBoolean("GO_RECOMMEND", true);
        isGoNative = true;
        UIHelper.showActivityWithIntent(ctx,intent);

        JSONObject  obj = new JSONObject();
        try{
            obj.put("status", 2);
            obj.put("msg", "跳转成功");
            JSONObject key = new JSONObject();
            key.put("key",Md5Utils.getMD5("Client|CallUpHomeOfRecommend|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
            obj.put("data", key);
        }catch(Exception ex){

        }
        return null;

    }

    /**
     * Same home-page launch as callUpHomeOfRecommend, but it saves GO_BOY.
     */
    public static JSONObject callUpHomeOfBoy(Activity ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, MainActivity.class);
        intent.putExtra("GO_HOME_PAGE", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        SharedPreferencesUtil.saveBoolean("GO_BOY", true);
        isGoNative = true;
        UIHelper.showActivityWithIntent(ctx,intent);
        JSONObject  obj = new JSONObject();
        try{
            obj.put("status", 2);
            obj.put("msg", "跳转成功");
            JSONObject key = new JSONObject();
            key.put("key",Md5Utils.getMD5("Client|CallUpHomeOfBoy|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
            obj.put("data", key);
        }catch(Exception ex){

        }
        return null;
    }

    /**
     * Same home-page launch as callUpHomeOfRecommend, but it saves GO_GIRL.
     */
    public static JSONObject callUpHomeOfGirl(Activity ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, MainActivity.class);
        intent.putExtra("GO_HOME_PAGE", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        SharedPreferencesUtil.saveBoolean("GO_GIRL", true);
        isGoNative = true;
        UIHelper.showActivityWithIntent(ctx,intent);
        JSONObject  obj = new JSONObject();
        try{
            obj.put("status", 2);
            obj.put("msg", "跳转成功");
            JSONObject key = new JSONObject();
            key.put("key",Md5Utils.getMD5("Client|CallUpHomeOfGirl|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
            obj.put("data", key);
        }catch(Exception ex){

        }
        return null;
    }

    /**
     * Gated on a tab titled "VIP". When that tab is missing it redirects to the recommend tab and
     * passes "VIP" in H5_CALL_NOPAGE_ERRO, as the rank fallback does.
     */
    public static JSONObject callUpHomeOfVip(Activity ctx) {
        JSONObject  obj = new JSONObject();
        try{
            if(AppConfig.isTabExist("VIP")){
                Intent intent = new Intent();
                intent.setClass(ctx, MainActivity.class);
                intent.putExtra("GO_HOME_PAGE", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                SharedPreferencesUtil.saveBoolean("GO_VIP", true);
                isGoNative = true;
                UIHelper.showActivityWithIntent(ctx,intent);
                obj.put("status", 2);
                obj.put("msg", "跳转成功");
                JSONObject key = new JSONObject();
                key.put("key",Md5Utils.getMD5("Client|CallUpHomeOfVip|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                obj.put("status", 1);
                obj.put("msg", "该页面已被移除");
                Intent intent = new Intent();
                intent.setClass(ctx, MainActivity.class);
                intent.putExtra("GO_HOME_PAGE", true);
                intent.putExtra("H5_CALL_NOPAGE_ERRO", "VIP");
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                SharedPreferencesUtil.saveBoolean("GO_RECOMMEND", true);
                isGoNative = true;
                UIHelper.showActivityWithIntent(ctx,intent);
            }

        }catch(Exception ex){

        }
        return null;
    }

    /**
     * Gated on the "直播" tab. The missing-tab branch mirrors the VIP one, passing "直播" as the
     * missing page name.
     */
    public static JSONObject callUpHomeOfLive(Activity ctx) {
        JSONObject  obj = new JSONObject();
        try{
            if(AppConfig.isTabExist("直播")){
                Intent intent = new Intent();
                intent.putExtra("GO_HOME_PAGE", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                SharedPreferencesUtil.saveBoolean("GO_LIVE", true);
                intent.setClass(ctx, MainActivity.class);
                isGoNative = true;
                // Launches through Activity.startActivity directly rather than
                // UIHelper.showActivityWithIntent, which every other tab method uses.
                ctx.startActivity(intent);
                obj.put("status", 2);
                obj.put("msg", "跳转成功");
                JSONObject key = new JSONObject();
                key.put("key",Md5Utils.getMD5("Client|CallUpHomeOfLive|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                obj.put("status", 1);
                obj.put("msg", "该页面已被移除");
                Intent intent = new Intent();
                intent.setClass(ctx, MainActivity.class);
                intent.putExtra("GO_HOME_PAGE", true);
                intent.putExtra("H5_CALL_NOPAGE_ERRO", "直播");
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                SharedPreferencesUtil.saveBoolean("GO_RECOMMEND", true);
                isGoNative = true;
                UIHelper.showActivityWithIntent(ctx,intent);
            }

        }catch(Exception ex){

        }
        return null;
    }

    /**
     * Gated on a tab titled "动画". It saves GO_ANIMATION, or falls back to the recommend tab and
     * passes "动画" as the missing page name.
     */
    public static JSONObject callUpHomeOfAnimation(Activity ctx) {
        JSONObject  obj = new JSONObject();
        try{
            if(AppConfig.isTabExist("动画")){
                Intent intent = new Intent();
                intent.setClass(ctx, MainActivity.class);
                intent.putExtra("GO_HOME_PAGE", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                SharedPreferencesUtil.saveBoolean("GO_ANIMATION", true);
                isGoNative = true;
                UIHelper.showActivityWithIntent(ctx,intent);
                obj.put("status", 2);
                obj.put("msg", "跳转成功");
                JSONObject key = new JSONObject();
                key.put("key",Md5Utils.getMD5("Client|CallUpHomeOfAnimation|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                obj.put("status", 1);
                obj.put("msg", "该页面已被移除");
                Intent intent = new Intent();
                intent.setClass(ctx, MainActivity.class);
                intent.putExtra("GO_HOME_PAGE", true);
                intent.putExtra("H5_CALL_NOPAGE_ERRO", "动画");
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                SharedPreferencesUtil.saveBoolean("GO_RECOMMEND", true);
                isGoNative = true;
                UIHelper.showActivityWithIntent(ctx,intent);
            }

        }catch(Exception ex){

        }
        return null;
    }

    /**
     * Bookshelf launches use the GO_BOOK_SHELF extra to pick the section and a saved preference to
     * pick the sub-page. Here that preference is GO_FAVORITE, and there is no gate, so it always
     * replies status 2.
     */
    public static JSONObject callUpBookshelfOfCollect(Activity ctx) {
        JSONObject  obj = new JSONObject();
        try{
            Intent intent = new Intent();
            intent.setClass(ctx, MainActivity.class);
            intent.putExtra("GO_BOOK_SHELF", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            SharedPreferencesUtil.saveBoolean("GO_FAVORITE", true);
            isGoNative = true;
            UIHelper.showActivityWithIntent(ctx,intent);
            obj.put("status", 2);
            obj.put("msg", "跳转成功");
            JSONObject key = new JSONObject();
            key.put("key",Md5Utils.getMD5("Client|CallUpBookshelfOfCollect|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
            obj.put("data", key);
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Same bookshelf launch, saving GO_HISTORY.
     */
    public static JSONObject callUpBookshelfOfHistory(Activity ctx) {
        JSONObject  obj = new JSONObject();
        try{
            Intent intent = new Intent();
            intent.setClass(ctx, MainActivity.class);
            intent.putExtra("GO_BOOK_SHELF", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            SharedPreferencesUtil.saveBoolean("GO_HISTORY", true);
            isGoNative = true;
            UIHelper.showActivityWithIntent(ctx,intent);
            obj.put("status", 2);
            obj.put("msg", "跳转成功");
            JSONObject key = new JSONObject();
            key.put("key",Md5Utils.getMD5("Client|CallUpBookshelfOfHistory|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
            obj.put("data", key);
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Same bookshelf launch, saving GO_DOWNLOAD.
     */
    public static JSONObject callUpBookshelfOfDownload(Activity ctx) {
        JSONObject  obj = new JSONObject();
        try{
            Intent intent = new Intent();
            intent.setClass(ctx, MainActivity.class);
            intent.putExtra("GO_BOOK_SHELF", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            SharedPreferencesUtil.saveBoolean("GO_DOWNLOAD", true);
            isGoNative = true;
            UIHelper.showActivityWithIntent(ctx,intent);
            obj.put("status", 2);
            obj.put("msg", "跳转成功");
            JSONObject key = new JSONObject();
            key.put("key",Md5Utils.getMD5("Client|CallUpBookshelfOfDownload|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
            obj.put("data", key);
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * The ground section opens only when AppConfig.isGroundHide() is false. The sub-page
     * preference here is GO_SQUARE, and the hidden case redirects home with "操场" as the missing
     * page name.
     */
    public static JSONObject callUpGroundLeagueSquare(Activity ctx) {
        JSONObject  obj = new JSONObject();
        try{
            if(!AppConfig.isGroundHide()){
                Intent intent = new Intent();
                intent.setClass(ctx, MainActivity.class);
                intent.putExtra("GO_GROUND", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                SharedPreferencesUtil.saveBoolean("GO_SQUARE", true);
                isGoNative = true;
                UIHelper.showActivityWithIntent(ctx,intent);
                obj.put("status", 2);
                obj.put("msg", "跳转成功");
                JSONObject key = new JSONObject();
                key.put("key",Md5Utils.getMD5("Client|CallUpGroundLeagueSquare|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                obj.put("status", 1);
                obj.put("msg", "该页面已被移除");
                Intent intent = new Intent();
                intent.setClass(ctx, MainActivity.class);
                intent.putExtra("GO_HOME_PAGE", true);
                intent.putExtra("H5_CALL_NOPAGE_ERRO", "操场");
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                SharedPreferencesUtil.saveBoolean("GO_RECOMMEND", true);
                isGoNative = true;
                UIHelper.showActivityWithIntent(ctx,intent);
            }

        }catch(Exception ex){

        }
        return null;
    }

    /**
     * Same gate as the square launch. It saves GO_LEAGUE, and when hidden it names "社团" as the
     * missing page.
     */
    public static JSONObject callUpGroundMyLeague(Activity ctx) {
        JSONObject  obj = new JSONObject();
        try{
            if(!AppConfig.isGroundHide()){
                Intent intent = new Intent();
                intent.setClass(ctx, MainActivity.class);
                intent.putExtra("GO_GROUND", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                SharedPreferencesUtil.saveBoolean("GO_LEAGUE", true);
                isGoNative = true;
                UIHelper.showActivityWithIntent(ctx,intent);
                obj.put("status", 2);
                obj.put("msg", "跳转成功");
                JSONObject key = new JSONObject();
                key.put("key",Md5Utils.getMD5("Client|CallUpGroundMyLeague|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                obj.put("status", 1);
                obj.put("msg", "该页面已被移除");
                Intent intent = new Intent();
                intent.setClass(ctx, MainActivity.class);
                intent.putExtra("GO_HOME_PAGE", true);
                intent.putExtra("H5_CALL_NOPAGE_ERRO", "社团");
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                SharedPreferencesUtil.saveBoolean("GO_RECOMMEND", true);
                isGoNative = true;
                UIHelper.showActivityWithIntent(ctx,intent);
            }

        }catch(Exception ex){

        }
        return null;
    }

    /**
     * Same gate as the square launch. It saves GO_PRPR, and when hidden it names "PRPR" as the
     * missing page.
     */
    public static JSONObject callUpGroundPRPR(Activity ctx) {
        JSONObject  obj = new JSONObject();
        try{
            if(!AppConfig.isGroundHide()){
                Intent intent = new Intent();
                intent.setClass(ctx, MainActivity.class);
                intent.putExtra("GO_GROUND", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                SharedPreferencesUtil.saveBoolean("GO_PRPR", true);
                isGoNative = true;
                UIHelper.showActivityWithIntent(ctx,intent);
                obj.put("status", 2);
                obj.put("msg", "跳转成功");
                JSONObject key = new JSONObject();
                key.put("key",Md5Utils.getMD5("Client|CallUpGroundPRPR|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                obj.put("status", 1);
                obj.put("msg", "该页面已被移除");
                Intent intent = new Intent();
                intent.setClass(ctx, MainActivity.class);
                intent.putExtra("GO_HOME_PAGE", true);
                intent.putExtra("H5_CALL_NOPAGE_ERRO", "PRPR");
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                SharedPreferencesUtil.saveBoolean("GO_RECOMMEND", true);
                isGoNative = true;
                UIHelper.showActivityWithIntent(ctx,intent);
            }

        }catch(Exception ex){

        }
        return null;
    }

    /**
     * Opens the daily task screen only for a logged-in user. Otherwise it opens LoginActivity and
     * replies status 1, not the -99 used by the query methods.
     */
    public static JSONObject callUpUserTodayTask(Activity ctx) {
        JSONObject  obj = new JSONObject();
        try{
            if(LoginManager.getInstance().isLogin()){
                isGoNative = true;
                UIHelper.showActivity(ctx,UserTaskActivity.class);
                obj.put("status", 2);
                obj.put("msg", "跳转成功");
                JSONObject key = new JSONObject();
                key.put("key",Md5Utils.getMD5("Client|CallUpUserTodayTask|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                isGoNative = true;
                UIHelper.showActivity(ctx,LoginActivity.class);
                obj.put("status", 1);
                obj.put("msg", "用户未登录");
            }

        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Same login gate as callUpUserTodayTask, opening the user's topic screen.
     */
    public static JSONObject callUpUserMyTopic(Activity ctx) {
        JSONObject  obj = new JSONObject();
        try{
            if(LoginManager.getInstance().isLogin()){
                isGoNative = true;
                UIHelper.showActivity(ctx,UserTopicActivity.class);
                obj.put("status", 2);
                obj.put("msg", "跳转成功");
                JSONObject key = new JSONObject();
                key.put("key",Md5Utils.getMD5("Client|CallUpUserMyTopic|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                isGoNative = true;
                UIHelper.showActivity(ctx,LoginActivity.class);
                obj.put("status", 1);
                obj.put("msg", "用户未登录");
            }
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Opens the message screen without any login check.
     */
    public static JSONObject callUpUserMessage(Activity ctx) {
        JSONObject  obj = new JSONObject();
        try{
            isGoNative = true;
            UIHelper.showActivity(ctx,MyMessageActivity.class);
            obj.put("status", 2);
            obj.put("msg", "跳转成功");
            JSONObject key = new JSONObject();
            key.put("key",Md5Utils.getMD5("Client|CallUpUserMessage|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
            obj.put("data", key);
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Uses rank id 11 when rank_id is null or empty. A non-numeric rank_id makes Integer.parseInt
     * throw before showRankListActivity, so nothing opens and the reply stays empty.
     */
    public static JSONObject callUpRank(Activity ctx, String rank_id) {
        JSONObject  obj = new JSONObject();
        int id = 11;
        try{
            if(!StringUtil.isNullOrEmpty(rank_id)){
                id = Integer.parseInt(rank_id);
            }
            isGoNative = true;
            UIHelper.showRankListActivity(ctx,id);
            obj.put("status", 2);
            obj.put("msg", "跳转成功");
            JSONObject key = new JSONObject();
            key.put("key",Md5Utils.getMD5("Client|CallUpRank|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
            obj.put("data", key);
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Opens the URL in the activity that ActivitiesManager reports as current, not in one the
     * caller passes. It is the only navigation method that turns an exception into a -1 reply
     * carrying the exception text.
     */
    public static JSONObject openUrl(String url) {
        JSONObject  obj = new JSONObject();
        try{
            isGoNative = true;
            UIHelper.showWebPage(ActivitiesManager.currentActivity(), url, "腾讯动漫");
            obj.put("status", 2);
            obj.put("msg", "跳转成功");
            JSONObject key = new JSONObject();
            key.put("key",Md5Utils.getMD5("Client|OpenUrl|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
            obj.put("data", key);
        }catch(Exception ex){
            return getErrorParams(ex.toString());
        }
        return obj;
    }

    /**
     * For a logged-in user, opens the VIP purchase screen. An empty aid is replaced by a fixed
     * title, and the fixed value 18 is passed through unchanged. The open-VIP event is logged
     * after the launch.
     */
    public static JSONObject vipPgae(Activity ctx, String aid) {
        JSONObject  obj = new JSONObject();
        try{
            if(LoginManager.getInstance().isLogin()){
                String aid_pagename = aid;
                if(StringUtil.isNullOrEmpty(aid_pagename)){
                    aid_pagename ="腾讯动漫";
                }
                isGoNative = true;
                UIHelper.showVIPPayActivityForResult(ctx, aid_pagename, true, 18);
                MtaUtil.onOpenVipBtn(ctx);
                obj.put("status", 2);
                obj.put("msg", "跳转成功");
                JSONObject key = new JSONObject();
                key.put("key",Md5Utils.getMD5("Client|VipPgae|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                isGoNative = true;
                UIHelper.showActivity(ctx,LoginActivity.class);
                obj.put("status", 1);
                obj.put("msg", "用户未登录");
            }

        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Login-gated launch of the coin payment screen. The unlogged branch behaves like
     * callUpUserTodayTask.
     */
    public static JSONObject pointTicketPage(Activity ctx) {
        JSONObject  obj = new JSONObject();
        try{
            if(LoginManager.getInstance().isLogin()){
                isGoNative = true;
                UIHelper.showDqPayActivity(ctx, false,false, null,null, 1);
                obj.put("status", 2);
                obj.put("msg", "跳转成功");
                JSONObject key = new JSONObject();
                key.put("key",Md5Utils.getMD5("Client|PointTicketPage|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                isGoNative = true;
                UIHelper.showActivity(ctx,LoginActivity.class);
                obj.put("status", 1);
                obj.put("msg", "用户未登录");
            }
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Login-gated launch of the read-bag purchase screen, passing the fixed value 5 through
     * unchanged.
     */
    public static JSONObject readBagPage(Activity ctx) {
        JSONObject  obj = new JSONObject();
        try{
            if(LoginManager.getInstance().isLogin()){
                isGoNative = true;
                UIHelper.showPurchaseReadBagActivity(ctx,5);
                obj.put("status", 2);
                obj.put("msg", "跳转成功");
                JSONObject key = new JSONObject();
                key.put("key",Md5Utils.getMD5("Client|ReadBagPage|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", key);
            }else{
                isGoNative = true;
                UIHelper.showActivity(ctx,LoginActivity.class);
                obj.put("status", 1);
                obj.put("msg", "用户未登录");
            }
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Starts a VIP payment through MidasPresenter, which reports the payment outcome to
     * iapmCallback. aid defaults to "app_android" and is passed through StringUtil.getVipOriginal.
     * A non-empty month goes straight to getVip with a product id; without a month, getVipDialog
     * lets the user choose.
     */
    public static JSONObject vipDialog(Activity ctx,IPayCallback iapmCallback, String aid, String month) {
        JSONObject  obj = new JSONObject();
        try{
            if(LoginManager.getInstance().isLogin()){

                String aid_pagename = "app_android";
                if(!StringUtil.isNullOrEmpty(aid)){
                    aid_pagename = aid;
                }
                if(!StringUtil.isNullOrEmpty(month)){
                    String monthId = "MHVIPD1";
                    // Maps month strings to product ids: "12" gives MHVIPA12, "6" gives MHVIPC6,
                    // "3" gives MHVIPB3, and "1" or any other value, such as "24", gives MHVIPD1.
                    switch(month){
                        case "12":
                            monthId = "MHVIPA12";
                            break;
                        case "6":
                            monthId = "MHVIPC6";
                            break;
                        case "3":
                            monthId = "MHVIPB3";
                            break;
                        case "1":
                            monthId = "MHVIPD1";
                            break;
                        default:
                            monthId = "MHVIPD1";
                            break;
                    }
                    MidasPresenter.buildMidasPay(ctx).getVip(ctx, iapmCallback, StringUtil.getVipOriginal(aid_pagename),
                            ctx.getString(R.string.vip_qq_comic),monthId,true);
                }else{
                    MidasPresenter.buildMidasPay(ctx).getVipDialog(ctx, iapmCallback,StringUtil.getVipOriginal(aid_pagename) ,
                            ctx.getString(R.string.vip_qq_comic));
                }

                obj.put("status", 1);
                obj.put("msg", "跳转成功但未支付");

                JSONObject hasPay =  new JSONObject();
                hasPay.put("haspay", 1);
                hasPay.put("key",Md5Utils.getMD5("Client|VipDialog|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", hasPay);
                obj = null;
            }else{
                // Without login, it opens LoginActivity and replies status 1 with haspay 1 in data
                // but no hashed key.
                isGoNative = true;
                UIHelper.showActivity(ctx,LoginActivity.class);
                obj.put("status", 1);
                obj.put("msg", "用户未登录");
                JSONObject hasPay =  new JSONObject();
                hasPay.put("haspay", 1);
                obj.put("data", hasPay);
            }
        }catch(Exception ex){
        }
        return obj;
    }

    /**
     * Starts a coin charge through MidasPresenter. aid defaults to "app_android" and the amount
     * defaults to "100" when count is empty. The string "false" is passed as the fourth argument,
     * and the outcome goes to iapmCallback.
     */
    public static JSONObject pointTicketDialog(Activity ctx,
                                               IPayCallback iapmCallback, String aid, String count) {
        JSONObject  obj = new JSONObject();
        try{
            if(LoginManager.getInstance().isLogin()){
                String aid_pagename = "app_android";
                if(!StringUtil.isNullOrEmpty(aid)){
                    aid_pagename = aid;
                }
                String ic = "100";
                if(!StringUtil.isNullOrEmpty(count)){
                    ic = count;
                }
                MidasPresenter.buildMidasPay(ctx).getCharge(ctx, iapmCallback, ic, "false", aid_pagename);
                obj.put("status", 1);
                obj.put("msg", "跳转成功但未支付");
                JSONObject  hasPay =  new JSONObject();
                hasPay.put("haspay", 1);
                hasPay.put("key",Md5Utils.getMD5("Client|PointTicketDialog|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr()));
                obj.put("data", hasPay);
                obj = null;
            }else{
                // The unlogged branch matches vipDialog's: it opens LoginActivity and replies
                // status 1 with haspay 1 and no key.
                isGoNative = true;
                UIHelper.showActivity(ctx,LoginActivity.class);
                obj.put("status", 1);
                obj.put("msg", "用户未登录");
                JSONObject  hasPay =  new JSONObject();
                hasPay.put("haspay", 1);
                obj.put("data", hasPay);
            }
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Lists the bridge actions by reflecting over the fields declared in JsCallbackConstant. Each
     * field name adds its suffix to an array under its prefix, so "Client_OpenUrl" and
     * "Client_CallUpRank" give {"Client":["OpenUrl","CallUpRank"]}.
     */
    public static JSONObject supportList() {
        JSONObject  obj = new JSONObject();
        try{
            Class  mClass = Class.forName("com.qq.ac.android.core.constant.JsCallbackConstant");
            Field[]  A_top = mClass.getDeclaredFields();
            JSONObject array = new JSONObject();
            // field names are "<group>_<method>"; group them by prefix
            for(int i=0;i<A_top.length;i++)
            {
                String temp = A_top[i].getName();
                int index = temp.indexOf("_");
                // Splits at the first underscore only, so a field named "User_Has_Sign" goes under
                // "User" as "Has_Sign".
                String key = temp.substring(0, index);
                String value = temp.substring(index+1, temp.length());
                JSONArray ae;
                // Reuses the array already stored under the prefix and puts it back under the same
                // key. Class.getDeclaredFields returns fields in no specified order, so the order
                // of names within each array is not fixed.
                if(array.has(key)){
                    ae = array.getJSONArray(key);
                }else{
                    ae = new JSONArray();
                }
                ae.put(value);
                array.put(key, ae);
            }
            obj.put("status", 2);
            obj.put("msg", "获取成功");
            obj.put("data", array);
        }catch(Exception ex){

        }
        return obj;
    }

    /**
     * Opens the topic composer with the given target fields and targetType. It replies success
     * with the AddTopicInComic key before anything has been posted.
     */
    public static JSONObject addToTopicInComic(Activity ctx, String comic_id,
                                    String comic_title, String comic_content, String targetType) {

        isGoNative = true;
        UIHelper.showSendTopicActivity(ctx, comic_id, comic_title, comic_content, targetType);
        String key = Md5Utils.getMD5("User|AddTopicInComic|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr());
        return getSuccessParamsWithKey("呼起成功",key);
    }

    /**
     * Same composer launch as addToTopicInComic; only the action name in the key differs.
     */
    public static JSONObject addToTopicInLeague(Activity ctx, String comic_id,
                                     String comic_title, String comic_content, String targetType) {
        isGoNative = true;
        UIHelper.showSendTopicActivity(ctx, comic_id, comic_title, comic_content, targetType);
        String key = Md5Utils.getMD5("User|AddTopicInLeague|"+LoginManager.getInstance().getUin() +"|"+ UserTaskHelper.getDateStr());
        return getSuccessParamsWithKey("呼起成功",key);
    }

    /**
     * Opens the gift screen at the given index and replies success unconditionally.
     */
    public static JSONObject callUpDailyGift(Activity ctx, int index) {
        isGoNative = true;
        UIHelper.showGiftActivity(ctx, index);
        return getSuccessParams("呼起成功");
    }

    /**
     * Opens the month-ticket detail for the comic with the given title and cover URL. It replies
     * success without checking any argument.
     */
    public static JSONObject callUpComicMonthTicketDetail(Activity ctx, String comic_id,
                                                String title, String cover_url) {
        isGoNative = true;
        UIHelper.showMonthTicketActivity(ctx, comic_id, title, cover_url);
        return getSuccessParams("呼起成功");
    }

    /**
     * Opens the ticket purchase screen, passing pathname through. It replies success
     * unconditionally.
     */
    public static JSONObject callUpMonthTicketPage(Activity ctx, String pathname) {
        isGoNative = true;
        UIHelper.showBuyTicketActivity(ctx, pathname);
        return getSuccessParams("呼起成功");
    }

    /**
     * Opens read-ticket selection for comic_id, with null for the second id argument and the fixed
     * value 1.
     */
    public static JSONObject callUpReadTicketPage(Activity ctx, String comic_id,
                                        String pathname) {
        isGoNative = true;
        UIHelper.showReadTicketSelectActivity(ctx, comic_id, null, pathname, 1);
        return getSuccessParams("呼起成功");
    }

    /**
     * Opens the coin payment screen with pathname and the two flags as given. Unlike
     * pointTicketPage, it has no login check.
     */
    public static JSONObject callUpCoinPage(Activity ctx, String pathname) {
        isGoNative = true;
        UIHelper.showDqPayActivity(ctx, pathname, true, false, 1);
        return getSuccessParams("呼起成功");
    }

    /**
     * A type of "1" opens the comic more-list and "2" opens the waiting more-list, both with the
     * given sort and title. Any other type opens nothing, yet the reply is still success.
     */
    public static JSONObject callUpCallUpComicList(Activity ctx, String type,
                                        String sortType, String title) {
        if("1".equals(type)){
            isGoNative = true;
            UIHelper.showComicMoreListActivity(ctx, sortType, title);
        }else if("2".equals(type)){
            isGoNative = true;
            UIHelper.showWaitMoreListActivity(ctx, sortType, title);
        }
        return getSuccessParams("呼起成功");
    }

}
