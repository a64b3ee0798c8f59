/*
 * Keeps a map from proxy domain to usable proxy routes built from schedule info, and answers
 * whether a domain can be accelerated. The map is rebuilt from the schedule client once at
 * construction, whenever the client reports an update, and when the network type changes to a
 * known type. judgeBusiHostInSche lets a caller wait briefly for a refresh by queuing a latch that
 * refreshScheduleInfo releases after each non-empty load. One lock allows a single caller to wait
 * on a latch at a time; callers that cannot take it within the timeout only re-check the map.
 */
package com.tencent.highway.hlaccsdk.common.base;

import android.os.SystemClock;

import com.tencent.highway.hlaccsdk.common.platform.PlatformMgr;
import com.tencent.highway.hlaccsdk.common.platform.clients.IScheduleClient;
import com.tencent.highway.hlaccsdk.common.utils.HLAccLog;
import com.tencent.highway.hlaccsdk.model.HLAccRoute;
import com.tencent.highway.hlaccsdk.model.HLProxyRoute;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class AccessIPMgr {

    private final static String TAG = "AccessIPMgr";
    /**
     * Assigned inside init, so it is non-null by the time the constructor registers it with
     * ApnInfo.
     */
    private IApnNetworkSwitchListener iApnNetworkSwitchListener;
    private static AccessIPMgr instance = new AccessIPMgr();

    private ReentrantLock lock = new ReentrantLock();

    private Map<String, List<HLProxyRoute>> proxyIPScheMap;

    private IScheduleClient scheduleClient;

    /**
     * Each waiting caller adds its own one-count latch; a successful refresh counts down and
     * removes every queued latch.
     */
    private BlockingQueue<CountDownLatch> mNotifyLatchQueue = new LinkedBlockingQueue<>();

    private IScheduleClient.IScheduleCallback scheduleCallback = new IScheduleClient.IScheduleCallback() {
        @Override
        public void onScheduleInfoUpdate() {
            AccessIPMgr.this.refreshScheduleInfo();
            HLAccLog.d(TAG, "onScheduleInfoUpdate");
        }
    };

    private AccessIPMgr() {
        // init must run first: registering before it would store a null listener, which updateApn
        // skips, so network switches would never clear the map.
        init();
        ApnInfo.setApnNetworkSwitchListener(TAG, iApnNetworkSwitchListener);
    }

    public static AccessIPMgr getInstance() {
        return instance;
    }

    private void init() {
        // A concurrent map lets caller threads read while a refresh clears and refills it on
        // another thread.
        proxyIPScheMap = new ConcurrentHashMap<>();
        scheduleClient = PlatformMgr.getInstance().getScheduleClient();
        scheduleClient.registerScheduleCallback(scheduleCallback);
        // Initial load so the map is already filled when the client holds schedule info at
        // construction time.
        refreshScheduleInfo();
        iApnNetworkSwitchListener = new IApnNetworkSwitchListener() {
            @Override
            public void onNetworkSwitch(int netType, String apn) {
                HLAccLog.d(TAG, "onNetworkSwitch: netType:" + netType + " apn:" + apn);
                // Routes are built for one APN, so any network-type change drops them all; on an
                // unknown network the map stays empty until a later refresh.
                proxyIPScheMap.clear();
                if (netType != ApnInfo.NetType_Unknow) {
                    refreshScheduleInfo();
                }
            }
        };
    }

    private void refreshScheduleInfo() {
        // The APN is refreshed first so the lookup key matches the current network. If updateApn
        // detects a type change it calls this class's listener, which clears the map and runs a
        // nested refresh before this one continues.
        ApnInfo.updateApn();
        String dbApn = ApnInfo.getDbApnName();
        List<ScheduleInfo> scheduleInfoList = scheduleClient.queryScheduleInfo(dbApn);
        if (scheduleInfoList != null && !scheduleInfoList.isEmpty()) {
            HLAccLog.v(TAG, "refreshScheduleInfo" + scheduleInfoList);
            // Cleared only when new data arrived, so a failed or empty query keeps the previous
            // routes and leaves waiting latches to time out.
            proxyIPScheMap.clear();
            // 把调度内容装载到Map内。
            for (int i = 0; i < scheduleInfoList.size(); i++) {
                ScheduleInfo element = scheduleInfoList.get(i);
                String proxyDomain = element.proxyDomain;
                List<HLProxyRoute> proxyRouteList = new ArrayList<>();
                if (element.accIpList != null) {
                    for (int j = 0; j < element.accIpList.size(); j++) {
                        AccessIP curIP = element.accIpList.get(j);
                        // Only protocol 1 entries are kept, for both the access IP and its proxy
                        // IP; an access IP whose proxyIP is null is dropped as well.
                        if (curIP.protocol != 1) {
                            // 非TCP的接入点不支持。
                            HLAccLog.w(TAG, "ignore access ip, due to not supporting no-Main IP or no-TCP Protocol");
                            continue;
                        }
                        HLAccRoute hlAccRoute = new HLAccRoute(curIP.ip, curIP.port);
                        ProxyIP proxyIP = curIP.proxyIP;
                        if (proxyIP == null) {
                            continue;
                        }
                        if (proxyIP.protocol != 1) {
                            HLAccLog.w(TAG, "ignore proxy ip, due to not supporting no-Main IP or no-TCP Protocol");
                            continue;
                        }
                        // 当前版本只支持TCP协议。
                        HLProxyRoute hlProxyRoute = new HLProxyRoute(proxyIP.ip, proxyIP.port, proxyDomain, hlAccRoute);
                        hlProxyRoute.apn = dbApn;
                        proxyRouteList.add(hlProxyRoute);
                    }
                }
                // A domain with no usable routes gets no entry, so judgeBusiHostInSche reports
                // false for it; when two schedule entries share a proxy domain, the later list
                // replaces the earlier one.
                if (!proxyRouteList.isEmpty()) {
                    proxyIPScheMap.put(proxyDomain, proxyRouteList);
                }
            }
            // 唤醒全部wait锁。
            CountDownLatch latch = mNotifyLatchQueue.poll();
            while (latch != null) {
                latch.countDown();
                latch = mNotifyLatchQueue.poll();
            }
        } else {
            HLAccLog.d(TAG, "queryScheduleInfo is empty or null");
        }
    }

    public boolean judgeBusiHostInSche(final String domain) {
        // Fast path without locking or triggering a fetch.
        boolean result = proxyIPScheMap.containsKey(domain);
        if (result) {
            HLAccLog.d(TAG, "obtain schedule result before entering sync block");
            return result;
        }
        PlatformMgr.getInstance().triggerPlatform();
        long startEnterTime = SystemClock.elapsedRealtime();
        boolean canLock = false;
        // Timeout comes from settings, limited to 0 to 300000 ms, with 500 ms as default.
        int maxWaitTime = SettingQuerier.queryInt(SettingQuerier.K_upload_schedule_sync_wait_timeout, 0, 300 * 1000,
                500);
        HLAccLog.d(TAG, "obtain schedule and try to get lock");
        try {
            canLock = lock.tryLock(maxWaitTime, TimeUnit.MILLISECONDS);
            // Time spent acquiring the lock is subtracted: with a 500 ms timeout and 120 ms to get
            // the lock, 380 ms remain; a negative value makes await return immediately.
            long remainTime = maxWaitTime - (SystemClock.elapsedRealtime() - startEnterTime);
            HLAccLog.d(TAG, "obtain schedule and enter lock, canLock:" + canLock + " remainTime:" + remainTime);
            result = proxyIPScheMap.containsKey(domain);
            // Without the lock, the caller just returns this second check of the map.
            if (canLock && !result) {
                // 获取锁。
                // 获取锁成功说明当前无线程同步刷新调度信息。
                // 有剩余时间需要加入等待队列。
                CountDownLatch countDownLatch = new CountDownLatch(1);
                // The latch is queued before waiting, so a refresh that finishes between offer and
                // await still counts it down and await returns at once.
                mNotifyLatchQueue.offer(countDownLatch);
                countDownLatch.await(remainTime, TimeUnit.MILLISECONDS);
                result = proxyIPScheMap.containsKey(domain);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the result is the last map check made before the
            // interruption.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
        } catch (Throwable th) {
            // Errors outside Exception release the lock before being rethrown; exceptions caught
            // above fall through to the normal release below.
            if (canLock) {
                try {
                    lock.unlock();
                } catch (Exception e2) {
                }
            }
            throw th;
        }
        // 拿不到锁时无需释放，超时后直接返回当前结果。
        if (canLock) {
            try {
                lock.unlock();
            } catch (Exception e3) {
            }
        }
        HLAccLog.d(TAG, "after wait for schedule result when get:" + result + " cost:"
                + (SystemClock.elapsedRealtime() - startEnterTime));
        return result;
    }

    public List<HLProxyRoute> obtainProxyIPsFromSche(String domain) {
        // Returns null rather than an empty list when the domain has no routes.
        List<HLProxyRoute> hlAccRoutesFromMap = proxyIPScheMap.get(domain);
        if (hlAccRoutesFromMap == null || hlAccRoutesFromMap.isEmpty()) {
            return null;
        }
        // The caller receives its own list, so adding or removing entries does not change the
        // map's list; the route objects inside are shared.
        List<HLProxyRoute> hlProxyRoutes = new ArrayList<>();
        hlProxyRoutes.addAll(hlAccRoutesFromMap);
        return hlProxyRoutes;
    }
}
