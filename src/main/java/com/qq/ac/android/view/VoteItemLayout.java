/*
 * Inflates one vote option row made of a delete button and a text field limited to 13 characters.
 * All three constructors inflate and wire the row the same way.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeEditView;

import toast.ToastHelper;

public class VoteItemLayout extends RelativeLayout {
    /**
     * Public so the owning screen can attach its own delete handling and read the entered text.
     */
    public ImageView deleteButton = null;
    public ThemeEditView editText = null;

    public VoteItemLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(LayoutRes2.vote_item_layout, this, true);
        deleteButton = findViewById(ViewIds.vote_del);
        editText = findViewById(ViewIds.et_vote);
        setupTextLimit();

    }

    private void setupTextLimit() {
        // Swaps the layout id for one derived from this instance's hashCode, so rows inflated from
        // the same layout do not all carry the et_vote id. Saved view state is keyed by id.
        editText.setId(editText.hashCode());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Longer text is cut to its first 13 characters, a toast is shown and the cursor
                // moves to the end. The setText call runs this watcher again with length 13, which
                // passes the check, so the change does not repeat.
                if (editable.length() > 13) {
                    ToastHelper.showErrorToast("不能超过13个字符");
                    editText.setText(editable.subSequence(0, 13));
                    editText.setSelection(13);
                }
            }
        });
    }

    public VoteItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutRes2.vote_item_layout, this, true);
        deleteButton = findViewById(ViewIds.vote_del);
        editText = findViewById(ViewIds.et_vote);
        setupTextLimit();
    }

    public VoteItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(LayoutRes2.vote_item_layout, this, true);
        deleteButton = findViewById(ViewIds.vote_del);
        editText = findViewById(ViewIds.et_vote);
        setupTextLimit();
    }
}
