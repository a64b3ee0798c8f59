/*
 * Provides a call engine that keeps no cache. getCallResult invokes the real API only when the
 * strategy allows system calls; when calls are disabled, or the call returns null, it falls back
 * to ApiCallEngine's default result. Each real call goes through getSystemCallResult, which logs
 * in debug mode before the call and notifies the global system-API listener after it. The
 * last-value getters always return null and resetEngineStatus does nothing, because no state is
 * held.
 */
package com.tencent.qmethod.pandoraex.core.engine;

import androidx.annotation.Nullable;

import com.tencent.qmethod.pandoraex.api.CurrentStrategy;
import com.tencent.qmethod.pandoraex.api.GlobalSystemApiListenerHolder;
import com.tencent.qmethod.pandoraex.api.PandoraEx;
import com.tencent.qmethod.pandoraex.core.ApiCallEngine;
import com.tencent.qmethod.pandoraex.core.IApiCallEngine;
import com.tencent.qmethod.pandoraex.core.IApiRealCall;
import com.tencent.qmethod.pandoraex.core.PLog;
import com.tencent.qmethod.pandoraex.core.Utils;
import com.tencent.qmethod.pandoraex.core.data.ApiInfo;

public class BusinessApiCallEngine implements IApiCallEngine {

    private static final String TAG = "BusinessApiCallEngine";

    @Override
    public void resetEngineStatus() {
    }

    @Nullable
    @Override
    public <T> T getLastExecuteValue(String moduleName, String apiName, Class<T> clazz) {
        return null;
    }

    @Nullable
    @Override
    public String getLastExecuteValueWithString(String moduleName, String apiName) {
        return null;
    }

    @Override
    public <T> T getCallResult(ApiInfo<T> apiInfo, IApiRealCall<T> realCall, Object[] args, CurrentStrategy currentStrategy) throws Throwable {
        T result = null;
        // 尝试调用系统
        if (Utils.isEnableInvokeSystemApi(currentStrategy)) {
            result = getSystemCallResult(apiInfo, realCall, currentStrategy);
        }
        // 没结果，使用哑结果
        if (result == null) {
            // Reached both when system calls are disabled and when the real call itself returned
            // null.
            result = ApiCallEngine.getDefaultResult(apiInfo, args);
        }
        return result;
    }

    @Override
    public <T> T getSystemCallResult(ApiInfo<T> apiInfo, IApiRealCall<T> realCall, CurrentStrategy currentStrategy) {
        preSystemCall(apiInfo, currentStrategy);
        // If the real call throws, postSystemCall is skipped and the exception reaches the caller
        // without any listener notification.
        T result = realCall.call();
        postSystemCall(apiInfo, currentStrategy, result);
        return result;
    }

    private <T> void postSystemCall(ApiInfo<T> apiInfo, CurrentStrategy currentStrategy, T result) {
        // 通知全局监听
        try {
            // A listener failure is caught and logged, so it cannot discard the real call's result
            // already obtained.
            GlobalSystemApiListenerHolder.onSystemCall(apiInfo.apiName, result);
        } catch (Throwable throwable) {
            PLog.e(TAG, "GlobalSystemApiListener notify error", throwable);
        }
    }

    private <T> void preSystemCall(ApiInfo<T> apiInfo, CurrentStrategy currentStrategy) {
        if (PandoraEx.isDebug()) {
            PLog.d(TAG, apiInfo.apiName + " before call system api");
        }
    }

}
