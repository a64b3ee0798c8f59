package com.tencent.eventcon.report;

/**
 * Stand-in for the event-collection SDK's reporter (outside SDK, not served): the report server's
 * address that the app sets and the TLS host check compares against. No report server is reached
 * here.
 */
public final class EventReporter {
    public static volatile String host;

    private EventReporter() {
    }

    public static void setHost(String newHost) {
        host = newHost;
    }
}
