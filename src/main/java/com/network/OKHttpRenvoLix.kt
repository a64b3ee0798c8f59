/*
 * Races a connection over IPv6 against one over IPv4 for a host on port 443, then puts the winning
 * connection into the client's connection pool. raceHost asks shouldRace whether the switch, the
 * host list and the address families allow a race. startRace then builds the routes and skips the
 * race when the pool can already serve the host. Otherwise it launches two coroutine jobs: IPv6
 * starts at once and IPv4 after a configurable head start. The first job to connect claims
 * winnerConnection under this instance's lock and cancels the other, and startRace blocks until
 * both jobs end.
 */
package com.network

import android.util.Log
import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager
import com.qq.ac.android.utils.LogUtil
import app.event3.NetMsgEvent
import app.renvolix.RenvoLixReporter
import app.log.LogsManager
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.ArrayList
import java.util.Collections
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import okhttp3.Address
import okhttp3.Call
import okhttp3.ConnectionPool
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Route
import okhttp3.internal.Internal
import okhttp3.internal.Util
import okhttp3.internal.connection.RealConnection
import okhttp3.internal.connection.RouteDatabase
import okhttp3.internal.connection.StreamAllocation
import org.greenrobot.eventbus.EventBus

class OKHttpRenvoLix(private val client: OkHttpClient, private val whiteHostList: List<String>) {

    /**
     * Blocking connect that uses the client's timeouts, with retry off, so a failure throws into
     * the race job instead of trying again. On success the route is marked connected, which clears
     * any failure record that would postpone it.
     */
    private fun connect(connection: RealConnection, call: Call, listener: EventListener) {
        LogUtil.debug(TAG, "start connect ${connection.route()}")
        val start = System.currentTimeMillis()
        connection.connect(
            client.connectTimeoutMillis(),
            client.readTimeoutMillis(),
            client.writeTimeoutMillis(),
            client.pingIntervalMillis(),
            false,
            call,
            listener
        )
        routeDatabase.connected(connection.route())
        val duration = System.currentTimeMillis() - start
        LogUtil.debug(
            TAG,
            "connect duration = $duration, ipType = ${connection.route()}"
        )
    }

    /**
     * A configured value of zero or less falls back to 350 ms, while a value of 200 gives IPv6 a
     * 200 ms head start.
     */
    private fun readThresholdTime(): Long {
        val value = MonitorConfManager.getConfIntValue(RACE_THRESHOLD)
        return if (value > 0) value.toLong() else DEFAULT_RACE_THRESHOLD
    }

    /**
     * Read from the client's pool on each access, so this code shares the failure records that
     * ordinary calls use.
     */
    private val routeDatabase: RouteDatabase
        get() = Internal.instance.routeDatabase(client.connectionPool())

    /**
     * Returns true only in mode two, for a host in whiteHostList, when both address families are
     * present. Each refusal other than the switch being off is reported.
     */
    private fun shouldRace(hostname: String, addressList: List<InetAddress>): Boolean {
        val modeTwo = MonitorConfManager.isModeTwo(RACE_SWITCH)
        if (!modeTwo) return false
        if (!whiteHostList.contains(hostname)) {
            // index of the first IPv6 address, -1 if there is none
            val firstV6Index = addressList.indexOfFirst { it is Inet6Address }
            RenvoLixReporter.reportRenvoLix(
                hostDomain = hostname,
                spendTime = 0,
                notRaceReason = firstV6Index,
                reportFailedIP = false
            )
            return false
        }
        // v4 can only become 1 and v6 only 2, so their union is 3 only when both families occur.
        // For example, [v4, v6] gives 3 and races, while [v4, v4] gives 1 and does not.
        var v4 = 0
        var v6 = 0
        addressList.forEach {
            if (it is Inet4Address) v4 = v4 or 1
            if (it is Inet6Address) v6 = v6 or 2
        }
        if ((v4 or v6) == 3) return true
        RenvoLixReporter.reportRenvoLix(hostDomain = hostname)
        return false
    }

    /**
     * One side of the race on the IO dispatcher: wait delay ms, connect, then try to claim the
     * win. currentAwait is the other side's job, cancelled on a win so that a still-waiting IPv4
     * attempt never dials. Any exception, including the cancellation thrown out of delay, ends in
     * the failure path, which cancels this side's connection and yields null.
     */
    private fun launchRaceJob(method: () -> Unit,
                              current: RealConnection,
                              another: RealConnection,
                              delay: Long,
                              currentAwait: Job?
    ): Deferred<RealConnection?> = GlobalScope.async(Dispatchers.IO) {
        try {
            LogsManager.debug(TAG, "Connection race scheduled! ${current.route()}")
            delay(delay)
            if (!isActive) {
                LogsManager.debug(TAG, "job canceled! ${current.route()}")
                return@async null
            }
            LogsManager.debug(TAG, "Connection race start! ${current.route()}")
            method.invoke()
            // The check and the write of winnerConnection share one lock, so when both connects
            // finish together only the first to enter wins.
            synchronized(this@OKHttpRenvoLix) {
                if (!isActive || winnerConnection != null) {
                    LogsManager.debug(TAG, "job canceled! ${current.route()}")
                    return@async null
                }
                winnerConnection = current
                another.cancel()
                currentAwait?.cancel()
            }
            LogsManager.debug(TAG, "Connection race Complete! ${current.route()}")
            return@async current
        } catch (e: Exception) {
        }
        LogsManager.debug(TAG, "Connection race Failed!${current.route()}")
        current.cancel()
        return@async null
    }

    /**
     * Shared by the two race jobs. It is reset to null at the start of each race and read by
     * startRace once both jobs have ended.
     */
    private var winnerConnection: RealConnection? = null

    private fun startRace(hostname: String, addressList: List<InetAddress>) {
        LogsManager.debug(TAG, "startRace $hostname")
        // Port 443 is fixed, and every other part comes from the client's own settings, which the
        // pool lookups below match against.
        val address = Address(
            hostname,
            443,
            client.dns(),
            client.socketFactory(),
            client.sslSocketFactory(),
            client.hostnameVerifier(),
            client.certificatePinner(),
            client.proxyAuthenticator(),
            client.proxy(),
            client.protocols(),
            client.connectionSpecs(),
            client.proxySelector()
        )
        val request = Request.Builder()
            .url("https://$hostname")
            .build()
        val call = client.newCall(request)
        val listener = client.eventListenerFactory().create(call)
        try {
            val routes = ArrayList<Route>()
            val postponedRoutes = ArrayList<Route>()
            // An explicit client proxy takes precedence; otherwise the selector's answer is used,
            // and a null or empty answer becomes a direct connection.
            val proxies = if (address.proxy() != null) {
                Collections.singleton(address.proxy())
            } else {
                val proxiesOrNull =
                    address.proxySelector().select(call.request().url().uri())
                if (proxiesOrNull.isNullOrEmpty()) {
                    Util.immutableList(Proxy.NO_PROXY)
                } else {
                    proxiesOrNull
                }
            }
            for (proxy in proxies) {
                if (proxy == null) continue
                for (inetAddress in addressList) {
                    val route = Route(
                        address,
                        proxy,
                        InetSocketAddress(inetAddress, 443)
                    )
                    // Routes that recently failed go after all others, and each group keeps
                    // address order.
                    if (routeDatabase.shouldPostpone(route)) {
                        postponedRoutes.add(route)
                    } else {
                        routes.add(route)
                    }
                }
            }
            routes.addAll(postponedRoutes)
            // Reason 2 means there are no routes, and 1 means the first route is IPv4, for
            // instance when the IPv6 route was postponed after a recent failure.
            if (routes.isNullOrEmpty() || routes[0].socketAddress().address is Inet4Address) {
                val notRaceReason = if (routes.isNullOrEmpty()) 2 else 1
                RenvoLixReporter.reportRenvoLix(
                    hostDomain = hostname,
                    notRaceReason = notRaceReason
                )
                //路由列表为空 或第一个为v4 不再走竞速逻辑
                LogUtil.debug(TAG, "$hostname No need race! routeList is empty or first ip is v4")
                return
            }
            val realPool = client.connectionPool()
            if (acquirePooledConnection(
                    realPool,
                    address,
                    call,
                    routes,
                    false
                )
            ) {
                //有复用连接 不再走竞速逻辑
                LogUtil.debug(TAG, "$hostname No need race! Connection Reused")
                return
            }
            //第一个v4地址IP
            val v4Route =  routes.firstOrNull { it.socketAddress().address is Inet4Address }
            if (v4Route == null) {
                LogUtil.debug(TAG, "$hostname No need race! No v4 ip")
                //后面没有IPv4了 不再走竞速逻辑
                return
            }
            val v4Connection = RealConnection(realPool, v4Route)
            val v6Connection = RealConnection(realPool, routes[0])
            runBlocking {
                val startTime = System.currentTimeMillis()
                val delay = readThresholdTime()
                LogsManager.debug(
                    TAG,
                    "start race $hostname, thresholdTime = $delay"
                )
                winnerConnection = null
                // IPv4 waits the threshold and IPv6 starts at once, holding ipv4Job so that an
                // early IPv6 win cancels IPv4 during its wait. With 350 ms, an IPv6 connect that
                // takes 120 ms means IPv4 never dials.
                val ipv4Job = launchRaceJob(
                    { connect(v4Connection, call, listener) },
                    v4Connection,
                    v6Connection,
                    delay,
                    null
                )
                val ipv6Job = launchRaceJob(
                    { connect(v6Connection, call, listener) },
                    v6Connection,
                    v4Connection,
                    0,
                    ipv4Job
                )
                // Both joins must finish before winnerConnection is read, so that its value is
                // final.
                ipv6Job.join()
                ipv4Job.join()
                val spendTime = System.currentTimeMillis() - startTime
                val successIp = winnerConnection?.route()?.socketAddress()?.address
                // 竞速了都需要上报，区分下成功和失败
                RenvoLixReporter.reportRenvoLix(
                    hostDomain = hostname,
                    spendTime = spendTime,
                    successIp = successIp,
                    raceWin = winnerConnection != null,
                    notRaceReason = 0
                )
                // Both sides failed or were cancelled, so nothing goes to the pool.
                if (winnerConnection == null) {
                    LogsManager.debug(TAG, "Race Failed!Both Connection are Null")
                    return@runBlocking
                }
                LogsManager.debug(
                    TAG,
                    "race finished ${winnerConnection!!.route()} ${winnerConnection?.hashCode() ?: 0}"
                )
                // Checked again because a pooled connection may have appeared during the race. If
                // so, the winner is dropped by closing its socket.
                if (acquirePooledConnection(
                        realPool,
                        address,
                        call,
                        routes,
                        true
                    )
                ) {
                    Util.closeQuietly(winnerConnection!!.socket())
                    return@runBlocking
                }
                // The pool's own lock guards its connection list.
                synchronized(realPool) {
                    // Once pooled, the winner can serve later calls for this address.
                    Internal.instance.put(realPool, winnerConnection!!)
                    LogUtil.debug(TAG, "race Finish,put connection to pool ${winnerConnection?.hashCode() ?: 0}")
                    val log = "RaceFinish: host = $hostname, duration = ${(System.currentTimeMillis() - startTime)}, betterRoute = ${winnerConnection?.route()}"
                    EventBus.getDefault().post(NetMsgEvent(log))
                }
            }
        } catch (e: Exception) {
            // Any failure in route building or pool access ends the race with only this log.
            Log.d(TAG, e.message.orEmpty())
        }
    }

    /**
     * Whether the pool already holds a connection the address can use (for another host, one whose
     * route is among the routes); with requireMultiplexed only a multiplexed one counts. A found
     * connection is claimed for the lookup and released again.
     */
    private fun acquirePooledConnection(
        pool: ConnectionPool,
        address: Address,
        call: Call,
        routes: List<Route>,
        requireMultiplexed: Boolean
    ): Boolean {
        // A throwaway allocation with a no-op listener lets Internal.get claim a pooled connection
        // without emitting events for the call.
        val streamAllocation = StreamAllocation(pool, address, call, EventListener.NONE, null)
        val connection = synchronized(pool) {
            // Routes are tried in order, and the first usable pooled connection is taken.
            routes.firstNotNullOfOrNull { Internal.instance.get(pool, address, streamAllocation, it) }
        } ?: return false
        // The release in both branches undoes the claim, so the lookup leaves the pooled
        // connection free for others.
        if (requireMultiplexed && !connection.isMultiplexed) {
            streamAllocation.release()
            return false
        }
        streamAllocation.release()
        return true
    }

    /**
     * Runs on the calling thread and blocks it for the whole race when one is started.
     */
    fun raceHost(hostname: String, addressList: List<InetAddress>) {
        if (shouldRace(hostname, addressList)) {
            startRace(hostname, addressList)
        } else {
            LogUtil.debug(TAG, "No need race! Single stack network $hostname")
        }
    }

    companion object {
        private const val TAG = "OKHttpRenvoLix"
        private const val RACE_SWITCH = "40050"
        private const val RACE_THRESHOLD = "40063"
        /**
         * Head start in milliseconds given to IPv6 when the configured threshold is not positive.
         */
        private const val DEFAULT_RACE_THRESHOLD = 350L
    }

}
