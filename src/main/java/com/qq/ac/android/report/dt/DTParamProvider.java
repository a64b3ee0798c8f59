/*
 * Supplies the user and launch values the reporter attaches to events. Its values come from the
 * shared login and launch-tracking singletons. Login-dependent values are filled only for the
 * matching login kind. The launch source is given only when the app was opened from a push or an
 * external scheme. Most getters return null and the three dynamic-params setters do nothing.
 */
package com.qq.ac.android.report.dt;

import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.report.AppActionReportUtil;
import com.qq.ac.android.report.SchemeReportUtil;
import com.tencent.qqlive.module.videoreport.dtreport.api.IDTParamProvider;

import java.util.Map;

public class DTParamProvider implements IDTParamProvider {

    @Override
    public String getSIMType() {
        return null;
    }

    @Override
    public String getGuid() {
        return null;
    }

    @Override
    public String getTid() {
        return null;
    }

    @Override
    public String getAccountID() {
        return null;
    }

    @Override
    public String getActiveInfo() {
        return null;
    }

    @Override
    public String getAdCode() {
        return null;
    }

    /**
     * Uses the same LoginManager.getOpenId() as getQQOpenID; only the active login kind decides
     * which getter returns it.
     */
    @Override
    public String getWxOpenID() {
        String wxOpenId = null;
        LoginManager loginManager = LoginManager.INSTANCE;
        if (loginManager.isWxLogin()) {
            wxOpenId = loginManager.getOpenId();
        }
        return wxOpenId;
    }

    @Override
    public String getWbOpenID() {
        return null;
    }

    /**
     * Yields null unless the current login is QQ.
     */
    @Override
    public String getQQ() {
        String qq = null;
        LoginManager loginManager = LoginManager.INSTANCE;
        if (loginManager.isQQLogin()) {
            qq = loginManager.getQQ();
        }
        return qq;
    }

    @Override
    public String getQQOpenID() {
        String qqOpenId = null;
        LoginManager loginManager = LoginManager.INSTANCE;
        if (loginManager.isQQLogin()) {
            qqOpenId = loginManager.getOpenId();
        }
        return qqOpenId;
    }

    @Override
    public String getWxUnionID() {
        return null;
    }

    /**
     * Reports the numeric value of the start type recorded by AppActionReportUtil for this launch.
     */
    @Override
    public int getStartType() {
        return AppActionReportUtil.INSTANCE.getStartType().getValue();
    }

    @Override
    public String getFactoryChannelId() {
        return null;
    }

    @Override
    public String getModifyChannelId() {
        return null;
    }

    /**
     * Returns whatever uri SchemeReportUtil last stored, regardless of how the app was started.
     */
    @Override
    public String getCallScheme() {
        return SchemeReportUtil.INSTANCE.getLastUri();
    }

    @Override
    public String getCallFrom() {
        //只有由push/scheme拉起时才返回来源值
        String callFrom = null;
        AppActionReportUtil appActionReportUtil = AppActionReportUtil.INSTANCE;
        // Both checks read the start type separately, so they rely on it not changing between the
        // two calls.
        boolean isPush = appActionReportUtil.getStartType() == AppActionReportUtil.StartType.PUSH;
        boolean isScheme = appActionReportUtil.getStartType() == AppActionReportUtil.StartType.SCHEME_OUT;
        if (isPush || isScheme) {
            SchemeReportUtil schemeReportUtil = SchemeReportUtil.INSTANCE;
            callFrom = schemeReportUtil.getLastAdtag();
        }
        return callFrom;
    }

    /**
     * A WeChat login is checked first, so "wx" is returned if both flags are set; with neither,
     * the result is null.
     */
    @Override
    public String getMainLogin() {
        String mainLogin=null;
        LoginManager loginManager = LoginManager.INSTANCE;
        if (loginManager.isWxLogin()) {
            mainLogin = "wx";
        } else if (loginManager.isQQLogin()) {
            mainLogin = "qq";
        }
        return mainLogin;
    }

    @Override
    public String getOmgbzid() {
        return null;
    }

    @Override
    public String getOaid() {
        return null;
    }

    /**
     * These hooks leave the map untouched, so no extra public or per-event parameters are added.
     */
    @Override
    public void setRealtimePublicDynamicParams(Map<String, Object> map) {

    }

    @Override
    public void setNonRealtimePublicDynamicParams(Map<String, Object> map) {

    }

    @Override
    public void setEventDynamicParams(String s, Map<String, Object> map) {

    }

}
