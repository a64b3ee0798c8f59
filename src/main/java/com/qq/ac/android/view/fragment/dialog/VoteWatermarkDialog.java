/*
 * Shows a dialog with a title and one of three vote images, then hands its view to a listener. The
 * constructor stores its arguments and builds the view at once, and the listener receives voteId,
 * the inflated view and the dialog before the content is shown.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.payment.DialogActionListener;
import com.qq.ac.android.R;

public class VoteWatermarkDialog extends AnimatedDialog {
    private DialogActionListener listener;
    /**
     * Passed unchanged to the listener; 0 unless the constructor gives another value.
     */
    private int voteId = 0;
    private String title = "";
    private int selected = 0;

    private TextView titleView = null;

    public VoteWatermarkDialog(Activity activity, String title, DialogActionListener listener, int voteId, int selected) {
        super(activity);
        this.activity = activity;
        this.voteId = voteId;
        this.listener = listener;
        this.title = title;
        this.selected = selected;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_fragment_watermask, null);
        setupDialog();
        ImageView vote_iv1 = (ImageView) contentView.findViewById(R.id.vote_iv1);
        ImageView vote_iv2 = (ImageView) contentView.findViewById(R.id.vote_iv2);
        ImageView vote_iv3 = (ImageView) contentView.findViewById(R.id.vote_iv3);
        // Index 0, 1 or 2 shows exactly one image; any other value leaves all three as the layout
        // inflated them.
        if (selected == 0) {
            vote_iv1.setVisibility(View.VISIBLE);
            vote_iv2.setVisibility(View.GONE);
            vote_iv3.setVisibility(View.GONE);
        } else if (selected == 1) {
            vote_iv1.setVisibility(View.GONE);
            vote_iv2.setVisibility(View.VISIBLE);
            vote_iv3.setVisibility(View.GONE);
        } else if (selected == 2) {
            vote_iv1.setVisibility(View.GONE);
            vote_iv2.setVisibility(View.GONE);
            vote_iv3.setVisibility(View.VISIBLE);
        }
        titleView = (TextView) contentView.findViewById(R.id.dialog_title);
        titleView.setText(title);
        // Skipped when the listener is null; otherwise it runs before showContent, so it gets the
        // view before the dialog appears.
        if (listener != null) {
            listener.onDialogButtonClick(voteId, contentView, this);
        }
        showContent(effectType);
    }

}
