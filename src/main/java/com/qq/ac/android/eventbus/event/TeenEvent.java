/*
 * Event carrying an on/off state, with STATE_OFF 0 and STATE_ON 1 exposed both as constants and
 * through getters on the Companion object; equality and hash code depend only on state.
 */
package com.qq.ac.android.eventbus.event;

public final class TeenEvent {

    public static final Companion Companion = new Companion();
    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;
    public int state;

    public TeenEvent(int n) {
        state = n;
    }

    public static final class Companion {

        public final int getSTATE_ON() {
            return com.qq.ac.android.eventbus.event.TeenEvent.STATE_ON;
        }

        public final int getSTATE_OFF() {
            return com.qq.ac.android.eventbus.event.TeenEvent.STATE_OFF;
        }

        /**
         * Private, so the static Companion field holds the one instance created here.
         */
        private Companion() {
        }
    }

    public final int getState() {
        return state;
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof TeenEvent) {
                TeenEvent teenEvent = (TeenEvent) object;
                if (state == teenEvent.state) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Returning the state itself keeps equal events at equal hashes.
        return state;
    }

    @Override
    public String toString() {
        return "TeenEvent(state=" + state + ')';
    }

}
