/*
 * Builds the rows of a list for a user task screen, backed by the inherited type state. When type
 * is 3 there are two rows: a pull-to-refresh style header and a task page. The task page shows
 * level, score, the day's progress and four task states, read from UserTaskHelper, login status
 * and a stored preference string. Any other type gives one row that shows a loading, empty or
 * error panel. Each row view is built inside getView, and the task page and the status panel are
 * inflated once and reused.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.httpresponse.UserTaskInfoResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.UserTaskHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.LoginManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Uses the inherited fields type, emptyString, mView_Main, mLin_Loading, mLin_Empty, mLin_Error,
 * mTv_Empty, mProgressBar, mTipsTextView and mLastUpdatedTextView.
 */
public class VisitorTaskAdapter extends HeaderViewAdapter {

	private Activity activity;
	/**
	 * Height, in layout pixels, given to the header row at position 0.
	 */
	private int firstHeight;

	/**
	 * Cached task page, inflated on the first getView call for a non-zero position while type is
	 * 3; its child lookups below are done only then.
	 */
	private View mView_Task;

	private TextView tvLevel;
	private TextView tvNextLevel;
	private TextView tvScore;
	private TextView tvScoreLabel;
	private TextView tvMallPage;

	private TextView tvProcessView;
	private TextView tvProcessPrpr;
	private TextView tvProcessShare;
	private TextView tvSign;

	private RelativeLayout process_container;
	private LinearLayout process_cursor;
	private TextView tvCurValue;
	private TextView tvTotalScore;
	private ProgressBar progressBar;

	private ImageView imgVip;
	private ImageView imgVipUp;
	private FrameLayout vipIcon;

	private TextView tvExpView;
	private TextView tvBonusView;
	private TextView tvExpSign;
	private TextView tvBonusSign;
	private TextView tvExpPrpr;
	private TextView tvBonusPrpr;
	private TextView tvExpShare;
	private TextView tvBonusShare;

	private ImageView imgCompleteView;
	private ImageView imgCompleteSign;
	private ImageView imgCompletePrpr;
	private ImageView imgCompleteShare;

	/**
	 * Day total and current progress; getView and the posted cursor runnable both rewrite them
	 * from UserTaskHelper.
	 */
	private int totalValue = 0;
	private int curValue = 0;

	public VisitorTaskAdapter(Activity _activity,int _firstHeight) {
		activity = _activity;
		firstHeight = _firstHeight;
	}

	@Override
	public int getCount() {
		// For example, type 3 gives 2 (header plus task page); types 0, 1 or any other value give
		// a single status row.
		return type == 3 ? 2 : 1;
	}

	@Override
	public Object getItem(int position) {
		// Rows have no backing data objects, so callers get null for every position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private UserTaskInfoResponse taskInfo;
	
	public void setData(UserTaskInfoResponse _taskInfo) {
		taskInfo = _taskInfo;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never used; each branch returns either a freshly inflated header or one
		// of the two cached views.
		if (type == 3) {
			switch (position) {
			case 0:
				// The header is inflated anew on every call and sized to firstHeight rather than
				// to its content.
				LinearLayout layout_header = (LinearLayout) LayoutInflater.from(activity)
						.inflate(R.layout.latout_comic_detail_list_header, null);
				AbsListView.LayoutParams mParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						firstHeight);
				layout_header.setLayoutParams(mParams);

				mProgressBar = (ProgressBar) layout_header.findViewById(R.id.head_progressBar);
				mTipsTextView = (TextView) layout_header.findViewById(R.id.head_tipsTextView);
				mLastUpdatedTextView = (TextView) layout_header.findViewById(R.id.head_lastUpdatedTextView);
				// The last-updated label is the string resource followed by the current time in
				// the pattern yyyy.MM.dd HH:mm, formatted with the China locale.
				mLastUpdatedTextView.setText(activity.getResources().getString(R.string.p2refresh_refresh_lasttime)
						+ new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA).format(new Date()));
				
				return layout_header;
			default:
				// After this block every view field is non-null, and the code below relies on
				// that.
				if (mView_Task == null) {
					mView_Task = LayoutInflater.from(activity).inflate(R.layout.page_user_task, null);
					
					tvLevel = (TextView) mView_Task.findViewById(R.id.level);
					tvNextLevel = (TextView) mView_Task.findViewById(R.id.next_level_need);
					tvScore = (TextView) mView_Task.findViewById(R.id.score);
					tvScoreLabel = (TextView) mView_Task.findViewById(R.id.score_label);
					tvMallPage = (TextView) mView_Task.findViewById(R.id.mall_page);
					
					tvProcessView = (TextView) mView_Task.findViewById(R.id.task_process_view);
					tvProcessPrpr = (TextView) mView_Task.findViewById(R.id.task_process_prpr);
					tvProcessShare = (TextView) mView_Task.findViewById(R.id.task_process_share);
					tvSign = (TextView) mView_Task.findViewById(R.id.task_btn_sign);
					
					process_container = (RelativeLayout) mView_Task.findViewById(R.id.process_container);
					process_cursor = (LinearLayout) mView_Task.findViewById(R.id.process_cursor);
					tvCurValue = (TextView) mView_Task.findViewById(R.id.tv_cursor);
					tvTotalScore  = (TextView) mView_Task.findViewById(R.id.total_score);
					
					progressBar = (ProgressBar) mView_Task.findViewById(R.id.cur_process);
					
					imgVip = (ImageView) mView_Task.findViewById(R.id.user_task_vip);
					imgVipUp = (ImageView) mView_Task.findViewById(R.id.user_task_vip_up);
					
					imgCompleteView = (ImageView) mView_Task.findViewById(R.id.task_complete_view);
					imgCompleteSign = (ImageView) mView_Task.findViewById(R.id.task_complete_sign);
					imgCompletePrpr = (ImageView) mView_Task.findViewById(R.id.task_complete_prpr);
					imgCompleteShare = (ImageView) mView_Task.findViewById(R.id.task_complete_share);
					
					vipIcon = (FrameLayout) mView_Task.findViewById(R.id.vip_icon);
					
					tvExpView = (TextView) mView_Task.findViewById(R.id.exp_view);
					tvBonusView = (TextView) mView_Task.findViewById(R.id.bonus_view);
					tvExpSign = (TextView) mView_Task.findViewById(R.id.exp_sign);
					tvBonusSign = (TextView) mView_Task.findViewById(R.id.bonus_sign);
					tvExpPrpr = (TextView) mView_Task.findViewById(R.id.exp_prpr);
					tvBonusPrpr = (TextView) mView_Task.findViewById(R.id.bonus_prpr);
					tvExpShare = (TextView) mView_Task.findViewById(R.id.exp_share);
					tvBonusShare = (TextView) mView_Task.findViewById(R.id.bonus_share);
				}
				
				// VIP users see the VIP reward constants and the coloured VIP images; everyone
				// else sees the regular constants and the gray images. Each task's exp and bonus
				// labels get the same number.
				if (LoginManager.getInstance().isVIP()) {
					tvExpView.setText(String.valueOf(UserTaskHelper.EXP_VIEW_VIP));
					tvBonusView.setText(String.valueOf(UserTaskHelper.EXP_VIEW_VIP));
					tvExpSign.setText(String.valueOf(UserTaskHelper.EXP_SIGN_VIP));
					tvBonusSign.setText(String.valueOf(UserTaskHelper.EXP_SIGN_VIP));
					tvExpPrpr.setText(String.valueOf(UserTaskHelper.EXP_PRPR_VIP));
					tvBonusPrpr.setText(String.valueOf(UserTaskHelper.EXP_PRPR_VIP));
					tvExpShare.setText(String.valueOf(UserTaskHelper.EXP_SHARE_VIP));
					tvBonusShare.setText(String.valueOf(UserTaskHelper.EXP_SHARE_VIP));
					imgVip.setImageResource(R.drawable.user_task_vip);
					imgVipUp.setImageResource(R.drawable.user_task_vip_up);
				} else {
					tvExpView.setText(String.valueOf(UserTaskHelper.EXP_VIEW));
					tvBonusView.setText(String.valueOf(UserTaskHelper.EXP_VIEW));
					tvExpSign.setText(String.valueOf(UserTaskHelper.EXP_SIGN));
					tvBonusSign.setText(String.valueOf(UserTaskHelper.EXP_SIGN));
					tvExpPrpr.setText(String.valueOf(UserTaskHelper.EXP_PRPR));
					tvBonusPrpr.setText(String.valueOf(UserTaskHelper.EXP_PRPR));
					tvExpShare.setText(String.valueOf(UserTaskHelper.EXP_SHARE));
					tvBonusShare.setText(String.valueOf(UserTaskHelper.EXP_SHARE));
					imgVip.setImageResource(R.drawable.user_task_vip_gray);
					imgVipUp.setImageResource(R.drawable.user_task_vip_up_gray);
				}
				
				// The stored value is split on underscores: part 0 is the level, part 1 the score
				// and part 2 the next-level text. When it is null or empty, the labels keep their
				// current text.
				String user_task_info = SharedPreferencesUtil.readString("user_task_info", null);
				if (!StringUtil.isEmpty(user_task_info)) {
					String[] arr = user_task_info.split("_");
					tvLevel.setText(arr[0]);
					tvScore.setText(arr[1]);
					tvNextLevel.setText(arr[2]);
				}
				
				// The bar's maximum is the day's total and its progress the current value, so 30
				// of 100 fills about a third of the bar.
				totalValue = UserTaskHelper.getCurDayTotalValue();
				curValue = UserTaskHelper.getCurValue();
				tvTotalScore.setText(String.valueOf(totalValue));
				tvCurValue.setText(String.valueOf(curValue));
				progressBar.setMax(totalValue);
				progressBar.setProgress(curValue);
				
				if (UserTaskHelper.isViewTaskComleted()) {
					tvProcessView.setVisibility(View.GONE);
					imgCompleteView.setVisibility(View.VISIBLE);
				} 
				// Only the sign task sets both views in each branch, so its button appears again
				// when the sign flag reads false.
				if (UserTaskHelper.isSignTaskComleted()) {
					tvSign.setVisibility(View.GONE);
					imgCompleteSign.setVisibility(View.VISIBLE);
				} else {
					tvSign.setVisibility(View.VISIBLE);
					imgCompleteSign.setVisibility(View.GONE);
				}
				if (UserTaskHelper.isShareTaskComleted()) {
					tvProcessShare.setVisibility(View.GONE);
					imgCompleteShare.setVisibility(View.VISIBLE);
				}
				if (UserTaskHelper.isPrprTaskComleted()) {
					tvProcessPrpr.setVisibility(View.GONE);
					imgCompletePrpr.setVisibility(View.VISIBLE);
				}
				
				// Clears any click listener on the page root; View.setOnClickListener also marks
				// the view clickable, so taps on the page background are taken by the root.
				mView_Task.setOnClickListener(null);
				
				// Score, score label and mall link all open the mall page and log the same event;
				// these listeners are replaced on every getView call.
				tvScore.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						UIHelper.showMallPage(activity);
						MtaUtil.onTaskMallClick(activity);
					}
				});
				tvScoreLabel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						UIHelper.showMallPage(activity);
						MtaUtil.onTaskMallClick(activity);
					}
				});
				tvMallPage.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						UIHelper.showMallPage(activity);
						MtaUtil.onTaskMallClick(activity);
					}
				});
				// Tapping the VIP icon opens the VIP dialog and logs a VIP button event.
				vipIcon.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						DialogHelper.showUserVIPDialog(activity);
						MtaUtil.onVipButtonClick(activity);
					}
				});
				
				// The sign button opens the sign-in page and logs a sign task event.
				tvSign.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
		        		UIHelper.showSignInPage(activity);
		        		MtaUtil.onSignTaskClick(activity);
					}
				});
				
				// Place the cursor above the current progress once the container is measured
				process_container.post(new Runnable() {
					
					@Override
					public void run() {
						// Totals are read again when the runnable runs, not taken from the values
						// set earlier in getView.
						totalValue = UserTaskHelper.getCurDayTotalValue();
						curValue = UserTaskHelper.getCurValue();
						int totalWidth = process_container.getMeasuredWidth();
						// Multiplying before dividing keeps integer precision: current 50, total
						// 100 and width 600 give 300, whereas dividing first would give 0.
						int marginWidth = curValue * totalWidth / totalValue;
						
						// At zero progress the cursor keeps the margin it already has in the
						// layout.
						if (curValue != 0) {
							// At full progress the cursor shifts 40 left, for example 600 - 40 =
							// 560 on a 600-wide container; otherwise it shifts 20 left, so 300
							// becomes 280.
							if (curValue == totalValue) {
								RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) process_cursor.getLayoutParams();
								mLayoutParams.leftMargin = marginWidth - 40;
								process_cursor.setLayoutParams(mLayoutParams);
							} else {
								RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) process_cursor.getLayoutParams();
								mLayoutParams.leftMargin = marginWidth - 20;
								process_cursor.setLayoutParams(mLayoutParams);
							}
						}
					}
				});
				
				return mView_Task;
			}

		} else {
			// The status panel is inflated once and its three sections are looked up only on that
			// first call.
			if (mView_Main == null) {
				mView_Main = LayoutInflater.from(activity).inflate(R.layout.layout_list_loading_errore_mpty, null);
				mLin_Loading = (LinearLayout) mView_Main.findViewById(R.id.loading);
				mLin_Empty = (LinearLayout) mView_Main.findViewById(R.id.empty);
				mLin_Error = (LinearLayout) mView_Main.findViewById(R.id.error);
				mTv_Empty = (TextView) mView_Main.findViewById(R.id.empty_tx);
			}

			AbsListView.LayoutParams _params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT);
			// The height is 1.3 times the screen height, for example 2496 on a 1920-pixel screen,
			// replacing the WRAP_CONTENT height passed to the constructor.
			_params.height = (int) (DeviceManager.getInstance().getScreenHeight() * 1.3);
			mView_Main.setLayoutParams(_params);

			// All three sections are hidden first, so exactly one shows: type 0 shows loading,
			// type 1 shows empty and any other value shows the error section.
			mLin_Loading.setVisibility(View.GONE);
			mLin_Empty.setVisibility(View.GONE);
			mLin_Error.setVisibility(View.GONE);
			if (type == 0) {
				mLin_Loading.setVisibility(View.VISIBLE);
			} else if (type == 1) {
				mLin_Empty.setVisibility(View.VISIBLE);
			} else {
				mLin_Error.setVisibility(View.VISIBLE);
			}
			// The empty message is replaced only by a non-empty emptyString; otherwise the text
			// already in the view stays.
			if (emptyString != null && !emptyString.equals(""))
				mTv_Empty.setText(emptyString);

			return mView_Main;
		}
	}

}
