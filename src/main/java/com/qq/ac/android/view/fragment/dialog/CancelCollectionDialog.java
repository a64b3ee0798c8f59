/*
 * Shows a two-button confirmation for removing a comic from the collection. The constructor stores
 * the callback and builds the view at once. Confirm logs an event, calls the callback, then
 * dismisses; cancel logs a different event and only dismisses.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.library.util.MtaUtil;

/**
 * Title: CancelCollectionDialog.java
 * Description: 全局通用弹框（取消收藏）
 */
public class CancelCollectionDialog extends BaseDialog{

    private TextView mTv_Enter = null; // 确定按钮引用
    private TextView mTv_Cancel = null; // 取消按钮引用

    /**
     * May be null; the confirm handler checks it before calling, so the dialog still closes when
     * no callback is given.
     */
    private CancelCollectionCallBack callBack; // 取消漫画收藏回调

    // 构造函数，指定Activity
    public CancelCollectionDialog(Activity context, CancelCollectionCallBack callBack) {
        super(context);
        this.mContext = context;
        this.callBack = callBack;
        init();
    }

    private void init() {
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_cancel_collection, null);
        // Called only after mDialogView has been assigned from the inflated layout.
        baseInit();
        mTv_Cancel = (TextView) mDialogView.findViewById(R.id.btn_cancel);
        mTv_Enter = (TextView) mDialogView.findViewById(R.id.btn_ok);
        // 确定按钮
        mTv_Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument tells the two buttons apart in the event log: 1 for confirm,
                // 2 for cancel.
                MtaUtil.OnCollectAction(0, 1);
                if (callBack != null) {
                    callBack.cancelCollection();
                }
                dismiss();
            }
        });
        //取消按钮
        mTv_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MtaUtil.OnCollectAction(0, 2);
                dismiss();
            }
        });
        
        start(type);
    }

    // 取消漫画收藏回调
    public interface CancelCollectionCallBack {
        void cancelCollection();  //　执行取消操作
    }

}
