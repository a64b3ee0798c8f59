// Stand-in for the media engine's event listener interface (outside code, not served). Listeners
// implement it with the event class as its type argument; MediaEventManager keys them by it.
package com.tencent.event;

public interface MediaEventListener<T> {
    void onMediaEvent(T event);
}
