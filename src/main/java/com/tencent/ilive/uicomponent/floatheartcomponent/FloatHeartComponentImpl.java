/*
 * Drives the floating-heart overlay and the total-like bubble of a live room. init must supply the
 * adapter before playAnimatorOnce, and onCreate must inflate the layout from the given ViewStub
 * before the update methods touch the views. updateTotalRoomLike keeps a count that never goes
 * down, formats it with StringUtil.tenTh2wan, and resizes the text through relayoutTotalLikeView.
 * Only after that does it store the new string, so the resize can compare against the previous
 * one. updateRoomLikeBubbleView changes margins on the bubble and on the whole root so the
 * bubble's centre lines up with a given anchor view.
 */
package com.tencent.ilive.uicomponent.floatheartcomponent;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.falco.utils.StringUtil;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilive.uicomponent.UIView;
import com.tencent.ilive.uicomponent.UIViewModel;
import com.tencent.ilive.uicomponent.floatheartcomponent.widget.HeartAniView;
import com.tencent.ilive.uicomponent.floatheartcomponent_interface.FloatHeartComponent;

public class FloatHeartComponentImpl extends UIBaseComponent implements FloatHeartComponent {
    private final static String TAG = "FloatHeartComponentImpl";

    private HeartAniView mHeartView;
    private TextView mTotalRoomLikeTV;
    private View mRoomLikeRootView;
    private View mRootView;
    private FloatHeartAdapter adapter;
    private long curRoomLikeCnt = 0;
    private String mCurRoomLikeStr;

    @Override
    public void init(FloatHeartAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCreate(View rootView) {
        super.onCreate(rootView);
        // The view passed in must be a ViewStub, or the cast fails. inflate replaces the stub in
        // its parent, so this inflation works once per stub.
        ViewStub stub = (ViewStub) rootView;
        stub.setLayoutResource(R.layout.float_heart_layout);
        mRootView = stub.inflate();
        mHeartView = (HeartAniView) mRootView.findViewById(R.id.heart_animation_view);
        mTotalRoomLikeTV = (TextView) mRootView.findViewById(R.id.total_room_like);
        mRoomLikeRootView = mRootView.findViewById(R.id.room_like_layout);
    }

    /**
     * Picks a text size from the length of the formatted count. Lengths up to four keep the
     * current size, five gives 10, six gives 9, and seven or more gives 8. The size is set only on
     * the first call or when the length differs from mCurRoomLikeStr; going from "12345" to
     * "12346" leaves it alone.
     */
    public void relayoutTotalLikeView(String curLike) {
        if (StringUtil.isEmpty(curLike) || mTotalRoomLikeTV == null) {
            return;
        }

        if (curLike.length() <= 4) {
            return;
        }
        boolean needResetTextSize = false;
        if (mCurRoomLikeStr == null) {
            needResetTextSize = true;
        } else if (curLike.length() != mCurRoomLikeStr.length()) {
            needResetTextSize = true;
        }

        if (needResetTextSize) {
            int textSize = 8;
            switch (curLike.length()) {
                case 5:
                    textSize = 10;
                    break;
                case 6:
                    textSize = 9;
                    break;
                default:
                    break;
            }
            mTotalRoomLikeTV.setTextSize(textSize);
        }
    }

    @Override
    public void setTotalRoomLikeBubbleVisibility(int visibility) {
        if (mRoomLikeRootView != null) {
            mRoomLikeRootView.setVisibility(visibility);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (mHeartView != null) {
            mHeartView.setVisibility(visibility);
        }
    }

    @Override
    public void playAnimatorOnce(Bitmap bitmap, int width, int height) {
        // adapter is dereferenced without a check, so init must have run. When the adapter turns
        // hearts off, or the bitmap is null, nothing is animated.
        if (!adapter.isShowFloatHeart()) {
            return;
        }

        if(bitmap == null){
            return;
        }

        if (mHeartView != null) {
            mHeartView.startOneAniView(bitmap, width, height);
        }
    }

    @Override
    public void updateRoomLikeBubbleView(final View pointView) {
        // The work is posted to run later on the UI thread rather than at once. mRoomLikeRootView
        // must already exist, since it is used here without a null check.
        mRoomLikeRootView.post(new Runnable() {
            @Override
            public void run() {
                //按钮
                int[] originMoreLocation = new int[2];
                pointView.getLocationInWindow(originMoreLocation);
                //root
                int widthSpec = View.MeasureSpec.makeMeasureSpec(
                        ((1 << 30) - 1),
                        View.MeasureSpec.AT_MOST);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(
                        ((1 << 30) - 1),
                        View.MeasureSpec.AT_MOST);
                mRoomLikeRootView.measure(widthSpec, heightSpec);
                int[] dstLocation = new int[2];
                mRoomLikeRootView.getLocationInWindow(dstLocation);
                int targetPointX = 0;
                int rootPointX = 0;

                int originMoreMeasuredWidth = pointView.getMeasuredWidth();
                int rootMeasuredWidth = mRoomLikeRootView.getMeasuredWidth();
                // Both points are horizontal centres in window coordinates. For example, an anchor
                // at x=100 with width 40 gives 120, and a bubble at x=150 with width 60 gives 180.
                // The bubble is then 60 px to the right, so rightMargin grows by 60.
                targetPointX = originMoreLocation[0] +
                        originMoreMeasuredWidth / 2;
                rootPointX = dstLocation[0] +
                        rootMeasuredWidth / 2;
                if (targetPointX == rootPointX) {
                    return;
                }
                // Margins are added to, not set, so each call moves the bubble from its current
                // margins. The cast expects the bubble to have RelativeLayout params.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRoomLikeRootView.getLayoutParams();
                int offset = Math.abs(rootPointX - targetPointX);
                if (targetPointX < rootPointX) {
                    layoutParams.rightMargin += offset;
                }
                if (targetPointX > rootPointX) {
                    layoutParams.leftMargin += offset;
                }

                layoutParams.bottomMargin = 0;
                mRoomLikeRootView.setLayoutParams(layoutParams);
                mRoomLikeRootView.requestLayout();


                int[] rootViewLocation = new int[2];
                mRootView.getLocationInWindow(rootViewLocation);
                // This is the gap between the anchor's top edge and the bottom of the root view.
                // When it is positive, the root's bottom margin drops by that gap plus 14 dp.
                int diff = originMoreLocation[1] - rootViewLocation[1] - mRootView.getMeasuredHeight();
                if(diff > 0){
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
                    layoutParams1.bottomMargin -= diff;
                    layoutParams1.bottomMargin -= UIUtil.dp2px(mRootView.getContext(), 14);
                    mRootView.setLayoutParams(layoutParams1);
                }
            }
        });
    }

    @Override
    public void updateTotalRoomLike(long totalRoomLike) {
        getLog().i(TAG, "updateTotalRoomLike totalRoomLike = " + totalRoomLike + " curRoomLikeCnt = " + curRoomLikeCnt);
        // Smaller values are ignored, so the shown count never goes down, yet the text is still
        // rewritten with the kept value.
        if (totalRoomLike > curRoomLikeCnt) {
            this.curRoomLikeCnt = totalRoomLike;
        }
        String tenTh2wanStr = StringUtil.tenTh2wan(curRoomLikeCnt);
        getLog().i(TAG, "updateTotalRoomLike tenTh2wanStr = " + tenTh2wanStr + " " + tenTh2wanStr.length());
        relayoutTotalLikeView(tenTh2wanStr);
        // mTotalRoomLikeTV is used without a check, so onCreate must have run first.
        mTotalRoomLikeTV.setText(tenTh2wanStr);
        mCurRoomLikeStr = tenTh2wanStr;
    }

    @Override
    public UIView getView() {
        // No UIView or view model is provided; both getters return null.
        return null;
    }

    @Override
    public UIViewModel getViewModel() {
        return null;
    }
}
