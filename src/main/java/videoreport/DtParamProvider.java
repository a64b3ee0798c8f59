/*
 * Supplies the report module with app-wide parameters, read fresh on each call from
 * AppActionReportUtil, SchemeReportUtil and LoginManager. These cover how the app was launched,
 * the scheme that opened it, and the logged-in account's type and IDs. Every other getter returns
 * null or false. The three dynamic-parameter setters leave the map untouched, so no extra
 * parameters are added there.
 */
package videoreport;

import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.report.AppActionReportUtil;
import com.qq.ac.android.report.SchemeReportUtil;
import com.tencent.qqlive.module.videoreport.dtreport.api.IDTParamProvider;

import java.util.Map;

public class DtParamProvider implements IDTParamProvider {
    @Override
    public boolean isColdStart() {
        return false;
    }

    @Override
    public void setRealtimePublicDynamicParams(Map<String, Object> map) {

    }

    @Override
    public void setNonRealtimePublicDynamicParams(Map<String, Object> map) {

    }

    @Override
    public void setEventDynamicParams(String s, Map<String, Object> map) {

    }

    @Override
    public String getTid() {
        return null;
    }

    @Override
    public String getGuid() {
        return null;
    }

    @Override
    public String getOaid() {
        return null;
    }

    @Override
    public String getOmgbzid() {
        return null;
    }

    @Override
    public String getAdCode() {
        return null;
    }

    @Override
    public String getCallFrom() {
        // The last ad tag is reported only for PUSH or SCHEME_OUT launches; any other start type
        // yields null.
        AppActionReportUtil.StartType type = AppActionReportUtil.INSTANCE.getStartType();
        if (type == AppActionReportUtil.StartType.PUSH ||
                type == AppActionReportUtil.StartType.SCHEME_OUT ) {
            return SchemeReportUtil.INSTANCE.getLastAdtag();
        }

        return null;
    }

    @Override
    public String getCallScheme() {
        // Unlike getCallFrom, this returns the last URI whatever the start type.
        return SchemeReportUtil.INSTANCE.getLastUri();
    }

    @Override
    public String getActiveInfo() {
        return null;
    }

    @Override
    public String getModifyChannelId() {
        return null;
    }

    @Override
    public String getFactoryChannelId() {
        return null;
    }

    /**
     * isWxLogin is checked before isQQLogin, so "wx" wins if both are true; the result is null
     * when neither is true.
     */
    @Override
    public String getMainLogin() {
        LoginManager loginManager = LoginManager.INSTANCE;
        String mainLogin = null;
        if (loginManager.isWxLogin()) {
            mainLogin = "wx";
        } else if (loginManager.isQQLogin()) {
            mainLogin = "qq";
        }
        return mainLogin;
    }

    @Override
    public String getAccountID() {
        return null;
    }

    /**
     * Each account getter returns a value only for its own login type. For a wx login, getQQ and
     * getQQOpenID return null while getWxOpenID returns the same getOpenId value.
     */
    @Override
    public String getQQ() {
        LoginManager loginManager = LoginManager.INSTANCE;
        return loginManager.isQQLogin() ? loginManager.getQQ() : null;
    }

    @Override
    public String getWxOpenID() {
        LoginManager loginManager = LoginManager.INSTANCE;
        return loginManager.isWxLogin() ? loginManager.getOpenId() : null;
    }

    @Override
    public String getQQOpenID() {
        LoginManager loginManager = LoginManager.INSTANCE;
        return loginManager.isQQLogin() ? loginManager.getOpenId() : null;
    }

    @Override
    public String getWxUnionID() {
        return null;
    }

    @Override
    public String getWbOpenID() {
        return null;
    }

    @Override
    public String getSIMType() {
        return null;
    }

    @Override
    public int getStartType() {
        // Returns the numeric value of the same start type that getCallFrom checks.
        return AppActionReportUtil.INSTANCE.getStartType().getValue();
    }
}
