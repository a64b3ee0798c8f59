/*
 * Moves the reading of input events off the main thread onto a dedicated high-priority handler
 * thread, while still running each receiver's dispatch methods on the main looper. startHook looks
 * up the receiver's dispatch methods by reflection once, installs the native hook, starts the
 * handler thread and points native code at its queue. Native code then calls the @Keep callbacks:
 * init and dispose keep ptr2ReceiverMap current, dispatch callbacks post event objects to
 * mainHandler, and onFinishInputEvent finishes a seq on the handler thread. Each dispatched seq is
 * recorded so the handler thread can finish it early if the main thread is slow.
 * onConsumeBatchedInputEvents can take a dispatched event straight from onDispatchInputEvent
 * through a latch and run it on the calling thread.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.Process;
import android.util.Log;
import android.view.InputEvent;

import androidx.annotation.Keep;

import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardJniBridge;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * C层处理InputEvent与FinishInputEvent
 */
@Keep
public class AsyncInputEventReceiver {
    private static final String TAG = "AsyncInputEventReceiver";

    /**
     * Milliseconds after a dispatch before the handler thread finishes a still-pending seq itself,
     * passing true as the report flag.
     */
    private static final long INPUT_EVENT_TIMEOUT = 4000;
    // Handler线程处理InputEvent响应超过15s，则关闭seq提前回复InputEvent已处理机制
    private static final long INPUT_EVENT_PRE_REPLY_DISABLE_TIMEOUT = 15 * 1000;

    /**
     * Native receiver pointer to receiver object. Filled on init, cleared on dispose, and searched
     * by value in getReceiverPtrFromReceiver and handleDispatchEvent.
     */
    private static final Map<Long, Object> ptr2ReceiverMap = new ConcurrentHashMap<>();
    /**
     * Pending seqs per receiver pointer. The ArrayList values are only touched while synchronized
     * on this map, so one seq is added, checked and removed atomically.
     */
    private static final Map<Long, List<Integer>> ptr2InputEventMap = new ConcurrentHashMap<>();

    /**
     * Cleared by disablePreReplyRunnable and set again by every onFinishInputEvent; it only gates
     * whether new dispatches get a timed early finish.
     */
    private static boolean isInputEventPreReplyEnable = true;

    private static final CopyOnWriteArrayList<InputEventTimeoutListener> timeoutListeners = new CopyOnWriteArrayList<>();

    /**
     * Created only when startHook succeeds; the native callbacks dereference it, so they rely on a
     * successful startHook having run first.
     */
    private static Handler handler;

    /**
     * Guards consumeLatch and inputEventDataFromConsume, the handoff between
     * onConsumeBatchedInputEvents and onDispatchInputEvent.
     */
    private static final Object lock = new Object();
    private static CountDownLatch consumeLatch;
    private static InputEventData inputEventDataFromConsume;

    /**
     * Null means startHook has not tried yet; once TRUE or FALSE, reflection and nativeHook are
     * not retried.
     */
    private static Boolean hookResult;
    /**
     * Three-argument form on API 27 and 28, two-argument form otherwise; each invoke site picks
     * its argument count by the same API check.
     */
    private static Method dispatchMethod;
    private static Method dispatchBatchedEventMethod;
    private static Method onFocusMethod;

    private static native boolean nativeHook();

    private static native void nativeDispose(long receiverPtr);

    private static native void nativeStart(MessageQueue targetQueue);

    private static native void nativeFinishInputEvent(long receiverPtr, int seq, boolean highJankDropCounter);

    private static native void nativeStop();

    private static native boolean nativeConsumeBatchedInputEvents(long receiverPtr, long frameTimeNanos);

    /**
     * Posted 15 s after each scheduled dispatch and removed by every onFinishInputEvent, so it
     * only runs once 15 s pass with no finish from the app. Example: the main thread blocks at
     * t=0, the seq is finished early at t=4 s, and at t=15 s early finishing is turned off for
     * later dispatches.
     */
    private static final Runnable disablePreReplyRunnable = new Runnable() {
        @Override
        public void run() {
            isInputEventPreReplyEnable = false;
        }
    };

    public interface InputEventTimeoutListener {

        /**
         * InputEvent分发超时未ack回调
         */
        void onInputEventTimeout();
    }

    /**
     * addIfAbsent stores a listener once even if added twice; null is ignored.
     */
    public static void addInputEventTimeoutListener(InputEventTimeoutListener listener) {
        if (listener != null) {
            timeoutListeners.addIfAbsent(listener);
        }
    }

    public static void removeInputEventTimeoutListener(InputEventTimeoutListener listener) {
        if (listener != null) {
            timeoutListeners.remove(listener);
        }
    }

    /**
     * Removing the seq under the map lock lets exactly one caller proceed. If a timeout finish and
     * the real finish both arrive, the second caller finds the seq gone and returns without a
     * second native finish.
     */
    private static void realFinishInputEvent(long receiverPtr, int seq, boolean report) {
        synchronized (ptr2InputEventMap) {
            final List<Integer> eventSeqList = ptr2InputEventMap.get(receiverPtr);
            if (eventSeqList == null) {
                return;
            }
            // Integer.valueOf picks List.remove(Object); a bare int would remove by index.
            if (!eventSeqList.remove(Integer.valueOf(seq))) {
                return;
            }

            // Skips the native finish for a receiver pointer that onInputEventReceiverDispose has
            // already removed.
            if (ptr2ReceiverMap.containsKey(receiverPtr)) {
                nativeFinishInputEvent(receiverPtr, seq, report);
            }

        }
    }

    private static void scheduleFinishInputEvent(long receiverPtr, int seq) {
        synchronized (ptr2InputEventMap) {
            List<Integer> eventSeqList = ptr2InputEventMap.get(receiverPtr);
            if (eventSeqList == null) {
                eventSeqList = new ArrayList<>();
                ptr2InputEventMap.put(receiverPtr, eventSeqList);
            }

            eventSeqList.add(seq);
        }

        if (isInputEventPreReplyEnable) {
            // The timed finish runs on the handler thread 4 s later and becomes a no-op if the seq
            // was already finished.
            handler.postDelayed(() -> realFinishInputEvent(receiverPtr, seq, true), INPUT_EVENT_TIMEOUT);
        }

        handler.postDelayed(disablePreReplyRunnable, INPUT_EVENT_PRE_REPLY_DISABLE_TIMEOUT);
    }

    private static boolean containsSeq(long receiverPtr, int seq) {
        synchronized (ptr2InputEventMap) {
            List<Integer> eventSeqList = ptr2InputEventMap.get(receiverPtr);
            return eventSeqList != null && eventSeqList.contains(seq);
        }
    }

    /**
     * Linear scan comparing by identity; returns -1 when the receiver was never registered or is
     * already disposed.
     */
    private static long getReceiverPtrFromReceiver(Object receiver) {
        for (Map.Entry<Long, Object> entry : ptr2ReceiverMap.entrySet()) {
            if (entry.getValue() == receiver) {
                return entry.getKey();
            }
        }
        return -1L;
    }


    @Keep
    public static void onFinishInputEvent(long receiverPtr, int seq, boolean handled) {
        // Any finish from the app counts as the main thread responding, so the 15 s disable timer
        // is cancelled and early finishing is switched back on.
        handler.removeCallbacks(disablePreReplyRunnable);
        isInputEventPreReplyEnable = true;

        // Blocks until the handler thread has run the finish, so native finishes all happen on
        // that one thread.
        runInHandlerThreadSync(() -> realFinishInputEvent(receiverPtr, seq, handled));
    }

    @Keep
    public static void onInputEventReceiverInit(WeakReference<?> weakReference, long receiverPtr) {
        // Resolves the weak reference once and keeps the strong reference in the map until
        // dispose.
        Object inputEventReceiver = weakReference.get();
        ptr2ReceiverMap.put(receiverPtr, inputEventReceiver);
    }

    @Keep
    public static void onInputEventReceiverDispose(long inputEventReceiverPtr) {
        // Removed before the native dispose so that pending timed finishes stop calling into
        // native code for this pointer.
        ptr2ReceiverMap.remove(inputEventReceiverPtr);

        runInHandlerThreadSync(() -> nativeDispose(inputEventReceiverPtr));

    }


    @SuppressLint("NewApi")
    @Keep
    public static void onDispatchInputEvent(Object receiver, int seq, InputEvent inputEvent,
            int displayId) {
        // 登记seq，超时未回复时由Handler线程提前回复
        final long receiverPtr = getReceiverPtrFromReceiver(receiver);
        scheduleFinishInputEvent(receiverPtr, seq);
        final InputEventData eventData = new InputEventData();
        eventData.receiver = receiver;
        eventData.event = inputEvent;
        eventData.seq = seq;
        eventData.displayId = displayId;
        // If a consume call is waiting on its latch, the event is handed to that thread and
        // dispatched there. Otherwise it is posted to the main looper as an asynchronous message,
        // which synchronization barriers do not hold back.
        synchronized (lock) {
            if (consumeLatch != null && consumeLatch.getCount() > 0) {
                inputEventDataFromConsume = eventData;
                consumeLatch.countDown();
            } else {
                final Handler myHandler = mainHandler;
                Message msg = myHandler.obtainMessage(1);
                msg.obj = eventData;
                msg.setAsynchronous(true);
                myHandler.sendMessage(msg);
            }
        }
    }

    @SuppressLint("NewApi")
    @Keep
    public static void onReceiveFocusEvent(Object receiver, boolean hasFocus, boolean inTouchMode) {
        // Dispatched through onFocusMethod, which startHook resolves only on API 30 and above.
        final FocusEventData eventData = new FocusEventData();
        eventData.receiver = receiver;
        eventData.hasFocus = hasFocus;
        eventData.isTouchMode = inTouchMode;
        final Handler myHandler = mainHandler;
        Message msg = myHandler.obtainMessage(1);
        msg.obj = eventData;
        msg.setAsynchronous(true);
        myHandler.sendMessage(msg);
    }

    @SuppressLint("NewApi")
    @Keep
    public static void onBatchedInputEventPending(Object receiver, int source) {
        // Both API variants go through dispatchBatchedEventMethod; handleDispatchEvent passes
        // source only on API 30 and above.
        final BatchedInputEvenData eventData = new BatchedInputEvenData();
        eventData.receiver = receiver;
        eventData.source = source;
        final Handler myHandler = mainHandler;
        Message msg = myHandler.obtainMessage(1);
        msg.obj = eventData;
        msg.setAsynchronous(true);
        myHandler.sendMessage(msg);
    }

    @Keep
    public static boolean onConsumeBatchedInputEvents(long receiverPtr, long frameTimeNanos) {
        // On the handler thread itself the native call runs directly, because posting to its own
        // queue and waiting would never return.
        if (Thread.currentThread() == handler.getLooper().getThread()) {
            return nativeConsumeBatchedInputEvents(receiverPtr, frameTimeNanos);
        } else {
            final CountDownLatch latch = new CountDownLatch(1);
            synchronized (lock) {
                // Published under lock so a concurrent onDispatchInputEvent sees the latch and
                // hands its event here.
                consumeLatch = latch;
            }
            final AtomicBoolean ret = new AtomicBoolean();
            handler.post(() -> {
                ret.set(nativeConsumeBatchedInputEvents(receiverPtr, frameTimeNanos));
                latch.countDown();
            });
            try {
                // Released either by the posted native consume or by onDispatchInputEvent handing
                // over an event.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // A handed-over event is dispatched here on the calling thread instead of through
            // mainHandler.
            if (inputEventDataFromConsume != null) {
                try {
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                        ReflectMonitor.invoke(dispatchMethod, inputEventDataFromConsume.receiver,
                                inputEventDataFromConsume.seq, inputEventDataFromConsume.event,
                                inputEventDataFromConsume.displayId);
                    } else {
                        ReflectMonitor.invoke(dispatchMethod, inputEventDataFromConsume.receiver,
                                inputEventDataFromConsume.seq, inputEventDataFromConsume.event);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "invoke failed", e);
                }

            }
            // Cleared so later dispatches go back to mainHandler.
            synchronized (lock) {
                consumeLatch = null;
                inputEventDataFromConsume = null;
            }
            return ret.get();
        }
    }

    /**
     * Posts the task and waits for it; it must not be called from the handler thread, which would
     * wait on itself.
     */
    private static void runInHandlerThreadSync(Runnable run) {
        final CountDownLatch latch = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    run.run();
                } finally {
                    // In finally so an exception from the task still releases the waiting caller.
                    latch.countDown();
                }
            }
        });
        try {
            latch.await();
        } catch (Exception e) {
            // 异常情况直接结束，避免主线程一直等待
        }
    }

    /**
     * Returns false if the native library did not load. Reflection and the native hook run once
     * per process, but nativeStart runs on every call that has a handler, so startHook after
     * stopHook restarts it.
     */
    @SuppressLint("NewApi")
    public synchronized static boolean startHook() {

        if (!StabilityGuardJniBridge.isSoLoadSuccessful()) {
            return false;
        }
        if (hookResult == null) {
            try {
                final Class<?> receiverClass = Class.forName("android.view.InputEventReceiver");
                final int sdkInt = Build.VERSION.SDK_INT;
                // 27 and 28 are O_MR1 and P, the same versions the invoke sites test by name.
                if (sdkInt == 27 || sdkInt == 28) {
                    dispatchMethod =
                            receiverClass.getDeclaredMethod("dispatchInputEvent", int.class, InputEvent.class, int.class);
                } else {
                    dispatchMethod = receiverClass.getDeclaredMethod("dispatchInputEvent", int.class, InputEvent.class);
                }
                dispatchMethod.setAccessible(true);

                // 30 is R; from there the batched callback takes an int source.
                if (sdkInt >= 30) {
                    dispatchBatchedEventMethod = receiverClass.getDeclaredMethod("onBatchedInputEventPending", int.class);
                } else {
                    dispatchBatchedEventMethod = receiverClass.getDeclaredMethod("dispatchBatchedInputEventPending");
                }

                dispatchBatchedEventMethod.setAccessible(true);
                if (sdkInt >= 30) {
                    onFocusMethod = receiverClass.getDeclaredMethod("onFocusEvent", boolean.class, boolean.class);
                    onFocusMethod.setAccessible(true);
                }
                hookResult = Boolean.TRUE;
            } catch (Exception e) {
                Log.e(TAG, "Failed to init reflection of InputEventReceiver");
                hookResult = Boolean.FALSE;
            }

            // Native层Hook
            if (hookResult) {
                hookResult = nativeHook();
            }
            if (hookResult) {
                final HandlerThread handlerThread = new HandlerThread("AsyncInputReceiver");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());

                handler.post(() -> {
                    // -20 is the strongest priority Process.setThreadPriority accepts; it is set
                    // from inside the thread because that call applies to the calling thread.
                    Process.setThreadPriority(-20);
                });
            }

        }

        if (handler != null) {
            nativeStart(handler.getLooper().getQueue());
        }
        return hookResult;
    }

    /**
     * Only stops the native side; the handler thread and cached hook result stay, so startHook can
     * restart without redoing the setup.
     */
    public synchronized static void stopHook() {
        if (handler != null) {
            nativeStop();
        }
    }

    /**
     * Base for the messages sent to mainHandler; handleMessage uses it to recognise its own
     * messages.
     */
    private static class Event {
        Object receiver;
    }

    private static class InputEventData extends Event {
        Object event;
        int seq;
        int displayId;
    }
    private static class FocusEventData extends Event {
        boolean hasFocus;
        boolean isTouchMode;
    }

    private static class BatchedInputEvenData extends Event {
        int source;
    }

    /**
     * Runs on the main looper, so receiver dispatch methods run on the main thread as they would
     * without the hook.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper()) {

        private void handleDispatchEvent(Event event) {
            // Drops events whose receiver was disposed after the message was queued.
            if (!ptr2ReceiverMap.containsValue(event.receiver)) {
                return;
            }
            try {
                if (event instanceof InputEventData) {
                    InputEventData inputEventData = (InputEventData) event;
                    // Same API test as in startHook, so the argument count matches the resolved
                    // dispatchMethod.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                        ReflectMonitor.invoke(dispatchMethod, inputEventData.receiver, inputEventData.seq,
                                inputEventData.event, inputEventData.displayId);
                    } else {
                        ReflectMonitor.invoke(dispatchMethod, inputEventData.receiver, inputEventData.seq,
                                inputEventData.event);
                    }
                } else if (event instanceof FocusEventData) {
                    FocusEventData focusEventData = (FocusEventData) event;
                    ReflectMonitor.invoke(onFocusMethod, ((FocusEventData) event).receiver,
                            focusEventData.hasFocus, focusEventData.isTouchMode);
                } else if (event instanceof BatchedInputEvenData) {
                    BatchedInputEvenData batchedInputEvenData = (BatchedInputEvenData) event;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        ReflectMonitor.invoke(dispatchBatchedEventMethod, batchedInputEvenData.receiver,
                                batchedInputEvenData.source);
                    } else {
                        ReflectMonitor.invoke(dispatchBatchedEventMethod, batchedInputEvenData.receiver);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            final Object obj = msg.obj;
            if (obj instanceof Event) {
                handleDispatchEvent((Event)obj);
            } else {
                // Messages not carrying an Event fall through to the default Handler handling.
                super.handleMessage(msg);
            }
        }
    };
}
