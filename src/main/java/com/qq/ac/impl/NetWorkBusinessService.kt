/*
 * Gives the network layer an OkHttpClient, plus blocking checks that hold the calling thread until
 * a verification page or a login finishes. getCookie builds a new client on each call, adding
 * interceptors, timeouts and SSL, then DNS and the cookie jar. isDebugMode parks callers on lock
 * objects kept in two lists. The EventBus handlers justifyH5VerifyCode and justifyServerVerifyCode
 * set the shared result flags and wake those lists. isVerified instead waits on its own
 * AtomicInteger for the LoginManager callback, for at most 20 seconds.
 */
package com.qq.ac.impl

import app.appinfo.AppInfoProvider
import com.network.ApiHostSwitcher
import com.network.CommonParamsInterceptor
import com.network.CopyrightInterceptor
import com.network.GalileoInterceptor
import com.network.ImageErrorInterceptor
import com.network.LogInterceptor
import com.network.OkHttpEventListener
import com.network.ServerApiDns
import com.network.TeenBlackListInterceptor
import com.network.VerifyCodeInterceptor
import com.network.VipDecryptInterceptor
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.view.activity.web.VerifyCodePage
import com.tencent.qmethod.pandoraex.monitor.NetOkHttpMonitor
import cookie.AppCookieJar
import app.h5event.JustifyH5VerifyCodeEvent
import app.h5event.JustifyVerifyResult
import httpinit.HttpInitializer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import app.log.LogsManager
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.network.ssl.SslSocketFactoryHelper
import toast.ToastHelper

class NetWorkBusinessService : AppInfoProvider {
    /**
     * Waiters for the page verification. isDebugMode uses firstVerifyPending to decide if a page
     * is already pending.
     */
    private var firstVerifyLocks: CopyOnWriteArrayList<Any> = CopyOnWriteArrayList()
    /**
     * Set by the caller that wins isDebugMode's compareAndSet and cleared only by
     * notifyFirstLocks, so one page is pending at a time.
     */
    private val firstVerifyPending = AtomicBoolean(false)
    /**
     * Holds callers that came while a page was pending; notifyOtherLocks drains it on a server
     * result or a failed H5 result.
     */
    private val otherVerifyLocks: CopyOnWriteArrayList<Any> = CopyOnWriteArrayList()
    /**
     * Written by justifyH5VerifyCode before it wakes the first waiters, who return it.
     */
    private var h5VerifyResult = false
    /**
     * Set from the server result, or to false when the H5 check fails; the other waiters return it
     * once woken.
     */
    private var serverVerifyResult = false

    init {
        // The two @Subscribe handlers receive events only after this registration; without it, no
        // waiter in isDebugMode would be woken.
        EventBus.getDefault().register(this)
    }

    /**
     * DNS and the cookie jar go on the builder last, after getCookie has added interceptors and
     * timeouts; the monitor builds the client, and the DNS is given that client only afterwards.
     */
    private fun buildOkHttpClient(builder: OkHttpClient.Builder): OkHttpClient {
        val dns = ServerApiDns()
        val client = NetOkHttpMonitor.inspectOkHttp(
            builder.cookieJar(AppCookieJar())
                .dns(dns)
        )
        dns.initRenvoLix(client)
        return client
    }

    private fun addInterceptors(builder: OkHttpClient.Builder) {
        builder.addInterceptor(TeenBlackListInterceptor())
        builder.addInterceptor(GalileoInterceptor())
        builder.addInterceptor(VerifyCodeInterceptor())
        builder.addInterceptor(CommonParamsInterceptor())
        builder.addInterceptor(LogInterceptor())
        builder.addInterceptor(VipDecryptInterceptor())
        builder.addInterceptor(ImageErrorInterceptor())
        builder.addInterceptor(CopyrightInterceptor())
        builder.eventListenerFactory(OkHttpEventListener.eventListenerFactory)
        HttpInitializer.initialize(FrameworkApplication.getInstance())
    }

    private fun notifyFirstLocks() {
        LogsManager.debug("NetWorkBusinessService", "notifyFirstLock")
        // Drains in insertion order. Each lock is removed before it is notified, and the pending
        // flag is cleared once the list is drained.
        while (firstVerifyLocks.size > 0) {
            val lock = firstVerifyLocks.removeAt(0)
            synchronized(lock) {
                (lock as Object).notifyAll()
            }
        }
        firstVerifyPending.set(false)
    }

    /**
     * Drains like notifyFirstLocks but leaves firstVerifyPending alone, since these waiters never
     * set it.
     */
    private fun notifyOtherLocks() {
        LogsManager.debug(
            "NetWorkBusinessService",
            "notifyOtherLocks otherLocks.size=" + otherVerifyLocks.size
        )
        while (otherVerifyLocks.size > 0) {
            val lock: Any = otherVerifyLocks.removeAt(0)
            synchronized(lock) {
                (lock as Object).notifyAll()
            }
        }
    }

    private fun refreshFirstVerify(): Boolean {
        val lock = Object()
        // The monitor is held from before the page opens until wait releases it, and
        // notifyFirstLocks must take the same monitor to notify, so a notify for a listed lock
        // cannot arrive before this thread waits.
        synchronized(lock) {
            VerifyCodePage.showPage(FrameworkApplication.getInstance())
            firstVerifyLocks.add(lock)
            LogsManager.debug(
                "NetWorkBusinessService",
                "refreshFirstVerify lock.wait locks.size=" + firstVerifyLocks.size
            )
            // No timeout: the thread stays here until a handler notifies this lock.
            lock.wait()
        }
        LogsManager.debug(
            "NetWorkBusinessService",
            "refreshFirstVerify trigger return $h5VerifyResult"
        )
        return h5VerifyResult
    }

    private fun refreshOtherVerify(): Boolean {
        val lock = Object()
        // Uses the same monitor hand-off as refreshFirstVerify but opens no page; the waiter
        // relies on the page of the pending first caller.
        synchronized(lock) {
            otherVerifyLocks.add(lock)
            LogsManager.debug(
                "NetWorkBusinessService",
                "refreshOtherVerify lock.wait locks.size=" + otherVerifyLocks.size
            )
            lock.wait()
        }
        LogsManager.debug(
            "NetWorkBusinessService",
            "refreshOtherVerify trigger return $serverVerifyResult"
        )
        return serverVerifyResult
    }

    private fun addDebugInterceptor(builder: OkHttpClient.Builder) {
        SslSocketFactoryHelper.applySsl(builder)
    }
    override fun getChannelId(): Int {
        return -94
    }

    override fun getVersionCode(): Int {
        return 2
    }

    override fun getVersionName(): String {
        return DeviceManager.getInstance().versionName
    }

    override fun isSupportLogin(): Boolean {
        return LoginManager.isLoggedIn()
    }

    override fun isDebugMode(): Boolean {
        // The first caller opens the verification page. Any caller arriving while that caller's
        // page is still pending waits for the outcome instead of opening a second page.
        return if (firstVerifyPending.compareAndSet(false, true)) {
            // Example: thread A wins and opens the page, and thread B comes next and waits in
            // otherVerifyLocks. An H5 success wakes only A, which returns true, while B waits on
            // until the server result. An H5 failure wakes both, and each returns false.
            refreshFirstVerify()
        } else {
            refreshOtherVerify()
        }
    }

    /**
     * A new builder, DNS and cookie jar are made on each call, so clients built by separate calls
     * share none of these.
     */
    override fun getCookie(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        addInterceptors(builder)
        builder.writeTimeout(20, TimeUnit.SECONDS)
        builder.readTimeout(20, TimeUnit.SECONDS)
        addDebugInterceptor(builder)
        return buildOkHttpClient(builder)
    }

    override fun getAppId(): String {
        return ApiHostSwitcher.getApiHost()
    }

    override fun isVerified(): Boolean {
        // States are -1 not yet settled, 0 waiting, 1 success and 2 failure; the same instance is
        // also the monitor for wait and notify.
        val result = AtomicInteger(-1)
        LogsManager.debug(
            "NetWorkBusinessService",
            "refreshLogin start state=" + result.get() + " lock=" + result.hashCode()
        )
        // If the callback runs before the block below, getAndSet stores 1 or 2, compareAndSet(-1,
        // 0) fails and no wait happens. If it runs later, its notify blocks on the monitor until
        // wait releases it, so the wake-up is not lost.
        LoginManager.loginWithCallback(ActivitiesManager.getTopActivity()) { isSuc ->
            LogsManager.debug(
                "NetWorkBusinessService",
                "refreshLogin get result " + isSuc + " state =" + result.getAndSet(if (isSuc) 1 else 2) + " lock=" + result.hashCode()
            )
            synchronized(result) { (result as Object).notify() }
        }
        synchronized(result) {
            // Waits at most 20000 ms; on a timeout the state stays 0 and the method returns false.
            if (result.compareAndSet(-1, 0)) {
                LogsManager.debug(
                    "NetWorkBusinessService",
                    "refreshLogin wait lock=" + result.hashCode()
                )
                (result as Object).wait(20000)
            }
        }
        LogsManager.debug(
            "NetWorkBusinessService",
            "refreshLogin complete result= " + result.get() + " lock= " + result.hashCode()
        )
        return result.get() == 1
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun justifyH5VerifyCode(event: JustifyH5VerifyCodeEvent) {
        // Example: an empty map or {ticket="0"} gives false, while {ticket="abc"} gives true, as
        // does a non-empty map with no ticket key.
        h5VerifyResult = !(event.verifyCode.isEmpty() || event.verifyCode["ticket"] == "0")
        LogsManager.debug(
            "NetWorkBusinessService", "justifyH5VerifyCode verify:" + h5VerifyResult
                    + " verifyCode:" + event.verifyCode
        )
        if (h5VerifyResult) {
            // The params are stored before the first waiters wake, so they are in place when those
            // callers return true. The other waiters are not woken here and keep waiting for a
            // server result.
            VerifyCodeInterceptor.setExtraParams(event.verifyCode)
            notifyFirstLocks()
        } else {
            // On failure both queues are released. The other waiters then return failure.
            serverVerifyResult = false
            notifyFirstLocks()
            notifyOtherLocks()
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun justifyServerVerifyCode(event: JustifyVerifyResult) {
        // Only the other waiters are released; the first queue and firstVerifyPending are
        // untouched.
        serverVerifyResult = event.isSuccess()
        LogsManager.debug(
            "NetWorkBusinessService",
            "justifyServerVerifyCode verify:" + serverVerifyResult
                    + " locks:" + otherVerifyLocks.size
        )
        notifyOtherLocks()
    }

    override fun getTagIds(): List<Int> {
        return ignoredErrorCodes
    }

    override fun onDataReady() {
        // Reads the message from the application's string resources.
        ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error))
    }

    override fun getPermissions(): List<String> {
        return listOf(LoginManager.getRefreshTokenPath(), "User/refreshVideoAccessToken")
    }

    companion object {
        private val ignoredErrorCodes: List<Int> = listOf(-1002, -1003)
    }
}
