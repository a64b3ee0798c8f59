/*
 * Full-screen guide dialog that draws highlight anchors over its own inflated layout. Anchors
 * passed to setAnchors before the view exists are drawn once in onViewCreated. Later position
 * updates arrive through onAnchorLocationChanged and are drawn only while a view is attached.
 * Subclasses supply the layout and the drawing of each anchor.
 */
package com.qq.ac.android.guide;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.qq.ac.android.live.BaseDialogFragment;
import com.qq.ac.android.utils.LogExtKt;
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment;

import java.util.List;

/**
 * 全屏Dialog，带引导层的View.
 * anchors可以通过setAnchors传入。
 */


public abstract class BaseGuideDialogFragment extends BaseFullScreenDialogFragment implements OnAnchorLocationListener {
    /**
     * It stays null until setAnchors is called, and then nothing is drawn from it in
     * onViewCreated.
     */
    public List<AnchorInfo> anchors;

    @Override
    public void onAnchorLocationChanged(AnchorInfo anchorInfo) {
        // The log runs for every update, including updates that are then skipped.
        LogExtKt.logI("===> onLocationChanged " + anchorInfo + " view\uff1a" + getView(), this);
        // An update that arrives before the view exists, or has an empty frame, is dropped rather
        // than queued.
        if (getView() != null && !anchorInfo.getFrame().isEmpty()) {
            showAnchor(anchorInfo);
        }
    }

    /**
     * Only takes effect for the initial drawing if called before onViewCreated; later calls are
     * not redrawn automatically.
     */
    public final void setAnchors(List<AnchorInfo> info) {
        anchors = info;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every system UI flag on the
                    // dialog's window, leaving the status and navigation bars shown.
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog from super is used without a null check; only its window is checked.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (!(dialog.getWindow() == null)) {
            // Lets the window paint the system bar backgrounds itself, so its content can sit
            // behind them.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        WindowManager.LayoutParams params = dialog.getWindow() != null ? dialog.getWindow().getAttributes() : null;
        // layoutInDisplayCutoutMode exists only from API 28, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (params != null) {
                // Short-edges mode lets the guide extend into a display cutout on the short screen
                // edges.
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            if (dialog.getWindow() != null) {
                // The edited attributes take effect only once written back to the window.
                dialog.getWindow().setAttributes(params);
            }
        }
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (anchors != null) {
            for (AnchorInfo anchor : anchors) {
                // Anchors that report empty are skipped, so an unmeasured target draws nothing
                // here.
                if (anchor.isNotEmpty()) {
                    showAnchor(anchor);
                }
            }
        }
    }

    /**
     * Called from onViewCreated and from location updates, so one anchor may be drawn more than
     * once and implementations must handle repeated calls.
     */
    public abstract void showAnchor(AnchorInfo anchorInfo);

    /** The guide's layout, inflated as the dialog's content in onCreateView. */
    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    /** Calls the listener with the dialog once it is dismissed. */
    public void setOnDismissListener(BaseDialogFragment.OnDismissListener listener) {
        setDismissListener(() -> {
            // getDialog() is read when the callback runs, not when the listener is set.
            listener.onDismiss(getDialog());
            // Returns Unit.INSTANCE because a Kotlin function returning Unit must return that
            // value when written in Java.
            return kotlin.Unit.INSTANCE;
        });
    }
}
