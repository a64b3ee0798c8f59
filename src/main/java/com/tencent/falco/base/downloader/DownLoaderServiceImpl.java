/*
 * Bridges a download service and its callers. start, pause, resume and cancel pack a DownLoadInfo
 * with a command code (1 start, 4 pause, 3 resume, 2 cancel) and send it through
 * DownLoadClientCenter, while onResponse receives state updates and fans them out to the listeners
 * registered per URL. Three concurrent maps keyed by URL hold the listener sets, the last reported
 * state and a per-URL watchdog runnable. init must run before onCreate, which builds the maps and
 * the client center; onDestroy releases them. States 0, 1 and 5 end tracking for a URL, and a
 * progress state arms a watchdog that fails and cancels the download if no further progress
 * arrives in time.
 */
package com.tencent.falco.base.downloader;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.falco.base.downloader.core.DownLoadClientCenter;
import com.tencent.falco.base.downloader.core.HalleyHelper;
import com.tencent.falco.base.downloader.core.IService2ClientListener;
import com.tencent.falco.base.downloader.service.aidl.DownLoadInfo;
import com.tencent.falco.base.downloader.utils.DownloadThreadCenter;
import com.tencent.falco.base.downloader.utils.LogUtil;
import com.tencent.falco.base.libapi.downloader.DownLoaderInterface;
import com.tencent.falco.base.libapi.downloader.IDownLoaderListener;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DownLoaderServiceImpl implements DownLoaderInterface, IService2ClientListener, DownloadThreadCenter.HandlerKeyable {

    private static final String TAG = "txDownLoader";
    private DownLoaderComponentAdapter adapter;

    /**
     * Watchdog delay in milliseconds: 30 * 1000 = 30000, so 30 seconds without a progress update
     * makes the monitor fire.
     */
    private static final int MONITOR_PROCESS_TIME = 30 * 1000;

    private Context mContext;
    /**
     * Listener sets are removed when a success or failure is delivered, so a listener gets at most
     * one such terminal callback per registration.
     */
    private Map<String, Set<IDownLoaderListener>> mDownLoaderListenerMap;
    /**
     * Last state reported for each URL, read by getDownloaderState and dropped once the download
     * ends.
     */
    private Map<String, Integer> mDownLoadStateMap;
    /**
     * One watchdog per URL, reused across progress updates so removing and reposting the same
     * object restarts its timer.
     */
    private Map<String, MonitorDownLoadingProcessRunnable> mMonitorMap;
    private DownLoadClientCenter mDownLoadClientCenter;

    public DownLoaderServiceImpl() {
    }

    @Override
    public void init(DownLoaderComponentAdapter adapter) {
        DownloadThreadCenter.init();
        this.adapter = adapter;
    }

    @Override
    public void onCreate(Context context) {
        mContext = context;
        mDownLoadClientCenter = new DownLoadClientCenter();
        mDownLoaderListenerMap = new ConcurrentHashMap<>();
        mDownLoadStateMap = new ConcurrentHashMap<>();
        mMonitorMap = new ConcurrentHashMap<>();

        // The adapter stored by init is used here, so calling onCreate before init fails on the
        // null adapter.
        mDownLoadClientCenter.init(mContext, this.adapter.isLite());
        // Registers this object so responses coming back from the service reach onResponse.
        mDownLoadClientCenter.setService2ClientListener(this);

        LogUtil.logImpl = this.adapter.getLog();
        HalleyHelper.init(mContext.getApplicationContext(), this.adapter.getAppId());
    }

    @Override
    public void onDestroy() {
        DownloadThreadCenter.clear(this);
        mDownLoadClientCenter.setService2ClientListener(null);
        mDownLoadClientCenter = null;
        LogUtil.logImpl = null;
        mContext = null;
    }

    @Override
    public void clearEventOutput() {

    }

    @Override
    public void onResponse(DownLoadInfo downLoadInfo) {
        if (downLoadInfo == null) {
            LogUtil.e(TAG, "onResponse download info is null");
            return;
        }

        // When no listener is registered for any URL, the response is dropped whole, including
        // state tracking and watchdog handling.
        if (mDownLoaderListenerMap.isEmpty()) {
            LogUtil.e(TAG, "onResponse download listener is null");
            return;
        }

        // The state is stored before listeners run, so getDownloaderState called inside a callback
        // sees it; terminal states are removed again at the end of this method.
        mDownLoadStateMap.put(downLoadInfo.url, downLoadInfo.state);
        if (downLoadInfo.state == 0) {
            //success
            if (mDownLoaderListenerMap != null && mDownLoaderListenerMap.containsKey(downLoadInfo.url)) {
                // The set is removed before notifying, so a listener that calls start again for
                // the same URL from onSuccess registers in a fresh set.
                Set<IDownLoaderListener> downLoaderListeners = mDownLoaderListenerMap.remove(downLoadInfo.url);
                if (downLoaderListeners != null) {
                    for (IDownLoaderListener downLoaderListener : downLoaderListeners) {
                        if (downLoaderListener == null) {
                            continue;
                        }
                        downLoaderListener.onSuccess(downLoadInfo.url, downLoadInfo.filepath);
                    }
                }
            }
        } else if (downLoadInfo.state == 1) {
            //fail
            if (mDownLoaderListenerMap != null && mDownLoaderListenerMap.containsKey(downLoadInfo.url)) {
                Set<IDownLoaderListener> downLoaderListeners = mDownLoaderListenerMap.remove(downLoadInfo.url);
                if (downLoaderListeners != null) {
                    for (IDownLoaderListener downLoaderListener : downLoaderListeners) {
                        if (downLoaderListener == null) {
                            continue;
                        }
                        downLoaderListener.onFail(downLoadInfo.errorCode, downLoadInfo.url, downLoadInfo.filepath);
                    }
                }
            }
        } else if (downLoadInfo.state == 2) {
            //download progress
            if (mDownLoaderListenerMap != null && mDownLoaderListenerMap.containsKey(downLoadInfo.url)) {
                // Progress keeps the listeners registered, since more updates or a terminal state
                // follow.
                Set<IDownLoaderListener> downLoaderListeners = mDownLoaderListenerMap.get(downLoadInfo.url);
                if (downLoaderListeners != null) {
                    for (IDownLoaderListener downLoaderListener : downLoaderListeners) {
                        if (downLoaderListener == null) {
                            continue;
                        }
                        downLoaderListener.onProgress(downLoadInfo.url, downLoadInfo.fileLength, downLoadInfo.filePercentage, downLoadInfo.filedownloadspeed);
                    }
                }
            }

            // Each progress update restarts the watchdog: the runnable is taken off the queue and
            // reposted for 30 seconds later, so it fires only after 30 seconds with no update. At
            // 100 percent it is removed without reposting.
            MonitorDownLoadingProcessRunnable processRunnable = null;
            if (mMonitorMap.containsKey(downLoadInfo.url)) {
                processRunnable = mMonitorMap.get(downLoadInfo.url);
            } else {
                processRunnable = new MonitorDownLoadingProcessRunnable();
                processRunnable.url = downLoadInfo.url;
                mMonitorMap.put(downLoadInfo.url, processRunnable);
            }
            DownloadThreadCenter.removeDefaultUITask(processRunnable);
            if (downLoadInfo.filePercentage != 100) {
                DownloadThreadCenter.postDefaultUITask(processRunnable, MONITOR_PROCESS_TIME);
            }

        } else {
            // Any other state is forwarded through onDownloadStateChanged, and the listeners stay
            // registered.
            if (mDownLoaderListenerMap != null && mDownLoaderListenerMap.containsKey(downLoadInfo.url)) {
                Set<IDownLoaderListener> downLoaderListeners = mDownLoaderListenerMap.get(downLoadInfo.url);
                if (downLoaderListeners != null) {
                    for (IDownLoaderListener downLoaderListener : downLoaderListeners) {
                        if (downLoaderListener == null) {
                            continue;
                        }
                        downLoaderListener.onDownloadStateChanged(downLoadInfo.state, downLoadInfo.url, downLoadInfo.filepath, downLoadInfo.errorCode);
                    }
                }
            }
        }

        // For states 0, 1 and 5 the watchdog is unscheduled and the URL's monitor and state
        // entries are dropped, so getDownloaderState then returns -1.
        if (0 == downLoadInfo.state || 1 == downLoadInfo.state || 5 == downLoadInfo.state) {
            DownloadThreadCenter.removeDefaultUITask(mMonitorMap.get(downLoadInfo.url));
            mMonitorMap.remove(downLoadInfo.url);
            mDownLoadStateMap.remove(downLoadInfo.url);
        }
    }

    @Override
    public int getDownloaderState(String url) {
        // -1 means untracked: never started, already ended, or cleared by the watchdog.
        int state = -1;
        if (mDownLoadStateMap != null && mDownLoadStateMap.containsKey(url)) {
            state = mDownLoadStateMap.get(url);

        }
        return state;
    }

    @Override
    public void resume(String url) {
        if (TextUtils.isEmpty(url)) {
            // With an empty or null URL nothing is sent; listeners receive -5000 only if some are
            // registered under the empty-string key.
            if (url != null && mDownLoaderListenerMap != null && mDownLoaderListenerMap.containsKey(url)) {
                Set<IDownLoaderListener> downLoaderListeners = mDownLoaderListenerMap.get(url);
                if (downLoaderListeners != null) {
                    for (IDownLoaderListener downLoaderListener : downLoaderListeners) {
                        if (downLoaderListener == null) {
                            continue;
                        }
                        downLoaderListener.onFail(-5000, url, "");
                    }
                }
            }
            return;
        }

        DownLoadInfo downLoadInfo = new DownLoadInfo();
        // Only the command code and URL travel with resume, pause and cancel; the service answers
        // through onResponse.
        downLoadInfo.cmd = 3;
        downLoadInfo.url = url;
        mDownLoadClientCenter.send2Service(downLoadInfo);
    }

    @Override
    public void pause(String url) {
        if (TextUtils.isEmpty(url)) {
            if (url != null && mDownLoaderListenerMap != null && mDownLoaderListenerMap.containsKey(url)) {
                Set<IDownLoaderListener> downLoaderListeners = mDownLoaderListenerMap.get(url);
                if (downLoaderListeners != null) {
                    for (IDownLoaderListener downLoaderListener : downLoaderListeners) {
                        if (downLoaderListener == null) {
                            continue;
                        }
                        downLoaderListener.onFail(-5000, url, "");
                    }
                }
            }
            return;
        }

        DownLoadInfo downLoadInfo = new DownLoadInfo();
        downLoadInfo.cmd = 4;
        downLoadInfo.url = url;
        mDownLoadClientCenter.send2Service(downLoadInfo);
    }

    @Override
    public void cancel(String url) {
        if (TextUtils.isEmpty(url)) {
            if (url != null && mDownLoaderListenerMap != null && mDownLoaderListenerMap.containsKey(url)) {
                Set<IDownLoaderListener> downLoaderListeners = mDownLoaderListenerMap.get(url);
                if (downLoaderListeners != null) {
                    for (IDownLoaderListener downLoaderListener : downLoaderListeners) {
                        if (downLoaderListener == null) {
                            continue;
                        }
                        downLoaderListener.onFail(-5000, url, "");
                    }
                }
            }
            return;
        }

        DownLoadInfo downLoadInfo = new DownLoadInfo();
        downLoadInfo.cmd = 2;
        downLoadInfo.url = url;
        mDownLoadClientCenter.send2Service(downLoadInfo);
    }

    @Override
    public void start(String url, String filePath, int priority, int maxSpeedLimit, IDownLoaderListener listener) {
        LogUtil.i(TAG, "start() called with: url = [" + url + "], filePath = [" + filePath + "], priority = [" + priority + "], maxSpeedLimit = [" + maxSpeedLimit + "]");
        // An empty URL fails only the listener passed in, which is not registered.
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFail(-5000, url, filePath);
            }
            return;
        }

        if (mDownLoaderListenerMap != null) {
            // A HashSet per URL keeps one copy of a listener passed twice for the same URL; a null
            // listener can be stored and is skipped on dispatch.
            Set<IDownLoaderListener> listenerWrapper = mDownLoaderListenerMap.get(url);
            if (!mDownLoaderListenerMap.containsKey(url) || listenerWrapper == null) {
                listenerWrapper = new HashSet<>();
            }
            listenerWrapper.add(listener);
            mDownLoaderListenerMap.put(url, listenerWrapper);
        }

        // An empty filePath fails every listener registered for this URL, including ones from
        // earlier calls, and leaves them registered.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            if (mDownLoaderListenerMap != null && mDownLoaderListenerMap.containsKey(url)) {
                Set<IDownLoaderListener> downLoaderListeners = mDownLoaderListenerMap.get(url);
                if (downLoaderListeners != null) {
                    for (IDownLoaderListener downLoaderListener : downLoaderListeners) {
                        if (downLoaderListener == null) {
                            continue;
                        }
                        downLoaderListener.onFail(-5000, url, filePath);
                    }
                }
            }
            return;
        }

        // Command 1 carries the path, priority and speed limit; results come back asynchronously
        // in onResponse.
        DownLoadInfo downLoadInfo = new DownLoadInfo();
        downLoadInfo.cmd = 1;
        downLoadInfo.url = url;
        downLoadInfo.filepath = filePath;
        downLoadInfo.priority = priority;
        downLoadInfo.maxSpeedLimit = maxSpeedLimit;
        mDownLoadClientCenter.send2Service(downLoadInfo);
    }

    /**
     * Posted from onResponse on progress updates; runs only when MONITOR_PROCESS_TIME passes with
     * no newer progress for its URL.
     */
    public class MonitorDownLoadingProcessRunnable implements Runnable {

        public String url = "";

        @Override
        public void run() {
            LogUtil.e(TAG, "downloading 15s not process callback!, url:" + this.url);

            if (mDownLoaderListenerMap != null && mDownLoaderListenerMap.containsKey(this.url)) {
                Set<IDownLoaderListener> downLoaderListeners = mDownLoaderListenerMap.get(this.url);
                if (downLoaderListeners != null) {
                    for (IDownLoaderListener downLoaderListener : downLoaderListeners) {
                        if (downLoaderListener == null) {
                            continue;
                        }
                        // Listeners get -5020 here, then cancel sends command 2 to the service;
                        // the listener set stays in the map.
                        downLoaderListener.onFail(-5020, this.url, "");
                    }
                }
            }
            cancel(this.url);
            // Dropping its own entries means the next progress update for this URL creates a fresh
            // watchdog.
            mMonitorMap.remove(this.url);
            mDownLoadStateMap.remove(this.url);
        }
    }
}
