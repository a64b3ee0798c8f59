/*
 * Test screen that starts a cash payment through WelreDorPay with either WeChat or Alipay.
 * onCreate binds the order field, WeChat radio button and result view, and wires the buy button. A
 * click clears the result view and picks the channel from the radio button. Each pay method sends
 * the field text as payment info and treats an immediate status other than -3 as a launch failure.
 * The later callback result is shown in the same view.
 */
package com.ixlefen.pay.test;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.Nullable;

import com.welredor.pay.WelreDorPay;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import kotlin.Unit;

import com.welredor.pay.model.PayResult;

import resources.LayoutIds;
import app.resource7.ResourceIds;

/**
 * 现金购买测试Activity
 */
public class CashPurchaseActivity extends Activity {

    @Override
    public void onUserInteraction() {
        // Each user interaction is reported to SilentCallMonitor before the normal Activity
        // handling.
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }

    private void onPayClicked(View view) {
        resultView.setText("");
        // Any state other than the WeChat button being checked, including nothing selected, goes
        // to Alipay.
        if (wechatRadio.isChecked()) {
            payWithWechat();
        }
        else {
            payWithAlipay();
        }
    }

    private void showResult(PayResult result) {
        resultView.setText("支付状态：" + result.getCode() + "\n支付结果：" + result.getMsg());
    }

    /**
     * Returns null for the Kotlin Unit return type, which Java callers may do. The text update is
     * posted to the view so it runs on the UI thread whichever thread invokes the callback.
     */
    private Unit postResult(PayResult result) {
        resultView.post(() -> showResult(result));
        return null;
    }

    /**
     * Unlike postResult, this sets the text directly on whatever thread invokes the callback,
     * without posting to the view.
     */
    private Unit showWechatResult(PayResult result) {
        resultView.setText("支付状态：" + result.getCode() + "\n支付结果：" + result.getMsg());
        return null;
    }

    private void payWithAlipay() {
        String payInfo = orderNoField.getText().toString();
        PayResult result = WelreDorPay.INSTANCE.startPay(this, "alipay", payInfo, callbackResult -> postResult(callbackResult));
        // 状态不为-3时视为拉起失败
        if (result.getCode() != -3) {
            resultView.setText("支付拉起失败：" + result.getCode() + "\n支付结果：" + result.getMsg());
        }
    }

    private void payWithWechat() {
        String payInfo = orderNoField.getText().toString();
        // Only the WeChat path substitutes a built-in sample order string when the field is empty;
        // the Alipay path sends the field text as is, including an empty one.
        if (TextUtils.isEmpty(payInfo)) {
            payInfo = "app_id=YOUR_APP_ID&biz_content=%7B%22out_trade_no%22%3A%227403642701709443171%22%2C%22total_amount%22%3A%221%22%2C%22subject%22%3A%22test_%E5%91%A8%E8%BE%B9%E5%A5%97%E8%A3%85%22%2C%22agreement_sign_params%22%3A%7B%22access_params%22%3A%7B%22channel%22%3A%22ALIPAYAPP%22%7D%2C%22sign_notify_url%22%3A%22https%3A%2F%2Fmerchant.example%2FaliPayQuickPayContractNotify%22%2C%22personal_product_code%22%3A%22GENERAL_WITHHOLDING_P%22%2C%22external_agreement_no%22%3A7403642701709443171%2C%22sign_scene%22%3A%22INDUSTRY%7CDIGITAL_MEDIA%22%7D%2C%22body%22%3A%22%E7%A4%BA%E4%BE%8B%E7%8E%B0%E9%87%91%E8%B4%AD%22%2C%22product_code%22%3A%22QUICK_MSECURITY_PAY%22%7D&charset=utf-8&method=alipay.trade.app.pay&notify_url=https%3A%2F%2Fmerchant.example%2Fh5%2FaliPayNotify&sign=mXTr198c2ReuWEk3tHmz7foH2c9ALnKhea9FvQsFNnS64o0nP2kezgnjxD0RLLzGtCPI6BMB6SCCUeBneYWeFCXB7VzaD%2FTbFVCnB92ArBcR1RXVQMVNNsIrL8dc7A2BGe7sjIKWsL14Uw%2FuSBod%2Bbw%2BdUXHr%2Fbr4WZi%2BNfEh%2BEt8fkNWy%2Fwpt0cjHS6zv2ijlJLCVzpbkL8EKRGTnyADFhTdOSlmGuDAOlAzoK%2BiT0zFEf6QO7SQE2ucpnDsGCbWD0EnXBeWdb845X4Ll4Lu%2Bnyl0b%2BXl8Nz3jOMqsCVadZVUTOPDhh0TvG99Nq%2FTaJrUikaHLgU6JwoNEC3%2FYAzg%3D%3D&sign_type=RSA2&timestamp=2024-08-16+15%3A54%3A55&version=1.0";
        }
        PayResult result = WelreDorPay.INSTANCE.startPay(this, "wechat", payInfo, callbackResult -> showWechatResult(callbackResult));
        // Same rule as the Alipay path: -3 is the only immediate status treated as a successful
        // launch, and the callback reports the final result later.
        if (result.getCode() != -3) {
            resultView.setText("支付拉起失败：" + result.getCode() + "\n支付结果：" + result.getMsg());
        }
    }

    private EditText orderNoField;
    private RadioButton wechatRadio;
    private EditText resultView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_cash_purchase);
        EditText packageIdField = findViewById(ResourceIds.cashPurchase_input);
        orderNoField = findViewById(ResourceIds.cashPurchase_orderNo);
        wechatRadio = findViewById(ResourceIds.cashPurchase_wxpay);
        resultView = findViewById(ResourceIds.cashPurchase_result);
        findViewById(ResourceIds.cashPurchase_buy).setOnClickListener(this::onPayClicked);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
