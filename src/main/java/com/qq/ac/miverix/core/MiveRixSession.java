/*
 * Drives one page load through a small state machine: 0 when built, 1 once start posts
 * runMiverixFlow to the session thread pool, 2 after that flow ends, and STATE_DESTROYED (3) after
 * destroy. On a pool thread, the flow asks MiveRixCacheInterceptor for cached data, opens a
 * connection from SessionConnectionInterceptor and routes the response to overridable hooks such
 * as onUseCache, onRequestNetwork, onNotModified and onError. A non-immediate destroy during the
 * flow is deferred through waitingForDestroy and a MSG_FORCE_DESTROY message on a main-looper
 * handler. State changes are reported to weakly held Callback objects on whichever thread made the
 * change.
 */
package com.qq.ac.miverix.core;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.qq.ac.miverix.intercept.SessionConnectionInterceptor;
import com.qq.ac.miverix.intercept.MiveRixCacheInterceptor;
import com.qq.ac.miverix.network.MiveRixSessionConnection;
import com.qq.ac.miverix.util.MiveRixUtils;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class MiveRixSession implements Handler.Callback {
    private static final String LOG_TAG = "MiveRixSdk_MiveRixSession";

    public final MiveRixSessionConfig config;

    /**
     * 缓存 session 采用的 key 不能采用重复的值
     */
    public final long id;
    /**
     * 实例被创建的时间
     */
    public long createTime;
    /**
     * session 被创建后，需要加载的 url 地址
     */
    public String url;


    public volatile MiveRixSessionClient client;

    public volatile MiveRixSessionConnection connection;

    /**
     * Lifecycle value: 0 new, 1 flow running, 2 flow done, 3 destroyed. It is also the monitor
     * that changeState and destroy notify, so another thread can wait on it for a change.
     */
    public final AtomicInteger state = new AtomicInteger(0);
    public final AtomicBoolean ready = new AtomicBoolean(false);
    /**
     * Set by a deferred destroy. While it is set, isDestroyed already reports true, so
     * handleConnectionFlow and handleMessage treat the session as gone before state reaches 3.
     */
    public final AtomicBoolean waitingForDestroy = new AtomicBoolean(false);
    /**
     * True from start until runMiverixFlow finishes. While it is set, a non-immediate destroy is
     * deferred.
     */
    public final AtomicBoolean waitingForSessionThread = new AtomicBoolean(false);
    public final SessionStatistics statistics = new SessionStatistics();

    public final Handler handler;
    private static final int MSG_FORCE_DESTROY = 3;
    /**
     * 等待销毁时发送强制销毁消息的延迟
     */
    private static final int RECYCLE_INTERVAL = 300;
    /**
     * 结果输出时的回调对象
     */
    public final CopyOnWriteArrayList<WeakReference<Callback>> callbacks;
    /**
     * Becomes true only through setResult with notify set and a final code other than -1. Nothing
     * resets it.
     */
    public final AtomicBoolean notified = new AtomicBoolean(false);

    public boolean loading = false;

    /**
     * 源结果码
     */
    public int srcResultCode = -1;

    /**
     * 最终结果码
     */
    public int finalResultCode = -1;
    /**
     * 创建 session 的公用序号
     */
    public static long sessionCounter = new Random().nextInt(263167);

    /**
     * 构造函数
     * @param sessionId 当前 session 的id
     * @param aUrl 请求的 url 地址
     */
    public MiveRixSession(String sessionId, String aUrl, MiveRixSessionConfig config) {

        // Bound to the main looper, so MSG_FORCE_DESTROY and the forced destroy it triggers run on
        // the main thread, whichever thread called destroy.
        handler = new Handler(Looper.getMainLooper(), this);
        callbacks = new CopyOnWriteArrayList<>();

        this.config = config;

        // 分配新的 session id
        id = sessionCounter++;

        // A null aUrl throws NullPointerException here; surrounding whitespace is dropped before
        // the url is stored.
        url = aUrl.trim();

        createTime = System.currentTimeMillis();
        if (MiveRixUtils.isLogEnabled(Log.INFO)) {
            MiveRixUtils.log(LOG_TAG, Log.INFO, "session(" + id + ") create:id=" + sessionId + ", url = " + (aUrl) + ".");
        }
    }

    /**
     * 运行指定 session 的websoc流程，以请求数据。<br>
     *
     * @param session 需要运行websoc流程的session。<br>
     */
    public static void runFlowOf(MiveRixSession session) {
        // Runs the whole flow on the current thread; start calls this from a pool thread.
        session.runMiverixFlow();
    }

    /**
     * 为 session 添加回调
     *
     * @param callback 需要添加的 session 回调对象
     *
     * @return 当添加了回调返回 true
     */
    public boolean addCallback(Callback callback) {
        // Only a weak reference is kept, so the caller must hold the callback strongly or it may
        // be collected and then skipped by notifyCallbacks. Adding the same callback twice
        // registers it twice.
        return callbacks.add(new WeakReference<>(callback));
    }

    /**
     * 更新 url
     * @param newUrl 新的 url地址
     */
    public void updateUrl(String newUrl) {
        // Both the statistics copy and the live url get the trimmed value; a null newUrl throws.
        statistics.srcUrl = newUrl.trim();
        url = newUrl.trim();
        if (MiveRixUtils.isLogEnabled(Log.INFO)) {
            MiveRixUtils.log(LOG_TAG, Log.INFO,"session(" + id + ") is preload, new url=" + (newUrl) + ".");
        }
    }

    /**
     * 设定 session 的结果码
     * @param sourceResultCode 源结果码
     * @param actualResultCode 最终结果码
     * @param notify 是否通知
     */
    public void setResult(int sourceResultCode, int actualResultCode, boolean notify) {
        MiveRixUtils.log(LOG_TAG, Log.INFO, "session(" + id + ")  setResult: srcCode=" + sourceResultCode + ", finalCode=" + actualResultCode + ".");
        // 设定结果值

        statistics.srcResultCode = this.srcResultCode = sourceResultCode;
        statistics.finalResultCode = finalResultCode = actualResultCode;


        if (!notify) {
            return;
        }
        // A repeated notify is only logged; the codes above have already been overwritten either
        // way.
        if (notified.get()) {
            MiveRixUtils.log(LOG_TAG, Log.ERROR, "session(" + id + ")  setResult: notify error -> already has notified!");
        }
        // 如果还没有设定 finalResult，等待下一次 notify
        if (finalResultCode == -1) {
            MiveRixUtils.log(LOG_TAG, Log.INFO, "session(" + id + ")  setResult: notify fail finalResultCode is not set, please wait!");
            return;
        }
        // Reached only when notify is true and a final code is set. For example, setResult(200,
        // -1, true) stores both codes but returns at the check above and leaves notified false.
        notified.compareAndSet(false, true);
    }

    /**
     * 线程池中开始运行websoc流程。<br>
     * <p>
     * 如若期间调用<code>destroy</code>，销毁消息将会插入到 handler 的任务队列中。<br>
     * 因此当后续处理到 {@link #MSG_FORCE_DESTROY} 消息事件，会进入{@link #handleMessage}中进行销毁处理。<br>
     */
    public void start() {
        // Only the first call on a new session proceeds; a later call, or one after destroy, sees
        // a state other than 0 and only logs.
        if (!state.compareAndSet(0, 1)) {
            MiveRixUtils.log(LOG_TAG, Log.DEBUG,"session(" + id + ") start error:sessionState=" + state.get() + ".");
            return;
        }

        // 开始统计
        MiveRixUtils.log(LOG_TAG, Log.INFO, "session(" + id + ") now post miverix flow task.");
        statistics.sessionStartTime = System.currentTimeMillis();
        // 标记正在等待会话线程执行完毕，期间的销毁请求需要等待该值被置为false
        waitingForSessionThread.set(true);

        // 在工作线程中执行 miveRix 流程
        MiveRixEngine.getInstance().getRuntime().postTask(new Runnable() {
            @Override
            public void run() {
                // miveRix 流程
                runFlowOf(MiveRixSession.this);
            }
        });
        // Reports 0 to 1 on the calling thread after posting, so it may arrive after the pool
        // thread has already begun the flow.
        notifyCallbacks(0, 1, null);
    }

    /**
     * 修改 Session 的状态，会唤醒等待该 session notify 的线程
     *
     * @param fromState 原始状态
     * @param toState 需要更改的状态
     * @param notifyWaitingThread 是否需要唤醒等待状态变更的线程
     *
     * @return 是否更改成功
     */
    public boolean changeState(int fromState, int toState, boolean notifyWaitingThread) {
        if (state.compareAndSet(fromState, toState)) {
            if (notifyWaitingThread) {
                // notify requires the state monitor to be held, and it wakes only one waiting
                // thread.
                synchronized (state) {
                    state.notify();
                }
            }
            notifyCallbacks(fromState, toState, null);
            return true;
        }
        return false;
    }

    /**
     * 绑定 session 的 client
     * @param toBind 待绑定的 client
     *
     * @return true：绑定成功
     */
    public boolean bindClient(MiveRixSessionClient toBind) {
        // Only the first client binds; a later call returns false and keeps the existing client.
        if (client == null) {
            client = toBind;

            MiveRixUtils.log(LOG_TAG, Log.INFO, "session(" + id + ") bind client.");
            return true;
        }
        return false;
    }

    /**
     * 判断能否实现销毁当前 session
     *
     * @return true -> 能销毁， false -> 不能销毁
     */
    public boolean canDestroy() {
        // False for the whole time the flow runs on the pool thread, which is what defers a
        // non-immediate destroy.
        if (waitingForSessionThread.get()) {
            MiveRixUtils.log(LOG_TAG, Log.INFO, "session(" + id + ") canDestroy:false, isWaitingForSessionThread=" + waitingForDestroy.get());
            return false;
        }
        return true;
    }

    public void checkFinished() {
        isFinished();
    }

    /**
     * 请求销毁
     * <p>
     * 以非强制的方式进行销毁
     */
    public void requestDestroy() {
        destroy(false);
    }

    /**
     * 销毁 session
     *
     * @param immediate 是否需要立即执行
     */
    public void destroy(boolean immediate) {
        // Snapshot of the state before destroy, reported to callbacks as the from state.
        int fromState = state.get();
        if (STATE_DESTROYED == fromState) {
            return;
        }
        // Runs on every destroy that is not already finished, including a deferred one and again
        // when the forced destroy follows, so an override can run twice for one session.
        onDestroyStart();
        // 是否不是强制销毁，并判定能否进行销毁
        if (!immediate && !canDestroy()) {
            // 如果可以进行等待销毁，设置标志后发送强制销毁的消息
            if (waitingForDestroy.compareAndSet(false, true)) {
                // Only the first deferred request posts the message. After RECYCLE_INTERVAL (300
                // ms), handleMessage calls destroy(true) even if the flow is still running. If the
                // flow ends first, forceDestroyIfWaiting posts an immediate message, and the final
                // destroy removes the delayed one.
                handler.sendEmptyMessageDelayed(MSG_FORCE_DESTROY, RECYCLE_INTERVAL);
                MiveRixUtils.log(LOG_TAG, Log.INFO, "session(" + id + ") waiting for destroy, current state =" + fromState + ".");
            }
            return;
        }

        // 断开已存在的连接
        if (null != connection) {
            // Both immediate and non-immediate destroys disconnect, including the forced path
            // from handleMessage.
            connection.disconnect();
        }
        // 连接关闭之后修改会话状态
        state.set(STATE_DESTROYED);
        // Wakes one thread waiting on the state monitor now that the state is 3.
        synchronized (state) {
            state.notify();
        }

        // Callbacks hear from-state to 3 before the list is cleared, so this is the last event
        // they receive.
        notifyCallbacks(fromState, STATE_DESTROYED, null);
        handler.removeMessages(MSG_FORCE_DESTROY);
        // 清空 session 管理的 callback
        callbacks.clear();
        // 清除等待销毁标志
        waitingForDestroy.set(false);
        MiveRixUtils.log(LOG_TAG, Log.INFO, "session(" + id + ") final destroy, force=" + immediate + ".");

    }

    /**
     * 如若 session 正在等待销毁，且满足销毁的条件，就进行强制销毁
     *
     * @return 是否是通过等待销毁的标志进行销毁
     */
    public boolean forceDestroyIfWaiting() {
        // Sends the message only when a deferred destroy is pending and the flow flag has been
        // cleared. The destroy itself runs later on the main thread.
        if (!waitingForDestroy.get() || !canDestroy()) {
            return false;
        }
        handler.sendEmptyMessage(MSG_FORCE_DESTROY);
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Any thread can reach here through a posted message, but handling always happens on the
        // main looper.
        if (MSG_FORCE_DESTROY == msg.what) {
            destroy(true);
            MiveRixUtils.log(LOG_TAG, Log.INFO, "session(" + id + ") handleMessage:force destroy.");
            return true;
        }
        // Any other message is refused once the session is destroyed or a destroy is pending.
        if (isDestroyed()) {
            MiveRixUtils.log(LOG_TAG, Log.ERROR, "session(" + id + ") handleMessage error: is destroyed or waiting for destroy.");
            return false;
        }
        if (MiveRixUtils.isLogEnabled(Log.DEBUG)) {
            MiveRixUtils.log(LOG_TAG, Log.DEBUG, "session(" + id + ") handleMessage: msg what = " + msg.what + ".");
        }
        return true;
    }

    /**
     * 获取 session 的url
     *
     * @return url
     */
    public String getUrl() {
        return url;
    }

    public HashMap<String, String> buildHeaders() {
        HashMap<String, String> ret = new HashMap<>();
        // Copies the provider's headers for the current url into a fresh map, so callers may
        // change the result. With no provider, or no headers, the map is empty.
        MiveRixHeadersProvider provider = MiveRixEngine.getInstance().getHeadersProvider();
        if (null != provider) {
            Map<String, String> headers = provider.getRequestHeaders(url);
            if (null != headers && headers.size() > 0) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    ret.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return ret;
    }

    /**
     * 根据返回结果处理后续的流程
     * <p>
     * 请在子线程中进行调用
     *
     * @param cache 缓存文件
     */
    public void handleConnectionFlow(final String cache) {
        MiveRixUtils.log(LOG_TAG, Log.INFO, "session(" + id + ") handleFlow_Connection.");
        // 1. 统计
        statistics.connectionFlowStartTime = System.currentTimeMillis();
        // 2. 进行网络请求
        Intent intent = new Intent();
        // A non-empty prefetch address only sets statistics.isDnsPrefetch; the value, possibly
        // null, reaches the connection through the intent extra.
        String dnsAddress = MiveRixEngine.getInstance().getRuntime().getDnsPrefetchAddress(getUrl());
        if (!TextUtils.isEmpty(dnsAddress)) {
            statistics.isDnsPrefetch = true;
        }
        intent.putExtra("dns-prefetch-address", dnsAddress);
        // Stored in the field before connecting, so a destroy on another thread can disconnect
        // this connection while it is in use.
        connection = SessionConnectionInterceptor.getSessionConnection(this, intent);

        // 为了防止使用缓存资源，需要加上Cache-Control
        connection.addRequestHeader("Cache-Control","no-cache");

        int respCode;
        long firstStartTime = System.currentTimeMillis();
        MiveRixUtils.log(LOG_TAG, Log.DEBUG, "session(" + id + ") connection begin.");

        // connect returns 0 on success. Any other value skips reading the response and is handled
        // as respCode below.
        if(0 == (respCode = connection.connect())) {//建立Connection连接
            statistics.connectionConnectTime = System.currentTimeMillis();
            if (MiveRixUtils.isLogEnabled(Log.DEBUG)) {
                MiveRixUtils.log(LOG_TAG, Log.DEBUG, "session(" + id + ") connection connect cost = " + (System.currentTimeMillis() - firstStartTime) +" ms.");
            }

            firstStartTime = System.currentTimeMillis();
            respCode = connection.getResponseCode(); //获取ResponseCode
            statistics.connectionRespTime = System.currentTimeMillis();

            if (MiveRixUtils.isLogEnabled(Log.DEBUG)) {
                MiveRixUtils.log(LOG_TAG, Log.DEBUG, "session(" + id + ") connection response cost = " + (System.currentTimeMillis() - firstStartTime) +" ms.");
            }

            firstStartTime = System.currentTimeMillis();
            Map<String, List<String>> headers = connection.getResponseHeaderFields();
            if (MiveRixUtils.isLogEnabled(Log.DEBUG)) {
                MiveRixUtils.log(LOG_TAG, Log.DEBUG, "session(" + id + ") connection get header fields cost = " + (System.currentTimeMillis() - firstStartTime) +" ms.");
            }

            if (null != headers) {
                String cookieKey = null;
                // Only these two exact spellings are looked up. The cookie list goes to the
                // runtime for every connected response, whatever its status code.
                if (headers.containsKey("Set-Cookie")) {
                    cookieKey = "Set-Cookie";
                } else if (headers.containsKey("set-cookie")) {
                    cookieKey = "set-cookie";
                }
                if (!TextUtils.isEmpty(cookieKey)) {
                    List<String> cookies = headers.get(cookieKey);
                    MiveRixEngine.getInstance().getRuntime().saveCookies(getUrl(), cookies);
                }
            }
        }
        MiveRixUtils.log(LOG_TAG, Log.INFO, "session(" + id + ") handleFlow_Connection: respCode = " + respCode + ", cost " + (System.currentTimeMillis() - statistics.connectionFlowStartTime) + " ms.");
        // 如若session已经被标记销毁
        if (isDestroyed()) {
            MiveRixUtils.log(LOG_TAG, Log.ERROR, "session(" + id + ") handleFlow_Connection: destroy before server response.");
            return;
        }
        if (HttpURLConnection.HTTP_NOT_MODIFIED == respCode) {
            onNotModified();
            return;
        }
        // Covers both HTTP errors and nonzero connect results; each is passed to onError and
        // reported to the runtime with the client bound at that moment.
        if (200 != respCode) { //返回码固定为200的时候才会继续走后续流程
            onError(respCode);
            MiveRixEngine.getInstance().getRuntime().reportError(client, getUrl(), respCode);
            MiveRixUtils.log(LOG_TAG, Log.INFO, "session(" + id + ") handleFlow_Connection: response code not 200, response code = " + respCode);
            return;
        }
        // A null or empty cache string means the network content is used; otherwise the cached
        // data is.
        if (cache == null || TextUtils.isEmpty(cache)) {
            onRequestNetwork();
        } else {
            onUseCache();
        }
        // Reached only for a 200 response. The full header map goes to the headers provider, apart
        // from the runtime cookie save above.
        saveCookies(connection);
    }

    /**
     * 判断当前的session是否会被销毁
     *
     * @return false - 没有销毁，
     */
    public boolean isDestroyed() {
        // Also true while a destroy is only pending, before state becomes 3.
        return STATE_DESTROYED == state.get() || waitingForDestroy.get();
    }

    /**
     * 通知状态
     * @param from 源状态
     * @param to 目标状态
     * @param extra 附加信息
     */
    public void notifyCallbacks(final int from, final int to, final Bundle extra) {
        // Iterates a snapshot of the copy-on-write list, so callbacks may register others during
        // notification. Cleared references are skipped but stay in the list until destroy clears
        // it.
        for (WeakReference<Callback> ref : callbacks) {
            Callback callback = ref.get();
            if (callback != null) {
                callback.onStateChanged(this, from, to, extra);
            }
        }
    }

    /**
     * 将连接的响应头交给 headers 提供器处理
     * @param conn 当前连接
     */
    public void saveCookies(MiveRixSessionConnection conn) {
        if (null == conn) return;
        Map<String, List<String>> headers = conn.getResponseHeaderFields();
        MiveRixHeadersProvider provider = MiveRixEngine.getInstance().getHeadersProvider();
        if (null != provider) {
            provider.handleResponseHeaders(url, headers);
        }
    }

    public boolean handlePageFinished(String url2) {
        MiveRixUtils.log(LOG_TAG, Log.INFO,"session(" + id + ") onClientPageFinished:url=" + url2 + ".");
        loading = false;
        return true;
    }

    public void onPageFinished(String url2) {
        handlePageFinished(url2);
    }

    /**
     * These empty hooks are for subclasses. The flow calls the response hooks on the pool thread;
     * onDestroyStart runs on whichever thread destroys.
     */
    public void onDestroyStart() {
    }

    public void onNotModified() {
    }

    public void onError(int responseCode) {
    }

    /**
     * The default returns false, so checkFinished has no effect unless a subclass overrides this.
     */
    public boolean isFinished() {
        return false;
    }

    public void onRequestNetwork() {
    }

    public void onUseCache() {
    }

    public Object createResponse(String accessUrl, String cacheFile) {
        return null;
    }

    public Object getResponse(String accessUrl) {
        // Derives the cache file name from the url. The default createResponse ignores it and
        // returns null.
        return createResponse(accessUrl, MiveRixUtils.getCacheFileName(accessUrl));
    }

    public void onCacheLoaded(String cacheFilePath) {
    }

    public final void runMiverixFlow() {
        // Runs only in state 1, so a session that a forced destroy has already moved to 3 skips
        // the whole flow.
        if (1 != state.get()) {
            MiveRixUtils.log(LOG_TAG, Log.DEBUG, "session(" + id + ") runMiverixFlow error:sessionState=" + state.get() + ".");
            return;
        }
        MiveRixUtils.log(LOG_TAG, Log.INFO, "runMiverixFlow begin.");
        // 开始进行缓存校验
        statistics.cacheVerifyStartTime = System.currentTimeMillis();
        // The cache lookup and its timing come before any network work. The result, possibly null,
        // goes to both onCacheLoaded and handleConnectionFlow.
        String cache = MiveRixCacheInterceptor.getCacheData(this);
        // 校验完成
        statistics.cacheVerifyEndTime = System.currentTimeMillis();
        MiveRixUtils.log(LOG_TAG, Log.INFO, "session(" + id + ") runMiverixFlow verify cache cost " + (statistics.cacheVerifyEndTime - statistics.cacheVerifyStartTime) + " ms");

        onCacheLoaded(cache);

        // After this returns, the state moves from 1 to 2 only if no forced destroy has set it to
        // 3. The flow flag is cleared after that, so a deferred destroy that arrives between the
        // two steps is still caught by forceDestroyIfWaiting.
        handleConnectionFlow(cache);

        // 记录流程结束时间
        statistics.sessionFlowFinishTime = System.currentTimeMillis();
        // session 开始接受销毁请求
        changeState(1, 2, true);
        // 已经完成缓存和网络请求的处理，清除标志
        waitingForSessionThread.set(false);
        // 使用者可能在完成处理前就已经调用了destroy，如果先前被打了销毁标志但未发送可销毁消息，需要重新发送
        if (forceDestroyIfWaiting()) {
            MiveRixUtils.log(LOG_TAG, Log.INFO, "session(" + id + ") runMiverixFlow:send force destroy message.");
        }
    }

    /**
     * session 的状态———-销毁，int值为 3
     */
    protected static final int STATE_DESTROYED = 3;

    /**
     * 当前会话状态改变事件回调时的接口回调，注意，该回调不保证一定会在主线程中回调出来。
     * <br>如果业务需要在回调中操作ui，请自行post消息到ui线程中
     */
    public interface Callback {
        /**
         * 状态改变时的回调方法
         *
         * @param session  状态改变的 session 对象
         * @param fromState 会话的源状态
         * @param toState 会话的目标状态
         * @param extra 附加信息
         */
        void onStateChanged(MiveRixSession session, int fromState, int toState, final Bundle extra);
    }
}
