/*
 * Serializes asynchronous switches between states, which are plain Objects compared with equals.
 * request either finishes at once, starts a switch by recording the target and calling the
 * subclass's doRequest, or, while a switch is in flight, keeps only the newest differing target.
 * The subclass reads getRequestingState, performs the switch, then must call requestSuccess or
 * requestFailed. Both end the switch and replay any kept target through request. resetState forces
 * the current state and drops any in-flight or kept request.
 */
package com.tencent.pe.roles;

import com.tencent.base.LogUtils;

public abstract class BaseChangeStateMachine {

    public static final String TAG = "MediaPE|BaseChangeStateMachine";
    /**
     * Target of the switch in flight; non-null means doRequest was called and no outcome has been
     * reported yet.
     */
    private Object  requestingState;

    /**
     * 状态切换需要一定时间，切换过程中可能又发起新的切换请求
     * 所以采取以下策略：
     * 如果当前正在切换到B，此时又请求切换到C，先把C缓存起来，等到B的切换结束（成功或失败）后，再切换到C
     * 如果切换到C的请求又被新的请求C2替换，那么把cacheRequestState更新为C2
     * 如果新的请求和正在切换的状态相同，则清空缓存请求
     *
     * 在{@link #requestSuccess()}和{@link #requestFailed()}方法中
     * 通过{@link #cacheRequestState}判断，是否需要再次request
     */
    private Object cacheRequestState;
    /**
     * Last state reached; null at start and after a failure, so the next request always reaches
     * doRequest.
     */
    private Object currentState;

    private void checkCacheRequest() {
        LogUtils.getLogger().i(TAG, "checkCacheRequest");
        if(cacheRequestState != null) {
            LogUtils.getLogger().i(TAG, "cacheRequestState=" + cacheRequestState.toString());
            //当前状态已经是缓存的请求状态时，不需要再次请求
            if(currentState != null && currentState.equals(cacheRequestState)) {
                LogUtils.getLogger().i(TAG, "checkCacheRequest current == cache request, need not request");
            } else {
                //只有不等 才能把cacheRequestState转成requestingState进行切换
                Object temp = cacheRequestState;
                //把cacheRequestState赋值为null
                cacheRequestState = null;
                request(temp);
            }
        } else {
            LogUtils.getLogger().i(TAG, "checkCacheRequest=null, need not request");
        }
    }

    /**
     * 具体如何进行操作的方法，子类实现
     */
    public abstract void doRequest();

    public Object getRequestingState() {
        return requestingState;
    }

    /**
     * 请求切换到requestState
     * @param requestState
     */
    public void request(Object requestState) {

        if(requestState == null) {
            LogUtils.getLogger().i(TAG,"request requestState is null!");
            return;
        }

        LogUtils.getLogger().i(TAG, "request requestState:" + requestState.toString());

        if(requestingState != null) {
            //如果requestState和requestingState相同，则不操作，不缓存请求，cacheRequest置为null
            if(requestState.equals(requestingState)) {
                LogUtils.getLogger().i(TAG,"requestState == requestingState, clear cache request, requestState: "
                        + requestState.toString());
                cacheRequestState = null;
            } else {
                //相反的则cache request
                cacheRequestState = requestState;
                LogUtils.getLogger().i(TAG, "requestState != requestingState, and cache request, requestState: "
                        + requestState.toString() + " requestingState:" +
                        requestingState.toString());
            }
            return;
        }

        //如果当前状态和请求状态一致，则直接按成功处理
        if(currentState != null && requestState.equals(currentState)) {
            LogUtils.getLogger().i(TAG,"requestState == currentState, success directly!, requestState: "
                    + currentState);
            // requestingState is null here, so requestSuccess leaves currentState as is and only
            // checks the cache.
            requestSuccess();
            return;
        } else {
            this.requestingState = requestState;
        }
        doRequest();
    }

    public void requestFailed() {
        LogUtils.getLogger().i(TAG,"requestFailed");
        // After a failure the real state is unknown, so a later request for the old state switches
        // again instead of being skipped.
        currentState = null;
        requestingState = null;
        checkCacheRequest();
    }

    public void requestSuccess() {
        LogUtils.getLogger().i(TAG,"requestSuccess");
        // A success reported with nothing in flight keeps currentState unchanged.
        if(requestingState != null) {
            currentState = requestingState;
            requestingState = null;
        }
        checkCacheRequest();
    }

    /**
     * 重设状态，起到强制设置状态的作用
     * @param state 强制设置的状态
     */
    public void resetState(Object state) {
        LogUtils.getLogger().i(TAG, "reset currentState");
        // doRequest is not called; the caller asserts that this state already holds.
        currentState = state;
        requestingState = null;
        cacheRequestState = null;
    }
}
