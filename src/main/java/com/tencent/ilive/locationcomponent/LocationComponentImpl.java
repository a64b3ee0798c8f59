/*
 * Shows a location status label inflated from a ViewStub and changes its text, color and left icon
 * according to each location result it receives. The host calls init to supply the adapter and
 * onCreate to inflate the layout. After that it can push results, attach a click listener, toggle
 * visibility or open a permission dialog. The text view and context fields are set only in
 * onCreate, so the calls that use them depend on it having run first.
 */
package com.tencent.ilive.locationcomponent;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.utils.AppInfoUtil;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilive.locationcomponent_interface.LocationComponent;
import com.tencent.ilive.locationcomponent_interface.LocationComponentAdapter;
import com.tencent.ilive.locationcomponent_interface.OnClickViewListener;
import com.tencent.ilive.locationcomponent_interface.model.LocResult;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilive.uicomponent.UIView;
import com.tencent.ilive.uicomponent.UIViewModel;

public class LocationComponentImpl extends UIBaseComponent implements LocationComponent {

    private static final String TAG = "LocationComponentImpl";
    /**
     * Inflated root of the location layout; it stays null until onCreate, which is why
     * setVisibility checks it.
     */
    private LinearLayout mLocationLayout;
    private TextView mLocationTv;
    /**
     * Used only to reach the logger on click; it may be null if init was never called.
     */
    private LocationComponentAdapter mLocationComponentAdapter;
    private Context mContext;

    @Override
    public void init(final LocationComponentAdapter locationComponentAdapter) {
        mLocationComponentAdapter = locationComponentAdapter;
    }

    @Override
    public UIViewModel getViewModel() {
        // No view model or UIView is provided; callers get null from both getters.
        return null;
    }

    @Override
    public void onCreate(View rootView) {
        super.onCreate(rootView);
        mContext = rootView.getContext();
        // The root view must be a ViewStub, or this cast throws; the layout's root must likewise
        // be a LinearLayout.
        ViewStub viewStub = (ViewStub) rootView;
        viewStub.setLayoutResource(R.layout.location_layout);
        final View inflate = viewStub.inflate();
        mLocationLayout = (LinearLayout) inflate;
        mLocationTv = (TextView) mLocationLayout.findViewById(R.id.tv_location);
    }

    @Override
    public UIView getView() {
        return null;
    }

    @Override
    public void setLocationResult(LocResult result) {
        // A null result leaves the label exactly as it was.
        if (result == null) {
            return;
        }
        switch (result.status) {
            // Unlike the other states, this one leaves the text color unchanged, so it keeps
            // whatever color the previous state set.
            case LOCATING:
                mLocationTv.setText("正在定位");
                Drawable loadingDrawable = mLocationTv.getResources()
                        .getDrawable(R.drawable.icon_location_loading_anim);
                mLocationTv.setCompoundDrawablesWithIntrinsicBounds(loadingDrawable, null, null, null);
                // The loading icon animates only if the drawable itself is Animatable; a static
                // drawable is shown as it is.
                if (loadingDrawable instanceof Animatable) {
                    ((Animatable) loadingDrawable).start();
                }
                break;
            case SUCCESS:
                // The name is shortened first, and the success state uses a blue color.
                mLocationTv.setText(spliceLocName(result.locName));
                mLocationTv.setTextColor(0xFF2980FF);
                mLocationTv.setCompoundDrawablesWithIntrinsicBounds(
                        mLocationTv.getResources().getDrawable(R.drawable.ic_location_success),
                        null,
                        null,
                        null);
                break;
            case FAILED:
                mLocationTv.setText("重新定位");
                mLocationTv.setTextColor(0xffffffff);
                mLocationTv.setCompoundDrawablesWithIntrinsicBounds(
                        mLocationTv.getResources().getDrawable(R.drawable.ic_location_white),
                        null,
                        null,
                        null);
                break;
            // No-permission and failure share the white color and icon and differ only in text.
            case NO_PERMISSION:
                mLocationTv.setText("开启定位");
                mLocationTv.setTextColor(0xffffffff);
                mLocationTv.setCompoundDrawablesWithIntrinsicBounds(
                        mLocationTv.getResources().getDrawable(R.drawable.ic_location_white),
                        null,
                        null,
                        null);
                break;
        }
    }

    /**
     * Null or empty names are returned unchanged; names longer than four characters keep three,
     * e.g. "Shenzhen" becomes "She...", while a four-character name stays whole.
     */
    private String spliceLocName(String locName){
        if (TextUtils.isEmpty(locName)){
            return locName;
        }
        if (locName.length() > 4){
            locName = locName.substring(0,3) + "...";
        }
        return locName;
    }

    @Override
    public void setOnclickListener(final OnClickViewListener onClickViewListener) {
        // The listener goes on the text view only, so taps elsewhere in the layout do not fire it;
        // this requires onCreate to have run.
        mLocationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLocationComponentAdapter != null) {
                    mLocationComponentAdapter.getLogger().i(TAG, "click location textView");
                }
                if (onClickViewListener != null) {
                    onClickViewListener.onClickView();
                }
            }
        });
    }

    @Override
    public void setVisibility(boolean show) {
        if(mLocationLayout != null) {
            // GONE rather than INVISIBLE, so a hidden label takes no space in its parent.
            mLocationLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showPermissionSettingDialog() {
        // The context captured in onCreate must be a FragmentActivity, since it is cast for its
        // fragment manager when showing.
        CustomizedDialog dialog = DialogUtil.createDialog(mContext, "",
                AppInfoUtil.getAppName(mContext) + "需要有定位权限才可以获取你的位置", "取消", "去设置",
                new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                        // The cancel button only closes the dialog.
                        dialog.dismiss();
                    }
                }, new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                        // The confirm button closes the dialog before leaving for the app's
                        // settings screen.
                        dialog.dismiss();
                        AppInfoUtil.jumpAppSettings(mContext);
                    }
                });
        dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "");
    }
}
