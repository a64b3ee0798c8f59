/*
 * Drives the side drawer menu: it shows the signed-in user's header (avatar, nickname, VIP badge
 * and expiry) and turns touches on the store, shelf and personal-center rows into calls on the
 * host activity's DrawerMenuCallBack. The host is captured in onAttach, and the broadcast receiver
 * is registered there and unregistered in onDetach. Views are looked up in onViewCreated, which
 * then fills the header once. A drawer-change broadcast can trigger the same navigation by index,
 * and a user-change broadcast redraws the header.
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
import com.qq.ac.android.callback.DrawerMenuCallBack;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.core.ServiceManager;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.BitmapUtil;
import com.qq.ac.android.ui.LoginActivity;
import com.qq.ac.android.ui.MainActivity;
import com.qq.ac.android.view.RemoteImageView;

@SuppressLint({ "NewApi", "ResourceAsColor" })
public class DrawerMenuFragment extends BaseFragment implements View.OnTouchListener {
	private ImageView frame_title_bookstore;
	private ImageView frame_title_bookshelf;
	private ImageView frame_title_mycenter;
	
	private ImageView mHeadBackgroundImageView;
	
	private ImageView triangle_salmon_pink;
	private ImageView triangle_yellow;
	
	private RemoteImageView mHeadImageView;
	private ImageView VipIcon;
	private TextView mExpiration;
	private TextView mExpirationtime;
	private TextView main_menu_login;
	private TextView title_bookstore;
	private TextView title_bookshelf;
	private TextView title_mycenter;
	private LinearLayout  menu_userlogin_layout;
	private LinearLayout menu_item_bookstore;
	private LinearLayout menu_item_bookshelf;
	private LinearLayout menu_item_mycenter;
	// Host activity, set only when it implements DrawerMenuCallBack and cleared on detach; every
	// navigation helper checks it for null, so a host without the interface makes menu taps do
	// nothing.
	private DrawerMenuCallBack mCallBack;

	// Options for loading the avatar, built on each attach: cached in memory and on disk, decoded
	// as RGB_565 and drawn by RoundedBitmapDisplayer with a corner radius of 100 pixels.
	public DisplayImageOptions options_round;
	
	public static DrawerMenuFragment newInstance() {
		DrawerMenuFragment fragment = new DrawerMenuFragment();
		return fragment;
	}

	public DrawerMenuFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		options_round = new DisplayImageOptions.Builder()
			.showImageOnLoading(null)
			.showImageForEmptyUri(null)
			.showImageOnFail(null)
			.resetViewBeforeLoading(false)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(100))
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		
		// An activity that does not implement the callback is still accepted; mCallBack just stays
		// null.
		if (activity instanceof DrawerMenuCallBack) {
			mCallBack=(DrawerMenuCallBack)activity;
		}
		// mDrawerChangeReceiver is a field initializer, so it already exists when the fragment is
		// attached. Registration is paired with the unregister call in onDetach.
		BroadcastController.registerDrawerChangeReceiver(activity, mDrawerChangeReceiver);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallBack=null;
		// Runs after super.onDetach, so it depends on getActivity still returning the host at this
		// point.
		BroadcastController.unregisterReceiver(getActivity(), mDrawerChangeReceiver);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so any layout params on the layout's root element are not
		// applied.
		View view = inflater.inflate(R.layout.fragment_drawer_menu, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mHeadBackgroundImageView = (ImageView) view.findViewById(R.id.qqheader_bg);
		triangle_salmon_pink = (ImageView) view.findViewById(R.id.triangle_salmon_pink);
		triangle_yellow = (ImageView) view.findViewById(R.id.triangle_yellow);
		mHeadImageView =(RemoteImageView) view.findViewById(R.id.qqheader);
		VipIcon = (ImageView)view.findViewById(R.id.vip_icon);
		mExpiration = (TextView) view.findViewById(R.id.expiration_time);
		mExpirationtime = (TextView) view.findViewById(R.id.expiration);
		main_menu_login = (TextView) view.findViewById(R.id.main_menu_login);
		title_bookstore = (TextView) view.findViewById(R.id.title_bookstore);
		title_bookshelf = (TextView) view.findViewById(R.id.title_bookshelf);
		title_mycenter = (TextView) view.findViewById(R.id.title_mycenter);
		
		menu_userlogin_layout = (LinearLayout) view.findViewById(R.id.menu_userlogin_layout);
		menu_item_bookstore = (LinearLayout) view.findViewById(R.id.menu_item_bookstore);
		menu_item_bookshelf = (LinearLayout) view.findViewById(R.id.menu_item_bookshelf);
		menu_item_mycenter = (LinearLayout) view.findViewById(R.id.menu_item_mycenter);
		
		// The frame_title and title views are separate touch targets, but onTouch highlights the
		// whole parent menu row for each of them.
		frame_title_bookstore = (ImageView) view.findViewById(R.id.frame_title_bookstore);
		frame_title_bookshelf = (ImageView) view.findViewById(R.id.frame_title_bookshelf);
		frame_title_mycenter = (ImageView) view.findViewById(R.id.frame_title_mycenter);
		
		
		// All ten views share this fragment as their OnTouchListener, and onTouch tells them apart
		// by view id.
		menu_userlogin_layout.setOnTouchListener(this);
		menu_item_bookstore.setOnTouchListener(this);
		menu_item_bookshelf.setOnTouchListener(this);
		menu_item_mycenter.setOnTouchListener(this);
		
		title_bookstore.setOnTouchListener(this);
		title_bookshelf.setOnTouchListener(this);
		title_mycenter.setOnTouchListener(this);
		
		frame_title_bookstore.setOnTouchListener(this);
		frame_title_bookshelf.setOnTouchListener(this);
		frame_title_mycenter.setOnTouchListener(this);
		
				
		// Fills the header here only after every view is bound; setupUserView dereferences them
		// without null checks.
		setupUserView();
	}
	
	// Picks one of three header states from the login manager: signed out, signed in as VIP, or
	// signed in without VIP. It is called on view creation and again on each user-change
	// broadcast.
	private void setupUserView() {
		// Signed out: a default round avatar, the login prompt text, a hidden expiry line and the
		// grey triangle images.
		if (!ServiceManager.getLoginManager().isLogin()) {
			mHeadBackgroundImageView.setImageResource(R.drawable.qqhead_bg_not_login);
			mHeadImageView.useDefaultImageToRound();
			
			main_menu_login.setTextColor(getResources().getColor(R.color.drawblelayout_text_color));

			main_menu_login.setText(R.string.main_menu_login_tips);

			mExpiration.setVisibility(View.GONE);
			mExpirationtime.setVisibility(View.GONE);
			VipIcon.setImageResource(R.drawable.not_vip);
			triangle_salmon_pink.setImageResource(R.drawable.triangle_grayness_notlogin);
			triangle_yellow.setImageResource(R.drawable.triangle_gray_notlogin);
		} else {
			
			// For a VIP, the expiry text comes straight from the account's expiration field and
			// both expiry views become visible.
			if (ServiceManager.getLoginManager().isVIP()) {
				mHeadBackgroundImageView.setImageResource(R.drawable.qqhead_bg_is_login);
				VipIcon.setImageResource(R.drawable.is_vip);
				mExpiration.setVisibility(View.VISIBLE);
				mExpirationtime.setVisibility(View.VISIBLE);
				mExpiration.setText(ServiceManager.getLoginManager().getAccount().expiration);
			} else {
				mHeadBackgroundImageView.setImageResource(R.drawable.qqhead_bg_is_login);
				VipIcon.setImageResource(R.drawable.not_vip);
				mExpiration.setVisibility(View.GONE);
				mExpirationtime.setVisibility(View.GONE);		
				triangle_salmon_pink.setImageResource(R.drawable.triangle_salmon_pink_login);
				triangle_yellow.setImageResource(R.drawable.triangle_yellow_login);
				
			}
			((MainActivity) getActivity()).imageLoader.displayImage(ServiceManager.getLoginManager().getAccount().qqheader_url, mHeadImageView, options_round, ((MainActivity) getActivity()).mImageLoadingListenerImpl);
			// Runs for every signed-in user after the VIP branch, so both VIP and non-VIP accounts
			// end up with the login triangle images.
			triangle_salmon_pink.setImageResource(R.drawable.triangle_salmon_pink_login);
			triangle_yellow.setImageResource(R.drawable.triangle_yellow_login);
			main_menu_login.setTextColor(getResources().getColor(R.color.black));
			main_menu_login.setText(ServiceManager.getLoginManager().getAccount().nickName);
		}
	}

	// Reached only from the broadcast receiver (index 0). Signed-in users go to the personal
	// center, and anyone else gets LoginActivity.
	private void onClickUserLayout(){
		if (ServiceManager.getLoginManager().isLogin()) {
			onClickMyCenter();
		}else {
			UIHelper.showActivity(getActivity(), LoginActivity.class);
		}
	}
	private void onClickBookStore() {
		if (null!=mCallBack) {
			mCallBack.onClickBookStore();
		}
	}

	private void onClickBookShelf() {
		if (null!=mCallBack) {
			mCallBack.onClickBookShelf();
		}
	}
	
	private void onClickMyCenter() {
		if (null!=mCallBack) {
			mCallBack.onClickMyCenter();
		}
	}
	
	@SuppressLint("ResourceAsColor") 
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.menu_userlogin_layout:
			// When signed in, DOWN and CANCEL are consumed with no visual change, and only UP
			// opens the personal center. Other actions, such as MOVE, reach the break and return
			// false.
			if (ServiceManager.getLoginManager().isLogin()) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					return true;
				}
				if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					return true;
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					onClickMyCenter();
					return true;
				}
			}
			else {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Signed out, a press swaps in a rounded copy of the pressed avatar drawable.
					// CANCEL and UP restore the default round image, so the header never stays in
					// the pressed look.
					mHeadImageView.setImageBitmap(BitmapUtil.toRoundBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.login_jump_qqhead_press)).getBitmap()));	
					return true;
				}
				if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					mHeadImageView.useDefaultImageToRound();
					return true;
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Starts LoginActivity before resetting the avatar. The header does not
					// refresh here; it updates later through the user-change broadcast.
					UIHelper.showActivity(getActivity(), LoginActivity.class);
					mHeadImageView.useDefaultImageToRound();
					return true;
				}
			}
			break;
		case R.id.menu_item_bookstore:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				menu_item_bookstore.setBackgroundResource(R.color.drawer_layout_bg);
			}
			if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				menu_item_bookstore.setBackgroundResource(R.color.full_transparent);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				onClickBookStore();
				menu_item_bookstore.setBackgroundResource(R.color.full_transparent);
			}
			break;
		// The bookstore frame and title forward to the same handling as their row and colour
		// menu_item_bookstore, not themselves. The bookshelf and mycenter cases follow the same
		// pattern.
		case R.id.frame_title_bookstore:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				menu_item_bookstore.setBackgroundResource(R.color.drawer_layout_bg);
			}
			if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				menu_item_bookstore.setBackgroundResource(R.color.full_transparent);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				onClickBookStore();
				menu_item_bookstore.setBackgroundResource(R.color.full_transparent);
			}
			break;
		case R.id.title_bookstore:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				menu_item_bookstore.setBackgroundResource(R.color.drawer_layout_bg); 
			}
			if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				menu_item_bookstore.setBackgroundResource(R.color.full_transparent);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				onClickBookStore();
				menu_item_bookstore.setBackgroundResource(R.color.full_transparent);
			}
			break;
		case R.id.menu_item_bookshelf:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				menu_item_bookshelf.setBackgroundResource(R.color.drawer_layout_bg);
			}
			if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				menu_item_bookshelf.setBackgroundResource(R.color.full_transparent);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				onClickBookShelf();
				menu_item_bookshelf.setBackgroundResource(R.color.full_transparent);
			}
			break;
		case R.id.frame_title_bookshelf:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				menu_item_bookshelf.setBackgroundResource(R.color.drawer_layout_bg);
			}
			if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				menu_item_bookshelf.setBackgroundResource(R.color.full_transparent);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				onClickBookShelf();
				menu_item_bookshelf.setBackgroundResource(R.color.full_transparent);
			}
			break;
		case R.id.title_bookshelf:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				menu_item_bookshelf.setBackgroundResource(R.color.drawer_layout_bg);
			}
			if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				menu_item_bookshelf.setBackgroundResource(R.color.full_transparent);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				onClickBookShelf();
				menu_item_bookshelf.setBackgroundResource(R.color.full_transparent);
			}
			break;
		case R.id.menu_item_mycenter:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				menu_item_mycenter.setBackgroundResource(R.color.drawer_layout_bg);
			}
			if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				menu_item_mycenter.setBackgroundResource(R.color.full_transparent);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				onClickMyCenter();
				menu_item_mycenter.setBackgroundResource(R.color.full_transparent);
			}
			break;
		case R.id.frame_title_mycenter:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				menu_item_mycenter.setBackgroundResource(R.color.drawer_layout_bg);
			}
			if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				menu_item_mycenter.setBackgroundResource(R.color.full_transparent);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				onClickMyCenter();
				menu_item_mycenter.setBackgroundResource(R.color.full_transparent);
			}
			break;
		case R.id.title_mycenter:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				menu_item_mycenter.setBackgroundResource(R.color.drawer_layout_bg);
			}
			if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				menu_item_mycenter.setBackgroundResource(R.color.full_transparent);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				onClickMyCenter();
				menu_item_mycenter.setBackgroundResource(R.color.full_transparent);
			}
			break;
		default:
			break;
		}
		// Reached by every case that breaks, including unknown ids through default, so those
		// events are not consumed by this listener.
		return false;
	}
	
	// Receives two actions, a drawer change carrying an index and a user change that redraws the
	// header. It runs on the main thread, which is why it may touch views directly.
	private BroadcastReceiver mDrawerChangeReceiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			if ("com.qq.ac.intent.action.ACTION_DRAWER_CHANGE".equals(action)) {
				// -1 is the fallback when the STR_DRAWER_ID extra is missing. Such an intent is
				// ignored, as is any index outside 0 to 3 through the default branch.
				int mDrawerId=intent.getIntExtra("STR_DRAWER_ID", -1);
				if (mDrawerId!=-1) {
					switch (mDrawerId) {
					// Index 0 behaves like a tap on the header (login or personal center), 1 opens
					// the bookstore, 2 the bookshelf and 3 the personal center. For example, an
					// extra of 2 calls onClickBookShelf, which does nothing if mCallBack is null.
					case 0:
						onClickUserLayout();
						break;
					case 1:
						onClickBookStore();
						break;
					case 2:
						onClickBookShelf();
						break;
					case 3:
						onClickMyCenter();
						break;
					default:
						break;
					}
				}
			}
			else if ("com.qq.ac.intent.action.ACTION_USER_CHANGE".equals(action)) {
				// Rebuilds the header from the current login state, so it reflects a sign-in or
				// sign-out made elsewhere. It relies on onViewCreated having already bound the
				// views.
				setupUserView();
			}
		}
	};
}
