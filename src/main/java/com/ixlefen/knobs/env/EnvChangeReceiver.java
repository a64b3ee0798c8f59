/*
 * Broadcast receiver that wraps each received intent in a ChargingStateUpdater and runs it on a
 * lazily created shared pool instead of the receiving thread.
 */
package com.ixlefen.knobs.env;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlefen.knobs.StringArmor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.env.ChargingStateUpdater;

import app.net4.ExecutorHolder;
import app.net3.NamedThreadFactory2;

public final class EnvChangeReceiver extends BroadcastReceiver {

    public boolean registered = false;
    public static EnvChangeReceiver instance;

    public EnvChangeReceiver() {}


    @Override
    public final void onReceive(Context context, Intent intent) {
        ChargingStateUpdater updater = new ChargingStateUpdater(this, intent);
        // 延迟创建共享线程池
        if (ExecutorHolder.executor == null) {
            // The re-check inside the class lock makes concurrent first broadcasts create only one
            // pool. With core size 0 and an unbounded queue, tasks run on a single worker at a
            // time, and that worker exits once idle.
            synchronized (ExecutorHolder.class) {
                if (ExecutorHolder.executor == null) {
                    ExecutorHolder.executor = new ThreadPoolExecutor(0, 4, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(),
                            new NamedThreadFactory2(StringArmor.decrypt("pw@w(>.I/xl:CS6OGd}:)uKYK?A|L%OK}LAoLF2)$L((=6`6~O;a;nAg3E*")));
                }
            }
        }
        ExecutorHolder.executor.execute(updater);
    }
}
