/*
 * Explains how waiting unlocks chapters for free. A configured text, when given, replaces the
 * whole explanation and hides the second and third rows. Otherwise three rows are built, with the
 * day count and the paid-chapter count coloured in the product colour. The button dismisses the
 * dialog, and a tap elsewhere on the content cancels it.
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

/**
 * 等待免费的说明弹窗
 */
public class WaitDialog extends AnimatedDialog {

    
    private TextView firstDesc;
    private TextView secondDesc;
    private TextView thirdDesc;
    private TextView knowButton;
    private View secondLayout;
    private View thirdLayout;
    private String waitDays;
    private int paidCount;
    // 配置的文案
    private String text;

    public WaitDialog(Activity context,String text,  String waitDays,
            int paidCount, String extraText, long firstValue, long secondValue) {
        super(context);
        this.activity = context;
        this.text = text;
        this.waitDays = waitDays;
        this.paidCount = paidCount;
        initView();
    }

    private void initView(){
        contentView = LayoutInflater.from(activity).inflate(LayoutRes2.dialog_wait_description, null);

        firstDesc = (TextView) contentView.findViewById(ViewIds.des_first);
        secondDesc = (TextView) contentView.findViewById(ViewIds.des_second);
        thirdDesc = (TextView) contentView.findViewById(ViewIds.des_third);
        TextView forthDesc = (TextView) contentView.findViewById(ViewIds.des_forth);
        knowButton = (TextView) contentView.findViewById(ViewIds.know_btn);

        secondLayout = contentView.findViewById(ViewIds.layout_second);
        thirdLayout = contentView.findViewById(ViewIds.layout_third);

        // 支持配置文案
        if (text != null) {
            // Any non-null text takes this path, even an empty one.
            firstDesc.setText(text);
            secondLayout.setVisibility(View.GONE);
            thirdLayout.setVisibility(View.GONE);
        } else {
            // waitDays is inserted into the sentence exactly as given.
            SpannableString ss1 = new SpannableString(
                    "等待"+waitDays+"天后，即可选择任意1话免费看3天");
            ForegroundColorSpan colorSpan=new ForegroundColorSpan(ContextCompat.getColor(activity, ThemeColors.getProductColor()));
            // Colours the days and "天" right after "等待". For waitDays "7" that is "7天"; for "10"
            // it is "10天".
            ss1.setSpan(colorSpan,2, 2 + String.valueOf(waitDays).length()+1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            firstDesc.setText(ss1);

            SpannableString ss2 = new SpannableString(
                    "开始阅读该章节时，即刻开始下一次倒计时，不可累加哦~");
            secondDesc.setText(ss2);


            // A count of 0 means no chapter needs payment, so a fixed sentence says every chapter
            // can be unlocked by waiting.
            if(paidCount != 0){
                String temp1 = "最新更新的" + String.valueOf(paidCount) + "话付费章节不可以等哦，购买阅读券即可看漫画啦（认真脸）";
                SpannableString ss3 = new SpannableString(temp1);

                ForegroundColorSpan colorSpan1=new ForegroundColorSpan(ContextCompat.getColor(activity, ThemeColors.getProductColor()));

                // The text before the count is 5 characters long, so the span starts at 5 and
                // covers the digits plus the "话" that follows. Example: paidCount 12 colours
                // indices 5 to 7, which is "12话".
                ss3.setSpan(colorSpan1,5, 5 + String.valueOf(paidCount).length()+1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                thirdDesc.setText(ss3);

            }else{

                thirdDesc.setText("当前所有章节都可以通过等待获得免费阅读权限");

            }
        }
        
        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Runs only after every row is filled. The content's cancel listener is attached after it.
        setupDialog();
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        showContent(effectType);
    }
}
