/*
 * Shows a result dialog with a title and a styled message, built after a month-ticket vote. OK
 * just closes it, while the underlined detail link opens the comic's month-ticket screen with the
 * stored id, title and url and then closes. An optional ViewDialogListener receives the
 * identifier, the inflated view and the dialog before start(type) runs, so the caller can adjust
 * the view first.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.core.callback.ViewDialogListener;
import com.qq.ac.android.library.common.UIHelper;

public class MonthTicketFeedbackDialog extends BaseDialog {

    private ViewDialogListener listener;
    /**
     * Passed back unchanged to the listener so that a caller can tell its dialogs apart.
     */
    private int identifier = 0;
    private String text = "";
    private String title_msg = "";
    private SpannableString dialog_msg;
    private TextView mTv_title = null;
    private TextView mTv_Dialog_Msg = null;
    private TextView mTv_Enter = null;
    private TextView mTv_feedback = null;

    private String comic_id;
    private String title;
    private String url;

    public MonthTicketFeedbackDialog(Activity context, String title_msg, SpannableString dialog_msg, ViewDialogListener listener, int identifier, String id, String title, String url) {
        super(context);
        this.mContext   = context;
        this.identifier = identifier;
        this.listener	= listener;
        this.title_msg  = title_msg;
        this.dialog_msg = dialog_msg;
        this.comic_id = id;
        this.title = title;
        this.url = url;
        init();
    }

    private void init(){
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_fragment_for_monthticke_feedback, null);

        baseInit();

        mTv_title = (TextView)mDialogView.findViewById(R.id.dialog_title);
        mTv_Dialog_Msg = (TextView)mDialogView.findViewById(R.id.dialog_msg);
        mTv_Enter = (TextView)mDialogView.findViewById(R.id.btn_ok);
        mTv_feedback = (TextView)mDialogView.findViewById(R.id.month_ticket_detail);

        // setFlags replaces the whole paint flag set with just the underline flag.
        mTv_feedback.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Overrides the OK label only when text is non-null and non-empty; otherwise the layout's
        // label stays.
        if(text!=null && !text.equals("")) {
            mTv_Enter.setText(text);
        }
        mTv_title.setText(title_msg);
        mTv_Dialog_Msg.setText(dialog_msg);
        mTv_Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTv_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the screen first and then dismisses, the same order as the other dialogs
                // here.
                UIHelper.showMonthTicketActivity(mContext, comic_id, title, url);
                dismiss();
            }
        });

        // The listener is optional. The vote dialog passes null, in which case the view is used as
        // inflated.
        if(listener != null){
            listener.getView(identifier, mDialogView, this);
        }

        // Called last, after the text, handlers and any listener changes are in place.
        start(type);
    }
}
