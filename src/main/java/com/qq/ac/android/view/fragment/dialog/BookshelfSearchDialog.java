/*
 * Presents a bookshelf filter menu. Each filter row sends a bookshelf search broadcast naming one
 * of five intent actions and then closes the dialog. The cancel row sends only a cancel broadcast
 * and records an analytics event. dismiss is overridden to send the cancel broadcast after
 * closing, so every close through it, including the background tap wired by baseInit, tells
 * listeners the menu went away.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.util.MtaUtil;

public class BookshelfSearchDialog extends BaseDialog {
    private RelativeLayout container_search_all;
    private RelativeLayout container_search_upadte;
    private RelativeLayout container_search_free;
    private RelativeLayout container_search_get_gift;
    private RelativeLayout container_search_waitting_free;
    private RelativeLayout container_search_cancel;

    public BookshelfSearchDialog(Activity _activity) {
        super(_activity);
        this.mContext = _activity;
        init();
    }

    /**
     * Views are looked up and listeners set before baseInit installs the inflated view; start then
     * shows main_dialog.
     */
    private void init() {
        mDialogView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_bookshelf_search, null);
        container_search_all = (RelativeLayout) mDialogView
                .findViewById(R.id.container_search_all);
        container_search_upadte = (RelativeLayout) mDialogView
                .findViewById(R.id.container_search_upadte);
        container_search_free = (RelativeLayout) mDialogView
                .findViewById(R.id.container_search_free);
        container_search_get_gift = (RelativeLayout) mDialogView
                .findViewById(R.id.container_search_get_gift);
        container_search_waitting_free = (RelativeLayout) mDialogView
                .findViewById(R.id.container_search_waitting_free);
        container_search_cancel = (RelativeLayout) mDialogView
                .findViewById(R.id.container_search_cancel);
        // A filter tap sends two broadcasts in order: the filter action here, then the cancel
        // broadcast from the overridden dismiss.
        container_search_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BroadcastManager.sendBookshelfSearchBroadcast(mContext,
                        "com.qq.ac.intent.action.ACTION_BOOKSHELF_BOOK_SEARCH_ALL");
                dismiss();
            }
        });
        container_search_upadte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BroadcastManager.sendBookshelfSearchBroadcast(mContext,
                        "com.qq.ac.intent.action.ACTION_BOOKSHELF_BOOK_SEARCH_UPDATE");
                dismiss();
            }
        });
        container_search_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BroadcastManager.sendBookshelfSearchBroadcast(mContext,
                        "com.qq.ac.intent.action.ACTION_BOOKSHELF_BOOK_SEARCH_FREE");
                dismiss();
            }
        });
        container_search_get_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BroadcastManager
                        .sendBookshelfSearchBroadcast(
                                mContext,
                                "com.qq.ac.intent.action.ACTION_BOOKSHELF_BOOK_SEARCH_GET_GIFT");
                dismiss();
            }
        });
        container_search_waitting_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BroadcastManager
                        .sendBookshelfSearchBroadcast(
                                mContext,
                                "com.qq.ac.intent.action.ACTION_BOOKSHELF_BOOK_SEARCH_WAITTING_FREE");
                dismiss();
            }
        });
        container_search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel option sends a cancel broadcast here, then closes the window
                // without the second one that dismiss() would send.
                BroadcastManager
                        .sendBookshelfCancelBroadcast(mContext);
                MtaUtil.OnShelfCleV2("OnShelfV750", "filter", "6");
                BookshelfSearchDialog.super.dismiss();
            }
        });
        // baseInit leaves both cancel flags true, so a tap on the background closes the menu and
        // sends the cancel broadcast.
        baseInit();
        start(type);
    }


    @Override
    public void dismiss() {
        // The window is closed first, and the cancel broadcast is sent after it.
        super.dismiss();
        BroadcastManager.sendBookshelfCancelBroadcast(mContext);
    }

}
