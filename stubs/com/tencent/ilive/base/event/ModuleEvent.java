package com.tencent.ilive.base.event;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the live SDK's room-page event bus (outside SDK, not served): modules observe an
 * event class, and a posted event reaches each observer of its class, in the order they came; an observer
 * removed hears no more.
 */
public class ModuleEvent {
    private final Map<Class<?>, List<Observer<?>>> observers = new HashMap<>();

    public <T extends ModuleEventInterface> void observe(Class<T> type, Observer<T> observer) {
        List<Observer<?>> list = observers.get(type);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(type, list);
        }
        list.add(observer);
    }

    public <T extends ModuleEventInterface> void removeObserver(Class<T> type, Observer<T> observer) {
        List<Observer<?>> list = observers.get(type);
        if (list != null) {
            list.remove(observer);
        }
    }

    @SuppressWarnings("unchecked")
    public void post(ModuleEventInterface event) {
        List<Observer<?>> list = observers.get(event.getClass());
        if (list == null) {
            return;
        }
        for (Observer<?> observer : new ArrayList<>(list)) {
            ((Observer<Object>) observer).onChanged(event);
        }
    }
}
