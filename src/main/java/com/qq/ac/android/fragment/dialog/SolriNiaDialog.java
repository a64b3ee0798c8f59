/*
 * Shows a star-rating dialog for one comic. It opens on a loading view and fetches the user's
 * existing grade with User/getGrade. If there is no grade, the user picks one to five stars and
 * submits them through a User/addGrade POST. If a grade exists, it is shown read-only with a
 * single close button. netWorkLoading and the delayed handler in netWorkEnd switch between the
 * loading view and the card. star_Count is the shared selection that setStar updates and the
 * submit request sends, and replies arriving while the dialog is not showing are ignored.
 */
package com.qq.ac.android.fragment.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BaseResponse;
import com.qq.ac.android.http.api.GetSolriNiaResponse;
import com.qq.ac.android.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SolriNiaDialog extends BaseDialog {

	private String comicId;
	private ViewDialogListener listener;
	/**
	 * Passed back unchanged to the listener's getView hook, so the caller can tell dialogs apart.
	 */
	private int identifier = 0;
	
	private List<ImageView> starsList = new ArrayList<ImageView>();

	private TextView mTv_Enter = null, mTv_Cancel = null,mTv_Grade_Msg = null;
	private LinearLayout mLin_I_Know, mLin_Dialog_Loading;
	private View two_Btn;
    
	// 当前选中的星数，1 到 5
	private int star_Count = 4;

	/**
	 * Bound to the looper of the thread that builds the dialog. Any message hides the loading view
	 * and makes the dialog non-cancelable, so the back key, outside touches and taps around the
	 * card no longer close it.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mLin_Dialog.setVisibility(View.VISIBLE);
			mLin_Dialog_Loading.setVisibility(View.INVISIBLE);
			isCancelable(false);

		}

	};

	public SolriNiaDialog(Activity context, String comicId, ViewDialogListener listener, int identifier) {
		super(context);
		this.mContext = context;
		this.comicId = comicId;
		this.identifier = identifier;
		this.listener = listener;
		init();
	}

	private void init() {
		mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_fragment_comic_grade,
				null);
		// ---init
		baseInit();
		starsList.add((ImageView) mDialogView.findViewById(R.id.star_one));
		starsList.add((ImageView) mDialogView.findViewById(R.id.star_two));
		starsList.add((ImageView) mDialogView.findViewById(R.id.star_three));
		starsList.add((ImageView) mDialogView.findViewById(R.id.star_four));
		starsList.add((ImageView) mDialogView.findViewById(R.id.star_five));
		// Each star's tag is its zero-based position, which clickListener turns into a star count.
		for (int i = 0; i < starsList.size(); i++) {
			starsList.get(i).setTag(Integer.valueOf(i));
			starsList.get(i).setOnClickListener(clickListener);
		}
		mTv_Cancel = (TextView) mDialogView.findViewById(R.id.btn_cancel);
		mTv_Enter = (TextView) mDialogView.findViewById(R.id.btn_ok);
		two_Btn = mDialogView.findViewById(R.id.lin_two_btn);
		mLin_I_Know = (LinearLayout) mDialogView.findViewById(R.id.i_know);
		mTv_Grade_Msg = (TextView) mDialogView.findViewById(R.id.grade_msg);
		mLin_Dialog_Loading = (LinearLayout) mDialogView.findViewById(R.id.dialog_loading);

		mTv_Cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		mLin_I_Know.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		mTv_Enter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				netWorkLoading();
				startAddSolriNiaRequest();
			}
		});

		// Lets the caller inspect or customise the inflated view before the grade is loaded.
		if (listener != null) {
			listener.getView(identifier, mDialogView, this);
		}
		
	
		netWorkLoading();
		startGetSolriNiaRequest();
	}

	/**
	 * While loading, the dialog may be cancelled; the handler behind netWorkEnd later turns this
	 * off.
	 */
	private void netWorkLoading() {
		mLin_Dialog.setVisibility(View.INVISIBLE);
		mLin_Dialog_Loading.setVisibility(View.VISIBLE);
		isCancelable(true);
	}

	private void netWorkEnd() {
		// After 300 ms the handler hides the loading view and blocks cancelling.
		handler.sendEmptyMessageDelayed(0, 300);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// For example, tapping the third star reads tag 2, so star_click is 3.
			int star_click = Integer.parseInt(v.getTag().toString()) + 1;
			if (star_click == star_Count) {
				int previous = star_click - 1;
			}
			setStar(star_click);
		}
	};

	private void setStar(int count) {
		// A count below 1 changes nothing, leaving the star images, the message and star_Count as
		// they were. For example, setStar(3) lights stars 0 to 2, dims stars 3 and 4, and shows
		// the third label.
		if (count >= 1) {
			for (int i = 0; i < starsList.size(); i++) {
				if (i < count) {// 设置亮
					starsList.get(i).setImageResource(R.drawable.stars_selected);
				} else {// 设置暗
					starsList.get(i).setImageResource(R.drawable.stars_normal);
				}
			}
			star_Count = count;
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

	private class GetSolriNiaResponseListener implements Response.Listener<GetSolriNiaResponse> {

		@Override
		public void onResponse(GetSolriNiaResponse response) {
			if(!isShowing) {
				return;
			}
			
			if (response != null) {
				int grade = response.grade;
				if (grade == 0) {// 什么评星都没有，提供接口进行评星
					two_Btn.setVisibility(View.VISIBLE);
					mLin_I_Know.setVisibility(View.GONE);
					mTv_Grade_Msg.setText(mContext.getString(R.string.click_star_to_grade));
				} else {
					// 设置评星颜色
					two_Btn.setVisibility(View.GONE);
					mLin_I_Know.setVisibility(View.VISIBLE);
					for (ImageView imageView : starsList) {
						imageView.setEnabled(false);
					}
					// The stored grade is halved with integer division: 8 lights four stars, 7
					// lights three, and 1 gives 0, which setStar ignores.
					setStar(grade / 2);
					mTv_Grade_Msg.setText(mContext.getString(R.string.have_the_score));
				}
				// start makes the card visible at once; the loading view is hidden and cancelling
				// is blocked only when the delayed handler message runs.
				netWorkEnd();
				start(type);
			} else {
				dismiss();
				ToastUtil.showToast(R.string.connect_fail);
			}
		}
	}

	private class GetSolriNiaResponseErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			dismiss();
			ToastUtil.showToast(R.string.connect_fail);
		}
	}

	private void startGetSolriNiaRequest() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("comic_id", comicId);
		String url = RequestHelper.getRequestUrl("User/getGrade", params);
		GsonRequest<GetSolriNiaResponse> request = new GsonRequest<GetSolriNiaResponse>(url,
				GetSolriNiaResponse.class, new GetSolriNiaResponseListener(),
				new GetSolriNiaResponseErrorListener());
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}

	private class AddSolriNiaResponseListener implements Response.Listener<BaseResponse> {

		@Override
		public void onResponse(BaseResponse response) {
			if(!isShowing) {
				return;
			}
			// The dialog closes after either toast, and a reply arriving after dismissal is
			// dropped without a toast.
			if (response != null && response.isSuccess()) {
				ToastUtil.showToast(R.string.success_grade);
			} else {
				ToastUtil.showToast(R.string.fail_grade);
			}
			dismiss();
		}
	}

	private class AddSolriNiaResponseErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			dismiss();
			ToastUtil.showToast(R.string.connect_fail);
		}
	}

	/**
	 * 提交评星
	 */
	private void startAddSolriNiaRequest() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("comic_id", comicId);
		// star_Count starts at 4, so submitting without tapping a star sends grade 4.
		params.put("grade", String.valueOf(star_Count));
		String url = RequestHelper.getRequestUrl("User/addGrade");
		GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Request.Method.POST,
				url, BaseResponse.class, new AddSolriNiaResponseListener(),
				new AddSolriNiaResponseErrorListener());
		request.setParams(params);
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}
}
