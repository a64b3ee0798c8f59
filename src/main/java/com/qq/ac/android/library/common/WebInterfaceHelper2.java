package com.qq.ac.android.library.common;

import android.app.Activity;
import android.content.Intent;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.core.callback.IPayCallback;
import com.qq.ac.android.library.db.facade.ComicFacade;
import com.qq.ac.android.library.db.tables.ChannelDao;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.ComicBookUtil;
import com.qq.ac.android.library.util.DesUtil;
import com.qq.ac.android.library.util.Md5Utils;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.presenter.MidasPresenter;
import com.qq.ac.android.view.activity.ComicUpdateTimeActivity;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.activity.MainActivity;
import com.qq.ac.android.view.activity.TopicDetailActivity;
import com.qq.ac.android.view.activity.VerticalReadingActivity;
import com.qq.ac.android.view.activity.web.WebActivity;

import org.json.JSONObject;

public class WebInterfaceHelper2
{
	public static JSONObject isLogin(){
		return LoginManager.getInstance().getObjForH5();
	}
	
	public static JSONObject isLogin(boolean isCrypt){
		return LoginManager.getInstance().getObjForH5(isCrypt);
	}

	public static JSONObject appLogin(Activity ctx){
		if(!LoginManager.getInstance().isLogin()){
			UIHelper.showActivity(ctx, LoginActivity.class);
		}
		return LoginManager.getInstance().getObjForH5();
	}
	
	public static JSONObject appLogin(Activity ctx, boolean isCrypt){
		if(!LoginManager.getInstance().isLogin()){
			UIHelper.showActivity(ctx, LoginActivity.class);
		}
		return LoginManager.getInstance().getObjForH5(isCrypt);
	}
	
	public static JSONObject appRelogin(Activity ctx, int loginType){
		ToastUtil.showToast("登录状态已过期，请重新登录");
		LoginManager.getInstance().doLogout();
		Intent intent = new Intent(ctx, LoginActivity.class);
		if(loginType==1){
			intent.putExtra("BOOLEAN_CONTAIN_WEIXIN_LOGIN", false);
		}
		if(loginType==2){
			intent.putExtra("BOOLEAN_CONTAIN_QQ_LOGIN", false);
		}
		UIHelper.showActivityWithIntent(ctx, intent);
		return LoginManager.getInstance().getObjForH5();
	}
	
	/**
	 * h5打开漫画详情
	 * @param data
	 * @return
	 */
	public static JSONObject goComicDetail(Activity ctx, JSONObject data){
		JSONObject obj = new JSONObject();
		if(data!=null){
			try {
				String comic_id = null;
				comic_id = data.getString("id");
				UIHelper.showComicDetailActivity(ctx, comic_id, 10);
				obj.put("ret", "1");
				obj.put("msg", "success");
			} catch (Exception e) {}
		}
		return obj;
	}
	

	
	/**
	 * h5打开阅读器
	 * @param data
	 * @return
	 */
	public static JSONObject goReadActivity(Activity ctx, JSONObject data){
		JSONObject obj = new JSONObject();
		try {
			if(data!=null){
				String comic_id = null; 
				if(data.has("comic_id")){
					comic_id = data.getString("comic_id");
				}else{
					comic_id = "536716";
				}
				
				String chapter_id = null;
				if(data.has("chapter_id")){
					chapter_id = data.getString("chapter_id");
				}else{
					chapter_id = "1";
				}
				Intent intent = new Intent();
				intent.putExtra("STR_MSG_COMIC_ID", comic_id);
				intent.putExtra("STR_MSG_CHAPTER_ID", chapter_id);
				intent.setClass(ctx, VerticalReadingActivity.class);
				UIHelper.showActivityWithIntent(ctx, intent);
				obj.put("ret", "1");
				obj.put("msg", "success");
			}
			
		} catch (Exception e) {}
		return obj;
	}
	
	/**
	 * h5请求开通VIP
	 * @param data
	 * @return
	 */
	public static JSONObject payVip(Activity ctx, JSONObject data){
		JSONObject obj = new JSONObject();
		try {
			if(LoginManager.getInstance().isLogin()){
				String aid = null;
				if(data.has("aid")){
					aid = data.getString("aid");
				}else{
					aid = "腾讯动漫";
				}
				UIHelper.showVIPPayActivityForResult(ctx, aid, true, 18);
				MtaUtil.onOpenVipBtn(ctx);
				obj.put("ret", "1");
				obj.put("msg", "success");
			}else{
				UIHelper.showActivity(ctx, LoginActivity.class);
				obj.put("ret", "0");
				obj.put("msg", "noLogin");
			}
		} catch (Exception e) {}
        
		return obj;
	}
	
	
	/**
	 * h5请求开通大强币
	 * @param data
	 * @return
	 */
	public static JSONObject payDq(Activity ctx, JSONObject data){
		JSONObject obj = new JSONObject();
		try {
			String action_type = null;
			if(data.has("action_type")){
				action_type = data.getString("action_type");
			}
			String isShowBanner = "false";
			if(data.has("isShowBanner")){
				isShowBanner = data.getString("isShowBanner");
			}
			
			if(LoginManager.getInstance().isLogin()){
				if(isShowBanner.equals("false")){
					UIHelper.showDqPayActivity(ctx, false, false, null, null, 1);
				}else{
					UIHelper.showDqPayActivity(ctx, true, false, null, null, 1);
				}
				obj.put("ret", "1");
				obj.put("msg", "success");
			}else{
				UIHelper.showActivity(ctx, LoginActivity.class);
				obj.put("ret", "0");
				obj.put("msg", "noLogin");
			}
		} catch (Exception e) {}
        
		return obj;
	}

	
	/**
	 * h5打开专题
	 * @param data
	 * @return
	 */
	public static JSONObject goTopicDetail(Activity ctx, JSONObject data){
		JSONObject obj = new JSONObject();
		try {
			Intent intent = new Intent();
			String comic_id = data.getString("id");
			intent.putExtra("STR_MSG_COMIC_ID", comic_id);
			String topic_id = data.getString("topic_id"); 
			intent.putExtra("STR_MSG_TOPIC_ID", topic_id);
			intent.setClass(ctx, TopicDetailActivity.class);
			UIHelper.showActivityWithIntent(ctx, intent);
			obj.put("ret", 1);
			obj.put("msg", "success");
		} catch (Exception e) {}
		return obj;
	}
	
	/**
	 * h5打开发帖
	 * @param data
	 * @return
	 */
	public static JSONObject goTopicPublish(Activity ctx, JSONObject data){
		JSONObject obj = new JSONObject();
		try {
			if(LoginManager.getInstance().isLogin()){
				Intent intent = new Intent();
				String id = data.getString("target_id");
				String type = data.getString("target_type");
				if(StringUtil.isNullOrEmpty(id) || StringUtil.isNullOrEmpty(type))
				{
					return obj;
				}
				intent.setClass(ctx, TopicDetailActivity.class);
				UIHelper.showSendTopicActivity(ctx, id, type);
				obj.put("ret", 1);
				obj.put("msg", "success");
			}else{
				UIHelper.showActivity(ctx, LoginActivity.class);
				obj.put("ret", "0");
				obj.put("msg", "noLogin");
			}
		} catch (Exception e) {}
		return obj;
	}
	
	/**
	 * 阅读历史
	 * @param ctx
	 * @return
	 */
	public static JSONObject goHistory(Activity ctx){
		JSONObject obj = new JSONObject();
		try {
			Intent intent = new Intent();
			intent.putExtra("GO_HISTORY", true);
			intent.setClass(ctx, MainActivity.class);
			UIHelper.showActivityWithIntent(ctx, intent);
			obj.put("ret", 1);
			obj.put("msg", "success");
		} catch (Exception e) {}
		return obj;
	}

	
	/**
	 * Midas大强币充值
	 * @param ctx
	 * @return
	 */
	public static JSONObject goMidasDq(Activity ctx, IPayCallback iapmCallback, JSONObject data){
		JSONObject obj = new JSONObject();
		try {
			if(data!=null){
				String dq = "100";
				if(data.has("dq")){
					dq = data.getString("dq");
				}
				String canChange = "false";
				if(data.has("canChange")){
					canChange = data.getString("canChange");
				}
				String pf = null;
				if(data.has("pf")){
					pf = data.getString("pf");
				}
				if(LoginManager.getInstance().isLogin()){
					MidasPresenter.buildMidasPay(ctx).getCharge(ctx, iapmCallback, dq, canChange, pf);
					obj.put("ret", "1");
					obj.put("msg", "success");
				}else{
					UIHelper.showActivity(ctx, LoginActivity.class);
					obj.put("ret", "0");
					obj.put("msg", "noLogin");
				}
			}else{
				obj.put("ret", "0");
				obj.put("msg", "noParams");
			}
		} catch (Exception e) {}
		return obj;
	}
	
	/**
	 * Midas VIP充值
	 * @param ctx
	 * @return
	 */
	public static JSONObject goMidasVIP(Activity ctx, IPayCallback iapmCallback, JSONObject data){
		JSONObject obj = new JSONObject();
		try {
			if(data!=null){
				String productId = null; 
				if(data.has("productId")){
					productId = data.getString("productId");
				}else{
					productId = "MHVIPD1"; 
				}
				String aid = null;
				if(data.has("aid")){
					aid = data.getString("aid");
				}else{
					aid = "app_android";
				}
				if(LoginManager.getInstance().isLogin()){
					MidasPresenter.buildMidasPay(ctx).getVip(ctx, iapmCallback, StringUtil.getVipOriginal(aid), ctx.getString(R.string.vip_qq_comic), productId, true);
					obj.put("ret", "1");
					obj.put("msg", "success");
				}else{
					UIHelper.showActivity(ctx, LoginActivity.class);
					obj.put("ret", "0");
					obj.put("msg", "noLogin");
				}
			}else{
				obj.put("ret", "0");
				obj.put("msg", "noParams");
			}
		} catch (Exception e) {}
		return obj;
	}
	
	/**
	 * Midas VIP充值弹框
	 * @param ctx
	 * @return
	 */
	public static JSONObject goMidasVIPList(Activity ctx, IPayCallback iapmCallback, JSONObject data){
		JSONObject obj = new JSONObject();
		try {
			if(data!=null){
				String month = null; 
				if(data.has("month")){
					month = data.getString("month");
				}
				String aid = "app_firstgift";
				if(data.has("aid")){
					aid = data.getString("aid");
				}
				if(LoginManager.getInstance().isLogin()){
					MidasPresenter.buildMidasPay(ctx).getVipDialog(ctx, iapmCallback, StringUtil.getVipOriginal(aid), ctx.getString(R.string.vip_qq_comic));
					obj.put("ret", "1");
					obj.put("msg", "success");
				}else{
					UIHelper.showActivity(ctx, LoginActivity.class);
					obj.put("ret", "0");
					obj.put("msg", "noLogin");
				}
			}else{
				obj.put("ret", "0");
				obj.put("msg", "noParams");
			}
		} catch (Exception e) {}
		return obj;
	}

	/**
	 * 获取手机设备信息
	 * @param data
	 * @return
	 */
	public static JSONObject deviceInfo(JSONObject data){
		JSONObject obj = new JSONObject();
		String event_id = null;
		try {
			if(data!=null){
				if(data.has("event_id")){
					event_id = data.getString("event_id");
				}
			}
			obj.put("imei", DeviceManager.getInstance().getDeviceId());
			obj.put("mac", DeviceManager.getInstance().getWifiMacAddress());
			if(StringUtil.isEmpty(event_id)){
				obj.put("key", DesUtil.encryptMode(DeviceManager.getInstance().getDeviceId() + "_" + DeviceManager.getInstance().getWifiMacAddress()));
			}else{
				obj.put("key", DesUtil.encryptMode(DeviceManager.getInstance().getDeviceId() + "_" + DeviceManager.getInstance().getWifiMacAddress() + "_" + event_id));
			}
			obj.put("channelId", DeviceManager.getInstance().getChannel());
			obj.put("simNum", DeviceManager.getInstance().getSimSerialNumber());
			obj.put("imsi", DeviceManager.getInstance().getImsi());
			obj.put("phoneModel", DeviceManager.getInstance().getPhone_Model());
			obj.put("phoneManufacturers", DeviceManager.getInstance().getPhone_Manufacturers());
		} catch (Exception e) {}
		return obj;
	}
	
	/**
	 * h5打开漫画更新表
	 * @return
	 */
	public static JSONObject goComicUpdateTime(Activity ctx){
		JSONObject obj = new JSONObject();
		try {
			Intent intent = new Intent();
			intent.setClass(ctx, ComicUpdateTimeActivity.class);
			UIHelper.showActivityWithIntent(ctx, intent);
			obj.put("ret", "1");
			obj.put("msg", "success");
		} catch (Exception e) {}
		return obj;
	}
	
	/**
	 * 判断App网络连接状态
	 * @return
	 */
	public static JSONObject getAppNetWorkState(){
		JSONObject obj = new JSONObject();
		try {
			int networkstate = NetWorkManager.getInstance().getNetstat();
			obj.put("ret", "1");
			obj.put("msg", "success");
			obj.put("networkState", "" + networkstate + "");
		} catch (Exception e) {}
		return obj;
	}
	
	/**
	 * h5打开新web
	 */
	public static JSONObject webOpenNewone(Activity ctx, JSONObject data){
		JSONObject obj = new JSONObject();
		try {
			if(data!=null && !data.equals("")){
				String web_url = "";
				String title = "";
				boolean is_Hide_actionbar = false;
				if(data.has("web_url")){
					web_url = data.getString("web_url");
				}
				if(data.has("title")){
					title = data.getString("title");
				}
				if(data.has("is_Hide_actionbar")){
					is_Hide_actionbar = data.getBoolean("is_Hide_actionbar");
				}
				if(web_url!=null && !web_url.equals("")){
					obj.put("ret", "1");
					obj.put("msg", "success");
					Intent wen_intent = new Intent();
					wen_intent.setClass(ctx, WebActivity.class);
					wen_intent.putExtra("STR_MSG_EVENT_URL", web_url);
					wen_intent.putExtra("IS_HIDE_ACTIONBAR", is_Hide_actionbar);
					wen_intent.putExtra("STR_MSG_EVENT_TITLE", title);
					UIHelper.showActivityWithIntent(ctx, wen_intent);
				}else{
					obj.put("ret", "0");
					obj.put("msg", "noParams");
				}
			}else{
				obj.put("ret", "0");
				obj.put("msg", "noParams");
			}
		} catch (Exception e) {}
		return obj;
	}
	
	/**
	 * 收藏漫画
	 * @param data
	 * @return
	 */
	public static JSONObject collectComic(JSONObject data){
		JSONObject obj = new JSONObject();
		try {
			String comicId = data.getString("comic_id").replace("\r", "");
			if(ComicFacade.isInFavorite(Integer.valueOf(comicId))){
				obj.put("ret", -1);
				obj.put("message", "has already collected");
			}else{
				String title = data.getString("title");
				String coverUrl = data.getString("cover_url");
				int lated_seqno = Integer.parseInt(data.getString("lated_seqno"));
				Comic comic = new Comic();
				comic.setId(comicId);
				comic.setTitle(title);
				comic.setCoverUrl(coverUrl);
				comic.setIs_strip(2);
				comic.setLatedSeqNo(lated_seqno);
				if(NetWorkManager.getInstance().isNetworkAvailable() == true && LoginManager.getInstance().isLogin()){
					//在线收藏
					ComicFacade.addToFavorite(comic, 0);
				}else{
					//离线收藏
					ComicFacade.addToFavorite(comic, 1);
				}
            	SharedPreferencesUtil.saveLong("BOOKSHELF_REFRESH_TIME", 0L);
            	ComicBookUtil.startAddCollectionFavRequest(comicId, "5");
            	obj.put("ret", 1);
            	obj.put("message", "success");
			}
		} catch (Exception e) {}
		return obj;
		
	}
	
	/**
	 * 本机是否已经收藏了该漫画
	 * @param data
	 * @return
	 */
	public static JSONObject isComicCollected(JSONObject data){
		JSONObject obj = new JSONObject();
		try {
			String comicId = data.getString("comic_id").replace("\r", "");
			if(ComicFacade.isInFavorite(Integer.valueOf(comicId))){
				obj.put("ret", 1);
			}else{
				obj.put("ret", -1);
			}
		} catch (Exception e) {}
		return obj;
	}
	
	/**
	 * 取消收藏
	 * @param data
	 * @return
	 */
	public static JSONObject cancelComicCollected(JSONObject data){
		JSONObject obj = new JSONObject();
		try {
			String comicId = data.getString("comic_id").replace("\r", "");
			if(!ComicFacade.isInFavorite(StringUtil.toInt(comicId))){
				obj.put("ret", -1);
			}else{
				ComicFacade.deleteFavorite(comicId);
				SharedPreferencesUtil.saveLong("BOOKSHELF_REFRESH_TIME", 0L);
				ComicBookUtil.startDeleteCollectionRequest(comicId);
				obj.put("ret", 1);
			}
		
		} catch (Exception e) {}
		return obj;
	}
	
	/**
	 * 获取阅读进度
	 * @param data
	 * @return
	 */
	public static JSONObject getReadHistory(JSONObject data){
		JSONObject obj = new JSONObject();
		try {
			String comicId = data.getString("comic_id").replace("\r", "");
			History history = ComicFacade.getHistory(Integer.parseInt(comicId));
			if(history==null){
				obj.put("ret", -1);
			}else{
				int lastSeqNo = history.getLastReadSeqno();
				int chapterId = history.getLastReadChapter();
				obj.put("comic_id", comicId);
				obj.put("last_seq_no", lastSeqNo);
				obj.put("last_chapter_id", chapterId);
				obj.put("ret", 1);
			}
		} catch (Exception e) {}
		return obj;
	}
	
	
	/**
	 * 登录并提交阅读任务。
	 * 
	 */
	public static String userViewTask(Activity ctx){
		String ret_state = "nologin";
		if (LoginManager.getInstance().isLogin()) {
			UserTaskHelper.postViewTask(ctx);
			ret_state = "ok";
		}else{
			UIHelper.showActivity(ctx, LoginActivity.class);
		}
		return ret_state;
	}
	
	
	

	/**
	 * 登录并提交分享任务。
	 * 
	 */
	public static String userShareTask(Activity ctx){
		String ret_state = "nologin";
		if (LoginManager.getInstance().isLogin()) {
			UserTaskHelper.postShareTask(ctx);
			ret_state = "ok";
		}else{
			UIHelper.showActivity(ctx, LoginActivity.class);
		}
		return ret_state;
	}
	
	/**
	 * 进入用户中心
	 * @return
	 */
	public static JSONObject goUserCenter(Activity ctx){
		JSONObject obj = new JSONObject();
		try {
			Intent intent = new Intent();
			intent.setClass(ctx, MainActivity.class);
			intent.putExtra("GO_USER_CENTER", true);
			UIHelper.showActivityWithIntent(ctx, intent);
			obj.put("ret", 1);
            obj.put("msg", "success");
		} catch (Exception e) {}
		return obj;
	}/**
	 * 进入操场页面
	 */
	public static JSONObject goGround(Activity ctx){
		JSONObject obj = new JSONObject();
		try {
			Intent intent = new Intent();
			intent.setClass(ctx, MainActivity.class);
			if(!ChannelDao.getInstance().isHide("操场")){
				intent.putExtra("GO_GROUND", true);
			}
			UIHelper.showActivityWithIntent(ctx, intent);
			obj.put("ret", 1);
            obj.put("msg", "success");
		} catch (Exception e) {}
		return obj;
	}
	
	/**
	 * 进入其他用户的个人主页
	 * @param data
	 * @return
	 */
	public static JSONObject goVisitorCenter(Activity ctx,JSONObject data){
		JSONObject obj = new JSONObject();
		try {
			String uin = "";
			if(data.has("uin")){
				uin = data.getString("uin");
			}
			UIHelper.showAuthorActivity(ctx, uin);
			obj.put("ret", 1);
            obj.put("msg", "success");
		} catch (Exception e) {}
		return obj;
	} 
	
	/**
	 * 进入联盟专区
	 * @return
	 */
	public static JSONObject goLeague(Activity ctx,JSONObject data){
		JSONObject obj = new JSONObject();
		try {
			if (data.has("league_id")) {
				String league_id = data.getString("league_id");
				UIHelper.showLeagueDetailActivity(ctx, league_id);
				obj.put("ret", 1);
				obj.put("msg", "success");
			} else {
				obj.put("ret", 0);
				obj.put("msg", "noParams");
			}
		} catch (Exception e) {}
		return obj;
	}
	
	/**
     * 进入直播
     * @return
     */
    public static JSONObject goToLive(Activity ctx) {
        JSONObject obj = new JSONObject();
        boolean hasLive = SharedPreferencesUtil.readBoolean("has_live", false);
        Intent intent = new Intent();
        if (hasLive) {
            intent.putExtra("GO_LIVE",true);
        }
        intent.setClass(ctx, MainActivity.class);
        ctx.startActivity(intent);
        return obj;
    }
    
    public static String readBagPage(Activity ctx) {
        String ret_state = "ok";
        if (LoginManager.getInstance().isLogin()) {
            UIHelper.showPurchaseReadBagActivity(ctx, 5);
        } else {
            UIHelper.showActivity(ctx, LoginActivity.class);
        }
        return ret_state;
    }
    
    public static JSONObject goHomePage(Activity ctx) {
        JSONObject obj = new JSONObject();
        try {
            Intent intent = new Intent();
            intent.setClass(ctx, MainActivity.class);
            UIHelper.showActivityWithIntent(ctx, intent);
            obj.put("ret", 1);
            obj.put("msg", "success");
        } catch (Exception e) {}
        return obj;
    }
    
    public static JSONObject goSignin(Activity ctx) {
        JSONObject obj = new JSONObject();
        try {
            if (LoginManager.getInstance().isLogin()) {
                DialogHelper.showSignInDialog(ctx , null);
                obj.put("ret", 1);
                obj.put("msg", "success");
                MtaUtil.onCheckin("action", "web");
            } else{
                UIHelper.showActivity(ctx, LoginActivity.class);
                obj.put("ret", 0);
                obj.put("msg", "noLogin");
            }
        } catch (Exception e) {}
        return obj;
    }
    
    /**
	 * 新手任务-阅读历史
	 * @return
	 */
	public static JSONObject hasReadhistory(Activity ctx){
		JSONObject obj = new JSONObject();
		try {
			if(!UserTaskHelper.isNewTaskCompleted("NEW_USER_VIEW")){
				obj.put("ret", 0);
				obj.put("msg", "null");
			}else{
				obj.put("ret", 1);
				obj.put("msg",Md5Utils.getMD5(UserTaskHelper.getDateStr() + "|" + LoginManager.getInstance().getUin()));
				
			}
		} catch (Exception e) {}
		return obj;
	}
	
	/**
	 * 新手任务-收藏夹
	 * @return
	 */
	public static JSONObject hasFavorite(Activity ctx){
		JSONObject obj = new JSONObject();
		try {
			if(!UserTaskHelper.isNewTaskCompleted("NEW_USER_FAV")){
				obj.put("ret", 0);
				obj.put("msg", "null");
			}else{
				obj.put("ret", 1);
				obj.put("msg", Md5Utils.getMD5(UserTaskHelper.getDateStr() + "|" + LoginManager.getInstance().getUin()));
				
			}
		} catch (Exception e) {}
		return obj;
	}
	
	/**
	 * 新手任务-追番记录
	 * @return
	 */
	public static JSONObject hasAnimationHistory(Activity ctx){
		JSONObject obj = new JSONObject();
		try {
			if(!UserTaskHelper.isNewTaskCompleted("NEW_USER_ANIMATION")){
				obj.put("ret", 0);
				obj.put("msg", "null");
			}else{
				obj.put("ret", 1);
				obj.put("msg", Md5Utils.getMD5(UserTaskHelper.getDateStr() + "|" + LoginManager.getInstance().getUin()));
				
			}
		} catch (Exception e) {}
		return obj;
	}
	
	/**
	 * 新手任务-签到
	 * @return
	 */
	public static JSONObject hasSignin(Activity ctx){
		JSONObject obj = new JSONObject();
		try {
			if(!UserTaskHelper.isSignTaskCompleted()){
				obj.put("ret", 0);
				obj.put("msg", "null");
			}else{
				obj.put("ret", 1);
				obj.put("msg",Md5Utils.getMD5(UserTaskHelper.getDateStr() + "|" + LoginManager.getInstance().getUin()));
				
			}
		} catch (Exception e) {}
		return obj;
	}
	
	/**
	 * 新手任务-发帖
	 * @return
	 */
	public static JSONObject hasTopic(Activity ctx){
		JSONObject obj = new JSONObject();
		try {
			if(!UserTaskHelper.isNewTaskCompleted("NEW_USER_TOPIC")){
				obj.put("ret", 0);
				obj.put("msg", "null");
			}else{
				obj.put("ret", 1);
				obj.put("msg", Md5Utils.getMD5(UserTaskHelper.getDateStr() + "|" + LoginManager.getInstance().getUin()));
				
			}
		} catch (Exception e) {}
		return obj;
	}
	
	/**
	 * 新手任务-回复
	 * @return
	 */
	public static JSONObject hasReply(Activity ctx){
		JSONObject obj = new JSONObject();
		try {
			if(!UserTaskHelper.isNewTaskCompleted("NEW_USER_REPLY")){
				obj.put("ret", 0);
				obj.put("msg", "null");
			}else{
				obj.put("ret", 1);
				obj.put("msg", Md5Utils.getMD5(UserTaskHelper.getDateStr() + "|" + LoginManager.getInstance().getUin()));
				
			}
		} catch (Exception e) {}
		return obj;
	}
	
	/**
	 * 回复话题-回调，提交新手回复任务
	 * @return
	 */
	public static JSONObject doReply(Activity ctx){
		JSONObject obj = new JSONObject();
		try {
			if(!UserTaskHelper.isNewTaskCompleted("NEW_USER_REPLY")){
				UserTaskHelper.submitTask("NEW_USER_REPLY");
			}
			obj.put("ret", 1);
			obj.put("msg", "success");
				
			
		} catch (Exception e) {}
		return obj;
	}
	
	
}
