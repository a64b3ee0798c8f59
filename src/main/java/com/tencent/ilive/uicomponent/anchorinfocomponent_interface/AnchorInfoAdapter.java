/*
 * Declares what an anchor-info component gets from its host: a logger, a data reporter, the login
 * service and a toast helper.
 */
package com.tencent.ilive.uicomponent.anchorinfocomponent_interface;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;

public interface AnchorInfoAdapter {

    LogInterface getLogger();

    DataReportInterface getDataReporter();

    LoginServiceInterface getLoginService();

    ToastInterface getToast();
}
