/*
 * Serves intercepted API calls from in-memory and persisted caches, refreshing them from the real
 * API when the strategy allows. getCallResult picks one of two paths. With system calls enabled,
 * handleInvokeSystemApiCall may return a cached value under cache strategies, optionally
 * rechecking under the ApiInfo's lock before calling. Otherwise handleCacheCall reads memory and
 * then storage. Every real call goes through getSystemCallResult, whose postSystemCall reports the
 * event, notifies global listeners, stores the converted value in memory and, for the "storage"
 * strategy, persists it with its cache time. The memory caches are static and shared by all
 * instances: one global cache plus per-module caches created lazily in moduleToCacheMap.
 */
package com.tencent.qmethod.pandoraex.core.engine;

import android.database.Cursor;

import androidx.annotation.Nullable;

import com.tencent.qmethod.pandoraex.api.CurrentStrategy;
import com.tencent.qmethod.pandoraex.api.GlobalSystemApiListenerHolder;
import com.tencent.qmethod.pandoraex.api.PandoraEx;
import com.tencent.qmethod.pandoraex.api.PandoraExStorage;
import com.tencent.qmethod.pandoraex.core.ApiCallEngine;
import com.tencent.qmethod.pandoraex.core.BeforeCheckUtil;
import com.tencent.qmethod.pandoraex.core.CacheTimeUtils;
import com.tencent.qmethod.pandoraex.core.IApiCallEngine;
import com.tencent.qmethod.pandoraex.core.IApiRealCall;
import com.tencent.qmethod.pandoraex.core.MonitorReporter;
import com.tencent.qmethod.pandoraex.core.ObjectMemCache;
import com.tencent.qmethod.pandoraex.core.PLog;
import com.tencent.qmethod.pandoraex.core.Utils;
import com.tencent.qmethod.pandoraex.core.data.ApiInfo;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

public class CacheApiCallEngine implements IApiCallEngine {

    private static final String TAG = "CacheApiCallEngine";

    /**
     * Used by every ApiInfo whose isUseModuleCache is false, keyed by apiName.
     */
    private static final ObjectMemCache globalMemCache = new ObjectMemCache();

    /**
     * Held only while creating a missing per-module cache in getMemCache.
     */
    private static final Object moduleCacheCreateLock = new Object();

    @Nullable
    private <T> T handleCacheCall(ApiInfo<T> apiInfo, Object[] args, CurrentStrategy currentStrategy)
        throws Throwable {
        T result;
        result = getMemCacheResult(apiInfo);
        // Under the "memory" strategy storage is never read, so a miss yields the default result
        // directly.
        if ("memory".equals(currentStrategy.strategy)) {
            // 仅使用内存策略下，直接返回
            return (result == null) ? ApiCallEngine.getDefaultResult(apiInfo, args) : result;
        }
        if (result != null) {

            return result;
        }

        // 未声明存储类型且defVal为null时，视为不需要存储缓存
        if (apiInfo.storageType == null && apiInfo.defVal == null) {
            return ApiCallEngine.getDefaultResult(apiInfo, args);
        }

        // 没有命中内存缓存，获取存储
        result = getStorageCacheResult(apiInfo);
        return result;
    }

    /**
     * ApiInfo是否需要加锁
     */
    private <T> boolean lockApiIfNeed(ApiInfo<T> apiInfo) throws InterruptedException {
        boolean hasLock = false;
        if (apiInfo.apiSyncLock != null) {
            // A positive wait bounds the wait; on timeout hasLock is false and the caller goes on
            // to the real call without the lock. Zero or negative blocks until locked.
            if (apiInfo.apiLockWaitTimeMills > 0) {
                hasLock = apiInfo.apiSyncLock.tryLock(apiInfo.apiLockWaitTimeMills, TimeUnit.MILLISECONDS);

            } else {
                apiInfo.apiSyncLock.lock();
                hasLock = true;
            }
        }
        return hasLock;
    }

    /**
     * 处理需要使用系统access的场景
     */
    private <T> T handleInvokeSystemApiCall(ApiInfo<T> apiInfo, IApiRealCall<T> realCall,
        CurrentStrategy currentStrategy) throws Throwable {
        if (Utils.isCacheStrategy(currentStrategy.strategy)) {

            T lastValue = getMemCacheResult(apiInfo);
            // A pending before-listener update forces a fresh system call even when a cached value
            // exists.
            boolean isListenerNeedUpdate = BeforeCheckUtil.beforeListenerUpdate(apiInfo.apiName);

            // 命中挂载before缓存
            if (lastValue != null && !isListenerNeedUpdate) {
                return lastValue;
            }

            // 判断是否需要使用加锁调用接口
            boolean hasLock = lockApiIfNeed(apiInfo);
            try {
                // 如果需要使用加锁时，有锁才重新获取缓存
                if (hasLock) {
                    // Another thread holding the lock may have filled the cache meanwhile, so the
                    // cache and flag are reread before calling the API.
                    lastValue = getMemCacheResult(apiInfo);
                    isListenerNeedUpdate = BeforeCheckUtil.beforeListenerUpdate(apiInfo.apiName);
                    // 有了就返回，没了就直接调用
                    if (lastValue != null && !isListenerNeedUpdate) {
                        return lastValue;
                    }
                }

                return getSystemCallResult(apiInfo, realCall, currentStrategy);
            } finally {
                // Runs on every exit, including cached returns and exceptions, and releases the
                // lock only if it was acquired.
                unLockApiIfNeeded(apiInfo, hasLock);
            }
        } else {
            // Non-cache strategies call the real API every time, with no lock.
            return getSystemCallResult(apiInfo, realCall, currentStrategy);
        }
    }

    private <T> void postSystemCall(ApiInfo<T> apiInfo, CurrentStrategy currentStrategy, T result) {


        // 检查双清单
        reportDoubleListIfNeeded(apiInfo);
        // 转换缓存数据
        Object storageData = apiInfo.convertToStorageData(result);
        final Object toSaveCache = storageData;
        // 通知全局监听
        try {
            GlobalSystemApiListenerHolder.onSystemCall(apiInfo.apiName, toSaveCache);
        } catch (Throwable throwable) {
            PLog.e(TAG, "onSystemCall", throwable);
        }

        // 存放内存缓存，normal策略下不存储Cursor
        boolean isMonitorStrategyNormal = "normal".equals(currentStrategy.strategy);
        // Null results are not cached; under "normal" a Cursor value is skipped while other types
        // are kept, and other strategies cache Cursors too.
        if (result != null && apiInfo.isSupportMemCache() && (!isMonitorStrategyNormal
            || !(toSaveCache instanceof Cursor))) {
            getMemCache(apiInfo).set(apiInfo.apiName, toSaveCache);
        }
        // 存储到storage
        if ("storage".equals(currentStrategy.strategy)) {
            // The cache time is recorded alongside the persisted value, using the strategy's
            // cacheTime.
            PandoraExStorage
                .saveSafely(PandoraEx.getApplicationContext(), apiInfo.apiName, toSaveCache, apiInfo.storageType);
            CacheTimeUtils.updateCacheTime(apiInfo.apiName, currentStrategy.cacheTime);
        }
        // A completed call under a non-normal strategy clears the pending before-listener flag, so
        // later calls can be served from the memory cache again.
        if (!isMonitorStrategyNormal) {
            if (BeforeCheckUtil.beforeListenerUpdate(apiInfo.apiName)) {
                BeforeCheckUtil.updateBeforeListenerStatus(apiInfo.apiName, false);
            }
        }
    }

    private <T> void preSystemCall(ApiInfo<T> apiInfo, CurrentStrategy currentStrategy) {
        if (PandoraEx.isDebug()) {
            PLog.d(TAG, apiInfo.apiName + " before call system api");
        }
    }

    /**
     * when worked in cache strategy, if cache not hit, reporter will trigger after getValue
     */
    private void reportDoubleListIfNeeded(ApiInfo apiInfo) {
        // 上报双清单
        if (apiInfo.pandoraEvent != null) {
            MonitorReporter.handleEventReport(apiInfo.pandoraEvent, apiInfo.pandoraEventDesc);
        }
    }

    /**
     * ApiInfo有存在加锁的情况
     */
    private <T> void unLockApiIfNeeded(ApiInfo<T> apiInfo, boolean hasLock) {
        // Both branches unlock, but only the blocking-lock branch catches
        // IllegalMonitorStateException and logs it instead of throwing.
        if (apiInfo.apiSyncLock != null && hasLock) {
            if (apiInfo.apiLockWaitTimeMills > 0) {
                apiInfo.apiSyncLock.unlock();
            } else {
                try {
                    apiInfo.apiSyncLock.unlock();
                } catch (IllegalMonitorStateException e) {
                    PLog.e(TAG, "apiSyncLock is already unlocked, apiName=" + apiInfo.apiName, e);
                }
            }
        }
    }

    @Override
    public String getLastExecuteValueWithString(String moduleName, String apiName) {

        // Lookup order is global memory cache, then the module's cache, then persisted storage via
        // getString. A non-String cached value yields an empty string rather than a storage
        // lookup.
        Object value = globalMemCache.get(apiName, null);
        if (value == null) {
            ObjectMemCache objectMemCache = moduleToCacheMap.get(moduleName);
            if (objectMemCache != null) {
                value = objectMemCache.get(apiName, null);
            }
        }
        if (value == null) {
            String result = PandoraExStorage.getString(PandoraEx.getApplicationContext(), apiName);
            return result;
        } else if (value instanceof String) {
            return (String) value;
        } else {
            // 获取缓存不是String类型
            if (PandoraEx.isDebug()) {
                PLog.d(TAG, "get value from cache, but not String type, apiName=" + apiName);
            }
            return "";
        }
    }

    @Override
    public <T> T getCallResult(ApiInfo<T> apiInfo, IApiRealCall<T> realCall, Object[] args,
        CurrentStrategy currentStrategy) throws Throwable {
        T result = null;

        // System invocation takes priority; the cache-only path runs only when it is disabled and
        // caching is enabled.
        if (Utils.isEnableInvokeSystemApi(currentStrategy)) {
            // 主动调用最高优先级
            result = handleInvokeSystemApiCall(apiInfo, realCall, currentStrategy);
        } else if (Utils.isEnableCache(currentStrategy)) {
            // 获取缓存
            result = handleCacheCall(apiInfo, args, currentStrategy);
        }
        // 没结果，使用哑结果
        if (result == null) {
            result = ApiCallEngine.getDefaultResult(apiInfo, args);
        }

        return result;
    }

    @Override
    public <T> T getSystemCallResult(ApiInfo<T> apiInfo, IApiRealCall<T> realCall, CurrentStrategy currentStrategy) {
        preSystemCall(apiInfo, currentStrategy);
        T result = realCall.call();
        postSystemCall(apiInfo, currentStrategy, result);
        return result;
    }

    /**
     * 重置引擎状态，清空全部内存缓存
     */
    @Override
    public synchronized void resetEngineStatus() {
        // Only the memory caches are cleared; values saved through PandoraExStorage and their
        // cache times remain.
        globalMemCache.clear();
        moduleToCacheMap.clear();
    }

    @Nullable
    @Override
    public <T> T getLastExecuteValue(String moduleName, String apiName, Class<T> clazz) {

        return null;
    }

    // 获取最合适的存储类型
    private static <T> Class chooseFitType(ApiInfo<T> apiInfo) {
        // Example: a null storageType with a String defVal gives String.class; both null gives
        // null.
        if (apiInfo.storageType != null) {
            return apiInfo.storageType;
        }

        if (apiInfo.defVal != null) {
            return apiInfo.defVal.getClass();
        }
        return null;
    }

    private ObjectMemCache getMemCache(ApiInfo apiInfo) {
        // The lock-free read covers the common case, and the recheck under moduleCacheCreateLock
        // stops two threads from each creating a cache for the same module.
        if (apiInfo.isUseModuleCache) {
            ObjectMemCache objectMemCache = moduleToCacheMap.get(apiInfo.moduleName);
            if (objectMemCache == null) {
                synchronized (moduleCacheCreateLock) {
                    objectMemCache = moduleToCacheMap.get(apiInfo.moduleName);
                    if (objectMemCache == null) {
                        objectMemCache = new ObjectMemCache();
                        moduleToCacheMap.put(apiInfo.moduleName, objectMemCache);
                    }
                }
            }

            return objectMemCache;
        } else {
            return globalMemCache;
        }
    }

    /**
     * 获取内存缓存
     */
    private <T> T getMemCacheResult(ApiInfo<T> apiInfo) {
        // Memory holds values in storage form, and they are converted back on every read; a miss
        // passes null to convertFromStorageData.
        return (T) apiInfo
            .convertFromStorageData(getMemCache(apiInfo).get(apiInfo.apiName, null));
    }

    /**
     * 获取本地存储缓存
     */
    private <T> T getStorageCacheResult(ApiInfo<T> apiInfo) {
        Object storageCache = PandoraExStorage
            .getSafely(PandoraEx.getApplicationContext(), apiInfo.apiName,
                chooseFitType(apiInfo));
        // The raw storage object, not the converted one, goes into memory, matching the form
        // postSystemCall stores.
        if (storageCache != null) {
            // 放入缓存
            getMemCache(apiInfo).set(apiInfo.apiName, storageCache);
        }
        return (T) apiInfo.convertFromStorageData(storageCache);
    }

    /**
     * Although declared last, it is initialized with the class, before any method can use it.
     */
    private static final ConcurrentHashMap<String, ObjectMemCache> moduleToCacheMap = new ConcurrentHashMap<>();
}
