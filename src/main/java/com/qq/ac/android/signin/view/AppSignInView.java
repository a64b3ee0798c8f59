/*
 * Sign-in widget that reacts to taps: a tap on the rule text opens the rule web page, and any
 * other tap starts a sign-in unless a request is already loading. Signing needs a logged-in user,
 * otherwise the login page opens instead. The request goes through SignInManager, whose status
 * callback leads either to success handling or to failure handling. Success records the sign-in
 * locally, messages the handler, reports a beacon event and tells the dialog listener. Failure
 * shows a network toast and clears the loading flag, which onClick and the result callback share.
 */
package com.qq.ac.android.signin.view;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.jectpack.util.Status;
import com.qq.ac.android.library.db.facade.CommentDbFacade;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.report.beacon.BeaconReporter;
import com.qq.ac.android.signin.SignInManager;
import com.qq.ac.android.signin.bean.SignReward;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.view.MarkerInterface;

import app.ralratix.beacon.ReportTarget;
import app.dialog2.JumpHelper;
import app.resource3.Resource;
import app.sign.report.SignReportHelper;
import toast.ToastHelper;

import kotlin.Unit;

public class AppSignInView extends RelativeLayout implements View.OnClickListener {

    /**
     * Listener told when a sign-in succeeds; it is called without a null check, so it must be set
     * before a successful result arrives.
     */
    private SignInDialog.SignInListener signDialog;
    private MarkerInterface animator;


    private Handler handler;

    private String ruleTitle;
    private String ruleUrl;
    private ReportTarget reportPage;
    private Object reportExtra;
    /**
     * Set on a LOADING status and cleared only in setSignFailure; while true, non-rule taps are
     * ignored.
     */
    private boolean loading;



    /**
     * Only logs; the marker passed in is not touched.
     */
    private void stopAnimation(MarkerInterface mark){
        LogUtil.d("HeartBeatAnimation", "endAnimator");
    }


    /**
     * Receives each status update from SignInManager; returns null to satisfy the Kotlin Unit
     * callback type.
     */
    private Unit onSignResult(Resource result , String user){
        if (result.getStatus() == Status.SUCCESS){
            setSignSuccess((SignReward) result.getData());
        }else if (result.getStatus() == Status.LOADING){
            loading = true;
        }else {
            setSignFailure();
        }
        return null;
    }

    private void openRuleDetail() {
        JumpHelper.openWebPageWithShare(getContext() , ruleTitle , ruleUrl  , true);
    }


    /**
     * A null reward is treated as failure and shows an error toast. Any exception in the success
     * steps is logged and swallowed, so the steps after it do not run.
     */
    private void onSignInfoResult(SignReward reward) {
        try {

            if (reward != null) {
                LogUtil.d("AppSignInView","onSetSignInfoResponse success " + reward.toString());
                String prizeName =  reward.getPrizeName();
                String description =  reward.getDescription();
                String iconUrl =  reward.getIconUrl();

                CommentDbFacade.updateSignInRecord();

                if (handler != null) {
                    handler.sendEmptyMessage(1000);
                }


                // Reports the prize type, or an empty string when it is null, with the page id
                // taken from reportPage, which must therefore be non-null here.
                BeaconReporter.INSTANCE.reportEventAction(this.reportPage,
                        "sign"
                        , "1"
                        , reward.getPrizeType() != null ? reward.getPrizeType() : ""
                        , 0
                        , this.reportExtra
                        , this.reportPage.getReportPageId());
                signDialog.onSignInSuccess();
            } else {
                ToastHelper.showErrorToast("签到失败，请再重试！");
            }
        } catch (Exception e) {
            LogUtil.d("AppSignInView","onSetSignInfoResponse crash = " + e.getMessage());
        }

    }

    /**
     * Logged-out users are sent to login and no request is made.
     */
    private void sign() {
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            JumpHelper.openLogin(getContext());
        } else {
            stopAnimation(this.animator);
            requestSign();
        }
    }

    private void requestSign(){
        SignInManager.INSTANCE.setSignIn(getContext() , this::onSignResult);
    }

    /**
     * true centers the rule view horizontally; false aligns it to the parent's left edge. Rules
     * are added to the existing params, so earlier rules stay in place.
     */
    private void setRuleLayoutParams(boolean literal) {
        LayoutParams params = (LayoutParams) this.ruleView.getLayoutParams();
        if (literal) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        this.ruleView.setLayoutParams(params);
    }

    private TextView ruleView;

    @Override
    public void onClick(View v) {
        // The rule text is checked first so that tapping it never triggers a sign-in, even while
        // loading.
        if (v.getId() == ViewIds.tv_rule) {
            openRuleDetail();
            return;
        }
        if (!loading){
            sign();
            SignReportHelper.INSTANCE.reportSignModuleEvent(
                    this.reportPage,
                    this.reportExtra,
                    "sign",
                    null
            );
        }
    }




    public void setSignFailure() {
        ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error));
        loading = false;
    }

    public void setSignSuccess(SignReward reward) {
        onSignInfoResult(reward);
    }

    protected AppSignInView() {
        super(null);
    }
}
