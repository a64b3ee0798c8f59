package com.tencent.ilive.base.event;

import android.os.Parcelable;

/**
 * Stand-in for the live SDK's module event type (outside SDK, not served): an event that the room
 * page's modules post to one another.
 */
public interface ModuleEventInterface extends Parcelable {
    Object clone();

    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** An event carries only final values: its copy is the event itself. */
        public static Object clone(ModuleEventInterface event) {
            return event;
        }
    }
}
