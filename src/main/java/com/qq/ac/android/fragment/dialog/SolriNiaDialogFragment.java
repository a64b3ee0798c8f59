/*
 * Shows a five-star rating dialog for one comic. It first asks the server whether the user has
 * already rated, then either lets the user pick stars and submit or shows the existing score
 * read-only. onCreateView builds the views, shows the loading panel and sends the grade request.
 * The grade listener chooses between the two-button and single-button layouts and reveals the main
 * panel after a short delay. Star taps and the server grade both pass through setStar, which
 * stores the count in star_Count, the value the confirm button submits.
 */
package com.qq.ac.android.fragment.dialog;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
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
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BaseResponse;
import com.qq.ac.android.http.api.GetSolriNiaResponse;
import com.qq.ac.android.library.util.ToastHelper;
import com.qq.ac.android.manager.LoginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class SolriNiaDialogFragment extends DialogFragment {

	private FragmentManager fragmentManager = null;// 碎片管理


	private String comicId;
	private int identifier = 0;// 标识

	private View view;

	/**
	 * The five star images in display order; each one's tag is its index 0 to 4.
	 */
	private List<ImageView> starsList = new ArrayList<ImageView>();
	private LinearLayout mLin_I_Know;
	private TextView mTv_Enter = null;// 确定按钮
	private TextView mTv_Cancel = null;// 取消按钮
	/**
	 * Holds cancel and confirm, shown only when the user has not rated yet; mLin_I_Know is the
	 * single-button alternative for an existing score.
	 */
	private View two_Btn;
	private TextView mTv_Grade_Msg = null;// 评分按钮不同提示
	/**
	 * Starts at 4, so confirming without tapping a star submits a grade of 4; setStar overwrites
	 * it only with values of 1 or more.
	 */
	private int star_Count = 4;// 几个星
	private LinearLayout mLin_Main_Dialog;
	private LinearLayout mLin_Dialog_Loading;

	private ViewDialogListener listener;// 回调函数

	/**
	 * 构造函数
	 */
	public SolriNiaDialogFragment(FragmentManager fragmentManager,
			String comicId, ViewDialogListener listener, int identifier) {
		this.fragmentManager = fragmentManager;
		this.comicId = comicId;
		this.identifier = identifier;
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow()
				.setBackgroundDrawable(new ColorDrawable(0x00000000));

		view = inflater.inflate(R.layout.dialog_fragment_comic_grade, null);
		starsList.add((ImageView) view.findViewById(R.id.star_one));
		starsList.add((ImageView) view.findViewById(R.id.star_two));
		starsList.add((ImageView) view.findViewById(R.id.star_three));
		starsList.add((ImageView) view.findViewById(R.id.star_four));
		starsList.add((ImageView) view.findViewById(R.id.star_five));
		// Tags store the index so the shared clickListener can tell which star was tapped.
		for (int i = 0; i < starsList.size(); i++) {
			starsList.get(i).setTag(i);
			starsList.get(i).setOnClickListener(clickListener);
		}
		mTv_Cancel = (TextView) view.findViewById(R.id.btn_cancel);
		mTv_Enter = (TextView) view.findViewById(R.id.btn_ok);
		two_Btn = view.findViewById(R.id.lin_two_btn);
		mLin_I_Know = (LinearLayout) view.findViewById(R.id.i_know);
		mTv_Grade_Msg = (TextView) view.findViewById(R.id.grade_msg);
		mLin_Main_Dialog = (LinearLayout) view.findViewById(R.id.main_dialog);
		mLin_Dialog_Loading = (LinearLayout) view
				.findViewById(R.id.dialog_loading);
		// Not cancellable by default; only the loading state allows cancelling.
		setCancelable(false);

		mTv_Cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View clicked) {
				dismiss();
			}
		});


		mLin_I_Know.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View clicked) {
				dismiss();
			}
		});
		//确定
		mTv_Enter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View clicked) {
				// Confirm reuses the loading panel while the grade is posted; the add listeners
				// then close the dialog whatever the outcome.
				netWorkLoading();
				startAddSolriNiaRequest();
			}
		});


		// The main panel stays invisible until the grade reply picks a layout and netWorkEnd
		// reveals it.
		netWorkLoading();
		startGetSolriNiaRequest();
		if(listener != null){
			listener.getView(identifier, view, getDialog());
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
		// Posts to the handler 300 ms later rather than switching panels immediately.
		handler.sendEmptyMessageDelayed(0, 300);
	}

	/**
	 * The message content is never read; any message restores the main panel and makes the dialog
	 * non-cancellable again.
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


	/**
	 * 设置星级
	 * 
	 * @param star 星数
	 */
	private void setStar(int star) {

		// Values below 1 are ignored, leaving the stars, star_Count and the label unchanged.
		if (star >= 1) {

			for (int i = 0; i < starsList.size(); i++) {
				// Fills stars up to the chosen one, e.g. star 3 fills indexes 0 to 2 and empties 3
				// and 4.
				if (i < star) {
					starsList.get(i).setImageResource(R.drawable.stars_selected);
				} else {
					starsList.get(i).setImageResource(R.drawable.stars_normal);
				}
			}

			star_Count = star;

			// Each count from 1 to 5 has its own short label; any other value keeps the current
			// text.
			switch (star_Count) {
			case 1:
				mTv_Grade_Msg.setText("稀烂");
				break;
			case 2:
				mTv_Grade_Msg.setText("不好看");
				break;
			case 3:
				mTv_Grade_Msg.setText("一般");
				break;
			case 4:
				mTv_Grade_Msg.setText("好看");
				break;
			case 5:
				mTv_Grade_Msg.setText("超赞");
				break;
			}
		}

	}

	public void showDialog() {
		this.show(fragmentManager, "");
	}


	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// Tag index plus one gives the 1-based star count, e.g. the third star has tag 2 and
			// yields 3.
			int star = Integer.parseInt(v.getTag().toString()) + 1;

			if (star == star_Count) {
				int previous = star - 1;
			}
			setStar(star);
		}
	};

	/**
	 * 获取当前用户评分情况 get
	 */
	private void startGetSolriNiaRequest() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("st", LoginManager.getInstance().getAccount().ticket);
		params.put("comic_id", comicId);
		// Reads the user's existing grade for this comic, authenticated by the account's login
		// ticket.
		String url = RequestHelper.getRequestUrl("User/getGrade", params);

		GsonRequest<GetSolriNiaResponse> request = new GsonRequest<GetSolriNiaResponse>(
				url, GetSolriNiaResponse.class,
				new GetSolriNiaResponseListener(),
				new GetSolriNiaResponseErrorListener());
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}

	/**
	 * 网络请求监听
	 */
	private class GetSolriNiaResponseListener implements
			Listener<GetSolriNiaResponse> {

		@Override
		public void onResponse(GetSolriNiaResponse response) {
			if (!isVisible()) {
				return;
			}
			if (response != null) {

				int grade = response.grade;
				// A grade of 0 means not yet rated: show cancel and confirm and prompt the user to
				// tap a star.
				if (grade == 0) {
					two_Btn.setVisibility(View.VISIBLE);
					mLin_I_Know.setVisibility(View.GONE);
					mTv_Grade_Msg.setText(getString(R.string.click_star_to_grade));
				} else {
					two_Btn.setVisibility(View.GONE);
					mLin_I_Know.setVisibility(View.VISIBLE);
					// Already rated, so the stars are disabled and taps cannot change the shown
					// score.
					for (ImageView image : starsList) {
						image.setEnabled(false);
					}
					// The server grade is halved with integer division to get stars, e.g. 8
					// becomes 4 and 7 becomes 3; a grade of 1 gives 0, which setStar ignores.
					setStar(grade / 2);
					// Set after setStar so this text replaces the per-star label.
					mTv_Grade_Msg.setText(getString(R.string.have_the_score));
				}
				netWorkEnd();
			} else {
				dismiss();
				ToastHelper.show(R.string.connect_fail,Toast.LENGTH_SHORT);
			}
		}

	}

	/**
	 * 网络请求异常监听
	 */
	private class GetSolriNiaResponseErrorListener implements
			ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			dismiss();
			ToastHelper.show(R.string.connect_fail,Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 设置评分之后 set 发起请求
	 */
	private void startAddSolriNiaRequest() {
		HashMap<String, String> params = new HashMap<String, String>();
    	params.put("comic_id", comicId);
        // Sends whatever star_Count the last setStar call left, or the default 4.
        params.put("grade",String.valueOf(star_Count));
        params.put("st", LoginManager.getInstance().getAccount().ticket);
        // Params pass through formCheckParams for the URL and are also posted as the request body.
        String url = RequestHelper.getRequestUrl("User/addGrade", RequestHelper.formCheckParams(params));

        GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Request.Method.POST,url,
        		BaseResponse.class,
        		new AddSolriNiaResponseListener(),
                new AddSolriNiaResponseErrorListener());
        request.setParams(params);
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
	}

	/**
	 * 评分--->成功监听
	 */
	private class AddSolriNiaResponseListener implements
			Listener<BaseResponse> {

		@Override
		public void onResponse(BaseResponse response) {
			if (!isVisible()) {
				return;
			}
			// A null reply or a non-zero error code shows the failure toast; either way the dialog
			// closes afterwards.
			if (response == null || response.getErrorCode() != 0) {
				ToastHelper.show(R.string.fail_grade,Toast.LENGTH_SHORT);
			} else {
				ToastHelper.show(R.string.success_grade, Toast.LENGTH_SHORT);
				
			}
			dismiss();
		}

	}

	/**
	 * 评分--->失败监听
	 */
	private class AddSolriNiaResponseErrorListener implements
			ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			dismiss();
			ToastHelper.show(R.string.connect_fail,Toast.LENGTH_SHORT);
		}

	}

}
