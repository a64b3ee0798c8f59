/*
 * Shows a stay layer that is created lazily from a ViewStub. The root view given to onCreate is
 * kept only if it is a ViewStub, and the first show inflates the stay layout into it. Later show
 * calls reuse that view and make it visible. Each show that gets past the stub check records in
 * shared preferences that the layer has been shown. Touching the layer or calling hide sets it to
 * GONE, so it can be shown again without inflating.
 */
package com.qq.ac.android.live.closeroom;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;

import com.qq.ac.android.live.LiveSharePreferenceUtil;
import com.qq.ac.android.live.R;
import com.tencent.ilive.uicomponent.UIBaseComponent;

/**
 * 关播停留层
 */
public final class RoomCloseStayComponentImpl extends UIBaseComponent implements RoomCloseStayComponent {

    public ViewStub viewStub;
    public View stayView;

    @Override
    public void onCreate(View view) {
        super.onCreate(view);
        // Any other root view leaves viewStub null, which makes show a no-op and skips the
        // preference write.
        viewStub = view instanceof ViewStub ? (ViewStub) view : null;
    }

    @Override
    public void show() {
        if (viewStub == null) {
            return;
        }
        if (stayView == null) {
            if (viewStub != null) {
                viewStub.setLayoutResource(R.layout.layout_room_close_stay);
            }
            stayView = viewStub != null ? viewStub.inflate() : null;

            if (stayView != null) {
                // Any touch on the stay layer dismisses it
                stayView.setOnTouchListener((View v, MotionEvent event) -> {
                    if (stayView != null) {
                        stayView.setVisibility(View.GONE);
                    }
                    // Returning true consumes the touch, so it does not reach views underneath the
                    // layer.
                    return true;
                });
            }
        }
        if (stayView != null) {
            stayView.setVisibility(View.VISIBLE);
        }
        LiveSharePreferenceUtil.INSTANCE.setRoomStayShowed(true);
    }

    @Override
    public void hide() {
        if (stayView != null) {
            stayView.setVisibility(View.GONE);
        }
    }

}
