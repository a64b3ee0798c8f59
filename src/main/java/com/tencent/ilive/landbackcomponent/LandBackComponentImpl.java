/*
 * Landscape back button component: onCreate inflates the back icon into the given ViewStub and
 * wires its click to whatever OnBackClickListener setListener last stored, and
 * setSwitchButtonEnable shows or hides the icon. The adapter from init is only kept in a field
 * here.
 */
package com.tencent.ilive.landbackcomponent;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.tencent.ilive.landbackcomponent_interface.LandBackComponent;
import com.tencent.ilive.landbackcomponent_interface.LandBackComponentAdapter;
import com.tencent.ilive.landbackcomponent_interface.OnBackClickListener;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilive.uicomponent.UIView;
import com.tencent.ilive.uicomponent.UIViewModel;

/**
 * 横屏返回组件
 */
public class LandBackComponentImpl extends UIBaseComponent implements
    LandBackComponent {

    private OnBackClickListener onBackClickListener;
    private Context            mContext;
    public LandBackComponentAdapter mAdapter;
    private ImageView          backView;

    @Override
    public void init(LandBackComponentAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onCreate(View containerView) {
        super.onCreate(containerView);
        this.mContext = containerView.getContext();

        // The container must be a ViewStub; any other view makes this cast throw
        // ClassCastException.
        ViewStub viewStub = (ViewStub) containerView;
        //加载layout
        viewStub.setLayoutResource(R.layout.land_back_icon);
        backView = (ImageView) viewStub.inflate();
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so setListener may run before or after
                // onCreate; with none set, a click does nothing.
                if (onBackClickListener != null) {
                    onBackClickListener.onBackClick();
                }
            }
        });
    }

    @Override
    public void setListener(OnBackClickListener clickListener) {
        this.onBackClickListener = clickListener;
    }

    @Override
    public UIView getView() {
        return null;
    }

    @Override
    public UIViewModel getViewModel() {
        return null;
    }

    @Override
    public void setSwitchButtonEnable(boolean isEnable) {
        // Before onCreate the icon does not exist yet, so the call is ignored; INVISIBLE keeps the
        // icon's space in the layout, unlike GONE.
        if (backView != null) {
            backView.setVisibility(isEnable ? View.VISIBLE: View.INVISIBLE);
        }
    }
}
