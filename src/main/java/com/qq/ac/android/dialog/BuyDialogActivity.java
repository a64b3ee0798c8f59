/*
 * Purchase confirmation dialog built from the OrderInfo inside a BuyDialogConfig. onInit shows
 * either a tips line or an order detail block with title, chapter and price. It hides the chapter
 * row, auto-buy row and cancel button according to flags on the order, and shows the first notice
 * from NoticeAdapter.list as a tappable event row. Confirm stores the auto-buy checkbox state in a
 * static field and returns RESULT_CODE_CONFIRM; cancel and the back key both return
 * RESULT_CODE_CANCEL.
 */
package com.qq.ac.android.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.NoticeAdapter;
import com.qq.ac.android.api.data.OrderInfo;
import com.qq.ac.android.util.CollectionUtil;
import com.qq.ac.android.view.activity.web.WebActivity;

import java.text.DecimalFormat;

public class BuyDialogActivity extends BaseDialogActivity<BuyDialogConfig> {

    /**
     * Static, so it keeps the last confirm-time checkbox state across dialog instances; it is
     * written only when confirm is tapped.
     */
    public static boolean isChecked = false;

    public void initContentView() {
        setContentView(R.layout.dialog_buy);
    }

    protected void onInit(Bundle savedInstanceState) {
        BuyDialogConfig config = getConfig();
        final OrderInfo orderInfo = config.getOrderInfo();
        if (orderInfo.isShowTips()) {
            TextView tvTips = (TextView) findViewById(R.id.tv_tips);
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(orderInfo.getTips());
        } else {
            LinearLayout llDetail = (LinearLayout) findViewById(R.id.ll_detail);
            llDetail.setVisibility(View.VISIBLE);
            TextView tvComic = (TextView) findViewById(R.id.tv_comic);
            tvComic.setText(orderInfo.getTitle());

            TextView tvChapter = (TextView) findViewById(R.id.tv_chapter);
            tvChapter.setText(orderInfo.getChapter());

            LinearLayout llBuyChapter = (LinearLayout) findViewById(R.id.ll_buy_chapter);
            // When no chapter purchase is needed, the chapter row is hidden and the way label
            // switches to the buy-by-book string.
            if (!orderInfo.isNeedChapter()) {
                llBuyChapter.setVisibility(View.GONE);
                TextView tvBuyWay = (TextView) findViewById(R.id.tv_way);
                tvBuyWay.setText(getString(R.string.buy_by_book));
            }

            TextView tvPrice = (TextView) findViewById(R.id.tv_price);
            // The price arrives as a string in the smaller unit; it is divided by 100 and rounded
            // to two places, so "1234" shows as 12.34 and "150" as 1.5. An unparsable price leaves
            // d at 0.
            double d = 0;
            try {
                d = Double.parseDouble(orderInfo.getPrice());
                DecimalFormat df =new DecimalFormat("0.00");
                d = Double.parseDouble(df.format(d/100));
            } catch (NumberFormatException e) {

            }

            // Shows the raw price text with its unit, then the converted amount in brackets, all
            // in red through Html.fromHtml.
            tvPrice.setText(Html.fromHtml("<font color=red>" + orderInfo.getPrice() + "点券" + "(" + d + "元)</font>"));
        }

        LinearLayout llAutoBuy = (LinearLayout) findViewById(R.id.ll_autobuy);
        if (!orderInfo.isNeedAuto()) {
            llAutoBuy.setVisibility(View.GONE);
        }
        final CheckBox cbAuto = (CheckBox) findViewById(R.id.cb_autobuy);

        Button btnConfirm = (Button) findViewById(R.id.btn_ok);
        btnConfirm.setText(config.getConfirmTextId());
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Read before setDialogResult finishes the activity.
                isChecked = cbAuto.isChecked();
                setDialogResult(BuyDialogConfig.RESULT_CODE_CONFIRM);

            }
        });

        Button btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setText(config.getCancelTextId());
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Routed through onBackPressed so the cancel button and the back key give the same
                // result.
                onBackPressed();
            }
        });
        if (!orderInfo.isNeedCancel()) {
            btnCancel.setVisibility(View.GONE);
        }

        LinearLayout llEvent = (LinearLayout) findViewById(R.id.ll_event);
        // Only the first entry of the shared notice list is shown and opened.
        if (!CollectionUtil.isNullOrEmpty(NoticeAdapter.list) && NoticeAdapter.list.size() >= 0) {
            llEvent.setVisibility(View.VISIBLE);
            TextView tvEvent = (TextView) findViewById(R.id.event_content);
            tvEvent.setText(NoticeAdapter.list.get(0).getTitle());

            llEvent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BuyDialogActivity.this, WebActivity.class);
                    // The web page opens on top of the dialog without ending it.
                    intent.putExtra("STR_MSG_EVENT_URL", NoticeAdapter.list.get(0).getUrl());
                    intent.putExtra("STR_MSG_EVENT_TITLE", NoticeAdapter.list.get(0).getTitle());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Overridden so back returns RESULT_CODE_CANCEL through setDialogResult rather than a plain
     * finish.
     */
    public void onBackPressed() {
        setDialogResult(BuyDialogConfig.RESULT_CODE_CANCEL);
    }

    protected void initWindowsAttributers() {
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高

        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // On a 1080-pixel-wide display this gives 864; the cast drops any fraction.
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
        p.alpha = 1.0f;      //设置本身透明度
        p.dimAmount = 0.6f;      //设置黑暗度

        getWindow().setAttributes(p);
    }
}
