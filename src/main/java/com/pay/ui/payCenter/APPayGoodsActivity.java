/*
 * Drives a quantity-entry pay screen. onCreate checks the shared payment data, reads the save type
 * and posts a delayed task. initLayout builds the view, restores the stored number into the edit
 * box and sets the limit maxNum from the save type. The edit box is the shared state that
 * refreshCost, textListener and saveGoodsNum read, and saveGoodsNum writes an accepted number back
 * to the APDataInterface singleton. The back key either returns to APPayGameListNumActivity or
 * reports the press and fires the error callback.
 */
package com.pay.ui.payCenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pay.AndroidPay;
import com.pay.tool.APCommMethod;
import com.pay.tool.APDataInterface;
import com.pay.tool.APDataReportManager;
import com.pay.ui.channel.APRecoChannelActivity;
import com.pay.ui.common.APCommonMethed;

public class APPayGoodsActivity extends APRecoChannelActivity {

	EditText	goodsNumEdit;

	/**
	 * Upper bound used by isNumInRange; it stays 1 until initLayout sets it, from configuration
	 * for save type 1 or as a fixed 960 for type 4.
	 */
	int 		maxNum = 1;
	int 		state  = 0;
	int 		index;
	private Handler 	handler;
	/**
	 * Created when the object is constructed, but attached to goodsNumEdit only once initLayout
	 * runs.
	 */
	TextWatcher textWatcher=new o(this);

	/**
	 * Recomputes the cost from the trimmed edit text: save type 1 goes through refreshGoodsCost,
	 * type 4 through refreshMonthCost, and any other type does nothing.
	 */
	void refreshCost() {
		switch (saveType) {
		case 1:
			refreshGoodsCost(goodsNumEdit.getText().toString().trim());
			break;
		case 4:
			refreshMonthCost(goodsNumEdit.getText().toString().trim());
			break;
		default:
			break;
		}
	}

	/**
	 * Accepts 0 or any value not above maxNum; with maxNum 960, 960 passes and 961 fails.
	 */
	boolean isNumInRange(int num) {
		return num == 0 || num <= maxNum;
	}

	void initLayout() {
		setContentView(APCommMethod.getLayoutId("unipay_layout_tips_prop"));
		TextView tipsView = (TextView) findViewById(APCommMethod.getId("unipay_id_apTips"));
		String tips = APDataInterface.singleton().getTips();
		// An empty tips string hides the view (8 is View.GONE) rather than showing a blank line.
		if (tips.length() != 0) {
			tipsView.setText(tips);
		} else {
			tipsView.setVisibility(8);
		}
		((Button) findViewById(APCommMethod.getId("unipay_id_apEnsureBtn"))).setOnClickListener(new q(this));

		String saveNumber = APDataInterface.singleton().getSaveNumber();
		goodsNumEdit = (EditText) findViewById(APCommMethod.getId("unipay_id_apGoodsNum"));
		goodsNumEdit.setText(saveNumber);
		// Puts the cursor after the restored text, for example at position 3 for "120".
		goodsNumEdit.setSelection(saveNumber.length());
		// Eight characters cap a digit entry at 99,999,999, which still fits an int, so the
		// parseInt calls elsewhere cannot overflow on length.
		goodsNumEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
		editLight(APCommMethod.getId("unipay_id_apGoodsNum"));
		goodsNumEdit.addTextChangedListener(textWatcher);
		goodsNumEdit.setOnTouchListener(new r(this));

		switch (saveType) {
		case 1:
			initGoodsTitle(goodsNumEdit.getText().toString().trim());
			// If the configured value cannot be converted, the exception is swallowed and maxNum
			// keeps its previous value, which is 1 on the first layout.
			try {
				maxNum = Integer.valueOf(APDataInterface.singleton().getMaxSaveNum());
			} catch (Exception e) {
			}
			// no limit configured
			if (maxNum == 0) {
				// 9999999 allows seven digits, which is fewer than the eight-character filter lets
				// the user type.
				maxNum = 9999999;
			}
			break;
		case 4:
			initMonthTitle(goodsNumEdit.getText().toString().trim());
			maxNum = 960;
			((EditText) findViewById(APCommMethod.getId("unipay_id_apGoodsNum"))).setHint(APCommMethod.getStringId("unipay_open_num"));
			Bundle resv = getIntent().getExtras();
			int from = -1;
			if(resv !=null){
				// Bundle.getInt returns 0 when the key is absent, so from is -1 only when the
				// intent has no extras at all.
				from = resv.getInt("from");
			}
			// When opened with from 4, the single confirm layout is hidden (8 is View.GONE) and a
			// second layout with sure and cancel buttons is shown (0 is View.VISIBLE).
			if(from == 4){
				((LinearLayout) findViewById(APCommMethod.getId("unipay_id_apSureLayout1"))).setVisibility(8);
				((LinearLayout) findViewById(APCommMethod.getId("unipay_id_apSureLayout2"))).setVisibility(0);
				((Button) findViewById(APCommMethod.getId("unipay_id_apSureBtn"))).setOnClickListener(new s(this));
				((Button) findViewById(APCommMethod.getId("unipay_id_apCancelBtn"))).setOnClickListener(new t(this));
			}
			CheckBox autoPayBox = (CheckBox) findViewById(APCommMethod.getId("unipay_id_ap_apAutoPayCheckBox"));
			autoPayBox.setVisibility(0);
			autoPayBox.setOnCheckedChangeListener(new u(this));
			break;
		default:
			break;
		}

		ImageButton decBtn = (ImageButton) findViewById(APCommMethod.getId("unipay_id_apDecNum"));
		decBtn.setOnClickListener(new v(this, decBtn));
		((ImageButton) findViewById(APCommMethod.getId("unipay_id_apAddNum"))).setOnClickListener(new w(this));
		((ImageButton) findViewById(APCommMethod.getId("unipay_id_CloseBtn"))).setOnClickListener(new x(this));
		goodsNumEdit.getViewTreeObserver().addOnGlobalLayoutListener(new p(this));

		int i = getResources().getConfiguration().orientation;
		// Orientation 2 is landscape, where the soft keyboard is kept hidden (state 3). In
		// portrait (1) the edit box takes focus, selects all of its text and shows input with a
		// delay argument of 0.
		if (i == 2)
			getWindow().setSoftInputMode(3);
		else if (i == 1) {
			goodsNumEdit.requestFocus();
			goodsNumEdit.setSelectAllOnFocus(true);
			showInputDelay(goodsNumEdit, 0);
		}
	}

	boolean saveGoodsNum() {
		boolean result = false;
		String num = goodsNumEdit.getText().toString().trim();
		if (num.length() == 0) {
			APCommonMethed.showToast(this, "\u8d2d\u4e70\u6570\u91cf\u4e0d\u80fd\u4e3a\u7a7a");
		} else if (Integer.parseInt(String.valueOf(num)) == 0) {
			APCommonMethed.showToast(this, "\u8d2d\u4e70\u6570\u91cf\u4e0d\u80fd\u4e3a0");
		} else {
			APDataInterface.singleton().setSaveNumber(num);
			result = true;
		}
		return result;
	}

	@Override
	protected void doPay() {
		// Hides the keyboard before handing off to payAutoSelect.
		dismissInput();
		payAutoSelect();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without valid shared data the activity finishes at once. None of the setup below runs,
		// so saveType, the handler and isUILaunched are left untouched.
		if (!APDataInterface.singleton().getDataValid()){
			finish();
			return;
		}
		FROM_ACTIVITY = "APPayGoodsActivity";
		state = 0;
		index = 0;
		saveType = APDataInterface.singleton().getSaveType();

		this.handler = new Handler();

		// Runs y on a handler created here in onCreate, 100 ms later, after onCreate has returned.
		this.handler.postDelayed(new y(this, (byte)0), 100L);

		AndroidPay.singleton().isUILaunched = true;

	}

	/**
	 * Consumes the back key by returning true on both of its paths; every other key goes to the
	 * superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Bundle resv = getIntent().getExtras();
			int from = -1;
			if(resv !=null){
				from = resv.getInt("from");
			}
			// Coming from 4, back returns to APPayGameListNumActivity without the keyback report
			// or the error callback.
			if(from == 4){
				Intent intent = new Intent();
				intent.setClass(this, APPayGameListNumActivity.class);
				startActivity(intent);
				finish();
				return result;
			}
			// Any other origin reports the back press, closes the screen and signals the caller
			// with code 2 and an empty message.
			APDataReportManager.getInstance().insertData("sdk.goods.keyback", saveType);
			finish();
			APCommMethod.payErrorCallBack(2, "");
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	public void onResume() {
		// Logs a show event on every resume, not only the first.
		APDataReportManager.getInstance().insertData("sdk.goods.show", saveType);
	    int i = getResources().getConfiguration().orientation;
		// goodsNumEdit is assigned only in initLayout, which onCreate does not call directly, so
		// the portrait branch checks it for null.
		if (i == 2)
			getWindow().setSoftInputMode(3);
		else if ((i == 1) && (this.goodsNumEdit != null)) {
			this.goodsNumEdit.setSelectAllOnFocus(true);
			showInputDelay(goodsNumEdit,0);
		}
		super.onResume();
	}

	@Override
	public void onStop(){
		// Hides the keyboard and any wait dialog once the screen stops.
		dismissInput();
		APCommonMethed.dismissWaitDialog();
		super.onStop();
	}
	
	/**
	 * Enables the decrease button only for a non-zero number: "" and "0" disable it, while "3"
	 * enables it. The button is looked up again on every call.
	 */
	public void textListener(String et){
		
		ImageButton btn = (ImageButton)findViewById(APCommMethod.getId("unipay_id_apDecNum"));
		
		if(et.length()!=0){
			int num = Integer.parseInt(et);
			if(num != 0){
				btn.setEnabled(true);
			}else{
				btn.setEnabled(false);
			}
		}else{
			btn.setEnabled(false);
		}
	}
}
