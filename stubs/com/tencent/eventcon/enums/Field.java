package com.tencent.eventcon.enums;

/**
 * Stand-in for the event-collection SDK's settable fields (outside SDK, not served): the fields
 * EventCon.setField hands to the event meta data or the reporter.
 */
public enum Field {
    APP_ID,
    USER_ID,
    VERSION,
    BUILD_ID,
    BUCKET,
    ATHENA_HOST,
    APP,
    FLAG,
    LABEL
}
