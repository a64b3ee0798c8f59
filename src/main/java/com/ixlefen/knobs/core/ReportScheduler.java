/*
 * Sets up and starts the reporting pipeline. The constructor wires storage, the shared report
 * manager, and a device reporter whose upload handler points back at this scheduler. start runs
 * once: it optionally sends a signed registration request, registers a network listener, marks the
 * report manager running with a 15-second flush timer, and queues the reporter's timer.
 * triggerReport queues a payload build on the same single thread. It is ignored until start has
 * set started, so start must be called first.
 */
package com.ixlefen.knobs.core;

import android.content.Context;

import com.ixlefen.knobs.StringArmor;

import app.env.DeviceReporter;
import app.common.ConfigStorage;
import app.common.ConfigUploadHandler;
import app.common.KnobsHolder;
import app.common.StorageCallback;
import app.net3.HttpRequest;
import report.FlushTask;
import report.ReportManager2;
import knobs.store.CacheEntry;
import storage.DeviceInfo;
import knobs.store.SessionInfoProvider;
import app.net4.NetworkTypeUtil;
import app.net4.NumberedThreadFactory;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 上报参数管理类
 */
public final class ReportScheduler {
    public final CacheEntry store;
    public final ConfigStorage infoProvider;
    public final DeviceReporter reporter;
    public final Context context;
    public final ExecutorService executor = Executors.newSingleThreadExecutor(
            new NumberedThreadFactory(StringArmor.decrypt("0!A%FRYW*DYuP\".F|?h)>LnvN2!/ya^(@WWBd,cA"))
    );
    /**
     * Set once by start and never cleared, so a second start call is a no-op and the scheduler
     * cannot be restarted.
     */
    public boolean started;
    public static final HashSet<String> blockedKeys = new HashSet<>(Arrays.asList(
            StringArmor.decrypt("JP[s[OjlMfQF,PI)65I#(l,9&OF\"@I;E4m@m:_SB"),
            StringArmor.decrypt("2XVC_VMm1o}[=`kJ8[]r@/tDkXuU*,i|b3K.hW+)Xvy9TAzSwsA=b?jM=SK"),
            StringArmor.decrypt("P%]PIhk5H]^eKQ%sN<8jVKw_;p$88L,:7]Jzoj*C"),
            StringArmor.decrypt(",1YDY:YC!6%ltBRyW%?mW4`k~Z6YBj\"KGJr~4ykD")
    ));

    public ReportScheduler(Context context) {
        this.context = context;
        store = new CacheEntry(context);
        infoProvider = new ConfigStorage(context);
        // ReportManager2 is a process-wide singleton, so constructing another scheduler overwrites
        // its context and session provider.
        ReportManager2 manager = ReportManager2.getInstance();
        manager.context = context;
        manager.sessionInfoProvider = new SessionInfoProvider(context);
        reporter = new DeviceReporter(context, new ConfigUploadHandler(this));
    }

    public final void triggerReport() {
        if (!started) {
            return;
        }
        executor.execute(reporter::buildPayload);
    }

    public final void start() {
        if (started) {
            return;
        }
        started = true;

        ConfigStorage configStorage = this.infoProvider;
        // When upload is skipped, only the registration request is left out; the network listener,
        // flush timer and self report still start below.
        if (!KnobsHolder.getInstance().isUploadSkipped()) {
            String url = StringArmor.decrypt(KnobsHolder.getInstance().isDebugEnabled()
                    ? "=~efu@y#1;u!Pi4^4>jn4@_=0]&/3e/80#o*gPR~)gY_75YwLjf@,v^W67g"
                    : "yM/uLJXD?#Oj$d_`m}3EjGWLdJ:iwra._rtwgO;hx*,,9WKx`EYJpncDmI(")
                    + StringArmor.decrypt("9DeD{l3]hkb*rN\"lSmBE3u:{HLkae,Pl=wT#+_<E");
            HashMap<String, String> params = new HashMap<>();
            String clientIdKey = StringArmor.decrypt("m|P0zP<a,+ogeZy}TW)tVfnU_cQv|C;X9,m3,a\"C");
            String clientId = ConfigStorage.clientId;
            params.put(clientIdKey, clientId);
            String deviceId = DeviceInfo.of(configStorage.context).deviceId;
            params.put(StringArmor.decrypt("b=SO^VoY/A.Hf)_>D6:1*PF>?7(6/KU)y=Sp;~nC"), deviceId);
            // The timestamp is in whole seconds, e.g. 12345 ms gives 12. The same value is sent as
            // a parameter and concatenated into the signature input with no separators, e.g. "d1"
            // + "c2" + 12 gives "d1c212". A null identifier would enter that input as the text
            // "null".
            long timestamp = System.currentTimeMillis() / 1000L;
            params.put(StringArmor.decrypt("$LqpV.V9(fZqC??QBIyj69FYOH;;_S/.}a@Q5RRB"), Long.toString(timestamp));
            // 签名由native层根据设备标识、客户端标识和时间戳计算
            params.put(StringArmor.decrypt("KBbyUN01?B:P<:uP#_bL<`XZ2yZKacZ.1d9wS{#A"),
                    NativeWrapper.apis((deviceId + clientId + timestamp).getBytes(StandardCharsets.UTF_8)));
            params.put(StringArmor.decrypt("~cKI3=bKkLTn#qk:s.sRP7\"K.5lJIr79btvz$Y1D"),
                    StringArmor.decrypt(".?9L^.Ki7!87H.{48xf+,~)<JV7Tje`pqE]P)]8D"));
            StorageCallback callback = new StorageCallback(configStorage);
            new HttpRequest(url, params, callback);
        }

        // start network listener
        NetworkTypeUtil.registerNetworkListener(this.context);

        // start the report manager
        ReportManager2.getInstance().running = true;
        ReportManager2 manager = ReportManager2.getInstance();
        // The null check stops a repeated start, from this or another scheduler, from adding a
        // second timer to the shared manager. The flush task runs at once (delay 0) and then every
        // 15000 ms.
        if (manager.timer == null) {
            manager.timer = new Timer();
            FlushTask task = new FlushTask(manager);
            manager.timer.schedule(task, 0L, 15000L);
        }

        // start self report
        executor.execute(reporter::startTimer);
    }
}
