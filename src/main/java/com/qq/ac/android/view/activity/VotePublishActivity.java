/*
 * Composes and publishes a vote topic for one comic. The screen collects a title, body text, two
 * to ten option rows, a single- or multi-choice flag and a validity period, then posts them as a
 * form to Community/addTopic through a Volley GsonRequest. The click listeners set two shared
 * fields, choose_multi_item and voteLevel, and startTopicAddRequest reads both when it builds the
 * request parameters. On success the screen broadcasts SEND_TOPIC_SUCCESS, deletes any saved
 * draft, opens TopicDetailActivity and finishes; on failure it re-enables the publish button.
 * Leaving with unsent text offers to save a draft in TopicBoxDao, and initTopicBox restores that
 * draft the next time the screen opens for the same comic.
 */
package com.qq.ac.android.view.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.httpresponse.TopicAddResponse;
import com.qq.ac.android.core.callback.ViewDialogListener;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.common.UserTaskHelper;
import com.qq.ac.android.library.db.tables.TopicBoxDao;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.Bimp;
import com.qq.ac.android.library.util.CacheUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.view.ContainsEmojiEditText;
import com.qq.ac.android.view.MyAlertDialog;
import com.qq.ac.android.view.VoteItemLayout;
import com.qq.ac.android.view.themeview.ThemeImageView;

import java.util.HashMap;

public class VotePublishActivity extends BaseActionBarActivity {
	private LinearLayout publish_layout;
	private LinearLayout placeholder_loading;
	private TextView tv_publish;
	private ContainsEmojiEditText et_title; 		//输入语标题
	private ContainsEmojiEditText et_content; 		//输入语内容
	private String comicId;
	/**
	 * Topic target type sent to the server; stays "1" unless the intent supplies a non-empty
	 * STR_MSG_TOPIC_TYPE.
	 */
	private String target_type = "1";
	private String comicTitle;
	private View parentView;
	private Context ctx;
	private LinearLayout vote_layout;
	private VoteItemLayout vote_item1;
	private VoteItemLayout vote_item2;
	private LinearLayout vote_add;
	private RelativeLayout choose_item;
	private ThemeImageView cb_choose;
	/**
	 * Sent as vote_type and also selects the title prefix string; the two toggle listeners switch
	 * it only between 1 and 2.
	 */
	private int choose_multi_item = 1;		//判断能否多选 1：单选 2：多选
	private RelativeLayout vote_time;
	private TextView vote_time_status;
	/**
	 * Validity in days, sent as valid_days; 180 is the same value the last period option sets,
	 * under the vote_always label.
	 */
	private int voteLevel = 180;  	//默认
	public static final  String SEND_TOPIC_SUCCESS = "com.qq.ac.android.sendtopicsuccess";

	@Override
	public void onNewCreate(Bundle savedInstanceState) {
		ctx=this;
		Intent i = getIntent();
		comicId = i.getStringExtra("STR_MSG_COMIC_ID");
		comicTitle = i.getStringExtra("STR_MSG_COMIC_TITLE_ID");
		// finish() does not return from this method, so the layout inflation and setup below still
		// run for this instance.
		if(comicId == null || comicId.equals("")){
			finish();
		}

		String type = i.getStringExtra("STR_MSG_TOPIC_TYPE");

		if(type != null && !type.isEmpty())
			target_type = type;

		// The login screen opens on top; onRestart finishes this screen if the user comes back
		// still logged out.
		if(!LoginManager.getInstance().isLogin()){
			UIHelper.showActivity(this, LoginActivity.class);
		}
		parentView = getLayoutInflater().inflate(R.layout.activity_votetopic, null);
		setContentView(parentView);
		init();
		MtaUtil.OnSendVoteTopicAction(1, 2);
	}

	private void initActivity() {
		publish_layout = (LinearLayout) findViewById(R.id.publish_layout);
		placeholder_loading = (LinearLayout) findViewById(R.id.placeholder_loading);
		et_title = (ContainsEmojiEditText) findViewById(R.id.et_title);
		et_content = (ContainsEmojiEditText) findViewById(R.id.et_content);
		et_content.setFocusable(true);
		et_content.setFocusableInTouchMode(true);
		et_title.setFocusable(true);
		et_title.setFocusableInTouchMode(true);
		et_title.requestFocus();

		// Opens the soft keyboard on the title field, which has just taken focus.
		InputMethodManager inputManager =
				(InputMethodManager)et_title.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(et_title, 0);


		tv_publish = (TextView) findViewById(R.id.add_comment_btn);
		vote_layout = (LinearLayout) findViewById(R.id.vote_layout);
		vote_item1 = (VoteItemLayout) findViewById(R.id.vote_item1);
		vote_item1.del_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MtaUtil.OnSendVoteTopicMsg(2,0,0,0,0,"",2,0);
				// The count is of all rows in vote_layout, so deletion stops at two; every delete
				// handler, including ones on added rows, uses the same rule.
				if(vote_layout.getChildCount()<=2){
					ToastUtil.showToast("投票项不能少于两条！");
				}else{
					vote_layout.removeView(vote_item1);
				}
			}
		});
		vote_item2 = (VoteItemLayout) findViewById(R.id.vote_item2);
		vote_item2.del_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MtaUtil.OnSendVoteTopicMsg(2,0,0,0,0,"",2,0);
				if(vote_layout.getChildCount()<=2){
					ToastUtil.showToast("投票项不能少于两条！");
				}else{
					vote_layout.removeView(vote_item2);
				}
			}
		});
		vote_add = (LinearLayout) findViewById(R.id.vote_add);
		choose_item = (RelativeLayout) findViewById(R.id.choose_item);
		cb_choose = (ThemeImageView) findViewById(R.id.choose_btn);
		vote_time = (RelativeLayout) findViewById(R.id.vote_time);
		vote_time_status = (TextView) findViewById(R.id.vote_time_status);

		//添加新的投票项
		vote_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MtaUtil.OnSendVoteTopicMsg(2,0,0,0,0,"",1,0);
				// Caps the option rows at ten in total, counting the two built-in rows.
				if(vote_layout.getChildCount()>=10){
					ToastUtil.showToast("最多支持10条投票项！");
					return;
				}
				// Each new row gets its own delete listener that captures this final reference, so
				// it removes exactly that row.
				final VoteItemLayout item = new VoteItemLayout(VotePublishActivity.this);
				item.del_icon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MtaUtil.OnSendVoteTopicMsg(2,0,0,0,0,"",2,0);
						if(vote_layout.getChildCount()<=2){
							ToastUtil.showToast("投票项不能少于两条！");
						}else{
							vote_layout.removeView(item);
						}
					}
				});
				item.et_content.setFocusable(true);
				item.et_content.setFocusableInTouchMode(true);
				item.et_content.requestFocus();
				vote_layout.addView(item);
			}
		});

		//点击"是否可以多选"，勾选状态变化
		choose_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row and the checkbox icon carry identical toggles, so a tap on either flips
				// 1↔2 and swaps the icon to match.
				if(choose_multi_item==1){
					//单选->多选
					cb_choose.setImageResource(R.drawable.setting_selected);
					choose_multi_item = 2;
				}
				else if(choose_multi_item==2){
					//多选->单选
					cb_choose.setImageResource(R.drawable.setting_unselected);
					choose_multi_item = 1;
				}
			}
		});

		//点击复选框，勾选状态变化
		cb_choose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(choose_multi_item==1){
					//单选->多选
					cb_choose.setImageResource(R.drawable.setting_selected);
					choose_multi_item = 2;
				}
				else if(choose_multi_item==2){
					//多选->单选
					cb_choose.setImageResource(R.drawable.setting_unselected);
					choose_multi_item = 1;
				}
			}
		});

		//点击设置投票有效期
		vote_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The identifier goes to the dialog helper as its request code, and the current
				// voteLevel is passed with it.
				int identifier = 31;
				DialogHelper.getVotePeriodDialog(VotePublishActivity.this, "选择投票有效期", voteListener, identifier, voteLevel);
			}
		});


		//标题栏的返回按钮
		LinearLayout mLin_Actionbar_Back = (LinearLayout) findViewById(R.id.btn_actionbar_back);
		mLin_Actionbar_Back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaves at once only when both fields are exactly empty; any text, even
				// whitespace, brings up the save-draft dialog.
				if(et_content.getText().toString().equals("") && et_title.getText().toString().equals("")){
					hideInputKeyBoard(et_content);
					hideInputKeyBoard(et_title);
					finish();

				}else{
					ShowCancelDialog();
				}

			}
		});

		//点击发表话题
		tv_publish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideInputKeyBoard(et_content);
				hideInputKeyBoard(et_title);
				// Checks run in order and the first failure shows its toast and stops: a trimmed
				// title under 4 characters, then content under 4, then the CacheUtil ten-minute
				// check, then the two StringUtil checks. For example, title "abc" fails at once.
				// Only the title failure logs an MTA event.
				if(et_title.getText().toString().trim().length()<4){
					MtaUtil.OnSendVoteTopicMsg(3,0,0,0,0,"",0,1);
					ToastUtil.showToast(R.string.vote_topic_alarm);
				}else if(et_content.getText().toString().trim().length()<4){
					ToastUtil.showToast(R.string.comment_topic_length);
				}else if(CacheUtil.isTheSameInTenMinute(comicId, et_content.getText().toString().trim())){
					ToastUtil.showToast(R.string.can_not_send_same_content_in_time);
				}else if(StringUtil.isGuanShui(et_content.getText().toString().trim())) {
					ToastUtil.showToast(R.string.danmu_can_not_guan_shui);
				}else if(StringUtil.isZangZi(et_content.getText().toString().trim())) {
					ToastUtil.showToast(R.string.danmu_can_not_zang_zi);
				}else{
					// The button stays disabled until a failure path re-enables it: too few
					// options, the error listener, or a null or failed response.
					showLoadingIndicator();
					tv_publish.setEnabled(false);

					startTopicAddRequest(et_content.getText().toString().trim());
				}
			}
		});

	}

	/**
	 * The positive button saves a draft while keeping the box near ten entries. If a draft for
	 * this comic exists, it is overwritten. Otherwise, with 9 stored the new one is inserted; with
	 * exactly 10 the oldest is deleted first; with more than 10 all are wiped, then it is
	 * inserted.
	 */
	private void ShowCancelDialog(){
		final MyAlertDialog ad = new MyAlertDialog(this);
		ad.setTitle("提示");
		ad.setMessage(getString(R.string.cancel_add_topic));
		ad.setPositiveButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An existing draft for this comic is replaced through updateOrInsert, so the
				// total stored does not grow.
				if(TopicBoxDao.getInstance().isExist(comicId)){
					insertTopic();
				}else{
					int num = TopicBoxDao.getInstance().getTopicNum();
					if(num<10){
						insertTopic();
					}else if(num==10){
						int id = TopicBoxDao.getInstance().getOldestTopic();
						TopicBoxDao.getInstance().deleteTopic(id);
						insertTopic();
					}else if(num>10){
						TopicBoxDao.getInstance().deleteAllTopic();
						insertTopic();
					}
				}
				ad.dismiss();
				hideInputKeyBoard(et_content);
				hideInputKeyBoard(et_title);
				VotePublishActivity.this.finish();
			}
		});
		ad.setNegativeButton("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ad.dismiss();
			}
		});
	}

	private void init(){
		initActivity();
		initTopicBox();
	}

	/*初始化本地记录*/
	private void initTopicBox(){
		// getTopic takes an int, so a draft lookup needs comicId to be numeric; Integer.parseInt
		// throws otherwise.
		if(TopicBoxDao.getInstance().isExist(comicId)){
			ContentValues cv = TopicBoxDao.getInstance().getTopic(Integer.parseInt(comicId));
			if(cv.get("topic_title")!=null){
				et_title.setText((String)cv.get("topic_title"));
			}
			if(cv.get("topic_content")!=null){
				// Stored content passes through StringUtil.getEmotionContent before it is shown in
				// et_content.
				et_content.setText(StringUtil.getEmotionContent(this,et_content,(String)cv.get("topic_content")));
			}

		}
	}

	@Override
	protected void onDestroy() {
		// Bimp holds static state shared across screens, so the selected bitmaps and max are reset
		// when this screen is destroyed.
		Bimp.tempSelectBitmap.clear();
		Bimp.max =0;
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Covers coming back from LoginActivity without logging in.
		if( !LoginManager.getInstance().isLogin() ) {
			hideInputKeyBoard(et_content);
			hideInputKeyBoard(et_title);
			this.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			// Unlike the title-bar back button, this also counts bitmaps selected in Bimp before
			// exiting without a prompt.
			if( et_content.getText().toString().equals("")
					&& et_title.getText().toString().equals("")
					&& Bimp.tempSelectBitmap.size()<=0){
				hideInputKeyBoard(et_content);
				hideInputKeyBoard(et_title);
				finish();
			}else{
				ShowCancelDialog();
			}
		}
		// The result of super is returned whatever the branch above did, for every key.
		return super.onKeyDown(keyCode, event);
	}

	private void startTopicAddRequest(String content){
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("nick_name",      LoginManager.getInstance().getName());
		params.put("target_id",      comicId);

		// The title is the localized single- or multi-choice prefix followed by the untrimmed
		// title text.
		if(choose_multi_item == 1)
			params.put("title", getResources().getString(R.string.vote_single) + et_title.getText().toString());
		else if(choose_multi_item == 2)
			params.put("title", getResources().getString(R.string.vote_checkbox) + et_title.getText().toString());

		params.put("target_type",    target_type);
		params.put("content",        content);

		params.put("valid_days", String.valueOf(voteLevel));		// 投票有效期(天)

		params.put("vote_type",String.valueOf(choose_multi_item));	// 投票类型(1:单选 2:多选)
		// Every vote topic from this screen is sent with extra_type 2.
		params.put("extra_type",String.valueOf(2));

		// Joins the trimmed, non-blank option texts with "||" and skips blank rows. For example,
		// rows "A", "", "B" give num=2 and "A||B||", which is sent as "A||B".
		int length = vote_layout.getChildCount();
		StringBuilder sb = new StringBuilder();
		int num = 0;
		for(int i = 0;i<length;i++){
			if(!((VoteItemLayout)vote_layout.getChildAt(i)).et_content.getText().toString().trim().equals("")){
				num++;

				sb.append(((VoteItemLayout)vote_layout.getChildAt(i)).et_content.getText().toString().trim());
				sb.append("||");
			}
		}
		// Fewer than two filled options aborts before any request and undoes the loading state set
		// by the publish click.
		if(num<2){
			ToastUtil.showToast(R.string.vote_notify);
			hideLoadingIndicator();
			tv_publish.setEnabled(true);
		}else{
			String temp = sb.toString();
			if(temp.endsWith("||")){
				params.put("option_desc_list", temp.substring(0,temp.length()-2));
			}else
				params.put("option_desc_list", temp);

			params.put("attach","");

			String url = RequestHelper.getRequestUrl("Community/addTopic");
			GsonRequest< TopicAddResponse > request = new GsonRequest< TopicAddResponse >(
					Request.Method.POST, url,
					TopicAddResponse.class,
					new TopicAddResponseListener(),
					new TopicAddResponseErrorListener());
			// setParams supplies the form body of the POST, and caching is turned off so the
			// request is not served from a cached response.
			request.setShouldCache(false);
			request.setParams(params);
			ComicApplication.getRequestQueue().add(request);
		}
	}

	/**
	 * Binds the five rows of the period dialog. Each row closes the dialog and sets voteLevel to
	 * 3, 7, 15, 30 or 180 days, updating the label to match.
	 */
	ViewDialogListener voteListener=new ViewDialogListener(){
		@Override
		public void getView(int requestcode,final View view,final Dialog dialog) {
			View vote_layout1 = view.findViewById(R.id.vote_layout1);
			View vote_layout2 = view.findViewById(R.id.vote_layout2);
			View vote_layout3 = view.findViewById(R.id.vote_layout3);
			View vote_layout4 = view.findViewById(R.id.vote_layout4);
			View vote_layout5 = view.findViewById(R.id.vote_layout5);
			vote_layout1.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					dialog.dismiss();
					voteLevel = 3;
					vote_time_status.setText(getResources().getString(R.string.vote_3days));
				}
			});
			vote_layout2.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					dialog.dismiss();
					voteLevel = 7;
					vote_time_status.setText(getResources().getString(R.string.vote_7days));
				}
			});
			vote_layout3.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					dialog.dismiss();
					voteLevel = 15;
					vote_time_status.setText(getResources().getString(R.string.vote_15days));
				}
			});
			vote_layout4.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					dialog.dismiss();
					voteLevel = 30;
					vote_time_status.setText(getResources().getString(R.string.vote_1month));
				}
			});
			vote_layout5.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					dialog.dismiss();
					voteLevel = 180;
					vote_time_status.setText(getResources().getString(R.string.vote_always));
				}
			});

		}
	};

	/**
	 * 发表话题请求失败的处理
	 */
	private class TopicAddResponseErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError e) {
			// A network or parse failure restores the form and the publish button so the user can
			// retry.
			hideLoadingIndicator();
			ToastUtil.showToast(R.string.send_topic_error);
			hideInputKeyBoard(et_content);
			hideInputKeyBoard(et_title);
			tv_publish.setEnabled(true);
		}
	}

	private class TopicAddResponseListener implements Response.Listener<TopicAddResponse> {
		@Override
		public void onResponse(TopicAddResponse response) {
			// Three outcomes: a null body and a failed response both restore the form; only a
			// successful response moves on to the detail screen.
			if (response == null) {
				hideLoadingIndicator();
				ToastUtil.showToast(R.string.send_topic_error);
				hideInputKeyBoard(et_content);
				hideInputKeyBoard(et_title);
				tv_publish.setEnabled(true);
			} else if (!response.isSuccess()) {
				hideLoadingIndicator();
				// Error codes -116 and -117 show the send_topic_deny message; any other code shows
				// the generic send error.
				if (response.getErrorCode() == -116 || response.getErrorCode() == -117){
					ToastUtil.showToast(R.string.send_topic_deny);
				}else{
					ToastUtil.showToast(R.string.send_topic_error);
				}
				hideInputKeyBoard(et_content);
				hideInputKeyBoard(et_title);
				tv_publish.setEnabled(true);
			} else{
				// Caches the posted content under comicId through CacheUtil, then tells listeners
				// of SEND_TOPIC_SUCCESS.
				CacheUtil.saveMsgForContent(comicId,et_content.getText().toString().trim());
				sendBroadcast(new Intent(SEND_TOPIC_SUCCESS));
				hideLoadingIndicator();
				ToastUtil.showToast("话题发表成功！");
				// Removes this comic's draft by comicId, so initTopicBox will not restore text
				// that was already published.
				TopicBoxDao.getInstance().deleteTopic(comicId);
				Intent intent = new Intent();
				intent.putExtra("STR_MSG_COMIC_ID", comicId);
				intent.putExtra("STR_MSG_TOPIC_TITLE",et_title.getText().toString().trim());
				intent.putExtra("STR_MSG_TOPIC_CONTENT",et_content.getText().toString().trim());
				intent.putExtra("STR_MSG_COMIC_TITLE_ID", comicTitle);
				// The detail screen gets the ids, the trimmed title and content, the comic title,
				// and the author name with its line breaks converted.
				intent.putExtra("STR_MSG_TOPIC_ID", response.topic_id);
				intent.putExtra("STR_MSG_TOPIC_AUTHOR", StringUtil.convertEnter(LoginManager.getInstance().getName()));
				intent.putExtra("STR_MSG_TOPIC_AUTHOR_UIN", LoginManager.getInstance().getUin());
				intent.setClass(VotePublishActivity.this, TopicDetailActivity.class);
				VotePublishActivity.this.startActivity(intent);
				hideInputKeyBoard(et_content);
				hideInputKeyBoard(et_title);

				MtaUtil.OnSendVoteTopicAction(2, 2);

				// Labels are concatenated, so an artist who is also VIP gets "作者VIP"; a user with
				// no label gets "普通".
				String user_type = "";
				if(LoginManager.getInstance().isArtist()){
					user_type += "作者";
				}
				if(LoginManager.getInstance().isTalent()){
					user_type += "达人";
				}
				if(LoginManager.getInstance().isVip()){
					user_type += "VIP";
				}
				if(user_type.equals("")){
					user_type = "普通";
				}

				UserTaskHelper.submitTask("NEW_USER_TOPIC");
				// The option count reported is the number of rows, including blank rows that were
				// not sent.
				MtaUtil.OnSendVoteTopicMsg(1, vote_layout.getChildCount(),voteLevel, choose_multi_item, LoginManager.getInstance().getLevel(),user_type,0,0);

				VotePublishActivity.this.finish();
			}

		}
	}

	/**
	 * Null-guarded because the views are looked up by id and may be missing from the layout.
	 */
	public void showLoadingIndicator() {
		if(publish_layout != null) {
			publish_layout.setVisibility(View.INVISIBLE);
		}
		if(placeholder_loading != null) {
			placeholder_loading.setVisibility(View.VISIBLE);
		}
	}

	public void hideLoadingIndicator() {
		if(publish_layout != null) {
			publish_layout.setVisibility(View.VISIBLE);
		}
		if(placeholder_loading != null) {
			placeholder_loading.setVisibility(View.GONE);
		}
	}

	/**
	 * 把话题草稿存入本地数据库
	 */
	private void insertTopic(){
		// A draft is saved only when the trimmed content is non-blank, so title-only text is lost
		// when the dialog is confirmed.
		if(!et_content.getText().toString().trim().equals("")){
			ContentValues values = new ContentValues();
			values.put("comic_id", comicId);
			values.put("topic_title", et_title.getText().toString().trim());
			values.put("topic_content", et_content.getText().toString().trim());
			TopicBoxDao.getInstance().updateOrInsert(values);
		}
	}

}
