/*
 * Offers three choices when a chapter's purchase has expired: buy it again with borrow, with coll,
 * or cancel. The constructor keeps the presenter and the comic and chapter ids, and init routes
 * all three buttons to the single onClick, which switches on the view id. Each purchase button
 * hands the ids to the presenter and closes the dialog right away, without waiting for the result.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.presenter.DownloadManagerPresenter;
import com.qq.ac.android.view.fragment.dialogEffects.BaseEffects;
import com.qq.ac.android.view.fragment.dialogEffects.Effectstype;

/**
 * Title: DownloadBuyAgainDialog.java
 * Description: 下载时若用到coll, 提示购买（购买过的版权到期，需要使用borrow和coll重新购买）
 */
public class DownloadBuyAgainDialog extends BaseDialog implements View.OnClickListener{

    private TextView mTv_Coll, mTv_Borrow;
    private TextView mTv_Cancel;

    private DownloadManagerPresenter presenter;
    private String comic_id;
    private String chapter_id;

    public DownloadBuyAgainDialog(Activity context, DownloadManagerPresenter presenter, String comic_id, String chapter_id) {
        super(context);

        this.mContext = context;
        this.presenter = presenter;
        this.comic_id = comic_id;
        this.chapter_id = chapter_id;
        init();
    }

    private void init() {
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_download_buy_again, null);
        mTv_Borrow = (TextView) mDialogView.findViewById(R.id.use_borrow);
        mTv_Coll = (TextView) mDialogView.findViewById(R.id.use_coll);
        mTv_Cancel = (TextView) mDialogView.findViewById(R.id.cancel);
        baseInit();

        // Instead of start(type), this dialog plays a slide-from-bottom effect itself, and only on
        // API level 11 and above; older versions show it without animation.
        if (Build.VERSION.SDK_INT >= 11) {

            BaseEffects animator = Effectstype.SlideBottom.getAnimator();
            // A mDuration of -1 keeps the effect's own duration; any other value is used as its
            // absolute value, so -300 becomes 300.
            if (mDuration != -1) {
                animator.setDuration(Math.abs(mDuration));
            }
            animator.start(mRel_main);
        }

        mTv_Borrow.setOnClickListener(this);
        mTv_Coll.setOnClickListener(this);
        mTv_Cancel.setOnClickListener(this);
    }


    @Override
    public void onDialogDismiss() {
        super.onDialogDismiss();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.use_borrow:
                // The presenter must be non-null here, since it is called without a check.
                presenter.buyExpiredChapterBorrow(comic_id, chapter_id);
                dismiss();
                break;

            case R.id.use_coll:
                presenter.buyExpiredChapterColl(comic_id, chapter_id);
                dismiss();
                break;
        }
    }
}
