/*
 * Runs the personal-center screen: a header with avatar, name, level and VIP state sits above a
 * ViewPager of list pages. There are three pages (task, topic, comment), or four when the saved
 * author flag adds an author page in front. The header is measured after layout, then
 * loadLoginData or loadNologinData builds the pager adapter and fills the header. The user-change
 * broadcast and the account-auth callback call the same pair again. Each page fragment reports
 * list scrolling through its own ScrollTabHolder, and the visible page's offset moves the shared
 * header, lines the other lists up with it and fades the action bar. tabCount and currentPageIndex
 * are shared state that tab clicks, adapter positions, colours and refresh logic all read, so they
 * must change together.
 */
package com.qq.ac.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.android.volley.toolbox.ImageLoader;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Account;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.fragment.CenterAuthorFragment;
import com.qq.ac.android.fragment.CenterCommentListFragment;
import com.qq.ac.android.fragment.CenterTaskFragment;
import com.qq.ac.android.fragment.CenterTopicListFragment;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.bean.httpresponse.UserInfoResponse;
import com.qq.ac.android.library.common.DoubleClickExitHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.BitmapUtil;
import com.qq.ac.android.library.util.MessageUtils;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.view.ScrollTabHolder;
import com.qq.ac.android.view.ScrollTabHolderFragment;

import java.util.HashMap;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.setting.SettingActivity;
import com.qq.ac.android.publish.PublishActivity;

public class MyCenterActivity extends BaseActionBarActivity implements
		LoginManager.OnAccountAuthListener, MessageUtils.MessageNoticeInterface {

	/**
	 * True below API level 11, where View.setTranslationY does not exist; on those versions the
	 * header moves by scrolling its content instead.
	 */
	public static final boolean NEEDS_PROXY = Integer.valueOf(Build.VERSION.SDK).intValue() < 11;

	private ViewPager mViewPager;
	private PagerAdapter mPagerAdapter;
	/**
	 * Number of pager pages. With 3, task is 0, topic 1 and comment 2; with 4, the author page
	 * takes 0 and the rest shift up by one. Only loadLoginData and loadNologinData change it.
	 */
	private int tabCount = 3;
	/**
	 * After each load this matches tabCount (true exactly when tabCount is 4), and it is what the
	 * isNow... queries read.
	 */
	private boolean isAuthor = false;
	/**
	 * Set from the user-info response; together with being on the topic page it decides whether
	 * the send-topic button shows.
	 */
	boolean isDaren = false;

	/**
	 * Tab strip inflated in initView and placed inside the header, so it moves with the header
	 * until the header is pinned.
	 */
	private RelativeLayout fixed_tab_part;
	private LinearLayout fixed_title_container_2;
	private TextView iv_author, iv_task, iv_topic, iv_comment;
	private RelativeLayout author_container;
	private View line_author, line_task, line_topic, line_comment;

	private LinearLayout mRl_Actionbar;
	private RelativeLayout top_button_left;
	private LinearLayout top_button_right;
	private LinearLayout lin_send_topic;
	private ImageView message_notification;
	private ImageView mIv_Setting;
	private ImageView mBtn_msg;
	private TextView mTv_Actionbar_Title;
	private View mRl_Actionbar_Line;

	private View mView_Header;
	private ImageView mIv_User_QQHear;
	private ImageView mIv_User_Crown;
	private TextView mTv_Uesr_Name;
	private TextView mTv_Uesr_Lv;
	private TextView mTv_Uesr_Vip;
	private ImageView mIv_User_Author_V;
	private RelativeLayout mLin_Voucher_Center;
	private ImageView top_part_bg;

	/**
	 * Set by PagerAdapter.instantiateItem and null until the pager creates each page; replaced
	 * with new instances whenever the pages are rebuilt.
	 */
	private CenterTaskFragment centerTaskFragment;
	private CenterTopicListFragment centerTopicListFragment;
	private CenterCommentListFragment centerCommentListFragment;
	private CenterAuthorFragment centerAuthorFragment;

	/**
	 * How far the header may move up: header height minus tab strip and action bar heights, so at
	 * the limit the tab strip sits right under the action bar. It is zero until the posted
	 * measurement runs.
	 */
	private int virtual_Top = 0;
	/**
	 * Full header height, handed to each fragment through setData when the pager instantiates it.
	 */
	private int mHeaderHeight;

	/**
	 * Header shift at which the action-bar fade begins, alphaHeight pixels before virtual_Top.
	 */
	private int alphaY;
	/**
	 * Current upward shift of the header in pixels, from 0 up to virtual_Top;
	 * setActionBarBackground receives its negation.
	 */
	private int mLastY;
	private int currentPageIndex = 0;
	/**
	 * Last applied action-bar look, one of the STATE constants, or 0 before the first call; it
	 * lets the transparent and solid looks be applied only on a change.
	 */
	private int background_State = 0;
	private final int STATE_TRANSPARENT = 1;
	private final int STATE_ALPHA = 2;
	private final int STATE_ORANGE = 3;
	/**
	 * Height in pixels of the fade zone that ends at virtual_Top.
	 */
	private final int alphaHeight = 50;

	/**
	 * Latest firstVisibleItem and offset reported by each page's ScrollTabHolder; the
	 * header-scroll methods read all of them to decide how the other lists can be lined up.
	 */
	private int centerTaskOffestY;
	private int centerTaskFirstVisibleItem;
	private int centerTopicListOffestY;
	private int centerTopicListFirstVisibleItem;
	private int centerCommentListOffestY;
	private int centerCommentListFirstVisibleItem;
	private int centerAuthorOffestY;
	private int centerAuthorFirstVisibleItem;

	@Override
	public String getReportPageId() {
		return "";
	}

	@Override
	public void onNewCreate(Bundle savedInstanceState) {
		// Order matters: initView must find the views before bindEvent and bindTabEvent attach
		// listeners to them. The receiver and listeners registered here are removed in onDestroy.
		setContentView(R.layout.activity_mycenter);
		BroadcastController.registerUserChangeReceiver(MyCenterActivity.this,
				mUserChangeReceiver);

		LoginManager.getInstance().setOnAccountAuthListener(this);
		MessageUtils.addMsgListener(this);
		initView();
		bindEvent();
		bindTabEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the task page is refreshed on every resume, and only once the adapter has created
		// its fragment.
		if (LoginManager.getInstance().isLogin() && centerTaskFragment != null) {
			centerTaskFragment.startTaskInfoRequest();
		}

		// Asks for the unread-message state; the activity registers as a message listener in
		// onNewCreate, and getUnReadFlag updates the dot.
		MessageUtils.unreadMessageNotice(true);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes each registration made in onNewCreate, so the receiver and the two listeners no
		// longer point to this finished activity.
		BroadcastController.unregisterReceiver(getActivity(), mUserChangeReceiver);
		LoginManager.getInstance().removeOnAccountAuthListener(this);
		MessageUtils.removeMsgListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handed to DoubleClickExitHelper, whose result tells the system whether the key
		// was consumed; other keys keep the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return DoubleClickExitHelper.onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void initView() {

		mViewPager = (ViewPager) findViewById(R.id.pager);
		mRl_Actionbar = (LinearLayout) findViewById(R.id.top_actionbar);
		mTv_Actionbar_Title = (TextView) findViewById(R.id.tv_actionbar_title);
		mRl_Actionbar_Line = findViewById(R.id.actionbar_line);
		top_button_left = (RelativeLayout) findViewById(R.id.notice_icon);
		top_button_right = (LinearLayout) findViewById(R.id.top_button_right);
		mIv_Setting = (ImageView) findViewById(R.id.setting_icon);
		mBtn_msg = (ImageView) findViewById(R.id.msg_btn);
		lin_send_topic = (LinearLayout) findViewById(R.id.lin_send_topic);
		message_notification = (ImageView) findViewById(R.id.message_notification);

		mView_Header = findViewById(R.id.head);
		mIv_User_QQHear = (ImageView) mView_Header
				.findViewById(R.id.user_qqhead);
		mIv_User_Crown = (ImageView) mView_Header.findViewById(R.id.user_crown);
		mTv_Uesr_Name = (TextView) mView_Header.findViewById(R.id.user_name);
		mTv_Uesr_Lv = (TextView) mView_Header.findViewById(R.id.user_lv);
		mTv_Uesr_Vip = (TextView) mView_Header.findViewById(R.id.user_vip);
		mIv_User_Author_V = (ImageView) mView_Header
				.findViewById(R.id.user_author_v);
		mLin_Voucher_Center = (RelativeLayout) mView_Header
				.findViewById(R.id.voucher_center);
		top_part_bg = (ImageView) mView_Header.findViewById(R.id.top_part_bg);
		fixed_title_container_2 = (LinearLayout) mView_Header
				.findViewById(R.id.fixed_title_container_2);
		// Inflated without a parent and then added to fixed_title_container_2, so its layout
		// parameters come from that container.
		fixed_tab_part = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.page_user_fixed_title, null);

		iv_author = (TextView) fixed_tab_part.findViewById(R.id.iv_author);
		iv_task = (TextView) fixed_tab_part.findViewById(R.id.iv_task);
		iv_topic = (TextView) fixed_tab_part.findViewById(R.id.iv_topic);
		iv_comment = (TextView) fixed_tab_part.findViewById(R.id.iv_comment);

		author_container = (RelativeLayout) fixed_tab_part
				.findViewById(R.id.author_container);
		line_author = (View) fixed_tab_part.findViewById(R.id.line_author);
		line_task = (View) fixed_tab_part.findViewById(R.id.line_task);
		line_topic = (View) fixed_tab_part.findViewById(R.id.line_topic);
		line_comment = (View) fixed_tab_part.findViewById(R.id.line_comment);
		fixed_title_container_2.addView(fixed_tab_part);

		// Heights are zero until the first layout pass, so the sizes are read in a posted
		// runnable. Example: header 600, tab strip 100 and action bar 120 give virtual_Top 380 and
		// alphaY 330. The data load, and with it the adapter, starts only here, so fragments
		// created by the adapter receive a measured mHeaderHeight.
		mView_Header.post(new Runnable() {

			@Override
			public void run() {
				mHeaderHeight = mView_Header.getHeight();
				virtual_Top = mView_Header.getHeight()
						- fixed_tab_part.getHeight()
						- mRl_Actionbar.getHeight();
				alphaY = virtual_Top - alphaHeight;
				if (!LoginManager.getInstance().isLogin()) {
					loadNologinData();
				} else {
					loadLoginData();
				}
			}
		});
	}

	private void bindEvent() {

		top_button_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The unread dot is hidden as soon as the message box opens, without waiting for a
				// new unread check.
				message_notification.setVisibility(View.GONE);
				UIHelper.showActivity(getActivity(), MessageBoxActivity.class);
			}
		});

		top_button_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reports click code 7 before opening settings; the other header clicks report 0,
				// 1 and 2.
				MtaUtil.OnMyCenterClick(7);
				UIHelper.showActivity(getActivity(), SettingActivity.class);
			}
		});

		mLin_Voucher_Center.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MtaUtil.OnMyCenterClick(2);
				// The wallet needs a login; logged-out users get the login screen instead.
				if (LoginManager.getInstance().isLogin()) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), WalletActivity.class);
					UIHelper.showActivityWithIntent(getActivity(), intent);
				} else {
					UIHelper.showActivity(getActivity(), LoginActivity.class);
				}
			}
		});

		mIv_User_QQHear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MtaUtil.OnMyCenterClick(0);
				// Avatar and name act only when logged out, where they open the login screen; when
				// logged in the click is only reported.
				if (!LoginManager.getInstance().isLogin()) {
					UIHelper.showActivity(getActivity(), LoginActivity.class);
				}
			}
		});

		mTv_Uesr_Name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MtaUtil.OnMyCenterClick(1);
				if (!LoginManager.getInstance().isLogin()) {
					UIHelper.showActivity(getActivity(), LoginActivity.class);
				}
			}
		});

		lin_send_topic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the publish screen with comic id "0" and topic type "2", both passed as
				// strings.
				Intent send_topic_intent = new Intent();
				send_topic_intent.putExtra("STR_MSG_COMIC_ID", "0");
				send_topic_intent.putExtra("STR_MSG_TOPIC_TYPE", "2");
				send_topic_intent.setClass(MyCenterActivity.this,
						PublishActivity.class);
				MyCenterActivity.this.startActivity(send_topic_intent);

			}
		});
	}

	/**
	 * Tab clicks map to pager positions by tabCount. With 3 pages, task, topic and comment are 0,
	 * 1 and 2; with 4 they are 1, 2 and 3, and the author tab is 0. The author tab is visible only
	 * with 4 pages, so its fixed position 0 always points at the author page.
	 */
	private void bindTabEvent() {
		iv_author.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(0);
			}
		});

		iv_task.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tabCount == 3) {
					mViewPager.setCurrentItem(0);
				} else {
					mViewPager.setCurrentItem(1);
				}
			}
		});

		iv_topic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tabCount == 3) {
					mViewPager.setCurrentItem(1);
				} else {
					mViewPager.setCurrentItem(2);
				}
			}
		});

		iv_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tabCount == 3) {
					mViewPager.setCurrentItem(2);
				} else {
					mViewPager.setCurrentItem(3);
				}
			}
		});
	}

	/**
	 * Builds pages lazily for the current tabCount. It reports POSITION_NONE for every item, so
	 * each notifyDataSetChanged makes the ViewPager drop and recreate all pages in the current
	 * order.
	 */
	public class PagerAdapter extends FragmentStatePagerAdapter {
		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Object instantiateItem(ViewGroup arg0, int arg1) {
			// The superclass returns the fragment it already holds for this position or creates
			// one through getItem. The result is stored in the matching field so the rest of the
			// activity can reach the page's list and adapter. The casts rely on getItem using the
			// same position layout for the current tabCount.
			Object obj = super.instantiateItem(arg0, arg1);
			if (obj == null) {
				return super.instantiateItem(arg0, arg1);
			} else if (tabCount == 3) {
				if (arg1 == 0) {
					centerTaskFragment = ((CenterTaskFragment) super
							.instantiateItem(arg0, arg1));
					// Passes the page index for this layout and the measured header height; the
					// index differs between layouts, e.g. the task page gets 0 here and 1 in the
					// 4-page branch.
					centerTaskFragment.setData(0, mHeaderHeight);
					return centerTaskFragment;

				} else if (arg1 == 1) {
					centerTopicListFragment = ((CenterTopicListFragment) super
							.instantiateItem(arg0, arg1));
					centerTopicListFragment.setData(1, mHeaderHeight);
					return centerTopicListFragment;
				} else {
					centerCommentListFragment = ((CenterCommentListFragment) super
							.instantiateItem(arg0, arg1));
					centerCommentListFragment.setData(2, mHeaderHeight);
					return centerCommentListFragment;
				}
			} else {
				if (arg1 == 0) {
					centerAuthorFragment = ((CenterAuthorFragment) super
							.instantiateItem(arg0, arg1));
					centerAuthorFragment.setData(0, mHeaderHeight);
					return centerAuthorFragment;
				} else if (arg1 == 1) {
					centerTaskFragment = ((CenterTaskFragment) super
							.instantiateItem(arg0, arg1));
					centerTaskFragment.setData(1, mHeaderHeight);
					return centerTaskFragment;

				} else if (arg1 == 2) {
					centerTopicListFragment = ((CenterTopicListFragment) super
							.instantiateItem(arg0, arg1));
					centerTopicListFragment.setData(2, mHeaderHeight);
					return centerTopicListFragment;
				} else {
					centerCommentListFragment = ((CenterCommentListFragment) super
							.instantiateItem(arg0, arg1));
					centerCommentListFragment.setData(3, mHeaderHeight);
					return centerCommentListFragment;
				}
			}
		}

		@Override
		public Fragment getItem(int position) {
			// Creates a new fragment for the position and attaches the holder for that page type,
			// so its scroll reports land in the matching offset fields. With 3 pages any position
			// past 1 yields the comment page; with 4, any position past 2 does.
			ScrollTabHolderFragment fragment = null;

			if (tabCount == 3) {
				if (position == 0) {
					fragment = new CenterTaskFragment();
					((CenterTaskFragment) fragment)
							.setScrollTabHolder(centerTaskScrollTabHolder);
				} else if (position == 1) {
					fragment = new CenterTopicListFragment();
					((CenterTopicListFragment) fragment)
							.setScrollTabHolder(centerTopicListScrollTabHolder);
				} else {
					fragment = new CenterCommentListFragment();
					((CenterCommentListFragment) fragment)
							.setScrollTabHolder(centerCommentListScrollTabHolder);
				}
			} else {
				if (position == 0) {
					fragment = new CenterAuthorFragment();
					((CenterAuthorFragment) fragment)
							.setScrollTabHolder(centerauthorScrollTabHolder);
				} else if (position == 1) {
					fragment = new CenterTaskFragment();
					((CenterTaskFragment) fragment)
							.setScrollTabHolder(centerTaskScrollTabHolder);
				} else if (position == 2) {
					fragment = new CenterTopicListFragment();
					((CenterTopicListFragment) fragment)
							.setScrollTabHolder(centerTopicListScrollTabHolder);
				} else {
					fragment = new CenterCommentListFragment();
					((CenterCommentListFragment) fragment)
							.setScrollTabHolder(centerCommentListScrollTabHolder);
				}
			}

			return fragment;
		}

		@Override
		public int getCount() {
			return tabCount;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}

	/**
	 * Puts each existing list fragment into its empty state with a login prompt: its adapter gets
	 * type 1 and the prompt text, its data is cleared and the adapter is notified. Fragments not
	 * yet created are skipped.
	 */
	private void showViewPagerNoLogin() {

		if (centerTaskFragment != null) {
			centerTaskFragment.task_Adapter.type = 1;
			centerTaskFragment.task_Adapter.emptyString = "登录后才能看到任务哟";
			centerTaskFragment.taskInfo = null;
			centerTaskFragment.task_Adapter.notifyDataSetChanged();
		}

		if (centerTopicListFragment != null) {
			centerTopicListFragment.topic_mAdapter.type = 1;
			centerTopicListFragment.topic_mAdapter.emptyString = "登录后才能看到话题哟";
			centerTopicListFragment.topic_list.clear();
			centerTopicListFragment.topic_mAdapter.notifyDataSetChanged();
		}

		if (centerCommentListFragment != null) {
			centerCommentListFragment.comment_mAdapter.type = 1;
			centerCommentListFragment.comment_mAdapter.emptyString = "登录后才能看到评论哟";
			centerCommentListFragment.comment_list.clear();
			centerCommentListFragment.comment_mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Loads data only for the visible page and only when logged in. The task page is requested
	 * every time. Topic and comment load only when their list is empty and not already marked
	 * empty, and they restart from page 0. The author page loads only when its list is empty.
	 */
	private void showViewPagerMsg() {
		if (!LoginManager.getInstance().isLogin()) {
			return;
		}
		if (tabCount == 3) {
			switch (mViewPager.getCurrentItem()) {
			case 0:
				if (centerTaskFragment != null) {
					centerTaskFragment.startTaskInfoRequest();
				}
				break;
			case 1:
				if (centerTopicListFragment != null
						&& centerTopicListFragment.topic_list.size() == 0
						&& !centerTopicListFragment.isEmpty) {
					centerTopicListFragment.topic_page_num = 0;
					centerTopicListFragment.startTopicRequest();
				}
				break;

			case 2:
				if (centerCommentListFragment != null
						&& centerCommentListFragment.comment_list.size() == 0
						&& !centerCommentListFragment.isEmpty) {
					centerCommentListFragment.comment_page_num = 0;
					centerCommentListFragment.startCommentRequest();
				}
				break;
			default:
				break;
			}
		} else {
			switch (mViewPager.getCurrentItem()) {
			case 0:
				if (centerAuthorFragment != null
						&& centerAuthorFragment.aList.size() == 0) {
					centerAuthorFragment.startUserInfoRequest();
				}
				break;
			case 1:
				if (centerTaskFragment != null) {
					centerTaskFragment.startTaskInfoRequest();
				}
				break;
			case 2:
				if (centerTopicListFragment != null
						&& centerTopicListFragment.topic_list.size() == 0
						&& !centerTopicListFragment.isEmpty) {
					centerTopicListFragment.topic_page_num = 0;
					centerTopicListFragment.startTopicRequest();
				}
				break;

			case 3:
				if (centerCommentListFragment != null
						&& centerCommentListFragment.comment_list.size() == 0
						&& !centerCommentListFragment.isEmpty) {
					centerCommentListFragment.comment_page_num = 0;
					centerCommentListFragment.startCommentRequest();
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Fired for user changes; it reloads the screen in the state that matches the current login.
	 */
	private BroadcastReceiver mUserChangeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (LoginManager.getInstance().isLogin()) {
				loadLoginData();
			} else {
				loadNologinData();
			}
		}
	};

	private void loadNologinData() {
		// The page is read before tabCount changes, so the tab highlight can be restored
		// afterwards.
		currentPageIndex = mViewPager.getCurrentItem();
		// The adapter is created once, on the first load; later loads reuse it and notify it only
		// when the page count changes.
		if (mPagerAdapter == null) {
			mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
			mViewPager.setAdapter(mPagerAdapter);
			mViewPager.setOnPageChangeListener(onPageChangeListener);
			// With at most four pages, a limit of three keeps every page alive from any position,
			// which the header-scroll code relies on when it repositions the other pages' lists.
			mViewPager.setOffscreenPageLimit(3);
			// Colours the tabs for position 0, since a fresh adapter starts at page 0.
			setTabTitleColor(0);

		}
		// Logged-out users lose the talent state and the send-topic button.
		isDaren = false;
		lin_send_topic.setVisibility(View.GONE);
		iv_author.setVisibility(View.GONE);
		isAuthor = false;

		// Logged-out users never see the author page, so a 4-page layout drops to 3 and the
		// adapter is notified to rebuild its pages; if the layout already has 3 pages, nothing is
		// rebuilt.
		if (tabCount == 4) {
			tabCount = 3;
			if (mPagerAdapter != null) {
				mPagerAdapter.notifyDataSetChanged();
			}
		} else {
			tabCount = 3;
		}

		setTabTitleColor(currentPageIndex);
		mTv_Actionbar_Title.setText(getString(R.string.app_name));
		mTv_Uesr_Name.setText(getString(R.string.main_menu_login_tips));
		mIv_User_Crown.setVisibility(View.GONE);
		mBtn_msg.setVisibility(View.GONE);
		mTv_Uesr_Lv.setVisibility(View.GONE);
		mTv_Uesr_Vip.setVisibility(View.GONE);
		mIv_User_Author_V.setVisibility(View.GONE);
		message_notification.setVisibility(View.GONE);
		loadDefaultHeader();
		showViewPagerNoLogin();
	}

	private void loadLoginData() {
		// The request is sent first. Its response may change isDaren, select the topic page and
		// show the send-topic button.
		startUserInfoRequest();
		currentPageIndex = mViewPager.getCurrentItem();
		if (mPagerAdapter == null) {
			mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
			mViewPager.setAdapter(mPagerAdapter);
			mViewPager.setOnPageChangeListener(onPageChangeListener);
			mViewPager.setOffscreenPageLimit(3);
			setTabTitleColor(0);
		}

		// The nickname goes to both the action-bar title and the header; the level gets an "LV"
		// prefix, so level 5 shows as LV5.
		mTv_Actionbar_Title.setText(LoginManager.getInstance().getAccount().nickName);
		mTv_Uesr_Name.setText(LoginManager.getInstance().getAccount().nickName);
		mTv_Uesr_Lv.setText("LV" + LoginManager.getInstance().getAccount().getLevel());

		mIv_User_Crown.setVisibility(View.VISIBLE);
		mTv_Uesr_Lv.setVisibility(View.VISIBLE);
		mBtn_msg.setVisibility(View.VISIBLE);
		// VIP state picks the crown image and shows or hides the VIP label.
		if (LoginManager.getInstance().isVIP()) {
			mIv_User_Crown.setImageResource(R.drawable.user_crown_is_vip);
			mTv_Uesr_Vip.setVisibility(View.VISIBLE);
		} else {
			mIv_User_Crown.setImageResource(R.drawable.user_crown_no_vip);
			mTv_Uesr_Vip.setVisibility(View.GONE);
		}
		// The avatar is fetched only when the account has a URL. On failure the default avatar is
		// used; on success the bitmap is shown rounded in the header and blurred as its
		// background.
		if (LoginManager.getInstance().getAccount().qqheader_url != null) {
			ComicApplication.getImageLoader().get(LoginManager.getInstance().getAccount().qqheader_url,
					new ImageLoader.ImageListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							loadDefaultHeader();
						}

						@Override
						public void onResponse(ImageLoader.ImageContainer response,
											   boolean isImmediate) {
							Bitmap loadedImage = response.getBitmap();
							// Volley's ImageLoader may call this first with no bitmap while the
							// load is in flight; such calls leave the current images.
							if (loadedImage != null) {
								mIv_User_QQHear.setImageBitmap(
										BitmapUtil
												.toRoundBitmap(loadedImage));
								top_part_bg
										.setImageBitmap(
												BitmapUtil.blur(
														loadedImage,
														top_part_bg));
							}
						}
					});

		}

		// This reads the author flag saved by an earlier user-info response. The request started
		// above answers later, so its value takes effect on the next load.
		isAuthor = SharedPreferencesUtil.readBoolean("IS_AUTHOR", false);
		if (isAuthor) {
			iv_author.setVisibility(View.VISIBLE);
			mIv_User_Author_V.setVisibility(View.VISIBLE);
			// The adapter is notified only when the page count actually changes, which rebuilds
			// every page; otherwise the existing pages stay.
			if (tabCount == 3) {
				tabCount = 4;
				if (mPagerAdapter != null) {
					mPagerAdapter.notifyDataSetChanged();
				}
			} else {
				tabCount = 4;
			}
		} else {
			iv_author.setVisibility(View.GONE);
			mIv_User_Author_V.setVisibility(View.GONE);
			if (tabCount == 4) {
				tabCount = 3;
				if (mPagerAdapter != null) {
					mPagerAdapter.notifyDataSetChanged();
				}
			} else {
				tabCount = 3;
			}
		}

		// Re-highlights the page captured before a possible rebuild, then refreshes the unread
		// state and the visible page's data.
		setTabTitleColor(currentPageIndex);
		MessageUtils.unreadMessageNotice(true);
		showViewPagerMsg();

	}

	/**
	 * Uses the bundled default avatar for both the round header image and the blurred background.
	 */
	private void loadDefaultHeader() {
		Bitmap bitmap = ((BitmapDrawable) this.getResources().getDrawable(
				R.drawable.default_center_qqheader)).getBitmap();
		mIv_User_QQHear.setImageBitmap(BitmapUtil.toRoundBitmap(bitmap));
		top_part_bg.setImageBitmap(BitmapUtil.blur(bitmap, top_part_bg));
	}

	/**
	 * Highlights the tab for position in orange, greys the others and shows only the matching
	 * underline. The author tab container shows only in the 4-page layout; a position outside the
	 * layout's range changes nothing but that container.
	 */
	private void setTabTitleColor(int position) {
		if (tabCount == 3) {
			author_container.setVisibility(View.GONE);
			if (position == 0) {
				iv_task.setTextColor(getResources().getColor(
						R.color.normal_orange));
				iv_topic.setTextColor(getResources().getColor(
						R.color.light_grey));
				iv_comment.setTextColor(getResources().getColor(
						R.color.light_grey));

				line_task.setVisibility(View.VISIBLE);
				line_topic.setVisibility(View.GONE);
				line_comment.setVisibility(View.GONE);
			} else if (position == 1) {
				iv_task.setTextColor(getResources()
						.getColor(R.color.light_grey));
				iv_topic.setTextColor(getResources().getColor(
						R.color.normal_orange));
				iv_comment.setTextColor(getResources().getColor(
						R.color.light_grey));

				line_task.setVisibility(View.GONE);
				line_topic.setVisibility(View.VISIBLE);
				line_comment.setVisibility(View.GONE);
			} else if (position == 2) {
				iv_task.setTextColor(getResources()
						.getColor(R.color.light_grey));
				iv_topic.setTextColor(getResources().getColor(
						R.color.light_grey));
				iv_comment.setTextColor(getResources().getColor(
						R.color.normal_orange));

				line_task.setVisibility(View.GONE);
				line_topic.setVisibility(View.GONE);
				line_comment.setVisibility(View.VISIBLE);
			}
		} else if (tabCount == 4) {
			author_container.setVisibility(View.VISIBLE);
			if (position == 0) {
				iv_author.setTextColor(getResources().getColor(
						R.color.normal_orange));
				iv_task.setTextColor(getResources()
						.getColor(R.color.light_grey));
				iv_topic.setTextColor(getResources().getColor(
						R.color.light_grey));
				iv_comment.setTextColor(getResources().getColor(
						R.color.light_grey));

				line_author.setVisibility(View.VISIBLE);
				line_task.setVisibility(View.GONE);
				line_topic.setVisibility(View.GONE);
				line_comment.setVisibility(View.GONE);
			} else if (position == 1) {
				iv_author.setTextColor(getResources()
						.getColor(R.color.light_grey));
				iv_task.setTextColor(getResources().getColor(
						R.color.normal_orange));
				iv_topic.setTextColor(getResources().getColor(
						R.color.light_grey));
				iv_comment.setTextColor(getResources().getColor(
						R.color.light_grey));

				line_author.setVisibility(View.GONE);
				line_task.setVisibility(View.VISIBLE);
				line_topic.setVisibility(View.GONE);
				line_comment.setVisibility(View.GONE);
			} else if (position == 2) {
				iv_author.setTextColor(getResources()
						.getColor(R.color.light_grey));
				iv_task.setTextColor(getResources().getColor(
						R.color.light_grey));
				iv_topic.setTextColor(getResources().getColor(
						R.color.normal_orange));
				iv_comment.setTextColor(getResources().getColor(
						R.color.light_grey));

				line_author.setVisibility(View.GONE);
				line_task.setVisibility(View.GONE);
				line_topic.setVisibility(View.VISIBLE);
				line_comment.setVisibility(View.GONE);
			} else if (position == 3) {
				iv_author.setTextColor(getResources()
						.getColor(R.color.light_grey));
				iv_task.setTextColor(getResources().getColor(
						R.color.light_grey));
				iv_topic.setTextColor(getResources().getColor(
						R.color.light_grey));
				iv_comment.setTextColor(getResources().getColor(
						R.color.normal_orange));

				line_author.setVisibility(View.GONE);
				line_task.setVisibility(View.GONE);
				line_topic.setVisibility(View.GONE);
				line_comment.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The send-topic button shows only for talent accounts on the topic page, which is index 1
	 * with 3 pages and 2 with 4.
	 */
	private void setSendTopicView() {
		boolean isTopicPage;
		if ((tabCount == 3 && currentPageIndex == 1)
				|| (tabCount == 4 && currentPageIndex == 2)) {
			isTopicPage = true;
		} else {
			isTopicPage = false;
		}
		if (isDaren && isTopicPage) {
			lin_send_topic.setVisibility(View.VISIBLE);
		} else {
			lin_send_topic.setVisibility(View.GONE);
		}
	}

	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Keeps currentPageIndex in step with the pager, since header scrolling follows only
			// the page with this index. It then updates tab colours, loads the page's data if
			// needed and updates the send-topic button.
			currentPageIndex = position;
			setTabTitleColor(position);
			showViewPagerMsg();
			setSendTopicView();
			setSendTopicView();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * Each page type has one holder, which records that page's scroll state and passes the event
	 * to the header logic for the current layout; adjustScroll does nothing.
	 */
	private ScrollTabHolder centerTaskScrollTabHolder = new ScrollTabHolder() {

		@Override
		public void adjustScroll(int scrollHeight) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount, int mPosition,
				int offestY) {
			centerTaskFirstVisibleItem = firstVisibleItem;
			centerTaskOffestY = offestY;
			if (tabCount == 3) {
				scrollHeaderViewForThree(mPosition, firstVisibleItem);
			} else {
				scrollHeaderViewForFour(mPosition, firstVisibleItem);

			}
		}
	};

	private ScrollTabHolder centerTopicListScrollTabHolder = new ScrollTabHolder() {
		@Override
		public void adjustScroll(int scrollHeight) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount, int mPosition,
				int offestY) {
			centerTopicListFirstVisibleItem = firstVisibleItem;
			centerTopicListOffestY = offestY;
			if (tabCount == 3) {
				scrollHeaderViewForThree(mPosition, firstVisibleItem);
			} else {
				scrollHeaderViewForFour(mPosition, firstVisibleItem);
			}
		}
	};

	private ScrollTabHolder centerCommentListScrollTabHolder = new ScrollTabHolder() {
		@Override
		public void adjustScroll(int scrollHeight) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount, int mPosition,
				int offestY) {
			centerCommentListFirstVisibleItem = firstVisibleItem;
			centerCommentListOffestY = offestY;
			if (tabCount == 3) {
				scrollHeaderViewForThree(mPosition, firstVisibleItem);
			} else {
				scrollHeaderViewForFour(mPosition, firstVisibleItem);
			}
		}
	};

	/**
	 * The author page exists only in the 4-page layout, so its holder always uses
	 * scrollHeaderViewForFour.
	 */
	private ScrollTabHolder centerauthorScrollTabHolder = new ScrollTabHolder() {
		@Override
		public void adjustScroll(int scrollHeight) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount, int mPosition,
				int offestY) {
			centerAuthorFirstVisibleItem = firstVisibleItem;
			centerAuthorOffestY = offestY;
			scrollHeaderViewForFour(mPosition, firstVisibleItem);
		}
	};

	/**
	 * Moves the shared header for the 3-page layout and keeps the other lists aligned with it;
	 * only reports from the page at currentPageIndex act. While that page's list still shows its
	 * first item (firstVisibleItem 0 or -1), mLastY becomes its offset negated and clamped to
	 * virtual_Top. For example, offset -200 gives 200, and offset -500 with virtual_Top 380 gives
	 * 380.
	 */
	private void scrollHeaderViewForThree(int mPosition, int firstVisibleItem) {

		if (mPosition == currentPageIndex) {
			if (currentPageIndex == 0) {
				if (centerTaskFirstVisibleItem == 0
						|| centerTaskFirstVisibleItem == -1) {
					mLastY = -Math.max(centerTaskOffestY, -virtual_Top);
					// Another list still at its top is moved to the same clamped offset so its
					// content starts under the header. A list scrolled past its first item moves
					// only while the header is not fully collapsed (offset above -virtual_Top),
					// which brings it back in line with a partly shown header.
					if (centerTopicListFirstVisibleItem == 0
							|| centerTopicListFirstVisibleItem == -1) {
						centerTopicListFragment.mList_Topic
								.setSelectionFromTop(0, Math.max(
										centerTaskOffestY, -virtual_Top));

					} else {
						if (centerTaskOffestY > -virtual_Top) {
							centerTopicListFragment.mList_Topic
									.setSelectionFromTop(0, centerTaskOffestY);
						}
					}
					if (centerCommentListFirstVisibleItem == 0
							|| centerCommentListFirstVisibleItem == -1) {
						centerCommentListFragment.mList_Comment
								.setSelectionFromTop(0, Math.max(
										centerTaskOffestY, -virtual_Top));
					} else {
						if (centerTaskOffestY > -virtual_Top) {
							centerCommentListFragment.mList_Comment
									.setSelectionFromTop(0, centerTaskOffestY);
						}
					}
				}

			} else if (currentPageIndex == 1) {
				if (centerTopicListFirstVisibleItem == 0
						|| centerTopicListFirstVisibleItem == -1) {
					mLastY = -Math.max(centerTopicListOffestY, -virtual_Top);
					if (centerTaskFirstVisibleItem == 0
							|| centerTaskFirstVisibleItem == -1) {
						centerTaskFragment.mList_Task.setSelectionFromTop(0,
								Math.max(centerTopicListOffestY, -virtual_Top));
					} else {
						if (centerTopicListOffestY > -virtual_Top) {
							centerTaskFragment.mList_Task.setSelectionFromTop(
									0, centerTopicListOffestY);
						}
					}
					if (centerCommentListFirstVisibleItem == 0
							|| centerCommentListFirstVisibleItem == -1) {
						centerCommentListFragment.mList_Comment
								.setSelectionFromTop(0, Math.max(
										centerTopicListOffestY, -virtual_Top));
					} else {
						if (centerTopicListOffestY > -virtual_Top) {
							centerCommentListFragment.mList_Comment
									.setSelectionFromTop(0,
											centerTopicListOffestY);
						}
					}
				}
			} else {
				if (centerCommentListFirstVisibleItem == 0
						|| centerCommentListFirstVisibleItem == -1) {
					mLastY = -Math.max(centerCommentListOffestY, -virtual_Top);
					if (centerTaskFirstVisibleItem == 0
							|| centerTaskFirstVisibleItem == -1) {
						centerTaskFragment.mList_Task.setSelectionFromTop(0,
								Math.max(centerCommentListOffestY, -virtual_Top));
					} else {
						if (centerCommentListOffestY > -virtual_Top) {
							centerTaskFragment.mList_Task.setSelectionFromTop(
									0, centerCommentListOffestY);
						}
					}
					if (centerTopicListFirstVisibleItem == 0
							|| centerTopicListFirstVisibleItem == -1) {
						centerTopicListFragment.mList_Topic
								.setSelectionFromTop(0, Math.max(
										centerCommentListOffestY, -virtual_Top));

					} else {
						if (centerCommentListOffestY > -virtual_Top) {
							centerTopicListFragment.mList_Topic
									.setSelectionFromTop(0,
											centerCommentListOffestY);
						}
					}
				}
			}

			// While the header item is in view, the header follows mLastY. Once the list is past
			// it, the header is pinned fully up at virtual_Top, and nothing is redone if it is
			// already there.
			if (firstVisibleItem <= 0) {
				if (NEEDS_PROXY) {
					mView_Header.scrollTo(0, mLastY);
					mView_Header.postInvalidate();
				} else {
					mView_Header.setTranslationY(-mLastY);
				}
			} else if (firstVisibleItem > 0 && mLastY != virtual_Top) {
				mLastY = virtual_Top;
				if (NEEDS_PROXY) {
					mView_Header.scrollTo(0, mLastY);
					mView_Header.postInvalidate();
				} else {
					mView_Header.setTranslationY(-mLastY);
				}
			}

			// Passed negated, so setActionBarBackground gets a list-style offset that is zero or
			// negative.
			setActionBarBackground(-mLastY);
		}

	}

	/**
	 * Same logic as scrollHeaderViewForThree, for the 4-page layout. Here the author list at index
	 * 0 is one more list to line up, and task, topic and comment sit at 1, 2 and 3.
	 */
	private void scrollHeaderViewForFour(int mPosition, int firstVisibleItem) {

		if (mPosition == currentPageIndex) {
			if (currentPageIndex == 0) {
				if (centerAuthorFirstVisibleItem == 0
						|| centerAuthorFirstVisibleItem == -1) {
					mLastY = -Math.max(centerAuthorOffestY, -virtual_Top);
					if (centerTaskFirstVisibleItem == 0
							|| centerTaskFirstVisibleItem == -1) {
						centerTaskFragment.mList_Task.setSelectionFromTop(0,
								Math.max(centerAuthorOffestY, -virtual_Top));
					} else {
						if (centerAuthorOffestY > -virtual_Top) {
							centerTaskFragment.mList_Task.setSelectionFromTop(
									0, centerAuthorOffestY);
						}
					}
					if (centerTopicListFirstVisibleItem == 0
							|| centerTopicListFirstVisibleItem == -1) {
						centerTopicListFragment.mList_Topic
								.setSelectionFromTop(0, Math.max(
										centerAuthorOffestY, -virtual_Top));
					} else {
						if (centerAuthorOffestY > -virtual_Top) {
							centerTopicListFragment.mList_Topic
									.setSelectionFromTop(0, centerAuthorOffestY);
						}
					}
					if (centerCommentListFirstVisibleItem == 0
							|| centerCommentListFirstVisibleItem == -1) {
						centerCommentListFragment.mList_Comment
								.setSelectionFromTop(0, Math.max(
										centerAuthorOffestY, -virtual_Top));
					} else {
						if (centerAuthorOffestY > -virtual_Top) {
							centerCommentListFragment.mList_Comment
									.setSelectionFromTop(0, centerAuthorOffestY);
						}
					}
				}

			} else if (currentPageIndex == 1) {
				if (centerTaskFirstVisibleItem == 0
						|| centerTaskFirstVisibleItem == -1) {
					mLastY = -Math.max(centerTaskOffestY, -virtual_Top);
					if (centerAuthorFirstVisibleItem == 0
							|| centerAuthorFirstVisibleItem == -1) {
						centerAuthorFragment.mList_Author.setSelectionFromTop(
								0, Math.max(centerTaskOffestY, -virtual_Top));
					} else {
						if (centerTaskOffestY > -virtual_Top) {
							centerAuthorFragment.mList_Author
									.setSelectionFromTop(0, centerTaskOffestY);
						}
					}
					if (centerTopicListFirstVisibleItem == 0
							|| centerTopicListFirstVisibleItem == -1) {
						centerTopicListFragment.mList_Topic
								.setSelectionFromTop(0, Math.max(
										centerTaskOffestY, -virtual_Top));
					} else {
						if (centerTaskOffestY > -virtual_Top) {
							centerTopicListFragment.mList_Topic
									.setSelectionFromTop(0, centerTaskOffestY);
						}
					}
					if (centerCommentListFirstVisibleItem == 0
							|| centerCommentListFirstVisibleItem == -1) {
						centerCommentListFragment.mList_Comment
								.setSelectionFromTop(0, Math.max(
										centerTaskOffestY, -virtual_Top));
					} else {
						if (centerTaskOffestY > -virtual_Top) {
							centerCommentListFragment.mList_Comment
									.setSelectionFromTop(0, centerTaskOffestY);
						}
					}
				}
			} else if (currentPageIndex == 2) {
				if (centerTopicListFirstVisibleItem == 0
						|| centerTopicListFirstVisibleItem == -1) {
					mLastY = -Math.max(centerTopicListOffestY, -virtual_Top);
					if (centerAuthorFirstVisibleItem == 0
							|| centerAuthorFirstVisibleItem == -1) {
						centerAuthorFragment.mList_Author.setSelectionFromTop(
								0, Math.max(centerTopicListOffestY, -virtual_Top));

					} else {
						if (centerTopicListOffestY > -virtual_Top) {
							centerAuthorFragment.mList_Author
									.setSelectionFromTop(0,
											centerTopicListOffestY);
						}
					}
					if (centerTaskFirstVisibleItem == 0
							|| centerTaskFirstVisibleItem == -1) {
						centerTaskFragment.mList_Task.setSelectionFromTop(0,
								Math.max(centerTopicListOffestY, -virtual_Top));

					} else {
						if (centerTopicListOffestY > -virtual_Top) {
							centerTaskFragment.mList_Task.setSelectionFromTop(
									0, centerTopicListOffestY);
						}
					}
					if (centerCommentListFirstVisibleItem == 0
							|| centerCommentListFirstVisibleItem == -1) {
						centerCommentListFragment.mList_Comment
								.setSelectionFromTop(0, Math.max(
										centerTopicListOffestY, -virtual_Top));
					} else {
						if (centerTopicListOffestY > -virtual_Top) {
							centerCommentListFragment.mList_Comment
									.setSelectionFromTop(0,
											centerTopicListOffestY);
						}
					}
				}
			} else {
				if (centerCommentListFirstVisibleItem == 0
						|| centerCommentListFirstVisibleItem == -1) {
					mLastY = -Math.max(centerCommentListOffestY, -virtual_Top);
					if (centerAuthorFirstVisibleItem == 0
							|| centerAuthorFirstVisibleItem == -1) {
						centerAuthorFragment.mList_Author.setSelectionFromTop(
								0, Math.max(centerCommentListOffestY, -virtual_Top));

					} else {
						if (centerCommentListOffestY > -virtual_Top) {
							centerAuthorFragment.mList_Author
									.setSelectionFromTop(0,
											centerCommentListOffestY);
						}
					}
					if (centerTaskFirstVisibleItem == 0
							|| centerTaskFirstVisibleItem == -1) {
						centerTaskFragment.mList_Task.setSelectionFromTop(0,
								Math.max(centerCommentListOffestY, -virtual_Top));
					} else {
						if (centerCommentListOffestY > -virtual_Top) {
							centerTaskFragment.mList_Task.setSelectionFromTop(
									0, centerCommentListOffestY);
						}
					}
					if (centerTopicListFirstVisibleItem == 0
							|| centerTopicListFirstVisibleItem == -1) {
						centerTopicListFragment.mList_Topic
								.setSelectionFromTop(0, Math.max(
										centerCommentListOffestY, -virtual_Top));
					} else {
						if (centerCommentListOffestY > -virtual_Top) {
							centerTopicListFragment.mList_Topic
									.setSelectionFromTop(0,
											centerCommentListOffestY);
						}
					}
				}
			}

			// The header is pinned or moved exactly as in the 3-page case.
			if (firstVisibleItem <= 0) {
				if (NEEDS_PROXY) {
					mView_Header.scrollTo(0, mLastY);
					mView_Header.postInvalidate();
				} else {
					mView_Header.setTranslationY(-mLastY);
				}
			} else if (firstVisibleItem > 0 && mLastY != virtual_Top) {
				mLastY = virtual_Top;
				if (NEEDS_PROXY) {
					mView_Header.scrollTo(0, mLastY);
					mView_Header.postInvalidate();
				} else {
					mView_Header.setTranslationY(-mLastY);
				}
			}

			setActionBarBackground(-mLastY);
		}

	}

	/**
	 * Shares the header offset with every created fragment through its mLastY, then picks the
	 * action-bar look from the shift s = -offestY. Below alphaY the bar is transparent with no
	 * title. Between alphaY and virtual_Top it gets a partly opaque light background. At or past
	 * virtual_Top it gets a solid background with title and divider.
	 */
	private void setActionBarBackground(int offestY) {

		if (centerAuthorFragment != null) {
			centerAuthorFragment.mLastY = offestY;
		}

		if (centerTaskFragment != null) {
			centerTaskFragment.mLastY = offestY;
		}

		if (centerTopicListFragment != null) {
			centerTopicListFragment.mLastY = offestY;
		}

		if (centerCommentListFragment != null) {
			centerCommentListFragment.mLastY = offestY;
		}

		// The transparent and solid looks are applied only on a state change; at exactly alphaY no
		// branch runs and the previous look stays.
		if (-offestY < alphaY && background_State != STATE_TRANSPARENT) {
			background_State = STATE_TRANSPARENT;
			mRl_Actionbar.setBackgroundColor(Color.TRANSPARENT);
			mRl_Actionbar_Line.setVisibility(View.GONE);
			mTv_Actionbar_Title.setVisibility(View.GONE);
			mBtn_msg.setImageResource(R.drawable.center_msg);
			mIv_Setting.setImageResource(R.drawable.center_setting);
		} else if (-offestY > alphaY && -offestY < virtual_Top) {
			// Alpha rises linearly over the last alphaHeight pixels. With virtual_Top 380 and a
			// shift of 355, (355 + 50 - 380) / 50 = 0.5 gives 127, hex 7f, and the colour
			// #7ff8f8f8, which Color.parseColor reads as ARGB. Any exception while building or
			// parsing the colour is ignored and the background stays as it was.
			try {
				background_State = STATE_ALPHA;
				String bg_color = "#";
				bg_color += String
						.format("%02x", (int) (((-offestY + alphaHeight - virtual_Top) / (float) alphaHeight) * 255));
				bg_color += "f8f8f8";
				mRl_Actionbar.setBackgroundColor(Color.parseColor(bg_color));
			} catch (Exception e) {
			}

			mTv_Actionbar_Title.setVisibility(View.VISIBLE);
			mRl_Actionbar_Line.setVisibility(View.GONE);
			mBtn_msg.setImageResource(R.drawable.center_msg_black);
			mIv_Setting.setImageResource(R.drawable.center_setting_black);
		} else if (-offestY >= virtual_Top && background_State != STATE_ORANGE) {
			background_State = STATE_ORANGE;
			mRl_Actionbar.setBackgroundColor(getResources().getColor(
					R.color.top_navi_grey));
			mTv_Actionbar_Title.setVisibility(View.VISIBLE);
			mRl_Actionbar_Line.setVisibility(View.VISIBLE);
			mBtn_msg.setImageResource(R.drawable.center_msg_black);
			mIv_Setting.setImageResource(R.drawable.center_setting_black);
		}

	}

	/**
	 * Set while a user-info request is in flight, so repeated loads don't queue another; both
	 * listeners clear it.
	 */
	private boolean isLoading = false;

	/**
	 * Sends the account ticket as parameter st to the host home-page endpoint and parses the reply
	 * into UserInfoResponse. Callers in this activity run it only when logged in, since it reads
	 * the account's ticket. Volley caching is turned off, so each call asks the server again.
	 */
	public void startUserInfoRequest() {

		if (isLoading) {
			return;
		} else {
			isLoading = true;
		}

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("st", LoginManager.getInstance().getAccount().ticket);

		String url = RequestHelper.getRequestUrl("User/getHostHomePage",
				params);
		GsonRequest<UserInfoResponse> gsonRequest = new GsonRequest<UserInfoResponse>(
				url, UserInfoResponse.class, new UserInfoResponseListener(),
				new UserInfoErrorListener());
		gsonRequest.setShouldCache(false);
		ComicApplication.getRequestQueue().add(gsonRequest);
	}

	private class UserInfoResponseListener implements
			Response.Listener<UserInfoResponse> {

		@Override
		public void onResponse(UserInfoResponse response) {
			// The flag is cleared before any check, so an empty reply still allows the next
			// request.
			isLoading = false;
			if (response == null || response.getUserInfo() == null) {
				return;
			} else {
				// The saved author flag is what loadLoginData reads to choose the 3- or 4-page
				// layout.
				SharedPreferencesUtil.saveBoolean("IS_AUTHOR",
						response.isAuthor());
				isDaren = response.getUserInfo().isTalent();
				// Talent accounts are moved to the topic page, and the badge and send-topic button
				// are shown. A non-talent response leaves the existing views as they are.
				if (isDaren) {
					// Index 2 with 4 pages and 1 with 3; a change of page also runs
					// onPageSelected.
					mViewPager.setCurrentItem(tabCount == 4 ? 2 : 1);
					mIv_User_Author_V.setImageResource(R.drawable.star5);
					mIv_User_Author_V.setVisibility(View.VISIBLE);
					lin_send_topic.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private class UserInfoErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			// An error only releases the loading flag; the header keeps whatever it showed.
			isLoading = false;

		}

	}

	/**
	 * Reloads for the current login state, then notifies the adapter even when tabCount did not
	 * change, so all pages are recreated.
	 */
	@Override
	public void onAuthSuccess(Account account) {
		if (!LoginManager.getInstance().isLogin()) {
			loadNologinData();
		} else {
			loadLoginData();
		}
		mPagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onAuthFailed(String errorCode, String errorMessage) {
	}

	@Override
	public void onVerifyCode(Bitmap bitmapCode) {

	}

	
	/**
	 * These queries use isAuthor rather than tabCount; the two agree after each load, so isAuthor
	 * true means the 4-page numbering.
	 */
	public boolean isNowAuthorPage() {
		return isAuthor && currentPageIndex == 0 ? true : false;
	}

	
	public boolean isNowTaskPage() {
		return (isAuthor ? currentPageIndex == 1 : currentPageIndex == 0) ? true
				: false;
	}

	
	public boolean isNowTopicPage() {
		return (isAuthor ? currentPageIndex == 2 : currentPageIndex == 1) ? true
				: false;
	}

	
	public boolean isNowCommentPage() {
		return (isAuthor ? currentPageIndex == 3 : currentPageIndex == 2) ? true
				: false;
	}

	@Override
	public void getUnReadFlag(int flag) {
		// Flags 2 and 3 show the unread dot; any other value hides it.
		if (flag == 2 || flag == 3) {
			message_notification.setVisibility(View.VISIBLE);
			message_notification.setImageResource(R.drawable.message_unread);
		} else {
			message_notification.setVisibility(View.GONE);
		}
	}
}
