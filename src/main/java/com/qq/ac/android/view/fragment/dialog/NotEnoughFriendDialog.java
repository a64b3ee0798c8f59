/*
 * Shows a notice with two buttons. One button closes it; the other looks up the comic by id in
 * local history, hands it to ShareUtil to share and then closes. A tap on the root view cancels
 * rather than dismisses. init sets both button handlers before baseInit and finishes with
 * start(type).
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.library.db.facade.ComicHistoryFacade;
import com.qq.ac.android.library.util.ShareUtil;
import com.qq.ac.android.view.themeview.ThemeTextView;

public class NotEnoughFriendDialog extends BaseDialog {
    private ThemeTextView mTv_Know;
    private ThemeTextView mTv_Share;

    private String comic_id;

    /**
     * The id is kept as text and is parsed only when share is tapped.
     */
    public NotEnoughFriendDialog(Activity context, String _comic_id) {
        super(context);
        mContext = context;
        this.comic_id = _comic_id;
        init();
    }

    private void init() {
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_not_enough_friend, null);

        mTv_Know = (ThemeTextView) mDialogView.findViewById(R.id.know_btn);
        mTv_Share = (ThemeTextView) mDialogView.findViewById(R.id.btn_share);

        mTv_Know.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTv_Share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // comic_id must be a decimal integer string: Integer.parseInt throws
                // NumberFormatException on null, empty or non-numeric input, and then neither the
                // share nor the dismiss runs.
                Comic comic = ComicHistoryFacade.getComic(Integer.parseInt(comic_id));
                ShareUtil.shareComicToQQ(mContext, comic, null);
                dismiss();
            }
        });
        baseInit();

        mDialogView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                cancel();
            }

        });
        start(type);
    }
}
