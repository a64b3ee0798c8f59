package com.qq.ac.android.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The base of the ui package's older detail and list screens: it keeps the support action bar in
 * mActionBar and hands the screen's set-up to onNewCreate. Screens with a drawer override
 * DrawerOpened and DrawerClosed. Their pictures load through imageLoader (Universal Image Loader,
 * set up with its defaults on the first such screen), with mImageLoadingListenerImpl, which leaves
 * each load to the loader's own handling.
 */
public abstract class BaseDetailActivity extends AppCompatActivity {
    protected ActionBar mActionBar;
    protected final ImageLoader imageLoader = ImageLoader.getInstance();
    protected final ImageLoadingListener mImageLoadingListenerImpl = new SimpleImageLoadingListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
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
