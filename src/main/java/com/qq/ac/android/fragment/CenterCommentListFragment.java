/*
 * Shows the signed-in user's own comments in a paged, pull-to-refresh list inside a tabbed center
 * screen, and lets the user delete one by long-pressing it. Load-more and refresh listeners on the
 * list send Volley requests to User/getComment, and their response listeners fill comment_list and
 * set the adapter's mode field. comment_page_num counts the pages already loaded, and the next
 * load asks for the page after it. A long press stores the chosen comment in commentInfo_Delete,
 * which the confirm dialog's OK button and the Community/delComment response both read later.
 */
package com.qq.ac.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.VisitorCommentAdapter;
import com.qq.ac.android.bean.Comment;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BaseResponse;
import com.qq.ac.android.http.api.CommentListResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.util.ToastHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.LoginManager;
import com.qq.ac.android.ui.MyCenterActivity;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.ScrollTabHolderFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Scroll coordination with the shared tab header goes through mScrollTabHolder, which is passed to
 * the list view.
 */
public class CenterCommentListFragment  extends ScrollTabHolderFragment {
	
	public CustomListView mList_Comment;
	public VisitorCommentAdapter comment_mAdapter;
	/**
	 * Count of pages loaded so far; zero means the next successful load replaces the list instead
	 * of adding to it.
	 */
	public int comment_page_num = 0;
	/**
	 * Page size sent as listcnt on both the load and refresh requests.
	 */
	private int listcnt = 10;
	public List<Comment> comment_list= new ArrayList<Comment>();
	private int mPosition;
	/**
	 * Set once a load finds no comments at all; this class never resets it.
	 */
	public boolean isEmpty = false;
	/**
	 * Top offset used to place row 0 after the first page arrives.
	 */
	public int mLastY;
	private View mView_Main;
	/**
	 * Comment picked by the last long press; the delete request and its success handler both read
	 * it, so it must be set before OK is tapped.
	 */
	private Comment commentInfo_Delete;
	private MyCenterActivity activity;
	/**
	 * Passed to the adapter; setData stores the caller's value minus 2.
	 */
	private int headerViewHeight;
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        // The cast makes this fragment require a MyCenterActivity host; the field is used for
        // dialogs, strings and the tab check.
        this.activity = (MyCenterActivity) getActivity();
        // Registered here and unregistered in onDetach, so tab-click broadcasts arrive only while
        // the fragment is attached.
        BroadcastController.registerCenterReceiver(activity, mTabClickReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BroadcastController.unregisterReceiver(getActivity(), mTabClickReceiver);
    }
	/**
	 * Must run before onCreateView and onActivityCreated, which copy these values into the list
	 * and the adapter; for example, 300 becomes 298.
	 */
	public void setData(int position,int headerViewHeight){
		this.headerViewHeight = headerViewHeight-2;
		this.mPosition = position;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated view is kept and returned on later calls, so the list and its listeners are
		// set up only once per fragment instance.
		if(mView_Main == null){
			mView_Main = inflater.inflate(R.layout.comic_detail_topic_listview,null);
			mList_Comment = (CustomListView) mView_Main.findViewById(R.id.listView);
			mList_Comment.setHeaderDividersEnabled(false);  
			mList_Comment.setFooterDividersEnabled(false);
			mList_Comment.setOnLoadListener(onLoadMoreListener);
			mList_Comment.setOnRefreshListener(onRefreshListener);
			mList_Comment.mScrollTabHolder = mScrollTabHolder;
			mList_Comment.mPosition = this.mPosition;
			mList_Comment.setOnItemLongClickListener(itemLongClickListener);
		}
		return mView_Main;
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The adapter is built once; it depends on mList_Comment existing, which onCreateView
		// guarantees.
		if(comment_mAdapter == null){
			comment_mAdapter = new VisitorCommentAdapter(activity, comment_list, mList_Comment,headerViewHeight);
			mList_Comment.setCanRefresh(false);
	        mList_Comment.setCanLoadMore(true);
	    	mList_Comment.setFooterGone();
	    	mList_Comment.setCanLoadMore(false);
			mList_Comment.setAdapter(comment_mAdapter);
			
			// Signed-in users get mode 0; others get mode 1 with a sign-in prompt as the empty
			// message.
			if(LoginManager.getInstance().isLogin()){
				comment_mAdapter.type = 0;
				
			}else{
				comment_mAdapter.type = 1;
        		comment_mAdapter.emptyString = "登录后才能看到评论哟";
			}
			
			comment_mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, int pagePosition, int offest) {} 

	@Override
	public void adjustScroll(int scrollHeight) {
		// A zero height with the list already past row 0 leaves the scroll alone; otherwise row 1
		// is placed scrollHeight pixels from the top.
		if (scrollHeight == 0 && mList_Comment.getFirstVisiblePosition() >= 1) {
			return;
		}

		mList_Comment.setSelectionFromTop(1, scrollHeight);
	}
	
	public void startCommentRequest() {
		// An empty list switches the adapter to mode 0 before the first page arrives.
		if(this.comment_list.size() == 0){
			comment_mAdapter.type = 0;
			comment_mAdapter.notifyDataSetChanged();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("st", LoginManager.getInstance().getAccount().ticket);
		// Requests the page after the last one loaded; for example, after two pages it asks for
		// page 3.
		params.put("page", String.valueOf(this.comment_page_num+1));
		params.put("listcnt", (this.listcnt+""));
		
		final String url = RequestHelper.getRequestUrl("User/getComment", params);
		
		GsonRequest<CommentListResponse> request = new GsonRequest<CommentListResponse>(url, CommentListResponse.class, new CommentResponseListener(), new CommentResponseErrorListener());
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}

	/**
	 * Always fetches page 1; its success handler resets the page count to 1 and replaces the list.
	 */
	public void refreshCommentRequest() {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("st", LoginManager.getInstance().getAccount().ticket);
		params.put("page", "1");
		params.put("listcnt", (this.listcnt+""));
		
		final String url = RequestHelper.getRequestUrl("User/getComment", params);
		GsonRequest<CommentListResponse> request = new GsonRequest<CommentListResponse>(url, CommentListResponse.class, new refreshCommentListResponseListener(), new refreshCommentListResponseErrorListener());
		
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}
    
	private CustomListView.OnRefreshListener onRefreshListener = new CustomListView.OnRefreshListener() {
        public void onRefresh() {        	
        	refreshCommentRequest();        
        }
	};
	
    private CustomListView.OnLoadMoreListener onLoadMoreListener = new CustomListView.OnLoadMoreListener() {
        public void onLoadMore() {
        	startCommentRequest();
        }
	};
	
	private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
		
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int itemPosition,
				long position) {

			// Deletion is offered only in mode 3, the mode set once comments are shown.
			if (comment_mAdapter.type == 3) {
				// The fourth argument, named position, is treated as one past the list index, so 0
				// is ignored and 3 selects comment_list index 2.
				if (position > 0L) {
	                commentInfo_Delete = comment_list.get((int)(position - 1L));
	                DialogHelper.getNormalTwoBtnDialog(activity.getSupportFragmentManager(), new Bundle(),
	                		"提示", "确认删除该条话题？", onDialogClickListener, 25);
				}
			}
			return true;
		}
	};
	
	public ViewDialogListener onDialogClickListener = new ViewDialogListener() {
		@Override
		public void getView(int identifier, View mView,
				final Dialog dialog) {
			// Identifier 25 matches the value passed when the dialog was created, so only that
			// dialog's OK button starts a delete.
			if (25 == identifier) {
				mView.findViewById(R.id.btn_ok)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								startDeleteCommentRequest();
								dialog.dismiss();
							}
						});
			}
			mView.findViewById(R.id.btn_cancel).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
						}
					});
		}
	};
	
	private class CommentResponseListener implements
			Response.Listener<CommentListResponse> {
		@Override
		public void onResponse(CommentListResponse comicIssueResponse) {
			// Responses that arrive after the fragment is removed, or after sign-out, are dropped
			// without touching the views.
			if(!isAdded()){
				return;
			}

			if(!LoginManager.getInstance().isLogin()){
				return;
			}

			mList_Comment.onRefreshComplete();
			mList_Comment.onLoadMoreComplete();
			mList_Comment.setCanRefresh(true);
	        mList_Comment.setCanLoadMore(true);
			if (comicIssueResponse != null) {								
				// The current row and the first child's top are captured before the list changes,
				// so the view can be restored after new rows are added.
				int startPosition = comment_list.size()+1;		
				int curViewSize = mList_Comment.getLastVisiblePosition()-mList_Comment.getFirstVisiblePosition();
				int offset = 0;
				if(mList_Comment.getChildAt(0) !=null){
					offset = mList_Comment.getChildAt(0).getTop();
				}
				// A page count of zero means this is the first page, so any old rows are cleared
				// first.
				if(comment_page_num == 0){
					comment_list.clear();
				}				
				comment_page_num++;		

				List<Comment> comments = comicIssueResponse.getComicComments();
				// The empty message is shown only when this page has no comments and nothing was
				// loaded earlier.
				if((comments==null || comments.size() == 0) && comment_list.size() == 0){			
					isEmpty = true;
					comment_mAdapter.type = 1;
	        		comment_mAdapter.emptyString = activity.getString(R.string.comment_empty1);
					comment_mAdapter.notifyDataSetChanged();
				}else{
					if(comments != null){
		        		comment_list.addAll(comments);
					}
					comment_mAdapter.type = 3;
					comment_mAdapter.notifyDataSetChanged();
					// Load-more is turned off when the server reports no more pages or this page
					// came back empty.
					if(comicIssueResponse.hasMore() == false || comments == null || comments.size() == 0){
						mList_Comment.showNoMore();
						mList_Comment.setCanLoadMore(false);
					}
					// When the list holds exactly this page, it is the first page, so the view
					// goes to the top and the footer is padded to fill the screen.
					if(comments != null && comment_list.size() == comments.size()){
						mList_Comment.setSelectionFromTop(0,mLastY);
					    int totalHeight = mList_Comment.getTotalHeightofListView();				  
				        if(totalHeight <DeviceManager.getInstance().getScreenHeight()){      
							// For example, with a 1920 px screen, 1200 px of rows and a 144 px
							// action bar, the footer becomes 576 px.
							int footViewHeight =  DeviceManager.getInstance().getScreenHeight() - totalHeight
									- getResources().getDimensionPixelSize(R.dimen.actionbar_height);
				        	mList_Comment.setFootViewHeight(footViewHeight);
				        }
					}else{
						// Otherwise it keeps its place; for example, 10 old rows give
						// startPosition 11, and with rows 2 to 8 visible (size 6) the selection is
						// 6.
						mList_Comment.setSelectionFromTop(startPosition-curViewSize+1, offset);
					}
	        	}
	        }
		}
	}
	
	private class CommentResponseErrorListener implements
			Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			if(!isAdded()){
				return;
			}

			// With nothing loaded, the adapter goes to error mode 2; otherwise the footer offers a
			// retry that asks for the same page, because the page count was not advanced.
			if(comment_list.size() == 0){
				comment_mAdapter.type = 2;
				comment_mAdapter.notifyDataSetChanged();
			}else{
				mList_Comment.showTryAgain(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						startCommentRequest();
					}	        						
				});					
			}

			// The no-network toast is extra and is shown only when the device reports no
			// connection.
			if (!DeviceManager.getInstance().isNetworkAvailable()) {
				ToastHelper.show(R.string.no_network_please_check, 0);
			}
		}
	}
	
	private class refreshCommentListResponseListener implements Response.Listener<CommentListResponse>{

		@Override
		public void onResponse(CommentListResponse comicIssueResponse) {
			if(!isAdded()){
				return;
			}

			mList_Comment.onRefreshComplete();
			mList_Comment.setCanLoadMore(true);
			// A null response or comment list, or a nonzero error code, keeps the old rows and
			// only shows the connect-fail toast.
			if (comicIssueResponse != null && comicIssueResponse.getComicComments()!=null){
				if(comicIssueResponse.getErrorCode() == 0){
					// The list is cleared and the page count set to 1 before the new comments are
					// added, so later loads continue from page 2.
					comment_page_num = 0;
					comment_list.clear();
					
					int startPosition = mList_Comment.getFirstVisiblePosition();
					int offset = 0;
					if(mList_Comment.getChildAt(0) !=null){
						offset = mList_Comment.getChildAt(0).getTop();
					}
					comment_page_num++;
					
					List<Comment> comments = comicIssueResponse.getComicComments();
					// comment_list was just cleared, so this test depends only on whether the
					// refreshed page is empty.
					if((comments==null || comments.size() == 0) && comment_list.size() == 0){
						isEmpty = true;
						comment_mAdapter.type = 1;
		        		comment_mAdapter.emptyString = activity.getString(R.string.comment_empty1);
						comment_mAdapter.notifyDataSetChanged();
					}else{
		        		comment_list.addAll(comments);
						comment_mAdapter.type = 3;
						comment_mAdapter.notifyDataSetChanged();
						// The first visible row and its offset, taken before the list was cleared,
						// are restored after the rows are replaced.
						mList_Comment.setSelectionFromTop(startPosition,offset);
						
						int totalHeight = mList_Comment.getTotalHeightofListView();				  
				        if(totalHeight <DeviceManager.getInstance().getScreenHeight()){      
							int footViewHeight =  DeviceManager.getInstance().getScreenHeight() - totalHeight
									- getResources().getDimensionPixelSize(R.dimen.actionbar_height);
				        	mList_Comment.setFootViewHeight(footViewHeight);
				        }
		        	}
				}else{
					mList_Comment.onRefreshComplete();
					ToastHelper.show(R.string.connect_fail, 0);
				}
			}else{
				mList_Comment.onRefreshComplete();
				ToastHelper.show(R.string.connect_fail, 0);
			}
		}			
	}
	
    private class refreshCommentListResponseErrorListener implements Response.ErrorListener{

		@Override
		public void onErrorResponse(VolleyError error) {
			if (!isAdded()) {
				return;
			}

			// A failed refresh only closes the refresh indicator; the rows already shown stay as
			// they are.
			mList_Comment.onRefreshComplete();
			if (!DeviceManager.getInstance().isNetworkAvailable()) {
				ToastHelper.show(R.string.no_network_please_check, 0);
			}
		}
    }
    
    private BroadcastReceiver mTabClickReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A tab click scrolls to the top only while the host reports the comment page as the
			// current one.
			if(activity.isNowCommentPage()){
				mList_Comment.setSelection(0);
			}
		}
    	
    };
    
    /**
     * 删除评论
     */
    private void startDeleteCommentRequest() {
		
		final HashMap<String, String> params = new HashMap<String, String>();
		// Each id of the stored comment, plus the session ticket, goes into both the check
		// parameters in the URL and the request body.
		params.put("reply_id", commentInfo_Delete.getReply_id());
		params.put("comic_id", commentInfo_Delete.getComic_id());
		params.put("topic_id", commentInfo_Delete.getTopic_id());
		params.put("comment_id", commentInfo_Delete.getComment_id());
		params.put("st", LoginManager.getInstance().getAccount().ticket);
		
		final String url = RequestHelper.getRequestUrl("Community/delComment", RequestHelper.formCheckParams(params));
		
		// 1: POST
		GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(1, url, BaseResponse.class, new DeleteCommentResponseListener(), new DeleteCommentResponseErrorListener());
		request.setParams(params);
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
    }
    
	private class DeleteCommentResponseListener implements
			Response.Listener<BaseResponse> {
		@Override
		public void onResponse(BaseResponse deleteCommentInfo) {
			// On success, the first row whose comment, topic and comic ids all match the stored
			// comment is removed; reply_id is not compared.
			if(deleteCommentInfo != null && deleteCommentInfo.isSuccess()) {
				ToastHelper.show("删除成功！", 0);
				if(comment_mAdapter != null && comment_list != null && comment_list.size() > 0) {
					for(int i=0; i<comment_list.size(); i++) {
						Comment cInfo = comment_list.get(i);
						if(cInfo.getComment_id().equals(commentInfo_Delete.getComment_id())
								&& cInfo.getTopic_id().equals(commentInfo_Delete.getTopic_id())
								&& cInfo.getComic_id().equals(commentInfo_Delete.getComic_id())) {
							comment_list.remove(cInfo);
							break;
						}
					}
	        		comment_mAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	
    private class DeleteCommentResponseErrorListener implements
	Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			// A failed delete only shows a toast; the list is not changed.
			ToastHelper.show("删除失败，请稍后再试！", 0);
		}
	}
}
