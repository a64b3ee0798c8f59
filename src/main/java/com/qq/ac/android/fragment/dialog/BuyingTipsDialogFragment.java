/*
 * Shows a purchase-tips dialog. The constructor stores the host activity, fragment manager, data
 * bundle, callback and an identifier, and builds rounded avatar image options. onCreateView picks
 * a landscape or portrait layout, loads the signed-in user's avatar, and fills the message
 * according to the identifier. For 16 and 17 the chapter price from the bundle is shown in points
 * plus a converted amount with coloured spans, and for 7 the buy button is hidden and a fixed tip
 * is centred. In every case the inflated view is then handed to the listener, which attaches the
 * button behaviour, and showDialog displays the fragment through the stored manager.
 */
package com.qq.ac.android.fragment.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.qq.ac.android.R;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.view.RemoteImageView;

import java.text.DecimalFormat;

@SuppressLint("ValidFragment")
public class BuyingTipsDialogFragment extends DialogFragment {
	private static final String CANCELABLE = "cancelable";
	private static final String MAP="map";
	public Bundle bundle = null;
	private FragmentManager fragmentManager = null;
	private int identifier = 0;
	private TextView mTv_Top_big_msg = null;
	private TextView mTv_Top_small_msg = null;
	private RemoteImageView mIv_QQheader = null;
	private ImageView mIv_QQheader_bg = null;
	private TextView mTv_Vip_pay = null;
	private TextView mTv_Buy_msg = null;
	private TextView mTv_Goto_buy = null;
	private View view;
	private Activity activity;
	private RelativeLayout mLin_Background;
	private ViewDialogListener listener;
	private float scale = 1.26f;

	public BuyingTipsDialogFragment(Activity activity,
			FragmentManager fragmentManager, Bundle bundle,
			ViewDialogListener listener, int identifier) {
		this.activity = activity;
		this.bundle = bundle;
		this.fragmentManager = fragmentManager;
		this.identifier = identifier;
		this.listener = listener;
		// Avatar options: there is no placeholder for loading, an empty URI or failure. The image
		// is cached in memory and on disk, decoded as RGB_565, and drawn with a
		// RoundedBitmapDisplayer radius of 100.
		options_round = new DisplayImageOptions.Builder()
				.showImageOnLoading(null).showImageForEmptyUri(null)
				.showImageOnFail(null).resetViewBeforeLoading(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)

				.displayer(new RoundedBitmapDisplayer(100))
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			view = inflater.inflate(R.layout.dialog_fragment_pay_layout_horizontal, null);
			
		} else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			view = inflater.inflate(R.layout.dialog_fragment_pay_layout, null);
		}

		mLin_Background = (RelativeLayout) view.findViewById(R.id.top_msg_layout);
		mTv_Top_big_msg = (TextView) view.findViewById(R.id.top_msg_big);
		mTv_Top_small_msg = (TextView) view.findViewById(R.id.top_msg_small);
		mIv_QQheader = (RemoteImageView) view.findViewById(R.id.qqheader);
		mIv_QQheader_bg = (ImageView) view.findViewById(R.id.qqheader_bg);
		mTv_Vip_pay = (TextView) view.findViewById(R.id.ll_vip_pay);
		mTv_Buy_msg = (TextView) view.findViewById(R.id.buy_msg);
		mTv_Goto_buy = (TextView) view.findViewById(R.id.btn_ok);
		// The bundle is set as the tag on both the buy button and the message, so the listener's
		// click handlers can read the purchase data back from the view.
		mTv_Goto_buy.setTag(bundle);
		mTv_Buy_msg.setTag(bundle);
		// A positive int under map is used as a container view id in this layout, and an empty
		// child Fragment is added there. When the key is absent getInt returns 0, which skips
		// this.
		if(bundle.getInt(MAP)>0){
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			transaction.add(bundle.getInt(MAP), new Fragment()).commit();
		}

		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(LoginManager.getInstance().getAvatarUrl(),
				mIv_QQheader, options_round);

		
		if (identifier == 16) {
			double numb = 0.00;
			try {
				// The price is in points. Dividing by 100 and rounding through a 0.00
				// DecimalFormat gives the amount: 250 becomes 2.50, is parsed back to 2.5 and
				// prints as (2.5元). Unparseable text leaves numb at 0.0.
				numb = Double.parseDouble(bundle.getString("STR_COMIC_CHAPTER_PRICE"));
				DecimalFormat df =new DecimalFormat("0.00");
				String va = df.format(numb/100.0);
				numb = Double.parseDouble(va);
			} catch (NumberFormatException ex) {//数字格式转换有异常，设置默认值为素0
			}
		    
			String str = (getString(R.string.buy_by_book) + " "
					+ bundle.getString("STR_COMIC_CHAPTER_PRICE") + "点券"+"("+numb+"元)");
			SpannableStringBuilder style = new SpannableStringBuilder(str);
			ForegroundColorSpan span = new ForegroundColorSpan(
					getResources().getColor(R.color.text_pay_num));
			ForegroundColorSpan spanMoney = new ForegroundColorSpan(
					getResources().getColor(R.color.text_pay_num));
			// The first span starts at a fixed offset of 5 and ends before 点券. The second span
			// skips 点券 and the opening bracket (+3) and ends before 元, so it colours only the
			// amount.
			style.setSpan(span, 5, str.indexOf("点券"),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(spanMoney, str.indexOf("点券")+3,
					str.indexOf("元"),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTv_Buy_msg.setText(style);

		} else if (identifier == 7) {
			// Identifier 7 shows no buy button, only the centred buy_tips_detail text.
			mTv_Goto_buy.setVisibility(View.GONE);
			mTv_Buy_msg.setText(getResources().getString(
					R.string.buy_tips_detail));
			mTv_Buy_msg.setGravity(Gravity.CENTER);

		} else if (identifier == 17) { 
			double numb = 0.00;
			try {
				numb = Double.parseDouble(bundle.getString("STR_COMIC_CHAPTER_PRICE"));
				DecimalFormat df =new DecimalFormat("0.00");
				String va = df.format(numb/100.0);
				numb = Double.parseDouble(va);
			} catch (NumberFormatException ex) {//数字格式转换有异常，设置默认值为素0
			}
			// For example, chapter name 第1话 and price 250 give 单购第1话 250点券(2.5元). The first span
			// runs from the first space to 点券 and colours " 250", so it starts at the separator
			// only while the chapter name holds no space.
			String str = "单购"+bundle.getString("STR_COMIC_CHAPTER_NAME")+" "
					+ bundle.getString("STR_COMIC_CHAPTER_PRICE")
					+ "点券"+"("+numb+"元)";
			SpannableStringBuilder style = new SpannableStringBuilder(str);
			ForegroundColorSpan span = new ForegroundColorSpan(
					getResources().getColor(R.color.text_pay_num));
			ForegroundColorSpan spanMoney = new ForegroundColorSpan(
					getResources().getColor(R.color.text_pay_num));
			style.setSpan(span, str.indexOf(" "), str.indexOf("点券"),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(spanMoney, str.indexOf("点券")+3,
					str.indexOf("元"),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTv_Buy_msg.setText(style);
		}
		// The listener is called here without a null check, so callers must always supply one.
		listener.getView(identifier, view, getDialog());

		return view;
	}
	public DisplayImageOptions options_round;
	/**
	 * Shows the dialog with an empty tag through the manager given to the constructor.
	 */
	public void showDialog() {
		show(fragmentManager, "");
	}

}
