/*
 * Confirms that a redeem-code gift was claimed, showing the comic title, a count and a validity
 * period chosen by gift type. While building the view it also records in the cache that this
 * comic's gift was taken. Tapping the background or the left button cancels. The optional right
 * button opens the comic's detail page before cancelling, and both buttons log an event with the
 * selected gift page.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.view.activity.GiftActivity;

/**
 * Title: GiftSuccessDialog.java
 * Description: 用户领取兑换码弹框（用户-优惠礼包-兑换码）
 */
public class GiftSuccessDialog extends BaseDialog {

    private Gift gift;
    private TextView comic_title, gift_count, expired_time;
    /**
     * When true only the left button shows; the right button and the divider between the two are
     * hidden.
     */
    private boolean onlyOnBtn;
    private View mView_Line;
    private String pageTitle;

    public GiftSuccessDialog(Activity context, Gift gift, boolean _onlyOnBtn) {
        super(context);
        mContext = context;
        this.onlyOnBtn = _onlyOnBtn;
        this.gift = gift;

        init();
    }

    private void init() {
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_gift_jyq_success, null);
        comic_title = (TextView) mDialogView.findViewById(R.id.comic_title);
        gift_count = (TextView) mDialogView.findViewById(R.id.gift_count);
        expired_time = (TextView) mDialogView.findViewById(R.id.expired_time);
        mView_Line = mDialogView.findViewById(R.id.mid_divider);

        RelativeLayout btn_left = (RelativeLayout) mDialogView.findViewById(R.id.btn_left);
        RelativeLayout btn_right = (RelativeLayout) mDialogView.findViewById(R.id.btn_right);
        baseInit();

        comic_title.setText("《" + gift.title + "》");
        // Falls back to gift.num only when ticketGiveNum is zero; e.g. ticketGiveNum 0 and num 3
        // shows "3", while ticketGiveNum 5 shows "5".
        gift_count.setText(gift.ticketGiveNum == 0 ? (String.valueOf(gift.num)) : (String.valueOf(gift.ticketGiveNum)));
        // Types 1 and 3 both read three days, 2 reads one day and 4 reads seven days; any other
        // type leaves the layout's own text.
        if (gift.giftType == 1) {
            expired_time.setText("三天内有效");
        } else if (gift.giftType == 2) {
            expired_time.setText("一天内有效");
        } else if (gift.giftType == 3) {
            expired_time.setText("三天内有效");
        } else if (gift.giftType == 4) {
            expired_time.setText("七天内有效");
        }

        if (onlyOnBtn) {
            btn_right.setVisibility(View.GONE);
            mView_Line.setVisibility(View.GONE);
        } else {
            btn_right.setVisibility(View.VISIBLE);
            mView_Line.setVisibility(View.VISIBLE);
        }

        // Written as soon as the dialog is built, before any button is pressed; the key is the
        // comic id followed by "_geted_gift", with the value "2".
        CacheFacade.setValue(gift.comicId + "_geted_gift", "2");

        mDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                if (gift != null) {
                    // The third argument marks the button, "1" here and "2" for the right button.
                    MtaUtil.OnGiftV750("5", GiftActivity.selectedPage, "1", "3", gift.comicId);
                }
            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showComicDetailActivity(mContext, gift.comicId, 27);
                cancel();
                if (gift != null) {
                    MtaUtil.OnGiftV750("5", GiftActivity.selectedPage, "2", "3", gift.comicId);
                }
            }
        });

        start(type);
    }

}
