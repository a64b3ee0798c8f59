/*
 * Builds and refreshes the user center screen: the profile header, the sign-in button, the entry
 * rows and the unread badges. onNewCreate registers skin, tab-click, login and account-change
 * listeners, finds the views, binds click handlers, then asks LoginManager to fetch user info.
 * onResume reloads the screen from LoginManager, CacheFacade and SharedPreferencesUtil, and asks
 * the presenters for new-item counts, which arrive through OnShowFlag. changeSkin stores the skin
 * colors in fields that the badge code reads later, so it has to run before any badge is tinted.
 * onDestroy releases the bitmaps and receivers acquired along the way.
 */
package com.qq.ac.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.enumstate.LoginBroadcastState;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.data.message.FlagResult;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.fragment.dialog.SigninDialog;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.EmptyErrorResponse;
import com.qq.ac.android.http.api.SignResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.DoubleClickExitHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.common.UserTaskHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.BitmapUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.PathManager;
import com.qq.ac.android.manager.SkinManager;
import com.qq.ac.android.manager.login.LoginManager;
import com.qq.ac.android.presenter.FeedbackPresenter;
import com.qq.ac.android.presenter.NoticePresenter;
import com.qq.ac.android.view.interfacev.INewFlag;
import com.qq.ac.android.view.LvIcon;
import com.qq.ac.android.view.RoundImageView;

import java.util.HashMap;

/**
 * Implements INewFlag so the presenters can report counts to OnShowFlag, and
 * SkinManager.ISkinUpdate so skin changes reach onSkinUpdate.
 */
public class UserCenterActivity extends BaseActionBarActivity implements INewFlag,SkinManager.ISkinUpdate{

	private RelativeLayout top_layout;			// 顶部layout
	private TextView user_title;				// 标题栏文字
	private ImageView btn_setting;				// 设置按钮

	private TextView feedback_notification;     // 反馈、意见状态提示
	private TextView task_notification;			// 任务状态提示
	/* 男女生皮肤Bitmap*/
	private Bitmap bitmap_setting_boy;
	/**
	 * Both skin icon bitmaps stay in fields so onDestroy can recycle them; changeSkin replaces
	 * only the one that matches the current sex_type.
	 */
	private Bitmap bitmap_setting_girl;
	
	FeedbackPresenter mFeedPresenter; // 反馈presenter
	NoticePresenter mNoticePresenter; // 通知presenter
	
	private ScrollView main_container;        // 用户中心主view

	private RoundImageView img_header;        // 用户头像
	private ImageView     img_header_bg;      // 用户头像背景
	private ImageView     header_privilege;   // 用户等级特权小红点
	private ImageView     img_user_flag;         // 用户标识

	private TextView 	  user_name;      // 用户名称
	private ImageView     user_crown;       // 用户VIP成员
	private TextView      btn_sign;         // 签到按钮
	
	private LvIcon        container_level;  // 等级
	
	private RelativeLayout container_header;      // 头像
	private RelativeLayout container_vip;         // 我的VIP
	private RelativeLayout container_account;     // 我的账户
	private RelativeLayout container_mall;        // 喵币/点券商城
	private RelativeLayout container_msg;         // 消息中心
	private RelativeLayout container_task;        // 签到任务
	private RelativeLayout container_yuedian;     // 月点宝箱
	private RelativeLayout container_topic;       // 我的订阅
	private RelativeLayout container_miaomiao;    // 我的喵喵
	private RelativeLayout btn_sign_container;	  // 签到按钮Container
	
	private ImageView      icon_vip;                   // VIP图标
	private TextView       miao_title_count;           // 喵部的个数

	private View           line_miao;                  // 喵部分割线

	private LinearLayout    author_top_container;            // 作者后台View
	private RelativeLayout  author_comics_container;         // 作者后台漫画
	private RelativeLayout  author_income_container;         // 作者后台收益
	private View            line_author_top_container;       // 作者后台分割线

	private TextView        mMessageNotification;            // 消息中心的未读消息内容
	private TextView        txt_db_tips;                     // 点券商城提示内容
	private TextView        txt_yd_tips;                     // 月点宝箱提示内容
	
	/**
	 * Filled by changeSkin from preferences. An empty statusbar_color means no skin is active, and
	 * showTaskNotification and OnShowFlag check it before tinting badges with msg_bg_color.
	 */
	private String color_text, msg_bg_color, statusbar_color;
	/**
	 * Only 1 and 2 choose a settings icon (boy and girl); any other value leaves the icon the
	 * layout or an earlier call set.
	 */
	private int sex_type;
	/**
	 * Skin top-bar bitmap, loaded again on every changeSkin call and recycled in onDestroy.
	 */
	private Bitmap bm_top;

	
	/**
	 * setContentView must come before initView, because findViewById needs the inflated layout.
	 * initView must come before bindEvent, which attaches listeners to the views it found.
	 * onDestroy unregisters the receivers registered here.
	 */
	@Override
	protected void onNewCreate(Bundle savedInstanceState) {
		// 注册皮肤更新监听
		SkinManager.getInstance().attach(this);
		setContentView(R.layout.activity_user_center);
		// 注册标签点击广播
		BroadcastController.registerCenterReceiver(this, mTabClickReceiver);
		
		// 注册登录广播
		BroadcastController.registerLoginReceiver(this, loginStateReceiver);
		
		// 注册用户信息变化的广播
		BroadcastController.registerAccountChangeReceiver(this, accountChangeReceiver);
		

		
		mFeedPresenter = new FeedbackPresenter();
		mNoticePresenter = new NoticePresenter();
		
		initView();
		bindEvent();
		LoginManager.getInstance().startGetUserInfo();
	}

	/**
	 * changeSkin is called partway through because it touches only top_layout, user_title,
	 * btn_setting and the two notification views, and all of them are found just before it.
	 */
	private void initView() {
		top_layout = (RelativeLayout)findViewById(R.id.top_layout);
		user_title = (TextView) findViewById(R.id.tv_actionbar_title);
		btn_setting = (ImageView) findViewById(R.id.btn_setting);
		feedback_notification = (TextView)findViewById(R.id.feedback_notification);
		task_notification = (TextView)findViewById(R.id.task_notification);

		changeSkin();

		main_container = (ScrollView) findViewById(R.id.main_container);
		img_header = (RoundImageView) findViewById(R.id.img_header);
		img_header_bg = (ImageView) findViewById(R.id.header_bg);
		header_privilege = (ImageView) findViewById(R.id.header_privilege);
		img_user_flag = (ImageView) findViewById(R.id.img_user_flag);
		user_name = (TextView) findViewById(R.id.user_name);
		user_crown = (ImageView) findViewById(R.id.user_crown);
		icon_vip = (ImageView)findViewById(R.id.icon_vip);
		btn_sign = (TextView) findViewById(R.id.btn_sign);
		btn_sign_container = (RelativeLayout) findViewById(R.id.btn_sign_container);
		
		container_level = (LvIcon) findViewById(R.id.container_level);

		container_header = (RelativeLayout) findViewById(R.id.container_header);
		container_vip = (RelativeLayout)findViewById(R.id.container_vip);
		container_account = (RelativeLayout) findViewById(R.id.container_account);
		container_mall = (RelativeLayout) findViewById(R.id.container_mall);
		container_msg = (RelativeLayout) findViewById(R.id.container_msg);
		container_task = (RelativeLayout) findViewById(R.id.container_task);
		container_yuedian = (RelativeLayout) findViewById(R.id.container_yuedian);
		container_topic = (RelativeLayout) findViewById(R.id.container_topic);
		container_miaomiao = (RelativeLayout) findViewById(R.id.container_miaomiao);

		line_miao = (View) findViewById(R.id.line_miao);
		miao_title_count = (TextView) findViewById(R.id.miao_title_count);

		line_author_top_container = (View) findViewById(R.id.line_author_top_container);
		author_top_container = (LinearLayout) findViewById(R.id.author_top_container);

		author_comics_container = (RelativeLayout) findViewById(R.id.author_comics_container);
		author_income_container = (RelativeLayout) findViewById(R.id.author_income_container);
		mMessageNotification = (TextView) findViewById(R.id.message_notification);
		
		txt_db_tips = (TextView) findViewById(R.id.txt_db_tips);
		txt_yd_tips = (TextView) findViewById(R.id.txt_yd_tips);
	}

	/**
	 * Posts changeSkin to the UI thread, so its view changes run there whichever thread
	 * SkinManager calls from.
	 */
	@Override
	public void onSkinUpdate() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				changeSkin();
			}
		});
	}

	/**
	 * A non-empty status bar color counts as an active skin. In that case the top bar, the
	 * settings icon, the title color and both badge fills come from skin files and preference
	 * colors. With no skin active, bundled resources are used.
	 */
	private void changeSkin(){
		
		sex_type = SharedPreferencesUtil.readInt("USER_SEXUAL", 0);
		color_text = SharedPreferencesUtil.readString("STR_NAVI_TITLE_CHOOSE", "");
		msg_bg_color = SharedPreferencesUtil.readString("STR_MESSAGE_BG", "");
		statusbar_color = SharedPreferencesUtil.readString("STR_STATUS_BAR", "");
		// 设置顶部导航条背景和状态栏颜色
		bm_top = BitmapUtil.loadLocalImage(PathManager.getAppFolderPath() + "skin/top_bg.png", Bitmap.Config.RGB_565, false);
		if(statusbar_color != null && !statusbar_color.equals("")){   // 有皮肤显示皮肤
			// Color.parseColor throws on an empty or malformed string, and the badge backgrounds
			// are cast to GradientDrawable. Any exception here skips the remaining steps but keeps
			// those already applied.
			try {
				if(bm_top != null)
					top_layout.setBackgroundDrawable(new BitmapDrawable(bm_top));
				else
					top_layout.setBackgroundResource(R.color.top_navi_grey);
				if(sex_type == 1){
					// The icon bitmap is read from the current skin on every call, so a skin
					// change shows the new icon. A null result shows the bundled drawable.
					bitmap_setting_boy = BitmapUtil.loadLocalImage(PathManager.getAppFolderPath() + "skin/setting_boy.png", Bitmap.Config.RGB_565, false);
					if(bitmap_setting_boy == null){ // 未找到使用默认值
						btn_setting.setImageResource(R.drawable.setting_boy);
					}
					else{
						Drawable skin = new BitmapDrawable(bitmap_setting_boy);
						btn_setting.setImageDrawable(skin);
					}
				}
				else if(sex_type == 2){
					bitmap_setting_girl = BitmapUtil.loadLocalImage(PathManager.getAppFolderPath() + "skin/setting_girl.png", Bitmap.Config.RGB_565, false);
					if(bitmap_setting_girl == null){ // 未找到使用默认值
						btn_setting.setImageResource(R.drawable.setting_girl);
					}
					else{
						Drawable skin = new BitmapDrawable(bitmap_setting_girl);
						btn_setting.setImageDrawable(skin);
					}
				}

				user_title.setTextColor(Color.parseColor(color_text));

				GradientDrawable myGrad = (GradientDrawable) feedback_notification.getBackground();
				myGrad.setColor(Color.parseColor(msg_bg_color));

				GradientDrawable grad = (GradientDrawable) task_notification.getBackground();
				grad.setColor(Color.parseColor(msg_bg_color));
			}catch (Exception e){

			}
		}
		else{   // 无皮肤显示默认显示
			// The default branch leaves the badge fills alone, so they keep whatever the layout or
			// an earlier skin gave them.
			top_layout.setBackgroundResource(R.color.top_navi_grey);
			if(sex_type == 1){
				btn_setting.setImageResource(R.drawable.setting_boy);
			}
			else if(sex_type == 2){
				btn_setting.setImageResource(R.drawable.setting_girl);
			}
			user_title.setTextColor(getResources().getColor(R.color.normal_grey));
		}
	}

	/**
	 * Most rows first check login and send a logged-out user to LoginActivity; the settings, VIP
	 * and message rows open without that check. The two author rows are the only ones that report
	 * nothing through MtaUtil.
	 */
	private void bindEvent() {

		// 设置Button
		btn_setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MtaUtil.OnMyCenterClick(11);
				UIHelper.showActivity(getActivity(), SettingActivity.class);
			}
		});

		// 你好 XXX、header container
		container_header.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A logged-out tap opens login and a logged-in tap opens the level screen, and
				// each reports a different click code.
				if (!LoginManager.getInstance().isLogin()) {
					MtaUtil.OnMyCenterClick(1);
					UIHelper.showActivity(getActivity(), LoginActivity.class);
				} else {
					MtaUtil.OnMyCenterClick(10);
					UIHelper.showActivity(getActivity(), LevelActivity.class);
				}
			}
		});
		
		// 我的VIP
		container_vip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MtaUtil.OnMyCenterClick(2);
				Intent intent_vip = new Intent();
				intent_vip.setClass(getActivity(), VipPrivilegeActivity.class);
				startActivity(intent_vip);
			}
		});
		
		// 签到
		btn_sign_container.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only a logged-in user reaches the sign-in dialog; a logged-out tap goes to login
				// and reports nothing.
				if (!LoginManager.getInstance().isLogin()) {
					UIHelper.showActivity(getActivity(), LoginActivity.class);
				} else {
					MtaUtil.OnMyCenterClick(10);
					DialogHelper.showSignInDialog(getActivity(),onSignDialogDisminnListener);
					MtaUtil.onCheckin("action", "个人中心");
				}
			}
		});
		
		// 我的账户
		container_account.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!LoginManager.getInstance().isLogin()) {
					UIHelper.showActivity(getActivity(), LoginActivity.class);
				} else {
					MtaUtil.OnMyCenterClick(3);
					UIHelper.showActivity(getActivity(), UserAccountActivity.class);
				}
			}
		});

		// 喵币/点券商城
		container_mall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!LoginManager.getInstance().isLogin()) {
					UIHelper.showActivity(getActivity(), LoginActivity.class);
				}
				else{
					MtaUtil.OnMyCenterClick(4);
					// URL and title come from CacheFacade. An empty URL makes the tap do nothing
					// after the click is reported, and an empty title falls back to a fixed
					// default.
					String url = CacheFacade.getValue("USER_DB_H5_URL");
					String title = CacheFacade.getValue("USER_DB_H5_TITLE");
					if(! StringUtil.isEmpty(url)){
						if(StringUtil.isEmpty(title)){
							title = "腾讯动漫";
						}
						UIHelper.showWebPage(getActivity(), url, title);	
					}
				}

			}
		});

		// 消息盒子
		container_msg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MtaUtil.OnMyCenterClick(5);

				// The unread badge is hidden at once; the next OnShowFlag result can show it
				// again.
				mMessageNotification.setVisibility(View.GONE);
				UIHelper.showActivity(getActivity(), MessageBoxActivity.class);
			}
		});

		// 签到任务
		container_task.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!LoginManager.getInstance().isLogin()) {
					UIHelper.showActivity(getActivity(), LoginActivity.class);
				} else {
					MtaUtil.OnMyCenterClick(6);
					// Stores the current time in whole seconds. showTaskNotification hides the
					// task badge while this value is later than
					// UserTaskHelper.getTodayBeginTime().
					SharedPreferencesUtil.saveLong("LAST_TASK_VIEW_TIME",
							System.currentTimeMillis() / 1000);
					UIHelper.showActivity(getActivity(), UserTaskActivity.class);
				}

			}
		});

		// 月点宝箱
		container_yuedian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!LoginManager.getInstance().isLogin()) {
					UIHelper.showActivity(getActivity(), LoginActivity.class);
				}
				else{
					MtaUtil.OnMyCenterClick(7);
					// Same lookup and fallback as the shop row, using the box keys.
					String url = CacheFacade.getValue("USER_YD_H5_URL");
					String title = CacheFacade.getValue("USER_YD_H5_TITLE");
					if(! StringUtil.isEmpty(url)){
						if(StringUtil.isEmpty(title)){
							title = "腾讯动漫";
						}
						UIHelper.showWebPage(getActivity(), url, title);	
					}
				}

			}
		});

		// 我的订阅
		container_topic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!LoginManager.getInstance().isLogin()) {
					UIHelper.showActivity(getActivity(), LoginActivity.class);
				} else {
					MtaUtil.OnMyCenterClick(8);
					UIHelper.showActivity(getActivity(), UserTopicActivity.class);
				}
			}
		});

		// 我的 喵喵
		container_miaomiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!LoginManager.getInstance().isLogin()) {
					UIHelper.showActivity(getActivity(), LoginActivity.class);
				} else {
					MtaUtil.OnMyCenterClick(9);
					UIHelper.showActivity(getActivity(), MiaoListActivity.class);
				}
			}
		});

		// 作者漫画
		author_comics_container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!LoginManager.getInstance().isLogin()) {
					UIHelper.showActivity(getActivity(), LoginActivity.class);
				}
				else{
					// URL lookup and title fallback work as in the shop row, with the author
					// comics keys.
					String url = CacheFacade.getValue("AUTHOR_COMICS_H5_URL");
					String title = CacheFacade.getValue("AUTHOR_COMICS_H5_TITLE");
					if(! StringUtil.isEmpty(url)){
						if(StringUtil.isEmpty(title)){
							title = "腾讯动漫";
						}
						UIHelper.showWebPage(getActivity(), url, title);
					}
				}
				
			}
		});
		
		// 作者收益
		author_income_container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!LoginManager.getInstance().isLogin()) {
					UIHelper.showActivity(getActivity(), LoginActivity.class);
				}
				else{
					// Same as the comics row, with the income keys.
					String url = CacheFacade.getValue("AUTHOR_INCOME_H5_URL");
					String title = CacheFacade.getValue("AUTHOR_INCOME_H5_TITLE");
					if(! StringUtil.isEmpty(url)){
						if(StringUtil.isEmpty(title)){
							title = "腾讯动漫";
						}
						UIHelper.showWebPage(getActivity(), url, title);
					}
				}
			}
		});
	}

	/**
	 * Reads the skin settings again whenever the existing instance is handed a new intent.
	 */
	@Override
	protected void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		changeSkin();
	}

	/**
	 * Runs each time the screen comes back. It reloads the header and rows, recomputes the task
	 * badge, and passes this activity as the INewFlag to the three presenter calls, whose counts
	 * come back through OnShowFlag.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadData();
		showTaskNotification();
		mNoticePresenter.getTaskAndMessageNotice(this);
		mNoticePresenter.hasLevelAward(this);
		mFeedPresenter.hasNewFeedAndSolution(this);
	}

	/**
	 * Refreshes the sign button whenever the window regains focus, for example after the sign-in
	 * dialog closes or another screen returns.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus) {
			setSignView();
		}
	}

	/**
	 * Sets the intro text of the two H5 rows only when the cache has a non-empty value, otherwise
	 * keeping the current text. It then fills the rest of the screen for the logged-in or
	 * logged-out state. onResume and both broadcast receivers call it.
	 */
	private void loadData(){
		
		// 设置月点宝箱、点券商城的提示文字
		String ydIntro = CacheFacade.getValue("USER_YD_H5_INTRO");
		if(! StringUtil.isNullOrEmpty(ydIntro)){
			txt_yd_tips.setText(ydIntro);
		}
		
		String dbIntro = CacheFacade.getValue("USER_DB_H5_INTRO");
		if(!StringUtil.isNullOrEmpty(dbIntro)){
			txt_db_tips.setText(dbIntro);
		}
		
		if (LoginManager.getInstance().isLogin()) {
			loadLoginData();
		} else {
			loadNologinData();
		}
	}

	/**
	 * Each bitmap is recycled only if it is non-null and not yet recycled, then nulled. The
	 * receivers registered in onNewCreate are removed here so they don't outlive the activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(bm_top != null && !bm_top.isRecycled()){
			bm_top.recycle();
			bm_top=null;
		}
		if(bitmap_setting_boy != null && !bitmap_setting_boy.isRecycled()){
			bitmap_setting_boy.recycle();
			bitmap_setting_boy=null;
		}
		if(bitmap_setting_girl != null && !bitmap_setting_girl.isRecycled()){
			bitmap_setting_girl.recycle();
			bitmap_setting_girl=null;
		}
		
		SkinManager.getInstance().detach(this);
		// 取消广播注册
		BroadcastController.unregisterReceiver(getActivity(), mTabClickReceiver);
		BroadcastController.unregisterReceiver(getActivity(), loginStateReceiver);
		BroadcastController.unregisterReceiver(getActivity(), accountChangeReceiver);
		
		mFeedPresenter = null;
		
		DeviceManager.getInstance().fixInputMethodManagerLeak(this);
	}

	/**
	 * Only RESULT_OK results with request code 10001 or 10002 are handled. A result-code extra of
	 * -1 shows the attached message as a toast when there is one; a missing extra reads as 2 and
	 * shows nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 10001) {
				int res = data.getIntExtra(
						"VIP_RESULT_CODE", 2);
				switch (res) {
				case -1:
					if (data.getStringExtra("RESULT_MSG") != null)
						ToastUtil.showToast(data
								.getStringExtra("RESULT_MSG"));
					break;
				}
			} else if (requestCode == 10002) {
				int res = data.getIntExtra(
						"DQ_RESULT_CODE", 2);
				switch (res) {
				case -1:
					if (data.getStringExtra("RESULT_MSG") != null)
						ToastUtil.showToast(data
								.getStringExtra("RESULT_MSG"));
					break;
				}
			}
		}
	}

	/**
	 * Back goes to DoubleClickExitHelper, whose return value decides whether the event is
	 * consumed; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 回退键
			return DoubleClickExitHelper.onKeyDown(keyCode, event);
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Hides the author, meow, sign, crown, flag, level, message and privilege elements. It also
	 * resets the name, avatar, VIP icon and meow count (to 0) to their logged-out defaults, so a
	 * logout leaves none of these showing the previous user's data.
	 */
	private void loadNologinData() {
		author_top_container.setVisibility(View.GONE);
		line_author_top_container.setVisibility(View.GONE);
		container_miaomiao.setVisibility(View.GONE);
		line_miao.setVisibility(View.GONE);

		// 签到隐藏
		btn_sign_container.setVisibility(View.GONE);
		
		user_crown.setVisibility(View.GONE);
		img_user_flag.setVisibility(View.GONE);
		container_level.setVisibility(View.GONE);
		mMessageNotification.setVisibility(View.GONE);
		btn_sign.setVisibility(View.GONE);
		header_privilege.setVisibility(View.GONE);
		user_name.setText("大人，点击登录");
		miao_title_count.setText(getString(R.string.miao_title, "0"));
		icon_vip.setImageResource(R.drawable.icon_center_vip_gray);

		img_header.setImageResource(R.drawable.header_unlogin);
		setSignView();
	}

	/**
	 * Fills the header from LoginManager and shows or hides rows by role. The talent and artist
	 * checks both set img_user_flag, and the artist check runs second, so a user who is both shows
	 * the artist icon. The flag is hidden only when the user is neither.
	 */
	private void loadLoginData() {
		// 加载用户头像
		if (LoginManager.getInstance().getHead() != null) {
			ImageLoaderHelper.getLoader().loadImageWithDefalst(
					LoginManager.getInstance().getHead(), img_header,
					R.drawable.header_unlogin);
		}

		img_header_bg.setVisibility(View.VISIBLE);
		btn_sign.setVisibility(View.VISIBLE);

		user_name.setText(LoginManager.getInstance().getName());

		// A level of 0 or less shows "--"; a level of 5 shows "5".
		if (LoginManager.getInstance().getLevel() > 0) {
			container_level.setLv("" + LoginManager.getInstance().getLevel());
		} else {
			container_level.setLv("--");
		}
		container_level.setVisibility(View.VISIBLE);
		 
		btn_sign_container.setVisibility(View.VISIBLE);

		if (LoginManager.getInstance().isVip()) {
			user_crown.setImageResource(R.drawable.user_crown_is_vip);
			user_crown.setVisibility(View.VISIBLE);
			icon_vip.setImageResource(R.drawable.icon_center_vip);
		} else {
			 
			user_crown.setImageResource(R.drawable.user_crown_no_vip);
			user_crown.setVisibility(View.VISIBLE);
			icon_vip.setImageResource(R.drawable.icon_center_vip_gray);
		}

		if (LoginManager.getInstance().isTalent()) {

			// An empty cached count becomes "0". The parseInt round trip normalizes the text
			// before formatting, so "007" is shown as 7.
			String miao_count = CacheFacade
					.getValue("MIAO_COUNT");
			if (StringUtil.isEmpty(miao_count))
				miao_count = "0";

			miao_title_count.setText(getString(R.string.miao_title, ""
					+ Integer.parseInt(miao_count)));

			line_miao.setVisibility(View.VISIBLE);
			container_miaomiao.setVisibility(View.VISIBLE);

			img_user_flag.setImageResource(R.drawable.star5);
			img_user_flag.setVisibility(View.VISIBLE);
		} else {
			line_miao.setVisibility(View.GONE);
			container_miaomiao.setVisibility(View.GONE);
		}

		if (LoginManager.getInstance().isArtist()) {

			line_author_top_container.setVisibility(View.VISIBLE);
			author_top_container.setVisibility(View.VISIBLE);

			img_user_flag.setImageResource(R.drawable.user_author_v_icon);
			img_user_flag.setVisibility(View.VISIBLE);

		} else {
			line_author_top_container.setVisibility(View.GONE);
			author_top_container.setVisibility(View.GONE);
		}

		if (!LoginManager.getInstance().isTalent()
				&& !LoginManager.getInstance().isArtist()) {
			img_user_flag.setVisibility(View.GONE);
		}

		setSignView();
		showTaskNotification();
		
		// The server is asked for the sign state only while UserTaskHelper says today's sign task
		// is not done.
		if(!UserTaskHelper.isSignTaskCompleted()){
			startgetSignInfoRequest();
		}
	}


	/**
	 * The badge shows only when the user is logged in, none of the four checked tasks is complete,
	 * and the task list hasn't been opened since today began. Example: if LAST_TASK_VIEW_TIME is
	 * later than today's start, the badge stays hidden even with tasks left.
	 */
	private void showTaskNotification(){
		if(LoginManager.getInstance().isLogin()){

			if(UserTaskHelper.isViewTaskCompleted()
					||UserTaskHelper.isAnimationTaskCompleted()
					||UserTaskHelper.isGoodTaskCompleted()
					||UserTaskHelper.isShareTaskCompleted()){
				task_notification.setVisibility(View.GONE);
			}
			else{
				long lastViewTime = SharedPreferencesUtil.readLong(
						"LAST_TASK_VIEW_TIME", 0);
				if (lastViewTime > UserTaskHelper.getTodayBeginTime()) {
					task_notification.setVisibility(View.GONE);
				}
				else{
					task_notification.setVisibility(View.VISIBLE);
					// With a skin active, the badge is tinted with msg_bg_color; a malformed color
					// is caught and the current tint kept.
					if(statusbar_color != null && !statusbar_color.equals(""))
					{
						GradientDrawable myGrad = (GradientDrawable) task_notification.getBackground();
						if(myGrad != null) {
							try {
								myGrad.setColor(Color.parseColor(msg_bg_color));
							} catch (Exception e) {
							}
						}
					}
				}
			}
		}
		else{
			task_notification.setVisibility(View.GONE);
		}

	}

	/**
	 * Sets three badges from the presenter counts. The feedback dot shows when solutions or
	 * feedback have anything new. The message badge shows the combined comment and system count,
	 * with msg_background2 at 10 or more (12 uses background2, 9 uses background1). When the
	 * combined count is not positive, that badge is hidden only if the comment count alone is
	 * zero.
	 */
	@Override
	public void OnShowFlag(FlagResult result) {

		// 反馈、意见
		if(result.getNewCount(FlagResult.Type.SOLUTION) > 0 ||
				result.getNewCount(FlagResult.Type.FEEDBACK) > 0){
			
			feedback_notification.setVisibility(View.VISIBLE);
			if(statusbar_color != null && !statusbar_color.equals(""))
			{
				GradientDrawable myGrad = (GradientDrawable) feedback_notification.getBackground();

				try {
					myGrad.setColor(Color.parseColor(msg_bg_color));
				} catch (Exception e) {
				}
			}	
		}else if(result.getNewCount(FlagResult.Type.SOLUTION) == 0 &&
				result.getNewCount(FlagResult.Type.FEEDBACK) == 0){
			feedback_notification.setVisibility(View.GONE);
		}
		
		// 消息中心
		if(result.getNewCount(FlagResult.Type.MESSAGE_COMMENT,FlagResult.Type.MESSAGE_SYSTEM) > 0){
			int count = result.getNewCount(FlagResult.Type.MESSAGE_COMMENT,FlagResult.Type.MESSAGE_SYSTEM);
			mMessageNotification.setText(""+ count);
			mMessageNotification.setVisibility(View.VISIBLE);
			if(count>=10){
				mMessageNotification.setBackgroundResource(R.drawable.msg_background2);
			}else{
				mMessageNotification.setBackgroundResource(R.drawable.msg_background1);
			}
		}else if(result.getNewCount(FlagResult.Type.MESSAGE_COMMENT) == 0){
			mMessageNotification.setVisibility(View.GONE);
		}
		
		if(result.getNewCount(FlagResult.Type.LEVEL_PRIVILEGE) > 0){
			header_privilege.setVisibility(View.VISIBLE);
			// Guarded because View.setAlpha exists only from API level 11 (HONEYCOMB); on older
			// devices the dot shows fully opaque.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { //用户等级的小红点标识
				header_privilege.setAlpha(0.8f);
			}
		}else if(result.getNewCount(FlagResult.Type.LEVEL_PRIVILEGE) == 0){
			header_privilege.setVisibility(View.GONE);
		}

	}
	
	/**
	 * Scrolls the page back to the top when the tab-click broadcast arrives.
	 */
	private BroadcastReceiver mTabClickReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			main_container.scrollTo(0, 0);
		}
	};

	// 登录广播，登录登出，吧刷新本地数据
	private BroadcastReceiver loginStateReceiver = new BroadcastReceiver() {

		// Only LOGIN_SUCCESS and LOGOUT reload the screen; other states and a missing state extra
		// are ignored.
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.qq.ac.intent.action.ACTION_USER_LOGIN")) {
				LoginBroadcastState state = (LoginBroadcastState) intent
						.getSerializableExtra("state");
				if (state != null) {
					switch (state) {
					case LOGIN_SUCCESS:
					case LOGOUT:
						loadData();
						break;
					}
				}
			}
		}
	};

	private BroadcastReceiver accountChangeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("com.qq.ac.intent.action.ACTION_USER_ACCOUNT_CHANGE")) {
				// Only account change type 1 reloads the screen; a missing extra reads as 0 and is
				// ignored like any other type.
				int type = intent.getIntExtra("type", 0);
				switch (type) {
				case 1:
					loadData();
					break;
				default:
					break;
				}
			}

		}
	};
	

	/**
	 * Passed to the sign-in dialog. Its onDismiss does nothing, so the button is refreshed by
	 * onWindowFocusChanged or by the sign response.
	 */
	private SigninDialog.OnSignDialogDisminnListener onSignDialogDisminnListener = new SigninDialog.OnSignDialogDisminnListener() {
		
		@Override
		public void onDismiss() {
			
		}
	};
	
	/**
	 * When UserTaskHelper reports today's sign task done, shows red text on ellipse_btn_red1 with
	 * the signed label; otherwise white text on ellipse_btn_red with the sign label.
	 */
	private void setSignView(){
		if (UserTaskHelper.isSignTaskCompleted()) {
			btn_sign.setTextColor(getResources().getColor(R.color.normal_red));
			btn_sign.setBackgroundResource(R.drawable.ellipse_btn_red1);
			btn_sign.setText("已签到");

		} else {
			btn_sign.setTextColor(getResources().getColor(R.color.white));
			btn_sign.setBackgroundResource(R.drawable.ellipse_btn_red);
			btn_sign.setText("签到");
		}
	}
	
	/**
	 * Builds the sign-in data URL with an empty parameter map and turns off Volley's response
	 * cache so no stored reply is reused. It then queues the request on the shared queue, and
	 * errors go to EmptyErrorResponse. A logged-out user sends nothing.
	 */
	private void startgetSignInfoRequest() {
		if(LoginManager.getInstance().isLogin()){
			HashMap<String, String> params = new HashMap<String, String>();
			String url = RequestHelper.getRequestUrl(
					"Task/getSignInData", params);
			GsonRequest<SignResponse> request = new GsonRequest<SignResponse>(url,
					SignResponse.class, new GetSignResponseListener(),
					new EmptyErrorResponse());
			request.setShouldCache(false);
			ComicApplication.getRequestQueue().add(request);
		}
	}

	/**
	 * Only a successful response with is_sign equal to 2 counts as signed: it writes "1" under
	 * USER_TASK_SIGN in CacheFacade and redraws the button. Any other value changes nothing.
	 */
	private class GetSignResponseListener implements
	Response.Listener<SignResponse> {
		@Override
		public void onResponse(SignResponse response) {
			if(response != null && response.isSuccess()){
				if(response.is_sign == 2){
					CacheFacade.setValue("USER_TASK_SIGN", "1");
					setSignView();
				}
			}
		}
	}
	
}
