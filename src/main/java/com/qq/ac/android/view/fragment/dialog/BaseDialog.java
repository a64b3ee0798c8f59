/*
 * Base for the app's full-screen dialogs. Subclasses inflate their own view into mDialogView and
 * then call baseInit. baseInit installs that view as content, looks up the optional main and
 * main_dialog containers, and registers show and dismiss listeners. Those listeners keep isShowing
 * in step and call the onDialogShow and onDialogDismiss hooks. Cancel behaviour is set through the
 * two chained isCancelable methods, which share one field.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.view.fragment.dialogEffects.Effectstype;

public class BaseDialog extends Dialog implements DialogInterface {
    public Activity mContext;
    public View mDialogView;
    public RelativeLayout mRel_main;
    public LinearLayout mLin_Dialog;
    public Effectstype type = null;
    public int mDuration = 500;
    /**
     * Shared by both cancel setters, so whichever ran last decides. It also gates the background
     * tap in baseInit.
     */
    public boolean isCancelable = true;
    public boolean isShowing = false;

    public BaseDialog(Context context) {
        super(context, R.style.dialog_untran);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the window to fill the screen in both width and height.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.FILL_PARENT;
        params.width = WindowManager.LayoutParams.FILL_PARENT;
        getWindow().setAttributes(params);
    }

    /**
     * mDialogView must be set before this call. It resets both cancel flags to true, so subclasses
     * that want otherwise must call the setters afterwards.
     */
    public void baseInit() {
        mRel_main = (RelativeLayout) mDialogView.findViewById(R.id.main);
        mLin_Dialog = (LinearLayout) mDialogView.findViewById(R.id.main_dialog);
        setContentView(mDialogView);
        withEffect(Effectstype.Slit);
        isCancelableOnTouchOutside(true);
        isCancelable(true);
        // 注册事件
        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                // Falls back to Slidetop only if type was cleared, since baseInit itself sets
                // Slit.
                if (type == null) {
                    type = Effectstype.Slidetop;
                }
                isShowing = true;
                onDialogShow();

            }
        });

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowing = false;
                onDialogDismiss();
            }
        });
        // Layouts without a main view get no background-tap handling. Where one exists, a tap
        // calls dismiss, which subclasses may override.
        if (null != mRel_main) {
            mRel_main.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isCancelable) {
                        dismiss();
                    }
                }
            });
        }
    }

    public void onDialogShow() {

    }

    public void onDialogDismiss() {

    }

    public BaseDialog withEffect(Effectstype type) {
        this.type = type;
        return this;
    }

    public BaseDialog isCancelableOnTouchOutside(boolean isCancelable) {
        this.isCancelable = isCancelable;
        this.setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    public BaseDialog isCancelable(boolean isCancelable) {
        this.isCancelable = isCancelable;
        this.setCancelable(isCancelable);
        return this;
    }

    /**
     * index becomes the window's dim amount, and FLAG_DIM_BEHIND makes that amount take effect.
     */
    public void setBackNotBlack(float index) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = index; //设置背景色
        getWindow().setAttributes(lp);
        getWindow().addFlags(
                android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void show() {
        super.show();
    }

    /**
     * The effect argument is ignored; this only makes main_dialog visible. It relies on baseInit
     * having set mLin_Dialog first.
     */
    public void start(Effectstype type) {
        mLin_Dialog.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        super.dismiss();
    }

}
