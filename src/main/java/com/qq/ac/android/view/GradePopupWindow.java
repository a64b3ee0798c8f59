/*
 * Bottom popup that hosts a ScoreStarDetailView for rating a comic. show loads the score data and
 * opens the popup across the bottom while dimming the host window to half alpha, and every dismiss
 * restores full alpha. Submitting in the detail view notifies onCommendSubmit and closes the
 * popup. A detail click notifies onCommendCancel without closing it. The close action or a tap on
 * the content view just dismisses it.
 */
package com.qq.ac.android.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.qq.ac.android.R;
import app.dialog2.DialogHelper;

/**
 * 评分弹出窗口
 */
public final class GradePopupWindow extends PopupWindow implements View.OnClickListener, ScoreStarDetailView.OnClickScoreListener {

    public final Activity activity;
    public ScoreStarDetailView scoreDetailView;
    public WindowManager.LayoutParams windowParams;

    public OnCommendClickListener commendClickListener;


    public GradePopupWindow(Activity activity) {
        super();
        this.activity=activity;
        // Holds the host window's attribute object; showAtBottom and dismiss change its alpha and
        // write it back to the window.
        windowParams = this.activity.getWindow().getAttributes();
        View v = LayoutInflater.from(activity).inflate(R.layout.activity_score_popupwindow, null);
        setContentView(v);
        scoreDetailView = v.findViewById(R.id.user_score_detail);
        if (scoreDetailView != null) {
            scoreDetailView.setActivity(activity);
        }
        if (scoreDetailView != null) {
            scoreDetailView.setClickViewListener(this);
        }
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable, together with a background drawable, lets a touch
        // outside the popup dismiss it through the overridden dismiss, so the dim is still undone.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setAnimationStyle(R.style.vote_anim);
        v.setOnClickListener(this);
    }

    @Override
    public void onScoreDetailClick() {
        if (commendClickListener != null) {
            commendClickListener.onCommendCancel();
        }
    }

    public void resetScoreDetail( ) {
        if(scoreDetailView != null) {
            scoreDetailView.reset();
        }
    }

    public void setCommendClickListener(OnCommendClickListener commendClickListener) {
        this.commendClickListener = commendClickListener;
    }

    public void showAtBottom(View anchor) {
        if(windowParams!= null) {
            windowParams.alpha = 0.5f;
        }
        activity.getWindow().setAttributes(windowParams);
        // Opens only while DialogHelper reports the activity as alive.
        if (DialogHelper.isActivityAlive(activity)) {
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * popScore and pageId go to the detail view before showing; without a detail view the popup
     * still opens.
     */
    public void show(String comicId, int popScore, View anchor, String pageId){
        if(scoreDetailView !=null) {
            scoreDetailView.setScoreData(comicId, popScore, pageId);
        }
        showAtBottom(anchor);
    }

    @Override
    public void dismiss(){
        // Alpha goes back to 1.0 after the popup closes, whether the close came from inside the
        // popup or from an outside touch.
        super.dismiss();
        if(windowParams!= null){
            windowParams.alpha = 1.0f;
        }
        activity.getWindow().setAttributes(windowParams);
    }

    @Override
    public void onSubmitScore() {
        if (commendClickListener != null) {
            commendClickListener.onCommendSubmit();
        }
        dismiss();
    }

    @Override
    public void onClose() {
        dismiss();
    }


    @Override
    public void onClick(View v) {
        dismiss();
    }

    public interface OnCommendClickListener{
        void onCommendSubmit();
        void onCommendCancel();
    }
}
