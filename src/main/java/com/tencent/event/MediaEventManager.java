/*
 * Process-wide publish/subscribe hub that delivers event objects to listeners through an Android
 * Handler. Listeners are grouped by the hashCode of the type argument of the first generic
 * interface their own class declares. post looks the group up by the hashCode of the event's
 * runtime class, so a listener is found only when that type argument is the event's exact class; a
 * superclass or interface argument does not match. Each delivery is a separate Runnable, queued on
 * the main looper or on a caller-supplied Handler, so callbacks run after post returns.
 */
package com.tencent.event;

import android.os.Handler;
import android.os.Looper;

import com.tencent.base.LogUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MediaEventManager
{
    private static final String TAG = "OpenSdk|MediaEventManager";
    /**
     * Key is the hashCode of an event class, not an event id; each queue holds that class's
     * listeners without duplicates.
     */
    private ConcurrentHashMap<Integer, ConcurrentLinkedQueue<MediaEventListener>> listeners;
    private Handler mainLoopHandler;
    private static MediaEventManager sInstance = new MediaEventManager();

    private MediaEventManager()
    {
	listeners = new ConcurrentHashMap<Integer, ConcurrentLinkedQueue<MediaEventListener>>();
	mainLoopHandler = new Handler(Looper.getMainLooper());
    }

    public static MediaEventManager getInstance()
    {
	return sInstance;
    }

    public void addEvent(MediaEventListener listener)
    {
	if (listener == null) {
	    throw new RuntimeException("addEvent MediaEventListener is null!");
	}

	// Only the first interface declared directly on the listener's class is inspected, so a
	// listener whose generic interface is declared on a superclass or in a later position is not
	// keyed as expected.
	Type[] ts = listener.getClass().getGenericInterfaces();
	if (ts[0] instanceof ParameterizedType) {
	    Type clazz = ((ParameterizedType) ts[0]).getActualTypeArguments()[0];
	    // The same key is computed in removeEvent and, from the event object's class, in post, so
	    // all three must agree on this derivation.
	    final int keyCode = clazz.hashCode();
	    ConcurrentLinkedQueue<MediaEventListener> queue = getQByHashcode(keyCode);
	    if (queue == null) {
		queue = new ConcurrentLinkedQueue<MediaEventListener>();
		listeners.put(keyCode, queue);
	    }
	    if (!queue.contains(listener)) {
		queue.add(listener);
	    }
	} else {
	    throw new IllegalArgumentException("listener event class type is lost!");
	}
    }

    /**
     * Despite the parameter name, the argument must be a class hashCode as produced in addEvent;
     * an unknown key returns null.
     */
    public ConcurrentLinkedQueue<MediaEventListener> getQByHashcode(int eventid)
    {
	if (listeners.containsKey(eventid)) {
	    return listeners.get(eventid);
	} else {
	    return null;
	}
    }

    public void removeEventAllListeners(int eventId)
    {
	// -1 is rejected as an invalid key; any other value with no queue is silently ignored.
	if (eventId == -1) {
	    throw new RuntimeException("remove IMediaEventListener null!");
	} else {
	    if (listeners == null) return;

	    ConcurrentLinkedQueue<MediaEventListener> queue = listeners.get(eventId);

	    if (queue != null) {
		// The map entry is removed before the queue is cleared, so a concurrent addEvent creates a
		// fresh queue rather than reusing the cleared one.
		listeners.remove(eventId);
		queue.clear();
	    }
	}
    }

    /**
     * A listener whose class has no parameterized first interface is ignored here, whereas
     * addEvent throws for it. The key is dropped once its queue empties, so the next addEvent
     * recreates it.
     */
    public void removeEvent(MediaEventListener listener)
    {
	if (listener == null) {
	    throw new RuntimeException("removeEvent IMediaEventListener is null!");
	}

	Type[] ts = listener.getClass().getGenericInterfaces();
	if (ts[0] instanceof ParameterizedType) {
	    Type clazz = ((ParameterizedType) ts[0]).getActualTypeArguments()[0];
	    final int keyCode = clazz.hashCode();
	    ConcurrentLinkedQueue<MediaEventListener> queue = getQByHashcode(keyCode);
	    if (queue != null) {
		try {
		    queue.remove(listener);
		    if (queue.isEmpty()) {
			listeners.remove(keyCode);
		    }
		} catch (Exception e) {

		}
	    }
	}
    }

    public void post(Object evt)
    {
	if (evt == null) {
	    throw new RuntimeException("post MediaEvent is null!");
	}

	// A null queue, meaning no listener for this event class, makes the delivery a no-op.
	post(getQByHashcode(evt.getClass().hashCode()), evt);
    }

    public void post(final Object evtObj, Handler handler)
    {
	if (evtObj == null) {
	    throw new RuntimeException("post MediaEvent is null!");
	}

	ConcurrentLinkedQueue<MediaEventListener> queue = getQByHashcode(evtObj.getClass().hashCode());
	// A null handler falls back to the main looper; a null queue still ends as a no-op there.
	if (handler == null || queue == null) {
	    post(queue, evtObj);
	} else {
	    for (final MediaEventListener listener : queue) {
		handler.post(new Runnable()
		{
		    @Override
		    public void run()
		    {
			LogUtils.getLogger().e(TAG, "onMediaEvent  : " + evtObj.getClass().getSimpleName() + "=" + evtObj.toString());
			listener.onMediaEvent(evtObj);
		    }
		});
	    }
	}
    }

    /**
     * One Runnable is queued per listener present while iterating. A listener removed after post
     * but before its Runnable runs is still called. Each call is logged just before it is made.
     */
    public void post(ConcurrentLinkedQueue<MediaEventListener> queue, final Object evtObj)
    {
	if (queue == null || mainLoopHandler == null) return;

	for (final MediaEventListener listener : queue) {
	    mainLoopHandler.post(new Runnable()
	    {
		@Override
		public void run()
		{
		    LogUtils.getLogger().e(TAG, "onMediaEvent  : " + evtObj.getClass().getSimpleName() + "=" + evtObj.toString());
		    listener.onMediaEvent(evtObj);
		}
	    });
	}
    }
}
