/*
 * Shows a menu dialog anchored to the bottom of the screen. It lists the titles of SlidingMenuItem
 * entries, can show an optional heading, and can show the target user's nickname and avatar. The
 * user info is fetched through SupervisionMenuAdapter only when init was given a positive uid. The
 * heading is read once, in onCreateView, so setDialogTitle has to run before the view is built.
 * Tapping a row or cancel reports to the listener and then dismisses the dialog. onResume sizes
 * the window to the shorter side of the display, and onDismiss drops the listener and the list
 * adapter.
 */
package com.tencent.ilive.supervisionmenucomponent.widget;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.falco.base.libapi.imageloader.FadeInBitmapDisplayer;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.circleimageview.CircleImageView;
import com.tencent.ilive.supervisionmenucomponent_interface.SupervisionMenuAdapter;
import com.tencent.ilive.supervisionmenucomponent_interface.widget.SlidingMenuClickListener;
import com.tencent.ilive.supervisionmenucomponent_interface.widget.SlidingMenuItem;
import com.tencent.ilive.supervisionmenucomponent_interface.widget.TargetUserInfo;
import com.tencent.ilive.uicomponent.UIView;
import com.tencent.ilive.uicomponent.supervisionmenucomponent.R;

import java.util.ArrayList;
import java.util.List;

public class SlidingDialog extends DialogFragment implements UIView {
    private static final String TAG = "SlidingDialog";
    public SlidingAdapter mAdapter;
    public String mDialogTitle;
    public List<SlidingMenuItem> mItems = new ArrayList<>();
    public ListView mListView;
    public SlidingMenuClickListener mMenuClickListener;
    public SupervisionMenuAdapter mInterfaceAdapter;
    public CircleImageView mHeadImg;
    public LinearLayout mUserInfoLly;
    public TextView mNickTv;
    public long mTargetUid;

    /**
     * Avatar loading options: cached in memory and on disk, decoded as RGB_565, with a fade-in of
     * 200. The default head image is shown for an empty URI, while loading, and on failure.
     */
    public static final DisplayImageOptions iconOpion = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.default_head_img)
            .showImageOnLoading(R.drawable.default_head_img)
            .showImageOnFail(R.drawable.default_head_img)
            .displayer(new FadeInBitmapDisplayer(200))
            .build();

    /**
     * Must run before onCreateView whenever uid is positive, because updateTargetUserInfo then
     * calls mInterfaceAdapter without a null check. With a uid of zero or less the adapter is
     * never touched.
     */
    public void init(SupervisionMenuAdapter adapter, long uid) {
        mInterfaceAdapter = adapter;
        mTargetUid = uid;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that onCreateView, which runs later, can bind it to the list view.
        mAdapter = new SlidingAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_sliding, container, false);
        mHeadImg = rootView.findViewById(R.id.img_head);
        mUserInfoLly = rootView.findViewById(R.id.lly_target_info);
        mNickTv = rootView.findViewById(R.id.tv_nick);
        mListView = rootView.findViewById(R.id.dialog_listview);
        TextView cancelTextview = rootView.findViewById(R.id.cancel);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The heading is shown only for a non-empty title; otherwise the layout's own visibility
        // for that view stands.
        if(!TextUtils.isEmpty(mDialogTitle)) {
            TextView titleTv = rootView.findViewById(R.id.title);
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(mDialogTitle);
        }
        mListView.setAdapter(mAdapter);
        // Refreshes the rows from whatever mItems holds at this point, since setMenuItems itself
        // sends no change notice.
        mAdapter.notifyDataSetChanged();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mMenuClickListener != null) {
                    // The row position indexes mItems directly because SlidingAdapter maps each
                    // row one-to-one onto that list. The listener is told before the dialog is
                    // closed.
                    mMenuClickListener.onMenuItemClick(mItems.get(position));
                }
                closeDialog();
            }
        });

        cancelTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuClickListener != null) {
                    mMenuClickListener.onCancelItemClick();
                }
                closeDialog();
            }
        });

        // Window styling: no title bar, transparent background, custom enter and exit animation,
        // 0.4 dim behind, and cancel on an outside touch.
        if(getDialog() != null && getDialog().getWindow() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setWindowAnimations(R.style.DialogAnimationStyle);
            getDialog().setCanceledOnTouchOutside(true);
            getDialog().getWindow().setDimAmount(0.4f);
        }
        // The user-info lookup starts each time the view is created. It is asynchronous, so the
        // info row appears later or stays hidden.
        updateTargetUserInfo();
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing the listener stops any later callback from reaching the caller. Exceptions from
        // the base dismissal are swallowed so that dismissing never throws out of here.
        mMenuClickListener = null;
        mAdapter = null;
        if(getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        try {
            super.onDismiss(dialog);
        } catch (Exception e) {
        }
    }

    /**
     * Dismisses through the Dialog itself and ignores any exception, so a click that arrives while
     * the dialog is already closing is harmless.
     */
    private void closeDialog() {
        if (getDialog() != null) {
            try {
                getDialog().dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * One plain row per mItems entry. getItem returns null past the end of the list, and the row
     * id is simply the position.
     */
    public class SlidingAdapter extends BaseAdapter {


        public int getCount() {
            return mItems.size();
        }

        public Object getItem(int position) {
            if (position < mItems.size()) {
                return mItems.get(position);
            }
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // A new TextView is built on every call and convertView is ignored. Each row is 50dp
            // tall, as wide as the list, with centred black 16-size text. The title is also set as
            // the content description.
            TextView tv = new TextView(mListView.getContext());
            tv.setWidth(parent.getWidth());
            tv.setHeight(UIUtil.dp2px(mListView.getContext(), 50));
            tv.setText(mItems.get(position).mMenuTitle);
            tv.setTextSize(16);
            tv.setTextColor(Color.BLACK);
            tv.setGravity(Gravity.CENTER);
            tv.setContentDescription(mItems.get(position).mMenuTitle);

            return tv;
        }
    }

    public void onResume() {
        super.onResume();

        // Runs only when the fragment is shown as a dialog. The width is the shorter display side:
        // for 1080x2340 in portrait it is 1080, and for 2340x1080 in landscape it is also 1080.
        // The height wraps the content, and the window is pinned to the bottom.
        if (getShowsDialog()) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager wm = window.getWindowManager();
            Display dis = wm.getDefaultDisplay();
            window.setLayout(dis.getWidth() < dis.getHeight() ? dis.getWidth() : dis.getHeight(), WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Replaces the list reference without notifying the adapter, so it should be called before the
     * dialog is shown.
     */
    public void setMenuItems(List<SlidingMenuItem> items) {
        mItems = items;
    }

    public void setDialogTitle(String title) {
        mDialogTitle = title;
    }

    public void setMenuClickListener(SlidingMenuClickListener menuClickListener) {
        mMenuClickListener = menuClickListener;
    }

    /**
     * Does nothing for a uid of zero or less, which leaves the info row as the layout has it.
     */
    private void updateTargetUserInfo() {
        if(mTargetUid <= 0) {
            return;
        }
        mInterfaceAdapter.QueryTargetUserInfo(mTargetUid, new SupervisionMenuAdapter.OnQueryTargetUserInfoCallback() {
            @Override
            public void onFail(boolean isTimeOut, int errCode, String errMsg) {
                // On failure the reason is logged and both the info row and the avatar are hidden.
                if(mInterfaceAdapter == null) {
                    return;
                }
                mInterfaceAdapter.getLogger().e(TAG, "updateTargetUserInfo-> onFail-> isTimeOut=" + isTimeOut + ", errCode=" + errCode + ", errMsg=" + errMsg);
                mUserInfoLly.setVisibility(View.GONE);
                mHeadImg.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(TargetUserInfo info) {
                // The result is applied only when the view still exists and the returned uid
                // matches mTargetUid, so a reply for a different user is ignored.
                if (info != null && mUserInfoLly != null && info.uid == mTargetUid) {
                    mInterfaceAdapter.getLogger().i(TAG, "updateTargetUserInfo-> onSuccess-> uid=" + info.uid+", nick="+info.nick + ", headUrl=" + info.headUrl);
                    mNickTv.setText(info.nick);
                    mInterfaceAdapter.getImageLoader().displayImage(info.headUrl, mHeadImg, iconOpion);
                    mUserInfoLly.setVisibility(View.VISIBLE);
                    mHeadImg.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
