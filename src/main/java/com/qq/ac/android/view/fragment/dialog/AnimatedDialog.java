/*
 * Base full-window dialog that subclasses build by inflating a layout into contentView and then
 * calling setupDialog. setupDialog takes the root's first child as the content container and sets
 * listeners. Those listeners keep isShowing in step with the window, call the onAfterShow and
 * onHide hooks, and dismiss on root clicks while cancelable is true. show and dismiss catch and
 * print any exception instead of throwing. show applies the theme only after the window is up.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.resources4.DialogThemes;

import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.utils.ActivityUtils2;
import com.qq.ac.android.view.fragment.dialog.effects.Effectstype;

@Deprecated
public class AnimatedDialog extends Dialog {

    public ViewGroup contentContainer;
    public Effectstype effectType = null;
    public int animationDuration = 500;
    public boolean isShowing = false;
    public Activity activity;

    /**
     * Holds the last value passed to enableOutsideCancel or enableCancel; the root click listener
     * reads it at click time.
     */
    protected boolean cancelable = true; // default is true
    public ViewGroup rootView;
    public View contentView;

    public AnimatedDialog(Context context) {
        this(context, DialogThemes.dialog_untran);
    }

    public AnimatedDialog(Context context, int theme) {
        super(context, theme);
        activity = ActivityUtils2.getActivity(context);
    }

    public AnimatedDialog enableOutsideCancel(boolean enable) {
        cancelable = enable;
        this.setCanceledOnTouchOutside(enable);
        return this;
    }

    /**
     * FLAG_DIM_BEHIND is added along with dimAmount because the amount only takes effect while
     * that flag is set.
     */
    public void applyDimAmount(float mAlpha) {
        WindowManager.LayoutParams lp = this.getWindow()
                .getAttributes();
        lp.dimAmount = mAlpha;
        this.getWindow().setAttributes(lp);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Only makes the container visible; the effect type is not read, and the container stays null
     * until setupDialog has run.
     */
    public void showContent(Effectstype type) {
        if(contentContainer!=null) {
            contentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty hook called from the show listener after isShowing becomes true.
     */
    public void onAfterShow() {
    }

    /**
     * Empty hook called from dismiss() after super.dismiss() returns normally.
     */
    public void onAfterDismiss() {
    }

    /**
     * Empty hook called from the dismiss listener after isShowing becomes false.
     */
    public void onHide() {
    }

    @Override
    public void dismiss() {
        // If super.dismiss() throws, the exception is printed and onAfterDismiss is skipped.
        try {
            super.dismiss();
            onAfterDismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is stretched to MATCH_PARENT both ways, so the root view fills it and the
        // root click handler covers the whole window area.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(lp);
    }

    @Override
    public void show() {
        try {
            super.show();
            // The theme is applied after super.show(), once the dialog window is showing.
            ThemeManager.INSTANCE.applyToDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses contentView as the dialog content; its first child is the content container.
     */
    public void setupDialog() {
        // Precondition: contentView must be a non-null ViewGroup with at least one child, or the
        // cast or getChildAt fails here.
        rootView = (ViewGroup) contentView;
        contentContainer = (ViewGroup)rootView.getChildAt(0);
        setContentView(contentView);
        // / Set event listeners
        this.enableOutsideCancel(true);
        this.enableCancel(true);
        this.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dlg) {
                // A default effect type is filled in on show only when none was set before.
                if (effectType == null) {
                    effectType = Effectstype._SLIDETOP;
                }
                isShowing = true;
                onAfterShow();
            }
        });
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dlg) {
                isShowing = false;
                onHide();
            }
        });
        if (rootView != null) {
            rootView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // While cancelable is false, clicks on the root are ignored.
                    if(cancelable) {
                        dismiss();
                    }
                }
            });
        }
    }

    public AnimatedDialog enableCancel(boolean enable) {
        cancelable = enable;
        this.setCancelable(enable);
        return this;
    }
}
