/*
 * Builds an info dialog about reading chapters for free after waiting. When a description string
 * is given, it shows only that text and hides the second and third rows. Otherwise it composes
 * three lines from the wait day count and the number of paid chapters, with each number tinted in
 * the theme's product colour. The know button dismisses the dialog, and a tap on the content
 * cancels it. setupContent and applyFullScreen from the base dialog run only after all text is in
 * place.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.utils.ThemeColors;

public class WaitDescriptionDialog extends BaseDialog{
    private TextView firstDescView;
    private TextView secondDescView;
    private TextView thirdDescView;
    private TextView knowButton;
    private String description;
    private String waitDays;
    private int paidChapterCount;
    private View secondLayout;
    private View thirdLayout;
    /**
     * initView is called last because it reads the stored description, waitDays and
     * paidChapterCount.
     */
    public WaitDescriptionDialog(Activity activity, String description, String waitDays, int paidChapterCount, String ticketPriceImg, long giveNum, long vipPrice) {
        super(activity);
        this.activity = activity;
        this.description = description;
        this.waitDays = waitDays;
        this.paidChapterCount = paidChapterCount;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(activity).inflate(LayoutRes2.dialog_wait_description, null);
        firstDescView = (TextView) contentView.findViewById(ViewIds.des_first);
        secondDescView = (TextView) contentView.findViewById(ViewIds.des_second);
        thirdDescView = (TextView) contentView.findViewById(ViewIds.des_third);
        TextView forthDescView = (TextView) contentView.findViewById(ViewIds.des_forth);
        knowButton = (TextView) contentView.findViewById(ViewIds.know_btn);
        secondLayout = contentView.findViewById(ViewIds.layout_second);
        thirdLayout = contentView.findViewById(ViewIds.layout_third);
        // Only null selects the composed text. An empty description still takes this branch and
        // hides the other two rows.
        if(description != null){
            firstDescView.setText(description);
            secondLayout.setVisibility(View.GONE);
            thirdLayout.setVisibility(View.GONE);
        }else {
            String firstPart = "等待";
            // The span starts right after the two-character prefix, at index 2, which is where
            // waitDays begins.
            int startIndex = firstPart.length();
            SpannableString firstDescStr = new SpannableString(firstPart + waitDays + "天后，即可选择任意1话免费看3天");
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(activity, ThemeColors.getProductColor()));
            // Colours the wait count and the day unit after it. With waitDays "3" that is "3天".
            firstDescStr.setSpan(span, startIndex, (firstPart + waitDays).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            firstDescView.setText(firstDescStr);

            SpannableString secondDescStr = new SpannableString("开始阅读该章节时，即刻开始下一次倒计时，不可累加哦~");
            secondDescView.setText(secondDescStr);

            // A count of zero switches to a fixed sentence saying every chapter can be unlocked by
            // waiting. Any non-zero count, including a negative one, gets the composed sentence.
            if (paidChapterCount != 0) {
                String firstPart2 = "最新更新的";
                startIndex = firstPart2.length();
                String middlePart = "话付费章节不可以等哦，购买阅读券即可看漫画啦（认真脸）";
                SpannableString thirdDescStr = new SpannableString(firstPart2 + paidChapterCount + middlePart);
                String countStr = paidChapterCount + "";
                ForegroundColorSpan span2 = new ForegroundColorSpan(ContextCompat.getColor(activity, ThemeColors.getProductColor()));
                int countStrLenth = countStr.length();
                // As with the first span, the end extends one character past the number so that
                // the chapter unit after it is also tinted. For example, a count of 12 gives start
                // 5 (the prefix length) and end 5 + 2 + 1 = 8, which covers "12话".
                thirdDescStr.setSpan(span2, startIndex, startIndex + countStrLenth+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                thirdDescView.setText(thirdDescStr);
            } else {
                thirdDescView.setText("当前所有章节都可以通过等待获得免费阅读权限");
            }
        }
        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setupContent();
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        // fullScreen is the base dialog's field and is passed through unchanged.
        applyFullScreen(fullScreen);
    }
}
