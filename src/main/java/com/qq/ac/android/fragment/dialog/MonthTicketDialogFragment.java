/*
 * Shows a dialog for voting monthly tickets for one comic. It displays the comic's ticket total
 * and rank, fetches how many tickets the user holds, lets the user pick one to three, and posts
 * the vote. onCreateView builds the views and sends the balance request while a loading panel is
 * shown. The balance listener stores the user's count, re-runs the selection check and, after a
 * short delay, reveals the main panel. The selected count and the user's balance are shared fields
 * that setTicketCount compares to enable or disable confirm, and a network error or an empty reply
 * dismisses the dialog with a toast.
 */
package com.qq.ac.android.fragment.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BaseResponse;
import com.qq.ac.android.http.api.GetMonthTicketResponse;
import com.qq.ac.android.library.util.ToastHelper;
import com.qq.ac.android.manager.LoginManager;

import java.util.HashMap;

/**
 * Suppresses the lint check on fragments that take their state through a non-default constructor,
 * as this one does; nothing here saves that state into arguments.
 */
@SuppressLint("ValidFragment")
public class MonthTicketDialogFragment extends DialogFragment implements
		OnClickListener {

	private FragmentManager fragmentManager = null;// 碎片管理

	/**
	 * Opaque value handed back unchanged to listener.getView so the caller can tell which dialog
	 * produced the view.
	 */
	private int identifier = 0;// 标识
	/**
	 * Currently selected vote count, 1 to 3; written only by setTicketCount and sent by the
	 * confirm click.
	 */
	private int ticket_count = 0;// 投票张数
	/**
	 * -1 means the balance has not arrived yet; since every selection is at least 1, confirm stays
	 * disabled until the balance reply sets a real count.
	 */
	private int user_ticket_count = -1;// 用户月票

	private View view;

	private ViewDialogListener listener;// 回调接口
	private TextView mTv_Comic_Month_Ticket_Count = null;// 月票
	private TextView mTv_Comic_Month_Ticket_Rank = null;// 月票名次
	private TextView mTv_My_Month_Ticket_Count = null;// 用户月票
	private ImageView mIv_One_Ticket = null;// 一张月票
	private ImageView mIv_Two_Ticket = null;// 两张月票
	private ImageView mIv_Three_Ticket = null;// 三张月票
	private LinearLayout mLin_VIP = null;// 我要成为VIP
	private TextView mTv_Enter = null;// 确定按钮
	private TextView mTv_Cancel = null;// 取消按钮
	private Comic comicBook;


	private LinearLayout mLin_Main_Dialog;
	private LinearLayout mLin_Dialog_Loading;
	private Context mContext;

	/**
	 * 构造函数
	 */
	public MonthTicketDialogFragment(FragmentManager fragmentManager,
			ViewDialogListener listener, int identifier, final Comic comicBook, Context context) {
		this.fragmentManager = fragmentManager;
		this.identifier = identifier;
		this.listener = listener;
		this.comicBook = comicBook;
		this.mContext = context;
		
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without a comic there is nothing to show, so the dialog dismisses itself and returns a
		// null view.
		if(comicBook != null){
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
			getDialog().getWindow()
					.setBackgroundDrawable(new ColorDrawable(0x00000000));
	
			view = inflater.inflate(R.layout.dialog_fragment_month_ticket, null);
			mTv_Cancel = (TextView) view.findViewById(R.id.btn_cancel);
			mTv_Enter = (TextView) view.findViewById(R.id.btn_ok);
			mTv_My_Month_Ticket_Count = (TextView) view
					.findViewById(R.id.my_ticket_count);
			mTv_Comic_Month_Ticket_Count = (TextView) view
					.findViewById(R.id.comic_month_ticket_count);
			mTv_Comic_Month_Ticket_Rank = (TextView) view
					.findViewById(R.id.comic_month_ticket_ranking);
			mIv_One_Ticket = (ImageView) view.findViewById(R.id.one_ticket);
			mIv_Two_Ticket = (ImageView) view.findViewById(R.id.two_ticket);
			mIv_Three_Ticket = (ImageView) view.findViewById(R.id.three_ticket);
			mLin_VIP = (LinearLayout) view.findViewById(R.id.open_vip);
			mLin_Main_Dialog = (LinearLayout) view
					.findViewById(R.id.main_dialog);
			mLin_Dialog_Loading = (LinearLayout) view
					.findViewById(R.id.dialog_loading);
	
			mTv_Cancel.setOnClickListener(this);
			mTv_Enter.setOnClickListener(this);
			mIv_One_Ticket.setOnClickListener(this);
			mIv_Two_Ticket.setOnClickListener(this);
			mIv_Three_Ticket.setOnClickListener(this);
			mLin_VIP.setOnClickListener(this);
	
			// Not cancellable by default; netWorkLoading below allows cancelling while the balance
			// loads, and the handler turns it off again once the main panel shows.
			setCancelable(false);
	
			// 加载进来：默认选择月票 1张
			setTicketCount(1);
			// 设置按钮文字
			mTv_Enter.setText(getString(R.string.dialog_vote_month_ticket));
	
			// 本月月票数量
			SpannableString comic_Month_Ticket_Count = new SpannableString("本月月票"
					+ comicBook.getMonth_ticket() + "张");
			ForegroundColorSpan comic_Month_Ticket_Count_Color = new ForegroundColorSpan(
					getResources().getColor(R.color.normal_orange));
			// Colours only the number: the span starts after the four-character prefix and stops
			// before the trailing character, e.g. a count of 120 gives span 4 to 7, covering
			// exactly the three digits.
			comic_Month_Ticket_Count.setSpan(comic_Month_Ticket_Count_Color, 4,
					comic_Month_Ticket_Count.toString().indexOf("张"),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			mTv_Comic_Month_Ticket_Count.setText(comic_Month_Ticket_Count);
	
			// 月票名次
			if (!comicBook.getMonth_ticket_rank().equals("")) {
				SpannableString comic_Month_Ticket_Rank = new SpannableString(
						"月票榜" + comicBook.getMonth_ticket_rank() + "名");
				ForegroundColorSpan comic_Month_Ticket_Rank_Color = new ForegroundColorSpan(
						getResources().getColor(R.color.normal_orange));
				// Same scheme with a three-character prefix, e.g. rank 15 gives span 3 to 5,
				// covering the two digits.
				comic_Month_Ticket_Rank
						.setSpan(comic_Month_Ticket_Rank_Color, 3,
								comic_Month_Ticket_Rank.toString().indexOf("名"),
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				mTv_Comic_Month_Ticket_Rank.setText(comic_Month_Ticket_Rank);
			} else {
				mTv_Comic_Month_Ticket_Rank.setVisibility(View.GONE);
			}
	
			if (listener != null) {
				// Hands the inflated view and the dialog to the caller, tagged with identifier,
				// after listeners and texts are in place.
				listener.getView(identifier, view, getDialog());
			}
	
			// The main panel stays invisible until the balance reply reveals it or an error
			// dismisses the dialog.
			netWorkLoading();
			startGetMonthTicketRequest();
		}else{
			dismiss();
		}
		return view;
	}


	/**
	 * 网路正在加载试图刷新
	 */
	private void netWorkLoading() {
		mLin_Main_Dialog.setVisibility(View.INVISIBLE);
		mLin_Dialog_Loading.setVisibility(View.VISIBLE);
		setCancelable(true);
	}


	/**
	 * 网络加载完成试图刷新
	 */
	private void netWorkEnd() {
		// Posts to the handler 300 ms later rather than switching panels at once.
		handler.sendEmptyMessageDelayed(0, 300);
	}

	/**
	 * Created with the fragment, so it runs on the looper of the thread that constructs it; the
	 * message content is never read, and any message restores the main panel and disables
	 * cancelling.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mLin_Main_Dialog.setVisibility(View.VISIBLE);
			mLin_Dialog_Loading.setVisibility(View.INVISIBLE);
			setCancelable(false);
		}
	};

	public void showDialog() {
		// Shown under an empty tag through the manager given to the constructor.
		this.show(fragmentManager, "");
	}

	/**
	 * @param count 选择不同月票数量
	 */
	private void setTicketCount(int count) {
		ticket_count = count;
		// Confirm is enabled only when the balance covers the selection, e.g. a balance of 2 with
		// 3 selected disables it; with the initial balance of -1 every selection disables it.
		if (user_ticket_count < ticket_count) {// 月票不足
			mTv_Enter.setEnabled(false);
			mTv_Enter
					.setBackgroundResource(R.drawable.bg_item_shape_right_always_press);
			mTv_Enter.setTextColor(getResources().getColor(
					R.color.more_light_grey));
		} else {
			mTv_Enter.setEnabled(true);
			mTv_Enter.setBackgroundResource(R.drawable.bg_item_shape_right);
			mTv_Enter.setTextColor(getResources().getColor(
					R.color.normal_orange));
		}
		// Highlights the chosen ticket image and resets the other two; counts outside 1 to 3
		// change no image.
		switch (count) {
		case 1:
			mIv_One_Ticket
					.setImageResource(R.drawable.bg_one_ticket_pressed);
			mIv_Two_Ticket.setImageResource(R.drawable.bg_two_ticket_normal);
			mIv_Three_Ticket
					.setImageResource(R.drawable.bg_three_ticket_normal);
			break;
		case 2:
			mIv_One_Ticket
					.setImageResource(R.drawable.bg_one_ticket_normal);
			mIv_Two_Ticket
					.setImageResource(R.drawable.bg_two_ticket_pressed);
			mIv_Three_Ticket
					.setImageResource(R.drawable.bg_three_ticket_normal);
			break;
		case 3:
			mIv_One_Ticket
					.setImageResource(R.drawable.bg_one_ticket_normal);
			mIv_Two_Ticket.setImageResource(R.drawable.bg_two_ticket_normal);
			mIv_Three_Ticket
					.setImageResource(R.drawable.bg_three_ticket_pressed);
			break;
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.one_ticket:
			setTicketCount(1);
			break;

		case R.id.two_ticket:
			setTicketCount(2);
			break;
		case R.id.three_ticket:
			setTicketCount(3);
			break;
		case R.id.btn_ok:
			// Disabled at once so repeated taps cannot send duplicate votes; the vote listener
			// re-enables it on a non-zero error code, and success closes the dialog.
			mTv_Enter.setEnabled(false);
			startVoteMonthTicketRequest(String.valueOf(ticket_count));
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		}
	}



	// 发起请求，获取用户的月票
	/**
	 * 获取用户月票数量 get
	 */
	private void startGetMonthTicketRequest() {
		HashMap<String, String> params = new HashMap<String, String>();
		// The current account's login ticket authenticates the request; no comic id is needed to
		// read the balance.
		params.put("st", LoginManager.getInstance().getAccount().ticket);
		String url = RequestHelper.getRequestUrl("User/getMonthTicketInfo",
				params);

		GsonRequest<GetMonthTicketResponse> request = new GsonRequest<GetMonthTicketResponse>(
				url, GetMonthTicketResponse.class,
				new GetMonthTicketResponseListener(),
				new GetMonthTicketResponseErrorListener());
		// Caching is off so each opening reads the current balance.
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}

	/**
	 * 获取月票网络请求监听
	 */
	private class GetMonthTicketResponseListener implements
			Listener<GetMonthTicketResponse> {

		@Override
		public void onResponse(GetMonthTicketResponse response) {
			// Replies that arrive after the dialog is hidden or dismissed are dropped, so no
			// detached views are touched.
			if (!isVisible()) {
				return;
			}
			if (response != null) {

				// A reply without a count is handled like a null reply: dismiss and show the
				// connection-failure toast.
				if (response.getMonth_ticket_count() == null) {
					dismiss();
					ToastHelper.show(R.string.connect_fail,Toast.LENGTH_SHORT);
				} else {
					// The count arrives as a string and is parsed; setTicketCount(1) then
					// re-checks the default selection against the real balance.
					user_ticket_count = Integer.parseInt(response
							.getMonth_ticket_count());
					mTv_My_Month_Ticket_Count.setText(user_ticket_count + "");
					setTicketCount(1);
					
					netWorkEnd();
				}
			} else {
				dismiss();
				ToastHelper.show(R.string.connect_fail,Toast.LENGTH_SHORT);
			}
		}

	}

	/**
	 * 获取月票网络请求异常监听
	 */
	private class GetMonthTicketResponseErrorListener implements
			ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			dismiss();
			ToastHelper.show(R.string.connect_fail,Toast.LENGTH_SHORT);
		}

	}

	// 发起投票请求
	/**
	 * 给漫画投月票 set
	 */
	private void startVoteMonthTicketRequest(String ticket_count) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("st", LoginManager.getInstance().getAccount().ticket);
		params.put("comic_id", comicBook.getId());
		params.put("vote_count", ticket_count);
		// The same params go through formCheckParams to build the URL and are also sent as the
		// POST body below.
		String url = RequestHelper.getRequestUrl("User/voteMonthTicket", RequestHelper.formCheckParams(params));

        GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(
        		Request.Method.POST,url,
        		BaseResponse.class,
        		new VoteMonthTicketResponseListener(),
                new VoteMonthTicketResponseErrorListener());
		request.setParams(params);
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}

	/**
	 * 给漫画投月票网络请求监听
	 */
	private class VoteMonthTicketResponseListener implements
			Listener<BaseResponse> {

		@Override
		public void onResponse(BaseResponse response) {
			// Error code 0 means the vote was accepted.
			if (response.getErrorCode() == 0) {
				// 更新数据
				ToastHelper.show(mContext, mContext.getString(R.string.vote_month_ticket_success),Toast.LENGTH_SHORT);
				// Keeps the local balance in step with the votes just cast before the dialog
				// closes.
				user_ticket_count -= ticket_count;
				dismiss();
			} else {
				ToastHelper.show(mContext, mContext.getString(R.string.vote_month_ticket_fail),Toast.LENGTH_SHORT);
				// On failure the dialog stays open and confirm is re-enabled so the user can
				// retry.
				mTv_Enter.setEnabled(true);
			}

		}

	}

	/**
	 * 给漫画投月票网络请求异常监听
	 */
	private class VoteMonthTicketResponseErrorListener implements
			ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			dismiss();
			ToastHelper.show(R.string.connect_fail,Toast.LENGTH_SHORT);
		}

	}
}
