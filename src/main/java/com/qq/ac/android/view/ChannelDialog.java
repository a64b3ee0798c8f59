/*
 * Creates and shows a dialog that cannot be cancelled, with an image, a close icon and a confirm
 * button. Callers set up the views through the public fields and attach the confirm handler with
 * setPositiveButton.
 */
package com.qq.ac.android.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.ac.android.R;

public class ChannelDialog {
    Context context;

    public AlertDialog ad;
    public ImageView channel_img;
    public ImageView channel_close;
    public TextView ok_btn;

    public ChannelDialog(Context mContext) {
        super();
        this.context = mContext;
        ad = new AlertDialog.Builder(mContext,R.style.dialog_channel).create();
        ad.setCancelable(false);
        // Neither the back key nor an outside touch closes it, so caller code must call dismiss().
        ad.setCanceledOnTouchOutside(false);

        // The layout is set after show() so it is not replaced by the dialog's default content,
        // and the views are looked up only after that.
        ad.show();// 加载Dialog
        Window window = ad.getWindow();
        window.setContentView(R.layout.dialog_layout_for_channel);
        channel_img = (ImageView) window.findViewById(R.id.channel_img);
        // This class attaches no handler to the close icon; callers reach it through this public
        // field.
        channel_close = (ImageView) window.findViewById(R.id.channel_close);
        ok_btn = (TextView) window.findViewById(R.id.confirm_btn);
    }

    public void setPositiveButton(View.OnClickListener listener){
        ok_btn.setOnClickListener(listener);
    }

    public void dismiss() {
        ad.dismiss();
    }
}
