/*
 * Makes sure the user is logged in before entering a room and reports the result to a
 * LoginStateCallback. execute either answers at once when the engine is already logged in, waits
 * on a login the engine already has in progress, or queues work on ThreadCenter's logic thread.
 * When no login request is stored, UpdateAccountTask first fetches one from the host and then
 * chains to RequestTask, which authenticates and re-posts itself on failure. Both tasks send their
 * results through the synchronized requestSuccessHandle and requestFailHandle, which either post
 * the next task or fire the final callback.
 */
package com.tencent.ilive.audiencepages.room.pagelogic.controller.policy;

import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.falco.base.libapi.hostproxy.LoginRequestCallback;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginRequest;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.livesdk.accountengine.SdkLoginCallback;
import com.tencent.livesdk.accountengine.UserEngine;
import com.tencent.livesdk.accountengine.UserInitStateCallback;

/**
 * 登录逻辑支撑
 */
public class LoginPolicy {

    /**
     * Error code given to onLoginFail when account info cannot be obtained from the host, as
     * opposed to codes returned by SDK auth.
     */
    private static final int LOCAL_ERROR_CODE = -99;
    private static final String TAG = "LoginPolicy";
    private UserEngine userEngine;
    private LoginStateCallback callback;
    private RequestTask loginTask;
    private RequestTask accountRefreshTask;
    private LogInterface logInterface;

    public LoginPolicy(UserEngine userEngine, LoginStateCallback loginStateCallback) {
        this.userEngine = userEngine;
        this.callback = loginStateCallback;
        loginTask = new RequestTask(userEngine);
        accountRefreshTask = new UpdateAccountTask(userEngine, loginTask);

        logInterface = userEngine.getService(LogInterface.class);
    }

    private void postLoginTask() {
        printInfoLog("doEnterRoom -- no login --login first");
        // With a stored login request, auth can start at once; otherwise the account must be
        // fetched first. loginTask is reset in both cases because the refresh task later posts it,
        // and it needs a fresh retry budget.
        RequestTask requestTask = userEngine.getLoginRequest() != null ? loginTask : accountRefreshTask;
        requestTask.reset();
        loginTask.reset();
        ThreadCenter.postLogicTask(requestTask);
    }

    private void printDebugLog(String msg) {
        if (logInterface == null) {
            return;
        }
        logInterface.d(TAG, msg);
    }


    private void printInfoLog(String msg) {
        if (logInterface == null) {
            return;
        }
        logInterface.i(TAG, msg);
    }

    /**
     * A non-null nextTask means retrying goes on, so it is posted and onLoginFail is not called;
     * only a null nextTask ends the attempt. needRetryHandle lets the callback react when the
     * first retry begins. With no callback set, nothing is posted.
     */
    private synchronized void requestFailHandle(Runnable nextTask, boolean needRetryHandle,
                                                int errorCode, String msg) {
        printInfoLog("requestFailHandle + errorCode " + errorCode + " msg " + msg
                + " needRetryHandle : " + needRetryHandle);
        if (callback == null) {
            return;
        }

        if (needRetryHandle) {
            callback.onHandleWithFailRetry();
        }

        //非主动终止
        if (nextTask != null) {
            ThreadCenter.postLogicTask(nextTask);
        } else {
            callback.onLoginFail(errorCode, msg);
        }
    }

    /**
     * A non-null nextTask chains the next step, from account fetch to auth; null means login is
     * complete.
     */
    private synchronized void requestSuccessHandle(Runnable nextTask) {
        printInfoLog("requestSuccessHandle");
        if (callback == null) {
            return;
        }

        if (nextTask != null) {
            ThreadCenter.postLogicTask(nextTask);
        } else {
            callback.onLoginSuccess();
        }

    }

    /**
     * Registered only while the engine is already logging in. On failure it resets loginTask and
     * posts it, so this path starts its own retry sequence and sends the retry notice.
     */
    private final UserInitStateCallback userInitStateCallback = new UserInitStateCallback() {
        @Override
        public void onLoginSucceed() {
            requestSuccessHandle(null);
        }

        @Override
        public void onLoginFail(final int errCode, final String errMsg) {
            printDebugLog("doEnterRoom -login busy -to-  login onFail-errCode=" + errCode + " errMsg=" + errMsg);
            loginTask.reset();
            requestFailHandle(loginTask, true, errCode, errMsg);
        }

        @Override
        public void onAvInitSucceed() {

        }

        @Override
        public void onAvInitFail(int errCode) {
        }


    };



    /**
     * 更新帐号异步请求Task
     */
    public class UpdateAccountTask extends RequestTask {

        private Runnable nextTask;
        private HostProxyInterface hostProxyInterface;

        public UpdateAccountTask(UserEngine userEngine, Runnable nextTask) {
            super(userEngine);

            this.nextTask = nextTask;
            hostProxyInterface = userEngine != null ? userEngine.getService(HostProxyInterface.class) : null;
        }

        @Override
        public void run() {
            printDebugLog("UpdateAccountTask run");
            if (hostProxyInterface == null) {
                return;
            }

            hostProxyInterface.getLoginInterface().onGetLoginRequestInfo(new LoginRequestCallback() {
                @Override
                public void onGetFail(){
                    requestFailHandle(null, false, LOCAL_ERROR_CODE,
                            "进房失败，无法获取账号信息\n请重新登录后重试");
                }
                @Override
                public void onGetSuccess(LoginRequest request){
                    if (request != null) {
                        // Stores the fetched request so that loginTask's auth call reads it
                        // through getLoginRequest.
                        userEngine.initLoginRequestData(request);
                        requestSuccessHandle(nextTask);
                    } else {
                        requestFailHandle(null, false, LOCAL_ERROR_CODE,
                                "进房失败，无账号信息\n请重新登录后重试");
                    }
                }
            });
        }

    }

    //request task
    public class RequestTask implements Runnable {

        public UserEngine userEngine;
        public static final int MAX_RETRY_COUNT = 3;

        /**
         * Counts failed auth attempts since the last reset. It is volatile so that updates made in
         * auth callbacks are seen by later runs.
         */
        public volatile int retryCount = 0;

        public RequestTask(UserEngine userEngine) {
            this.userEngine = userEngine;
        }

        public void reset() {
            retryCount = 0;
        }

        @Override
        public void run() {
            printDebugLog("RequestTask run");
            if (userEngine.getEnginLogic() == null) {
                return;
            }
            userEngine.getEnginLogic().auth(userEngine.getLoginRequest(), new SdkLoginCallback() {
                @Override
                public void onSucceed(LoginInfo data) {
                    requestSuccessHandle(null);
                    retryCount = 0;
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    // Trace: failures at retryCount 0, 1 and 2 re-post this task, and only the
                    // first sends the retry notice. At the fourth failure retryCount is 3, so null
                    // is passed and onLoginFail fires. That allows at most four auth attempts.
                    requestFailHandle((retryCount < MAX_RETRY_COUNT ? RequestTask.this : null),
                            retryCount == 0,
                            errCode, errMsg);
                    retryCount++;
                }

            });
        }
    }


    /**
     * 执行登录检查，已登录则直接回调成功，登录中则等待登录完成，否则发起登录
     */
    public void execute(boolean isQueueTask) {
        if (userEngine == null) {
            return;
        }
        // isQueueTask forces a new login task whatever the engine's current state.
        if (isQueueTask) {
            postLoginTask();
        } else if (userEngine.loginSuccess()) {

            printInfoLog("doEnterRoom -- is loginSuccess --enterroom");
            requestSuccessHandle(null);

        } else if (userEngine.isLoginBusy()) {
            printInfoLog("doEnterRoom -- is busy --wait login complete");
            // The engine calls userInitStateCallback when its current login ends, so no task is
            // queued here.
            userEngine.addUserInitCallback(userInitStateCallback);
        } else {
            postLoginTask();
        }
    }

    /**
     * 退出
     */
    public void release() {
        printDebugLog("LoginPolicy -- release");
        // Unregisters the busy-login listener and removes both tasks from the logic queue so that
        // neither starts after release.
        userEngine.removeUserInitCallback(userInitStateCallback);
        ThreadCenter.removeLogicTask(loginTask);
        ThreadCenter.removeLogicTask(accountRefreshTask);
    }

}
