package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.qq.ac.android.R;

import android.graphics.drawable.Drawable;

/**
 * An image view that shows a picture from a URL (through Glide): the default image set with
 * setDefaultImageResId stands while it loads and when it fails. The round forms crop to a circle,
 * with the default head picture in place of a missing one.
 */
public class RemoteImageView extends ImageView {
    private int defaultImageResId;

    public RemoteImageView(Context context) {
        super(context);
    }

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RemoteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDefaultImageResId(int resId) {
        defaultImageResId = resId;
    }

    public void setImageUrl(String url) {
        RequestBuilder<Drawable> request = Glide.with(getContext()).load(url);
        if (defaultImageResId != 0) {
            request = request.placeholder(defaultImageResId).error(defaultImageResId);
        }
        request.into(this);
    }

    public void setImageUrlToRound(String url) {
        Glide.with(getContext()).load(url).placeholder(R.drawable.default_qqheader)
                .error(R.drawable.default_qqheader).circleCrop().into(this);
    }

    public void useDefaultImageToRound() {
        Glide.with(getContext()).load(R.drawable.default_qqheader).circleCrop().into(this);
    }
}
