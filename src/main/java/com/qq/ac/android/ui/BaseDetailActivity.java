package com.qq.ac.android.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the ui package's older detail and list screens: it keeps the support action bar in
 * mActionBar and hands the screen's set-up to onNewCreate. Screens with a drawer override
 * DrawerOpened and DrawerClosed.
 */
public abstract class BaseDetailActivity extends AppCompatActivity {
    protected ActionBar mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBar = getSupportActionBar();
        onNewCreate(savedInstanceState);
    }

    protected abstract void onNewCreate(Bundle savedInstanceState);

    public BaseDetailActivity getActivity() {
        return this;
    }

    public void DrawerOpened() {
    }

    public void DrawerClosed() {
    }

    /** Hides the soft keyboard that the given field holds. */
    public void hideInputKeyBoard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
