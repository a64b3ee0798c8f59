/*
 * Bound Android service that exposes an IPC binder to client processes and relays their calls to
 * per-module handlers looked up through a presenter registry. Only type 1 is served: every other
 * type returns 1, a missing loader or module handler returns 4, and success returns 0. Clients can
 * register callbacks per module and op, and the static ipcCallToRemoteCliencts pushes results to
 * them through the instance saved in onCreate. onBind sets up logging, SDK init, a connectivity
 * receiver and push listeners before handing out the binder.
 */
package pelmelix.common;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.tencent.qmethod.pandoraex.monitor.AutoStartMonitor;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;

import dualsim.common.IIpcCallback;
import dualsim.common.IIpcConnect;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kcsdkint.BuildInfo;
import kcsdkint.ConnectivityWatcher;
import kcsdkint.Initializer;
import kcsdkint.IpcHandler;
import kcsdkint.LoginEvent;
import kcsdkint.NovelReadPresenter;
import kcsdkint.PushReceiver;
import kcsdkint.PushRegistry;
import kcsdkint.SdkLog;
import kcsdkint.TaskExecutor;
import kcsdkint.ev_2;

public class KcBaseService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy; while it is null, calls to remote clients return
     * 2.
     */
    private static KcBaseService instance;
    /**
     * Maps module to op to callbacks. The innermost lists are plain ArrayLists, so every access to
     * them locks this outer map.
     */
    private Map<Integer, Map<Integer, List<IIpcCallback>>> callbacks = new ConcurrentHashMap<>();
    /**
     * Binder handed to clients; each method dispatches on type, and only type 1 reaches the
     * handlers or the callback map.
     */
    IIpcConnect.Stub binder = new IIpcConnect.Stub() {

        @Override
        public int ipcCallAsync(int type, int module, int op, Bundle bundle, IIpcCallback callback) {
            // case 0 falls into default, so any type other than 1 is rejected with 1.
            switch (type) {
                case 0:
                default:
                    return 1;
                case 1:
                    LoginEvent eventLoader = NovelReadPresenter.get(LoginEvent.class);
                    if (eventLoader == null) {
                        return 4;
                    }
                    IpcHandler service = eventLoader.getHandler(module);
                    if (service == null) {
                        return 4;
                    }
                    // The handler runs on the task executor, so this method returns 0 before the
                    // work is done. The callback then gets the filled result bundle; a null
                    // callback drops it, and any exception is reported rather than passed back.
                    NovelReadPresenter.get(TaskExecutor.class).execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final Bundle result = new Bundle();
                                service.handle(op, bundle, result);
                                if (callback == null) {
                                    return;
                                }
                                callback.callback(module, op, result, null);
                            } catch (Throwable e) {
                                SdkLog.reportError();
                            }
                        }
                    }, "ipc_c2s");
                    return 0;
            }
        }

        @Override
        public int ipcCallSync(int type, int module, int op, Bundle bundle, Bundle bundle2) {
            switch (type) {
                case 0:
                default:
                    return 1;
                case 1:
                    LoginEvent eventLoader = NovelReadPresenter.get(LoginEvent.class);
                    if (eventLoader == null) {
                        return 4;
                    }
                    IpcHandler service = eventLoader.getHandler(module);
                    if (service == null) {
                        return 4;
                    }
                    // The synchronous path runs the handler on the calling thread and returns the
                    // handler's own code; the handler writes its output into the second bundle.
                    return service.handle(op, bundle, bundle2);
            }
        }

        @Override
        public int registerCallback(int type, int module, int op, IIpcCallback callback) {
            switch (type) {
                case 0:
                default:
                    return 1;
                case 1:
                    return KcBaseService.this.addCallback(module, op, callback);
            }
        }

        @Override
        public int unregisterCallback(int type, int module, int op, IIpcCallback callback) {
            switch (type) {
                case 0:
                default:
                    return 1;
                case 1:
                    return KcBaseService.this.removeCallback(module, op, callback);
            }
        }
    };

    /**
     * Creates the module map and the op list on first use, all under the outer lock, and always
     * returns 0.
     */
    private int addCallback(int module, int op, IIpcCallback callback) {
        synchronized (callbacks) {
            Map<Integer, List<IIpcCallback>> map = callbacks.get(module);
            if (map == null) {
                map = new ConcurrentHashMap<>();
                callbacks.put(module, map);
            }
            // This local list takes the field's name, but the lock above is held on the field's
            // map.
            List<IIpcCallback> callbacks = map.get(op);
            if (callbacks == null) {
                callbacks = new ArrayList<>();
                map.put(op, callbacks);
            }
            // Registering the same callback twice for one module and op is ignored, judged by
            // contains.
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
        return 0;
    }

    private int removeCallback(int module, int op, IIpcCallback callback) {
        synchronized (callbacks) {
            Map<Integer, List<IIpcCallback>> map = callbacks.get(module);
            if (map == null) {
                // Removing from an unknown module or op is a no-op that still returns 0.
                return 0;
            }
            List<IIpcCallback> callbacks = map.get(op);
            if (callbacks == null) {
                return 0;
            }
            callbacks.remove(callback);
            return 0;
        }
    }

    public static int ipcCallToRemoteCliencts(int module, int op, Bundle bundle, Bundle bundle2) {
        KcBaseService service = instance;
        if (service == null) {
            return 2;
        }
        // Callbacks run while the lock is held, so add and remove calls from other threads wait
        // until the loop ends. Each failing callback is reported, and the rest still run.
        synchronized (service.callbacks) {
            Map<Integer, List<IIpcCallback>> map = service.callbacks.get(module);
            if (map != null) {
                List<IIpcCallback> callbacks = map.get(op);
                if (callbacks != null) {
                    for (IIpcCallback ipcCallback : callbacks) {
                        try {
                            ipcCallback.callback(module, op, bundle, bundle2);
                        } catch (Throwable e) {
                            SdkLog.reportError();
                        }
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public IBinder onBind(Intent intent) {
        SdkLog.info("KcBaseService", "onBind");
        // Defaults used when the intent is null or lacks the extras: permission flag true, logging
        // off.
        boolean notTask = true;
        boolean enableDebug = false;
        try {
            if (intent != null) {
                notTask = intent.getBooleanExtra("hasPermmision", true);
                enableDebug = intent.getBooleanExtra("logEnable", false);
                BuildInfo.setBuildVersion(intent.getStringExtra("buildVersion"));
            }
            SdkLog.setEnabled(enableDebug);
            ev_2.f(getApplicationContext(), notTask);
            ev_2.e(true);
            Initializer.getInstance().init();
            ConnectivityWatcher watcher = ConnectivityWatcher.getInstance();
            // The connectivity receiver and its push listener sit in their own try block, so a
            // failure there still lets the later push registration run.
            try {
                watcher.handler = new Handler(NovelReadPresenter.get(TaskExecutor.class).getLooper());
                IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                ReceiverMonitor.registerReceiver(ev_2.n(), watcher.receiver, filter, null, watcher.handler);
                List<Integer> cmdIds = new ArrayList<>();
                // Registers the watcher's push listener for a single command id.
                cmdIds.add(Integer.valueOf(6047));
                NovelReadPresenter.get(PushRegistry.class).register(cmdIds, watcher.pushListener);
            } catch (Throwable e) {
            }
            PushReceiver receiver = PushReceiver.getInstance();
            List<Integer> cmdIds = new ArrayList<>();
            // The push receiver listens for two command ids.
            cmdIds.add(Integer.valueOf(6276));
            cmdIds.add(Integer.valueOf(6280));
            NovelReadPresenter.get(PushRegistry.class).register(cmdIds, new PushReceiver.Listener(receiver));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return binder;
    }

    @Override
    public void onCreate() {
        SdkLog.info("KcBaseService", "onStart");
        super.onCreate();
        // Publishing the instance here makes ipcCallToRemoteCliencts usable as soon as the service
        // exists, before any client binds.
        instance = this;
    }

    @Override
    public void onDestroy() {
        SdkLog.info("KcBaseService", "onDestroy");
        super.onDestroy();
        instance = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Start commands pass through monitor hooks before and after the default handling, and the
        // start mode returned is the one the after-hook returns.
        AutoStartMonitor.serviceOnStartCommand(this, intent, flags, startId);
        return MethodMonitor.afterServiceOnStartCommand(super.onStartCommand(intent, flags, startId), this, intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        SdkLog.info("KcBaseService", "onUnbind");
        return super.onUnbind(intent);
    }
}
