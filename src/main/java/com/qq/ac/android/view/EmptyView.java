/*
 * Shows a placeholder block with an image, a tip text and a button, inflated from a layout into
 * this ConstraintLayout. Each constructor calls initView, which finds the three children and, when
 * XML attributes exist, applies style, size, button visibility and tip text from them before
 * setting MATCH_PARENT params. applySize picks the image dimensions, the image top margin and the
 * view height from one of three size buckets. The public setters forward to the cached child
 * views, so they rely on initView having run first.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qq.ac.android.utils.LogUtil;

import app.resources4.DimenRes;
import viewres.DrawableRes2;
import app.resources4.IdResources;
import app.resources4.LayoutRes2;
import app.resources4.StyleableRes;

public class EmptyView extends ConstraintLayout {
    private ImageView imageView;
    private TextView tipsView;
    private TextView buttonView;

    /**
     * Starts as the style-1 image; setStyle keeps the previous value for any style outside 1 to 4.
     */
    private int imageRes = DrawableRes2.empty_image1;

    /**
     * Code-only construction passes null attrs, so no styled attributes are read and the view ends
     * with MATCH_PARENT params in both directions.
     */
    public EmptyView(Context context) {
        super(context);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.empty_view, this, true);
        imageView = (ImageView) findViewById(IdResources.iv_empty);
        tipsView = (TextView) findViewById(IdResources.tv_tips);
        buttonView = (TextView) findViewById(IdResources.btn_jump);

        // Built first so applySize can overwrite its height; its width stays MATCH_PARENT.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (attrs != null){

            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.EmptyView);
            // Defaults to 1, so an absent attribute still loads the first image.
            int style = typedArray.getInteger(StyleableRes.EmptyView_empty_style, 1);
            setStyle(style);

            int size = typedArray.getInteger(StyleableRes.EmptyView_empty_size, 0);
            applySize(params, size, true);

            // 0 or any unknown value shows the button, 1 hides it but keeps its space, and 2
            // removes it from layout.
            int btnVisibility = typedArray.getInt(StyleableRes.EmptyView_btn_visibility, 0);
            switch(btnVisibility){
                case 0:
                    setButtonVisibility(VISIBLE);
                    break;
                case 1:
                    setButtonVisibility(INVISIBLE);
                    break;
                case 2:
                    setButtonVisibility(GONE);
                    break;
                default:
                    setButtonVisibility(VISIBLE);
                    break;
            }


            CharSequence text = typedArray.getText(StyleableRes.EmptyView_tips);
            if (!TextUtils.isEmpty(text)){
                setTips(text);
            }

            // Returns the TypedArray to the framework pool; it must not be read after this.
            typedArray.recycle();
        }
        // Applies the params again after applySize set them, and is the only place they are set
        // when there are no attributes.
        setLayoutParams(params);

    }

    /**
     * Sizes 0 and 1 share the big image dimensions and differ only in top margin and view height;
     * any other value uses the small image, zero margin and the small height. With isWrapHeight
     * false, sizes 0 and 1 set the image top margin to 0. For example, size 1 with isWrapHeight
     * true gives the medium top margin and the medium view height.
     */
    private void applySize(ViewGroup.LayoutParams params, int size, boolean isWrapHeight) {
        // The cast holds only while the image is a direct child of a ConstraintLayout.
        ConstraintLayout.LayoutParams imgParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        imgParams.width = getResources().getDimensionPixelOffset(DimenRes.empty_view_image_big_width);
        imgParams.height = getResources().getDimensionPixelOffset(DimenRes.empty_view_image_big_height);

        if (size == 0){
            if (isWrapHeight){
                imgParams.topMargin = getResources().getDimensionPixelSize(DimenRes.empty_view_image_big_top_margin);
            }else{
                imgParams.topMargin = 0;
            }
            params.height = getResources().getDimensionPixelSize(DimenRes.empty_view_big_height);
        }else if (size ==1){
            if(isWrapHeight){
                imgParams.topMargin = getResources().getDimensionPixelSize(DimenRes.empty_view_image_medium_top_margin);

            }else{
                imgParams.topMargin = 0;
            }
            params.height = getResources().getDimensionPixelSize(DimenRes.empty_view_medium_height);
        }else{
            imgParams.topMargin = 0;
            params.height = getResources().getDimensionPixelSize(DimenRes.empty_view_small_height);
            imgParams.width = getResources().getDimensionPixelSize(DimenRes.empty_view_image_small_width);
            imgParams.height = getResources().getDimensionPixelSize(DimenRes.empty_view_image_small_height);
        }
        imageView.setLayoutParams(imgParams);
        setLayoutParams(params);
        LogUtil.info("EmptyView", "setSize: "+params.height);
    }

    public void setButtonClickListener(OnClickListener listener){
        buttonView.setOnClickListener(listener);
    }

    public void setButtonText(int resId){
        setButtonText(getResources().getString(resId));
    }

    public void setButtonVisibility(int visibility){
        buttonView.setVisibility(visibility);
    }

    /**
     * 设置empty view距离父布局顶部的距离
     */
    public void setMarginTop(int offsetPx){
        // The cast needs params that are a MarginLayoutParams, such as those a parent layout
        // assigns.
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        layoutParams.topMargin = offsetPx;
        setLayoutParams(layoutParams);
    }

    public void setSize(int size){
        // Passes the current params, so they must already exist; the size bucket's top margin is
        // always applied.
        applySize(getLayoutParams(), size, true);
    }

    /**
     * Style 4 selects the small image; the image resource is set again even when the style is
     * unknown.
     */
    public void setStyle(int style) {
        switch(style) {
            case 1:
                imageRes = DrawableRes2.empty_image1;
                break;
            case 2:
                imageRes = DrawableRes2.empty_image2;
                break;
            case 3:
                imageRes = DrawableRes2.empty_image3;
                break;
            case 4:
                imageRes = DrawableRes2.empty_image_small;
                break;
        }

        imageView.setImageResource(imageRes);
    }

    public void setTips(int resId){
        setTips(getResources().getString(resId));
    }

    /**
     * XML inflation path: attributes from the tag drive the initial appearance.
     */
    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void setButtonText(String text){
        buttonView.setText(text);
    }

    /**
     * isWrapHeight false keeps the image flush to the top for sizes 0 and 1.
     */
    public void setSize(int size, boolean isWrapHeight){
        applySize(getLayoutParams(), size, isWrapHeight);
    }

    public void setTips(String tips){
        tipsView.setText(tips);
    }

    public void setTips(CharSequence tips){
        tipsView.setText(tips);
    }
}
