/*
 * Builds and immediately shows a dialog that cannot be cancelled, with an image and a confirm
 * button from its custom layout. Callers fill the image and attach the confirm handler through the
 * exposed views.
 */
package com.qq.ac.android.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.ac.android.R;

public class BigCoverDialog {
    Context context;

    public AlertDialog ad;
    public ImageView  channel_img;
    public TextView ok_btn;

    public BigCoverDialog(Context mContext) {
        super();
        this.context = mContext;
        ad = new AlertDialog.Builder(mContext,R.style.dialog_channel).create();
        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);

        // show() has to run before setContentView, so the custom layout replaces the dialog's
        // default content; findViewById works only after that layout is set.
        ad.show();// 加载Dialog
        Window window = ad.getWindow();
        window.setContentView(R.layout.dialog_layout_for_bigcover);
        channel_img = (ImageView) window.findViewById(R.id.channel_img);
        ok_btn = (TextView) window.findViewById(R.id.confirm_btn);

    }

    /**
     * The listener does not close the dialog on its own, so it must call dismiss().
     */
    public void setPositiveButton(View.OnClickListener listener){
        ok_btn.setOnClickListener(listener);
    }

    public void dismiss() {
        ad.dismiss();
    }
}
