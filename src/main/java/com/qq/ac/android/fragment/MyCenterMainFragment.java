/*
 * Builds the user-center screen inside MainActivity. It shows the login state, VIP status and
 * avatar, and sends row taps to the wallet, purchases, feedback, app list, about and logout
 * actions. Each row uses a raw touch listener that highlights on down and acts on up. A
 * GestureDetector, fed through a touch listener registered with MainActivity, watches for
 * rightward swipes that toggle the drawer. The shared isFling flag links the two paths: a swipe
 * sets it, the next row ACTION_UP sees it and skips the click, and onDown clears it. setupUserView
 * redraws the header from the login manager on view creation, logout, wallet return and each
 * user-change broadcast.
 */
package com.qq.ac.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.qq.ac.android.R;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.core.ServiceManager;
import com.qq.ac.android.http.api.GetBalanceRequest;
import com.qq.ac.android.http.api.GetBalanceResponse;
import com.qq.ac.android.http.request.OnRequestResponseListener;
import com.qq.ac.android.http.request.Request;
import com.qq.ac.android.http.request.RequestManager;
import com.qq.ac.android.http.request.result.NetErrResult;
import com.qq.ac.android.http.request.result.SuccessResult;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.BitmapUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.ui.AboutActivity;
import com.qq.ac.android.ui.ComicTopListActivity;
import com.qq.ac.android.ui.FeedbackActivity;
import com.qq.ac.android.ui.LoginActivity;
import com.qq.ac.android.ui.MainActivity;
import com.qq.ac.android.ui.WalletActivity;
import com.qq.ac.android.ui.WebActivity;
import com.qq.ac.android.view.RemoteImageView;

@SuppressLint("NewApi")
public class MyCenterMainFragment extends BaseFragment implements GestureDetector.OnGestureListener {

	/**
	 * Request code for the wallet screen; onActivityResult matches it to know the result came from
	 * the recharge row.
	 */
	public static final int GET_WALLET = 100;

	/**
	 * Result code the wallet screen must return for its result to be handled. It is 101, so it
	 * differs from Activity.RESULT_OK (-1), and a wallet that finishes with the platform constant
	 * is ignored here.
	 */
	public static final int RESULT_OK = 101;

	private LinearLayout mRechargeCenter;

	private TextView mNickName;

	private RemoteImageView mHeadImageView;

	private TextView mExpiration;

	private TextView mExpirationtime;

	private LinearLayout mMyPurchases;

	private TextView mLogOutButton;

	private LinearLayout mFeedback;

	private LinearLayout mRecommendedApplication;

	private LinearLayout mAbout;

	private LinearLayout mLogOut;

	private ImageView mExpirationIcon;

	private ImageView VipIcon;

	/**
	 * Detects scrolls and flings in the events passed in by myOnTouchListener; its callbacks are
	 * this fragment's own OnGestureListener methods.
	 */
	GestureDetector mGestureDetector;

	// Set when a swipe opened or closed the drawer, so the following touch-up is not taken as a click
	private boolean isFling = false;

	/**
	 * Registered with MainActivity in onAttach and unregistered in onDestroy; it forwards each
	 * event it gets to mGestureDetector and always reports the event as handled.
	 */
	MainActivity.MyOnTouchListener myOnTouchListener;

	private ImageView mHeadBackgroundImageView;

	/**
	 * Avatar display options: RoundedBitmapDisplayer(100) rounds the corners with a 100-pixel
	 * radius, RGB_565 uses 2 bytes per pixel instead of 4, and images are cached in memory and on
	 * disk.
	 */
	public DisplayImageOptions options_round;

	/**
	 * Registered through registerUserChangeReceiver in onAttach and removed in onDetach; each
	 * broadcast it receives redraws the header from the login manager.
	 */
	private BroadcastReceiver mUserChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			setupUserView();
		};
	};

	/**
	 * Minimum rightward travel in pixels, measured from the gesture's down point, before a drag
	 * can toggle the drawer.
	 */
	private int verticalMinDistance = 20;

	/**
	 * Largest vertical drift in pixels for a drag to count as horizontal. With both thresholds at
	 * 20, a drag from (100, 300) to (130, 310) passes (30 > 20, 10 < 20), while one ending at
	 * (130, 325) fails on the 25-pixel drift.
	 */
	private int verticalScroll = 20;

	/**
	 * With 0, any nonzero horizontal distance or velocity passes the speed test.
	 */
	private int minVelocity = 0;

	public static MyCenterMainFragment newInstance() {
		MyCenterMainFragment f = new MyCenterMainFragment();
		return f;

	}

	public MyCenterMainFragment() {

	}

	@Override
	public void onAttach(Activity activity) {
		// Built before super.onAttach and before any view exists, so setupUserView always has
		// these options ready for the image loader.
		options_round = (new DisplayImageOptions.Builder()).showImageOnLoading(null).showImageForEmptyUri(null)
				.showImageOnFail(null).resetViewBeforeLoading(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(100)).bitmapConfig(Bitmap.Config.RGB_565).build();
		super.onAttach(activity);
		// Paired with the unregister in onDetach.
		BroadcastController.registerUserChangeReceiver(activity, mUserChangeReceiver);
		mGestureDetector = new GestureDetector(this);
		// This cast, and the ones in the other lifecycle methods and gesture callbacks, means the
		// fragment can only be hosted by MainActivity; any other host throws ClassCastException.
		myOnTouchListener = new MainActivity.MyOnTouchListener() {
			@Override
			public boolean onTouch(MotionEvent ev) {
				mGestureDetector.onTouchEvent(ev);
				return true;
			}
		};
		((MainActivity) getActivity()).registerMyOnTouchListener(myOnTouchListener);
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_mycenter_class, container, false);
		v.setLongClickable(true);

		mHeadBackgroundImageView = (ImageView) v.findViewById(R.id.qqheader_bg);

		VipIcon = (ImageView) v.findViewById(R.id.vip_icon);

		mHeadImageView = (RemoteImageView) v.findViewById(R.id.qqheader);
		// The avatar acts as a login button only while logged out. On ACTION_DOWN it shows a
		// pressed, rounded head; on ACTION_UP it restores the default and opens LoginActivity
		// unless a swipe happened. When logged in, every event is still consumed, so the avatar
		// does nothing.
		mHeadImageView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!ServiceManager.getLoginManager().isLogin()) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mHeadImageView.setImageBitmap(BitmapUtil.toRoundBitmap(((BitmapDrawable) getResources()
								.getDrawable(R.drawable.login_jump_qqhead_press)).getBitmap()));
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						mHeadImageView.useDefaultImageToRound();
						if (!isFling) {
							UIHelper.showActivity(getActivity(), LoginActivity.class);
						} else {
							isFling = false;
						}

					}
				}
				return true;
			}
		});

		mNickName = (TextView) v.findViewById(R.id.qq_nickname);
		mExpiration = (TextView) v.findViewById(R.id.expiration_time);
		mExpirationtime = (TextView) v.findViewById(R.id.expiration);
		mRechargeCenter = (LinearLayout) v.findViewById(R.id.recharge_center);
		// Each row below follows the same pattern: highlight on ACTION_DOWN, restore on ACTION_UP,
		// then act only if isFling is false, otherwise clear the flag so the next tap works.
		// Returning true keeps the later events of the same touch coming to this listener.
		mRechargeCenter.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mRechargeCenter.setBackgroundResource(R.drawable.mypurchases_pressed_bg);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					mRechargeCenter.setBackgroundResource(R.drawable.mypurchases_normal_bg);
					if (!isFling) {
						// Logged-out users go to login instead. The wallet opens for a result so
						// that a successful purchase can refresh the VIP state in
						// onActivityResult.
						if (ServiceManager.getLoginManager().isLogin()) {
							Intent intent = new Intent();
							intent.setClass(getActivity(), WalletActivity.class);
							startActivityForResult(intent, GET_WALLET);
						} else {
							UIHelper.showActivity(getActivity(), LoginActivity.class);
						}
					} else {
						isFling = false;
					}
				}
				return true;
			}
		});

		mMyPurchases = (LinearLayout) v.findViewById(R.id.my_purchases);
		mMyPurchases.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mMyPurchases.setBackgroundResource(R.drawable.mypurchases_pressed_bg);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					mMyPurchases.setBackgroundResource(R.drawable.mypurchases_normal_bg);
					if (!isFling) {
						if (ServiceManager.getLoginManager().isLogin()) {
							Intent intent = new Intent();
							// Fixed extras for ComicTopListActivity: an empty class id, the
							// purchased title and class type 5.
							intent.putExtra("class_id", "");
							intent.putExtra("title", getResources().getString(R.string.title_purchased));
							intent.setClass(getActivity(), ComicTopListActivity.class);
							intent.putExtra("class_type", 5);
							UIHelper.showActivityWithIntent(getActivity(), intent);
						} else {
							UIHelper.showActivity(getActivity(), LoginActivity.class);
						}
					} else {
						isFling = false;
					}
				}
				return true;
			}
		});

		mFeedback = (LinearLayout) v.findViewById(R.id.feedback);
		mFeedback.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mFeedback.setBackgroundResource(R.color.loginout_layout_bg);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					mFeedback.setBackgroundResource(R.color.full_transparent);
					if (!isFling)
						UIHelper.showActivity(getActivity(), FeedbackActivity.class);
					else {
						isFling = false;
					}
				}
				return true;
			}
		});

		mRecommendedApplication = (LinearLayout) v.findViewById(R.id.recommended_application);
		mRecommendedApplication.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mRecommendedApplication.setBackgroundResource(R.color.loginout_layout_bg);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					mRecommendedApplication.setBackgroundResource(R.color.full_transparent);
					if (!isFling) {
						// Records the tap through MtaUtil before opening the web page.
						MtaUtil.onMoreApp(getActivity());
						Intent intent = new Intent(getActivity(), WebActivity.class);
						intent.putExtra("STR_MSG_EVENT_URL",
								"http://appwall.example/resources/appwall.htm?releasePlatformId=13&appListTypeId=10020&channelId=76208");
						intent.putExtra("STR_MSG_EVENT_TITLE", "应用推荐");
						UIHelper.showActivityWithIntent(getActivity(), intent);
					} else {
						isFling = false;
					}
				}
				return true;
			}
		});
		mAbout = (LinearLayout) v.findViewById(R.id.about);
		mAbout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mAbout.setBackgroundResource(R.color.loginout_layout_bg);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					mAbout.setBackgroundResource(R.color.full_transparent);
					if (!isFling)
						UIHelper.showActivity(getActivity(), AboutActivity.class);
					else {
						isFling = false;
					}
				}
				return true;
			}
		});
		// Container whose visibility setupUserView toggles; the touch handling sits on the text
		// view inside it.
		mLogOut = (LinearLayout) v.findViewById(R.id.login_out);

		mLogOutButton = (TextView) v.findViewById(R.id.login_out_text);
		mLogOutButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mLogOutButton.setBackgroundResource(R.drawable.mycenter_loginout_press);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					mLogOutButton.setBackgroundResource(R.drawable.mycenter_loginout_normal);

					if (!isFling) {
						// Redraws right away instead of waiting for a broadcast, so the header
						// shows the logged-out state as soon as the finger lifts.
						ServiceManager.getLoginManager().logout();
						setupUserView();
					} else
						isFling = false;
				}
				return true;
			}
		});
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// setupUserView reads the views bound in onCreateView, so it can only run after that
		// method has returned.
		setupUserView();
	}

	@Override
	public void onDestroy() {
		((MainActivity) getActivity()).unregisterMyOnTouchListener(myOnTouchListener);
		super.onDestroy();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		BroadcastController.unregisterReceiver(getActivity(), mUserChangeReceiver);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The balance is fetched again only when the result carries GET_WALLET, RESULT_OK,
		// non-null data and a true "succ" extra; any other combination goes straight to super.
		if (requestCode == GET_WALLET) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					if (data.getBooleanExtra("succ", false)) {
						// Refresh the balance to pick up a VIP state changed by the wallet
						RequestManager.getInstance().startRequest(new OnRequestResponseListener() {

							@Override
							public void onRequestSuccess(long requestId, Request request, SuccessResult result) {
								GetBalanceResponse response = (GetBalanceResponse) result.getResponse();
								// The state arrives as a string. The literal "null" is skipped,
								// and any other non-numeric text makes parseInt throw. Only state
								// 2 is acted on, so setVIP receives true here with the new expiry
								// time, and a user-change broadcast then carries the state.
								if (!response.getUser_vip_state().equals("null")) {
									if (Integer.parseInt(response.getUser_vip_state()) == 2) {
										ServiceManager.getLoginManager().setVIP(
												"2".equals(response.getUser_vip_state()),
												response.getVip_expired_time());
										Intent intent = new Intent();
										intent.putExtra("STR_MSG_USER_VIP", response.getUser_vip_state());
										BroadcastController.sendUserChangeBroadcast(context, intent);
									}
								}

							}

							// Network errors are ignored, and the header keeps its earlier state.
							@Override
							public void onRequestNetError(long requestId, Request request, NetErrResult errResult) {

							}
						}, new GetBalanceRequest(ServiceManager.getLoginManager().getAccount().skey,
								ServiceManager.getLoginManager().getAccount().ticket, ServiceManager.getDeviceManager()
										.getPf()));
						// Runs as soon as the request is started and redraws from the login
						// manager's current values; whether the new VIP state is already there
						// depends on when the request completes.
						setupUserView();
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Picks one of three header layouts from the login manager: logged out, logged in as VIP, or
	 * logged in without VIP.
	 */
	private void setupUserView() {
		// Logged out: the logout row is hidden, the avatar is the default rounded image, a login
		// tip replaces the nickname, and the non-VIP icon is shown.
		if (!ServiceManager.getLoginManager().isLogin()) {
			mLogOut.setVisibility(View.GONE);
			mHeadBackgroundImageView.setImageResource(R.drawable.qqhead_bg_not_login);
			mHeadImageView.useDefaultImageToRound();
			mNickName.setTextColor(getResources().getColor(R.color.white));
			mNickName.setText(R.string.main_menu_login_tips);
			mExpiration.setVisibility(View.GONE);
			mExpirationtime.setVisibility(View.GONE);
			VipIcon.setVisibility(View.VISIBLE);
			VipIcon.setImageResource(R.drawable.not_vip);
		} else {
			// VIP users see the expiry fields, filled from the account's expiration text.
			if (ServiceManager.getLoginManager().isVIP()) {
				mHeadBackgroundImageView.setImageResource(R.drawable.qqhead_bg_is_login);
				VipIcon.setImageResource(R.drawable.is_vip);
				mExpiration.setVisibility(View.VISIBLE);
				mExpirationtime.setVisibility(View.VISIBLE);
				VipIcon.setVisibility(View.VISIBLE);
				mExpirationtime.setText(ServiceManager.getLoginManager().getAccount().expiration);
			} else {
				mHeadBackgroundImageView.setImageResource(R.drawable.qqhead_bg_is_login);
				mExpiration.setVisibility(View.GONE);
				mExpirationtime.setVisibility(View.GONE);
				VipIcon.setImageResource(R.drawable.not_vip);
				VipIcon.setVisibility(View.VISIBLE);
			}
			// The avatar URL is loaded through MainActivity's shared image loader with the rounded
			// options built in onAttach.
			mLogOut.setVisibility(View.VISIBLE);
			((MainActivity) getActivity()).imageLoader.displayImage(
					ServiceManager.getLoginManager().getAccount().qqheader_url, mHeadImageView, options_round,
					((MainActivity) getActivity()).mImageLoadingListenerImpl);

			mNickName.setTextColor(getResources().getColor(R.color.white));
			mNickName.setText(ServiceManager.getLoginManager().getAccount().nickName);
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// A new touch starts, so a swipe from an earlier touch no longer applies
		isFling = false;
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		// Clears any row highlight set by ACTION_DOWN as soon as the finger moves, even if the
		// drag never reaches the swipe thresholds.
		mRechargeCenter.setBackgroundResource(R.drawable.mypurchases_normal_bg);
		mMyPurchases.setBackgroundResource(R.drawable.mypurchases_normal_bg);
		mFeedback.setBackgroundResource(R.color.full_transparent);
		mRecommendedApplication.setBackgroundResource(R.color.full_transparent);
		mAbout.setBackgroundResource(R.color.full_transparent);

		// A toggle needs a rightward move past verticalMinDistance, vertical drift under
		// verticalScroll, and the user center as the current content. The same rightward swipe
		// closes the drawer if it is open and opens it otherwise.
		if (getActivity() != null && e1 != null && e2 != null) {
			if (!isFling && (e2.getX() - e1.getX()) > verticalMinDistance && (Math.abs(distanceX) > minVelocity)
					&& (Math.abs(e2.getY() - e1.getY()) < verticalScroll)
					&& ((MainActivity) getActivity()).mCurrentContentTag.equals("content_mycenter")) {
				// onScroll fires repeatedly during one drag, so isFling limits the toggle to
				// the first call that meets the thresholds.
				if (((MainActivity) getActivity()).mDrawerLayout.isDrawerOpen(Gravity.START))
					((MainActivity) getActivity()).mDrawerLayout.closeDrawers();
				else
					((MainActivity) getActivity()).mDrawerLayout.openDrawer(Gravity.LEFT);
				isFling = true;
			}
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		// Same highlight reset as in onScroll.
		mRechargeCenter.setBackgroundResource(R.drawable.mypurchases_normal_bg);
		mMyPurchases.setBackgroundResource(R.drawable.mypurchases_normal_bg);
		mFeedback.setBackgroundResource(R.color.full_transparent);
		mRecommendedApplication.setBackgroundResource(R.color.full_transparent);
		mAbout.setBackgroundResource(R.color.full_transparent);

		if (getActivity() != null && e1 != null && e2 != null) {
			// Same test as onScroll, but on velocity. If onScroll already toggled the drawer
			// during this drag, isFling is true and this branch is skipped, so one swipe toggles
			// the drawer only once.
			if (!isFling && (e2.getX() - e1.getX()) > verticalMinDistance && (Math.abs(velocityX) > minVelocity)
					&& (Math.abs(e2.getY() - e1.getY()) < verticalScroll)
					&& ((MainActivity) getActivity()).mCurrentContentTag.equals("content_mycenter")) {
				if (((MainActivity) getActivity()).mDrawerLayout.isDrawerOpen(Gravity.START))
					((MainActivity) getActivity()).mDrawerLayout.closeDrawers();
				else
					((MainActivity) getActivity()).mDrawerLayout.openDrawer(Gravity.LEFT);
				isFling = true;
			}
		}
		return true;
	}

}
