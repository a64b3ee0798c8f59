/*
 * Runs a two-page feedback screen: page 0 holds a form for sending feedback above a list of common
 * questions with answers, and page 1 lists the user's own feedback and replies. onNewCreate
 * inflates both pages into the ViewPager, wires the listeners, then asks FeedbackPresenter for
 * solutions and for a new-reply flag. The presenter answers through the IFeedback and INewFlag
 * callbacks below, which fill the pages or show the red dot on the second tab. A push-notification
 * click, read on create and on every resume, may choose the page. Tab taps, swipes and a
 * successful submit all move between the two pages.
 */
package com.qq.ac.android.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ExpandableAdapter;
import com.qq.ac.android.adapter.MyPagerAdapter;
import com.qq.ac.android.bean.FeedbackBean;
import com.qq.ac.android.bean.Solution;
import com.qq.ac.android.data.message.FlagResult;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.manager.login.LoginManager;
import com.qq.ac.android.presenter.FeedbackPresenter;
import com.qq.ac.android.ui.listener.IFeedback;
import com.qq.ac.android.view.interfacev.INewFlag;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class FeedbackActivity extends BaseActionBarActivity  implements View.OnClickListener,IFeedback,INewFlag {

	@Bind(R.id.viewpager) ViewPager mViewPagerLayout;
	@Bind(R.id.curser1) View mCursor1;
	@Bind(R.id.curser2) View mCursor2;
	@Bind(R.id.textview_add) TextView textViewTab1;
	@Bind(R.id.textview_mylist) TextView textViewTab2;
	@Bind(R.id.red_point)ImageView mNotificationImg;
	private EditText mContentText;
	private EditText mUinText;
	private EditText mPhoneText;
	private ExpandableListView mExpandListView;
	/**
	 * Kept as a field because addChildSolutionList later finds the solutions container inside this
	 * first page.
	 */
	private View mPageView1;
	/**
	 * Shown in place of the feedback list when loading that list fails.
	 */
	View mEmptyView;
	private Button mSubmitBtn;
	private ExpandableAdapter mAdapter;
	/**
	 * Created in loadData; the callbacks and page listener below all call it, so it must exist
	 * before any page change fires.
	 */
	FeedbackPresenter mPresenter;
	
	@Override
	protected void onNewCreate(Bundle savedInstanceState) {
		// ButterKnife.bind has to follow setContentView, since the bound views live in the
		// activity layout.
		setContentView(R.layout.activity_feedback);
		ButterKnife.bind(this);
		List<View> mListViewContainer = new ArrayList<View>();
		LayoutInflater inflate = getLayoutInflater();
		mPageView1 = inflate.inflate(R.layout.page_feedback_add, null);
		View mPageView2 = inflate.inflate(R.layout.page_feedback_my, null);
		mListViewContainer.add(mPageView1);
		mListViewContainer.add(mPageView2);
		
		// The order in the list is the page index: 0 is the add form, 1 is the user's own list.
		mViewPagerLayout.setAdapter(new MyPagerAdapter(mListViewContainer));
		// The page listener is attached only afterwards, so this selection does not call
		// onPageSelected.
		mViewPagerLayout.setCurrentItem(0);
		mViewPagerLayout.setOnPageChangeListener(new MyPagerChange());
		mContentText = (EditText) mPageView1.findViewById(R.id.feedback_content);
		mUinText = (EditText) mPageView1.findViewById(R.id.feedback_qq);
		mPhoneText = (EditText) mPageView1.findViewById(R.id.feedback_phone);
		mExpandListView = (ExpandableListView) mPageView2.findViewById(R.id.myfeedback_list);
		mAdapter = new ExpandableAdapter(mPageView2.getContext(), mExpandListView);
		mEmptyView = mPageView2.findViewById(R.id.feedback_empty_text);
		mExpandListView.setAdapter(mAdapter);
		
		// The submit button sits in the first page rather than the activity layout, so it is
		// looked up there instead of being bound.
		mSubmitBtn = (Button) ButterKnife.findById(mPageView1, R.id.feedback_submit);
		// bindButtonEvent uses mContentText, mSubmitBtn and mExpandListView, so it must come after
		// they are found above.
		bindButtonEvent();
		loadData();
		// loadData must run first: moving to page 1 here fires onPageSelected, which calls
		// mPresenter.
		getXgClickInfo();
	}

	private void loadData() {
		mPresenter = new FeedbackPresenter();
		mPresenter.getSolutions(FeedbackActivity.this);
		mPresenter.hasNewReply(FeedbackActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();	
		getXgClickInfo();
	}

	/**
	 * Acts only when the push manager returns a click: page_type 1 selects page 0; any other
	 * number such as 2, a missing or non-integer page_type (JSONException) or empty custom content
	 * selects page 1. A null result leaves the current page as it is.
	 */
	private void getXgClickInfo() {
		xgClick = XGPushManager.onActivityStarted(this);
		if(xgClick != null){
			String customContent = xgClick.getCustomContent();
			if (customContent != null && customContent.length() != 0) {				
				try {
					JSONObject json = new JSONObject(customContent);
					int xg_type = json.getInt("page_type");
					if (xg_type == 1) {						
						mViewPagerLayout.setCurrentItem(0);
					} else{
						mViewPagerLayout.setCurrentItem(1);
					}
				}catch(JSONException e){
					mViewPagerLayout.setCurrentItem(1);
				}
			}else{
				mViewPagerLayout.setCurrentItem(1);
			}		
		}
	}
	
	protected void bindButtonEvent() {
		ScreenUtils.hideInputKeyBoard(this);
		
		 ButterKnife.findById(this, R.id.btn_actionbar_back).setOnClickListener(this);
		 textViewTab1.setOnClickListener(this);
		 textViewTab2.setOnClickListener(this);
		 mSubmitBtn.setOnClickListener(this);
		//触摸留言框时禁止父布局拦截触摸事件，手指抬起后恢复
		 mContentText.setOnTouchListener(new View.OnTouchListener() {  
	            @Override  
	            public boolean onTouch(View editview, MotionEvent event) {					
					if (editview.getId() == R.id.feedback_content) {						
						editview.getParent().requestDisallowInterceptTouchEvent(true);				
						switch ( event.getAction() & MotionEvent.ACTION_MASK){  
						case MotionEvent.ACTION_UP :
							editview.getParent().requestDisallowInterceptTouchEvent(false);  
							break;  
						}
					}
					// Returning false leaves the EditText to handle the touch itself.
					return false;
	            }  
	        });
	   
	    // Returning false keeps the list's default expand and collapse of the tapped feedback row.
	    mExpandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {				
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
					long id) {
				// Marks the reply at this group position as read and hides that row's dot at once,
				// without reloading the list.
				mPresenter.setReplyLocalReaded(groupPosition);
				v.findViewById(R.id.red_point).setVisibility(View.GONE);
				return false;
			}
		});
		String uin = null;
		// The QQ number field is prefilled only for a QQ login; otherwise it stays as the layout
		// leaves it.
		if(LoginManager.getInstance().isQQLogin()){
			uin = LoginManager.getInstance().getUin();
		}
		if (uin != null ) {
			mUinText.setText(uin);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_actionbar_back:
			finish();
			break;
		case R.id.textview_add:
			mViewPagerLayout.setCurrentItem(0);
			break;
		case R.id.textview_mylist:
			mViewPagerLayout.setCurrentItem(1);
			break;
		case R.id.feedback_submit:
			// Content is trimmed, so text of only spaces counts as empty; QQ number and phone are
			// sent as typed.
			String content = mContentText.getText().toString().trim();
			String uin = mUinText.getText().toString();
			String phone = mPhoneText.getText().toString();
			// An empty QQ number or phone is sent as "-1" rather than as an empty string.
			if (StringUtil.isEmpty(uin)) {
				uin = "-1";
			}
			if (StringUtil.isEmpty(phone)) {
				phone = "-1";
			}
			// The network check comes first, so with no network the retry hint shows even when the
			// content is empty.
			if (!NetWorkManager.getInstance().isNetworkAvailable()) {
				ToastUtil.showToast(R.string.retry_description);
				return;
			}
			if (StringUtil.isEmpty(content)) {
				ToastUtil.showToast(R.string.tips_feedback);
				return;
			}
			// Stays disabled until onSendFeedCallBack re-enables it, so further taps cannot send
			// again while a request is pending.
			mSubmitBtn.setClickable(false);
			mPresenter.addFeedback(content, uin, phone, this);
			break;
		}
	}
	
	/**
	 * Keeps both tab cursors and tab text colors in step with the selected page, whether it
	 * changed by swipe, tab tap or code.
	 */
	public class MyPagerChange implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {			
		}

		@Override
		public void onPageSelected(int position) {	
			// Hides the keyboard so it does not stay open over the other page.
			ScreenUtils.hideInputKeyBoard(FeedbackActivity.this);
			int selectColor = getResources()
					.getColor(R.color.normal_orange);
			int blackColor = getResources()
					.getColor(R.color.light_grey);
			if(position == 0){
				mCursor1.setVisibility(View.VISIBLE);
				mCursor2.setVisibility(View.INVISIBLE);
				textViewTab1.setTextColor(selectColor);
				textViewTab2.setTextColor(blackColor);
				// Back on the form page, the new-reply check is repeated, this time with a null
				// callback.
				mPresenter.hasNewReply(null);
			}
			else if(position == 1){
				mCursor1.setVisibility(View.INVISIBLE);
				mCursor2.setVisibility(View.VISIBLE);
				textViewTab1.setTextColor(blackColor);
				textViewTab2.setTextColor(selectColor);
				// Opening the list page loads the user's feedback (false here, true after a
				// submit) and clears the red dot, as the replies are now in view.
				mPresenter.getMyFeeds(false, FeedbackActivity.this);
				mNotificationImg.setVisibility(View.GONE);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {			
		}
		
	}
	/*更新常见问题答案*/

	void addChildSolutionList(List<Solution> beanList) {	
		// Rebuilds the question list in the first page from scratch: the container is emptied,
		// then one row per Solution is inflated with its question and answer. A new solution
		// starts expanded with its marker shown; others start collapsed. A null list leaves
		// existing rows untouched.
		if (beanList == null) {
			return;
		}
		LayoutInflater inflate =  getLayoutInflater();		
		Iterator<Solution> iterator = beanList.iterator();
		LinearLayout containerLayout = (LinearLayout) mPageView1.findViewById(R.id.container_solution);
		containerLayout.removeAllViews();
		while(iterator.hasNext()){
			final Solution bean = iterator.next();			
			final View convertView = inflate.inflate(R.layout.item_feedhelper_group,
					null);
			TextView quest_txt = (TextView) convertView
					.findViewById(R.id.group_text);
			ImageView expand_img = (ImageView)convertView.findViewById(R.id.expand_arrow);
			// Overwritten in both branches below.
			expand_img.setImageDrawable(getResources().getDrawable(R.drawable.arrow_expand));
			
			View new_qa_notification = convertView.findViewById(R.id.new_qa_notification);
			final TextView child_txt = (TextView)convertView
					.findViewById(R.id.child_text);
			
			if(bean.isNew()){
				new_qa_notification.setVisibility(View.VISIBLE);
				child_txt.setVisibility(View.VISIBLE);
				expand_img.setImageDrawable(getResources().getDrawable(R.drawable.arrow_collapse));
			}
			else{
				new_qa_notification.setVisibility(View.INVISIBLE);
				child_txt.setVisibility(View.GONE);
				expand_img.setImageDrawable(getResources().getDrawable(R.drawable.arrow_expand));
			}
			quest_txt.setText(bean.getQ());
			child_txt.setText(bean.getA());
					
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {		
					
					// The listener re-reads the views from the clicked row, which requires the
					// root of item_feedhelper_group to be a LinearLayout.
					LinearLayout viewHolderClick = (LinearLayout) v;
					ImageView expand_img = (ImageView)viewHolderClick.findViewById(R.id.expand_arrow);
					TextView child_txt = (TextView)viewHolderClick.findViewById(R.id.child_text);
					View new_qa_notification = viewHolderClick.findViewById(R.id.new_qa_notification);
					// Toggles on the answer's visibility: GONE becomes VISIBLE with the collapse
					// arrow, anything else becomes GONE with the expand arrow; the new marker goes
					// away on the first tap either way.
					if(child_txt.getVisibility()==View.GONE){
						child_txt.setVisibility(View.VISIBLE);
						expand_img.setImageDrawable(getResources().getDrawable(R.drawable.arrow_collapse));
					}
					else{
						child_txt.setVisibility(View.GONE);
						expand_img.setImageDrawable(getResources().getDrawable(R.drawable.arrow_expand));
					}
					new_qa_notification.setVisibility(View.GONE);		
				}
			});
			containerLayout.addView(convertView);
		}	
	}

	@Override
	public void onShowSolutionList(List<Solution> solutionList) {
		if(solutionList!=null){
			addChildSolutionList(solutionList);	
		}		
		// Solutions are marked read even when the list is null.
		mPresenter.setSolutionsRead();
	}

	@Override
	public void onShowMyFeedList(List<FeedbackBean> feedList) {
		// Showing the list and hiding the empty view undoes an earlier onShowMyFeedListError.
		mExpandListView.setVisibility(View.VISIBLE);
		mEmptyView.setVisibility(View.GONE);
		mAdapter.setData(feedList);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onShowMyFeedListError() {
		mExpandListView.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.VISIBLE);		
	}

	@Override
	public void onSendFeedCallBack(boolean success) {
		// On success the list is reloaded, content and phone are cleared while the QQ number is
		// kept, and the pager moves to page 1; the submit button is re-enabled after either
		// outcome.
		if (success) {
			mPresenter.getMyFeeds(true, FeedbackActivity.this);
			mContentText.setText("");
			mPhoneText.setText("");
			ToastUtil.showToast(R.string.feedback_success_hint);
			mViewPagerLayout.setCurrentItem(1);
		} else {
			ToastUtil.showToast(R.string.retry_description);
		}
		mSubmitBtn.setClickable(true);
	}
	@Override
	public void OnShowFlag(FlagResult result) {
		// Shows the dot only while page 1 is not selected and the feedback count is above zero;
		// hiding it is left to onPageSelected.
		if(mViewPagerLayout.getCurrentItem()!= 1){
			if(result.getNewCount(FlagResult.Type.FEEDBACK)>0){
				mNotificationImg.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with XGPushManager.onActivityStarted in getXgClickInfo.
		XGPushManager.onActivityStoped(this);
		// The keyboard is hidden only when a focused view is still attached to a window.
		if(getCurrentFocus()!=null && getCurrentFocus().getWindowToken()!=null){
			ScreenUtils.hideInputKeyBoard(this);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPresenter.onDestroy();
		ScreenUtils.hideInputKeyBoard(this);
	}
}
