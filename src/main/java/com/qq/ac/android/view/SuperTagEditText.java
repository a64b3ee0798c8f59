package com.qq.ac.android.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The publish editors' text field. In super-topic mode its text starts with the topic's tag,
 * superTagLength characters long: while hasSuperTag is set, the cursor is kept after the tag.
 */
public class SuperTagEditText extends AppCompatEditText {

    public boolean hasSuperTag;

    public int superTagLength;

    public SuperTagEditText(Context context) {
        super(context);
    }

    public SuperTagEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTagEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        Editable text = getText();
        if (hasSuperTag && text != null && superTagLength <= text.length() && selStart < superTagLength) {
            setSelection(superTagLength, Math.max(selEnd, superTagLength));
        }
    }
}
