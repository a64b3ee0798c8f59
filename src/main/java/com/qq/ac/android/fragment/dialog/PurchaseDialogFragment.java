/*
 * Shows a non-cancelable order confirmation for a comic purchase. onCreateView inflates the
 * purchase layout, reads the comic name, chapter name and price from the bundle, and shows the
 * price in points with the amount converted by dividing by 100. Identifier 8 selects whole-book
 * mode and hides the chapter row, the auto-buy option and the VIP entry; any other identifier
 * shows them as a per-chapter purchase. The back icon and cancel button only dismiss the dialog.
 * The confirm button gets no handler here, so its action comes from the optional listener, which
 * receives the view after setup.
 */
package com.qq.ac.android.fragment.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.callback.ViewDialogListener;

import java.text.DecimalFormat;

@SuppressLint("ValidFragment")
public class PurchaseDialogFragment extends DialogFragment {

	private Bundle bundle = null;
	private FragmentManager fragmentManager = null;
	private int identifier = 0;
	private String title_msg = "";
	private String comic_order = "";
	private String chapter_order = "";
	private String method_order = "";
	private String prive_order = "";

	private TextView mTv_title = null;
	private ImageView mIv_back = null;
	private TextView mTv_Comic_Order = null;
	private LinearLayout mTv_Chapter_Order_Lin = null;
	private TextView mTv_Chapter_Order = null;
	private TextView mTv_Method_Order = null;
	private TextView mTv_Price_Order = null;
	private LinearLayout mCb_Auto_Buy_Lin = null;
	private CheckBox mCb_Auto_Buy = null;
	private LinearLayout mLin_Open_VIP = null;
	private TextView mTv_Enter = null;
	private TextView mTv_Cancel = null;
	private ViewDialogListener listener;
	private View view;

	public PurchaseDialogFragment(FragmentManager fragmentManager,
			String title_msg, ViewDialogListener listener, int identifier,
			Bundle bundle) {
		this.fragmentManager = fragmentManager;
		this.identifier = identifier;
		this.listener = listener;
		this.title_msg = title_msg;
		this.bundle = bundle;

	}

	
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		view = inflater.inflate(R.layout.dialog_fragment_purchase, null);
		mTv_title = (TextView) view.findViewById(R.id.dialog_title);
		mIv_back = (ImageView) view.findViewById(R.id.btn_back);
		mTv_Cancel = (TextView) view.findViewById(R.id.btn_cancel);
		mTv_Enter = (TextView) view.findViewById(R.id.btn_ok);
		mTv_Comic_Order = (TextView) view.findViewById(R.id.comic_order);
		mTv_Chapter_Order_Lin = (LinearLayout) view.findViewById(R.id.chapter_order_lin);
		mTv_Chapter_Order = (TextView) view.findViewById(R.id.chapter_order);
		mTv_Method_Order = (TextView) view.findViewById(R.id.method_order);
		mTv_Price_Order = (TextView) view.findViewById(R.id.price_order);
		mCb_Auto_Buy_Lin = (LinearLayout) view.findViewById(R.id.autobuy_lin);
		mCb_Auto_Buy = (CheckBox) view.findViewById(R.id.cb_autobuy);
		mLin_Open_VIP = (LinearLayout) view.findViewById(R.id.open_vip);
		

		// The back key and outside touches no longer close the dialog. Only the back icon, the
		// cancel button or the listener's handlers can dismiss it.
		setCancelable(false);
		
		comic_order = bundle.getString("STR_COMIC_NAME");
		chapter_order = bundle.getString("STR_COMIC_CHAPTER_NAME");
		// These values are read from the bundle each time the view is created. A missing name key
		// gives null, which setText shows as empty.
		prive_order = bundle.getString("STR_COMIC_CHAPTER_PRICE");

		
		double numb = 0.00;
		try {
			// For example, "199" becomes 1.99, is formatted as "1.99" and is displayed as
			// 199点券(1.99元). Unparseable text keeps numb at 0.0.
			numb = Double.parseDouble(prive_order);
			DecimalFormat df =new DecimalFormat("0.00");
			String va = df.format(numb/100.0);
			numb = Double.parseDouble(va);
		} catch (NumberFormatException ex) {//数字格式转换有异常，设置默认值为素0
		}

		
		
		// Only identifier 8 selects whole-book wording and hides the per-chapter extras. Every
		// other value falls to the per-chapter branch.
		if (identifier == 8) {

			method_order = getString(R.string.buy_by_book);
			mTv_Chapter_Order_Lin.setVisibility(View.GONE);
			mCb_Auto_Buy_Lin.setVisibility(View.GONE);
			mLin_Open_VIP.setVisibility(View.GONE);
			
		} else {
			method_order = getString(R.string.buy_by_chapter);
			mTv_Chapter_Order_Lin.setVisibility(View.VISIBLE);
			mCb_Auto_Buy_Lin.setVisibility(View.VISIBLE);
			mLin_Open_VIP.setVisibility(View.VISIBLE);
		}

		mTv_title.setText(title_msg);
		// The confirm label is fixed text, not a resource, and its click behaviour is left to the
		// listener.
		mTv_Enter.setText("购买");
		mTv_Comic_Order.setText(comic_order);
		mTv_Chapter_Order.setText(chapter_order);
		mTv_Method_Order.setText(method_order);
		mTv_Price_Order.setText(prive_order + "点券"+"("+numb+"元)");
		
		mIv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PurchaseDialogFragment.this.dismiss();
			}
		});

		
		mTv_Cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PurchaseDialogFragment.this.dismiss();
			}
		});

		// The listener is optional here. Without it the confirm button does nothing, and the
		// dialog can only be closed.
		if (listener != null) {
			listener.getView(identifier, view, getDialog());
		}

		return view;
	}

	public void showDialog() {
		show(fragmentManager, "");
	}

}
