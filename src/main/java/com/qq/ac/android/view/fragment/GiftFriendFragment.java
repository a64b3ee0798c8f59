/*
 * Shows the friend-gift tab of a GiftActivity, and gets its data through a GiftFriendPresenter
 * that calls back into the IGiftFriend methods here. Loading, error, empty, logged-out and
 * re-login states are shown by giving the adapter a single placeholder Gift whose gift_type is 7
 * to 11. Login state is checked in onResume and again when a login broadcast arrives. A
 * gift-success broadcast of type 3 sets needRefresh, so the next onResume reloads the list.
 */
package com.qq.ac.android.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.GiftFriendAdapter;
import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.bean.enumstate.LoginBroadcastState;
import com.qq.ac.android.bean.httpresponse.AddGiftResponse;
import com.qq.ac.android.bean.httpresponse.GiftListResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.presenter.GiftFriendPresenter;
import com.qq.ac.android.thirdlibs.parallaxviewpager.ListViewFragment;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.activity.GiftActivity;
import com.qq.ac.android.view.interfacev.IGiftFriend;

import java.util.ArrayList;
import java.util.List;

public class GiftFriendFragment extends ListViewFragment implements IGiftFriend{

	/**
	 * Updated from every list response; load-more requests stop while it is false.
	 */
	private boolean hasMore=true;
	private int page=1;
	private GiftFriendAdapter adapter;
	private GiftActivity activity;
	
	private GiftFriendPresenter presenter;

	/**
	 * Set by getGiftSuccessReceiver and cleared by loadData; while it is true, onResume reloads.
	 */
	private boolean needRefresh;
	
	public interface OnGetGiftClickListener{
		public void getFriendGift(Gift gift);
	}
	 
	/**
	 * The position goes into the arguments, and onCreateView reads it into mPosition.
	 */
	public static Fragment newInstance(int position) {  
		GiftFriendFragment f = new GiftFriendFragment();  
	    Bundle b = new Bundle();  
	    b.putInt("position",position);  
	    f.setArguments(b);  
	    return f;  
	} 
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a GiftActivity; any other activity throws
		// ClassCastException. The tab-click receiver registered here is unregistered in onDetach.
		this.activity=(GiftActivity)activity;
		BroadcastManager.registerShelfClickReceiver(this.activity, mTabClickReceiver);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mPosition=getArguments().getInt("position");
		View view = inflater.inflate(R.layout.fragment_gift_listview, container, false);
		mListView=(CustomListView) view.findViewById(R.id.listview);
		
		
		// A placeholder header is added, and its animation and tip views are handed to the list's
		// fake header fields.
		View headerPlaceHoldView = inflater.inflate(R.layout.gift_header_placeholder, mListView, false);	
		mListView.mIv_Head_Animation_Fake = (ImageView)headerPlaceHoldView.findViewById(R.id.iv_head_animation);
		mListView.mTipsTextView_First_Fake=(TextView)headerPlaceHoldView.findViewById(R.id.head_tipsTextView_first);
		mListView.mTipsTextView_Second_Fake=(TextView)headerPlaceHoldView.findViewById(R.id.head_tipsTextView_second);
		mListView.addHeaderView(headerPlaceHoldView);
		
		mListView.setCanRefresh(true);
		mListView.setOnRefreshListener(onRefreshListener);
		
		// The adapter survives view recreation, so rows already loaded are reattached to the new
		// list.
		if(adapter==null){
			adapter=new GiftFriendAdapter(activity,onGetGiftClickListener,onRefreshListener);
		}
		mListView.setAdapter(adapter);
		
		setListViewOnScrollListener();
		presenter=new GiftFriendPresenter(this);
		
		BroadcastManager.registerLoginReceiver(activity, loginStateReceiver);
		
		BroadcastManager.registerGetGiftSuccessReceiver(getGiftSuccessReceiver);
		
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The checks run in order: logged out shows the unlogin state, a WX login shows the
		// re-login state, and any other login loads data only when nothing is loaded or a refresh
		// is pending.
		if(!LoginManager.getInstance().isLogin())
			onShowUnlogin();
		else if(LoginManager.getInstance().isWXLogin())
			onShowRelogin();
		else {
			if(adapter==null || adapter.isEmpty() || needRefresh)
				loadData();
		}
				
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		BroadcastManager.unregisterReceiver(activity, loginStateReceiver);
		BroadcastManager.unregisterReceiver(activity, getGiftSuccessReceiver);
	}
	
	private void loadData(){
		// Clears current items, shows the loading placeholder and restarts from page 1.
		if(adapter!=null && adapter.getList()!=null)
			adapter.getList().clear();
		
		onShowLoading();
		page=1;
		presenter.getGiftList(page);
		needRefresh=false;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		BroadcastManager.unregisterReceiver(activity, mTabClickReceiver);
	}
	
	private BroadcastReceiver mTabClickReceiver=new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Scrolls to the top only when this tab is the one the activity reports as current.
			if(activity.isNowGiftFriend()){
				mListView.setSelection(0);
			}
		}
	};
	
	private OnGetGiftClickListener onGetGiftClickListener=new OnGetGiftClickListener() {
		
		@Override
		public void getFriendGift(Gift gift) {
			presenter.getFriendGift(gift);
		}
	};
	
	private CustomListView.OnRefreshListener onRefreshListener=new CustomListView.OnRefreshListener() {
		
		@Override
		public void onRefresh() {
			page=1;
			presenter.getGiftList(page);
		}
	};
	
	private CustomListView.OnLoadMoreListener onLoadMoreListener=new CustomListView.OnLoadMoreListener() {
		
		@Override
		public void onLoadMore() {
			// Does nothing when offline, logged out or when the last response had no more pages.
			// Otherwise the page is advanced before the request.
			if(!NetWorkManager.getInstance().isNetworkAvailable()||!LoginManager.getInstance().isLogin())
				return;
			
			if(!hasMore)
				return;
			
			page++;
			presenter.getGiftList(page);
		}
	};
	

	
	@Override
	public void showList(GiftListResponse result) {
		// Refresh is enabled again here because every placeholder state turns it off.
		mListView.setCanRefresh(true);
		mListView.onRefreshComplete();
		hasMore=result.hasMore();
		
		if (result.getList() != null && !result.getList().isEmpty()) {
			adapter.setList(result.getList());
		}else{
			onShowEmpty();
		}
	}

	@Override
	public void onShowContent() {

	}

	/**
	 * Like the other placeholder states, this disables pull-to-refresh and ends any refresh in
	 * progress. It then sets a one-item list, here of gift_type 7.
	 */
	@Override
	public void onShowLoading() {
		mListView.setCanRefresh(false);
		mListView.onRefreshComplete();
		
		Gift gift=new Gift();
		gift.gift_type=7;
		List<Gift> list=new ArrayList<Gift>();
		list.add(gift);
		adapter.setList(list);
	}

	@Override
	public void onShowError() {
		mListView.setCanRefresh(false);
		mListView.onRefreshComplete();
		
		Gift gift=new Gift();
		gift.gift_type=8;
		List<Gift> list=new ArrayList<Gift>();
		list.add(gift);
		adapter.setList(list);
	}

	@Override
	public void onShowEmpty() {
		mListView.setCanRefresh(false);
		mListView.onRefreshComplete();
		
		Gift gift=new Gift();
		gift.gift_type=9;
		List<Gift> list=new ArrayList<Gift>();
		list.add(gift);
		adapter.setList(list);
	}

	@Override
	public void addGift(Gift gift, AddGiftResponse result) {
		// The index is looked up before the null check. A successful claim shows a dialog, sets
		// state 2 on the matching item if it is in the list, and sends a success broadcast of type
		// 3, the value getGiftSuccessReceiver looks for.
		int index=adapter.getList().indexOf(gift);
		if (gift != null && result != null) {
			if (result.isSuccess()) {
				DialogHelper.showGiftSuccessDialog(activity, gift,false);
				if (index >= 0)
					adapter.getList().get(index).state=2;
				BroadcastManager.sendGetGiftSuccessBroadcast(3);
			} else if (result.getErrorCode() == -1205) {
			}
		}
		// The adapter is refreshed whatever the result.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void GiftError() {
	}
	
	public void onShowUnlogin() {
		mListView.setCanRefresh(false);
		mListView.onRefreshComplete();
		
		Gift gift=new Gift();
		gift.gift_type=10;
		List<Gift> list=new ArrayList<Gift>();
		list.add(gift);
		adapter.setList(list);
	}
	
	public void onShowRelogin() {
		mListView.setCanRefresh(false);
		mListView.onRefreshComplete();
		
		Gift gift=new Gift();
		gift.gift_type=11;
		List<Gift> list=new ArrayList<Gift>();
		list.add(gift);
		adapter.setList(list);
	}
	
	private BroadcastReceiver loginStateReceiver= new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// LOGIN_SUCCESS shows the re-login state for a WX login and reloads for any other
			// login; LOGOUT shows the unlogin state.
			if (intent.getAction().equals("com.qq.ac.intent.action.ACTION_USER_LOGIN")) {
				LoginBroadcastState state = (LoginBroadcastState) intent.getSerializableExtra("state");
				if (state != null) {
					switch (state) {
					case LOGIN_SUCCESS:
						if(LoginManager.getInstance().isWXLogin())
							onShowRelogin();
						else
							loadData();
						break;
					case LOGOUT:
						onShowUnlogin();
						break;
					default:
						break;
					}
				}
			}
		}
	};
	
	private BroadcastReceiver getGiftSuccessReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.qq.ac.intent.action.GIFT_GET_SUCCESS")) {
				int fragmentType = intent.getIntExtra("type", 0);
				// Only type 3 marks this list for a reload on the next onResume; the list is not
				// reloaded immediately.
				if (fragmentType == 3) {
					needRefresh=true;
				}
			}
		}
	};
}
