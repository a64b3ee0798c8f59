/*
 * Builds a full-screen dialog for typing a short danmu text and reports the outcome to an
 * ICommentListener. The constructor builds the dialog only for a non-null context, and
 * doWriteComment then shows it. Sending trims the text, ignores it if empty, clears the field,
 * dismisses the dialog and hands the text to onCommentSubmit. An outside touch, a back press or a
 * click on the root view dismisses the dialog and calls onCommentCancel instead. A text watcher
 * holds input to MAX_LENGTH characters.
 */
package com.qq.ac.android.library.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.qq.ac.android.R;

public class DanmuHelper {
    public Button mSendBtn;
    public EditText mContentEdit;
    public Dialog mDialog;
    private ICommentListener mSubmitCallBack;
    private Context mContext;
    private String mContentStr;
    private final static int MAX_LENGTH = 25;//弹幕最大可输入的文字数量

    public DanmuHelper(Context context, ICommentListener call_back) {
        mContext = context;
        mSubmitCallBack = call_back;
        // With a null context the dialog and its views stay null, so doWriteComment and
        // doDialogDismiss both do nothing.
        if (context != null) {
            init(context);
        }
    }

    private void init(Context _context) {
        mDialog = new Dialog(_context, R.style.BulletCustomDialogStyle);
        View view = View.inflate(_context, R.layout.layout_write_comment, null);

        view.setOnClickListener(mEmptyAreaClick);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnCancelListener(mCancelClick);

        mContentEdit = (EditText) mDialog.findViewById(R.id.edittext_content);
        mContentEdit.addTextChangedListener(mMaxLengthWatcher);
        mSendBtn = (Button) mDialog.findViewById(R.id.btn_send);
        mSendBtn.setOnClickListener(mSendBulletClick);

        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度

        dialogWindow.setAttributes(lp);
        // ADJUST_PAN shifts the window so the input stays above the keyboard, and ALWAYS_VISIBLE
        // raises the keyboard as soon as the dialog gains focus.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private View.OnClickListener mSendBulletClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mContentEdit.getEditableText() != null) {
                mContentStr = mContentEdit.getEditableText().toString().trim();
                int length = mContentStr.length();
                // Whitespace-only input leaves the dialog open and the text as typed.
                if (length == 0) return;
                // Clearing before dismissal means the next doWriteComment starts empty, while
                // mContentStr still holds the trimmed text for the callback.
                mContentEdit.setText("");
                doDialogDismiss();
                if (mSubmitCallBack != null) {
                    mSubmitCallBack.onCommentSubmit(mContentStr);
                }
            }
        }
    };

    private DialogInterface.OnCancelListener mCancelClick = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            doDialogDismiss();
            if (mSubmitCallBack != null) {
                mSubmitCallBack.onCommentCancel();
            }
        }
    };

    private View.OnClickListener mEmptyAreaClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            doDialogDismiss();
            if (mSubmitCallBack != null) {
                mSubmitCallBack.onCommentCancel();
            }
        }
    };

    private TextWatcher mMaxLengthWatcher = new TextWatcher() {
        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = mContentEdit.getSelectionStart();
            selectionEnd = mContentEdit.getSelectionEnd();
            // With 25 characters and the cursor at the end, typing one more gives length 26 and
            // selection 26, so delete(25, 26) drops it and the cursor goes back to 25. setText
            // fires this watcher again, but the length is then 25 and nothing more is removed.
            if (temp.length() > MAX_LENGTH) {
                s.delete(selectionStart - 1, selectionEnd);
                selectionStart = selectionStart - 1;
                mContentEdit.setText(s);
                mContentEdit.setSelection(selectionStart);
            }
        }
    };


    public void doWriteComment() {
        if (mContext != null) {
            mDialog.show();
        }
    }

    /**
     * Calling dismiss directly does not fire the cancel listener, so this method never triggers a
     * callback by itself.
     */
    public void doDialogDismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public interface ICommentListener {
        void onCommentSubmit(String content);

        void onCommentCancel();
    }

}
