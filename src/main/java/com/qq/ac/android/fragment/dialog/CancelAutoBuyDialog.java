/*
 * Shows a confirmation dialog for turning off automatic purchase of one comic. Confirming swaps
 * the card for a loading view and sends a Buy/delAutoBuy request carrying the comic id. The reply
 * or error listener then shows a toast and closes the dialog. The info and index given at
 * construction are handed back unchanged to CancelAutoBuyCallBack, so the caller can update its
 * own list entry.
 */
package com.qq.ac.android.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.ComicAutoBuy;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BaseResponse;
import com.qq.ac.android.library.util.ToastUtil;

import java.util.HashMap;

public class CancelAutoBuyDialog extends BaseDialog {

	private TextView mTv_Enter = null, mTv_Cancel = null;
	private LinearLayout mLin_Dialog_Loading;

	private CancelAutoBuyCallBack callBack = null;
	private ComicAutoBuy info = null;
	/**
	 * Position of the entry in the caller's list; it is only passed back through the callback.
	 */
	private int index = 0;

	public CancelAutoBuyDialog(Activity context, CancelAutoBuyCallBack callBack, ComicAutoBuy info, int index) {
		super(context);
		this.mContext = context;
		this.callBack = callBack;
		this.info = info;
		this.index = index;
		init();
	}

	private void init() {
		mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_cancel_auto_buy,
				null);
		// ---init
		baseInit();
		mTv_Cancel = (TextView) mDialogView.findViewById(R.id.btn_cancel);
		mTv_Enter = (TextView) mDialogView.findViewById(R.id.btn_ok);
		mLin_Dialog_Loading = (LinearLayout) mDialogView.findViewById(R.id.dialog_loading);
		mTv_Enter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startCancelAutoBuyComicList();
			}
		});

		mTv_Cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// The dialog starts in the button state; the loading view appears only once a request is
		// sent.
		hideLoading();

		start(type);
	}

	private void showLoading() {
		mLin_Dialog.setVisibility(View.GONE);
		mLin_Dialog_Loading.setVisibility(View.VISIBLE);
	}
	
	private void hideLoading() {
		mLin_Dialog.setVisibility(View.VISIBLE);
		mLin_Dialog_Loading.setVisibility(View.GONE);
	}

	private class CancelAutoBuyResponseListener implements Response.Listener<BaseResponse> {

		@Override
		public void onResponse(BaseResponse response) {
			// Only a non-null response with error code 2 takes the branch that shows the
			// confirmation toast and calls back. Any other reply shows a retry toast, and the
			// dialog closes either way.
			if (response != null && response.getErrorCode() == 2) {
				ToastUtil.showToast("此作品不再自动购买");
				if (callBack != null) {
					callBack.cancelAutoBuy(info, index);
				}
			} else {
				ToastUtil.showToast(R.string.network_error_please_try_again);
			}
			dismiss();
		}

	}

	private class AutoBuyComicListResponseErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			ToastUtil.showToast(R.string.network_error_please_try_again);
			dismiss();
		}

	}

	/**
	 * info must be non-null with a comic id. Caching is off, so each confirmation reaches the
	 * server, and the loading view stays up until a listener dismisses the dialog.
	 */
	private void startCancelAutoBuyComicList() {
		showLoading();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("comic_id", info.comicId);
		String url = RequestHelper.getRequestUrl("Buy/delAutoBuy", params);
		GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(url,
				BaseResponse.class, new CancelAutoBuyResponseListener(),
				new AutoBuyComicListResponseErrorListener());
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}

	public interface CancelAutoBuyCallBack {
		void cancelAutoBuy(ComicAutoBuy info, int index);
	}

	
	
}
