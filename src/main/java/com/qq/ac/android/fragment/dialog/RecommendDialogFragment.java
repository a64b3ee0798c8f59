/*
 * Shows a dialog with up to four recommended comics for one comic. The comics come either from a
 * list passed in or from a network request. onCreateView inflates a vertical or horizontal layout
 * and maps its four slot layouts to indexes 0 to 3. It then fills the slots from the preloaded
 * list, or calls loadDatas, which shows the loading state and queues a Volley GsonRequest. The
 * success listener fills the same slots, and the error listener shows an error panel that retries
 * loadDatas when clicked. The caller builds the dialog with the constructor and then calls
 * showDialog; tapping a cover opens that comic's detail page, finishes the host activity and
 * dismisses the dialog.
 */
package com.qq.ac.android.fragment.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.GuessResponse;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.view.RecommendSubView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**  
 *  可显示自定义Layout的对话框
 *  
 *  ClassName: RecommendDialogFragment
 *
 */
@SuppressLint("ValidFragment")
public class RecommendDialogFragment extends DialogFragment {
	
	/**
	 * Used to build each cover view; the click handlers also cast it to Activity to finish it, so
	 * it must be an Activity for a tap to work.
	 */
	private Context mContext;
	
	/** true为竖版 **/
	private boolean isVertical;
	
	
	/**
	 * Only its id is read, in loadDatas, so it must be non-null whenever no preloaded list is
	 * given.
	 */
	private Comic comicBook;
	
	/** 专门用来管理Fragment **/
	private FragmentManager fragmentManager = null;

	/** 识别各个对话框的识别符 **/
	private int identifier = 0;
	
	/** 对话框的文本内容 **/
	private String title_msg = "";

	/** 显示自定义Layout的接口 **/
	private ViewDialogListener listener;
	
	private View view;
	
	
	/**
	 * Built in onCreateView, so the response listener depends on onCreateView having run before
	 * the response arrives.
	 */
	private Map<Integer,LinearLayout> recommend_list=null;

	/**
	 * Set by the constructor and overwritten by the response data; null or empty means the dialog
	 * fetches its own list.
	 */
	private List<Comic>  recommendBooks = new ArrayList<Comic>();

	private TextView mTv_title =null;
	
	private LinearLayout mLin_Loading = null;
	
	
	private RelativeLayout mLin_Error = null;
	
	private TableLayout mTab_Main =null;



	/**
	 * Only stores the arguments; the title, listener and list take effect in onCreateView after
	 * showDialog.
	 */
	public RecommendDialogFragment(FragmentManager fragment_manager, Context context,Comic comicBook,String title_msg, ViewDialogListener listener,int identifier, boolean isVertical, List<Comic> books) 
	{
		fragmentManager = fragment_manager;
		this.identifier = identifier;
		this.listener = listener;
		this.title_msg = title_msg;
		this.isVertical = isVertical;
		this.comicBook = comicBook;
		mContext = context;
		recommendBooks = books;
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Goes through getDialog because a DialogFragment has created its Dialog before
		// onCreateView; the transparent background leaves only the inflated layout visible.
		this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable((android.graphics.Color.TRANSPARENT)));
		
		if(isVertical){
			view = inflater.inflate(R.layout.dialog_guess_vertical, null);
		}else{
			view = inflater.inflate(R.layout.dialog_guess_horizontal, null);
		}
		
		mTv_title = (TextView) view.findViewById(R.id.dialog_title);
		mTab_Main = (TableLayout) view.findViewById(R.id.tl_main);
		mLin_Loading = (LinearLayout) view.findViewById(R.id.placeholder_loading);
		mLin_Error = (RelativeLayout) view.findViewById(R.id.placeholder_error);
		

		// Only keys 0 to 3 exist, so with a list of six comics get(4) and get(5) return null and
		// those two comics are skipped.
		recommend_list = new HashMap<Integer, LinearLayout>();

		recommend_list.put(0, (LinearLayout) view.findViewById(R.id.guess1));
		recommend_list.put(1, (LinearLayout) view.findViewById(R.id.guess2));
		recommend_list.put(2, (LinearLayout) view.findViewById(R.id.guess3));
		recommend_list.put(3, (LinearLayout) view.findViewById(R.id.guess4));
		
		this.setCancelable(true);
		
		mTv_title.setText(title_msg);
		
		// Passes the root view and dialog with the identifier so the caller can wire its own
		// controls inside the layout.
		if(listener!=null){
			listener.getView(identifier, view, getDialog());
		}
		
			if(recommendBooks==null||recommendBooks.size()==0){  //没有预加载
				loadDatas();
			}else{
				// One LayoutParams instance is shared by every cover, with 5-pixel margins on each
				// side.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);				
				params.setMargins(5, 5, 5, 5);
				
				for (int i = 0; i < recommendBooks.size(); i++) {
					final Comic book = recommendBooks.get(i);
					if(recommend_list.get(i)!=null){
						RecommendSubView imageView = new RecommendSubView(mContext);
						imageView.setLayoutParams(params);

						imageView.setComicData(book.getCoverUrl(), book.getTitle(), String.valueOf(book.getLastUpdateCount()));
						
						// The tag carries the Comic so the click handler reads the book from the
						// clicked view itself.
						imageView.setTag(book);
						imageView.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Comic book = (Comic) v.getTag();
								
								UIHelper.showComicDetailActivity(mContext, book.getId(), 1);
								((Activity)mContext).finish();
								dismiss();
							}
						});
						
						recommend_list.get(i).addView(imageView);
					}
				}
				
				// Makes the table visible again once the slots are filled.
				hideLoadingIndicator();

			}
		
		return view;
	}
	
	
	/**
	 * Clears the error panel before showing loading, so a retry from the error panel resets both
	 * states.
	 */
	private void loadDatas() {
		hideErrorIndicator();
		showLoadingIndicator();
		
		startGuessRequest(comicBook.getId());
	}
	
	

	
	
	
	/**
	 * INVISIBLE keeps the table's layout space while the loading placeholder shows over it.
	 */
	public void showLoadingIndicator(){
		mTab_Main.setVisibility(View.INVISIBLE);
		mLin_Loading.setVisibility(View.VISIBLE);
		
	}
	public void hideLoadingIndicator(){
		mTab_Main.setVisibility(View.VISIBLE);
		mLin_Loading.setVisibility(View.GONE);

	}
	/**
	 * Sets a click listener on the error panel that runs loadDatas again; each call replaces the
	 * previous listener.
	 */
	public void showErrorIndicator(){
		mTab_Main.setVisibility(View.INVISIBLE);
		mLin_Loading.setVisibility(View.GONE);
		mLin_Error.setVisibility(View.VISIBLE);
		
		mLin_Error.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadDatas();
				
			}
		});
	}
	
	
	
	
	public void hideErrorIndicator(){
		mLin_Error.setVisibility(View.GONE);
	}

	
	
	/**
	 * 显示当前Dialog
	 */
	public void showDialog(){
		// Shows with an empty tag through the manager given to the constructor.
		this.show(fragmentManager, "");
	}

	
	/**
	 * 开始推荐请求
	 * @param comicId
	 */
	private void startGuessRequest(String comicId) {
		
		
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("comic_id", comicId);

		// RequestHelper builds the full URL from the API path and the comic_id parameter.
		String url = RequestHelper.getRequestUrl("Advert/getRecommendComic",params);

		GsonRequest<GuessResponse> request = new GsonRequest<GuessResponse>(url, 
				GuessResponse.class, new GuessResponseListener(),new GuessResponseErrorListener());
		// Volley delivers both listeners on the main thread, so they can touch the views directly.
		ComicApplication.getRequestQueue().add(request);

	}
	
	
	
	private class GuessResponseErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {	
			// The error state ends with loading GONE and the table INVISIBLE.
			hideLoadingIndicator();
			showErrorIndicator();
		}
	}
	
	private class GuessResponseListener implements Response.Listener<GuessResponse> {

		@Override
		public void onResponse(GuessResponse resp) {
			// Replaces the stored list with the server's list; slots are then filled exactly as in
			// the preloaded branch.
			recommendBooks = resp.getData();
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);				
			params.setMargins(5, 5, 5, 5);
			

			for (int i = 0; i < recommendBooks.size(); i++) {
				final  Comic book = recommendBooks.get(i);
				if(recommend_list.get(i)!=null){
					RecommendSubView imageView = new RecommendSubView(mContext);
					imageView.setLayoutParams(params);
					imageView.setComicData(book.getCoverUrl(), book.getTitle(), String.valueOf(book.getLastUpdateCount()));
					
					imageView.setTag(book);
					imageView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Comic book = (Comic) v.getTag();
							
							UIHelper.showComicDetailActivity(mContext, book.getId(), 1);
							((Activity)mContext).finish();
							dismiss();
						}
						
						
					});
					recommend_list.get(i).addView(imageView);
				}
			}
			hideLoadingIndicator();
		}
		
	}

	
	
}
